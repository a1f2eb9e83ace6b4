/*
 * Draws a one-shot starburst. Attaching to a window records the start time and starts a 30 ms
 * invalidate loop. Each onDraw places twelve copies of the star bitmap on a ring that grows and
 * fades with elapsed time. The loop ends once 500 ms have passed or the view is detached.
 */
package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.widget.FrameLayout;

/**
 * 星星煙火: 以 (x + w/2, y + h/2) 為中心, 星星圖向四周飛散並淡出 (一次 500 ms)。
 * 由呼叫端加入 (佔滿父層, 座標與父層相同) 並移除; 移出視窗即停止。不攔截觸控。
 */
public class FireworkLayout extends FrameLayout {

	private static final long FRAME_DELAY = 30;
	private static final long BURST_TIME = 500;
	private static final int STAR_COUNT = 12;

	private final float gCenterX;
	private final float gCenterY;
	private final float gDistance;
	private final Bitmap gStar;
	private final Paint gPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * -1 means not yet attached; finished() and onDraw both treat it as not started.
	 */
	private long gStartTime = -1;

	private final Runnable gFrame = new Runnable() {
		@Override
		public void run() {
			invalidate();
			// The tick that finds the burst over has already invalidated, so onDraw's early return
			// clears the last frame.
			if (isAttachedToWindow() && !finished()) {
				postDelayed(this, FRAME_DELAY);
			}
		}
	};

	/**
	 * @param pX 起點範圍左 (父層座標)
	 * @param pY 起點範圍上
	 * @param pWidth 起點範圍寬
	 * @param pHeight 起點範圍高; 星星飛到約 1.5 倍範圍大小處
	 * @param pLoop 不使用
	 * @param pBurstCount 不使用
	 * @param pSpeed 不使用
	 * @param pStar 星星圖
	 */
	public FireworkLayout(Context pContext, int pX, int pY, int pWidth, int pHeight, boolean pLoop, int pBurstCount,
			int pSpeed, Bitmap pStar) {
		super(pContext);
		// FrameLayout skips onDraw by default; without this call no stars would be drawn.
		setWillNotDraw(false);
		gCenterX = pX + pWidth / 2f;
		gCenterY = pY + pHeight / 2f;
		// Example: a 100 x 60 range gives a flight distance of 150 px.
		gDistance = Math.max(pWidth, pHeight) * 1.5f;
		gStar = pStar;
	}

	private boolean finished() {
		return gStartTime >= 0 && SystemClock.uptimeMillis() - gStartTime >= BURST_TIME;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		gStartTime = SystemClock.uptimeMillis();
		// Clearing any pending frame first keeps a re-attach from running two loops.
		removeCallbacks(gFrame);
		postDelayed(gFrame, FRAME_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(gFrame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gStar == null || gStartTime < 0 || finished()) {
			return;
		}
		long elapsed = SystemClock.uptimeMillis() - gStartTime;
		float t = elapsed / (float) BURST_TIME;
		// The square root makes stars fast at first, then slower. At t = 0.25 they are already
		// halfway, at 0.5 × gDistance.
		float r = gDistance * (float) Math.sqrt(t);
		// Alpha falls linearly, for example to 127 at t = 0.5.
		gPaint.setAlpha((int) (255 * (1f - t)));
		for (int i = 0; i < STAR_COUNT; i++) {
			// Twelve evenly spaced directions, 30 degrees apart.
			double a = 2 * Math.PI * i / STAR_COUNT;
			// Subtracting half the bitmap size centers each star on its point.
			float x = gCenterX + (float) Math.cos(a) * r - gStar.getWidth() / 2f;
			float y = gCenterY + (float) Math.sin(a) * r - gStar.getHeight() / 2f;
			canvas.drawBitmap(gStar, x, y, gPaint);
		}
	}
}
