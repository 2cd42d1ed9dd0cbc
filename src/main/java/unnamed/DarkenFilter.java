/*
 * Builds a shaded sketch by blurring a working copy at three strengths, screening each blur with a
 * drawable texture and merging them with DARKEN then MULTIPLY. A line layer, from an alternate
 * texture or drawn by AltLineFilter, passes through ColorLookupFilter and is multiplied in. A
 * level-90 copy of the working image is then screened over the result. Intermediate layers are
 * recycled once merged, so each is read only before its recycle call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.drarinor.pencilesketchphoto.R;

public class DarkenFilter extends ImageFilter {
	int lineIndex = 2;
	int blurAmount = 80;
	private Context context;

	public DarkenFilter(Activity activity, Handler handler) {
		super(activity, handler);
		context = activity;
	}

	/**
	 * Merges blurs at 80 and 120 with DARKEN, then a blur at 40 with MULTIPLY, each screened with
	 * a resource first. Returns layer4.
	 */
	public Bitmap applyFilter(Bitmap src) throws Throwable {
		// scaledImage feeds every blur and the final level copy, so it stays alive for the whole
		// method.
		Bitmap scaledImage = BitmapTools.scaleBitmap(src, 1.0);
		Bitmap lineBitmap;
		Bitmap layer2;
		Bitmap layer3;
		Bitmap layer4;
		
		// One BlurFilter is reused, so each setAmount must come before the apply it should affect.
		BlurFilter filter = new BlurFilter();
		filter.setAmount(blurAmount);		
		Bitmap layer1 = filter.apply(scaledImage);
		// Both arguments name the same drawable, so the size check returns it whatever the image
		// size.
		int resID = ImageResources.selectResourceId(layer1, R.drawable.texture_1bd, R.drawable.texture_1bd);			
		BitmapTools.blendResource(context, layer1, resID, PorterDuff.Mode.SCREEN);
		
		filter.setAmount(120);
		layer2 = filter.apply(scaledImage);		
		resID = ImageResources.selectResourceId(layer2, R.drawable.texture_1be, R.drawable.texture_1be);
		BitmapTools.blendResource(context, layer2, resID, PorterDuff.Mode.SCREEN);
		
		// The second argument stays in use afterwards while the first is recycled, so layer2
		// carries the merged result.
		BitmapTools.blend(layer1, layer2, PorterDuff.Mode.DARKEN);
		if(layer1!=null&&!layer1.isRecycled()){
			layer1.recycle();
			System.gc();
		}
				
		
		filter.setAmount(40);
		layer3 = filter.apply(scaledImage);
		resID = ImageResources.selectResourceId(layer3, R.drawable.texture_1b7, R.drawable.texture_1b7);
		BitmapTools.blendResource(context, layer3, resID, PorterDuff.Mode.SCREEN);
		BitmapTools.applyStrength(layer3, 50f);
		BitmapTools.blend(layer2, layer3, PorterDuff.Mode.MULTIPLY);
		if(layer2!=null&&!layer2.isRecycled()){
			layer2.recycle();
			System.gc();
		}
		
			// Key 2 selects line2.png, sized to the source's shorter side, for example 600 for an
			// 800 by 600 photo.
			Bitmap line = TextureLoader.loadTexture(context,
					ImageResources.alternateTextures.get(lineIndex),
					Math.min(src.getWidth(), src.getHeight()));
			if (line != null) {
				// The loaded texture stands in for the drawn lines.
				Bitmap mappedBitmap = new ColorLookupFilter().applyColorLookup(line);
				BitmapTools.blend(mappedBitmap, layer3, PorterDuff.Mode.MULTIPLY);
				layer4 = BitmapTools.copyWithLevel(scaledImage, 90);
				BitmapTools.blend(layer3, layer4, PorterDuff.Mode.SCREEN);
				layer3.recycle();
				lineBitmap = layer4;
			} else {
				AltLineFilter lineFilter = new AltLineFilter();
				lineBitmap = lineFilter.apply(src);
				
				ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
				Bitmap mappedBitmap = colorLookupFilter
						.applyColorLookup(lineBitmap);

				BitmapTools.blend(mappedBitmap, layer3, PorterDuff.Mode.MULTIPLY);
				
				layer4 = BitmapTools.copyWithLevel(scaledImage, 90);
				BitmapTools.blend(layer3, layer4, PorterDuff.Mode.SCREEN);
				
				if(layer3!=null&&!layer3.isRecycled()){
					layer3.recycle();
					System.gc();
				}
				System.gc();
				
				return layer4;				
			}
		
		return lineBitmap;
	}
}
