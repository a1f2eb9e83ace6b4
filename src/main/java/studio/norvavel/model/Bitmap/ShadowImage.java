/*
 * Builds a copy of a bitmap with a soft drop shadow, drawing a tinted alpha mask offset down and
 * right, then the original over it.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 圖片陰影處理。
 */
public class ShadowImage {

	/**
	 * 傳回加上右下方陰影的新圖: 寬高各加 pShadow 像素, 原圖在左上, 陰影為原圖外形的半透明黑色,
	 * 向右下偏移 pShadow 像素。pBitmap 為 null 時傳回 null, pShadow <= 0 時傳回原圖。
	 */
	public static Bitmap generateShadow(Bitmap pBitmap, int pShadow) {
		if (pBitmap == null || pShadow <= 0) {
			return pBitmap;
		}
		// The canvas grows by the offset on both axes, e.g. a 100x80 image with pShadow 5 gives
		// 105x85, leaving room for the shifted shadow.
		Bitmap output = Bitmap.createBitmap(pBitmap.getWidth() + pShadow, pBitmap.getHeight() + pShadow, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// extractAlpha keeps only the shape's transparency, so the paint colour below tints the
		// mask instead of copying the picture's pixels.
		Bitmap shape = pBitmap.extractAlpha();
		Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setColor(0x66000000);
		// The shadow is drawn first so the original, drawn next at 0,0, covers the overlapping
		// part.
		canvas.drawBitmap(shape, pShadow, pShadow, shadowPaint);
		shape.recycle();
		canvas.drawBitmap(pBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return output;
	}
}
