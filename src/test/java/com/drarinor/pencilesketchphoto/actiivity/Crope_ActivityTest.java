/*
 * Checks that the crop screen's done button crops SplashActivity.selectedBitmap into resultBitmap,
 * opens ImageRemake and finishes, and that its back button finishes. The photo is a solid red
 * 200x100, so any crop must be smaller on both sides and still red at its corner.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.drarinor.pencilesketchphoto.R;
import com.sketchphoto.pencil.ImageRemake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Crope_ActivityTest {

    @Test
    public void doneHandsTheCropOnToRemakeAndBackFinishes() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        SplashActivity.selectedBitmap = photo;
        // Cleared first so that the checks below see only what the done button wrote.
        SplashActivity.resultBitmap = null;
        Crope_Activity activity = Robolectric.buildActivity(Crope_Activity.class).setup().get();

        activity.findViewById(R.id.crop_doneButton).performClick();
        Bitmap cropped = SplashActivity.resultBitmap;
        assertTrue(cropped.getWidth() > 0 && cropped.getWidth() < 200);
        assertTrue(cropped.getHeight() > 0 && cropped.getHeight() < 100);
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(ImageRemake.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second instance is built because the first one is already finishing.
        Crope_Activity other = Robolectric.buildActivity(Crope_Activity.class).setup().get();
        other.findViewById(R.id.crop_backbutton).performClick();
        assertTrue(other.isFinishing());
    }
}
