/*
 * Static bitmap helpers shared by the filters: scaling, Porter-Duff blending of a bitmap or a
 * drawable resource over another, and fading toward white. scaleBitmap and copyWithLevel return
 * new bitmaps. blend, blendResource and applyStrength draw through a Canvas into the bitmap they
 * are given, so that bitmap has to be mutable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap steps of the filters. Blends write into their dst argument.
 */
public final class BitmapTools {

	/**
	 * Returns a new mutable ARGB_8888 copy scaled by factor; src is kept.
	 */
	public static Bitmap scaleBitmap(Bitmap src, double factor) {
		// Rounded, then clamped to at least 1, so a small factor still gives a valid size: a 100x3
		// image at 0.1 becomes 10x1, not 10x0.
		int w = Math.max(1, (int) Math.round(src.getWidth() * factor));
		int h = Math.max(1, (int) Math.round(src.getHeight() * factor));
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	/**
	 * Draws the drawable resId stretched over dst with mode.
	 */
	public static void blendResource(Context context, Bitmap dst, int resId, PorterDuff.Mode mode) {
		// resId must name a decodable image. The texture is recycled once drawn because only dst
		// keeps the result.
		Bitmap texture = BitmapFactory.decodeResource(context.getResources(), resId);
		blend(texture, dst, mode);
		texture.recycle();
	}

	/**
	 * Draws src stretched over dst with mode.
	 */
	public static void blend(Bitmap src, Bitmap dst, PorterDuff.Mode mode) {
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(mode));
		new Canvas(dst).drawBitmap(src, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), paint);
	}

	/**
	 * Fades bmp toward white in place, keeping percent of its tone.
	 */
	public static void applyStrength(Bitmap bmp, float percent) {
		// The overlay's alpha is the share of tone to remove. Percent 100 draws alpha 0 and leaves
		// bmp as it was; 25 draws white at round(255 * 75 / 100) = 191; 0 makes it fully white.
		new Canvas(bmp).drawColor(Color.argb(Math.round(255 * (100 - percent) / 100), 255, 255, 255));
	}

	/**
	 * Returns a new mutable copy of src faded as applyStrength does at level.
	 */
	public static Bitmap copyWithLevel(Bitmap src, int level) {
		Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, true);
		applyStrength(copy, level);
		return copy;
	}
}
