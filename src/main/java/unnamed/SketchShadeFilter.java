/*
 * Builds a shaded sketch from two blurs: one at 90 screened with a texture and one at 30, merged
 * by MULTIPLY into layer2. A line layer from the alternate texture, or from AltLineFilter when
 * loading fails, is mapped through ColorLookupFilter and multiplied onto layer2, which is
 * returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.drarinor.pencilesketchphoto.R;

public class SketchShadeFilter extends ImageFilter {

	int lineIndex = 2;
	int blurAmount = 90;
	private Context context;

	public SketchShadeFilter(Activity activity, Handler handler) {
		super(activity, handler);
		context = activity;
	}

	public Bitmap applyFilter(Bitmap src) throws Throwable {
		Bitmap scaledImage = BitmapTools.scaleBitmap(src, 1.0);
		BlurFilter filter = new BlurFilter();
		filter.setAmount(blurAmount);
		
		Bitmap layer1 = filter.apply(scaledImage);
		int resID = ImageResources.selectResourceId(layer1, R.drawable.texture_1bf, R.drawable.texture_1bf);		
		BitmapTools.blendResource(context, layer1, resID, PorterDuff.Mode.SCREEN);		
		// Unlike the other filters, this second blur gets no texture before the merge.
		filter.setAmount(30);
		Bitmap layer2 = filter.apply(scaledImage);
		BitmapTools.blend(layer1, layer2, PorterDuff.Mode.MULTIPLY);
		// layer1 is recycled once its content is merged, so later steps use only layer2.
		layer1.recycle();

		
			Bitmap line;
		
			// Key 2 gives line2.png, sized to the shorter side of src.
			line = TextureLoader.loadTexture(context,
					ImageResources.alternateTextures.get(lineIndex),
					Math.min(src.getWidth(), src.getHeight()));
			if (line != null) {
				ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
				Bitmap mappedBitmap = colorLookupFilter.applyColorLookup(line);

				BitmapTools.blend(mappedBitmap, layer2, PorterDuff.Mode.MULTIPLY);
				mappedBitmap.recycle();
				System.gc();
			} else {
				AltLineFilter lineFilter = new AltLineFilter();
				lineFilter.setLevel(lineIndex);
				Bitmap lineBitmap = lineFilter.apply(src);
				ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
				Bitmap mappedBitmap = colorLookupFilter
						.applyColorLookup(lineBitmap);
				BitmapTools.blend(mappedBitmap, layer2, PorterDuff.Mode.MULTIPLY);
				mappedBitmap.recycle();
				System.gc();
			}
		

		// Return final bitmap
		return layer2;
	}

}
