/*
 * Static helpers for storage and image picking. They give a legacy folder path under external
 * storage and the app-specific external files folder, and open a system chooser that returns the
 * picked image to the caller's onActivityResult.
 */
package studio.norvavel.library.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * 檔案路徑與選取圖片。
 */
public class FileInfo {

	/**
	 * 舊版存放檔案的預設資料夾：外部儲存空間根目錄下的 folderName。*/
	public static String getDefaultPath(String folderName) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;
	}

	/**
	 * 程式可讀寫的外部資料夾 (裁切圖片暫存處)；沒有外部儲存空間時傳回 null。*/
	public static File getExternalAccessDir(Context context) {
		// getExternalFilesDir gives null when shared storage is not available.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) return null;
		// Returns null when the folder is missing and cannot be created.
		if (!dir.exists() && !dir.mkdirs()) return null;
		return dir;
	}

	/**
	 * 開啟選取圖片畫面，結果回到 activity 的 onActivityResult(requestCode)。*/
	public static void OpenChooseImageActivity(Activity activity, String title, int requestCode) {
		// GET_CONTENT with CATEGORY_OPENABLE limits choices to images that can be opened as a
		// stream.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
	}

}
