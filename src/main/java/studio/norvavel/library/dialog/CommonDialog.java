/*
 * Builds the library's shared alert dialogs: a confirm-to-leave dialog, button backgrounds for a
 * dialog already on screen, and a prompt that can close itself after a delay. Each dialog that
 * ends up with buttons is shown first and only then styled through setDialogButtonImage, and
 * styling before show() would find no buttons.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import studio.norvavel.library.home.R;

/**
 * 共用對話框：返回確認、按鈕底圖、自動關閉的提示。
 */
public class CommonDialog {

	/**
	 * 確認是否離開目前畫面 (回到上一頁)。確定時清除 askClose[0] 並結束 activity。
	 * message 為 null 時顯示預設文字。*/
	public static void AppWillBeReturnHome(Activity activity, boolean[] askClose, String message) {
		// Passes a null listener, so confirming finishes the activity.
		AppWillBeReturnHome(activity, askClose, message, null);
	}

	/**
	 * 確認是否離開目前畫面。確定時清除 askClose[0]，再執行 listener；listener 為 null 時直接結束 activity。
	 * 取消只關閉對話框。message 為 null 時顯示預設文字。*/
	public static void AppWillBeReturnHome(final Activity activity, final boolean[] askClose, String message,
			final DialogInterface.OnClickListener listener) {
		if (message == null) message = activity.getString(R.string.lib_home_return_home_message);
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(activity.getString(R.string.lib_home_button_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is cleared before the listener or finish() runs, so the
						// caller's flag is already false by the time either one reacts.
						askClose[0] = false;
						if (listener != null)
							listener.onClick(dialog, which);
						else
							activity.finish();
					}
				})
				.setNegativeButton(activity.getString(R.string.lib_home_button_cancel), null)
				.create();
		dialog.show();
		setDialogButtonImage(activity, dialog);
	}

	/**
	 * 為已顯示的對話框按鈕套上底圖 (對話框顯示後按鈕才存在)。*/
	public static void setDialogButtonImage(Context context, AlertDialog dialog) {
		setButtonImage(dialog.getButton(DialogInterface.BUTTON_POSITIVE), R.drawable.lib_home_button_positive);
		setButtonImage(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), R.drawable.lib_home_button_negative);
		setButtonImage(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), R.drawable.lib_home_button_neutral);
	}

	private static void setButtonImage(Button button, int drawableId) {
		// getButton returns null for a button the dialog does not have, such as the neutral one in
		// these dialogs, so those buttons are skipped.
		if (button == null) return;
		button.setBackgroundResource(drawableId);
		button.setTextColor(0xFFFFFFFF);
	}

	/**
	 * 顯示提示，ms 毫秒後自動關閉；ms 為 0 時保留並顯示確定按鈕。
	 * iconId 為 0 時不顯示圖示；title 為 null 時不顯示標題。*/
	public static void Prompt(Context context, int iconId, String title, String message, long ms) {
		Prompt(context, iconId, title, message, 0, ms);
	}

	/**
	 * 同上，messageGravity 為 1 時訊息置中 (例如選單圖示長按的簡短說明)，0 時靠左。*/
	public static void Prompt(Context context, int iconId, String title, String message, int messageGravity, long ms) {
		if (message == null) message = context.getString(R.string.lib_home_prompt_default);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
		if (title != null) builder.setTitle(title);
		if (iconId != 0) builder.setIcon(iconId);
		// Any ms of 0 or less, negative values included, gets an OK button and stays open until
		// the user closes it.
		if (ms <= 0) builder.setPositiveButton(context.getString(R.string.lib_home_button_ok), null);
		final AlertDialog dialog = builder.create();
		// Touching outside lets the user close a timed prompt, which has no button, before its
		// time is up.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		if (messageGravity == 1) {
			// The message view exists only after show(), so the lookup comes after it; a null
			// result leaves the default alignment.
			TextView tv = dialog.findViewById(android.R.id.message);
			if (tv != null) tv.setGravity(Gravity.CENTER);
		}
		if (ms > 0) {
			//時間到自動關閉
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// The dialog may already be gone, closed by touch or back, so it is dismissed
					// only if it is still showing.
					if (dialog.isShowing()) dialog.dismiss();
				}
			}, ms);
		} else {
			setDialogButtonImage(context, dialog);
		}
	}

}
