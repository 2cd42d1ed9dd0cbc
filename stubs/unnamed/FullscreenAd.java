package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad: no ad service runs here, so nothing ever loads and
 * nothing is shown.
 */
public class FullscreenAd {

	public FullscreenAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdEventListener listener) {
	}

	public void loadAd(AdRequestData request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
