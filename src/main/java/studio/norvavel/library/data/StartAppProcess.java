/*
 * Moves from the launch screen to the home activity, handing the app settings over as intent
 * extras. It also gives ad areas a placeholder image to show until an ad loads.
 */
package studio.norvavel.library.data;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import studio.norvavel.library.home.R;

/**
 * 程式啟動處理：由啟動畫面帶著程式參數進入首頁，並提供廣告區的預設底圖。
 */
public class StartAppProcess {

	/**
	 * 啟動首頁程式並結束啟動畫面。
	 * 參數依序以 extras 傳給首頁：appTestMode, admobKeyword, admobNotShowScore, about, appPayment
	 * (與 typeProgram / mainProgram 讀取的名稱相同)。
	 */
	public static void run(Activity activity, Class<?> home, boolean appTestMode, String admobKeyword,
			int admobNotShowScore, String about, boolean appPayment) {
		Intent intent = new Intent(activity, home);
		intent.putExtra("appTestMode", appTestMode);				//是否測試模式
		intent.putExtra("admobKeyword", admobKeyword);				//廣告keyword
		intent.putExtra("admobNotShowScore", admobNotShowScore);	//不顯示廣告之分數標準
		intent.putExtra("about", about);							//關於說明文字
		intent.putExtra("appPayment", appPayment);					//是否購買付款
		activity.startActivity(intent);
		//啟動畫面不留在返回堆疊中
		activity.finish();
	}

	/**
	 * 廣告尚未載入時，廣告區顯示的預設底圖。*/
	public static void setAdMobBackground(ImageView imageView) {
		// FIT_XY stretches the placeholder to fill the ad area in both directions, ignoring its
		// aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.lib_home_ads_space);
	}

}
