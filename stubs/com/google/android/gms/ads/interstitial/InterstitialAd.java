// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, not
// served by Maven Central): no ad is fetched or shown; a load always succeeds and a show reports
// the ad as shown and then closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

	private FullScreenContentCallback gCallback;

	private InterstitialAd() {
	}

	/** Answers callback.onAdLoaded with a new ad, posted on the main thread. */
	public static void load(Context context, String adUnitId, AdRequest adRequest,
			final InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdLoaded(new InterstitialAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		gCallback = callback;
	}

	/** At once: onAdShowedFullScreenContent, then onAdDismissedFullScreenContent. */
	public void show(Activity activity) {
		if (gCallback != null) {
			gCallback.onAdShowedFullScreenContent();
			gCallback.onAdDismissedFullScreenContent();
		}
	}
}
