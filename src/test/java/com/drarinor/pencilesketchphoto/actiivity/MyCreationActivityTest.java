/*
 * Tests the saved-images screen against the folder that ImageRemake saves into. The first test
 * writes two files named with ImageScanner.filePrefix and a number. It expects the grid shown, the
 * empty image hidden, the banner container shown, and the higher-numbered name listed before the
 * lower. The second test runs with no storage permission. It expects the empty image shown, the
 * grid and banner hidden, and a permission request with code 5 that is made again after a denial.
 */
package com.drarinor.pencilesketchphoto.actiivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import com.drarinor.pencilesketchphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageScanner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    @Test
    public void gridListsSavedImagesNewestNameFirst() throws Exception {
        // Granted on the test application before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        File dir = new File("/mnt/sdcard/" + ImageScanner.appName + "/");
        dir.mkdirs();
        // The names differ only in the number after the prefix, 1000 and 2000, and the order check
        // below rests on that.
        File older = new File(dir, ImageScanner.filePrefix + "1000.jpg");
        File newer = new File(dir, ImageScanner.filePrefix + "2000.jpg");
        try {
            for (File file : new File[]{older, newer}) {
                FileOutputStream out = new FileOutputStream(file);
                // Each file is 2000 bytes; FiltersTest shows scanFolder skipping a prefixed .jpg
                // of 1024 bytes, so these are large enough to be listed.
                out.write(new byte[2000]);
                out.close();
            }
            MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.gridView);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.empty_image).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.adMob_banner_container).getVisibility());
            List<Object> listed = new ArrayList<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                listed.add(grid.getAdapter().getItem(i));
            }
            // The folder may already hold other files that get listed too, so the test compares
            // the two positions with each other rather than checking the whole list.
            assertTrue(listed.indexOf(newer.getPath()) >= 0);
            assertTrue(listed.indexOf(newer.getPath()) < listed.indexOf(older.getPath()));
        } finally {
            // The folder is shared with real saves, so both files are removed even when an
            // assertion fails.
            older.delete();
            newer.delete();
        }
    }

    @Test
    public void withoutPermissionTheEmptyImageShowsAndADenialAsksAgain() {
        // imagePaths is static, so paths left by an earlier test in the same process are cleared
        // first.
        ImageScanner.imagePaths.clear();
        Context context = RuntimeEnvironment.getApplication();
        // This test runs with no active network and without granting storage permission.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adMob_banner_container).getVisibility());

        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, first.requestCode);
        // Simulates a denial; the next line expects a new request object carrying the same code 5.
        activity.onRequestPermissionsResult(5, new String[]{READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, second);
        assertEquals(5, second.requestCode);
    }
}
