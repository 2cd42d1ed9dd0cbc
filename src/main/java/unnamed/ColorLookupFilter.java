/*
 * Copies a bitmap's pixels, maps red, green and blue through per-channel tables when set, keeps
 * alpha, and returns a new ARGB_8888 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ColorLookupFilter extends PixelFilter {
	
	private int[][] lookupTable;
	
	
	public final Bitmap applyColorLookup(Bitmap bitmap){
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		
		for (int y = 0, index = 0; y < h; ++y) {
		      for (int x = 0; x < w; ++x, ++index) {
		    	    int color = pix[index];
		      		if(lookupTable != null){
		      		    // Map red, green and blue through their tables, keeping alpha
		      		    int ib = lookupTable[2][color & 0xFF];
		      		    // Table entries must stay within 0 to 255, or shifted values overlap other
		      		    // channels; for 0xFF102030 the indexes are 0x10, 0x20 and 0x30.
		      		    int alphaRed = (color & 0xFF000000) | (lookupTable[0][(color >> 16) & 0xFF] << 16);
		      		    color = (lookupTable[1][(color >> 8) & 0xFF] << 8) | alphaRed | ib;
		      		}
		      		pix[index] = color;
		      }
		   }
		// The table is cleared after use
		lookupTable = null;
		Bitmap finalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if(finalBitmap != null){
			finalBitmap.setPixels(pix, 0, w, 0,0, w, h);
			// Once the new bitmap holds the pixels the input is recycled, so callers must not use
			// it afterwards.
			bitmap.recycle();
			System.gc();
			return finalBitmap;
		}else{
			return bitmap;
		}

	}
	
	
	
}
