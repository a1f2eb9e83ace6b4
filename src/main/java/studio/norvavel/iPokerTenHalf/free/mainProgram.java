package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.FireworkLayout;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener {

	private int gPlayer= 0;

	private static final int SOUND_COUNT=7;

	private int gGameType= 0;				//遊戲類型

	private String gAppName = null;	// App名稱
	private int gVersion = 1;
	private String gPreferenceDB = null;	// 資料庫名
	private int uCropType= 0;				// 裁圖類型
	private ImageView gFace= null;
	private Bitmap gFaceBitmap= null;
	private TextView gCutoutTextViewL= null;
	private TextView gCutoutTextViewR= null;

	private String gAdMobKeyword= null, gAdMobKeywordDate= null, gAdMobKeywordUrl= "";
	private int gAdMobInterstitialShowFlag= 0, gAdMobWidth = 0;
	private int gAdMobNotShowScore;
	private boolean gShowAdsAfterLoadedFlag;

	private boolean gAppPayment;
	private boolean gAppTestMode;

	private float px= 1;
	private int g_time = 0;

	/**
	 * A one-element array is passed by reference, so a value the close dialog writes into it is
	 * seen here, in onStop and in the next back press.
	 */
	private final boolean[] gAskCloseFlag = new boolean[]{true};
	private final int gFreeLimitTime= 99999;

	private int gBackgroundType= 1;
	private final int gBackgroundAlpha[]= new int[]{180};
	private final int gBackgroundAlphaMarkColor[]= new int[]{1};
	private boolean gBackgroundNewCustom=false;

	private int gMusicType= 2;

	private SakuraEffect sakuraView= null;
	private int gSakuraEnable= 0;	//是否要用櫻花效果

	private SnowEffect se= null;
	private int gSnowEnable= 0;
	private int gSnowAutoStartYear= 2012;
	private int gChineseNewYearAutoStartYear= 2012;

	private int gSwitchAnimator= SWITCH_ANIMATOR_ZOOMALPHAOUT;		// 全域轉換動畫效果操作設定參數
	private static final int SWITCH_ANIMATOR_NO_ANIMATION= 0;
	private static final int SWITCH_ANIMATOR_ZOOMALPHAOUT= 1;
	private static final int SWITCH_ANIMATOR_SLIDERIGHTALPHAOUT= 2;

	// 廣告遮蓋類型,決定可用高度要再扣除多少
	private int gAdsCoverType= 0;

	private static final int OLD_FILES_TO_BLOB_AND_SAVE_TO_DB= 1;

	private int gOldFilesToBlobAndSaveToDb = OLD_FILES_TO_BLOB_AND_SAVE_TO_DB;

	private ContextThemeWrapper cts= new ContextThemeWrapper(mainProgram.this,android.R.style.Theme_Holo_Light);
	private DrawerLayout slideMenuLayout;
	private ListView slideMenuList;

	private ImageView peopleImage;

	private String gAdMobRewardKeyword= null;
	private int gAdMobRewardNum= 0, gAdMobRewardTotalCnt= 0;
	private ProgressDialog gAdsLoadingProgressDialog= null;

	private InterstitialAd mInterstitialAd;
	private RewardedAd mRewardedAd;

	private int gIsScore= 1, gStartScore= 100, gMaxScore= 100, gCurrentScore= 100, gAddScore= 0;

	private TextView gTvAddScore= null, gTvNewScore= null;
	private ImageView gRewardImage= null;

	private TextView gTvUserInfo= null, gTvComputerInfo= null;

	private int gComputerNum= 1;
	private List<Integer> gPageCustomSeqList= new ArrayList<>();

	private int gPageCustomType= 0;
	private boolean gFirstOomError= true;

	private int gThrowCardNum= 0;

	/**
	 * Sized when the field initializers run, so the value gComputerNum holds then (1) applies: 2
	 * hands of 5 cards. Changing gComputerNum later does not resize this. It also depends on
	 * gComputerNum being declared above.
	 */
	private int[][] gThrowPage= new int[gComputerNum+1][5];

	/**
	 * One running total per hand, sized from gComputerNum at construction like gThrowPage, so 2
	 * entries for the initial value 1.
	 */
	private float[] gTolNum= new float[gComputerNum+1];

	private int gThrowPageLimit= 5;
	private float gScoreLimit= 10.5f;

	//flag for 無點
	private int gComputerCanNotScoreLimitCnt= 0;//無點累計次數
	private boolean gGameOverFlag= false;

	private int gScreenWidth, gScreenHeight, gAvailableWidth= 0, gAvailableHeight= 0, gTitleHeight= 0, gAdMobHeight= 0;

	private int gComputerCardWidth, gComputerCardHeight, gPersonCardWidth, gPersonCardHeight;

	private int[] gFaceLoc, gFaceSize;
	private ImageView[] gHeart, gPage, gArrowImage, gAcardNumImage;
	private boolean[] gPageDisplay;
	private ImageView gAcardNumAniImage, gMenuIcon;
	private ExplosionField gExplosionField;

	private static final boolean PlayerCustomImageFlag = false;	//(0:false 1:true)人頭圖像是否自訂圖像
	private static final int CardEffectStyle = -1;					//出牌動畫外觀
	private static final int CardEffectNum= -1;
	private static final int GetCardOrder = 0;					//拿牌次序
	private static final int AnimAlphaFlag = 1;						//透明動畫(0:false 1:true)
	private static final int AnimRotateFlag = 1;					//旋轉動畫(0:false 1:true)
	private static final int AnimMoveFlag = 1;						//移動動畫(0:false 1:true)
	private static final int AnimScaleFlag = 1;					//縮放動畫(0:false 1:true)
	private static final int AnimBounceFlag = 1;					//彈跳動畫(0:false 1:true)
	private static final int DrawCardEffect = 300;				//發牌效果
	private static final int SoundEnable= 1;						// 音效是否開啟 0:關閉 1:開啟

	private static final int gLayoutSpaceSize= 25;
	private static final int gLayoutNameHeight= 50;
	/**
	 * A float quarter of the name height (12.5), while gUserPlayerLayoutYOffset uses integer
	 * division (12).
	 */
	private static final float gLayoutNameYOffset= gLayoutNameHeight/4f;
	private static final int gUserPlayerLayoutYOffset= gLayoutNameHeight/4;

	private String gPlayerName= "";

	private boolean gPlayerCustomImageFlag= PlayerCustomImageFlag;
	private boolean gHideMenuSameOptionFlag= false;
	private CheckBox gHideMenuSameOptionCheck= null;

	private int gCardEffectStyle= CardEffectStyle, gCardEffectNum= CardEffectNum, gCardEffectIndex[]= null, gCardEffectOldIndex[]= null;

	private int gPlayerVoiceType[]= new int[]{0,5},
			gPlayerVoiceWhichScene= 0;		//場景數
	private String gPlayerVoicePrefix[]= new String[]{"m1508","m1204","m1011","m345","w1513","w204","w1501"};
	private boolean gPlayerVoiceFlag;
	private int gVoicePlayType;

	private MediaPlayer gMp= null;

	private int gGetCardOrder= GetCardOrder;			//拿牌次序

	private boolean gPersonCanAddCardFlag= true
			, gComputerCanAddCardFlag= true;

	private int gAcardIndex= -1, gAcardAniIndex= -1, gAcardPointOneIndex= -1, gThrowSpeed= DrawCardEffect;

	private int gAnimAlphaFlag= AnimAlphaFlag, gAnimRotateFlag[]= new int[]{AnimRotateFlag,0}, gAnimMoveFlag[]= new int[]{AnimMoveFlag,1}, gAnimScaleFlag[]= new int[]{AnimScaleFlag,0}, gAnimBounceFlag[]= new int[]{AnimBounceFlag,0};
	private AnimationSet am= null;

	private boolean gAnimationRunningFlag= false;

	BounceInterpolator bi= new BounceInterpolator();

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	private int gSoundEnable= SoundEnable;

	private AlertDialog ad= null;

	private RelativeLayout mainLayout= null;
	private RelativeLayout ll= null;
	private FireworkLayout starFireworkLayout= null;
	private ViewOutlineProvider gViewOutlineProvider= null;
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter= null;



	private Handler handler = new Handler();
	private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool( 3 );

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		getDefault();
		readPreference();
		Window lWindow= getWindow();
		lWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= 28) {
			lWindow.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		}
		if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) {
			// requestWindowFeature must run before any content view is set, so this has to stay
			// ahead of initial(), which calls setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Must come before initial(): initialData sizes the cards from gScreenWidth, which is only
		// set here.
		setupOrientation();

		initial();

		changeBackgroundType(gBackgroundType, false);

		// Past the first runs a new round starts straight away with the banner; otherwise the
		// card-order dialog is shown first.
		if(g_time>1) {
			pokerRestart();
			addAdMobLayout();
		} else {
			myGetCardOrderDialog(true);
		}

		addAdMobRewardedVideoAd();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		// The player is shared through MyMusic, so music stopped in onStop resumes here.
		if(MyMusic.mp!=null)
			MyMusic.mp.start();
		super.onStart();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Music is paused only when closing still asks for confirmation; otherwise it is left as
		// it is.
		if (gAskCloseFlag[0]) {
			if(MyMusic.mp!=null && MyMusic.mp.isPlaying())
				MyMusic.mp.pause();
		}
		super.onStop();
	}

	// 系統按鈕監控
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) { // 選項按鈕
			if(slideMenuLayout.isDrawerOpen(slideMenuList)) {
				slideMenuLayout.closeDrawer(slideMenuList);
			} else {
				// The adapter is rebuilt each time the drawer opens, so the entries reflect the
				// current settings.
				setSidebarAdapter();
				slideMenuLayout.openDrawer(slideMenuList);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// An open drawer takes the back press first, so back never leaves the game while the menu
		// is showing.
		if(slideMenuLayout.isDrawerOpen(slideMenuList)) {
			slideMenuLayout.closeDrawer(slideMenuList);
		} else {
			if (gAskCloseFlag[0]) {
				// Preferences are saved before asking, so they are kept whichever answer the
				// dialog gets.
				savePreference();
				DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// The interstitial is tried only when it is enabled and the network is up;
						// otherwise the game-over step runs at once.
						if( gAdMobInterstitialShowFlag!=0 &&
								Network.checkNetworkStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))){
							loadInterstitialAd(true);
						} else {
							GameOverProcessAfterShowAds();
						}
					}
				};
				CommonDialog.AppWillBeReturnHome(mainProgram.this, gAskCloseFlag, null, o);
			} else {
				super.onBackPressed();
				//動畫效果
				switch(gSwitchAnimator) {
					case SWITCH_ANIMATOR_NO_ANIMATION:
						break;
					case SWITCH_ANIMATOR_ZOOMALPHAOUT:
						overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
						break;
					case SWITCH_ANIMATOR_SLIDERIGHTALPHAOUT:
						overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
						break;
				}
			}
		}
	}

	@Override
	public void finish(){
		// The caller receives these three values, so background and effect changes made here carry
		// back to it.
		Intent i = new Intent();
		i.putExtra("backgroundNewCustom",gBackgroundNewCustom);
		i.putExtra("sakuraEnable",gSakuraEnable);
		i.putExtra("snowEnable",gSnowEnable);
		setResult(Activity.RESULT_OK, i);
		super.finish();
		//動畫效果
		switch(gSwitchAnimator) {
			case SWITCH_ANIMATOR_NO_ANIMATION:
				break;
			case SWITCH_ANIMATOR_ZOOMALPHAOUT:
				overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
				break;
			case SWITCH_ANIMATOR_SLIDERIGHTALPHAOUT:
				overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		if(se!=null)
			se.setSnowDisabled();

		if(sakuraView!=null)
			sakuraView.setSakuraDisabled();

		if(am!=null)
			am.reset();

		// autoPause stops any playing streams before release frees the pool.
		if(soundPool!=null){

			soundPool.autoPause();

			soundPool.release();

		}
		if(gMp!=null) {
			gMp.stop();
			gMp.reset();
		}
		MyGameServices.disconnect();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {//建立選項
		// The item ids 10 and 990 must match the cases in onOptionsItemSelected.
		SubMenu setText = menu.addSubMenu(0, 10, 0, getString(R.string.title_change_music));//產生submenu
		setText.setIcon(R.drawable.menu_music_icon);	//設定submenu的icon
		SubMenu viewAllApp = menu.addSubMenu(0, 990, 0, getString(R.string.menu_view_all_app));//產生submenu
		viewAllApp.setIcon(android.R.drawable.sym_def_app_icon);	//設定submenu的icon

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {//選項中點取項目後執行
		int id= item.getItemId(); //在這邊依據item所設定的itemId來判斷被點選哪個項目
		switch(id)
		{
			case 10:
				changeMusicDialog();
				break;
			case 990:
				baseModel.myViewAllApp(this, 0);
				break;

		}
		return super.onOptionsItemSelected(item);

	}

	private void setupOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics displayMetrics= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		gScreenWidth = displayMetrics.widthPixels;
		gScreenHeight = displayMetrics.heightPixels;
		// Orientation is forced to portrait, but the metrics can still report the landscape size,
		// so width is kept as the short side.
		if ( gScreenWidth > gScreenHeight ) {
			gScreenWidth = gScreenHeight;
			gScreenHeight = displayMetrics.widthPixels;
		}
		// Space kept for the banner when the app is unpaid. With px 2 this is 120 pixels; a paid
		// app reserves nothing.
		gAdMobHeight = gAppPayment ? 0 : (int) (60 * px);

		gAvailableWidth = gScreenWidth;
		// On API 35+ with a cutout the title bar is removed, so its height is not subtracted.
		// Example: 2400 high, 80 cutout, px 2, unpaid (120), 0 navigator: 2400 - 80 - 120 = 2200.
		gAvailableHeight = gScreenHeight - baseModel.gCutoutHeight
				- ((Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) ? 0  : gTitleHeight)
				- gAdMobHeight - baseModel.gBottomNavigatorHeight;
		// Only types 1 to 3 take extra room (20, 40 or 60 scaled by px); any other value leaves
		// the height unchanged.
		switch(gAdsCoverType) {
			case 1:
				gAvailableHeight = gAvailableHeight - (int) (20 * px);
				break;
			case 2:
				gAvailableHeight = gAvailableHeight - (int) (40 * px);
				break;
			case 3:
				gAvailableHeight = gAvailableHeight - (int) (60 * px);
				break;
		}
	}


	private void initial() {
		//初始化物件及變數
		setMainView();
		initialData();
		initialView();
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //將鍵音變為多媒體的音量
		MyGameServices.initialGameService( this );
	}

	private void setMainView() {
		LayoutInflater inflater= LayoutInflater.from(mainProgram.this);
		mainLayout= (RelativeLayout) inflater.inflate(R.layout.main, null);
		setContentView(mainLayout);
	}

	private void initialData() {
		//讀取音效
		soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(0, soundPool.load(this, R.raw.refresh_blackout_harp1, 1));
		soundPoolMap.put(1, soundPool.load(this, R.raw.card_throw, 1));
		soundPoolMap.put(2, soundPool.load(this, R.raw.good, 1));
		soundPoolMap.put(3, soundPool.load(this, R.raw.bomb, 1));
		soundPoolMap.put(4, soundPool.load(this, R.raw.heartbeats_1, 1));
		soundPoolMap.put(5, soundPool.load(this, R.raw.explosion_sound, 1));
		soundPoolMap.put(6, soundPool.load(this, R.raw.pyo1, 1));

		WallpaperProcess.gBackgroundTypeReturnValue = gBackgroundType;
		// Cards are 3:4 and scale with the short screen side. For example, 1080 wide gives 162 by
		// 216.
		gPersonCardWidth = gScreenWidth* 3 / 20;
		gPersonCardHeight = gScreenWidth* 4 / 20;
		gComputerCardWidth = gScreenWidth* 3 / 20;
		gComputerCardHeight = gScreenWidth* 4 / 20;

		// An empty name falls back to the default opponent name.
		if (gPlayerName.equals("")) {
			gPlayerName = getString(R.string.computer);//電腦
		}
		// Type 0 plays to 10.5; every other type plays to 21.
		if (gGameType == 0) {
			gScoreLimit = 10.5f;
		} else {
			gScoreLimit = 21;
		}
		gAdMobWidth = 0;
	}

}
