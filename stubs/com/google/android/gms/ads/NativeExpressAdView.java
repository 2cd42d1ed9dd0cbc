package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: no ad service runs here, so it stays empty.
 */
public class NativeExpressAdView extends View {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Requests nothing here, while the SDK's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
