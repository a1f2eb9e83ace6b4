/*
 * Reads an image file at full size after checking that the path names an existing regular file.
 * Directories, missing paths and undecodable data all give null.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 由檔案讀取圖片。
 */
public class DecodeImage {

	/**
	 * 照原大小讀取 pPath 的圖片 (pWidth, pHeight 不使用)。檔案不存在或無法解碼時傳回 null。
	 */
	public static Bitmap decodeFile(String pPath, int pWidth, int pHeight) {
		if (pPath == null || !new File(pPath).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(pPath);
	}
}
