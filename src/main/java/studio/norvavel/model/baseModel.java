/*
 * Holds static screen-inset values shared across screens, plus two helpers: one shows an HTML
 * message dialog with an OK button, and one opens the app store's publisher search for this
 * developer.
 */
package studio.norvavel.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.home.R;

/**
 * 共用基本資料與方法：畫面瀏海 / 底部導覽列高度、訊息對話框、開啟開發者全部程式頁面。
 */
public class baseModel {

	//瀏海高度 (API 35 以上且有瀏海時由首頁量測；沒有時為 0)
	public static int gCutoutHeight = 0;
	//畫面底部導覽列佔用的高度 (本程式視窗不延伸到導覽列下方，故為 0)
	public static int gBottomNavigatorHeight = 0;

	//開發者在商店的名稱 (中性預留值)
	private static final String PUBLISHER = "studio.norvavel";

	/**
	 * 顯示訊息對話框。message 為 HTML 文字，其中的 \n 視為換行；title 為 null 時不顯示標題。*/
	public static void showDialog(Context context, String title, String message) {
		// A null message becomes empty text; raw newlines are turned into br tags because HTML
		// rendering would otherwise fold them into spaces.
		String html = (message == null ? "" : message).replace("\n", "<br>");
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(Html.fromHtml(html))
				.setPositiveButton(context.getString(R.string.lib_home_button_ok), null);
		if (title != null) builder.setTitle(title);
		AlertDialog dialog = builder.create();
		dialog.show();
		// Runs after show(), because an AlertDialog creates its buttons only when first shown.
		CommonDialog.setDialogButtonImage(context, dialog);
	}

	/**
	 * 開啟商店中開發者全部程式的頁面 (type 目前只有 0：以開發者名稱搜尋)。*/
	public static void myViewAllApp(Activity activity, int type) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISHER));
		// A device without a store app throws ActivityNotFoundException; it is caught so the call
		// returns quietly.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			//沒有商店程式時不處理
		}
	}

}
