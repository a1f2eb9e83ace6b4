// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served by Maven
// Central): an ad request, built with AdRequest.Builder; the stand-in ads ignore its contents.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public Builder() {
		}

		/** Extras for an ad network adapter (e.g. "npa" = "1" for AdMobAdapter); not used here. */
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
