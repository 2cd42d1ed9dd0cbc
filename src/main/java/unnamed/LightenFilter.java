/*
 * Builds a lighter sketch: blurs at 80 and 120, each screened with a texture, merge by DARKEN, and
 * a blur at 40, screened and set to strength 50, is multiplied with that result. A line layer from
 * an alternate texture, or from AltLineFilter when loading fails, goes through ColorLookupFilter
 * and is multiplied onto layer3. layer3 is returned without the level-90 screen the darker filters
 * add.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.drarinor.pencilesketchphoto.R;

public class LightenFilter extends ImageFilter {

	int lineIndex = 2;
	int blurAmount = 80;
	private Context context;

	public LightenFilter(Activity activity, Handler handler) {
		super(activity, handler);
		context = activity;
	}

	public Bitmap applyFilter(Bitmap src) throws Throwable {
		Bitmap scaledImage = BitmapTools.scaleBitmap(src, 1.0);
		Bitmap lineBitmap;
		Bitmap layer2;
		Bitmap layer3;

		BlurFilter filter = new BlurFilter();
		// The shared BlurFilter must get its amount before each apply call.
		filter.setAmount(blurAmount);

		Bitmap layer1 = filter.apply(scaledImage);
		int resID = ImageResources.selectResourceId(layer1,
				R.drawable.texture_1bc, R.drawable.texture_1bc);
		BitmapTools.blendResource(context, layer1, resID, PorterDuff.Mode.SCREEN);
		filter.setAmount(120);
		layer2 = filter.apply(scaledImage);

		resID = ImageResources.selectResourceId(layer2, R.drawable.texture_1bb,
				R.drawable.texture_1bb);
		BitmapTools.blendResource(context, layer2, resID, PorterDuff.Mode.SCREEN);
		BitmapTools.blend(layer1, layer2, PorterDuff.Mode.DARKEN);
		if(layer1!=null&&!layer1.isRecycled()){
			layer1.recycle();
			System.gc();
		}

		filter.setAmount(40);
		layer3 = filter.apply(scaledImage);
		resID = ImageResources.selectResourceId(layer3,
				R.drawable.texture_1b7, R.drawable.texture_1b7);
		BitmapTools.blendResource(context, layer3, resID, PorterDuff.Mode.SCREEN);
		BitmapTools.applyStrength(layer3, 50f);
		BitmapTools.blend(layer2, layer3, PorterDuff.Mode.MULTIPLY);
		// layer2 is recycled right after its content is multiplied into layer3, so it must not be
		// touched below.
		layer2.recycle();

		
			// Key 2 gives line2.png, sized to the source's shorter side.
			Bitmap line = TextureLoader.loadTexture(context,
					ImageResources.alternateTextures.get(lineIndex),
					Math.min(src.getWidth(), src.getHeight()));
			if (line != null) {
				ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
				Bitmap mappedBitmap = colorLookupFilter.applyColorLookup(line);

				BitmapTools.blend(mappedBitmap, layer3, PorterDuff.Mode.MULTIPLY);
				mappedBitmap.recycle();
				System.gc();
			} else {
				// When the texture cannot be loaded, this fallback draws lines from the original
				// source at level 2.
				AltLineFilter lineFilter = new AltLineFilter();
				lineFilter.setLevel(lineIndex);
				lineBitmap = lineFilter.apply(src);
				
				ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
				Bitmap mappedBitmap = colorLookupFilter
						.applyColorLookup(lineBitmap);

				BitmapTools.blend(mappedBitmap, layer3, PorterDuff.Mode.MULTIPLY);
				mappedBitmap.recycle();
				System.gc();
			}
		

		// Return final bitmap
		return layer3;
	}

}
