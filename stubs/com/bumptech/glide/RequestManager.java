// Stand-in for com.bumptech.glide.RequestManager (Glide image loader): the load(Uri) step of
// Glide.with(ctx).load(uri).into(view).
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {

	private final Context gContext;

	RequestManager(Context context) {
		gContext = context;
	}

	public RequestBuilder load(Uri uri) {
		return new RequestBuilder(gContext, uri);
	}
}
