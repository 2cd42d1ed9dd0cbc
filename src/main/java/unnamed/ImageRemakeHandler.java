/*
 * Weak-activity handler that also keeps a fixed reference to the ImageRemake given at
 * construction.
 */
package unnamed;

import android.app.Activity;

import com.sketchphoto.pencil.ImageRemake;

public final class ImageRemakeHandler extends WeakActivityHandler {

	final ImageRemake remake;
	
	public ImageRemakeHandler(ImageRemake remake,Activity activity) {
		super(activity);
		this.remake = remake;
	}

}
