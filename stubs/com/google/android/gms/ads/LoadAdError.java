// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served by Maven
// Central): the error handed to onAdFailedToLoad (never raised by the stand-in ads).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

	public LoadAdError() {
	}
}
