/*
 * Reads an image from the app's assets and scales it with BitmapTools.scaleBitmap so that its
 * shorter side becomes size. For example, a 400x200 asset at size 80 is scaled by 80 / 200 = 0.4
 * to 160x80.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class TextureLoader {

	/**
	 * Decodes the asset name, scaled so that its shorter side is size. Returns null when the
	 * asset can't be read, and the filters then draw their lines from the photo.
	 */
	public static Bitmap loadTexture(Context context, String name, int size) {
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap texture = BitmapFactory.decodeStream(in);
			in.close();
			// Data that does not decode to an image also gives null.
			if (texture == null)
				return null;
			return BitmapTools.scaleBitmap(texture, (double) size / Math.min(texture.getWidth(), texture.getHeight()));
		} catch (IOException e) {
			return null;
		}
	}
}
