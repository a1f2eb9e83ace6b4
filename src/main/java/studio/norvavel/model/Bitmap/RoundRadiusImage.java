/*
 * Draws the bitmap through a shader into a new ARGB bitmap of the same size, as one rounded
 * rectangle, so the pixels cut off at the corners stay transparent.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 圖片圓角處理。
 */
public class RoundRadiusImage {

	/** 傳回四角裁成半徑 pRadius 像素圓角的新圖 (透明角); pBitmap 為 null 時傳回 null */
	public static Bitmap generateRoundRadius(Bitmap pBitmap, int pRadius) {
		if (pBitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(pBitmap.getWidth(), pBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP only matters outside the bitmap, and the rectangle never goes there since it
		// matches the bitmap's size.
		paint.setShader(new BitmapShader(pBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The radius is in pixels on both axes. A radius of half the shorter side gives fully
		// round ends.
		canvas.drawRoundRect(new RectF(0, 0, pBitmap.getWidth(), pBitmap.getHeight()), pRadius, pRadius, paint);
		return output;
	}
}
