/*
 * Shows banner and interstitial ads with the Mobile Ads library. Interstitials are throttled by a
 * counter kept in default shared preferences under "inads", so the count survives restarts, and
 * the interstitial path only runs while AppUtils.isNetworkAvailable is true. Banners are created
 * as smart-banner views, added to a given layout and then loaded.
 */
package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AdManager {

	Activity activity = null;
	
    AdView adView = null;
	/**
	 * Returns null until loadBannerAd has run; each later call replaces it with a new view.
	 */
	public final AdView getAdView() {
		return adView;
	}

	Boolean adsEnabled = false;
	
	int adCounter = 0;
	
	InterstitialAd interstitial = null;
	
	
    final public void showInterstitialAd(Activity activity) {
		this.activity  = activity;
		if (AppUtils.isNetworkAvailable(activity)) {
			// An interstitial is loaded on every sixth call
			int adCound = PreferenceManager.getDefaultSharedPreferences(
					activity).getInt("inads", 0);
			// Trace: from 0, five calls store 1 through 5; the sixth reads 5, resets the count and
			// loads. Without a network the count does not move.
			if (adCound >= 5) {
				PreferenceManager.getDefaultSharedPreferences(
						activity).edit().putInt("inads", 0).commit();
				interstitial = new InterstitialAd(
						activity);
				interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);

				interstitial.setAdListener(new InterstitialLoadListener(this));
			} else {
				PreferenceManager.getDefaultSharedPreferences(
						activity).edit().putInt("inads", adCound + 1)
						.commit();
			}
		}
	}
	
	final public void loadBannerAd(LinearLayout viewToAdd, Activity activity) {
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView = new AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            viewToAdd.addView(adView);
            adView.loadAd(adRequest);

    }
}
