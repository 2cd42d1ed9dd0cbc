/*
 * Base for the sketch filters, holding the Activity and Handler each one receives through its
 * constructor.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public abstract class ImageFilter {	
	protected Activity activity = null;
	Handler handler = null;
	protected int defaultLevel = 2;	
	
	public ImageFilter(Activity activity,Handler handler){
		this.handler = handler;
		this.activity = activity;
	}		
	
}
