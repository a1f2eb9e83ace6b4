/*
 * Letterboxes a bitmap into a new ARGB bitmap of the requested size. It is scaled to fit inside
 * with its aspect ratio kept and centred, and the rest stays transparent.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 圖片大小調整。
 */
public class ImageChooseStyle {

	/**
	 * 傳回 pWidth x pHeight 的新圖: 保持比例縮放到框內並置中 (其餘透明); pStyle 不使用。
	 * pBitmap 為 null 或大小不正時傳回 pBitmap。
	 */
	public static Bitmap Adjust(Bitmap pBitmap, int pStyle, int pWidth, int pHeight) {
		if (pBitmap == null || pWidth <= 0 || pHeight <= 0 || pBitmap.getWidth() <= 0 || pBitmap.getHeight() <= 0) {
			return pBitmap;
		}
		// The smaller ratio makes the whole image fit, e.g. 200x100 into 100x100 gives scale 0.5,
		// drawn 100x50 with top = 25.
		float scale = Math.min((float) pWidth / pBitmap.getWidth(), (float) pHeight / pBitmap.getHeight());
		// Never below 1 px, so a very thin source still draws.
		int w = Math.max(1, Math.round(pBitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(pBitmap.getHeight() * scale));
		int left = (pWidth - w) / 2;
		int top = (pHeight - h) / 2;
		Bitmap output = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(pBitmap, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
		return output;
	}
}
