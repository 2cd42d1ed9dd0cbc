/*
 * Runs ImageRemake on a 60x40 photo placed in SplashActivity.resultBitmap. It applies the line
 * sketch effect and waits until the view shows a different bitmap. It then saves and checks the
 * file's folder, name, width and colour, and that Share_Activity opens next.
 */
package com.sketchphoto.pencil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.drarinor.pencilesketchphoto.R;
import com.drarinor.pencilesketchphoto.actiivity.Share_Activity;
import com.drarinor.pencilesketchphoto.actiivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.ImageScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRemakeTest {

    @Test
    public void effectIsShownAndSaveGoesOnToSharing() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 180, 160));
        // A single black pixel gives the filter an edge to draw on an otherwise flat tone.
        photo.setPixel(30, 20, Color.BLACK);
        SplashActivity.resultBitmap = photo;
        ImageRemake activity = Robolectric.buildActivity(ImageRemake.class).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.remake_image);

        activity.findViewById(R.id.line_sketch_button).performClick();
        long end = System.currentTimeMillis() + 30000;
        // The effect runs on its own thread and posts its result, so the loop sleeps and idles the
        // main looper until the shown bitmap is no longer the photo, for at most 30 seconds.
        while (((BitmapDrawable) image.getDrawable()).getBitmap() == photo && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap sketch = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotSame(photo, sketch);

        activity.findViewById(R.id.save_button).performClick();
        File saved = new File(ImageRemake.savedImagePath);
        try {
            assertEquals(new File("/mnt/sdcard/" + ImageScanner.appName), saved.getParentFile());
            assertTrue(saved.getName().startsWith(ImageScanner.filePrefix) && saved.getName().endsWith(".jpg"));
            Bitmap read = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(sketch.getWidth(), read.getWidth());
            // JPEG is lossy, so the red channel is compared within a tolerance of 8 rather than
            // exactly.
            assertEquals(Color.red(sketch.getPixel(5, 5)), Color.red(read.getPixel(5, 5)), 8);
            assertEquals(Share_Activity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The file lands in the shared save folder, so it is deleted even when an assertion
            // fails.
            saved.delete();
        }
    }
}
