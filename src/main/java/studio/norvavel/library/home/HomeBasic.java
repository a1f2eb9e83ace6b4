/*
 * Builds a portrait, full-screen home page with a title, a Start button and an About button over a
 * configurable background, and controls the shared music player. onCreate reads the preference row
 * through the helper given to setupDB, then builds the view, applies the background and starts
 * music, in that order. Start launches the class given to setupDestClass with the launch extras
 * and preferences. When that activity returns, onActivityResult rereads preferences and redraws
 * the background. gSwitchToOtherActivity links onClick, onStop and onActivityResult, so music
 * keeps playing into the target and a second tap is ignored.
 */
package studio.norvavel.library.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.BitmapUtil;
import studio.norvavel.model.baseModel;

/**
 * 程式首頁的共用基礎：讀取啟動參數與偏好設定、顯示背景與音樂、「開始」進入目標程式 (帶著全部設定)、
 * 「關於」顯示說明文字。子類別於 super.onCreate 之前依序呼叫 getDefault、setupDB、setupDestClass。
 */
public abstract class HomeBasic extends Activity implements View.OnClickListener {

	//程式參數 (由 StartAppProcess 傳入)
	protected boolean gAppTestMode = false;							//是否測試模式
	protected String gAdMobKeyword = null;							//廣告keyword
	/**
	 * -1 is also what getDefault stores when the extra is absent.
	 */
	protected int gAdMobNotShowScore = -1;							//不顯示廣告之分數標準
	protected String gAbout = null;									//關於說明文字
	protected boolean gAppPayment = false;							//是否購買付款

	//資料庫
	protected String gAppName = null;								//App名稱
	protected String gPreferenceDB = null;							//資料庫名
	protected int gVersion = 1;										//資料庫版本 (versionCode)
	/**
	 * readPreference closes it after every read, and the next getReadableDatabase call reopens it.
	 */
	private SQLiteOpenHelper gDBAdapter = null;						//偏好設定資料庫
	private Class<?> gDestClass = null;								//「開始」進入的程式

	//偏好設定 (預設值與 typeProgram / mainProgram 相同)
	protected int gBackgroundType = 1;								//背景樣式
	/**
	 * Element 0 holds the value. These same array objects are handed to
	 * WallpaperProcess.changeBackgroundType, and element 0 is what goes into the Start intent.
	 */
	protected final int[] gBackgroundAlpha = {180};					//背景透明度
	protected final int[] gBackgroundAlphaMarkColor = {1};			//背景透明度上色顏色
	protected int gMusicType = 2;									//音樂類別
	protected int gSoundEnable = 1;									//音效選擇，0:不啟動音效，1:啟動音效
	protected boolean gVoiceSupportFlag = false;					//程式是否支援語音
	protected int gPlayerVoiceEnable = 0;							//遊戲中是否聽到叫牌聲音，0: 不啟動，1: 啟動
	protected int gSakuraEnable = 0;								//是否啟用櫻花效果
	protected int gSnowEnable = 0;									//是否啟用落雪效果
	protected int gSnowAutoStartYear = 2012;						//自動啟用落雪效果年限
	protected int gChineseNewYearAutoStartYear = 2012;				//自動啟用燃放鞭炮效果年限
	protected int gSwitchAnimator = 1;								//切換畫面動畫 0:無 1:縮放淡出 2:滑動淡出
	protected int gAdsCoverType = 0;								//廣告遮蓋原則

	//元件
	private LinearLayout mainLayout = null;
	private Button startButton = null;
	private Button aboutButton = null;

	//已進入目標程式 (避免重複開啟，並讓音樂在切換時繼續播放)
	private boolean gSwitchToOtherActivity = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//全螢幕；Android P(API 28)起設定 layoutInDisplayCutoutMode
		Window window = getWindow();
		// Window flags and the cutout mode are set before any content view exists.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		// requestWindowFeature must come before setContentView, which setMainView calls; the
		// framework rejects it afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//瀏海高度
		measureCutout();

		//偏好設定
		readPreference();

		//畫面
		setMainView();
		// This needs mainLayout from setMainView and gBackgroundType from readPreference, which is
		// why these calls come in this order.
		changeBackgroundType(false);

