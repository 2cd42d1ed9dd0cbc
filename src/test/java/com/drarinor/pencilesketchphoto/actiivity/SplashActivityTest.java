/*
 * Drives the home screen through a gallery pick. A cancelled result must leave selectedBitmap null
 * and start nothing. An OK result carrying the URI of a real 40x30 PNG must set selectedBitmap to
 * that image and open Crope_Activity. Finally it checks that the second button opens
 * MyCreationActivity.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.drarinor.pencilesketchphoto.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void galleryPickGoesOnToCroppingAndMyCreationOpens() throws Exception {
        // Cleared first because the field is static and may still hold a bitmap from another test.
        SplashActivity.selectedBitmap = null;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.gallery_button).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals("image/*", pick.getType());

        // Null data and RESULT_CANCELED both lead to the early return, so nothing is decoded or
        // started.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(SplashActivity.selectedBitmap);
        assertNull(shadow.getNextStartedActivity());

        File image = folder.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(image);
        // A real encoded file is needed because onActivityResult decodes the stream; its width of
        // 40 is what the check below looks for.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(40, SplashActivity.selectedBitmap.getWidth());
        assertEquals(Crope_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.my_creation_button).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
