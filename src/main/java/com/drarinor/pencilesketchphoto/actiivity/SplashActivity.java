/*
 * Starts the photo flow. The gallery button asks the system for any image, and an OK reply is
 * decoded into the static selectedBitmap before Crope_Activity is started. The second button opens
 * MyCreationActivity. Because the hand-off goes through static fields, Crope_Activity depends on
 * this screen having set selectedBitmap before it starts, and later screens read resultBitmap.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarinor.pencilesketchphoto.R;

import java.io.InputStream;

/**
 * The home screen: picks a photo from the gallery for Crope_Activity, or opens the saved
 * creations. The photo, and later the cropped one, pass between the screens in the static fields.
 */
public class SplashActivity extends Activity implements View.OnClickListener {
    /**
     * Only a successful decode in onActivityResult replaces selectedBitmap; nothing here writes
     * resultBitmap.
     */
    public static Bitmap selectedBitmap, resultBitmap;

    /**
     * onActivityResult compares against this code to tell the gallery reply apart from any other
     * result.
     */
    private static final int PICK_IMAGE = 1;

    private ImageView galleryButton, myCreationButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();
    }

    private void initViews() {
        galleryButton = (ImageView) findViewById(R.id.gallery_button);
        galleryButton.setOnClickListener(this);

        myCreationButton = (ImageView) findViewById(R.id.my_creation_button);
        myCreationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery_button:
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, PICK_IMAGE);
                break;

            case R.id.my_creation_button:
                startActivity(new Intent(SplashActivity.this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a reply with no URI returns here, so
        // selectedBitmap keeps its old value and nothing starts.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream gives null for data that is not an image, which skips the hand-off
            // below; a failure to open the URI is caught further down.
            Bitmap picked = BitmapFactory.decodeStream(in);
            in.close();
            if (picked != null) {
                // Assigned before startActivity so that the new screen finds the photo already in
                // place.
                selectedBitmap = picked;
                startActivity(new Intent(SplashActivity.this, Crope_Activity.class));
            }
        } catch (Exception e) {
            // An image that can't be read leaves the user here to pick another.
        }
    }
}
