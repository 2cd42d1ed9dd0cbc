/*
 * Blurs by averaging each pixel with its neighbours in a square window. This is done as a
 * horizontal pass from pix into tmp and then a vertical pass back into pix. Each pass keeps
 * running channel sums, adding one pixel and dropping one per step, so the cost per pixel does not
 * grow with the radius. Alpha is discarded and every output pixel is opaque.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A separable box blur. The radius follows the amount and the shorter side, so an amount blurs
 * an image alike at any size.
 */
public class BlurFilter {

	private int amount = 1;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Returns a new mutable, opaque ARGB_8888 bitmap of the same size; src is not changed.
	 */
	public Bitmap apply(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		// For example, amount 12 on a 1000x800 image gives 800 * 12 / 2000 = 4, a 9-pixel window.
		// Small images or amounts round down to the minimum radius of 1.
		int radius = Math.max(1, Math.min(w, h) * amount / 2000);
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		src.getPixels(pix, 0, w, 0, 0, w, h);
		blurLines(pix, tmp, w, h, radius, 1, w);
		// Swapping len and lines and using step w with stride 1 walks columns instead of rows.
		blurLines(tmp, pix, h, w, radius, w, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	/**
	 * Averages each of the lines over 2 * radius + 1 pixels, the ends repeated. A line has len
	 * pixels, step apart, and lines start stride apart.
	 */
	private static void blurLines(int[] in, int[] out, int len, int lines, int radius, int step, int stride) {
		int window = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * stride;
			int r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				// Positions before the start are clamped to index 0, so the first pixel counts
				// radius + 1 times in the opening sum.
				int c = in[base + Math.min(Math.max(i, 0), len - 1) * step];
				r += (c >> 16) & 0xFF;
				g += (c >> 8) & 0xFF;
				b += c & 0xFF;
			}
			for (int i = 0; i < len; i++) {
				// Each channel's mean is at most 255, so the three shifted values never overlap.
				out[base + i * step] = 0xFF000000 | (r / window) << 16 | (g / window) << 8 | b / window;
				int added = in[base + Math.min(i + radius + 1, len - 1) * step];
				int removed = in[base + Math.max(i - radius, 0) * step];
				r += ((added >> 16) & 0xFF) - ((removed >> 16) & 0xFF);
				g += ((added >> 8) & 0xFF) - ((removed >> 8) & 0xFF);
				b += (added & 0xFF) - (removed & 0xFF);
			}
		}
	}
}
