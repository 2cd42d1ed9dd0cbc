/*
 * Shows a grid of the images found in the app's folder on external storage, or an empty-state
 * image when none are found. Each onResume clears the shared path list in ImageScanner and rescans
 * the folder if read access is granted. It then sorts the list in reverse order and hands it to a
 * new CreationAdapter. On Android M and later without access, the scan waits for the permission
 * result, which asks again after a denial. A banner ad is loaded once in onCreate, and only when a
 * network is up.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.drarinor.pencilesketchphoto.R;

import java.io.File;
import java.util.Collections;

import unnamed.CreationAdapter;
import unnamed.ImageScanner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MyCreationActivity extends Activity {
    private GridView gridView;
    private CreationAdapter adapter;
    private ImageView backButton, emptyImage;

    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadBannerAd();
    }

    /**
     * With no network the ad container is hidden and no request is sent, so the layout keeps no
     * blank ad space.
     */
    private void loadBannerAd() {
        adContainer = (LinearLayout) findViewById(R.id.adMob_banner_container);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            NativeExpressAdView bannerAd = (NativeExpressAdView) findViewById(R.id.nativeAd);
            bannerAd.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when the device has no active network, which makes the method return false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume rather than once in onCreate, so the grid matches the folder each
        // time the screen returns to the front. The activity also resumes after the permission
        // dialog closes, so this runs again then.
        refreshCreations();
    }

    private void refreshCreations() {
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        gridView = (GridView) findViewById(R.id.gridView);

        // The visibility choice below reads ImageScanner.imagePaths after this call. While
        // permission is still being requested, no scan has run and the list holds whatever an
        // earlier refresh left.
        checkStoragePermission();

        if (ImageScanner.imagePaths.size() > 0) {
            emptyImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        backButton = (ImageView) findViewById(R.id.crop_backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Sorting in natural order and then reversing gives descending order; for elements that
        // compare as A < B < C, the grid shows C, B, A.
        Collections.sort(ImageScanner.imagePaths);
        Collections.reverse(ImageScanner.imagePaths);

        // A new adapter is made on each refresh over the same shared list, which the next scan
        // empties and refills.
        adapter = new CreationAdapter(this, ImageScanner.imagePaths);
        gridView.setAdapter(adapter);
    }

    /**
     * Below Android M, permissions are granted at install, so the scan runs directly. On M and
     * later it runs only if access is already granted; otherwise a request under code 5 is made
     * and the scan waits for onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        //Runtime Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Check for Permission
            if (checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                scanImages();
            } else if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //Show Permission Dialog
                requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 5);
            }
        } else {
            scanImages();
        }
    }

    private void scanImages() {
        // The shared list is emptied before the folder is scanned, so entries from an earlier
        // refresh do not remain.
        ImageScanner.imagePaths.clear();
        // The folder is a fixed path under /mnt/sdcard/ named by ImageScanner.appName; for
        // example, an appName of "Sketch" gives /mnt/sdcard/Sketch/.
        File dir = new File("/mnt/sdcard/" + ImageScanner.appName + "/");
        ImageScanner.scanFolder(dir);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same as the on-screen back button.
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5, the code used in checkStoragePermission, is handled; results for
        // any other code are ignored.
        switch (requestCode) {
            case 5:
                //If permission is granted
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    scanImages();
                } else {
                    // After a denial, the same request is made again under code 5, so the dialog
                    // keeps returning until it is granted or the system stops showing it. Empty
                    // results are a cancelled request, answered at once while one is open.
                    if (grantResults.length > 0 && checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //Show Permission Dialog
                        requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 5);
                    }
                }
                break;
        }
    }
}
