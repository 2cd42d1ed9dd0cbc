/*
 * Final screen of the flow: previews the image saved at ImageRemake.savedImagePath and offers to
 * share it or go home. Each share button sends that file as an image stream, with a text line
 * built from ImageScanner.filePrefix and ImageScanner.rateUrl. Three buttons aim the send at one
 * app by package name, and the more button opens the system chooser. Home restarts SplashActivity
 * in a cleared task, and back just finishes. A banner ad is loaded only when a network is up.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.drarinor.pencilesketchphoto.R;
import com.sketchphoto.pencil.ImageRemake;

import java.io.File;

import unnamed.ImageScanner;
import unnamed.ImageLoader;

public class Share_Activity extends Activity implements View.OnClickListener {
    private ImageView backButton, homeButton, facebookButton, whatsappButton, instagramButton, moreButton;
    ImageView previewImage;

    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.share_backbutton);
        backButton.setOnClickListener(this);

        previewImage = (ImageView) findViewById(R.id.preview_image);
        // The preview is loaded from the saved file's path by the ImageLoader helper, not from a
        // bitmap held in memory.
        ImageLoader.with(this)
                .load(ImageRemake.savedImagePath)
                .into(previewImage);

        loadBannerAd();

        homeButton = (ImageView) findViewById(R.id.home_button);
        homeButton.setOnClickListener(this);

        whatsappButton = (ImageView) findViewById(R.id.whatsapp_button);
        whatsappButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.instagram_button);
        instagramButton.setOnClickListener(this);

        facebookButton = (ImageView) findViewById(R.id.facebook_button);
        facebookButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
    }

    private void loadBannerAd() {
        adContainer = (LinearLayout) findViewById(R.id.adMob_banner_container);
        // Without a network the container is hidden and no ad request is sent.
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
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still connecting, so an ad may be
        // requested before the link is fully up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {

        // Built once before the switch on every click, though only the three app-targeted cases
        // use it; home, back and more ignore it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, ImageScanner.filePrefix + " Created By : " + ImageScanner.rateUrl);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageRemake.savedImagePath)));

        switch (view.getId()) {
            case R.id.facebook_button:

                try {
                    // setPackage limits the send to that one app. If the app is not installed,
                    // startActivity throws ActivityNotFoundException, and the catch turns it into
                    // a toast; the same pattern is used in the other two app cases.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Share_Activity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.home_button:

                Intent intent = new Intent(Share_Activity.this, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so SplashActivity
                // starts as the only one and pressing back from it leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The ToHome extra is passed for SplashActivity to read, and this screen finishes
                // right after starting it.
                intent.putExtra("ToHome", true);
                startActivity(intent);
                finish();
                break;

            case R.id.instagram_button:


                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Share_Activity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.more_button:
                // A separate intent with no package set, wrapped in a chooser, lets the user pick
                // any app that accepts the send, so there is no missing-app case to catch here.
                Intent shareMoreIntent = new Intent(Intent.ACTION_SEND);
                shareMoreIntent.setType("image/*");
                shareMoreIntent.putExtra(Intent.EXTRA_TEXT, ImageScanner.filePrefix + " Create By : " + ImageScanner.rateUrl);
                shareMoreIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageRemake.savedImagePath)));
                startActivity(Intent.createChooser(shareMoreIntent, "Share Image using"));

                break;

            case R.id.share_backbutton:
                // Finishing returns to whichever activity lies below this one in the stack.
                finish();
                break;

            case R.id.whatsapp_button:

                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Share_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
