// Stand-in for com.bumptech.glide.Glide (Glide image loader; its AAR cannot load here because its
// androidx.fragment dependency is not served): only the with(Context) entry the game calls.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

	private Glide() {
	}

	/** Starts a load chain for the given context: with(ctx).load(uri).into(imageView). */
	public static RequestManager with(Context context) {
		return new RequestManager(context);
	}
}
