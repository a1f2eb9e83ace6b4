package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 由檔案讀取圖片。
 */
public class DecodeImage {

	/**
	 * 讀取 pPath 的圖片。pWidth, pHeight 為 0 時照原大小讀取; 否則以 2 的次方縮小讀取,
	 * 但不小於 pWidth x pHeight。檔案不存在或無法解碼時傳回 null。
	 */
	public static Bitmap decodeFile(String pPath, int pWidth, int pHeight) {
		if (pPath == null || !new File(pPath).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (pWidth > 0 && pHeight > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pPath, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			int sample = 1;
			while (options.outWidth / (sample * 2) >= pWidth && options.outHeight / (sample * 2) >= pHeight) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(pPath, options);
	}
}
