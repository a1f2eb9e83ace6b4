// Stand-in for com.yalantis.ucrop.UCrop (uCrop image-cropping library, not served by Maven
// Central): builds the crop request and starts UCropActivity, which crops without a UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * UCrop.of(src, dest).withAspectRatio(x, y).withMaxResultSize(w, h).start(activity) starts
 * UCropActivity for result under REQUEST_CROP. The result comes back as RESULT_OK with the
 * cropped picture written to dest, or as RESULT_ERROR.
 */
public class UCrop {

	/** Request code of every crop started by start(Activity). */
	public static final int REQUEST_CROP = 6900;
	/** Result code of a crop that failed. */
	public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

	// intent extras shared with UCropActivity
	static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
	static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
	static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
	static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
	static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
	static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

	private final Uri gSource;
	private final Uri gDestination;
	private float gAspectX = 0, gAspectY = 0;   // 0: keep the picture's own ratio
	private int gMaxWidth = 0, gMaxHeight = 0;  // 0: no size limit

	private UCrop(Uri source, Uri destination) {
		gSource = source;
		gDestination = destination;
	}

	/** source: the picture to crop (content or file Uri); destination: a file Uri to write to. */
	public static UCrop of(Uri source, Uri destination) {
		return new UCrop(source, destination);
	}

	/** The crop keeps this width : height ratio (centre crop). */
	public UCrop withAspectRatio(float x, float y) {
		gAspectX = x;
		gAspectY = y;
		return this;
	}

	/** The cropped picture is scaled down to fit within width x height pixels. */
	public UCrop withMaxResultSize(int width, int height) {
		gMaxWidth = width;
		gMaxHeight = height;
		return this;
	}

	public void start(Activity activity) {
		Intent intent = new Intent(activity, UCropActivity.class);
		intent.putExtra(EXTRA_INPUT_URI, gSource);
		intent.putExtra(EXTRA_OUTPUT_URI, gDestination);
		intent.putExtra(EXTRA_ASPECT_RATIO_X, gAspectX);
		intent.putExtra(EXTRA_ASPECT_RATIO_Y, gAspectY);
		intent.putExtra(EXTRA_MAX_SIZE_X, gMaxWidth);
		intent.putExtra(EXTRA_MAX_SIZE_Y, gMaxHeight);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
