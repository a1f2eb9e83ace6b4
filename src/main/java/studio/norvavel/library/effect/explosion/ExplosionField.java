/*
 * Turns views into flying debris. explode() snapshots a view into a bitmap, samples a grid of its
 * pixels into an Explosion holding each fragment's start point, velocity, size and color, and then
 * hides the view. A 30 ms runnable keeps invalidating while any explosion is listed. onDraw
 * computes every fragment's position from elapsed time and drops explosions older than 1000 ms.
 * attach2Window keeps a single full-size field on top of the activity content.
 */
package studio.norvavel.library.effect.explosion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 爆炸特效: 蓋在 activity 內容上的透明 View。explode(view, ...) 把 view 的畫面切成小方塊,
 * 以 view 的顏色向外炸開並落下淡出 (1000 ms), 同時隱藏原 view。不攔截觸控。
 */
public class ExplosionField extends View {

	private static final long FRAME_DELAY = 30;
	private static final long EXPLODE_TIME = 1000;
	/**
	 * Number of cells along the longer side of the exploded view.
	 */
	private static final int GRID = 15;

	private final List<Explosion> gExplosions = new ArrayList<Explosion>();
	private final Random gRandom = new Random();
	private final Paint gPaint = new Paint();

	private final Runnable gFrame = new Runnable() {
		@Override
		public void run() {
			invalidate();
			// onDraw removes expired explosions, so the loop stops on the first tick after the
			// list is empty.
			if (isAttachedToWindow() && !gExplosions.isEmpty()) {
				postDelayed(this, FRAME_DELAY);
			}
		}
	};

	public ExplosionField(Context pContext) {
		super(pContext);
	}

	/** 建立爆炸特效層並加在 activity 內容的最上層 (取代先前加入的特效層) */
	public static ExplosionField attach2Window(Activity pActivity) {
		ViewGroup root = (ViewGroup) pActivity.findViewById(Window.ID_ANDROID_CONTENT);
		// Walks backwards so that removeViewAt does not shift children that have not been checked
		// yet.
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			if (root.getChildAt(i) instanceof ExplosionField) {
				root.removeViewAt(i);
			}
		}
		ExplosionField field = new ExplosionField(pActivity);
		root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}

	/** 炸開 pView: 原 view 隱藏 (INVISIBLE), 碎片由其位置炸開。pShake, pRestore 不使用。 */
	public void explode(View pView, boolean pShake, boolean pRestore) {
		if (pView == null) {
			return;
		}
		int w = pView.getWidth();
		int h = pView.getHeight();
		// A view with no size yields no fragments, but it is still hidden below.
		if (w > 0 && h > 0) {
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			pView.draw(new Canvas(bitmap));
			int[] viewLoc = new int[2];
			int[] fieldLoc = new int[2];
			pView.getLocationInWindow(viewLoc);
			// Subtracting the field's own window position puts the fragments in field coordinates.
			getLocationInWindow(fieldLoc);
			gExplosions.add(new Explosion(bitmap, viewLoc[0] - fieldLoc[0], viewLoc[1] - fieldLoc[1]));
			// The Explosion constructor has already read every pixel color it needs, so the bitmap
			// can be released.
			bitmap.recycle();
			removeCallbacks(gFrame);
			postDelayed(gFrame, FRAME_DELAY);
			invalidate();
		}
		pView.setVisibility(View.INVISIBLE);
	}

	/** 清除所有進行中的爆炸 */
	public void clear() {
		gExplosions.clear();
		removeCallbacks(gFrame);
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(gFrame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = SystemClock.uptimeMillis();
		Iterator<Explosion> it = gExplosions.iterator();
		while (it.hasNext()) {
			Explosion e = it.next();
			// Progress runs from 0 to 1, measured from when this explosion was created.
			float t = (now - e.startTime) / (float) EXPLODE_TIME;
			if (t >= 1f) {
				it.remove();
				continue;
			}
			e.draw(canvas, t);
		}
	}

	//一次爆炸的碎片
	private class Explosion {
		final long startTime = SystemClock.uptimeMillis();
		final int count;
		final float[] x, y, vx, vy, size;
		final int[] color;

		Explosion(Bitmap pBitmap, int pLeft, int pTop) {
			int w = pBitmap.getWidth();
			int h = pBitmap.getHeight();
			// Example: a 300 x 150 view gives cell = max(2, 300 / 15) = 20, so 15 columns by 7
			// rows and up to 105 fragments.
			float cell = Math.max(2f, Math.max(w, h) / (float) GRID);
			int cols = Math.max(1, (int) (w / cell));
			int rows = Math.max(1, (int) (h / cell));
			List<int[]> parts = new ArrayList<int[]>();
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < cols; c++) {
					// Samples the center pixel of each cell, clamped inside the bitmap.
					int px = Math.min(w - 1, (int) ((c + 0.5f) * cell));
					int py = Math.min(h - 1, (int) ((r + 0.5f) * cell));
					int argb = pBitmap.getPixel(px, py);
					// Nearly transparent cells produce no fragment.
					if (Color.alpha(argb) < 16) {
						continue;
					}
					parts.add(new int[] { pLeft + px, pTop + py, argb });
				}
			}
			count = parts.size();
			x = new float[count];
			y = new float[count];
			vx = new float[count];
			vy = new float[count];
			size = new float[count];
			color = new int[count];
			float cx = pLeft + w / 2f;
			float cy = pTop + h / 2f;
			float reach = Math.max(w, h);
			for (int i = 0; i < count; i++) {
				int[] p = parts.get(i);
				x[i] = p[0];
				y[i] = p[1];
				color[i] = p[2];
				//由中心向外, 距離中心越遠飛得越遠, 另加亂數
				float dx = p[0] - cx;
				float dy = p[1] - cy;
				float len = (float) Math.sqrt(dx * dx + dy * dy);
				// A fragment at the center has no outward direction, so it gets a random one. The
				// added 0.001 keeps len above zero.
				if (len < 1f) {
					dx = gRandom.nextFloat() - 0.5f;
					dy = gRandom.nextFloat() - 0.5f;
					len = (float) Math.sqrt(dx * dx + dy * dy) + 0.001f;
				}
				// Total travel over the full second is 0.6 to 1.5 times the view's longer side.
				float speed = reach * (0.6f + gRandom.nextFloat() * 0.9f);
				vx[i] = dx / len * speed;
				// The upward bias makes fragments rise before the quadratic gravity term pulls
				// them down.
				vy[i] = dy / len * speed - reach * 0.3f;
				size[i] = cell * (0.5f + gRandom.nextFloat() * 0.6f);
			}
		}

		//t: 0~1 的進度
		void draw(Canvas canvas, float t) {
			// Total gravity drop after one second is 0.6 × field height, for example 1200 px on a
			// 2000 px field. 1000 is used before layout gives a height.
			float gravity = 1.2f * (getHeight() > 0 ? getHeight() : 1000) * 0.5f;
			int alpha = (int) (255 * (1f - t));
			for (int i = 0; i < count; i++) {
				float px = x[i] + vx[i] * t;
				float py = y[i] + vy[i] * t + gravity * t * t;
				float s = size[i] * (1f - t * 0.5f);
				gPaint.setColor(color[i]);
				// Combines the pixel's own alpha with the fade. An opaque pixel at t = 0.5 gets
				// 255 × 127 / 255 = 127.
				gPaint.setAlpha(Color.alpha(color[i]) * alpha / 255);
				canvas.drawRect(px - s / 2, py - s / 2, px + s / 2, py + s / 2, gPaint);
			}
		}
	}
}
