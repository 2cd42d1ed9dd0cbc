/*
 * Shows the cropped photo from SplashActivity.resultBitmap and turns it into a sketch with one of
 * five filters. It then saves what is on screen as a JPEG. Each filter runs on a worker thread
 * against the original resultBitmap rather than the image on screen, so effects never stack. The
 * result is posted back through handler, where the view and shownBitmap change together. Saving
 * writes shownBitmap, then records the file path in savedImagePath, then opens Share_Activity.
 */
package com.sketchphoto.pencil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarinor.pencilesketchphoto.R;
import com.drarinor.pencilesketchphoto.actiivity.Share_Activity;
import com.drarinor.pencilesketchphoto.actiivity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.DarkenFilter;
import unnamed.ImageRemakeHandler;
import unnamed.ImageScanner;
import unnamed.LightenFilter;
import unnamed.LineSketchFilter;
import unnamed.ShadowFilter;
import unnamed.SketchShadeFilter;

/**
 * Applies a sketch effect to SplashActivity.resultBitmap and saves the image shown into the app
 * folder, whose path Share_Activity reads from savedImagePath.
 */
public class ImageRemake extends Activity implements View.OnClickListener {
    /**
     * Set only after the JPEG has been written and closed, so a failed save leaves the previous
     * value.
     */
    public static String savedImagePath;

    private ImageView backButton, saveButton, remakeImage;
    /**
     * The bitmap that save writes: resultBitmap at first, then the latest filter result. It is
     * reassigned only in the posted runnable, next to the view update.
     */
    private Bitmap shownBitmap;
    /**
     * Made once in onCreate. It is shared by every filter built in onClick and used by runEffect
     * to post results.
     */
    private ImageRemakeHandler handler;

    /**
     * Lets each filter's applyFilter method reference be handed to runEffect. Because it throws
     * Throwable, runEffect's catch covers any failure a filter raises, errors included.
     */
    private interface Effect {
        Bitmap apply(Bitmap src) throws Throwable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_remake);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler = new ImageRemakeHandler(this, this);
        initViews();
    }

    private void initViews() {
        remakeImage = (ImageView) findViewById(R.id.remake_image);
        shownBitmap = SplashActivity.resultBitmap;
        remakeImage.setImageBitmap(shownBitmap);

        backButton = (ImageView) findViewById(R.id.remake_backbutton);
        backButton.setOnClickListener(this);

        saveButton = (ImageView) findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);

        // All five effect buttons share this listener, and onClick tells them apart by id.
        int[] effectButtons = {R.id.line_sketch_button, R.id.sketch_shade_button, R.id.shadow_button,
                R.id.lighten_button, R.id.darken_button};
        for (int id : effectButtons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remake_backbutton:
                finish();
                break;

            case R.id.save_button:
                saveImage();
                break;

            case R.id.line_sketch_button:
                // Each click builds a fresh filter, giving it this activity and the shared
                // handler.
                runEffect(new LineSketchFilter(this, handler)::applyFilter);
                break;

            case R.id.sketch_shade_button:
                runEffect(new SketchShadeFilter(this, handler)::applyFilter);
                break;

            case R.id.shadow_button:
                runEffect(new ShadowFilter(this, handler)::applyFilter);
                break;

            case R.id.lighten_button:
                runEffect(new LightenFilter(this, handler)::applyFilter);
                break;

            case R.id.darken_button:
                runEffect(new DarkenFilter(this, handler)::applyFilter);
                break;
        }
    }

    /**
     * Runs the effect off the main thread and shows its result; with no result the shown image
     * stays.
     */
    private void runEffect(final Effect effect) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    // This always reads the original cropped photo, so a second effect replaces
                    // the first rather than applying on top of it.
                    result = effect.apply(SplashActivity.resultBitmap);
                } catch (Throwable t) {
                    // The shown image stays.
                }
                // Copied into a final local because the posted runnable can only capture
                // effectively final values, and result is reassigned inside the try.
                final Bitmap remade = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed or null result leaves both the view and shownBitmap unchanged,
                        // so save still writes the last good image.
                        if (remade != null) {
                            shownBitmap = remade;
                            remakeImage.setImageBitmap(remade);
                        }
                    }
                });
            }
        }).start();
    }

    private void saveImage() {
        // The result of mkdirs is ignored; if the folder can't be made, FileOutputStream throws an
        // IOException below and the toast shows.
        File dir = new File("/mnt/sdcard/" + ImageScanner.appName + "/");
        dir.mkdirs();
        // Names are the prefix, the current time in milliseconds, then .jpg, so saves made in
        // different milliseconds never share a name.
        File file = new File(dir, ImageScanner.filePrefix + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // 100 is the top JPEG quality setting.
            shownBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            // On failure the user stays on this screen, savedImagePath is untouched and
            // Share_Activity does not open.
            Toast.makeText(ImageRemake.this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        savedImagePath = file.getPath();
        startActivity(new Intent(ImageRemake.this, Share_Activity.class));
    }
}
