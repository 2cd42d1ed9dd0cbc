package unnamed;

/**
 * Stand-in for the ad SDK's listener: the events of a fullscreen ad.
 */
public interface AdEventListener {
	void onAdClosed();

	void onAdOpened();

	void onAdLoaded();
}
