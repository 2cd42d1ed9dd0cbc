package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: the events of a fullscreen ad.
 */
public interface AdListener {
	/**
	 * An interface here; the SDK's AdListener is an abstract class.
	 */
	void onAdClosed();

	void onAdOpened();

	void onAdLoaded();
}
