/*
 * Shows a full-screen portrait menu where the player picks one of two card games or reads a game's
 * rules, then launches the game activity with the settings this screen received. getDefault reads
 * the settings from the starting intent. A pick copies them field by field into the game intent,
 * and onActivityResult takes the returned values to refresh the background, snow and sakura.
 * gSwitchToOtherActivity blocks a second launch while the game is open, and both it and gCloseFlag
 * stop onStop from pausing the music. onCreate reads the settings and measures the screen before
 * building views, because the effect overlays need the effect flags and the sizes.
 */
package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class typeProgram extends Activity implements View.OnClickListener {
	
	private String gAdMobKeyword = null;									//廣告keyword
	private boolean gCloseFlag = false;										//是否按下返回鍵離開
	/**
	 * Read from the intent and only forwarded to the game activity; it is never checked here.
	 */
	private int gAdMobNotShowScore;											//不顯示廣告之分數標準
	private int gBackgroundType = 1;										//背景樣式
	/**
	 * Kept in one-element arrays and passed as arrays to WallpaperProcess; this class only reads
	 * or writes index 0.
	 */
	private final int[] gBackgroundAlpha = {180};							//背景透明度
	private final int[] gBackgroundAlphaMarkColor = {1};					//背景透明度上色顏色
	/**
	 * Filled from the game's result and handed back to the caller in finish().
	 */
	private boolean gBackgroundNewCustom = false;							//是否有增加或修改機台背景名稱
	private int gMusicType = 2;												//音樂類別
	private int gScreenWidth;												//現在適用程序螢幕寬度
	private int gScreenHeight;												//現在適用程序螢幕高度
	private int gAvailableWidth;											//實際遊戲主體可使用區域之寬
	private int gAvailableHeight;											//實際遊戲主體可使用區域之高
	protected SakuraEffect sakuraView = null;								//背景櫻花落下效果
	protected int gSakuraEnable = 0;										//是否啟用櫻花效果
	protected SnowEffect se = null;											//背景落雪效果
	protected int gSnowEnable = 0;											//是否啟用落雪效果
	/**
	 * These year defaults are overwritten by getDefault, which falls back to the same value when
	 * the extra is absent.
	 */
	protected int gSnowAutoStartYear = 2012;								//自動啟用落雪效果年限
	private int gChineseNewYearAutoStartYear = 2012;						//自動啟用燃放鞭炮效果年限
	/**
	 * The field starts at 1, but getDefault falls back to 0 when the extra is absent, and 0
	 * selects no custom transition in finish() or onClick.
	 */
	private int gSwitchAnimator = 1;										//切換畫面動畫
	private int gAdsCoverType = 0;											//廣告遮蓋原則
	
	/**
	 * Built during field initialisation with this activity as base, and used only as the themed
	 * context for the rules dialogs.
	 */
	private ContextThemeWrapper cts = 
		new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);	//dialog面板使用
	
	private boolean gAppTestMode;											//是否測試模式
	private boolean gAppPayment;											//是否購買付款
	private int gPlayerVoiceEnable = 0;										//遊戲中玩家是否喜歡聽到叫牌系統聲音，0: 不啟動，1: 啟動
	private int gSoundEnable = 1;											//音效選擇，0:不啟動音效，1:啟動音效
	
	/**
	 * The maximum number of streams SoundPool may play at once.
	 */
	private static final int SOUND_COUNT = 1;								//音效數
	protected SoundPool soundPool;											//音效播放器
	/**
	 * Key 0 holds the sound ID of the button click loaded in initialData.
	 */
	protected HashMap<Integer, Integer> soundPoolMap;						//音效播放選擇集
	
	//元件
	private LinearLayout mainLayout = null;
	private ImageView type10Image = null;
	private ImageView type21Image = null;
	private Button rule10Button = null;
	private Button rule21Button = null;

	//離開主程式之旗標值
	protected boolean gSwitchToOtherActivity = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//基本參數
		getDefault();

		//全螢幕；Android P(API 28)起設定 LayoutParams.layoutInDisplayCutoutMode
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		// Window features must be requested before setContentView, which initial() reaches through
		// setMainView, so this call has to stay ahead of initial().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//方向設定(disable orientation)
		setupOrientation();

		//初始元件
		initial();
		
		//畫面背景
		changeBackgroundType(gBackgroundType, false);
	}
	
	/**
	 * Orientation is locked to portrait in setupOrientation, so a configuration change needs no
	 * layout work.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		//不進行任何事
	}	
	
	
	/**
	 * 啟動時恢復播放音樂*/
	@Override
	protected void onStart() {
		// Resumes the shared music player, if one exists, whenever the screen becomes visible
		// again.
		if (MyMusic.mp != null)
			MyMusic.mp.start();
		super.onStart();
	}

	/**
	 * 停止背景音樂之播放*/
	@Override
	protected void onStop() {
		// Pauses only on a real leave: not after back was pressed and not while the game activity
		// is in front, so the music carries over to the game.
		if (!gCloseFlag)
			if (!gSwitchToOtherActivity)
				if (MyMusic.mp != null)
					if (MyMusic.mp.isPlaying())
						MyMusic.mp.pause();
		super.onStop();
	}
	
	/**
	 * 按下返回鍵時設定結束旗標*/
	@Override
	public void onBackPressed() {
		// Marks a deliberate exit so onStop leaves the music alone.
		if (!gCloseFlag) gCloseFlag = true;
		super.onBackPressed();
	}

	/**
	 * 結束時回傳背景設定結果*/
	@Override
	public void finish() {
		// The caller receives RESULT_OK with backgroundNewCustom every time this activity
		// finishes.
		Intent intent = new Intent();
		intent.putExtra("backgroundNewCustom", gBackgroundNewCustom);
		setResult(RESULT_OK, intent);
		// The exit animation is set after super.finish(); value 1 zooms out, 2 slides right, and
		// any other value keeps the default transition.
		super.finish();
		//pendingTransition
		if (gSwitchAnimator == 1) 
			overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
		else if (gSwitchAnimator == 2)
			overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
	}

	/**
	 * 離開程式*/
	@Override
	protected void onDestroy() {
		// Stops both effect overlays and frees the SoundPool's native resources before the
		// activity goes away.
		if (se != null) se.setSnowDisabled();
		if (sakuraView != null) sakuraView.setSakuraDisabled();
		if (soundPool != null) soundPool.release();
		super.onDestroy();
	}
	

	/**
	 * 設定顯示程序的螢幕方向
	 */
	private void setupOrientation() {
		
		//- 禁止方向變動(disable orientation)：
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);				//將螢幕方向宣告為直式，不允許其他方向運作

		//取得螢幕大小
		DisplayMetrics dm = new DisplayMetrics();   
        WindowManager windowManager = getWindowManager();   
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
     	// For example, a 1920x1080 landscape reading gives width 1080 and height 1920 after the
     	// swap, so later sizes always assume portrait.
     	gScreenWidth = dm.widthPixels;
     	gScreenHeight = dm.heightPixels;
     	if (gScreenWidth > gScreenHeight) {
     		//將螢幕方向宣告為直式，並在另一方向運作時，將物件座標做調整
     		gScreenWidth = gScreenHeight;
     		gScreenHeight = dm.widthPixels;
     	}
		//計算實際遊戲卡片區域
		int bdWidth = (int) (25 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		gAvailableWidth = gScreenWidth;
		// The margin is reserved below API 35 or when no cutout height is recorded; otherwise it
		// is 0.
		int cutoutReserve = (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM
				|| baseModel.gCutoutHeight <= 0) ? bdWidth : 0;
		// Example on API 35: height 1920, cutout 90 and navigation 126 give 1920-90-0-126 = 1704
		// px for the effect overlays.
		gAvailableHeight = gScreenHeight
				- baseModel.gCutoutHeight
				- cutoutReserve
				- baseModel.gBottomNavigatorHeight;
	}

	
	//***自我程式創造***//
	
	/**
	 * 除了方向設定以外，其他是project所要得初始設定值*/
	private void initial() {
		// The layout must be inflated before initialView looks up its child views.
		setMainView();
		
		initialData();
		initialView();
		
		//設定音量控制模式
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        //建立google服務連結
        MyGameServices.initialGameService(this);
	}
	
	/**
	 * 設定主體顯示面板*/
	private void setMainView() {
		// Inflated without a parent, so the layout has no root parameters until setContentView
		// attaches it.
		mainLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.type_layout, null);
		setContentView(mainLayout);
	}

	/**
	 * 初始資料*/
	private void initialData() {
		// load returns the sound ID at once while decoding continues, so a click just after start
		// may play nothing.
		soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(0, soundPool.load(this, studio.norvavel.library.home.R.raw.button_click, 1));
	}
	
	/**
	 * 初始顯示資料*/
	private void initialView() {
		// Both images and both rule buttons send their clicks to onClick, which tells them apart
		// by reference.
		type10Image = findViewById(R.id.type10Image);
		type10Image.setOnClickListener(this);
		type21Image = findViewById(R.id.type21Image);
		type21Image.setOnClickListener(this);
		rule10Button = findViewById(R.id.rule10Button);
		rule10Button.setOnClickListener(this);
		rule21Button = findViewById(R.id.rule21Button);
		rule21Button.setOnClickListener(this);

       	//落雪效果面板
    	se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 80, gSnowEnable == 1, true);
       	//櫻花效果面板
    	sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight, gSakuraEnable == 1);
    	
    	// The overlays are added on top of the main layout, with sakura last so that it draws
    	// above the snow. Exceptions are swallowed so that a failed overlay does not stop the menu
    	// from opening.
    	if (se != null)
    		try {
    			addContentView(se, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    		} catch (Exception e) {
    			//忽略錯誤
    		}
    	if (sakuraView != null)
    		try {
    			addContentView(sakuraView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    		} catch (Exception e) {
    			//忽略錯誤
    		}
	}
	
	/**
	 * 由intent取得程式參數*/
	private void getDefault() {
		//admob keyword
		gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
		//是否廣告測試模式
		gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
		//是否購買付款
		gAppPayment = getIntent().getBooleanExtra("appPayment", false);
		//admob 不顯示廣告之分數標準
		gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);

		//音樂種類
		gMusicType = getIntent().getIntExtra("musicType", 2);
		//音效選擇
		gSoundEnable = getIntent().getIntExtra("soundEnable", 0);
		//遊戲中玩家是否喜歡聽到叫牌系統聲音
		gPlayerVoiceEnable = getIntent().getIntExtra("voiceEnable", 0);
		//是否櫻花(sakura)效果
		gSakuraEnable = getIntent().getIntExtra("sakuraEnable", 0);
		//是否落雪(snow)效果
		gSnowEnable = getIntent().getIntExtra("snowEnable", 0);
		//自動啟用落雪效果年限，預設為2012年
		gSnowAutoStartYear = getIntent().getIntExtra("snowStartYear", 2012);
		//自動啟用燃放鞭炮效果年限，預設為2012年
		gChineseNewYearAutoStartYear = getIntent().getIntExtra("chNewYearStartYear", 2012);
		//切換畫面動畫
		gSwitchAnimator = getIntent().getIntExtra("switchAnimator", 0);
		//廣告遮蓋原則
		gAdsCoverType = getIntent().getIntExtra("coverAdsType", 0);
		
		//背景樣式
		gBackgroundType = getIntent().getIntExtra("backgroundType", 1);
		//背景透明度
		gBackgroundAlpha[0] = getIntent().getIntExtra("backgroundAlpha", 180);
		//背景透明度上色顏色
		gBackgroundAlphaMarkColor[0] = getIntent().getIntExtra("backgroundAlphaMarkColor", 1);
	}

	
	////////////////////////////////////////////
	////////來自 WallpaperProcess: begin////////
	////////////////////////////////////////////
	
	/**
	 * 更換背景*/
	private void changeBackgroundType(int type, boolean forceRefresh) {
		// Stores the type first so that later comparisons in onActivityResult use the value now
		// shown.
		gBackgroundType = type;
		WallpaperProcess.changeBackgroundType(this, mainLayout, gBackgroundType, gBackgroundAlpha, 
				gBackgroundAlphaMarkColor, forceRefresh, false);
	}

	////////////////////////////////////////////
	////////來自 WallpaperProcess: end////////
	////////////////////////////////////////////
	



	

	/**
	 * 按鍵被按下時事件處理*/
	@Override
	public void onClick(View v) {
	    //音效
	    if (gSoundEnable == 1)
	    	soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
		
		// When sound is on, the click sound plays for every click, even one ignored by the launch
		// guard.
		if (v == type10Image || v == type21Image) {
			if (!gSwitchToOtherActivity) {
				Intent intent = new Intent(this, mainProgram.class);
				// The flag is set before the launch, so a second quick tap finds it set and starts
				// no second game.
				gSwitchToOtherActivity = true;
				//程式參數
				intent.putExtra("appTestMode", gAppTestMode);
				intent.putExtra("appPayment", gAppPayment);
				intent.putExtra("admobKeyword", gAdMobKeyword);
				intent.putExtra("admobNotShowScore", gAdMobNotShowScore);
				intent.putExtra("musicType", gMusicType);
				intent.putExtra("backgroundType", gBackgroundType);
				intent.putExtra("backgroundAlpha", gBackgroundAlpha[0]);
				intent.putExtra("backgroundAlphaMarkColor", gBackgroundAlphaMarkColor[0]);
				intent.putExtra("sakuraEnable", gSakuraEnable);
				intent.putExtra("snowEnable", gSnowEnable);
				intent.putExtra("snowStartYear", gSnowAutoStartYear);
				intent.putExtra("chNewYearStartYear", gChineseNewYearAutoStartYear);
				intent.putExtra("soundEnable", gSoundEnable);
				intent.putExtra("voiceEnable", gPlayerVoiceEnable);
				intent.putExtra("switchAnimator", gSwitchAnimator);
				intent.putExtra("coverAdsType", gAdsCoverType);
				// 0 for type10Image and 1 for type21Image; every other setting is passed through
				// unchanged.
				intent.putExtra("gameType", (v == type10Image) ? 0 : 1);	//遊戲類別
				// Request code 0; the game's returned intent arrives in onActivityResult.
				startActivityForResult(intent, 0);
				//pendingTransition
				if (gSwitchAnimator == 1) 
					this.overridePendingTransition(studio.norvavel.library.home.R.anim.scale_zoom_alpha_in, studio.norvavel.library.home.R.anim.no_animation);
				else if (gSwitchAnimator == 2)
					this.overridePendingTransition(studio.norvavel.library.home.R.anim.slide_left_in, studio.norvavel.library.home.R.anim.no_animation);
			}
		}else if (v == rule10Button) {
			// The message uses HTML font tags for colour and states the 10.5-point limit, with J,
			// Q and K worth 0.5.
			baseModel.showDialog(cts, "遊戲規則", 
					"\n撲克牌點數的總和不能超過 <font color='#FF0000'>10.5</font> 點，且點數<font color='#FF0000'>總和也不能小於莊家</font>，" +
					"這樣，你就會是贏家了。\n\n其中，<font color='#0000FF'>J, Q, K</font> 牌點數為 <font color='#FF0000'>0.5</font> 點，" +
					"\n\n其他牌的點數與其號碼相同。\n");
		}else if (v == rule21Button) {
			// Same layout as the other rules dialog, but with a 21-point limit, J, Q and K worth
			// 10 and A worth 1 or 11.
			baseModel.showDialog(cts, "遊戲規則", 
					"\n撲克牌點數的總和不能超過 <font color='#FF0000'>21</font> 點，且點數<font color='#FF0000'>總和也不能小於莊家</font>，" +
					"這樣，你就會是贏家了。\n\n其中，<font color='#0000FF'>J, Q, K</font> 牌點數為 <font color='#FF0000'>10</font> 點，" +
					"\n\n<font color='#0000FF'>A</font> 牌點數可為 <font color='#FF0000'>1</font> 點或 <font color='#FF0000'>11</font> 點，" +
					"\n\n其他牌的點數與其號碼相同。\n");
		}
	}

	/**
	 * 由遊戲畫面返回時更新設定*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		//依intent回傳內容更新資料
		gBackgroundNewCustom = intent.getBooleanExtra("backgroundNewCustom", false);
		// A missing extra gives 0, which turns that effect off.
		gSakuraEnable = intent.getIntExtra("sakuraEnable", 0);
		gSnowEnable = intent.getIntExtra("snowEnable", 0);
		// Cleared so that a new launch is allowed and onStop can pause the music again.
		gSwitchToOtherActivity = false;

		//畫面背景恢復
		if (WallpaperProcess.gBackgroundTypeReturnValue != gBackgroundType || 
			(WallpaperProcess.gBackgroundTypeReturnValue == 17 && gBackgroundNewCustom)) {
			gBackgroundType = WallpaperProcess.gBackgroundTypeReturnValue;
			// forceRefresh is true so the wallpaper is rebuilt even if WallpaperProcess would
			// otherwise keep the current one.
			changeBackgroundType(WallpaperProcess.gBackgroundTypeReturnValue, true);
		}
		// Applies the returned effect flags to the running overlays without recreating them.
		if (se != null) {
			if (gSnowEnable == 1) se.setSnowEnabled();
			else se.setSnowDisabled();
		}
		if (sakuraView != null) {
			if (gSakuraEnable == 1) sakuraView.setSakuraEnabled();
			else sakuraView.setSakuraDisabled();
		}
		// The platform handler runs only after all local state has been refreshed.
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
