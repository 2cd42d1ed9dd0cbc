package unnamed;

/**
 * Stand-in for the ad SDK's request: no ad service runs here, so a request carries nothing.
 */
public class AdRequestData {

	public static class Builder {
		public AdRequestData build() {
			return new AdRequestData();
		}
	}
}
