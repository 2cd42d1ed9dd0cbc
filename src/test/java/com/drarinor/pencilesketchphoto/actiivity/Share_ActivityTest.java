/*
 * Tests the share screen against a small JPEG saved to a temporary folder and named in
 * ImageRemake.savedImagePath. The first test waits for the preview to load. It then checks that
 * each app button sends an ACTION_SEND intent aimed at that app's package, carrying the file URI
 * and a text that starts with the prefix. It also checks that the more button wraps the same
 * stream in a chooser, and that home restarts SplashActivity in a new, cleared task and finishes.
 * The second test checks the toast for a missing app and the back button.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.drarinor.pencilesketchphoto.R;
import com.sketchphoto.pencil.ImageRemake;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.ImageScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Share_ActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File image;

    @Before
    public void saveImage() throws Exception {
        // Named with ImageScanner.filePrefix, the same prefix that ImageRemake's saves use.
        image = folder.newFile(ImageScanner.filePrefix + "1.jpg");
        FileOutputStream out = new FileOutputStream(image);
        // 30x20, so the preview check can recognise this image by its width.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Set before each test builds the activity, because the screen takes its path from this
        // static field.
        ImageRemake.savedImagePath = image.getPath();
    }

    @Test
    public void previewsAndSharesTheSavedImage() throws Exception {
        Share_Activity activity = Robolectric.buildActivity(Share_Activity.class).setup().get();
        ImageView preview = (ImageView) activity.findViewById(R.id.preview_image);
        // Each pass sleeps so that background work can finish, then advances the main looper by
        // 100 ms so that posted and delayed tasks run. After 30 seconds it gives up, and the cast
        // below fails on the null drawable.
        long end = System.currentTimeMillis() + 30000;
        while (preview.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(30, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        ShadowActivity shadow = shadowOf(activity);
        int[] buttons = {R.id.whatsapp_button, R.id.facebook_button, R.id.instagram_button};
        // Each button is expected to target the package at the same index.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent sent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(Uri.fromFile(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(ImageScanner.filePrefix));
        }

        activity.findViewById(R.id.more_button).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(image),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.home_button).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appNotInstalledGivesItsToastAndBackFinishes() {
        // With activity checking on, an intent that no installed activity resolves cannot start;
        // the test expects a toast instead and no started activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Share_Activity activity = Robolectric.buildActivity(Share_Activity.class).setup().get();

        activity.findViewById(R.id.instagram_button).performClick();
        // The exact text is compared, wording included.
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.share_backbutton).performClick();
        assertTrue(activity.isFinishing());
    }
}
