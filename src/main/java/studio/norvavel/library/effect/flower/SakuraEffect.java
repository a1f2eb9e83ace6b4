/*
 * Animates falling cherry petals. Per-petal position, speed, size, angle and sway phase live in
 * fixed arrays of 24 that are filled at random once. A 40 ms runnable moves them with step() and
 * invalidates the view. onDraw paints each petal as a rotated pink oval. The loop runs only while
 * gEnabled is true and the view is attached; the enable and disable methods and the attach and
 * detach callbacks start and stop it.
 */
package studio.norvavel.library.effect.flower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Random;

/**
 * 櫻花飄落特效: 蓋在畫面上的透明 View, 粉紅花瓣旋轉並左右搖擺落下 (每 40 ms 移動一次)。
 * 只在啟用且已加入視窗時動作; 停用或移出視窗即停止。不攔截觸控。
 */
public class SakuraEffect extends View {

	private static final long FRAME_DELAY = 40;
	private static final int PETAL_COUNT = 24;

	private final int gWidth;
	private final int gHeight;
	private final float[] gX = new float[PETAL_COUNT];
	private final float[] gY = new float[PETAL_COUNT];
	private final float[] gSpeed = new float[PETAL_COUNT];
	private final float[] gSize = new float[PETAL_COUNT];
	private final float[] gAngle = new float[PETAL_COUNT];
	private final float[] gPhase = new float[PETAL_COUNT];
	private final Random gRandom = new Random();
	private final Paint gPetalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF gRect = new RectF();
	private boolean gEnabled;

	private final Runnable gFrame = new Runnable() {
		@Override
		public void run() {
			step();
			invalidate();
			if (gEnabled && isAttachedToWindow()) {
				postDelayed(this, FRAME_DELAY);
			}
		}
	};

	/**
	 * @param pWidth 飄落範圍寬
	 * @param pHeight 飄落範圍高
	 * @param pEnabled 是否啟用
	 */
	public SakuraEffect(Context pContext, int pWidth, int pHeight, boolean pEnabled) {
		super(pContext);
		// At least 1, so random placement and wrap-around always have a non-zero range.
		gWidth = Math.max(1, pWidth);
		gHeight = Math.max(1, pHeight);
		float dp = pContext.getResources().getDisplayMetrics().density;
		for (int i = 0; i < PETAL_COUNT; i++) {
			gX[i] = gRandom.nextFloat() * gWidth;
			gY[i] = gRandom.nextFloat() * gHeight;
			// Half-length is 5 to 10 dp and fall speed is 1 to 2.5 dp per frame, both scaled by
			// screen density.
			gSize[i] = (5f + gRandom.nextFloat() * 5f) * dp;
			gSpeed[i] = (1f + gRandom.nextFloat() * 1.5f) * dp;
			gAngle[i] = gRandom.nextFloat() * 360f;
			gPhase[i] = gRandom.nextFloat() * 6.28f;
		}
		gPetalPaint.setColor(0xE0F8A5C2);
		gEnabled = pEnabled;
		// A disabled view is GONE, so it takes no layout or drawing time.
		setVisibility(pEnabled ? VISIBLE : GONE);
	}

	/** 啟用櫻花飄落 */
	public void setSakuraEnabled() {
		gEnabled = true;
		setVisibility(VISIBLE);
		// If the view is not attached yet, start() posts nothing, and onAttachedToWindow starts
		// the loop later.
		start();
	}

	/** 停用櫻花飄落 */
	public void setSakuraDisabled() {
		gEnabled = false;
		removeCallbacks(gFrame);
		setVisibility(GONE);
	}

	private void start() {
		// Removing any pending frame first ensures that only one loop chain runs.
		removeCallbacks(gFrame);
		if (gEnabled && isAttachedToWindow()) {
			postDelayed(gFrame, FRAME_DELAY);
		}
	}

	//移動花瓣; 落出底部者回到頂端
	private void step() {
		for (int i = 0; i < PETAL_COUNT; i++) {
			gPhase[i] += 0.06f;
			gY[i] += gSpeed[i];
			// The sway amplitude equals the fall speed, so petals swing wider than they drop in a
			// single frame.
			gX[i] += (float) Math.sin(gPhase[i]) * gSpeed[i];
			// Spins 3 degrees per frame, so a full turn takes 120 frames, about 4.8 s.
			gAngle[i] = (gAngle[i] + 3f) % 360f;
			// A petal whose top has passed the bottom restarts just above the top at a new random
			// x.
			if (gY[i] - gSize[i] > gHeight) {
				gY[i] = -gSize[i];
				gX[i] = gRandom.nextFloat() * gWidth;
			}
			// Drifting past either side wraps the petal by one full width.
			if (gX[i] < -gSize[i]) {
				gX[i] += gWidth;
			} else if (gX[i] > gWidth + gSize[i]) {
				gX[i] -= gWidth;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		start();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(gFrame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// gEnabled gates drawing as well as the loop.
		if (!gEnabled) {
			return;
		}
		for (int i = 0; i < PETAL_COUNT; i++) {
			// save and restore keep each petal's rotation from adding to the next one.
			canvas.save();
			canvas.rotate(gAngle[i], gX[i], gY[i]);
			// The oval is 2 × size wide and 1.1 × size tall, centered on the petal's point.
			gRect.set(gX[i] - gSize[i], gY[i] - gSize[i] * 0.55f, gX[i] + gSize[i], gY[i] + gSize[i] * 0.55f);
			canvas.drawOval(gRect, gPetalPaint);
			canvas.restore();
		}
	}
}
