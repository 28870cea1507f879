package jokes.fun.collection.Utilities;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial of an AdManager as soon as it has loaded.
 */
final class InterstitialLoadListener extends AdListener {
	private final AdManager manager;

	InterstitialLoadListener(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onAdLoaded() {
		if (manager.interstitial != null && manager.interstitial.isLoaded())
			manager.interstitial.show();
	}
}
