/*
 * Wraps Picasso so that callers can pass plain file paths. Each call to with makes a new wrapper
 * around Picasso.with(context), and load returns Picasso's RequestCreator for the caller to size
 * and target.
 */
package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads images from file paths into views, through Picasso.
 */
public final class ImageLoader {

	private final Picasso picasso;

	private ImageLoader(Picasso picasso) {
		this.picasso = picasso;
	}

	public static ImageLoader with(Context context) {
		return new ImageLoader(Picasso.with(context));
	}

	/**
	 * Picasso reads a String as a URI, so the path goes in as a File.
	 */
	public RequestCreator load(String path) {
		return picasso.load(new File(path));
	}
}
