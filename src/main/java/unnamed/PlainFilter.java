/*
 * Filter that only stores its activity and handler, with no processing of its own.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public class PlainFilter extends ImageFilter {

	public PlainFilter(Activity activity, Handler handler) {
		super(activity, handler);
	}
}
