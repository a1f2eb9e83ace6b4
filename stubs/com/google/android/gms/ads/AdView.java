// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not served by Maven
// Central): a banner placeholder, a grey box with the word "AD", of the size set by setAdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {

	private AdSize gAdSize;
	private final Paint gTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		gTextPaint.setColor(Color.DKGRAY);
		gTextPaint.setTextAlign(Paint.Align.CENTER);
		gTextPaint.setFakeBoldText(true);
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** width x height in dp; the view measures to it (the width never beyond what the parent offers). */
	public void setAdSize(AdSize adSize) {
		gAdSize = adSize;
		requestLayout();
	}

	/** Nothing is fetched: the placeholder is simply drawn. */
	public void loadAd(AdRequest adRequest) {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (gAdSize == null) {
			setMeasuredDimension(0, 0);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		int w = resolveSize(Math.round(gAdSize.gWidthDp * density), widthMeasureSpec);
		int h = resolveSize(Math.round(gAdSize.gHeightDp * density), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		gTextPaint.setTextSize(getHeight() * 0.5f);
		float y = getHeight() / 2f - (gTextPaint.descent() + gTextPaint.ascent()) / 2f;
		canvas.drawText("AD", getWidth() / 2f, y, gTextPaint);
	}
}
