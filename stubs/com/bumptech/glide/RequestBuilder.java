// Stand-in for com.bumptech.glide.RequestBuilder (Glide image loader): into(ImageView), which here
// decodes a file:///android_asset/... image at once (synchronously) and puts it in the view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import java.io.InputStream;

public class RequestBuilder {

	private static final String ASSET_PREFIX = "/android_asset/";

	private final Context gContext;
	private final Uri gUri;

	RequestBuilder(Context context, Uri uri) {
		gContext = context;
		gUri = uri;
	}

	/** Shows the image in the view; an image that cannot be read leaves the view empty. */
	public void into(ImageView view) {
		Bitmap bitmap = null;
		String path = gUri == null ? null : gUri.getPath();
		if (path != null && path.startsWith(ASSET_PREFIX)) {
			try (InputStream in = gContext.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				bitmap = null;
			}
		}
		view.setImageBitmap(bitmap);
	}
}
