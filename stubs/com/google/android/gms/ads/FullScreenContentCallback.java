// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK, not
// served by Maven Central): events of a full-screen (interstitial or rewarded) ad; all do nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

	public void onAdClicked() {
	}

	public void onAdImpression() {
	}

	public void onAdShowedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdDismissedFullScreenContent() {
	}
}
