package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 圖片與位元組轉換。
 */
public class BitmapUtil {

	/** 位元組 (PNG / JPEG 等) 轉為圖片; null、空陣列或無法解碼時傳回 null */
	public static Bitmap bytesToBitmap(byte[] pBytes) {
		if (pBytes == null || pBytes.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(pBytes, 0, pBytes.length);
	}
}
