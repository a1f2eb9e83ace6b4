// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop image-cropping library, not served by
// Maven Central): crops at once in onCreate, with no cropping screen, and returns the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the source picture through the ContentResolver, cuts the largest centred part with the
 * asked aspect ratio, scales it down to the maximum size, writes it to the destination (PNG when
 * the destination name ends in .png, JPEG otherwise) and finishes with RESULT_OK and the output
 * Uri in the data, or with UCrop.RESULT_ERROR (a file destination is then removed, so no older
 * picture is taken for the crop).
 */
public class UCropActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
		Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
		Intent result = new Intent();
		try {
			crop(source, destination,
					in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
					in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
			result.putExtra(UCrop.EXTRA_OUTPUT_URI, destination);
			setResult(RESULT_OK, result);
		} catch (Exception e) {
			// no crop: nothing is left at the destination (not even an older picture)
			if (destination != null && "file".equals(destination.getScheme())) new File(destination.getPath()).delete();
			setResult(UCrop.RESULT_ERROR, result);
		}
		finish();
	}

	private void crop(Uri source, Uri destination, float aspectX, float aspectY, int maxWidth, int maxHeight)
			throws Exception {
		Bitmap picture;
		try (InputStream is = getContentResolver().openInputStream(source)) {
			picture = BitmapFactory.decodeStream(is);
		}
		if (picture == null) throw new Exception("cannot decode " + source);

		// largest centred rectangle with the ratio aspectX : aspectY
		int w = picture.getWidth(), h = picture.getHeight();
		int cw = w, ch = h;
		if (aspectX > 0 && aspectY > 0) {
			if ((float) w / h > aspectX / aspectY) cw = Math.max(1, Math.round(h * aspectX / aspectY));
			else ch = Math.max(1, Math.round(w * aspectY / aspectX));
		}
		Bitmap cropped = Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);

		// scaled down (never up) to fit within maxWidth x maxHeight
		float scale = 1f;
		if (maxWidth > 0 && cw > maxWidth) scale = Math.min(scale, (float) maxWidth / cw);
		if (maxHeight > 0 && ch > maxHeight) scale = Math.min(scale, (float) maxHeight / ch);
		if (scale < 1f) {
			cropped = Bitmap.createScaledBitmap(cropped,
					Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
		}

		String name = destination.getLastPathSegment();
		boolean png = name != null && name.toLowerCase().endsWith(".png");
		OutputStream os;
		if ("file".equals(destination.getScheme())) {
			File file = new File(destination.getPath());
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			os = new FileOutputStream(file);
		} else {
			os = getContentResolver().openOutputStream(destination);
		}
		try (OutputStream out = os) {
			if (!cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out))
				throw new Exception("cannot write " + destination);
		}
	}
}
