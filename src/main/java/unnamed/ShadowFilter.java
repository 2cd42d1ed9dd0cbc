/*
 * Builds a shadowed sketch in stages: blurs at 80 and 120 are screened with textures and merged by
 * DARKEN, then a blur at 40, screened and set to strength 50, is multiplied with them into layer3.
 * A line layer, from the alternate texture or AltLineFilter as fallback, is mapped through
 * ColorLookupFilter and multiplied onto layer3. Finally layer3 is screened onto a level-90 copy of
 * the working image, and that copy is returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.drarinor.pencilesketchphoto.R;

public class ShadowFilter extends ImageFilter{
	int lineIndex = 2;
	int blurAmount = 80;
	private Context context;

	public ShadowFilter(Activity activity,Handler handler) {
		super(activity, handler);
		context = activity;
	}

	public Bitmap applyFilter(Bitmap src) throws Throwable{
		Bitmap scaledImage = BitmapTools.scaleBitmap(src, 1.0);
		Bitmap lineBitmap;
		Bitmap layer2;
		Bitmap layer3;
		Bitmap layer4;
		
		BlurFilter filter = new BlurFilter();
		filter.setAmount(blurAmount);		
		Bitmap layer1 = filter.apply(scaledImage);
		int resID = ImageResources.selectResourceId(layer1, R.drawable.texture_1bc, R.drawable.texture_1bc);				
		BitmapTools.blendResource(context, layer1, resID, PorterDuff.Mode.SCREEN);				
		filter.setAmount(120);
		layer2 = filter.apply(scaledImage);
		
		resID = ImageResources.selectResourceId(layer2, R.drawable.texture_1bb, R.drawable.texture_1bb);
		BitmapTools.blendResource(context, layer2, resID, PorterDuff.Mode.SCREEN);
		// After this blend layer1 is no longer needed, so it is recycled at once to free memory
		// before the next blur.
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
		
		Bitmap line;
		
		// Key 2 selects line2.png, sized to the shorter side of src.
		line = TextureLoader.loadTexture(context,
				ImageResources.alternateTextures.get(lineIndex), Math
						.min(src.getWidth(), src.getHeight()));
		
		if (line != null) {
		
			ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
			Bitmap mappedBitmap = colorLookupFilter
					.applyColorLookup(line);

			BitmapTools.blend(mappedBitmap, layer3, PorterDuff.Mode.MULTIPLY);
			
			// applyColorLookup recycles its input, so only the mapped copy needs freeing here.
			if(mappedBitmap!=null&&!mappedBitmap.isRecycled()){
				mappedBitmap.recycle();
				System.gc();
			}
			
			// Both branches end with this same step; it reads scaledImage, which is why the
			// working copy is never recycled earlier.
			layer4 = BitmapTools.copyWithLevel(scaledImage, 90);
			BitmapTools.blend(layer3, layer4, PorterDuff.Mode.SCREEN);
			
			if(layer3!=null&&!layer3.isRecycled()){
				layer3.recycle();
				System.gc();
			}
			System.gc();

		} else {
			AltLineFilter lineFilter = new AltLineFilter();
			// The fallback draws lines from the original src at level 2.
			lineFilter.setLevel(lineIndex);
			lineBitmap = lineFilter.apply(src);
			
			ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
			Bitmap mappedBitmap = colorLookupFilter
					.applyColorLookup(lineBitmap);
			
			BitmapTools.blend(mappedBitmap, layer3, PorterDuff.Mode.MULTIPLY);
			
			if(mappedBitmap!=null&&!mappedBitmap.isRecycled()){
				mappedBitmap.recycle();
				System.gc();
			}
			
			layer4 = BitmapTools.copyWithLevel(scaledImage, 90);
			BitmapTools.blend(layer3, layer4, PorterDuff.Mode.SCREEN);
			
			if(layer3!=null&&!layer3.isRecycled()){
				layer3.recycle();
				System.gc();
			}
			System.gc();
		}

		// Return final bitmap
		return layer4;
	}
}
