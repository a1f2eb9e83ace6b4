/*
 * Animates falling snow. Each flake's position, speed, radius and sway phase live in parallel
 * arrays that are filled at random once. A 40 ms runnable advances them with step() and
 * invalidates the view. onDraw paints each flake as a faint dark ring under a white disc. The loop
 * runs only while gEnabled is true and the view is attached; the enable and disable methods and
 * the attach and detach callbacks start and stop it.
 */
package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * 落雪特效: 蓋在畫面上的透明 View, 雪花左右飄動著由上往下落 (每 40 ms 移動一次)。
 * 只在啟用且已加入視窗時動作; 停用或移出視窗即停止。不攔截觸控。
 */
public class SnowEffect extends View {

	private static final long FRAME_DELAY = 40;

	private final int gWidth;
	private final int gHeight;
	private final float[] gX;
	private final float[] gY;
	private final float[] gSpeed;
	private final float[] gRadius;
	private final float[] gPhase;
	private final Random gRandom = new Random();
	private final Paint gFlakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint gEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
	 * @param pWidth 落雪範圍寬
	 * @param pHeight 落雪範圍高
	 * @param pCount 雪花數
	 * @param pEnabled 是否啟用
	 * @param pDrift 不使用
	 */
	public SnowEffect(Context pContext, int pWidth, int pHeight, int pCount, boolean pEnabled, boolean pDrift) {
		super(pContext);
		// At least 1, so random placement and wrap-around always have a non-zero range.
		gWidth = Math.max(1, pWidth);
		gHeight = Math.max(1, pHeight);
		// A negative count gives empty arrays, so nothing moves or draws.
		int count = Math.max(0, pCount);
		gX = new float[count];
		gY = new float[count];
		gSpeed = new float[count];
		gRadius = new float[count];
		gPhase = new float[count];
		float dp = pContext.getResources().getDisplayMetrics().density;
		for (int i = 0; i < count; i++) {
			gX[i] = gRandom.nextFloat() * gWidth;
			gY[i] = gRandom.nextFloat() * gHeight;
			// Radius is 1.5 to 4 dp and fall speed is 1 to 3 dp per frame, both scaled by screen
			// density.
			gRadius[i] = (1.5f + gRandom.nextFloat() * 2.5f) * dp;
			gSpeed[i] = (1f + gRandom.nextFloat() * 2f) * dp;
			gPhase[i] = gRandom.nextFloat() * 6.28f;
		}
		gFlakePaint.setColor(0xF0FFFFFF);
		gEdgePaint.setColor(0x40000000);
		gEnabled = pEnabled;
		// A disabled view is GONE, so it takes no layout or drawing time.
		setVisibility(pEnabled ? VISIBLE : GONE);
	}

	/** 啟用落雪 */
	public void setSnowEnabled() {
		gEnabled = true;
		setVisibility(VISIBLE);
		// If the view is not attached yet, start() posts nothing, and onAttachedToWindow starts
		// the loop later.
		start();
	}

	/** 停用落雪 */
	public void setSnowDisabled() {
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

	//移動雪花; 落出底部者回到頂端
	private void step() {
		for (int i = 0; i < gX.length; i++) {
			gY[i] += gSpeed[i];
			gPhase[i] += 0.08f;
			// The sideways sway is a sine of the phase, at most half the fall speed per frame.
			gX[i] += (float) Math.sin(gPhase[i]) * gSpeed[i] * 0.5f;
			// A flake whose top edge has passed the bottom restarts just above the top at a new
			// random x.
			if (gY[i] - gRadius[i] > gHeight) {
				gY[i] = -gRadius[i];
				gX[i] = gRandom.nextFloat() * gWidth;
			}
			// Drifting past either side wraps the flake by one full width.
			if (gX[i] < -gRadius[i]) {
				gX[i] += gWidth;
			} else if (gX[i] > gWidth + gRadius[i]) {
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
		for (int i = 0; i < gX.length; i++) {
			//淡色外緣讓雪花在淺色背景上也看得見
			canvas.drawCircle(gX[i], gY[i], gRadius[i] + 1, gEdgePaint);
			canvas.drawCircle(gX[i], gY[i], gRadius[i], gFlakePaint);
		}
	}
}
