// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served by Maven
// Central): the size of a banner, in dp.
package com.google.android.gms.ads;

public final class AdSize {

	final int gWidthDp;
	final int gHeightDp;

	public AdSize(int width, int height) {
		gWidthDp = width;
		gHeightDp = height;
	}
}
