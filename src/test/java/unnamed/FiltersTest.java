/*
 * Tests the filter package with Robolectric and native graphics. One test builds every filter
 * against an ImageRemake and checks that each returns a new 120x80 sketch that is darker on the
 * light/dark edge than in the light area, while the input stays as it was. Other tests cover the
 * darken filter with a line texture supplied through its own asset manager, where selectResourceId
 * splits on size, the colour lookup keeping every pixel while recycling its input, and which files
 * ImageScanner.scanFolder keeps.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sketchphoto.pencil.ImageRemake;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Same shape as ImageRemake's private Effect, so every filter's applyFilter can sit in one
	 * array.
	 */
	private interface Effect {
		Bitmap apply(Bitmap src) throws Throwable;
	}

	/** A light area left of x = 60 and a dark one right of it. */
	static Bitmap photo() {
		// Both areas are flat, so the only edge is at x = 60, and row 40, which tone reads,
		// crosses it.
		Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(210, 190, 170));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(70, 90, 110));
		new Canvas(photo).drawRect(60, 0, 120, 80, paint);
		return photo;
	}

	private static int tone(Bitmap bmp, int x) {
		int c = bmp.getPixel(x, 40);
		// The sum of the three channels, from 0 to 765, so a lower value means darker.
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	@Test
	public void eachFilterTurnsThePhotoIntoASketch() throws Throwable {
		ImageRemake remake = Robolectric.buildActivity(ImageRemake.class).setup().get();
		// Built the same way ImageRemake builds its own handler.
		ImageRemakeHandler handler = new ImageRemakeHandler(remake, remake);
		Effect[] filters = {new LineSketchFilter(remake, handler)::applyFilter,
				new SketchShadeFilter(remake, handler)::applyFilter, new ShadowFilter(remake, handler)::applyFilter,
				new LightenFilter(remake, handler)::applyFilter, new DarkenFilter(remake, handler)::applyFilter};
		Bitmap photo = photo();
		for (Effect filter : filters) {
			// Called directly on the test thread rather than through runEffect.
			Bitmap sketch = filter.apply(photo);
			assertEquals(120, sketch.getWidth());
			assertEquals(80, sketch.getHeight());
			assertFalse(sketch.sameAs(photo));
			// x = 60 lies on the edge and x = 20 deep in the light area, so a sketch has to draw
			// the edge darker.
			assertTrue(tone(sketch, 60) < tone(sketch, 20));
			// A sample in the dark area must keep its colour, showing that the filter did not draw
			// on its input.
			assertEquals(Color.rgb(70, 90, 110), photo.getPixel(100, 40));
		}
	}

	/** An activity whose assets hold the line texture, as an install with textures has. */
	public static class TexturedActivity extends Activity {
		/**
		 * Static because Robolectric builds the activity itself; the test sets it before
		 * buildActivity.
		 */
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	@Test
	public void darkenUsesTheLineTextureWhenItLoads() throws Throwable {
		Bitmap texture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		texture.eraseColor(Color.rgb(200, 200, 200));
		File apk = folder.newFile("textures.apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		// Placed under assets/ so that the asset manager exposes it by the texture's own name, the
		// third entry of ImageResources.alternateTextures.
		zip.putNextEntry(new ZipEntry("assets/" + ImageResources.alternateTextures.get(2)));
		texture.compress(Bitmap.CompressFormat.PNG, 100, zip);
		zip.close();
		// Built from this zip alone, so the activity's assets hold just this one texture.
		TexturedActivity.assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		TexturedActivity activity = Robolectric.buildActivity(TexturedActivity.class).get();
		// Confirms that the texture loads before the filter runs, so the test exercises the
		// textured path rather than lines drawn from the photo.
		assertNotNull(TextureLoader.loadTexture(activity, ImageResources.alternateTextures.get(2), 80));

		// A null handler is passed, and the test expects a full sketch anyway.
		Bitmap sketch = new DarkenFilter(activity, null).applyFilter(photo());
		assertNotNull(sketch);
		assertEquals(120, sketch.getWidth());
		assertTrue(tone(sketch, 60) < tone(sketch, 20));
	}

	@Test
	public void selectResourceIdSplitsAtAShorterSideOf480() {
		// 640x480 has a shorter side of 480 and gets the first id; 481x700 has a shorter side of
		// 481 and gets the second. So a shorter side of exactly 480 falls on the first side.
		assertEquals(1, ImageResources.selectResourceId(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), 1, 2));
		assertEquals(2, ImageResources.selectResourceId(Bitmap.createBitmap(481, 700, Bitmap.Config.ARGB_8888), 1, 2));
	}

	@Test
	public void colorLookupKeepsEveryPixelAndRecyclesItsInput() {
		Bitmap input = photo();
		int[] before = new int[120 * 80];
		input.getPixels(before, 0, 120, 0, 0, 120, 80);
		// Expected to return every pixel unchanged in a separate bitmap and to recycle the input.
		Bitmap output = new ColorLookupFilter().applyColorLookup(input);
		int[] after = new int[120 * 80];
		output.getPixels(after, 0, 120, 0, 0, 120, 80);
		assertArrayEquals(before, after);
		assertTrue(input.isRecycled());
	}

	@Test
	public void scanFolderKeepsOnlyLargeImagesWithThePrefix() throws Exception {
		// Only this file should remain: the second is too small at 1024 bytes, the third lacks the
		// prefix, and the fourth is not a .jpg.
		String kept = write(ImageScanner.filePrefix + "1.jpg", 2000);
		write(ImageScanner.filePrefix + "2.jpg", 1024);
		write("Other.jpg", 2000);
		write(ImageScanner.filePrefix + "3.txt", 2000);
		ImageScanner.imagePaths.clear();
		ImageScanner.scanFolder(folder.getRoot());
		assertEquals(Collections.singletonList(kept), ImageScanner.imagePaths);

		ImageScanner.imagePaths.clear();
		// A folder that doesn't exist must leave the list empty rather than throw.
		ImageScanner.scanFolder(new File(folder.getRoot(), "missing"));
		assertTrue(ImageScanner.imagePaths.isEmpty());
	}

	private String write(String name, int size) throws Exception {
		File file = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		byte[] bytes = new byte[size];
		Arrays.fill(bytes, (byte) 1);
		out.write(bytes);
		out.close();
		return file.getPath();
	}
}
