/*
 * Lets the user crop the picture held in SplashActivity.selectedBitmap and hands the cut region to
 * ImageRemake through the static SplashActivity.resultBitmap. onCreate builds and starts loading
 * an interstitial ad, then binds the crop view and two buttons. The done button stores the crop,
 * starts ImageRemake, shows the ad if it has loaded by then and finishes this screen. The ad
 * listener requests a fresh ad each time one is closed.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.drarinor.pencilesketchphoto.R;
import com.sketchphoto.pencil.ImageRemake;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Crope_Activity extends Activity implements View.OnClickListener {
    CropImageView cropImageView;
    ImageView backButton,doneButton;
    Bitmap croppedBitmap;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crope_);

        // The field must be assigned before loadAd runs, because loadAd calls loadAd on this
        // field.
        interstitialAd = createInterstitialAd();
        loadAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();
    }

    private void initViews() {
        cropImageView = (CropImageView)findViewById(R.id.cropImageView);
        // Shows the bitmap that the earlier screen left in the shared static field; this screen
        // only reads it.
        cropImageView.setImageBitmap(SplashActivity.selectedBitmap);

        backButton = (ImageView) findViewById(R.id.crop_backbutton);
        backButton.setOnClickListener(this);

        doneButton = (ImageView) findViewById(R.id.crop_doneButton);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.crop_backbutton:
                onBackPressed();
                break;

            case R.id.crop_doneButton:

                // Only the region inside the crop frame is returned. It goes into a shared static,
                // so the next activity reaches it without the bitmap travelling in the intent.
                croppedBitmap = cropImageView.getCroppedImage();

                SplashActivity.resultBitmap=croppedBitmap;
                Intent i = new Intent(Crope_Activity.this, ImageRemake.class);
                startActivity(i);
                // If no ad has finished loading, nothing is shown and the flow goes on without
                // waiting.
                showAdIfLoaded();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        interstitialAd.setAdListener(new AdListener() {
            // Requests a new ad once the shown one is closed
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    /**
     * Each call sends a new default request on the one shared ad object, both at start and after
     * every close.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAdIfLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
