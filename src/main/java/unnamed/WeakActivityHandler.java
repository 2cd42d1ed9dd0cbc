/*
 * Handler base that reaches its Activity only through a WeakReference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public class WeakActivityHandler extends Handler{
	
	/**
	 * get() returns null once the Activity is collected, so callers must check it.
	 */
	protected WeakReference<Activity> activityRef;
	
	public WeakActivityHandler(Activity activity){
		this.activityRef = new WeakReference<Activity>(activity);		
	}

}
