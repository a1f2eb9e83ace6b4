/*
 * Runs a subclass's background work while a blocking progress dialog is shown: onPreExecute opens
 * the dialog on the UI thread and onPostExecute closes it through dismissWaitingDialog.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * 執行期間顯示等待對話框的非同步工作。子類別實作 doInBackground (可用 publishProgress 回到畫面執行緒)；
 * 覆寫 onPreExecute / onPostExecute 時須呼叫 super，對話框才會顯示 / 關閉。
 */
public abstract class WaitingDialog extends AsyncTask<String, String, String> {

	protected Activity gActivity;						//顯示對話框的畫面
	protected String gMessage;							//等待訊息
	/**
	 * Null until onPreExecute runs, and set back to null after dismissal.
	 */
	protected ProgressDialog gWaitingDialog = null;		//等待對話框

	public WaitingDialog(Activity activity, String message) {
		gActivity = activity;
		gMessage = message;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is indeterminate and not cancelable, so Back cannot close it; it stays until
		// onPostExecute runs.
		gWaitingDialog = ProgressDialog.show(gActivity, null, gMessage, true, false);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissWaitingDialog();
	}

	private void dismissWaitingDialog() {
		// The isShowing check skips a dialog that is already gone. The field is cleared either
		// way, so a second call does nothing.
		if (gWaitingDialog != null && gWaitingDialog.isShowing())
			gWaitingDialog.dismiss();
		gWaitingDialog = null;
	}

}
