/*
 * Builds a line sketch: blurs at 70 and 140 are each screened with a texture and merged by DARKEN
 * into layer2. A line layer from the regular texture map, or from LineFilter when loading fails,
 * is mapped through ColorLookupFilter and multiplied onto layer2, which is returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.drarinor.pencilesketchphoto.R;

public class LineSketchFilter extends ImageFilter {
	int lineIndex = 6;
	int blurAmount = 70;
	private Context context;

	public LineSketchFilter(Activity activity, Handler handler) {
		super(activity, handler);
		context = activity;
	}

	public Bitmap applyFilter(Bitmap src) throws Throwable {
		Bitmap scaledImage = BitmapTools.scaleBitmap(src, 1.0);
		Bitmap lineBitmap;
		BlurFilter filter = new BlurFilter();
		filter.setAmount(blurAmount);
		
		Bitmap layer1 = filter.apply(scaledImage);
		int resID = ImageResources.selectResourceId(layer1, R.drawable.texture_1b9, R.drawable.texture_1b9);
		BitmapTools.blendResource(context, layer1, resID, PorterDuff.Mode.SCREEN);
		
		filter.setAmount(140);
		Bitmap layer2 = filter.apply(scaledImage);
		
		resID = ImageResources.selectResourceId(layer2, R.drawable.texture_1bb, R.drawable.texture_1bb);
		BitmapTools.blendResource(context, layer2, resID, PorterDuff.Mode.SCREEN);
		
		BitmapTools.blend(layer1, layer2, PorterDuff.Mode.DARKEN);
		layer1.recycle();
		
		// lineIndex 6 selects line.png; the map holds only keys 3, 6, 9, 12 and 15, so any other
		// value passes null as the name.
		Bitmap line = TextureLoader.loadTexture(context, ImageResources.textures.get(lineIndex), Math.min(src.getWidth(),src.getHeight()));
		if(line != null){
			ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
			Bitmap mappedBitmap = colorLookupFilter.applyColorLookup(line);
			
			BitmapTools.blend(mappedBitmap, layer2, PorterDuff.Mode.MULTIPLY);			
			
			mappedBitmap.recycle();
			System.gc();
			
		}else{
			// The fallback draws lines from src, not the working copy, at the same level used for
			// the texture key.
			LineFilter lineFilter = new LineFilter();
			lineFilter.setLevel(lineIndex);
			lineBitmap = lineFilter.apply(src);
			
			ColorLookupFilter colorLookupFilter = new ColorLookupFilter();
			Bitmap mappedBitmap = colorLookupFilter.applyColorLookup(lineBitmap);
			
			BitmapTools.blend(mappedBitmap, layer2, PorterDuff.Mode.MULTIPLY);
			
			mappedBitmap.recycle();
			System.gc();
		}
		
		
		//Return final bitmap
		return layer2;
	}
}
