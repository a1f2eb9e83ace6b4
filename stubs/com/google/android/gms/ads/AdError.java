// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served by Maven
// Central): the error handed to onAdFailedToShowFullScreenContent (never raised by the stand-in ads).
package com.google.android.gms.ads;

public class AdError {

	public AdError() {
	}
}