		//音樂
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The music type used here was just loaded by readPreference.
		MyMusic.playMusic(this, gMusicType);
	}

	/**
	 * 回到首頁時恢復播放音樂*/
	@Override
	protected void onStart() {
		super.onStart();
		// Resumes what onStop paused. A player that is already playing or null is left alone.
		if (MyMusic.mp != null && !MyMusic.mp.isPlaying())
			MyMusic.mp.start();
	}

	/**
	 * 離開首頁時儲存偏好設定*/
	@Override
	protected void onPause() {
		super.onPause();
		savePreference();
	}

	/**
	 * 程式被隱藏時暫停音樂 (進入目標程式或結束時不暫停)*/
	@Override
	protected void onStop() {
		// Pausing is skipped when the target activity is opening, so music carries on there, and
		// when finishing, because onDestroy stops the player.
		if (!gSwitchToOtherActivity && !isFinishing())
			if (MyMusic.mp != null && MyMusic.mp.isPlaying())
				MyMusic.mp.pause();
		super.onStop();
	}

	/**
	 * 結束首頁 (結束程式) 時停止音樂*/
	@Override
	protected void onDestroy() {
		// The shared player is released only when the activity is truly finishing. Setting it to
		// null lets the null checks in onStart and onStop skip it.
		if (isFinishing() && MyMusic.mp != null) {
			MyMusic.mp.stop();
			MyMusic.mp.release();
			MyMusic.mp = null;
		}
		super.onDestroy();
	}

	/**
	 * 由目標程式返回：重新讀取偏好設定 (遊戲已儲存自己的設定) 並更新背景。*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing the flag re-enables Start and lets onStop pause music again.
		gSwitchToOtherActivity = false;
		readPreference();
		//是否有增加或修改自訂背景：強制重畫
		boolean backgroundNewCustom = (data != null) && data.getBooleanExtra("backgroundNewCustom", false);
		changeBackgroundType(backgroundNewCustom);
	}

	/**
	 * 由intent取得程式參數，並依程式名稱設定資料庫名 (sampleuser_ + App名稱) 與版本 (versionCode)*/
	protected void getDefault() {
		// Missing extras leave the defaults false, null and -1.
		gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
		gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
		gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);
		gAbout = getIntent().getStringExtra("about");
		gAppPayment = getIntent().getBooleanExtra("appPayment", false);

		//套件名稱倒數第二段，例如 "studio.norvavel.iPokerTenHalf.free" 為 "iPokerTenHalf"
		gAppName = getPackageName().substring(0, getPackageName().lastIndexOf("."));
		// The first step drops the last segment, and this keeps what follows the new last dot. The
		// package name needs at least one dot for the first substring call.
		gAppName = gAppName.substring(gAppName.lastIndexOf(".") + 1);
		try {
			// If the lookup throws, gVersion stays at its default of 1.
			gVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			//維持版本 1
		}
		gPreferenceDB = "sampleuser_" + gAppName;
	}

	/**
	 * 設定偏好設定資料庫 (讀取 preferenceSetup 表格)*/
	protected void setupDB(SQLiteOpenHelper dbAdapter) {
		// Must be set before super.onCreate, because onCreate reads preferences through this
		// helper; with null, readPreference keeps every default.
		gDBAdapter = dbAdapter;
	}

	/**
	 * 設定「開始」進入的程式*/
	protected void setupDestClass(Class<?> destClass) {
		// With null, the Start button does nothing.
		gDestClass = destClass;
	}

	/**
	 * 儲存偏好設定。首頁本身不改變設定，寫入由子類別以程式自己的資料庫類別完成 (覆寫並呼叫 super)。*/
	protected void savePreference() {
		//基本類別無資料需寫入
	}

	/**
	 * 讀取偏好設定；沒有資料列或欄位時保留原值*/
	private void readPreference() {
		// Without a helper, every preference keeps its current value.
		if (gDBAdapter == null) return;
		// Only the first row is read, and each column falls back to its current value through
		// getInt.
		Cursor cur = gDBAdapter.getReadableDatabase().rawQuery("select * from preferenceSetup", null);
		if (cur.moveToFirst()) {
			gBackgroundType = getInt(cur, "background_type", gBackgroundType);
			gBackgroundAlpha[0] = getInt(cur, "background_alpha", gBackgroundAlpha[0]);
			gBackgroundAlphaMarkColor[0] = getInt(cur, "background_alpha_mark_color", gBackgroundAlphaMarkColor[0]);
			gMusicType = getInt(cur, "music_type", gMusicType);
			gSoundEnable = getInt(cur, "sound_enable", gSoundEnable);
			//不支援語音時維持不啟動
			if (gVoiceSupportFlag)
				gPlayerVoiceEnable = getInt(cur, "voice_enable", gPlayerVoiceEnable);
			gSakuraEnable = getInt(cur, "sakura_enable", gSakuraEnable);
			gSnowEnable = getInt(cur, "snow_enable", gSnowEnable);
			gSnowAutoStartYear = getInt(cur, "snow_start_year", gSnowAutoStartYear);
			gChineseNewYearAutoStartYear = getInt(cur, "ch_new_year_start_year", gChineseNewYearAutoStartYear);
			gSwitchAnimator = getInt(cur, "switch_animator", gSwitchAnimator);
			gAdsCoverType = getInt(cur, "cover_ads_type", gAdsCoverType);
		}
		cur.close();
		//自訂背景 (17)：載入存於 pic_seq -21 的圖片；沒有圖片時維持原值
		if (gBackgroundType == 17) {
			// The first cursor is already closed, so the variable can be reused for the image
			// query.
			cur = gDBAdapter.getReadableDatabase().rawQuery("select pic_image from preferenceSetupCustomPic where pic_seq = ?", new String[]{"-21"});
			// No row or a null blob gives a null bitmap, and the previous custom drawable stays in
			// place.
			Bitmap bitmap = cur.moveToFirst() && !cur.isNull(0) ? BitmapUtil.bytesToBitmap(cur.getBlob(0)) : null;
			if (bitmap != null)
				WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(), bitmap);
			cur.close();
		}
		// Closed only after both queries, because each of them goes through this helper's
		// database.
		gDBAdapter.close();
	}

	/**
	 * 欄位值；欄位不存在或為 null 時傳回 defaultValue*/
	private static int getInt(Cursor cur, String column, int defaultValue) {
		// getColumnIndex returns -1 for a column the table lacks.
		int index = cur.getColumnIndex(column);
		if (index < 0 || cur.isNull(index)) return defaultValue;
		return cur.getInt(index);
	}

	/**
	 * API 35 起量測瀏海高度 (其他版本或沒有瀏海時為 0)*/
	private void measureCutout() {
		// On lower versions this method leaves baseModel.gCutoutHeight as it is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayCutout cutout = (display == null) ? null : display.getCutout();
			// getSafeInsetTop is the top inset in pixels that content must avoid.
			baseModel.gCutoutHeight = (cutout == null) ? 0 : cutout.getSafeInsetTop();
		}
	}

	/**
	 * 首頁畫面：程式名稱、「開始」、「關於」*/
	private void setMainView() {
		// Pixels per dp; at density 3 this is 3.0.
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

		mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER);

		TextView titleView = new TextView(this);
		// The title is the application label from the manifest.
		titleView.setText(getApplicationInfo().loadLabel(getPackageManager()));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
		titleView.setTextColor(Color.BLACK);
		titleView.setShadowLayer(5.0F, 0.0F, 0.0F, Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.bottomMargin = (int) (40 * dp);
		mainLayout.addView(titleView, titleParams);

		startButton = new Button(this);
		startButton.setText(getString(R.string.home_start));
		startButton.setOnClickListener(this);
		mainLayout.addView(startButton, buttonParams(dp));

		aboutButton = new Button(this);
		aboutButton.setText(getString(R.string.home_about));
		aboutButton.setOnClickListener(this);
		mainLayout.addView(aboutButton, buttonParams(dp));

		setContentView(mainLayout);
	}

	private static LinearLayout.LayoutParams buttonParams(float dp) {
		// Buttons are 200 dp wide with a 12 dp gap above, for example 600 px and 36 px at density
		// 3.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (200 * dp), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (12 * dp);
		return params;
	}

	/**
	 * 更換背景；選定樣式同時記在 WallpaperProcess.gBackgroundTypeReturnValue (遊戲畫面由此取得目前樣式)*/
	private void changeBackgroundType(boolean forceRefresh) {
		// Stored before the call, so the stored value matches the style being drawn.
		WallpaperProcess.gBackgroundTypeReturnValue = gBackgroundType;
		WallpaperProcess.changeBackgroundType(this, mainLayout, gBackgroundType, gBackgroundAlpha,
				gBackgroundAlphaMarkColor, forceRefresh, false);
	}

	/**
	 * 按鍵被按下時事件處理*/
	@Override
	public void onClick(View v) {
		if (v == startButton) {
			// A second tap before returning is ignored, and so is a tap when no destination is
			// set.
			if (gSwitchToOtherActivity || gDestClass == null) return;
			// Set before the launch, so the onStop that follows does not pause the music.
			gSwitchToOtherActivity = true;
			Intent intent = new Intent(this, gDestClass);
			//程式參數
			intent.putExtra("appTestMode", gAppTestMode);
			intent.putExtra("appPayment", gAppPayment);
			intent.putExtra("admobKeyword", gAdMobKeyword);
			intent.putExtra("admobNotShowScore", gAdMobNotShowScore);
			//偏好設定
			intent.putExtra("musicType", gMusicType);
			intent.putExtra("soundEnable", gSoundEnable);
			intent.putExtra("voiceEnable", gPlayerVoiceEnable);
			intent.putExtra("sakuraEnable", gSakuraEnable);
			intent.putExtra("snowEnable", gSnowEnable);
			intent.putExtra("snowStartYear", gSnowAutoStartYear);
			intent.putExtra("chNewYearStartYear", gChineseNewYearAutoStartYear);
			intent.putExtra("switchAnimator", gSwitchAnimator);
			intent.putExtra("coverAdsType", gAdsCoverType);
			intent.putExtra("backgroundType", gBackgroundType);
			intent.putExtra("backgroundAlpha", gBackgroundAlpha[0]);
			intent.putExtra("backgroundAlphaMarkColor", gBackgroundAlphaMarkColor[0]);
			// onActivityResult handles any request code, so 0 needs no matching. The transition
			// overrides below apply because they follow this call directly, and a gSwitchAnimator
			// of 0 keeps the default transition.
			startActivityForResult(intent, 0);
			//pendingTransition
			if (gSwitchAnimator == 1)
				overridePendingTransition(R.anim.scale_zoom_alpha_in, R.anim.no_animation);
			else if (gSwitchAnimator == 2)
				overridePendingTransition(R.anim.slide_left_in, R.anim.no_animation);
		} else if (v == aboutButton) {
			// gAbout is null when the launching intent had no "about" extra.
			baseModel.showDialog(this, getString(R.string.home_about), gAbout);
		}
	}

}
