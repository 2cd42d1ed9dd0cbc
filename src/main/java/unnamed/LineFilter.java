/*
 * Works on int arrays. grey holds plain 0 to 255 values. inverse is reused three times: first for
 * the inverted image, then for the blurred pixels, then for the output. The blur goes through
 * BlurFilter, whose amount is twice the level, so the default of 6 blurs at amount 12.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Draws pencil lines from a photo: its grey tone, colour-dodged by its blurred inverse. Flat
 * areas come out white and edges dark; a higher level blurs wider and draws broader lines.
 */
public class LineFilter {

	protected int level = 6;

	/**
	 * Levels 3 to 15, as in LineTextureMap.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns a new mutable bitmap of dark lines on white, the size of src.
	 */
	public Bitmap apply(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] grey = new int[w * h];
		int[] inverse = new int[w * h];
		src.getPixels(grey, 0, w, 0, 0, w, h);
		for (int i = 0; i < grey.length; i++) {
			int c = grey[i];
			// The weights 77 + 151 + 28 sum to 256, so shifting by 8 keeps white at 255: (255 *
			// 256) >> 8 = 255.
			grey[i] = (((c >> 16) & 0xFF) * 77 + ((c >> 8) & 0xFF) * 151 + (c & 0xFF) * 28) >> 8;
			// Multiplying by 0x010101 copies one 0 to 255 value into red, green and blue alike.
			inverse[i] = 0xFF000000 | (255 - grey[i]) * 0x010101;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(inverse, 0, w, 0, 0, w, h);
		BlurFilter blur = new BlurFilter();
		blur.setAmount(level * 2);
		Bitmap blurred = blur.apply(out);
		blurred.getPixels(inverse, 0, w, 0, 0, w, h);
		blurred.recycle();
		for (int i = 0; i < grey.length; i++) {
			int b = inverse[i] & 0xFF;
			// Colour dodge. Grey 100 over a blurred inverse of 155 gives 100 * 255 / 100 = 255,
			// white, as in a flat area; over an inverse of 55 it gives 25500 / 200 = 127. An
			// inverse of 255 would divide by zero, so it maps straight to white.
			int dodged = b == 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - b));
			inverse[i] = 0xFF000000 | dodged * 0x010101;
		}
		out.setPixels(inverse, 0, w, 0, 0, w, h);
		return out;
	}
}
