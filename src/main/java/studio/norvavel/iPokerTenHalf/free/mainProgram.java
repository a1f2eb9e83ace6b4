/*
 * Runs one player against one computer hand at ten-and-a-half (gGameType 0) or twenty-one
 * (gGameType 1), and wins or loses game score each round. onCreate reads the intent extras and the
 * preference database, builds the table, and then starts a round. addPage picks a card and
 * throwPage places and animates it. The end of the shared animation drives throwPageAfter, the
 * computer's turns and gameOver through delayed tasks. Settings dialogs spend score to unlock card
 * looks and write static PokerCard and GameRule fields, which savePreference stores. Banner,
 * rewarded and interstitial ads sit around the game and its exit.
 */
package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.iPokerTenHalf.free.poker.FilesToDB;
import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.effect.FireworkLayout;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.BitmapUtil;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

/**
 * Main activity. Settings dialogs, the slide-out menu, the reward and interstitial ads, and the
 * bottom banner all live here, sharing the single dialog field ad.
 *
 * Saved preferences are loaded into these fields and into static fields of PokerCard, GameRule
 * and WallpaperProcess, so those classes see whatever was last read here.
 *
 * The activity is its own click and long-click listener, and the menu icon is wired to both.
 */
public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener {

	// 1=player代表電腦選牌
	private int gPlayer= 0;

	/**
	 * Stream limit for the SoundPool built in initialData. Seven clips are loaded there under keys
	 * 0 to 6 of soundPoolMap, and every play call looks them up by those keys.
	 */
	private static final int SOUND_COUNT=7;

	// 玩法(配牌or一張張發)
	// 0=10.5, 1=21點
	//遊戲分類
	// 0:10, 1:21
	// 10 half
	private int gGameType= 0;				//遊戲類型

	/**
	 * Set in getDefault from the package name and used only to build gPreferenceDB, so every
	 * database opened here is named after the package.
	 */
	private String gAppName = null;	// App名稱
	/*版本*/
	// 版本號
	//資料設定資料庫版號
	// preference
	// 資料庫版本1
	private int gVersion = 1;
	// 尋找用的 SharedPreferences KEY
	//資料設定資料庫
	// 資料庫名稱
	private String gPreferenceDB = null;	// 資料庫名
	/**
	 * Set to 2, 4 or 6 by the crop helpers just before UCrop starts. This lets onActivityResult
	 * route a UCrop.REQUEST_CROP result to the card picture, player picture or background branch.
	 */
	private int uCropType= 0;				// 裁圖類型
	// 人物圖片
	// 電腦頭貼
	// you face
	private ImageView gFace= null;
	// 電腦代表圖
	private Bitmap gFaceBitmap= null;
	// 瀏海區域文字
	private TextView gCutoutTextViewL= null;
	/**
	 * Right-hand label in the cutout strip, showing the best score. Like the left label it exists
	 * only on API 35 and later when baseModel.gCutoutHeight is above zero, and showTitle writes
	 * both only under that same test.
	 */
	private TextView gCutoutTextViewR= null;

	// 取得關鍵字的日期 西元年YYYYMMDD
	private String gAdMobKeyword= null, gAdMobKeywordDate= null, gAdMobKeywordUrl= "";
	// 插頁廣告
	private int gAdMobInterstitialShowFlag= 0, gAdMobWidth = 0;
	// 不顯示廣告的分數
	private int gAdMobNotShowScore;
	/**
	 * Copied from the argument of loadInterstitialAd. When true, a progress dialog is shown during
	 * loading and the ad is shown as soon as it arrives.
	 */
	private boolean gShowAdsAfterLoadedFlag;

	/**
	 * Read from the "appPayment" extra. When true, no banner height is reserved and no banner is
	 * requested, the custom picture and the player editor open without unlocking, and card effects
	 * apply without spending score.
	 */
	private boolean gAppPayment = false;	//是否為正式版或付費
	/**
	 * Read from the "appTestMode" extra. When true, the banner request is skipped and
	 * OpenAskShowRewardDialog returns at once.
	 */
	private boolean gAppTestMode;

	// 尺寸轉換
	// 手機螢幕拉伸率
	private float px= 1;
	/**
	 * Launch count. readPreference loads it and adds one, so it is 1 on a first run. onCreate
	 * shows the card order dialog while it is at most 1, and the random card type and style
	 * pickers refuse some choices until it passes 1 or 2.
	 */
	private int g_time = 0;

	/**
	 * One-element array so CommonDialog.AppWillBeReturnHome can change it. While it is true, back
	 * asks before leaving and onStop pauses the music; GameOverProcessAfterShowAds clears it just
	 * before finishing.
	 */
	private final boolean[] gAskCloseFlag = new boolean[]{true};
	private final int gFreeLimitTime= 99999;

	/**
	 * Starts from the "backgroundType" extra. savePreference replaces it with
	 * WallpaperProcess.gBackgroundTypeReturnValue before writing, and backgroundCustomProcess sets
	 * 17 before a picture is picked.
	 */
	private int gBackgroundType= 1;
	// 背景透明度
	private final int gBackgroundAlpha[]= new int[]{180};
	/**
	 * One-element array handed to WallpaperProcess so it can write the value back. showTitle uses
	 * it together with background type 1 to choose dark or light score text.
	 */
	private final int gBackgroundAlphaMarkColor[]= new int[]{1};
	/**
	 * Becomes true once a cropped background picture has been stored under sequence -21. finish()
	 * returns it to the caller as "backgroundNewCustom".
	 */
	private boolean gBackgroundNewCustom=false;

	// 播放的音樂類型
	private int gMusicType= 2;

	// 櫻花飄落效果
	private SakuraEffect sakuraView= null;
	// 是否開啟櫻花飄落效果
	private int gSakuraEnable= 0;	//是否要用櫻花效果

	// 下雪效果
	private SnowEffect se= null;
	// 是否開啟下雪效果
	private int gSnowEnable= 0;
	/**
	 * Both start years come from intent extras and are only passed on to savePreference.
	 */
	private int gSnowAutoStartYear= 2012;
	private int gChineseNewYearAutoStartYear= 2012;

	/**
	 * Picks the exit transition used by onBackPressed and finish(). getDefault replaces this
	 * initializer with the "switchAnimator" extra, whose default is 0, no animation.
	 */
	private int gSwitchAnimator= SWITCH_ANIMATOR_ZOOMALPHAOUT;		// 全域轉換動畫效果操作設定參數
	private static final int SWITCH_ANIMATOR_NO_ANIMATION= 0;
	private static final int SWITCH_ANIMATOR_ZOOMALPHAOUT= 1;
	private static final int SWITCH_ANIMATOR_SLIDERIGHTALPHAOUT= 2;

	// 廣告遮蓋類型,決定可用高度要再扣除多少
	private int gAdsCoverType= 0;

	/**
	 * Marker for the one-time move of older picture files into the database. onCreate runs
	 * FilesToDB when the stored value is below this number, then saves this number.
	 */
	private static final int OLD_FILES_TO_BLOB_AND_SAVE_TO_DB= 1;

	/**
	 * Starts equal to the marker, so a first run with no preference row skips the move.
	 * readPreference overwrites it from the old_files_to_blob_save column.
	 */
	private int gOldFilesToBlobAndSaveToDb = OLD_FILES_TO_BLOB_AND_SAVE_TO_DB;

	// 主題化的Context
	// context for alert dialog
	//Theme Style
	/**
	 * Themed context used to build the dialogs and their lists, and passed to the backup and
	 * dialog helpers.
	 */
	private ContextThemeWrapper cts= new ContextThemeWrapper(mainProgram.this,android.R.style.Theme_Holo_Light);
	// 浮動功能表
	private DrawerLayout slideMenuLayout;
	// 浮動功能表
	private ListView slideMenuList;

	// 電腦頭貼,自改
	// image view being edited in the player dialog
	private ImageView peopleImage;

	/**
	 * Ad unit id passed to RewardedAd.load. addAdMobRewardedVideoAd fills it from a string
	 * resource while it is null.
	 */
	private String gAdMobRewardKeyword= null;
	// 取得的獎勵總點數
	private int gAdMobRewardNum= 0, gAdMobRewardTotalCnt= 0;
	/**
	 * Shared by the rewarded and the interstitial load. Each load callback dismisses it, and a new
	 * load replaces the reference.
	 */
	private ProgressDialog gAdsLoadingProgressDialog= null;

	/**
	 * Set when an interstitial finishes loading. Cleared when it is dismissed, fails to show or
	 * fails to load.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Set when a rewarded ad loads. Cleared when it is dismissed, fails to show or fails to load.
	 */
	private RewardedAd mRewardedAd;

	// 目前分數
	//玩家目前總點數
	// game score
	private int gIsScore= 1, gStartScore= 100, gMaxScore= 100, gCurrentScore= 100, gAddScore= 0;

	/**
	 * Both views are created by gameOver for the result table, and afterRewardViewedProcess
	 * rewrites them. A reward can therefore only be credited after gameOver has built them.
	 */
	private TextView gTvAddScore= null, gTvNewScore= null;
	/**
	 * Reward button built by gameOver. afterRewardViewedProcess hides it after crediting, so the
	 * same result screen cannot be rewarded twice.
	 */
	private ImageView gRewardImage= null;

	// 使用者方背景文字
	// 電腦方背景文字
	// Computer info control
	private TextView gTvUserInfo= null, gTvComputerInfo= null;

	/**
	 * In this file only the field initializers below read it, so its value at construction fixes
	 * gThrowPage, gTolNum and gAcardPointOneIndex at two hands.
	 */
	private int gComputerNum= 1;
	// 自訂圖片順序
	// 自訂圖形
	private List<Integer> gPageCustomSeqList= new ArrayList<>();

	//0:Load Custom Pic
	private int gPageCustomType= 0;
	// 首次顯示OOM錯誤
	private boolean gFirstOomError= true;

	// 目前拿到的牌的張數
	private int gThrowCardNum= 0;

	/**
	 * Sized when the field initializers run, so the value gComputerNum holds then (1) applies: 2
	 * hands of 5 cards. Changing gComputerNum later does not resize this. It also depends on
	 * gComputerNum being declared above.
	 */
	// 電腦與我分別拿到的牌
	private int[][] gThrowPage= new int[gComputerNum+1][5];

	/**
	 * One running total per hand, sized from gComputerNum at construction like gThrowPage, so 2
	 * entries for the initial value 1.
	 */
	// 電腦與我分別拿到的點數總和
	private float[] gTolNum= new float[gComputerNum+1];

	/**
	 * Cards allowed per hand. When a hand reaches it, throwPageAfter2 ends the round with the
	 * five-card prompt for the player, or stops the computer.
	 */
	private int gThrowPageLimit= 5;
	/**
	 * Replaced in initialData by 10.5 or 21 according to gGameType. addPage, throwPageAfter,
	 * throwPageAfter2 and gameOver all compare totals with it.
	 */
	private float gScoreLimit= 10.5f;

	//flag for 無點
	private int gComputerCanNotScoreLimitCnt= 0;//無點累計次數
	// 本局是否遊戲結束
	private boolean gGameOverFlag= false;

	// 螢幕寬度
	// 手機螢幕寬度
	// 螢幕高度
	// 可用的螢幕寬度
	// 可用的螢幕高度
	private int gScreenWidth, gScreenHeight, gAvailableWidth= 0, gAvailableHeight= 0, gTitleHeight= 0, gAdMobHeight= 0;

	// 牌的寬度
	private int gComputerCardWidth, gComputerCardHeight, gPersonCardWidth, gPersonCardHeight;

	// 人物位置
	// 人物尺寸
	private int[] gFaceLoc, gFaceSize;
	// 愛心圖片
	// user heart status image
	// 撲克牌圖片
	// 箭頭圖片
	// 數字圖示
	private ImageView[] gHeart, gPage, gArrowImage, gAcardNumImage;
	/**
	 * Started in initialView on TASK_EXECUTOR and cancelled in onDestroy; its loop stops only when
	 * cancelled.
	 */
	private HeartAsyncTask gHeartTask;
	// 撲克牌是否已顯示
	private boolean[] gPageDisplay;
	// 數字動畫圖示
	private ImageView gAcardNumAniImage, gMenuIcon;
	// 產生爆炸效果
	private ExplosionField gExplosionField;

	/**
	 * Compile-time starting values for the matching g fields below. readPreference and getDefault
	 * replace most of them from the stored row or the intent.
	 */
	private static final boolean PlayerCustomImageFlag = false;	//(0:false 1:true)人頭圖像是否自訂圖像
	private static final int CardEffectStyle = -1;					//出牌動畫外觀
	private static final int CardEffectNum= -1;
	private static final int GetCardOrder = 0;					//拿牌次序
	private static final int AnimAlphaFlag = 1;						//透明動畫(0:false 1:true)
	private static final int AnimRotateFlag = 1;					//旋轉動畫(0:false 1:true)
	private static final int AnimMoveFlag = 1;						//移動動畫(0:false 1:true)
	private static final int AnimScaleFlag = 1;					//縮放動畫(0:false 1:true)
	private static final int AnimBounceFlag = 1;					//彈跳動畫(0:false 1:true)
	/**
	 * Card throw time in milliseconds until readPreference loads throw_speed. AnimationInitial
	 * passes gThrowSpeed to the AnimationSet as its duration.
	 */
	private static final int DrawCardEffect = 300;				//發牌效果
	private static final int SoundEnable= 1;						// 音效是否開啟 0:關閉 1:開啟

	/**
	 * Layout sizes in dp units. gLayoutNameYOffset is 50/4f = 12.5, while gUserPlayerLayoutYOffset
	 * uses integer division, 50/4 = 12.
	 */
	private static final int gLayoutSpaceSize= 25;
	private static final int gLayoutNameHeight= 50;
	private static final float gLayoutNameYOffset= gLayoutNameHeight/4f;
	private static final int gUserPlayerLayoutYOffset= gLayoutNameHeight/4;

	// 遊戲者名字
	// 玩家姓名
	private String gPlayerName= "";

	/**
	 * Cleared whenever a player dialog opens and set only when a cropped player picture comes
	 * back. Pressing OK therefore stores a picture only if one was chosen during that dialog.
	 */
	private boolean gPlayerCustomImageFlag= PlayerCustomImageFlag;
	/**
	 * Chooses the short sidebar list over the long one. setSidebarAdapter and the sidebar click
	 * handler both depend on it, and their item orders must match position by position.
	 */
	private boolean gHideMenuSameOptionFlag= false;
	/**
	 * Held only while the music and background dialog is open, so that its click listener can read
	 * the box; the dialog's button sets it back to null.
	 */
	private CheckBox gHideMenuSameOptionCheck= null;

	//目前選擇花色
	//目前選擇數字
	//選擇特效記錄
	//選擇特效記錄(if cancel)
	private int gCardEffectStyle= CardEffectStyle, gCardEffectNum= CardEffectNum, gCardEffectIndex[]= null, gCardEffectOldIndex[]= null;

	// 玩家發聲類型
	private int gPlayerVoiceType[]= new int[]{0,5},
			gPlayerVoiceWhichScene= 0;		//場景數
	/**
	 * Asset name prefixes indexed by gVoicePlayType, which is a spinner position. PersonVoicePlay
	 * appends an underscore, a scene word and ".mp3".
	 */
	private String gPlayerVoicePrefix[]= new String[]{"m1508","m1204","m1011","m345","w1513","w204","w1501"};
	/**
	 * When true, each draw or stand first plays a voice clip, and the game continues from the
	 * clip's completion. Prompts then wait 1000 ms instead of 500.
	 */
	private boolean gPlayerVoiceFlag;
	/**
	 * Index into gPlayerVoicePrefix, set right before each PersonVoicePlay call.
	 */
	private int gVoicePlayType;

	/**
	 * Created once by PersonVoicePlay, reset before every clip, and stopped and reset in
	 * onDestroy.
	 */
	private MediaPlayer gMp= null;

	// 撲克牌拿取順序
	private int gGetCardOrder= GetCardOrder;			//拿牌次序

	// 玩家與電腦是否可以拿牌
	// 人出牌後是否又可以再叫牌呢？
	// 電腦出牌後是否又可以再叫牌呢？
	private boolean gPersonCanAddCardFlag= true
			, gComputerCanAddCardFlag= true;

	// 發牌速度
	// 移動速度
	private int gAcardIndex= -1, gAcardAniIndex= -1, gThrowSpeed= DrawCardEffect;
	// 每家最後一張由11變1的A
	private int[] gAcardPointOneIndex= new int[gComputerNum+1];

	// 抽牌動畫-透明度
	// 撲克牌透明度動畫
	private int gAnimAlphaFlag= AnimAlphaFlag;
	// 抽牌動畫-旋轉
	// 撲克牌旋轉動畫 [0]:解鎖 [1]:設定
	private final int gAnimRotateFlag[]= new int[]{AnimRotateFlag,0};
	// 抽牌動畫-移動
	// 撲克牌位移動畫 [0]:解鎖 [1]:設定
	private final int gAnimMoveFlag[]= new int[]{AnimMoveFlag,1};
	// 抽牌動畫-縮放
	// 撲克牌放大動畫 [0]:解鎖 [1]:設定
	private final int gAnimScaleFlag[]= new int[]{AnimScaleFlag,0};
	// 抽牌動畫-彈跳
	// 撲克牌彈跳動畫 [0]:解鎖 [1]:設定
	private final int gAnimBounceFlag[]= new int[]{AnimBounceFlag,0};
	// 遊戲動畫物件
	// 動畫
	private AnimationSet am= null;

	// 遊戲動畫是否執行
	private boolean gAnimationRunningFlag= false;

	/**
	 * One interpolator shared by every part of the card throw set when the bounce setting
	 * gAnimBounceFlag[1] is 1.
	 */
	BounceInterpolator bi= new BounceInterpolator();

	// 音效發生器
	private SoundPool soundPool;
	// 代表所要存放的音效編號的key值
	private HashMap<Integer, Integer> soundPoolMap;

	// 是否開啟音效
	private int gSoundEnable= SoundEnable;

	/**
	 * Holds the dialog most recently built, shared by the choosers, the backup dialog and the card
	 * order chooser. Each call replaces the reference, and dismiss() acts on the one most recently
	 * built.
	 */
	private AlertDialog ad= null;

	/**
	 * Inflated root of the table. myRestartAsyncTask sets it as the content view again, which
	 * drops the result overlays that gameOver added with addContentView.
	 */
	private RelativeLayout mainLayout= null;
	// 遊戲畫面
	private RelativeLayout ll= null;
	/**
	 * One firework per ace conversion; aFrom11To1Animation adds it to ll and removes it 500 ms
	 * later.
	 */
	private FireworkLayout starFireworkLayout= null;
	// 撲克牌圓角外框
	private ViewOutlineProvider gViewOutlineProvider= null;
	/**
	 * Adapter of the chooser currently on screen; rebuilt on every call, so the list reflects the
	 * flags and choice at the time it opens.
	 */
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter= null;



	/**
	 * Created while the activity is constructed on the main thread, so its delayed runnables run
	 * on the UI thread. These include the end of a computer turn, the five-card stop and the ace
	 * conversion steps.
	 */
	private Handler handler = new Handler();
	/**
	 * Three worker threads for the delay tasks. HeartAsyncTask keeps one busy for the life of the
	 * activity, and ComputerPlayAsyncTask, PromptAsyncTask, getAdMobAsyncTask and the backup wait
	 * share the rest.
	 */
	private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool( 3 );

	/**
	 * Start-up order matters: intent extras, then the preference row, then window flags, sizes,
	 * views and the background, and only then the first round or the card order dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// getDefault sets px, gPreferenceDB and gVersion. readPreference and every later size and
		// database call need these, so it must run first.
		getDefault();
		readPreference();
		// 舊版裁切圖檔搬入資料庫，只做一次
		if (gOldFilesToBlobAndSaveToDb < OLD_FILES_TO_BLOB_AND_SAVE_TO_DB) {
			new FilesToDB(this, gPreferenceDB, gVersion).LoadFilesToBlobAndSave();
			gOldFilesToBlobAndSaveToDb = OLD_FILES_TO_BLOB_AND_SAVE_TO_DB;
			// Saved at once, so the next launch reads the new marker and does not run the move
			// again.
			savePreference();
		}
		Window lWindow= getWindow();
		// Full screen hides the status bar. setupOrientation still subtracts the cutout, title,
		// banner and navigation heights from the screen height.
		lWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// On API 28 and later, lets the layout extend into the display cutout;
			// baseModel.gCutoutHeight is then taken off the usable height.
			lWindow.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		}
		// On API 35 and later with a cutout, the title bar is removed and the score moves to the
		// cutout labels. requestWindowFeature has to run before setContentView, which initial()
		// calls below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Must come before initial(), because every view placed in initialView is sized from the
		// gScreenWidth and gAvailableHeight computed here.
		setupOrientation();

		initial();

		// Needs ll, which initialView looks up, so it comes after initial().
		changeBackgroundType(gBackgroundType, false);

		// From the second launch on, the round starts at once. On the first launch
		// myGetCardOrderDialog(true) asks for the dealing order, and its buttons and cancel start
		// the round and the banner themselves.
		if(g_time>1) {
			pokerRestart();
			addAdMobLayout();
		} else {
			myGetCardOrderDialog(true);
		}

		// Only stores the reward ad unit id. A rewarded ad is loaded later, when the player taps
		// the reward button after a round.
		addAdMobRewardedVideoAd();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		// Restarts the shared MyMusic player, which onStop may have paused.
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
		// While leaving has not been confirmed, stopping pauses the music. After
		// GameOverProcessAfterShowAds clears the flag, the music is left playing.
		if (gAskCloseFlag[0]) {
			if(MyMusic.mp!=null && MyMusic.mp.isPlaying())
				MyMusic.mp.pause();
		}
		super.onStop();
	}

	// 系統按鈕監控
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the sidebar and rebuilds its adapter before opening, so lock badges
		// and current choices are up to date.
		if (keyCode == KeyEvent.KEYCODE_MENU) { // 選項按鈕
			if(slideMenuLayout.isDrawerOpen(slideMenuList)) {
				slideMenuLayout.closeDrawer(slideMenuList);
			} else {
				setSidebarAdapter();
				slideMenuLayout.openDrawer(slideMenuList);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first. Otherwise, while gAskCloseFlag is set, the game is
		// saved and a confirm dialog appears. Its OK listener goes through an interstitial when
		// one is enabled and the network is up, and in both cases ends in
		// GameOverProcessAfterShowAds.
		if(slideMenuLayout.isDrawerOpen(slideMenuList)) {
			slideMenuLayout.closeDrawer(slideMenuList);
		} else {
			if (gAskCloseFlag[0]) {
				// Saved before asking, because the dialog may lead straight to finish().
				savePreference();
				DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// gAdMobInterstitialShowFlag comes from the ads_interstitial_show column;
						// zero skips the interstitial.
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
				// Reached once gAskCloseFlag is false, which happens after the exit was confirmed.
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
		// Returns the background and effect switches to the caller with RESULT_OK.
		// overridePendingTransition after super.finish() sets the exit animation chosen by
		// gSwitchAnimator.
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
		// Stops the effects, releases the SoundPool and the voice player, cancels the heart loop
		// and disconnects game services. gHeartTask is always created in initialView, and
		// cancel(true) interrupts its sleep so its loop sees isCancelled.
		if(se!=null)
			se.setSnowDisabled();

		if(sakuraView!=null)
			sakuraView.setSakuraDisabled();

		if(am!=null)
			am.reset();

		if(soundPool!=null){

			soundPool.autoPause();

			soundPool.release();

		}
		if(gMp!=null) {
			gMp.stop();
			gMp.reset();
		}
		gHeartTask.cancel(true);
		MyGameServices.disconnect();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {//建立選項
		// Item ids 10 and 990 are the ones onOptionsItemSelected switches on; any other id goes
		// only to the default handling.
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

	/**
	 * Locks portrait and works out the usable play area. Example: 1080 x 2340 pixels, px 2.75, no
	 * cutout, a free copy, no navigation bar. The title (int)(25*2.75)=68 and banner
	 * (int)(60*2.75)=165 leave 2340-68-165 = 2107. Cover type 2 then takes (int)(40*2.75)=110
	 * more, giving 1997.
	 */
	private void setupOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics displayMetrics= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		gScreenWidth = displayMetrics.widthPixels;
		gScreenHeight = displayMetrics.heightPixels;
		// If the metrics arrive in landscape, width and height are swapped, so gScreenWidth is
		// always the shorter side.
		if ( gScreenWidth > gScreenHeight ) {
			gScreenWidth = gScreenHeight;
			gScreenHeight = displayMetrics.widthPixels;
		}
		// A free copy reserves 60 dp at the bottom for the banner; addAdMobLayout draws its
		// placeholder with this same height.
		gAdMobHeight = gAppPayment ? 0 : (int) (60 * px);

		gAvailableWidth = gScreenWidth;
		// The title height is not subtracted when onCreate removed the title bar, under the same
		// API 35 and cutout test.
		gAvailableHeight = gScreenHeight - baseModel.gCutoutHeight
				- ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) ? 0  : gTitleHeight)
				- gAdMobHeight - baseModel.gBottomNavigatorHeight;
		// Cover types 1, 2 and 3 take 20, 40 or 60 dp more; any other value takes nothing.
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


	/**
	 * setMainView must run before initialView, which looks views up by id, and initialData before
	 * initialView, which uses the card sizes.
	 */
	private void initial() {
		//初始化物件及變數
		setMainView();
		initialData();
		initialView();
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //將鍵音變為多媒體的音量
		// Game services are set up once per activity here and disconnected in onDestroy.
		MyGameServices.initialGameService( this );
	}

	private void setMainView() {
		LayoutInflater inflater= LayoutInflater.from(mainProgram.this);
		// Inflated with no parent and kept in mainLayout, so that the same tree can be set as
		// content again on restart.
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

		// Seeded so that showTitle and savePreference see the current background before any dialog
		// changes it.
		WallpaperProcess.gBackgroundTypeReturnValue = gBackgroundType;
		// Both hands use the same card size, 3/20 and 4/20 of the screen width. On a 1080-pixel
		// screen that gives 162 x 216.
		gPersonCardWidth = gScreenWidth* 3 / 20;
		gPersonCardHeight = gScreenWidth* 4 / 20;
		gComputerCardWidth = gScreenWidth* 3 / 20;
		gComputerCardHeight = gScreenWidth* 4 / 20;

		// An empty stored name is replaced by the default computer name.
		if (gPlayerName.equals("")) {
			gPlayerName = getString(R.string.computer);//電腦
		}
		// The point limit of the mode; any gGameType other than 0 plays to 21.
		if (gGameType == 0) {
			gScoreLimit = 10.5f;
		} else {
			gScoreLimit = 21;
		}
		// Zero makes getAdMobAsyncTask work out the banner width in dp on its first run.
		gAdMobWidth = 0;
	}

	/**
	 * Builds the table on ll: a top panel for the computer and a bottom panel for the player, each
	 * with an info bar. Then it adds the draw and stand buttons, hearts, ace number images and the
	 * shared throw animation. Last come the computer face, turn arrows, cutout labels or title
	 * background, the menu icon, and empty slots for 52 card views.
	 */
	private void initialView() {
		ll = findViewById(R.id.mainContent);
		// For "20240315" the year is 2024 and month_day is 315. Years before 2015 are raised to
		// 2015 before HolidayLayout sees them.
		String sysDate = new SimpleDateFormat("yyyyMMdd").format(new Date());// 获取年份
		int year = Integer.parseInt(sysDate.substring(0, 4));
		if (year < 2015) {
			year = 2015;
		}
		int month_day = Integer.parseInt(sysDate.substring(4)); // 日期
		// The snow and sakura views are only built here; pokerRestart attaches them with
		// addContentView.
		se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 80, gSnowEnable == 1, true); // 下雪特效
		sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight, gSakuraEnable == 1); // 櫻花飄落特效
		// 顯示節日裝飾
		HolidayLayout.showLayout(this, year, month_day, gScreenWidth, gScreenHeight);
		// 初始化側邊欄
		sidebarInitial();
		View cPlayCard = new View(this);
		cPlayCard.setBackgroundResource(R.drawable.gradient_fff);
		// Computer panel, inset 25 dp on every side and half the usable height minus 50 dp tall.
		// With width 1080 and px 2.75 it is 1080-137 = 943 pixels wide, at x = y = 68.
		ll.addView(cPlayCard, ViewProcess.setRelativeLayoutParams(gAvailableWidth - (int) (25f * px * 2f), gAvailableHeight / 2 - (int) (25f * px * 2f), (int) (25f * px), (int) (25f * px)));
		gTvComputerInfo = new TextView(this);
		gTvComputerInfo.setTextColor(Color.BLACK);
		gTvComputerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25f * px);
		gTvComputerInfo.setBackgroundResource(R.drawable.gradient_ff0);
		gTvComputerInfo.setGravity(Gravity.CENTER_VERTICAL);
		gTvComputerInfo.setPaddingRelative((int) (10f * px), 0, 0, 0);
		// The info bar is 12.5 dp narrower than the panel on each side and starts 12.5 dp above
		// the panel's top edge, so it straddles the panel border.
		ll.addView(gTvComputerInfo, ViewProcess.setRelativeLayoutParams(gAvailableWidth - (int) (25f * px * 2f) - (int) (px * 12.5 * 2), (int) (25f * px * 2f), (int) (25f * px) + (int) (px * 12.5), (int) (25f * px) - (int) (12.5f * px)));
		View uPlayCard = new View(this);
		uPlayCard.setBackgroundResource(R.drawable.gradient_fff);
		// Player panel, the same size, starting 25 dp below the middle and then moved up 12 dp.
		ll.addView(uPlayCard, ViewProcess.setRelativeLayoutParams(gAvailableWidth - (int) (25f * px * 2f), gAvailableHeight / 2 - (int) (25f * px * 2f), (int) (25f * px), gAvailableHeight / 2 + (int) (25f * px) - (int) (12f * px)));
		gTvUserInfo = new TextView(this);
		gTvUserInfo.setTextColor(Color.BLACK);
		gTvUserInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25f * px);
		gTvUserInfo.setBackgroundResource(R.drawable.gradient_0ff);
		gTvUserInfo.setGravity(Gravity.CENTER_VERTICAL);
		gTvUserInfo.setPaddingRelative((int) (10f * px), 0, 0, 0);
		ll.addView(gTvUserInfo, ViewProcess.setRelativeLayoutParams(gAvailableWidth - (int) (25f * px * 2f) - (int) (px * 12.5 * 2), (int) (25f * px * 2f), (int) (25f * px) + (int) (px * 12.5), gAvailableHeight / 2 + (int) (25f * px) - (int) (12.5f * px) - (int) (12f * px)));
		Button addCard = new Button(this);
		addCard.setTextColor(Color.BLACK);
		addCard.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25f * px);
		addCard.setText(getString(R.string.label_add_card));
		addCard.setGravity(Gravity.CENTER);
		addCard.setBackgroundResource(R.drawable.my_button);
		// Draw button on the left half of the bottom row and stand button on the right half. Both
		// are 50 dp tall and end 12 dp above the usable bottom.
		ll.addView(addCard, ViewProcess.setRelativeLayoutParams(gAvailableWidth / 2 - (int) (25f * px * 2f) - (int) (px * 12.5 * 2), (int) (25f * px * 2f), (int) (25f * px) + (int) (px * 12.5), gAvailableHeight - (int) (12f * px) - (int) (25f * px * 2f)));
		// personPlay ignores taps while a card is flying, during the computer's turn and after the
		// round has ended.
		addCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				personPlay(true);
			}
		});
		Button notAdd = new Button(this);
		notAdd.setTextColor(Color.BLACK);
		notAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25f * px);
		notAdd.setText(getString(R.string.label_not_add_card));
		notAdd.setGravity(Gravity.CENTER);
		notAdd.setBackgroundResource(R.drawable.my_button);
		ll.addView(notAdd, ViewProcess.setRelativeLayoutParams(gAvailableWidth / 2 - (int) (25f * px * 2f) - (int) (px * 12.5 * 2), (int) (25f * px * 2f), gAvailableWidth / 2 + (int) (25f * px) + (int) (px * 12.5), gAvailableHeight - (int) (12f * px) - (int) (25f * px * 2f)));
		notAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				personPlay(false);
			}
		});
		// 愛心圖示
		gHeart = new ImageView[2];
		// gHeart[0] stays visible. gHeart[1] is 10 dp larger and shifted 5 dp up and left, and
		// HeartAsyncTask flashes it over the first heart to make the beat.
		gHeart[0] = new ImageView(this);
		gHeart[0].setImageResource(R.drawable.heart);
		ll.addView(gHeart[0], ViewProcess.setRelativeLayoutParams((int) (50f * px), (int) (50f * px), gAvailableWidth - (int) (25f * px) - (int) (50f * px), gAvailableHeight / 2 + (int) (25f * px) - (int) (12.5f * px) - (int) (12f * px)));
		gHeart[1] = new ImageView(this);
		gHeart[1].setImageResource(R.drawable.heart);
		gHeart[1].setVisibility(View.GONE);
		ll.addView(gHeart[1], ViewProcess.setRelativeLayoutParams((int) (60f * px), (int) (60f * px), gAvailableWidth - (int) (25f * px) - (int) (55 * px), gAvailableHeight / 2 + (int) (25f * px) - (int) (12.5f * px) - (int) (12f * px) - (int) (5 * px)));
		// Runs on TASK_EXECUTOR until onDestroy cancels it.
		gHeartTask = (HeartAsyncTask) new HeartAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
		// 圓圈圈動畫
		gAcardNumImage = new ImageView[4];
		// One number image per suit, used in twenty-one to mark an ace that counts 11 and later 1.
		for (int a = 0; a < gAcardNumImage.length; a++) {
			gAcardNumImage[a] = new ImageView(this);
			ll.addView(gAcardNumImage[a]);
		}
		// Extra image that drops onto an ace's number image during aFrom11To1Animation.
		gAcardNumAniImage = new ImageView(this);
		gAcardNumAniImage.setImageResource(R.drawable.num1);
		ll.addView(gAcardNumAniImage);
		gAcardNumAniImage.setVisibility(View.GONE);
		// One AnimationSet serves the whole activity. throwPage attaches it to each new card, so
		// the listener below runs after every throw and moves the game on.
		AnimationInitial(gThrowSpeed);
		am.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 動畫開始
				// 標記動畫已啟用
				gAnimationRunningFlag = true;
				// The throw sound, key 1, plays only when sounds are on.
				if (gSoundEnable == 1) {
					soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Cleared first, so personPlay accepts input again once the card lands.
				gAnimationRunningFlag = false;
				// 一張張發牌且張數為13的倍數時，顯示數字圖示
				if (gGameType == 1 && gThrowCardNum % 13 == 0) {
					gAcardIndex = gThrowCardNum / 13; // 每張A用自己花色的數字圖示
					gAcardNumImage[gAcardIndex].setVisibility(View.VISIBLE);
					gAcardNumImage[gAcardIndex].bringToFront(); // 將它移到最前端
					gAcardNumImage[gAcardIndex].setImageResource(R.drawable.num11);
					// Placed half a card width right of the card's left edge and half a card width
					// above its top.
					gAcardNumImage[gAcardIndex].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth / 2, gPersonCardWidth / 2, (int) (gPage[gThrowCardNum].getX() + gPersonCardWidth / 2), (int) (gPage[gThrowCardNum].getY() - gPersonCardWidth / 2)));
				}
				// Goes on to check for an ace to convert, a bust, a full score, five cards and
				// whose turn it is.
				throwPageAfter();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		gFaceSize = new int[2];
		gFaceLoc = new int[2];
		gFace = new ImageView(this);
		gFaceSize[0] = (int) (50 * px);
		gFaceSize[1] = (int) (50 * px);
		// The face sits at the top right of the computer panel, 25 dp from the right edge and 12.5
		// dp from the top.
		gFaceLoc[0] = gAvailableWidth - gFaceSize[1] - (int) (25f * px);
		gFaceLoc[1] = (int) (25f * px) - (int) (12.5f * px);
		// Uses the stored custom face when there is one, otherwise the built-in picture.
		gFaceBitmap = getComputerPlayerCustomImage();
		gFace.setImageBitmap(gFaceBitmap);
		ll.addView(gFace, ViewProcess.setRelativeLayoutParams(gFaceSize[0], gFaceSize[1], gFaceLoc[0], gFaceLoc[1]));
		gArrowImage = new ImageView[2];
		// Arrows are three quarters of the face width and sit just left of it. gArrowImage[0]
		// marks the player's row and starts visible; gArrowImage[1] marks the computer's row and
		// starts hidden.
		int arrowW = (int) (gFaceSize[0] * 0.75f);
		gArrowImage[0] = new ImageView(this);
		gArrowImage[0].setImageResource(R.drawable.arrow_left);
		ll.addView(gArrowImage[0], ViewProcess.setRelativeLayoutParams(arrowW, gFaceSize[0], gFaceLoc[0] - arrowW - (int) (5 * px), gAvailableHeight / 2 + (int) (25f * px) - (int) (12.5f * px) - (int) (12f * px)));
		gArrowImage[1] = new ImageView(this);
		gArrowImage[1].setImageResource(R.drawable.arrow_left);
		gArrowImage[1].setVisibility(View.INVISIBLE);
		ll.addView(gArrowImage[1], ViewProcess.setRelativeLayoutParams(arrowW, gFaceSize[0], gFaceLoc[0] - arrowW - (int) (5 * px), gFaceLoc[1]));
		// 瀏海高度
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {
			// Each label spans half the screen across the cutout strip. showTitle fills the left
			// one with the score and the right one with the best score.
			if (gCutoutTextViewL == null) {
				gCutoutTextViewL = new TextView(cts);
				gCutoutTextViewL.setGravity(Gravity.CENTER_VERTICAL);
				gCutoutTextViewL.setPadding((int) (10f * px), 0, 0, 0);
				gCutoutTextViewL.setTypeface(null, Typeface.BOLD);
				gCutoutTextViewL.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17f * px);
				gCutoutTextViewL.setShadowLayer(5.0F, 0.0F, 0.0F, Color.WHITE);
				ll.addView(gCutoutTextViewL, ViewProcess.setRelativeLayoutParams(gScreenWidth / 2, baseModel.gCutoutHeight, 0, 0, 0));
			}
			if (gCutoutTextViewR == null) {
				gCutoutTextViewR = new TextView(cts);
				gCutoutTextViewR.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				gCutoutTextViewR.setPadding(0, 0, (int) (10f * px), 0);
				gCutoutTextViewR.setTypeface(null, Typeface.BOLD);
				gCutoutTextViewR.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17f * px);
				gCutoutTextViewR.setShadowLayer(5.0F, 0.0F, 0.0F, Color.WHITE);
				ll.addView(gCutoutTextViewR, ViewProcess.setRelativeLayoutParams(gScreenWidth / 2, baseModel.gCutoutHeight, gScreenWidth / 2, 0, 0));
			}
		} else {
			// 標題列
			View decorView = (View) getWindow().findViewById(android.R.id.title).getParent();
			decorView.setBackgroundResource(R.drawable.title_bg);
		}
		// 新增功能列
		addToolbarLayout();
		// 初始化功能列事件
		addToolbarEvent();
		ComputerPlayerOnClickEvent();
		// Card views are created lazily by throwPage and reused in later rounds; gPageDisplay
		// marks the ones drawn in this round.
		gPage = new ImageView[52];
		gPageDisplay = new boolean[52];
		// The radius is read each time an outline is computed: 8 dp for high-resolution cards and
		// 10 dp otherwise. Changing the resolution flag therefore changes the corners at the next
		// layout.
		gViewOutlineProvider = new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				int cardRadius = 8; // 角度(高畫質)
				if (!PokerCard.gCardHighResolutionFlag) {
					cardRadius += 2; // 角度
				}
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int) (cardRadius * px));
			}
		};
		// 取得自訂圖片順序
		getCustomPictureSequenceList(gPageCustomSeqList);
	}

	/**
	 * Starts a round. It resolves random look choices, loads the card back, empties both hands,
	 * attaches the effects, resets turn state and deals the player's first card.
	 */
	private void pokerRestart() {
		// 重置OOM錯誤提示
		gFirstOomError = true;
		// 亂數取用撲克牌風格
		if (PokerCard.gUserChooseCardStyle == 0) {
			prizeCardStyleSingleProcess(null, 0, 0, false);
		} else {
			PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
		}
		// 亂數取用撲克牌數字
		if (PokerCard.gUserChooseCardNum == 0) {
			prizeCardNumSingleProcess(null, 0, 0, false);
		} else {
			PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
		}
		// 亂數取用撲克牌背面
		if (PokerCard.gUserChooseCardType == 0) {
			prizeCardTypeSingleProcess(null, 0, 0, false);
		} else {
			PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
			// 撲克牌背面顯示圖片
			CardTypeTraditionStyleNumSetup();
		}
		// Types from 24 up are stored pictures, loaded by gCustomFileSeq. When the picture cannot
		// be read, the choice falls back to random and the user is told.
		if (PokerCard.gUserCardType >= 24) {
			if (PokerCard.gCustomFileBitmap == null) {
				PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
				if (PokerCard.gCustomFileBitmap == null) {
					PokerCard.gUserChooseCardType = 0;
					prizeCardTypeSingleProcess(null, 0, 0, false);
					baseModel.showDialog(mainProgram.this, null, getString(R.string.message_custom_not_found)); // 自定義檔案找不到
				}
			}
			// 撲克牌背面
			if (PokerCard.gCustomFileBitmap != null && PokerCard.gCardBackgroundBitmap == null) { // 需確認上方是否已設定成功
				PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
			}
		} else {
			// Built-in types take their back bitmap from PokerCard by type number.
			PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(), PokerCard.gUserCardType);
		}
		// 撲克牌色系
		if (PokerCard.gUserChooseFrontCanvas == 0) {
			// A random front canvas is 0 or 1.
			PokerCard.gUserFrontCanvas = (int) (Math.random() * 2); // 黑紅
		} else {
			PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
		}
		// 判別淨值
		if (gCurrentScore < 0) {
			gCurrentScore = 0;
		}
		// 將牌初始化
		for (int j = 0; j < 52; j++) {
			gPageDisplay[j] = false;
		}
		// Slots hold card indexes, with -1 meaning empty, and both totals restart at 0.
		for (int j = 0; j < 2; j++) {
			for (int x = 0; x < gThrowPage[j].length; x++) {
				gThrowPage[j][x] = -1;
			}
			gTolNum[j] = 0;
		}
		// 設定遊戲開始
		gGameOverFlag = false;
		// 一張張發牌模式
		if (gGameType != 0) {
			// 隱藏數字圖示
			for (int a = 0; a < gAcardNumImage.length; a++) {
				gAcardNumImage[a].setVisibility(View.GONE);
			}
			gAcardNumAniImage.setVisibility(View.GONE);
			// 重設數字動畫圖示大小
			gAcardNumAniImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth / 2, gPersonCardWidth / 2, 0, 0));
			Arrays.fill(gAcardPointOneIndex, -1);
		} else {
			gAcardNumAniImage.setVisibility(View.GONE);
		}
		// 顯示標題
		showTitle();
		// Info bars go back to the name only; throwPageAfter2 adds the running total after each
		// card.
		gTvComputerInfo.setText(getString(R.string.maker) + ":" + gPlayerName);
		gTvUserInfo.setText(getString(R.string.player) + ":" + getString(R.string.me));
		// 設定音樂
		playMusic(gMusicType);
		// If the view is still attached from an earlier round, addContentView throws and the catch
		// leaves the view where it is.
		if (se != null) {
			try {
				this.addContentView(se, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			} catch (Exception ex) {

			}
		}
		if (sakuraView != null) {
			try {
				this.addContentView(sakuraView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			} catch (Exception ex) {

			}
		}
		// Attached each round; PromptAsyncTask uses it to blow up the bust image.
		gExplosionField = ExplosionField.attach2Window(this);
		//開始可以詢問是否拿牌，否則一張張發牌時無法決定
		gPersonCanAddCardFlag = true;
		gArrowImage[0].setImageResource(R.drawable.arrow_left);
		gComputerCanAddCardFlag = true;
		// Both arrows return to the plain arrow. The player moves first, and addPage below deals
		// the player's first card without waiting for a tap.
		gArrowImage[1].setImageResource(R.drawable.arrow_left);
		//切換玩家
		changePlayerProcess(0);
		//新增卡牌物件
		addPage();
	}

	/**
	 * Waits the given number of milliseconds off the UI thread, then lets the computer act on the
	 * UI thread.
	 */
	private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(final Integer... params) {// 呼叫要處理的時間
			try {
				Thread.sleep(params[0]);
			} catch (final Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String paramString) {
			// Acts only if it is still the computer's turn when the delay ends.
			if (gPlayer > 0) {
				computerPlay(gPlayer);
			} // if
		}
	}

	/**
	 * Sets up the drawer, its width and the handler for its items.
	 */
	private void sidebarInitial() {
		slideMenuLayout = findViewById(R.id.slideMenuLayout);
		slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(final int newState) { // DRAWER_STATE_IDLE,DRAWER_STATE_DRAGGING,DRAWER_STATE_SETTLING
				// Rebuilds the list when a drag starts on a closed drawer, so opening by swipe
				// shows the current state just as the menu key and icon do.
				if (newState == DrawerLayout.STATE_DRAGGING && !slideMenuLayout.isDrawerOpen(slideMenuList)) {
					setSidebarAdapter();
				}
			}

			@Override
			public void onDrawerClosed(final View drawerView) {
			}

			@Override
			public void onDrawerOpened(final View drawerView) {
			}

			@Override
			public void onDrawerSlide(final View drawerView, final float slideOffset) {
			}
		});
		slideMenuList = findViewById(R.id.slideMenuList);
		final ViewGroup.LayoutParams lp = slideMenuList.getLayoutParams();
		// The drawer list takes 88 percent of the screen width.
		lp.width = (int) (gScreenWidth * 0.88f);
		slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);
		setSidebarAdapter();
		slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
					slideMenuLayout.closeDrawer(slideMenuList);
				} // if
				// 隱藏與主畫面相同的選項時，功能表編號不同
				if (gHideMenuSameOptionFlag) {
					switch (position) {
					case 0:
						// Choice 25 is the custom picture, unlocked with
						// gDefinePictureUnlockScore.
						prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore,
								true);
						break;
					case 1:
						myChooseCardStyleFrontCanvas();
						break;
					case 2:
						myDefinePlayer();
						break;
					case 3:
						ShowLeaderboard();
						break;
					case 4:
						myGetCardOrderDialog(false);
						break;
					case 5:
						changeMusicAndBackgroundDialog();
						break;
					case 6:
						myBackupGameInfo();
						break;
					case 7:
						baseModel.myViewAllApp(mainProgram.this, 0);
						break;
					} // switch
				} else {
					switch (position) {
					case 0:
						myChooseCardResolution();
						break;
					case 1:
						prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore,
								true);
						break;
					case 2:
						myChooseCardType();
						break;
					case 3:
						myChooseCardStyle();
						break;
					case 4:
						myChooseCardNum();
						break;
					case 5:
						myChooseCardEffect();
						break;
					case 6:
						myChooseCardStyleFrontCanvas();
						break;
					case 7:
						myDefinePlayer();
						break;
					case 8:
						ShowLeaderboard();
						break;
					case 9:
						myGetCardOrderDialog(false);
						break;
					case 10:
						changeMusicAndBackgroundDialog();
						break;
					case 11:
						myBackupGameInfo();
						break;
					case 12:
						baseModel.myViewAllApp(mainProgram.this, 0);
						break;
					}
				} // if
			} // onItemClick
		});
	}

	/**
	 * Four parallel lists give each row its title, message, icon and badge; every add must happen
	 * in the same order in all four.
	 */
	private void setSidebarAdapter() {
		final List<String> showList_title = new ArrayList<>();
		final List<String> showList_message = new ArrayList<>();
		final List<Integer> showList_img = new ArrayList<>();
		final List<Integer> showList_specialImg = new ArrayList<>();
		if (!gHideMenuSameOptionFlag) { // 顯示選單
			String mark = "";
			// On API 35 and later with a cutout, the first title starts with a line break, so the
			// list begins one line lower.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {
				mark = "\n";
			} // if

			showList_title.add(mark + getString(R.string.menu_card_resolution)); // 牌面解析度
			showList_img.add(R.drawable.menu_card_resolution);
			showList_specialImg.add(R.drawable.favorites_hot);
			final String resolutionDesc = PokerCard.gCardHighResolutionFlag
					? getString(R.string.label_card_resolution_high) + "\n"
							+ getString(R.string.message_card_resolution_desc)
					: getString(R.string.label_card_resolution_low);
			showList_message.add(resolutionDesc);
			showList_title.add(getString(R.string.menu_card_type_custom_menu)); // 選自定義圖
			showList_img.add(R.drawable.background_type_custom);
			// Shows a lock badge until the custom picture is unlocked or the copy is paid.
			if ((PokerCard.gCardTypeCustomFlag[0] == 1) || gAppPayment) {
				showList_specialImg.add(R.drawable.favorites_hot);
			} else {
				showList_specialImg.add(R.drawable.lock);
			} // if
			showList_message.add(getString(R.string.label_pic_custom_desc)); // 選自定義圖
			showList_title.add(getString(R.string.menu_card_type)); // 選牌面
			showList_img.add(R.drawable.menu_card_type);
			showList_specialImg.add(R.drawable.favorites_hot);
			// The message shows the current choice, looked up by choice number in PokerCard's
			// string id arrays.
			showList_message.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));
			showList_title.add(getString(R.string.menu_card_style)); // 牌面花色
			showList_img.add(R.drawable.menu_card_style);
			showList_specialImg.add(R.drawable.favorites_hot);
			showList_message.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));
			showList_title.add(getString(R.string.menu_card_num)); // 號碼
			showList_img.add(R.drawable.menu_card_num);
			showList_specialImg.add(R.drawable.favorites_hot);
			showList_message.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));
			showList_title.add(getString(R.string.menu_card_effect)); // 牌特效
			showList_img.add(R.drawable.menu_effect_light_yellow);
			showList_specialImg.add(R.drawable.favorites_hot);
			showList_message.add("");
		} else { // 整合選單
			String mark = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {
				mark = "\n";
			} // if

			showList_title.add(mark + getString(R.string.menu_card_type_custom_menu)); // 選自定義圖
			showList_img.add(R.drawable.background_type_custom);
			if ((PokerCard.gCardTypeCustomFlag[0] == 1) || gAppPayment) {
				showList_specialImg.add(R.drawable.favorites_hot);
			} else {
				showList_specialImg.add(R.drawable.lock);
			} // if
			showList_message.add(getString(R.string.label_pic_custom_desc)); // 選自定
		} // if

		showList_title.add(getString(R.string.menu_card_front)); // 選牌面正面底圖
		showList_img.add(R.drawable.menu_card_front_canvas);
		showList_specialImg.add(0);
		showList_message.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));
		showList_title.add(getString(R.string.title_change_pepple));
		showList_img.add(R.drawable.play_icon);
		showList_specialImg.add(R.drawable.favorites_hot);
		showList_message.add(getString(R.string.title_change_pepple_desc_v));
		showList_title.add(getString(R.string.label_world_leaderboard)); // 世界排行版
		showList_img.add(R.drawable.ic_insert_chart_red);
		showList_specialImg.add(0);
		showList_message.add(getString(R.string.message_play_services_connecting_desc));
		showList_title.add(getString(R.string.menu_get_card_order)); // 發牌順序
		showList_img.add(R.drawable.menu_get_card_order);
		showList_specialImg.add(R.drawable.favorites_hot);
		// The order message follows gGetCardOrder: value 1 gets the one-at-a-time text and any
		// other value the traditional text.
		showList_message.add(getString(gGetCardOrder == 1 ? R.string.label_get_card_order_1_desc
				: R.string.label_get_card_order_a_desc));
		showList_title.add(getString(R.string.func_music_backgroud));
		showList_img.add(R.drawable.menu_background_music);
		showList_specialImg.add(0);
		showList_message.add("");
		showList_title.add(getString(R.string.label_backup_game)); // 備份遊戲資料
		showList_img.add(R.drawable.ic_save_blue);
		showList_specialImg.add(0);
		showList_message.add(getString(R.string.label_backup_game_desc2));
		showList_title.add(getString(R.string.menu_view_all_app)); // 瀏覽所有App
		showList_img.add(android.R.drawable.sym_def_app_icon);
		showList_specialImg.add(0);
		showList_message.add("");
		// Free copies get one empty row at the end; it has no click case.
		if (!gAppPayment) {
			showList_title.add("\n　\n");
			showList_img.add(0);
			showList_specialImg.add(0);
			showList_message.add("");
		} // if
		final SidebarListAdapter adapter = new SidebarListAdapter(mainProgram.this, showList_title, showList_message,
				showList_img, showList_specialImg);
		slideMenuList.setAdapter(adapter);
	}

	/**
	 * AnimationSet(false) keeps each part's own interpolator, so bounce applies only to the parts
	 * given bi. Alpha depends on gAnimAlphaFlag itself, while rotate, move and scale depend on
	 * element [1] of their arrays. With nothing enabled the set is empty and only its timing
	 * remains.
	 */
	private void AnimationInitial(final int duration) {
		am = new AnimationSet(false);// 動畫
		if (gAnimAlphaFlag == 1) {
			final Animation animation = new AlphaAnimation(0f, 1);
			if (gAnimBounceFlag[1] == 1) {
				animation.setInterpolator(bi);
			} // if
			am.addAnimation(animation);
		} // if
		if (gAnimRotateFlag[1] == 1) {
			final Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			if (gAnimBounceFlag[1] == 1) {
				animation.setInterpolator(bi);
			} // if
			am.addAnimation(animation);
		} // if
		if (gAnimMoveFlag[1] == 1) {
			// Slides in from 150 dp to the right.
			final Animation animation = new TranslateAnimation(px * 150f, 0, 0, 0);
			if (gAnimBounceFlag[1] == 1) {
				animation.setInterpolator(bi);
			} // if
			am.addAnimation(animation);
		} // if
		if (gAnimScaleFlag[1] == 1) {
			// Grows from half size around the card's centre.
			final Animation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			if (gAnimBounceFlag[1] == 1) {
				animation.setInterpolator(bi);
			} // if
			am.addAnimation(animation);
		} // if
		// One duration for the whole set, so all parts end together.
		am.setDuration(duration);
		am.setRepeatCount(0);
	}

	/**
	 * Paid copies, and free copies whose score has reached the auto-unlock score, open the editor.
	 * Others get an explanation showing the needed score and the current score.
	 */
	private void ComputerPlayerOnClickEvent() {
		gFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// 若免費版本且未解鎖電腦頭貼自定義圖，則點選後，產生未解鎖提示
				if (gAppPayment || (!gAppPayment && (GameRule.gDefinePlayerUnlocked != 0))) {
					ComputerPlayerEditor();
				} else {
					// 產生未解鎖對話盒
					final AlertDialog dialog = new AlertDialog.Builder(cts)
							.setTitle(getString(R.string.title_change_pepple))
							.setMessage(Html.fromHtml(getString(R.string.message_auto_unlock)
									.replaceAll("yyy",
											"<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
									.replaceAll("\n", "<br>") + " \""
									+ getString(R.string.title_change_pepple) + "\""
									+ getString(gGameType == 0 ? R.string.message_auto_unlock2_10
											: R.string.message_auto_unlock2_21)
											.replaceAll("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
											.replaceAll("\n", "<br>")))
							.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
								}
							}).create();
					// 對話盒動畫
					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
					dialog.show();
				} // if
			} // onClick
		}); // onClick
	}

	/**
	 * Editor for the computer's name, voice and face. Tapping the face starts the picker with
	 * request 3. That leads to playerPhotoCut, UCrop, and finally the uCropType 4 branch of
	 * onActivityResult, which writes into peopleImage.
	 */
	private void ComputerPlayerEditor() {
		final View view = LayoutInflater.from(mainProgram.this).inflate(R.layout.change_player_info, null);
		// Reset so that OK stores a picture only if one was cropped during this dialog.
		gPlayerCustomImageFlag = false;
		// 電腦頭貼
		peopleImage = view.findViewById(R.id.peopleImage);
		peopleImage.setImageDrawable(gFace.getDrawable());
		peopleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
			} // onClick
		});
		final EditText peopleName = view.findViewById(R.id.peopleName);
		peopleName.setText(gPlayerName);
		final Spinner peopleVoice = view.findViewById(R.id.peopleVoice);
		peopleVoice.setSelection(gPlayerVoiceType[1]);
		final ImageView voicePlay = view.findViewById(R.id.voicePlay);
		voicePlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The preview plays the spinner's current choice, not the saved one.
				gVoicePlayType = peopleVoice.getSelectedItemPosition();
				PersonVoicePlay(-1);
			} // onClick
		});
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_change_pepple)).setView(view)
				.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						gPlayerName = peopleName.getText().toString();
						gTvComputerInfo
								.setText(getString(R.string.maker) + ":" + gPlayerName);
						gPlayerVoiceType[1] = peopleVoice
								.getSelectedItemPosition();
						// 使用自訂圖
						if (gPlayerCustomImageFlag) {
							// The view shows either gFace's drawable or a bitmap set through
							// setImageBitmap, so it is read back as a BitmapDrawable.
							final Bitmap image = ((BitmapDrawable) peopleImage
									.getDrawable()).getBitmap();
							if (image != null) {
								// 電腦自訂圖在系統裡編號=-11, 使用這個編號在資料庫裡存取電腦自訂圖
								final dbPreferenceAdapter dbConn = new dbPreferenceAdapter(
										mainProgram.this.getBaseContext(),
										gPreferenceDB, null, gVersion);
								// Deleting before inserting keeps a single row for that sequence.
								dbConn.deleteCustomPic("pic_seq = -11");
								dbConn.insertCustomPic(-11, image);
								dbConn.close();
								// Reloaded through getComputerPlayerCustomImage, so the stored
								// picture gets the same rounded corners and shadow as at start-up.
								gFaceBitmap = getComputerPlayerCustomImage();
								gFace.setImageBitmap(gFaceBitmap);
							} // if
						} // if
					} // onClick
				}).setNeutralButton(getString(R.string.label_player_info_init),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int which) {
								// Restores the default name and picture and deletes the stored
								// face row.
								gPlayerName = getString(R.string.computer);
								gTvComputerInfo
										.setText(getString(R.string.maker) + ":"
												+ gPlayerName);
								gFaceBitmap = BitmapFactory.decodeResource(
										getResources(), R.drawable.player1);
								gFace.setImageBitmap(gFaceBitmap);
								// 電腦自訂圖在系統裡編號=-11, 使用這個編號刪除資料庫裡的電腦自訂圖
								final dbPreferenceAdapter dbConn = new dbPreferenceAdapter(
										mainProgram.this.getBaseContext(),
										gPreferenceDB, null, gVersion);
								dbConn.deleteCustomPic("pic_seq = -11");
								dbConn.close();
							} // onClick
						}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
							} // onClick
						}).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts, ad);
	}

	/**
	 * Reads the face row from the database. If there is none the built-in picture is used as is; a
	 * stored picture gets 10 dp rounded corners and a 5 dp shadow. It also assigns gFaceBitmap
	 * itself.
	 */
	private Bitmap getComputerPlayerCustomImage() {
		// 電腦自訂圖在系統裡編號=-11, 使用這個編號在資料庫裡讀取電腦自訂圖
		// 讀自訂圖圖檔資料
		gFaceBitmap = PokerCard.convertDbBlobToBitmap(mainProgram.this, gPreferenceDB, gVersion, -11, "pic_image");
		if (gFaceBitmap == null) {
			gFaceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
		} else {
			gFaceBitmap = RoundRadiusImage.generateRoundRadius(gFaceBitmap, (int) (px * 10f)); // 10 外觀圓角度
			gFaceBitmap = ShadowImage.generateShadow(gFaceBitmap, (int) (px * 5f)); // 5 影子
		} // gFaceBitmap==null
		return gFaceBitmap;
	}

	private void personPlay(final boolean addPageFlag) { // true=add false=no add
		if (gAnimationRunningFlag) {
			return;
		} // if
		// gPlayer above 0 means the computer's turn.
		if ((gPlayer > 0) || gGameOverFlag) {
			return;
		} // if
		if (addPageFlag) { // add page
			// With voices on, the draw or stand happens in PersonVoicePlayCompleteProcess after
			// the clip ends, or at once if the clip cannot be loaded.
			if (gPlayerVoiceFlag) {
				gVoicePlayType = gPlayerVoiceType[gPlayer];
				PersonVoicePlay(1);
			} else {
				addPage();
			} // if
		} else {
			if (gPlayerVoiceFlag) {
				gVoicePlayType = gPlayerVoiceType[gPlayer];
				PersonVoicePlay(0);
			} else {
				personPlayNoAddProcess();
			} // if
		} // if
	}

	private void personPlayNoAddProcess() {
		// The player stands, and their arrow becomes a cross.
		gPersonCanAddCardFlag = false;
		gArrowImage[0].setImageResource(R.drawable.ic_clear_black_48dp);
		// Traditional order hands over to the computer at once; computerPlay then keeps drawing
		// through throwPageAfter2 until it stops.
		if (gGetCardOrder == 0) { // 傳統
			changePlayerProcess(1);
			computerPlay(gPlayer);
		} else {
			// In one-at-a-time order the computer gets a turn after 500 ms only if it can still
			// draw. Otherwise both sides have stopped and the totals are compared.
			if (gComputerCanAddCardFlag) {
				changePlayerProcess(1);
				new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
			} else {
				CheckScoreBeforeGameOver();
			}
		} // if
	}

	private void computerPlay(final int playerId) {
		// 電腦點數低於玩家時叫牌
		boolean addPageFlag = false;
		// Traditional order: the computer draws only while it is behind. gameOver gives ties to
		// the computer, so it stops on an equal total.
		if (gGetCardOrder == 0) { // 傳統
			if (gTolNum[gPlayer] < gTolNum[0]) { // player 0=自己,1~N=對手
				addPageFlag = true;
			}
		} else {
			if (gTolNum[gPlayer] < gTolNum[0]) { // player 0=自己,1~N=對手
				addPageFlag = true;
			} // if
			// One-at-a-time order also draws while the computer's total is at most 7
			// (ten-and-a-half) or 15 (twenty-one) and the player can still draw. Example: at
			// ten-and-a-half, with the computer on 6.5 and the player on 5 still drawing, the
			// computer draws although it leads.
			final int maxComputerCardPoint = (gGameType == 0 ? 7 : 15); // 10.5:21點
			// 玩家仍可叫牌，且電腦點數不高時，會繼續叫
			if ((gTolNum[gPlayer] <= maxComputerCardPoint && gPersonCanAddCardFlag)) {
				addPageFlag = true;
			}
		} // if
		if (addPageFlag) {
			// The voice line is skipped while the computer's total is still 0, that is before its
			// first card.
			if (gPlayerVoiceFlag && gTolNum[gPlayer] > 0) {
				gVoicePlayType = gPlayerVoiceType[gPlayer];
				PersonVoicePlay(1);
			} else {
				addPage();
			} // if
		} else {
			// The prompt is built with false, so its completion only hides it. Stopping goes
			// through computerPlayNoAddProcess, either directly or after the voice clip.
			new PromptAsyncTask("computerNotAddPage", false).executeOnExecutor(TASK_EXECUTOR,
					gPlayerVoiceFlag ? 1000 : 500); // 不叫牌提示
			if (gPlayerVoiceFlag) {
				gVoicePlayType = gPlayerVoiceType[gPlayer];
				PersonVoicePlay(0);
			} else {
				computerPlayNoAddProcess();
			} // if
		} // if
	}

	/**
	 * The computer stops and its arrow becomes a cross. 1200 ms later the totals are compared; in
	 * one-at-a-time order, if the player may still draw, the turn goes back to the player instead.
	 */
	private void computerPlayNoAddProcess()
	{
		gComputerCanAddCardFlag = false;
		gArrowImage[1].setImageResource(R.drawable.ic_clear_black_48dp);

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(gGetCardOrder == 0)
					CheckScoreBeforeGameOver();
				else
				{
					if(gPersonCanAddCardFlag == true)
						changePlayerProcess(0);
					else
						CheckScoreBeforeGameOver();
				}
			}
		}, 1200);
	}

	/**
	 * Sets whose turn it is and shows that side's arrow. The other arrow is hidden only while that
	 * side can still draw, so the cross of a side that stopped stays on screen.
	 */
	private void changePlayerProcess(int player)
	{
		gPlayer = player;

		if(gPlayer == 0)
		{
			gArrowImage[0].setVisibility(View.VISIBLE);
			if(gComputerCanAddCardFlag == true)
				gArrowImage[1].setVisibility(View.INVISIBLE);
		}
		else
		{
			if(gPersonCanAddCardFlag == true)
				gArrowImage[0].setVisibility(View.INVISIBLE);
			gArrowImage[1].setVisibility(View.VISIBLE);
		}
	}

	//Ace counted as 11 turns into 1: drop the number image, show a star firework, then recount
	private void aFrom11To1Animation()
	{
		// The number image shown over the ace this hand has just turned (one per suit).
		gAcardAniIndex = gThrowPage[gPlayer][gAcardPointOneIndex[gPlayer]] / 13;
		// The animated image starts over the number image of the ace's suit.
		gAcardNumAniImage.setVisibility(View.VISIBLE);
		gAcardNumAniImage.bringToFront();
		gAcardNumAniImage.setX(gAcardNumImage[gAcardAniIndex].getX());
		gAcardNumAniImage.setY(gAcardNumImage[gAcardAniIndex].getY());
		// A local animation with the same name as the field am. The number image drops from 60 dp
		// above over 300 ms.
		TranslateAnimation am = new TranslateAnimation( 0, 0, -20 * 3 * px, 0);
		am.setDuration(300);
		am.setRepeatCount(0);
		am.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				//star firework effect
				Bitmap starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bookmark_new_small);
				// The star is scaled to 12 dp before the firework uses it.
				starBitmap = Bitmap.createScaledBitmap(starBitmap, (int)(12 * px), (int)(12 * px), true);
				starFireworkLayout = new FireworkLayout(getBaseContext(), (int)gAcardNumImage[gAcardAniIndex].getX(),
						(int)gAcardNumImage[gAcardAniIndex].getY(), gPersonCardWidth/2, gPersonCardWidth/2, false, 1, 1, starBitmap);
				ll.addView(starFireworkLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

				//star sound
				if(gSoundEnable == 1)
					soundPool.play(soundPoolMap.get(6), 1, 1, 0, 0, 1);

				// After 500 ms the firework is removed, the ace image changes to 1 and the hand
				// loses 10 points. throwPageAfter2 then redraws the total and decides the next
				// step, with no further ace search.
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						ll.removeView(starFireworkLayout);
						gAcardNumAniImage.setVisibility(View.GONE);
						gAcardNumImage[gAcardAniIndex].setImageResource(R.drawable.num1);
						gTolNum[gPlayer] -= 10;
						throwPageAfter2();
					}
				}, 500);
			}

			public void onAnimationRepeat(Animation animation)
			{
			}
		});

		gAcardNumAniImage.setAnimation(am);
		// setAnimation plus startNow starts the drop at once.
		am.startNow();
	}

	//show Title
	public void showTitle()
	{
		//on cutout screens the score is shown in the side text views
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0)
		{
			// The dark flag picks black and blue text over light backgrounds, and white and cyan
			// text over dark ones.
			boolean darkMode = false;

			//light backgrounds need dark text
			if((WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1) || WallpaperProcess.gBackgroundTypeReturnValue >= 2)
				darkMode = true;

			gCutoutTextViewL.setText(Html.fromHtml((darkMode==true ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_score) + "</font>" +
					(darkMode==true ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gCurrentScore + "</font>", Html.FROM_HTML_MODE_LEGACY));

			gCutoutTextViewR.setText(Html.fromHtml((darkMode==true ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_max_score2) + "</font>" +
					(darkMode==true ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gMaxScore + "</font>", Html.FROM_HTML_MODE_LEGACY));
			return;
		}

		// Without the cutout layout the score goes into the window title, after the mode's name.
		setTitle(Html.fromHtml("<font color='#FF0000'>" + (gGameType == 0 ? "10點半 " : "21點 ") + "</font>" +
				"<font color='#000000'>" + getString(R.string.label_title_score) + "</font>" +
				"<font color='#0000FF'>" + gCurrentScore + "</font>" +
				" <font color='#000000'>" + getString(R.string.label_title_max_score) + "</font>" +
				"<font color='#0000FF'>" + gMaxScore + "</font> "));
	}

	//place a thrown poker card on the table
	public void pageThrowLocation(int playerNum, int pageLocationNo, int pageNum, View tmpView)
	{
		// Places a card in slot pageLocationNo of a hand. The gap is (usable width - 50 dp - 5
		// card widths) / 6, so five cards and six gaps fill the panel. With width 1080, px 2.75
		// and 162-pixel cards the gap is 22, and slot 2 starts at (int)(68.75 + 22 + 184*2) = 458.
		int suit = pageNum / 13;

		//horizontal gap between the five card slots
		int pageDistance = (int) ((gAvailableWidth - (25 * 2 * px) - gPersonCardWidth * 5) / 6);
		//vertical offset that centers the card in its half of the screen
		int pageDistanceY = (int) ((gAvailableHeight/2 - (int)(25 * 2 * px) - (int)(50 * px - 12.5f * px) - gPersonCardHeight - (playerNum == 1 ? 0 : (50 * px/2))) / 2);

		// Computer cards go in the top half and player cards start at the middle. pageDistanceY
		// centres the card in the space left below the info bar; the player's half also gives up
		// 25 dp and 12 dp.
		tmpView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight,
				(int)(25 * px + pageDistance + (pageDistance + gPersonCardWidth )* pageLocationNo),
				(playerNum == 1 ? 0 : gAvailableHeight/2) + (int)(25 * px) + (int)(50 * px - 12.5f * px) - (int)(playerNum==1 ? 0 : 12 * px) + pageDistanceY));

		// A card view is added to ll only the first time; later rounds just give it new layout
		// params.
		if(ll.indexOfChild(tmpView) == -1)
			ll.addView(tmpView);
	}

	//draw a new poker card
	private void addPage()
	{
		// Draws a random card that is not already on the table, and redraws until the rules below
		// accept it.
		int pageIndex = 0;
		boolean flag = true;

		do
		{
			pageIndex = (int) (Math.random() * 52);

			// Card value as in throwPage: rank 1 to 13. At ten-and-a-half J, Q and K are worth
			// 0.5; at twenty-one they are worth 10 and an ace starts at 11.
			float getValue = ( pageIndex % 13) + 1;

			if(gGameType == 0) {
				//J, Q, K count as 0.5
				if (getValue == 11 || getValue == 12 || getValue == 13)
					getValue = 0.5f;
			} else {
				//J, Q, K count as 10, ace as 11
				if (getValue == 11 || getValue == 12 || getValue == 13)
					getValue = 10;
				if (getValue == 1)
					getValue = 11;
			}

			//redraw cards that would make a low hand bust, or put the computer just under the limit
			if(gPlayer == 0)
			{
				// The player cannot bust while their total is at most 7 (or 15): such a card is
				// redrawn. Example: on 5 at ten-and-a-half, an 8 would make 13, so another card is
				// drawn. On 8 the same card is accepted and busts.
				if(gTolNum[gPlayer] > (gGameType == 0 ? 7 : 15) || gTolNum[gPlayer] + getValue <= gScoreLimit)
					flag = true;
				else
					flag = false;
			}
			else if(gPlayer > 0)
			{
				// While gComputerCanNotScoreLimitCnt is positive, the computer may not land in the
				// band from limit-2.5 to the limit (8 to 10.5), or from limit-4 to the limit (17
				// to 21). Totals below the band, or over the limit, are allowed. Example: with the
				// count at 2 and the computer on 5, a 4 giving 9 is redrawn.
				if (gComputerCanNotScoreLimitCnt <= 0 || gTolNum[gPlayer] + getValue < (gScoreLimit - (gGameType == 0 ? 2.5f : 4)) || gTolNum[gPlayer] + getValue > gScoreLimit)
					flag = true;
				else
					flag = false;
			}
		} while ((gPageDisplay[pageIndex] == true) || (flag == false));

		throwPage(pageIndex);
	}

	private void throwPage(int pageIndex)
	{
		// Card views are created once per index and reused; the view id is the card index.
		if(gPage[pageIndex] == null)
		{
			gPage[pageIndex] = new ImageView(mainProgram.this);
			gPage[pageIndex].setId(pageIndex);
			gPage[pageIndex].setOutlineProvider(gViewOutlineProvider); //setting CUSTOM ViewOutlineProvider
			gPage[pageIndex].setClipToOutline(true);
		}

		// Sets the face from the current look, with suit = index / 13 and rank = index % 13.
		setViewPokerCardBitmap(gPage[pageIndex], pageIndex / 13, pageIndex % 13, false);

		gPageDisplay[pageIndex] = true;

		//put the card into the first free slot of the current player and add its points
		int locateNumberX = gThrowPage[gPlayer].length;
		// The card goes into the first empty slot of the current hand and its value is added. If
		// the hand is full no slot changes, and locateNumberX stays at the array length.
		for(int i = 0; i < gThrowPage[gPlayer].length; i++)
		{
			if(gThrowPage[gPlayer][i] == -1)
			{
				gThrowPage[gPlayer][i] = pageIndex;

				float addNum = (pageIndex % 13) + 1;
				if(gGameType == 0) {
					if (addNum == 11 || addNum == 12 || addNum == 13)
						addNum = 0.5f;
				} else
				{
					if (addNum == 11 || addNum == 12 || addNum == 13)
						addNum = 10;
					if (addNum == 1)
						addNum = 11;
				}

				// Example at twenty-one: an ace (index % 13 == 0) adds 11 and a king adds 10.
				gTolNum[gPlayer] = gTolNum[gPlayer] + addNum;
				locateNumberX = i;
				break;
			}
		}

		pageThrowLocation(gPlayer, locateNumberX, pageIndex, gPage[pageIndex]);
		// The animation listener reads this to find the card just thrown.
		gThrowCardNum = pageIndex;
		// Starting the shared set on this card fires onAnimationStart, and at the end
		// onAnimationEnd, which continues with throwPageAfter.
		gPage[pageIndex].setAnimation(am);
		am.startNow();
	}

	//in 21, an ace may turn from 11 into 1 when the hand is over the limit
	private void throwPageAfter()
	{
		// Ten-and-a-half has no aces to convert.
		if(gGameType == 0)
			throwPageAfter2();
		else
		{
			// Only a hand over the limit converts an ace. The search starts after this hand's
			// gAcardPointOneIndex, so each ace converts once: A+K+5 = 26 drops to 16.
			if (gTolNum[gPlayer] > gScoreLimit) {
				for (int i = gAcardPointOneIndex[gPlayer] + 1; i < gThrowPage[gPlayer].length; i++) {
					if (gThrowPage[gPlayer][i] % 13 == 0) {
						gAcardPointOneIndex[gPlayer] = i;
						// The prompt sets gGameOverFlag to false. After 800 ms plus its 500 ms
						// fade, its onPostExecute calls aFrom11To1Animation.
						new PromptAsyncTask("aFrom11To1", false).executeOnExecutor(TASK_EXECUTOR, 800);
						return;
					}
				}
			}
			throwPageAfter2();
		}
	}

	private void throwPageAfter2()
	{
		// Shows the current hand's total, then either ends the round or picks the next turn.
		String strPlayerNum2 = "";

		//whole numbers are shown without ".0"
		if (Math.ceil(gTolNum[gPlayer]) != gTolNum[gPlayer])
			strPlayerNum2 = strPlayerNum2 + gTolNum[gPlayer];
		else
		{
			// Whole numbers print without decimals, so 7.0 shows as 7, while 7.5 keeps its
			// fraction.
			DecimalFormat df = new DecimalFormat();
			df.applyPattern("#");
			strPlayerNum2 = strPlayerNum2 + df.format(gTolNum[gPlayer]);
		}

		//total point each setting
		if(gGameType == 0) {
			// Blue up to 10.5, red above.
			strPlayerNum2 = "<font color='" +
					(gTolNum[gPlayer] <= 10.5 ? "#0000FF" : "#FF0000") + "'>(" + strPlayerNum2 +
					")</font>";
		} else
		{
			// At twenty-one, red starts above 17.
			strPlayerNum2 = "<font color='" +
					(gTolNum[gPlayer] <= 17 ? "#0000FF" : "#FF0000") + "'>(" + strPlayerNum2 +
					")</font>";
		}

		if (gPlayer > 0) {
			gTvComputerInfo.setText(Html.fromHtml(getString(R.string.maker) + ":" + gPlayerName + " " + strPlayerNum2));
		} else {
			gTvUserInfo.setText(Html.fromHtml(getString(R.string.player) + ":" + getString(R.string.me) + " " + strPlayerNum2));
		}

		//bust
		if(gTolNum[gPlayer] > gScoreLimit)
		{
			// Over the limit, the round ends with the bust prompt, started on the default
			// AsyncTask executor rather than TASK_EXECUTOR; its completion calls gameOver.
			new PromptAsyncTask("overScoreLimit", true).execute(100);
			return;
		}

		//exactly the limit
		if(gTolNum[gPlayer] == gScoreLimit)
		{
			// A total exactly at the limit ends the round at once, for either side.
			new PromptAsyncTask("fullScoreLimit", true).executeOnExecutor(TASK_EXECUTOR, !gPlayerVoiceFlag ? 500 : 1000);
			return;
		}

		//check whether the card count limit is reached
		int pageCount = 0;
		for(int i = 0; i < gThrowPage[gPlayer].length; i++)
		{
			if(gThrowPage[gPlayer][i] != -1)
				pageCount++;
		}

		// A full hand ends the round with the five-card prompt for the player. For the computer it
		// stops drawing, and the totals are compared 1200 ms later.
		if(pageCount >= gThrowPageLimit)
		{
			if(gPlayer == 0)
			{
				new PromptAsyncTask("overPageLimit", true).executeOnExecutor(TASK_EXECUTOR, !gPlayerVoiceFlag ? 500 : 1000);
				return;
			}
			else
			{
				new PromptAsyncTask("computerNotAddPage", false).executeOnExecutor(TASK_EXECUTOR, 500);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						CheckScoreBeforeGameOver();
					}
				}, 1200);
				return;
			}
		}

		//decide who draws next
		if (gGetCardOrder == 0)
		{
			// Traditional order: the player keeps the turn until standing, and the computer keeps
			// drawing through delayed tasks.
			if(gPlayer != 0)
				new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
		}
		else
		{
			// One-at-a-time order alternates. After the player draws, the computer moves if it can
			// still draw; after the computer draws, the player moves if they can. Otherwise the
			// side that just drew moves again.
			if (gPlayer == 0)
			{
				if(gComputerCanAddCardFlag == true)
				{
					changePlayerProcess(1);
					new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
				}
			}
			else
			{
				if(gPersonCanAddCardFlag == true)
					changePlayerProcess(0);
				else
					new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
			}
		}
	}

	/**
	 * Plays a voice clip from the assets. Scenes: 1 draw, 0 stand, -1 preview, 2 five cards, and
	 * anything else full score. The file name is the voice prefix, an underscore, the scene word
	 * and ".mp3".
	 */
	private void PersonVoicePlay(int scene)
	{
		gPlayerVoiceWhichScene = scene;

		// Created once, with a completion listener that continues the game.
		if(gMp == null)
		{
			gMp = new MediaPlayer();
			gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					PersonVoicePlayCompleteProcess();
				}
			});
		}

		// Reset so the same player can load a new clip each time.
		gMp.reset();

		try
		{
			String whichScene = "";
			if(gPlayerVoiceWhichScene == 1)
				whichScene = "add";
			else if(gPlayerVoiceWhichScene == 0)
				whichScene = "add_no";
			else if(gPlayerVoiceWhichScene == -1)
				whichScene = "example";
			else if(gPlayerVoiceWhichScene == 2)
				whichScene = "five";
			else
				whichScene = "full";

			AssetFileDescriptor descriptor = getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType] + "_" + whichScene + ".mp3");

			gMp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			gMp.prepare();
			gMp.start();
		}
		catch (Exception e)
		{
			// Any failure, such as a missing asset, runs the completion step at once, so the game
			// does not wait for a clip that never plays.
			PersonVoicePlayCompleteProcess();
		}
	}

	/**
	 * Only scenes 1 and 0 move the game on; preview, five-card and full-score clips end without
	 * further action.
	 */
	private void PersonVoicePlayCompleteProcess()
	{
		//after the voice: draw a card, or stop drawing
		if(gPlayerVoiceWhichScene == 1)
		{
			addPage();
		}
		else if(gPlayerVoiceWhichScene == 0)
		{
			if(gPlayer == 0)
			{
				personPlayNoAddProcess();
			}
			else
			{
				computerPlayNoAddProcess();
			}
		}
	}

	/**
	 * Card face with the effect overlay, the usual form for table cards.
	 */
	private void setViewPokerCardBitmap(ImageView view, int suit, int pageNumber, boolean custom)
	{
		setViewPokerCardBitmap(view, suit, pageNumber, custom, false);
	}

	/**
	 * Draws a card face into a view. Normally the face becomes the background and the card's
	 * chosen effect goes into the image slot; with ImageBitmap true, the face is the image itself.
	 */
	private void setViewPokerCardBitmap(ImageView view, int suit, int pageNumber, boolean custom, boolean ImageBitmap)
	{
		boolean oomFlag = false;

		try
		{
			Bitmap bitmap;

			// custom selects the stored picture as the source of the face.
			if(!custom)
				bitmap = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, pageNumber, getBaseContext());
			else
				bitmap = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, pageNumber, getBaseContext());

			if(bitmap == null)
				oomFlag = true;

			if(ImageBitmap)
			{
				//When you need to show only image
				view.setImageBitmap(bitmap);
			}
			else
			{
				// Keeping the face as background leaves the image slot free for the effect that
				// ShowAnimationEffect draws, looked up at index suit * 13 + rank.
				view.setBackground(new BitmapDrawable(getResources(), bitmap));
				//choose pokercard animation effect!
				ShowAnimationEffect(view, PokerCard.gUserChooseCardEffect[(suit * 13) + pageNumber]);
			}
		}
		catch (OutOfMemoryError error)
		{
			oomFlag = true;
		}

		// A null bitmap or an OutOfMemoryError is reported once per round: the game is saved and
		// the user is told the app will return home. pokerRestart sets gFirstOomError back to
		// true.
		if(oomFlag == true && gFirstOomError == true)
		{
			gFirstOomError = false;
			savePreference();

			CommonDialog.AppWillBeReturnHome(mainProgram.this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
		}
	}

	/**
	 * Shows an undrawn card's back as its image, fitted to the view, after removing the face
	 * background.
	 */
	private void setViewPokerCardBackground(int pageIndex, Bitmap bitmap)
	{
		gPage[pageIndex].setBackground(null);
		gPage[pageIndex].setScaleType(ImageView.ScaleType.FIT_CENTER);
		gPage[pageIndex].setImageBitmap(bitmap);
	}

	/**
	 * Shows a high and a low resolution sample. Tapping one sets the flag, redraws every card and
	 * gives every created card view a new outline provider.
	 */
	private void myChooseCardResolution() {

		View dv = LayoutInflater.from(this).inflate(R.layout.card_resolution_layout, null);

		// The static flag is flipped only to render the two samples and is then restored, so
		// opening the dialog alone changes nothing.
		final boolean oldFlag = PokerCard.gCardHighResolutionFlag;
		// show high resolution
		PokerCard.gCardHighResolutionFlag = true;
		((ImageView) dv.findViewById(R.id.resolutionHighImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
		// show low resolution
		PokerCard.gCardHighResolutionFlag = false;
		((ImageView) dv.findViewById(R.id.resolutionLowImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
		PokerCard.gCardHighResolutionFlag = oldFlag;

		dv.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PokerCard.gCardHighResolutionFlag = true;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

				// 8 dp corners at high resolution and 10 dp at low, matching the provider set up
				// in initialView.
				gViewOutlineProvider = new ViewOutlineProvider() {
					@Override
					public void getOutline(View view, Outline outline) {
						int corner = (int) ((PokerCard.gCardHighResolutionFlag ? 8 : 10) * px);
						outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
					}

				};
				for (int i = 0; i < gPage.length; i++) {
					if(gPage[i] != null)
						gPage[i].setOutlineProvider(gViewOutlineProvider);
				}
			}
		});
		dv.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PokerCard.gCardHighResolutionFlag = false;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

				gViewOutlineProvider = new ViewOutlineProvider() {
					@Override
					public void getOutline(View view, Outline outline) {
						int corner = (int) ((PokerCard.gCardHighResolutionFlag ? 8 : 10) * px);
						outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
					}

				};
				for (int i = 0; i < gPage.length; i++) {
					if(gPage[i] != null)
						gPage[i].setOutlineProvider(gViewOutlineProvider);
				}
			}
		});

		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_card_resolution))
				.setView(dv)
				.setNegativeButton(getString(R.string.button_cancel),new DialogInterface.OnClickListener(){
									   public void onClick(DialogInterface dialog,int which){

									   }
								   }
				)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				}).create();

		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		// Barely dims the table, so the redrawn cards stay visible behind the dialog.
		ad.getWindow().setDimAmount(0.05f);
		ad.show();
	}

	/**
	 * Lists card types by choice number: 0 is random, 1 to 4 are always open, 5 to 24 depend on
	 * unlock flags, and 25 is the custom picture. The last PrizeIconItem argument is -1 for
	 * locked, 1 for current and 0 for available.
	 */
	private void myChooseCardType() {

		ArrayList <PrizeIconItem> prizeList = new ArrayList <PrizeIconItem>();

		Drawable tmpDrawable;
		//main
		tmpDrawable = null;
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[0] ),
				tmpDrawable,
				1,
				(PokerCard.gUserChooseCardType == 0)?1:0 )
		);
		//single color and original cards
		for (int i = 0 ; i < 4; i++) {
			// Sample type i is shown for choice i + 1, following the choice-minus-one rule.
			tmpDrawable = PokerCard.getPokerCardSampleDrawable(i, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
			prizeList.add(new PrizeIconItem(
					getString(PokerCard.gUserChooseCardTypeStr[i + 1] ),
					tmpDrawable,
					1,
					(PokerCard.gUserChooseCardType == i + 1)?1:0 )
			);
		}

		tmpDrawable = PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[5] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeNewYearFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 5)?1:0 )
		);

		tmpDrawable = PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[6] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeSeaFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 6)?1:0 )
		);

		tmpDrawable = PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[7] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeSnowFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 7)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[8] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeEarthFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 8)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[9] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeGalaxyFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 9)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[10] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeFlowerFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 10)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[11] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeSunflowerFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 11)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[12] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDandelionFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 12)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[13] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeWaterdropletFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 13)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[14] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeNightFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 14)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[15] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeLight1Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 15)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[16] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeLight2Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 16)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[17] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeTaipei101Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 17)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[18] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeTowerFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 18)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[19] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeBalloonFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 19)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[20] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeHotBalloonFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 20)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[21] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeBeachWaveFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 21)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[22] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDubai01Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 22)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[23] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDubai02Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 23)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[24] ),
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDubai03Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 24)?1:0 )
		);
		tmpDrawable = null;
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[25] ),
				tmpDrawable,
				1,
				(!gAppPayment && PokerCard.gCardTypeCustomFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 25)?1:0 )
		);


		// Kept in a field so prizeCardTypeSingleProcess can move the current-choice mark while the
		// list is open.
		gPrizeIconListDialogAdapter = null;

		System.gc();

		gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(
				this,
				android.R.layout.select_dialog_item,
				prizeList,
				0
			);

		ListView alertDialogListView = new ListView(cts);
		alertDialogListView.setAdapter(gPrizeIconListDialogAdapter);

		alertDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									 View itemView,
									 int position,
									 long id)
			{
				PrizeIconItem prize = prizeList.get(position);

				String prizeStr = prize.text;

				// Rows are matched by their label text. Each label maps to a choice number and,
				// for lockable types, to its flag and unlock score.
				if (prizeStr.equals( getString(R.string.menu_card_type_rand) ) == true) {
					prizeCardTypeSingleProcess(null, 0, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_yellow) ) == true) {
					prizeCardTypeSingleProcess(null, 1, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_blue) ) == true) {
					prizeCardTypeSingleProcess(null, 2, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_pink) ) == true) {
					prizeCardTypeSingleProcess(null, 3, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_original) ) == true) {
					prizeCardTypeSingleProcess(null, 4, 0, true);
				}

				else if (prizeStr.equals( getString(R.string.menu_card_type_chinese_new_year) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_sea) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_snow) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_earth) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_galaxy) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_flower) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_sunflower) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_dandelion) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_waterdroplet) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_night) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_light1) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_light2) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_taipei101) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_tower) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_balloon) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_hot_balloon) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_beach_wave) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_dubai01) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_dubai02) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_dubai03) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
				}

				else if (prizeStr.equals( getString(R.string.menu_card_type_custom) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
				}

			}
		});

		AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this.cts)
			.setTitle(getString(R.string.menu_card_type2))
			.setView(alertDialogListView)
			.setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// User clicked cancel, do nothing
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// User clicked cancel, do nothing
				}
			})
			;

		ad = mDialogBuilder.create();

		ad.show();

		// Applied after show, to place and size the dialog.
		myChooseDialogSetup(ad);
	}

	/**
	 * Same pattern for the face style: choice 0 is random, 1 and 2 are always open, and 3 to 19
	 * stay locked until their flags are set.
	 */
	private void myChooseCardStyle() {
		ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]),
				null, 1, PokerCard.gUserChooseCardStyle == 0 ? 1 : 0));
		Drawable cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 0, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]),
				cardDraw, 1, PokerCard.gUserChooseCardStyle == 1 ? 1 : 0));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 1, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]),
				cardDraw, 1, PokerCard.gUserChooseCardStyle == 2 ? 1 : 0));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 2, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]),
				cardDraw, 1, PokerCard.gCardStyleFireFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 3 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 3, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]),
				cardDraw, 1, PokerCard.gCardStyleSnowFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 4 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 4, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]),
				cardDraw, 1, PokerCard.gCardStyleMarbleFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 5 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 5, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]),
				cardDraw, 1, PokerCard.gCardStylePaperFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 6 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 6, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]),
				cardDraw, 1, PokerCard.gCardStyleMetalFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 7 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]),
				cardDraw, 1, PokerCard.gCardStyleBigFlatFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 8 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 8, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]),
				cardDraw, 1, PokerCard.gCardStyleLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 9 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 9, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]),
				cardDraw, 1, PokerCard.gCardStyleBigLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 10 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 10, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]),
				cardDraw, 1, PokerCard.gCardStyleBubbleFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 11 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 11, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]),
				cardDraw, 1, PokerCard.gCardStyleInlayFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 12 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 12, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]),
				cardDraw, 1, PokerCard.gCardStyleBeauty1Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 13 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 13, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]),
				cardDraw, 1, PokerCard.gCardStyleBeauty2Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 14 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 14, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]),
				cardDraw, 1, PokerCard.gCardStyleBeautyBig1Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 15 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 15, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]),
				cardDraw, 1, PokerCard.gCardStyleBeautyBig2Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 16 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 16, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// Choices 17 and 18 use other labels at high resolution, so the click handler below
		// accepts either label for each.
		items.add(new PrizeIconItem(getString(PokerCard.gCardHighResolutionFlag
						? R.string.menu_card_style_small_inlay_h : PokerCard.gUserChooseCardStyleStr[17]),
				cardDraw, 1, PokerCard.gCardStyleSmallInlayFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 17 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 17, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gCardHighResolutionFlag
						? R.string.menu_card_style_stereoscopic_h : PokerCard.gUserChooseCardStyleStr[18]),
				cardDraw, 1, PokerCard.gCardStyleSmallLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 18 ? 1 : 0)));
		cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 18, PokerCard.gUserCardNum,
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]),
				cardDraw, 1, PokerCard.gCardStyleOriginalFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 19 ? 1 : 0)));
		gPrizeIconListDialogAdapter = null;
		System.gc();
		gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0);
		final ListView dialogListV = new ListView(cts);
		dialogListV.setAdapter(gPrizeIconListDialogAdapter);
		dialogListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PrizeIconItem item = items.get(position);
				String tempStr = item.text;
				if (tempStr.equals(getString(R.string.menu_card_type_rand)))
					prizeCardStyleSingleProcess(null, 0, 0, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_flat)))
					prizeCardStyleSingleProcess(null, 1, 0, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_stereoscopic)))
					prizeCardStyleSingleProcess(null, 2, 0, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_fire)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_snow)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_marble)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_paper)))
					prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_metal)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_big_flat)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_light)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_big_light)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_bubble)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_inlay)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_beauty1)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_beauty2)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_beauty_big1)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_beauty_big2)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_small_inlay)) || tempStr.equals(getString(R.string.menu_card_style_small_inlay_h)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_small_light)) || tempStr.equals(getString(R.string.menu_card_style_stereoscopic_h)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true);
				else if (tempStr.equals(getString(R.string.menu_card_style_original)))
					prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true);
			}
		});
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_style2)).setView(dialogListV).
				setNegativeButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});
		ad = dialogBuilder.create();
		ad.show();
		myChooseDialogSetup(ad);
	}

	private void myChooseCardNum() {

		// Each entry: -1 = locked, 1 = currently chosen, 0 = available
		ArrayList<PrizeIconItem> p = new ArrayList<PrizeIconItem>();

		// Choice 0, random, has no sample; choices 1 to 25 show number set choice-1.
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null ,
				1, PokerCard.gUserChooseCardNum==0?1:0));

		Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 0, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), d ,
				1, PokerCard.gCardNumBlackRedFlag[0]==0?-1: PokerCard.gUserChooseCardNum==1?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 1, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), d ,
				1, PokerCard.gCardNumBlackRedLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==2?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 2, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), d ,
				1, PokerCard.gCardNumBluePinkLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==3?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 3, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), d ,
				1, PokerCard.gCardNumBlueRedLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==4?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 4, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), d ,
				1, PokerCard.gCardNumBluePinkRomanFlag[0]==0?-1: PokerCard.gUserChooseCardNum==5?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 5, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), d ,
				1, PokerCard.gCardNumBluePinkCandyFlag[0]==0?-1: PokerCard.gUserChooseCardNum==6?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 6, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), d ,
				1, PokerCard.gCardNumBluePinkSugarFlag[0]==0?-1: PokerCard.gUserChooseCardNum==7?1:0));


		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 7, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), d ,
				1, PokerCard.gCardNumBluePinkBitmapFlag[0]==0?-1: PokerCard.gUserChooseCardNum==8?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 8, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), d ,
				1, PokerCard.gCardNumWhiteFlag[0]==0?-1: PokerCard.gUserChooseCardNum==9?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 9, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), d ,
				1, PokerCard.gCardNumBlackFlag[0]==0?-1: PokerCard.gUserChooseCardNum==10?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 10, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), d ,
				1, PokerCard.gCardNumBlueLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==11?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 11, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), d ,
				1, PokerCard.gCardNumPinkLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==12?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 12, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), d ,
				1, PokerCard.gCardNumRedLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==13?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 13, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), d ,
				1, PokerCard.gCardNumGreenLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==14?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 14, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), d ,
				1, PokerCard.gCardNumBlackYellowLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==15?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 15, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), d ,
				1, PokerCard.gCardNumBlackCyanLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==16?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 16, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), d ,
				1, PokerCard.gCardNumBlackGreenLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==17?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 17, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), d ,
				1, PokerCard.gCardNumBlueLightRomanFlag[0]==0?-1: PokerCard.gUserChooseCardNum==18?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 18, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), d ,
				1, PokerCard.gCardNumPinkLightRomanFlag[0]==0?-1: PokerCard.gUserChooseCardNum==19?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 19, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), d ,
				1, PokerCard.gCardNumBlueLightCandyFlag[0]==0?-1: PokerCard.gUserChooseCardNum==20?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 20, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), d ,
				1, PokerCard.gCardNumPinkLightCandyFlag[0]==0?-1: PokerCard.gUserChooseCardNum==21?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 21, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), d ,
				1, PokerCard.gCardNumBlueLightBitmapFlag[0]==0?-1: PokerCard.gUserChooseCardNum==22?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 22, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), d ,
				1, PokerCard.gCardNumPinkLightBitmapFlag[0]==0?-1: PokerCard.gUserChooseCardNum==23?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 23, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), d ,
				1, PokerCard.gCardNumBlueLightSugarFlag[0]==0?-1: PokerCard.gUserChooseCardNum==24?1:0));

		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
				PokerCard.gUserCardStyle, 24, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), d ,
				1, PokerCard.gCardNumPinkLightSugarFlag[0]==0?-1: PokerCard.gUserChooseCardNum==25?1:0));


		// Release the old adapter and request garbage collection before creating a new one
		gPrizeIconListDialogAdapter = null;

		System.gc();
		 gPrizeIconListDialogAdapter =
			new  PrizeIconListDialogAdapter(mainProgram.this,
				android.R.layout.select_dialog_item, p, 0);

		//
		// set the list adapter and on click listener
		//
		ListView lv = new ListView(cts);
		lv.setAdapter(gPrizeIconListDialogAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String str = p.get(position).text;

				if (str.equals(getString(R.string.menu_card_type_rand))) {
					mainProgram.this.prizeCardNumSingleProcess(null, 0, 0, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_red))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag, 1,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_red_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag, 2,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag, 3,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_red_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag, 4,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_roman))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag, 5,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_canday))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag, 6,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_sugar))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag, 7,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_bitmap))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag, 8,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_white))) {
					// The white numbers are applied without a flag or a score.
					mainProgram.this.prizeCardNumSingleProcess(null, 9,
							 0, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag, 10,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag, 11,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag, 12,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_red_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag, 13,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_green_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag, 14,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_yellow_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag, 15,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_cyan_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag, 16,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_green_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag, 17,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_roman))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag, 18,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_roman))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag, 19,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_candy))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag, 20,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_candy))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag, 21,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_bitmap))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag, 22,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_bitmap))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag, 23,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_sugar))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag, 24,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_sugar))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag, 25,
						 GameRule.gGeneralUnlockScore, true);
				}
			}
		});

		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_num2)).setView(lv)
				.setNegativeButton(getString(R.string.button_disable),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
						}
				}).create();

		ad.show();
		myChooseDialogSetup(ad);
	}

	/**
	 * Places choosers at the top right: 90 percent of the width, 5 percent from the right edge, 10
	 * dp from the top, and as tall as the usable height minus three card heights. With width 1080
	 * that is 972 pixels wide and 54 from the edge.
	 */
	private void myChooseDialogSetup(AlertDialog ad) {
		Window window = ad.getWindow();
		window.setDimAmount(0.1f); //背景透明度0-1(不透明->透明)
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.windowAnimations = R.style.DialogAnimations_Default;
		lp.gravity = Gravity.END | Gravity.TOP;
		lp.width = (int) (gScreenWidth * 0.9f);
		lp.height = (gAvailableHeight - gPersonCardHeight * 3);
		lp.x = (int) (gScreenWidth * 0.05f);
		lp.y = (int) (10 * px);
		window.setAttributes(lp);
	}

	//卡片特效設定
	private void myChooseCardEffect() {
		// Effect editor with four suit samples of one rank, thirteen rank buttons and a grid of
		// effects. gCardEffectIndex holds the pending effect per suit and gCardEffectOldIndex the
		// saved one; they differ only for changes not yet applied.
		View vShowEffectSet = LayoutInflater.from(this).inflate(R.layout.card_effect_layout, null);
		final ImageView[] vShowImageAll = new ImageView[4];
		vShowImageAll[0] = vShowEffectSet.findViewById(R.id.card_style_flower);
		vShowImageAll[0].setOutlineProvider(gViewOutlineProvider);
		vShowImageAll[0].setClipToOutline(true);
		vShowImageAll[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectStyleSample(view,vShowImageAll,0);
			}
		});
		vShowImageAll[1] = vShowEffectSet.findViewById(R.id.card_style_diamond);
		vShowImageAll[1].setOutlineProvider(gViewOutlineProvider);
		vShowImageAll[1].setClipToOutline(true);
		vShowImageAll[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectStyleSample(view,vShowImageAll,1);
			}
		});
		vShowImageAll[2] = vShowEffectSet.findViewById(R.id.card_style_heart);
		vShowImageAll[2].setOutlineProvider(gViewOutlineProvider);
		vShowImageAll[2].setClipToOutline(true);
		vShowImageAll[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectStyleSample(view,vShowImageAll,2);
			}
		});
		vShowImageAll[3] = vShowEffectSet.findViewById(R.id.card_style_spade);
		vShowImageAll[3].setOutlineProvider(gViewOutlineProvider);
		vShowImageAll[3].setClipToOutline(true);
		vShowImageAll[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectStyleSample(view,vShowImageAll,3);
			}
		});

		// Rank buttons pass 0 for the ace up to 12 for the king.
		vShowEffectSet.findViewById(R.id.card_num_a).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,0);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,1);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,2);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,3);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_5).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,4);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_6).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,5);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_7).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,6);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,7);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_9).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,8);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_10).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,9);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_j).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,10);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_q).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,11);
			}
		});
		vShowEffectSet.findViewById(R.id.card_num_k).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowEffectNumSample(vShowImageAll,12);
			}
		});

		// Allocated on first use and kept: four entries, one per suit.
		if(gCardEffectIndex == null) {
			gCardEffectIndex = new int[4];
		}
		if(gCardEffectOldIndex == null) {
			gCardEffectOldIndex = new int[4];
		}

		// Opens on the ace, with the first suit selected.
		ShowEffectNumSample(vShowImageAll,0);
		ShowEffectStyleSample(vShowImageAll[0], vShowImageAll,0);

		((GridView)vShowEffectSet.findViewById(R.id.card_effect_grid)).setAdapter(new CardEffectSampleAdapter(vShowImageAll));

		// Not cancelable, so the dialog can only be left through its buttons; the negative button
		// drops pending changes.
		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_card_effect).replace(" ",""))
				.setView(vShowEffectSet)
				.setCancelable(false)

				.setPositiveButton(getString(R.string.label_card_effect_apply), null)
				.setNegativeButton(getString(R.string.button_disable) , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						for(int zCE=0;zCE<4;zCE++) {
							gCardEffectIndex[zCE] = gCardEffectOldIndex[zCE];
						}
					}
				})
				.create();
		Window window = ad.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts,ad);
		// Replacing the positive button's listener after show keeps the dialog open after Apply,
		// since the builder's own handler would dismiss it.
		Button vApply = ad.getButton(AlertDialog.BUTTON_POSITIVE);
		vApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ApplyCardEffect(null,-1);
			}
		});
	}

	/**
	 * Switches the samples to rank pNum. Pending changes are applied first, and ApplyCardEffect
	 * then comes back here with pNum.
	 */
	private void ShowEffectNumSample(ImageView[] pShowImageAll, int pNum) {
		if(GetApplyCardEffectCount() > 0) {
			ApplyCardEffect(pShowImageAll, pNum);
			return;
		}
		gCardEffectNum = pNum;
		// Redrawing a sample also shows that card's saved effect.
		for(int zC = 0; zC<4; zC++) setViewPokerCardBitmap(pShowImageAll[zC],zC,gCardEffectNum,false);
		// The card index is 13 * suit + rank, so suit 2 at rank 0 is card 26.
		for(int zC = 0; zC<4; zC++) {
			if(PokerCard.gUserChooseCardEffect[13*zC+gCardEffectNum] > 0) {
				gCardEffectIndex[zC] = PokerCard.gUserChooseCardEffect[13 * zC + gCardEffectNum];
				gCardEffectOldIndex[zC] = PokerCard.gUserChooseCardEffect[13 * zC + gCardEffectNum];
			}else {
				gCardEffectIndex[zC] = 0;
				gCardEffectOldIndex[zC] = 0;
			}
		}
	}

	/**
	 * Selects suit i for the grid and enlarges its sample to 1.2 times, so 162 x 216 becomes 194 x
	 * 259.
	 */
	private void ShowEffectStyleSample(View v, ImageView[] pShowImageAll, int i) {
		gCardEffectStyle = i;
		for(int zS = 0;zS<4;zS++) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)pShowImageAll[zS].getLayoutParams();
			lp.width = (int)((v==pShowImageAll[zS]) ? gPersonCardWidth * 1.2f : gPersonCardWidth);
			lp.height = (int)((v==pShowImageAll[zS]) ? gPersonCardHeight * 1.2f : gPersonCardHeight);
			pShowImageAll[zS].setLayoutParams(lp);
		}
	}

	//proc ApplyCardEffect - start
	private int GetApplyCardEffectCount() {
		// Counts the suits whose pending effect differs from the saved one.
		int zCount = 0;
		for(int zCA = 0;zCA<4;zCA++) {
			if(gCardEffectIndex[zCA] != gCardEffectOldIndex[zCA]) zCount++;
		}
		return zCount;
	}

	/**
	 * Among the changed suits, counts those being cleared to 0.
	 */
	private int GetApplyCardZeroEffectCount() {
		int zCount = 0;
		for(int zCA = 0;zCA<4;zCA++) {
			if(gCardEffectIndex[zCA] != gCardEffectOldIndex[zCA]) {
				if(gCardEffectIndex[zCA] == 0) zCount++;
			}
		}
		return zCount;
	}

	/**
	 * Applies pending effects. Paid copies, and changes that only clear effects, apply for free;
	 * otherwise each added effect costs gCardEffectApplyScore. Example: at a cost of 20, two suits
	 * gaining effects and one being cleared need 40 points.
	 */
	private void ApplyCardEffect(final ImageView[] pShowImageAll, final int pChangeToNum) {
		int zApplyCount = GetApplyCardEffectCount();
		int zZeroApplyCount = GetApplyCardZeroEffectCount();

		if(gAppPayment || (zApplyCount>0 && zApplyCount==zZeroApplyCount)) {
			//付費版或僅取消特效時直接套用，不扣分數
			dbPreferenceAdapter zPreferenceDB = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
			for(int zCA=0;zCA<4;zCA++) {
				if(gCardEffectIndex[zCA] != gCardEffectOldIndex[zCA]) {
					PokerCard.gUserChooseCardEffect[13 * zCA + gCardEffectNum] = gCardEffectIndex[zCA];
					// The database keeps each card's effect and its alignment, by card index.
					zPreferenceDB.writePokerEffectSetup(13 * zCA + gCardEffectNum, gCardEffectIndex[zCA], PokerCard.gCardEffectAlign[gCardEffectIndex[zCA]]);
					// A card already on the table gets the new overlay at once.
					if(gPageDisplay[13 * zCA + gCardEffectNum]) {
						ShowAnimationEffect(gPage[13 * zCA + gCardEffectNum], gCardEffectIndex[zCA]);
					}
					gCardEffectOldIndex[zCA] = gCardEffectIndex[zCA];
				}
			}
			zPreferenceDB.close();

			// With a target rank the editor moves on to it; a plain Apply shows a confirmation
			// instead.
			if(pShowImageAll!=null && pChangeToNum != -1) ShowEffectNumSample(pShowImageAll,pChangeToNum);
			else {
				CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
			}
		}else if(zApplyCount > 0) {
			//儲存用的
			final int zUseCount = (zApplyCount - zZeroApplyCount);
			// Only added effects are charged; cleared ones are free.
			if(gCurrentScore >= (GameRule.gCardEffectApplyScore * zUseCount)) {//只看有要加裝（不是取消）
				AlertDialog ad = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.title_card_effect_apply))
						.setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply,zUseCount,GameRule.gCardEffectApplyScore,gCurrentScore,(GameRule.gCardEffectApplyScore * zUseCount))))
						.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The counts are taken again on confirm, so the charge matches the
								// state at that moment.
								int zApplyCount = GetApplyCardEffectCount();
								int zZeroApplyCount = GetApplyCardZeroEffectCount();
								gCurrentScore -= (GameRule.gCardEffectApplyScore * (zApplyCount - zZeroApplyCount));
								dbPreferenceAdapter zPreferenceDB = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
								for(int zCA=0;zCA<4;zCA++) {
									if(gCardEffectIndex[zCA] != -1) {
										PokerCard.gUserChooseCardEffect[13 * zCA + gCardEffectNum] = gCardEffectIndex[zCA];
										zPreferenceDB.writePokerEffectSetup(13 * zCA + gCardEffectNum, gCardEffectIndex[zCA], PokerCard.gCardEffectAlign[gCardEffectIndex[zCA]]);
										if(gPageDisplay[13 * zCA + gCardEffectNum]) {
											ShowAnimationEffect(gPage[13 * zCA + gCardEffectNum], gCardEffectIndex[zCA]);
										}
										gCardEffectOldIndex[zCA] = gCardEffectIndex[zCA];
									}
								}
								savePreference(zPreferenceDB,false);  //關閉必需在Adapter未Close
								zPreferenceDB.close();
								showTitle();

								if(pShowImageAll!=null && pChangeToNum != -1) ShowEffectNumSample(pShowImageAll,pChangeToNum);
								else {
									CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
								}
							}
						})
						.setNegativeButton(getString(R.string.button_cancel) , new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Cancelling a rank switch drops the pending changes and then
								// moves on.
								if(pShowImageAll!=null && pChangeToNum != -1) {
									for(int zCE=0;zCE<4;zCE++) {
										gCardEffectIndex[zCE] = gCardEffectOldIndex[zCE];
									}
									ShowEffectNumSample(pShowImageAll,pChangeToNum);
								}
							}
						})
						.create();
				WindowManager.LayoutParams lp = ad.getWindow().getAttributes();
				lp.windowAnimations = R.style.DialogAnimations_Default;
				ad.show();
				CommonDialog.setDialogButtonImage(cts,ad);
			}else{
				// With too few points the dialog explains, and a pending rank switch then happens
				// without the changes.
				AlertDialog ad = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.title_card_effect_apply))
						.setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply_not_enough,zUseCount,GameRule.gCardEffectApplyScore,gCurrentScore,(GameRule.gCardEffectApplyScore * zUseCount))))
						.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if(pShowImageAll!=null && pChangeToNum != -1) {
									for(int zCE=0;zCE<4;zCE++) {
										gCardEffectIndex[zCE] = gCardEffectOldIndex[zCE];
									}
									ShowEffectNumSample(pShowImageAll,pChangeToNum);
								}
							}
						})
						.create();
				WindowManager.LayoutParams lp = ad.getWindow().getAttributes();
				lp.windowAnimations = R.style.DialogAnimations_Default;
				ad.show();
			}

		}else{
			// With nothing pending, Apply only reports that there is nothing to apply.
			if(pShowImageAll!=null && pChangeToNum != -1) {
			}else {
				CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_none), 0L);
			}
		}
	}

	//proc ApplyCardEffect - end


	private void ShowAnimationEffect(ImageView pPage, int pObjID) {
		// Uses the alignment stored for the effect, or FIT_CENTER when the id is past the end of
		// the alignment table.
		if(pObjID < PokerCard.gCardEffectAlign.length) {
			ShowAnimationEffect(pPage, pObjID, PokerCard.gCardEffectAlign[pObjID]);
		}else{
			ShowAnimationEffect(pPage, pObjID, 2);      //ScaleType.FIT_CENTER
		}
	}

	/**
	 * Draws effect pObjID over a card or a grid cell; 0 clears the overlay.
	 */
	private void ShowAnimationEffect(ImageView pPage, int pObjID, int pAlign) {
		if(pPage == null) return;
		if(pObjID > 0) {
			switch (pAlign) {
				case 0:
					pPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					break;
				case 1:
					pPage.setScaleType(ImageView.ScaleType.FIT_START);
					break;
				case 2:
					pPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
					break;
				case 3:
					pPage.setScaleType(ImageView.ScaleType.FIT_END);
					break;
			}
			// Effects are asset files loaded through Glide into the image slot, so a card face
			// held as background stays underneath.
			Uri uri = Uri.parse("file:///android_asset/" + PokerCard.gCardEffect[pObjID]);
			Glide.with(cts)
					.load(uri)
					.into(pPage);
		}else{
			pPage.setImageBitmap(null);
		}
	}

	/**
	 * 選擇撲克牌背景圖案
	 */
	private void myChooseCardStyleFrontCanvas() {
		// Front canvas chooser. The list row number is the choice number: 0 picks randomly between
		// 0 and 1, and any other choice uses choice minus one.
		final ArrayList<PrizeIconItem> zAdapterItem = new ArrayList<>();
		zAdapterItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]),null,1, (PokerCard.gUserChooseFrontCanvas==0)?1:0));
		// The samples use face style 7 with canvas 0 and 1.
		Drawable zFront = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
		zAdapterItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]),zFront, 1, (PokerCard.gUserChooseFrontCanvas==1)?1:0));
		zFront = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
		zAdapterItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]),zFront, 1, (PokerCard.gUserChooseFrontCanvas==2)?1:0));
		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_card_front))
				.setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, zAdapterItem, 0), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PokerCard.gUserChooseFrontCanvas = which;
						if(PokerCard.gUserChooseFrontCanvas==0) PokerCard.gUserFrontCanvas = (int) (Math.random()*2);
						else PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas-1;
						changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
						ad.dismiss();
					}
				})
				.create();
		WindowManager.LayoutParams lp = ad.getWindow().getAttributes();
		lp.windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

	/**
	 * Lists the five throw animations with their state. Alpha toggles freely; the others go
	 * through prizeMultiProcess, which unlocks them with score or toggles them.
	 */
	private void myChooseCardAnimation(){
		ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_alpha), R.drawable.anim_alpha, getResources(), 2, gAnimAlphaFlag));
		// -1 shows a locked entry; otherwise element [1], the on or off setting, is shown.
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_rotate), R.drawable.anim_rotate, getResources(), 2, gAnimRotateFlag[0] == 0 ? -1 : gAnimRotateFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_move), R.drawable.anim_move, getResources(), 2, gAnimMoveFlag[0] == 0 ? -1 : gAnimMoveFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_scale), R.drawable.anim_scale, getResources(), 2, gAnimScaleFlag[0] == 0 ? -1 : gAnimScaleFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_bounce), R.drawable.anim_bounce, getResources(), 2, gAnimBounceFlag[0] == 0 ? -1 : gAnimBounceFlag[1]));
		AlertDialog.Builder dBuilder = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_card_anim))
				.setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String vPickItem = items.get(which).text;
				if(vPickItem.equals(getString(R.string.menu_card_anim_alpha))){
					gAnimAlphaFlag = gAnimAlphaFlag == 0 ? 1 : 0;
				}
				if(vPickItem.equals(getString(R.string.menu_card_anim_rotate))){
					prizeMultiProcess(gAnimRotateFlag, GameRule.gGeneralUnlockScore);
				}
				if(vPickItem.equals(getString(R.string.menu_card_anim_move))){
					prizeMultiProcess(gAnimMoveFlag, GameRule.gGeneralUnlockScore);
				}
				if(vPickItem.equals(getString(R.string.menu_card_anim_scale))){
					prizeMultiProcess(gAnimScaleFlag, GameRule.gGeneralUnlockScore);
				}
				if(vPickItem.equals(getString(R.string.menu_card_anim_bounce))){
					prizeMultiProcess(gAnimBounceFlag, GameRule.gGeneralUnlockScore);
				}
			}
		});
		ad = dBuilder.create();
		Window w = ad.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

	/*
	 * 取得所有使用者自訂牌型圖片順序
	 */
	private void getCustomPictureSequenceList(List<Integer> list){
		// Fills the list with the sequence numbers of stored card pictures, in order. Only numbers
		// above 0 count, so rows stored under zero or negative numbers are left out.
		list.clear();
		dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
		Cursor cur = dbHelper.select("select pic_seq  from preferenceSetupCustomPic where pic_seq > 0 order by pic_seq");
		// An empty result leaves the list empty.
		if(cur.getCount() > 0){
			cur.moveToFirst();
			do{
				list.add(cur.getInt(cur.getColumnIndexOrThrow("pic_seq")));
			}while (cur.moveToNext());
		}
		cur.close();
		dbHelper.close();
	}

	/*
	 * 牌型圖片特別牌型單即時處理
	 */
	private void prizeCardTypeSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean pBool){
		// Picks or unlocks a card type. It applies at once for a paid copy choosing the custom
		// picture, for a type with no flag, or for an unlocked type. Otherwise the user is offered
		// to spend score, or told the score is too low.
		if( (gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0){ //付費使用者使用自訂牌型圖片或已解鎖
			// Choosing the custom picture changes nothing here; changeCardPicture(25, -1) below
			// opens the picture chooser.
			if(pSelectedItem != 25){ //不是使用自訂牌型圖片
				if(gPrizeIconListDialogAdapter != null){
					gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0); //取消舊牌型記號
					gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1); //加入新牌型記號
				}
				PokerCard.gUserChooseCardType = pSelectedItem;
				// Random type: tries repeat until an acceptable type comes up.
				if(PokerCard.gUserChooseCardType == 0){ //隨機選取已解鎖牌型
					boolean vLoopFlag = false;
					int vLoopCount = 0;
					while(!vLoopFlag){
						vLoopCount++;
						if(vLoopCount < 8){
							// The first seven tries cover every built-in type plus one number per
							// stored picture. Example: if PokerCard.gCard held 24 types and two
							// pictures were stored, the range would be 0 to 25, and 25 would map
							// to gPageCustomSeqList.get(1).
							PokerCard.gUserCardType = (int)(Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size())); //24以上為自訂牌型圖片
						}else{
							// From the eighth try only 0 to 5 is drawn, with 4 mapped to 5 and 5
							// to 6, giving 0, 1, 2, 3, 5 or 6; types 5 and 6 still need their
							// flags.
							PokerCard.gUserCardType = (int)(Math.random() * 6); //為了避免迴圈過久，跑8次後改從0 ~ 3、5、6中選取
							if(PokerCard.gUserCardType == 5){
								PokerCard.gUserCardType = 6;
							}else if(PokerCard.gUserCardType == 4){
								PokerCard.gUserCardType = 5;
							}
						}
						if(PokerCard.gUserCardType <= 3){ //點數
							if(PokerCard.gUserCardType == 3){ //牌九點數
								// Type 3 is refused during the first two launches.
								if(g_time <= 2){
									continue;
								}
							}
							CardTypeTraditionStyleNumSetup(); //傳統樣式與點數設定
							vLoopFlag = true;
						}else{ //牌面
							if(PokerCard.gUserCardType >= 24){
								PokerCard.gCustomFileSeq = gPageCustomSeqList.get(PokerCard.gUserCardType - 24);
								PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
								PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
								vLoopFlag = true;
							}else{
								switch (PokerCard.gUserCardType){
									case 4: //生肖年牌面
										if(PokerCard.gCardTypeNewYearFlag[0] == 1){
											if(g_time > 2){
												// Type 4 needs its flag, a third launch and a coin
												// flip.
												if((int)(Math.random() * 2) == 1){
													vLoopFlag = true;
												}
											}
										}
										break;
									case 5: //海牌面
										if(PokerCard.gCardTypeSeaFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 6: //雪牌面
										if(PokerCard.gCardTypeSnowFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 7: //地球牌面
										if(PokerCard.gCardTypeEarthFlag[0] == 1){
											// Type 7 also needs a coin flip.
											if((int)(Math.random() * 2) == 1){
												vLoopFlag = true;
											}
										}
										break;
									case 8: //銀河牌面
										if(PokerCard.gCardTypeGalaxyFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 9: //花牌面
										if(PokerCard.gCardTypeFlowerFlag[0] == 1){
											// Type 9 is refused while number set 0 is in use.
											if(PokerCard.gUserCardNum != 0){
												vLoopFlag = true;
											}
										}
										break;
									case 10: //向日葵牌面
										if(PokerCard.gCardTypeSunflowerFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 11: //蒲公英牌面
										if(PokerCard.gCardTypeDandelionFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 12: //水滴牌面
										if(PokerCard.gCardTypeWaterdropletFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 13: //夜牌面
										if(PokerCard.gCardTypeNightFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 14: //燈光1牌面
										if(PokerCard.gCardTypeLight1Flag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 15: //燈光2牌面
										if(PokerCard.gCardTypeLight2Flag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 16: //台北101牌面
										if(PokerCard.gCardTypeTaipei101Flag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 17: //塔牌面
										if(PokerCard.gCardTypeTowerFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 18: //動物熱汽球牌面
										if(PokerCard.gCardTypeBalloonFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 19: //熱汽球牌面
										if(PokerCard.gCardTypeHotBalloonFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 20: //海浪牌面
										if(PokerCard.gCardTypeBeachWaveFlag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 21: //杜拜01牌面
										if(PokerCard.gCardTypeDubai01Flag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 22: //杜拜02牌面
										if(PokerCard.gCardTypeDubai02Flag[0] == 1){
											vLoopFlag = true;
										}
										break;
									case 23: //杜拜03牌面
										if(PokerCard.gCardTypeDubai03Flag[0] == 1){
											vLoopFlag = true;
										}
										break;
								}
							}
						}
					}
				}else{ //開啟指定點數或指定牌面
					// A fixed choice n uses type n-1, so choice 6 gives type 5.
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					CardTypeTraditionStyleNumSetup(); //傳統樣式與點數設定
				}
			}
			if(pBool){
				changeCardPicture(pSelectedItem, -1);
			}
		}else{
			if(gCurrentScore >= pPrizeNum){ //使用點數解鎖
				AlertDialog ad = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
						.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								gCurrentScore -= pPrizeNum;
								// pValue is one of PokerCard's static flag arrays, so the unlock
								// lasts and is written by the next savePreference.
								pValue[0] = 1;
								if(gPrizeIconListDialogAdapter != null){
									gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0); //取消舊牌型記號
									gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1); //加入新牌型記號
								}
								if(pSelectedItem != 25){ //不是使用自訂牌型圖片
									PokerCard.gUserChooseCardType = pSelectedItem;
									PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
								}
								changeCardPicture(pSelectedItem, -1);
								showTitle();
							}
						})
						.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						})
						.create();
				Window w = ad.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.windowAnimations = R.style.DialogAnimations_Default;
				ad.show();
				CommonDialog.setDialogButtonImage(cts, ad);
			}else{ //點數不足無法解鎖
				AlertDialog ad = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(Html.fromHtml(getString(gGameType == 0 ? R.string.message_prize_can_not_unlock_10 : R.string.message_prize_can_not_unlock_21).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
						.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						})
						.create();
				Window w = ad.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.windowAnimations = R.style.DialogAnimations_Default;
				ad.show();
			}
		}
	}

	//傳統樣式與點數設定
	private void CardTypeTraditionStyleNumSetup(){
		// Type 3 forces style 18 when the style is random, and number set 0 when the numbers are
		// random.
		if(PokerCard.gUserCardType == 3){ //牌九點數
			if(PokerCard.gUserChooseCardStyle == 0){
				PokerCard.gUserCardStyle = 18;
			}
			if(PokerCard.gUserChooseCardNum == 0){
				PokerCard.gUserCardNum = 0;
			}
		}
	}

	//依照牌型類別與自訂牌型圖片順序改變撲克牌圖片
	private void changeCardPicture(int pSelectedItem, int pCustomFileSeq){
		// Redraws every card after a change of look; choice 25 instead chooses or loads a stored
		// picture.
		if(pSelectedItem != 25){ //不是使用自訂牌型圖片
			// A random type can land on a stored picture (24 and up) even when the choice is not
			// 25.
			if(PokerCard.gUserCardType >= 24){ //自訂牌型圖片
				changeCardPictureWithCustom();
			}else{
				PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
				// Drawn cards get the new face, undrawn ones the new back.
				for(int i = 0; i < 52; i++){
					if(gPageDisplay[i]){
						if(gPage[i] != null){
							setViewPokerCardBitmap(gPage[i], i / 13, i % 13, false);
						}
					}else{
						if(gPage[i] != null){
							setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
						}
					}
				}
			}
		}else{ //使用自訂牌型圖片
			if(pCustomFileSeq == -1){ //尚未選擇自訂牌型圖片
				dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
				// Counts every row of the table, with no filter on the sequence, and the free
				// limit of 100 below applies to that count.
				Cursor cur = dbHelper.select("select count(*) cnt from preferenceSetupCustomPic");
				cur.moveToFirst();
				int vCount = cur.getInt(cur.getColumnIndexOrThrow("cnt"));
				cur.close();
				dbHelper.close();

				// With no rows yet, the picker opens at once with request 1.
				if(vCount == 0){ //尚無自訂牌型圖片
					gPageCustomType = 0; //0: Load Custom Pic
					FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
				}else{
					ArrayList<IconItemWithDelete> items = new ArrayList<IconItemWithDelete>();
					final IconListDialogWithDeleteAdapter iconListAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, items, 0);

					//加入上傳項目
					items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
					dbPreferenceAdapter dbHelper2 = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
					// Rows with negative sequence numbers are left out, and a row whose images
					// cannot be read is skipped.
					Cursor cur2 = dbHelper2.select("select pic_seq, pic_image, pic_image2  from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
					if(cur2.getCount() > 0){
						int vIndex = cur2.getColumnIndex("pic_seq");
						int vIndex1 = cur2.getColumnIndex("pic_image");
						int vIndex2 = cur2.getColumnIndex("pic_image2");
						cur2.moveToFirst();
						if(cur2 != null){
							do{
								byte[] vPicBytes = null;
								byte[] vPicBytes2 = null;
								Bitmap vBitmap = null;
								try{
									vPicBytes = cur2.getBlob(vIndex1);
									vPicBytes2 = cur2.getBlob(vIndex2);
									vBitmap = PokerCard.getPokerCustomPicBitmap(vPicBytes, vPicBytes2);
								}catch(IllegalStateException e){}

								if(vBitmap != null){
									// Thumbnails are 64 dp high. They are 64 dp wide, or 128 dp
									// plus 23 pixels when a second picture is stored.
									vBitmap = ImageChooseStyle.Adjust(vBitmap, 1, (int)(vPicBytes2 == null ? 64 * px : 64 * 2 * px + 23), (int)(64 * px));
									items.add(new IconItemWithDelete("" + cur2.getInt(vIndex), new BitmapDrawable(getResources(), vBitmap), new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											// The delete button's tag is a map holding "id" and
											// "position". The row is deleted, the sequence list
											// reloaded and the entry removed from the dialog.
											Map map = (HashMap) view.getTag();
											dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
											dbHelper.deleteCustomPic("pic_seq = " + map.get("id"));
											dbHelper.close();
											getCustomPictureSequenceList(gPageCustomSeqList); //取得所有使用者自訂牌型圖片順序
											items.remove(Integer.parseInt("" + map.get("position")));
											iconListAdapter.notifyDataSetChanged();
										}
									}));
								}
							}while(cur2.moveToNext());
						}
					}
					cur2.close();
					dbHelper2.close();

					AlertDialog.Builder dBuilder = new AlertDialog.Builder(cts)
							.setTitle(getString(R.string.menu_card_type_custom))
							.setAdapter(iconListAdapter, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Stored rows are labelled with their sequence number, which
									// is parsed back here to select the picture.
									String vPickItem = items.get(which).text;
									if(vPickItem.equals(getString(R.string.label_select_pic_new))){
										// Free copies may add pictures while the table holds fewer
										// than 100 rows.
										if(gAppPayment || vCount < 100){ //付費使用者或未達免費上限
											gPageCustomType = 0; //0: Load Custom Pic
											FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
										}else{
											baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
										}
									}else{
										try{
											if(gPrizeIconListDialogAdapter != null){
												gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0); //取消舊牌型記號
												gPrizeIconListDialogAdapter.changeStatusIcon(25, 1); //加入新牌型記號
											}
											PokerCard.gUserChooseCardType = 25;
											PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
											PokerCard.gCustomFileSeq = Integer.parseInt(vPickItem);
											PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
											PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
											// The lists are cleared once a picture is chosen or
											// the dialog is cancelled.
											items.clear();
											iconListAdapter.clear();
											changeCardPictureWithCustom();
										}catch(Exception e){
										}
									}
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									items.clear();
									iconListAdapter.clear();
								}
							});
					AlertDialog ad = dBuilder.create();
					Window w = ad.getWindow();
					WindowManager.LayoutParams lp = w.getAttributes();
					lp.windowAnimations = R.style.DialogAnimations_Default;
					ad.show();
				}
			}else{ //已選擇自訂牌型圖片
				// A known sequence is loaded and applied straight away.
				try{
					PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
					PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
					changeCardPictureWithCustom();
				}catch(Exception e){
				}
			}
		}
	}

	//自訂牌型圖片後更改撲克牌套用圖片
	private void changeCardPictureWithCustom(){
		// Drawn cards show the stored picture as their face. Undrawn cards show the stored back,
		// or the front picture when there is no separate back.
		for(int i = 0; i < 52; i++){
			if(gPageDisplay[i]){
				if(gPage[i] != null){
					setViewPokerCardBitmap(gPage[i], i / 13, i % 13, true);
				}
			}else{
				if(gPage[i] != null){
					if(PokerCard.gCardBackgroundBitmap != null){
						setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
					}else if(PokerCard.gCustomFileBitmap != null){
						setViewPokerCardBackground(i, PokerCard.gCustomFileBitmap);
					}
				}
			}
		}
	}

	/**
	 * Routes results. Requests 1, 3 and 5 are picked pictures that go on to cropping. Request 0 or
	 * 2, or a crop with uCropType 2, is a card picture; 4 or uCropType 4 is the player face; 6 or
	 * uCropType 6 is the background; 1002 goes to MyGameServices. Crop errors pass the first test
	 * as well as RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode,resultCode, data);
		if (resultCode == RESULT_OK || (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR))
		{
			if (requestCode == 1)
			{
				// A picked picture is cropped before use; without a Uri nothing happens.
				Uri uri = data.getData();
				if (uri != null)
				{
					customImagePhotoCut(uri);
					return;
				}
			}
			else if (requestCode == 3)
			{
				Uri uri = data.getData();
				if (uri != null)
				{
					playerPhotoCut(uri);
					return;
				}
			}
			else if (requestCode == 5)
			{
				Uri uri = data.getData();
				if (uri != null)
				{
					backgroundPhotoCut(uri);
					return;
				}
			}
			else if (requestCode == 0 || requestCode == 2 || (requestCode == UCrop.REQUEST_CROP && uCropType == 2))
			{
				try
				{
					if (data != null)
					{
						File   sdcardTempFile;
						// gPageCustomType 0 or 1 means a new front picture; 2 means the back of
						// the picture just added.
						if (gPageCustomType <= 1)
						{
							PokerCard.gCustomFileBitmap = null;
							{
								// With no external folder, the bitmap comes from the "data" extra;
								// otherwise the crop output file is decoded.
								sdcardTempFile = FileInfo.getExternalAccessDir(this);
								if (sdcardTempFile == null)
								{
									Bundle extras = data.getExtras();
									if (extras != null)
									{
										PokerCard.gCustomFileBitmap = extras.getParcelable("data");
									}
								}
								else
								{
									PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(sdcardTempFile.getAbsolutePath() + File.separator + ".pokerTenImg.jpg", 0, 0);
								}
							}
							// An unreadable picture falls back to a random type and an error
							// message.
							if (PokerCard.gCustomFileBitmap == null)
							{
								PokerCard.gUserChooseCardType = 0;
								prizeCardTypeSingleProcess(null, 0, 0, false);
								baseModel.showDialog(this,null,getString(R.string.message_custom_not_found));
							}
							else
							{
								// The back starts as the same picture until the user picks
								// another.
								PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

								dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, this.gPreferenceDB, null, gVersion);
								// Stored under the sequence that customImagePhotoCut computed,
								// before any rounding, and the sequence list is then reloaded.
								dbAdapter.insertCustomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
								dbAdapter.close();

								getCustomPictureSequenceList(this.gPageCustomSeqList);

								LayoutInflater tempInflate = LayoutInflater.from(cts);
								View           tempView    = tempInflate.inflate(R.layout.poker_pic_define, null);
								((ImageView) tempView.findViewById(R.id.poker_pic_foreground)).setImageBitmap(PokerCard.gCustomFileBitmap);
								ImageView backGround  = tempView.findViewById(R.id.poker_pic_background);
								backGround.setImageBitmap(PokerCard.gCustomFileBitmap);

								backGround.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										// Tapping the back image picks a second picture for the
										// back, which returns through gPageCustomType 2.
										gPageCustomType = 2;
										FileInfo.OpenChooseImageActivity(mainProgram.this,getString(R.string.label_select_pic),1);
										ad.dismiss();
									}
								});

								ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_poker_define)).setView(tempView).setCancelable(false).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int whichButton)
									{
										// Rounding by 5 dp and a 1.5 dp shadow are applied on OK,
										// only to the bitmaps held in PokerCard.
										PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, (int) (5 * px));
										PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, (int) (1.5F * px));
										PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
										changeCardPictureWithCustom();
										if (gPrizeIconListDialogAdapter != null)
										{
											gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
											gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
										}
										PokerCard.gUserChooseCardType = 25;
										PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
									}
								}).create();
								ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
								ad.show();
							}
						}
						else
						{
							sdcardTempFile = FileInfo.getExternalAccessDir(this);
							if (sdcardTempFile == null)
							{
								Bundle extras = data.getExtras();
								if (extras != null)
								{
									PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
								}
							}
							else
							{
								PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(sdcardTempFile.getAbsolutePath() + File.separator + ".pokerTenImg.jpg", 0, 0);
							}
							// The back is written into the same row as its front.
							dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, this.gPreferenceDB, null, gVersion);
							dbAdapter.updateCustomPic("pic_seq = "+PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
							dbAdapter.close();
							PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, (int) (5 * px));
							PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, (int) (1.5F * px));
							PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, (int) (5 * px));
							PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, (int) (1.5F * px));
							changeCardPictureWithCustom();
							if (gPrizeIconListDialogAdapter != null)
							{
								gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
								gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
							}
							PokerCard.gUserChooseCardType = 25;
							PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
						}
					}
				}
				catch (Exception e)
				{
					/* do nothing */
				}
			}
			else if (requestCode == 4 || (requestCode == UCrop.REQUEST_CROP && uCropType == 4))
			{
				if (data != null)
				{
					try
					{
						Bitmap bitmap;
						{
							File sdcardTempFile = FileInfo.getExternalAccessDir(this);
							if (sdcardTempFile == null)
							{
								bitmap = null;
								Bundle extras = data.getExtras();
								if (extras != null)
								{
									bitmap = extras.getParcelable("data");
								}
							}
							else
							{
								String tempPath = sdcardTempFile.getAbsolutePath();
								bitmap = DecodeImage.decodeFile(tempPath + File.separator + ".pokerTenPlayer.jpg", 0, 0);
							}
						}
						if (bitmap != null)
						{
							peopleImage.setImageBitmap(bitmap);
							// OK in the player dialog stores the face only when this flag is set.
							gPlayerCustomImageFlag = true;
						}
						else
						{
							// A failed decode shows the default face.
							peopleImage.setImageResource(R.drawable.player1);
						}
					}
					catch (Exception e)
					{
						/* do nothing */
					}
				}
			}
			else if (requestCode == 6 || (requestCode == UCrop.REQUEST_CROP && uCropType == 6))
			{
				if (data != null)
				{
					try
					{
						Bitmap bitmap;
						{
							File sdcardTempFile = FileInfo.getExternalAccessDir(this);
							if (sdcardTempFile == null)
							{
								bitmap = null;
								Bundle extras = data.getExtras();
								if (extras != null)
								{
									bitmap = extras.getParcelable("data");
								}
							}
							else
							{
								String tempPath = sdcardTempFile.getAbsolutePath();
								bitmap = DecodeImage.decodeFile(tempPath + File.separator + ".pokerTenBackground.jpg", 0, 0);
							}
						}
						if (bitmap != null)
						{
							// the custom background picture is stored under the fixed sequence -21
							dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, this.gPreferenceDB, null, gVersion);
							dbAdapter.deleteCustomPic("pic_seq = -21");
							dbAdapter.insertCustomPic(-21, bitmap);
							dbAdapter.close();
							// Also kept in WallpaperProcess, so the background can be redrawn at
							// once.
							WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(),bitmap);

							try
							{
								// If redrawing fails, the method returns before
								// gBackgroundNewCustom is set.
								WallpaperProcess.changeBackgroundType(this, ll, gBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, false, false);
							}
							catch (Exception e)
							{
								return;
							}

							try
							{
								gBackgroundNewCustom = true;
							}
							catch (Exception e)
							{
								/* do nothing */
							}
						}
					}
					catch (Exception e)
					{
						/* do nothing */
					}
				}
			}
			else if (requestCode == 1002)
			{
				// Results of request 1002 are handed to MyGameServices.
				MyGameServices.processOnActivityResult(cts,data);
			}
		}

	}

	/**
	 * Crops a picked card picture to 75:110, at most 150 x 220, into a temporary file. The result
	 * returns as UCrop.REQUEST_CROP with uCropType 2.
	 */
	private void customImagePhotoCut(Uri uri)
	{
		// A new picture gets the next sequence, the highest stored one plus one: with 1, 2 and 4
		// stored it gets 5. With none stored, MAX gives NULL, read as 0, so the first picture gets
		// 1. A back picture (type 2) keeps the current sequence.
		if (gPageCustomType == 0)
		{
			dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, this.gPreferenceDB, null, gVersion);
			Cursor              cursor    = dbAdapter.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");
			PokerCard.gCustomFileSeq = 0;
			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				if (cursor != null)
				{
					do
					{
						PokerCard.gCustomFileSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			dbAdapter.close();
			PokerCard.gCustomFileSeq++;
		}
		File sdcardTempFile = FileInfo.getExternalAccessDir(this);
		// Without a writable folder, no cropping is started.
		if (sdcardTempFile == null) return;
		uCropType = 2;
		File pictureFile = new File(sdcardTempFile, ".pokerTenImg.jpg");
		Uri cropUri = Uri.fromFile(pictureFile);
		UCrop.of(uri,cropUri).withAspectRatio(75, 110).withMaxResultSize(150, 220).start(this);
	}

	/**
	 * Player face: square, at most 240 pixels, returned with uCropType 4.
	 */
	private void playerPhotoCut(Uri uri)
	{
		File sdcardTempFile = FileInfo.getExternalAccessDir(this);
		if (sdcardTempFile == null) return;
		uCropType = 4;
		File pictureFile = new File(sdcardTempFile, ".pokerTenPlayer.jpg");
		Uri cropUri = Uri.fromFile(pictureFile);
		UCrop.of(uri,cropUri).withAspectRatio(1, 1).withMaxResultSize(240, 240).start(this);
	}

	/**
	 * Background: cropped to the screen's aspect and size, returned with uCropType 6.
	 */
	private void backgroundPhotoCut(Uri uri)
	{
		File sdcardTempFile = FileInfo.getExternalAccessDir(this);
		if (sdcardTempFile == null) return;
		uCropType = 6;
		File pictureFile = new File(sdcardTempFile, ".pokerTenBackground.jpg");
		Uri cropUri = Uri.fromFile(pictureFile);
		UCrop.of(uri,cropUri).withAspectRatio(gScreenWidth, gScreenHeight).withMaxResultSize(gScreenWidth, gScreenHeight).start(this);
	}

	/**
	 * Picks or unlocks a face style. A locked style (flag 0) offers its unlock for score; anything
	 * else is applied, with choice 0 meaning random.
	 */
	private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean changeFlag)
	{
		if (pValue != null && pValue[0] == 0)
		{
			if (gCurrentScore >= pPrizeNum)
			{
				final AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange)).setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + (gCurrentScore) + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>"))).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						gCurrentScore = gCurrentScore - pPrizeNum;
						pValue[0] = 1;
						if (gPrizeIconListDialogAdapter != null)
						{
							gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardStyle, 0);
							gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
						}
						PokerCard.gUserChooseCardStyle = pSelectedItem;
						PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
						changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
						showTitle();
					}
				}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int i)
					{
						/* do nothing */
					}
				}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
				CommonDialog.setDialogButtonImage(cts,dialog);
			}
			else
			{
				final AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange)).setMessage(Html.fromHtml(getString((gGameType == 0)?R.string.message_prize_can_not_unlock_10:R.string.message_prize_can_not_unlock_21 ).replace("xxx", "<font color='#0000FF'>" + (gCurrentScore) + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>"))).setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						/* do nothing */
					}
				}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
			}
		}
		else
		{
			if (gPrizeIconListDialogAdapter != null)
			{
				gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardStyle, 0);
				gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
			}
			PokerCard.gUserChooseCardStyle = pSelectedItem;
			if (PokerCard.gUserChooseCardStyle == 0)
			{
				int lp = 0;
				boolean found = false;
				// pick random styles until one that is unlocked comes up
				do
				{
					// Seven tries over all styles. After that only 0 to 4 are drawn, or 0 to 5 at
					// high resolution, mapped 2 to 4, 3 to 7, 4 to 9 and 5 to 18. This gives 0, 1,
					// 4, 7 or 9, plus 18 at high resolution.
					if (++lp < 8)
					{
						PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
					}
					else
					{
						PokerCard.gUserCardStyle = (int) (Math.random() * ((PokerCard.gCardHighResolutionFlag)?6:5));
						if (PokerCard.gUserCardStyle == 4)
							PokerCard.gUserCardStyle =  9;
						else if (PokerCard.gUserCardStyle == 3)
							PokerCard.gUserCardStyle =  7;
						else
						if (PokerCard.gUserCardStyle == 2)
							PokerCard.gUserCardStyle =  4;
						else
						if (PokerCard.gUserCardStyle == 5)
							PokerCard.gUserCardStyle =  18;
					}

					if (PokerCard.gUserCardStyle <= 1)
					{
						// Styles 0 and 1 are refused on the first launch.
						if (g_time > 1)
						{
							found = true;
						}
					}
					else
					{
						switch (PokerCard.gUserCardStyle)
						{
							case 2:
								if (PokerCard.gCardStyleFireFlag[0] == 1) found = true; break;
							case 3:
								if (PokerCard.gCardStyleSnowFlag[0] == 1) found = true; break;
							case 4:
								if (PokerCard.gCardStyleMarbleFlag[0] == 1 && g_time > 1) found = true;
								break;
							case 5:
								if (PokerCard.gCardStylePaperFlag[0] == 1) found = true; break;
							case 6:
								if (PokerCard.gCardStyleMetalFlag[0] == 1) found = true; break;
							case 7:
								if (PokerCard.gCardStyleBigFlatFlag[0] == 1) found = true; break;
							case 8:
								if (PokerCard.gCardStyleLightFlag[0] == 1) found = true; break;
							case 9:
								if (PokerCard.gCardStyleBigLightFlag[0] == 1) found = true; break;
							case 10:
								if (PokerCard.gCardStyleBubbleFlag[0] == 1) found = true; break;
							case 11:
								if (PokerCard.gCardStyleInlayFlag[0] == 1) found = true; break;
							case 12:
								if (PokerCard.gCardStyleBeauty1Flag[0] == 1) found = true; break;
							case 13:
								if (PokerCard.gCardStyleBeauty2Flag[0] == 1) found = true; break;
							case 14:
								if (PokerCard.gCardStyleBeautyBig1Flag[0] == 1) found = true; break;
							case 15:
								if (PokerCard.gCardStyleBeautyBig2Flag[0] == 1) found = true; break;
							case 16:
								if (PokerCard.gCardStyleSmallInlayFlag[0] == 1) found = true; break;
							case 17:
								if (PokerCard.gCardStyleSmallLightFlag[0] == 1) found = true; break;
							case 18:
								// Inside this random branch gUserChooseCardStyle is 0, so style 18
								// is taken only at high resolution.
								if (PokerCard.gCardStyleOriginalFlag[0] == 1 && (PokerCard.gCardHighResolutionFlag || PokerCard.gUserChooseCardStyle != 0)) found = true;
								break;
							default: break;
						}
					}
				}while (!found);
			}
			else
			{
				// A fixed choice n uses style n-1.
				PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
			}
			if (changeFlag)
			{
				changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
			}
		}
	}

	/**
	 * unlock or choose a single card prize
	 *
	 * @param pValue
	 *            unlock flag
	 * @param pSelectedItem
	 *            selected item
	 * @param pPrizeNum
	 *            score needed to unlock
	 * @param changePicture
	 *            change the card picture
	 */
	private void prizeCardNumSingleProcess(final int[] pValue,
			final int pSelectedItem, final int pPrizeNum,
			final boolean changePicture) {
		AlertDialog adDialog;
		// An unlocked or flagless set applies at once; otherwise the code falls through to the
		// unlock dialogs.
		if (pValue == null || pValue[0] != 0) {
			// 已解锁 - already prize
			if (gPrizeIconListDialogAdapter != null) {
				gPrizeIconListDialogAdapter.changeStatusIcon(
						PokerCard.gUserChooseCardNum, 0);
				gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
			}
			// change value
			PokerCard.gUserChooseCardNum = pSelectedItem;
			// change player move
			if (PokerCard.gUserChooseCardNum == 0) {

				int runTimes = 0;
				boolean finishFlag = false;
				do {
					runTimes++;
					// Seven tries over all number sets, then only 0, 2 and 8, with 1 mapped to 2
					// and 2 to 8.
					if (runTimes < 8) {
						PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);

					} else {
						PokerCard.gUserCardNum = (int) (Math.random() * 3);
						if (PokerCard.gUserCardNum == 2) {
							PokerCard.gUserCardNum = 8;
						} else if (PokerCard.gUserCardNum == 1) {
							PokerCard.gUserCardNum = 2;
						}
					}

					if (PokerCard.gUserCardNum > -1) {

						switch (PokerCard.gUserCardNum) {
						case 0:
							if (PokerCard.gCardNumBlackRedFlag[0] != 1) {
								// continue jumps to the loop test with finishFlag still false, so
								// a locked set means another try.
								continue;
							}
							break;
						case 1:
							if (PokerCard.gCardNumBlackRedLightFlag[0] != 1) {
								continue;
							}
							break;
						case 2:
							if (PokerCard.gCardNumBluePinkLightFlag[0] != 1) {
								continue;
							}
							break;
						case 3:
							if (PokerCard.gCardNumBlueRedLightFlag[0] != 1) {
								continue;
							}
							break;

						case 4:
							if (PokerCard.gCardNumBluePinkRomanFlag[0] != 1) {
								continue;
							}
							break;

						case 5:
							if (PokerCard.gCardNumBluePinkCandyFlag[0] != 1) {
								continue;
							}
							break;
						case 6:
							if (PokerCard.gCardNumBluePinkSugarFlag[0] != 1) {
								continue;
							}
							break;
						case 7:
							if (PokerCard.gCardNumBluePinkBitmapFlag[0] != 1) {
								continue;
							}
							break;
						case 8:
							if (PokerCard.gCardNumWhiteFlag[0] != 1) {
								continue;
							}
							break;
						case 9:
							if (PokerCard.gCardNumBlackFlag[0] != 1) {
								continue;
							}
							break;
						case 10:
							if (PokerCard.gCardNumBlueLightFlag[0] != 1) {
								continue;
							}
							break;
						case 11:
							if (PokerCard.gCardNumPinkLightFlag[0] != 1) {
								continue;
							}
							break;
						case 12:
							if (PokerCard.gCardNumRedLightFlag[0] != 1) {
								continue;
							}
							break;
						case 13:
							if (PokerCard.gCardNumGreenLightFlag[0] != 1) {
								continue;
							}
							break;
						case 14:
							if (PokerCard.gCardNumBlackYellowLightFlag[0] != 1) {
								continue;
							}
							break;
						case 15:
							if (PokerCard.gCardNumBlackCyanLightFlag[0] != 1) {
								continue;
							}
							break;
						case 16:
							if (PokerCard.gCardNumBlackGreenLightFlag[0] != 1) {
								continue;
							}
							break;

						case 17:
							if (PokerCard.gCardNumBlueLightRomanFlag[0] != 1) {
								continue;
							}
							break;

						case 18:
							if (PokerCard.gCardNumPinkLightRomanFlag[0] != 1) {
								continue;
							}
							break;

						case 19:
							if (PokerCard.gCardNumBlueLightCandyFlag[0] != 1) {
								continue;
							}
							break;

						case 20:
							if (PokerCard.gCardNumPinkLightCandyFlag[0] != 1) {
								continue;
							}
							break;

						case 21:
							if (PokerCard.gCardNumBlueLightBitmapFlag[0] != 1) {
								continue;
							}
							break;

						case 22:
							if (PokerCard.gCardNumPinkLightBitmapFlag[0] != 1) {
								continue;
							}
							break;
						case 23:
							if (PokerCard.gCardNumBlueLightSugarFlag[0] != 1) {
								continue;
							}
							break;

						case 24:
							if (PokerCard.gCardNumPinkLightSugarFlag[0] != 1) {
								continue;
							}
							break;

						// Indexes past the known sets are refused the same way.
						default:
							continue;
						}
					}

					finishFlag = true;

				} while (!finishFlag);
			} else {
				PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
			}
			// change picture
			if (changePicture == true) {
				changeCardPicture(PokerCard.gUserChooseCardType,
						PokerCard.gCustomFileSeq);
			}

			return;
		}
		if (gCurrentScore >= pPrizeNum) {
			adDialog = new AlertDialog.Builder(cts)
					.setTitle(getString(R.string.label_title_prize_exchange))
					.setMessage(
							Html.fromHtml(getString(R.string.message_prize_unlock)
									.replace("xxx",
											"<font color=\'#0000FF\'>"	+ gCurrentScore + "</font>")
									.replace("yyy",
											"<font color=\'#FF0000\'>"
													+ pPrizeNum + "</font>")
									.replaceAll("\n", "<br>"))
					)
					.setPositiveButton(getString(R.string.button_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
									// user choose card mark
									gCurrentScore -= pPrizeNum;
									pValue[0] = 1;
									if (gPrizeIconListDialogAdapter != null) {
										gPrizeIconListDialogAdapter
												.changeStatusIcon(
														PokerCard.gUserChooseCardNum,
														0);
										gPrizeIconListDialogAdapter
												.changeStatusIcon(
														pSelectedItem, 1);
									}
									// change value
									PokerCard.gUserChooseCardNum = pSelectedItem;
									PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
									// change picture
									changeCardPicture(
											PokerCard.gUserChooseCardType,
											PokerCard.gCustomFileSeq);
									// 显示Title
									showTitle();
								}
							})
					.setNegativeButton(getString(R.string.button_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
								}
							}).create();
			adDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			adDialog.show();
			CommonDialog.setDialogButtonImage(cts, adDialog);

		} else {
			adDialog = new AlertDialog.Builder(cts)
					.setTitle(getString(R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(gGameType == 0 ? R.string.message_prize_can_not_unlock_10 : R.string.message_prize_can_not_unlock_21)
							.replace("xxx",
									"<font color=\'#0000FF\'>"+ gCurrentScore+ "</font>")
							.replace("yyy",
									"<font color=\'#FF0000\'>"
											+ pPrizeNum + "</font>")
							.replaceAll("\n", "<br>")))
					.setPositiveButton(
							getString(R.string.button_understand),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
								}
							}).create();
			adDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			adDialog.show();
		}
	}

	/**
	 * unlock or toggle a multi prize
	 *
	 * @param pValue
	 *            unlock flag and selected flag
	 * @param pPrizeNum
	 *            score needed to unlock
	 */
	private void prizeMultiProcess(final int[] pValue, final int pPrizeNum) {
		// pValue[0] means unlocked and pValue[1] means switched on. Unlocking costs pPrizeNum,
		// switches the item on and reopens the animation list; an item already unlocked just
		// toggles.
		AlertDialog adDialog;
		if (pValue[0] == 0) {
			// 是否已解锁
			if (gCurrentScore >= pPrizeNum) {
				adDialog = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(
								Html.fromHtml(getString(R.string.message_prize_unlock)
										.replace("xxx",	"<font color=\'#0000FF\'>"+ gCurrentScore + "</font>")
										.replace("yyy",	"<font color=\'#FF0000\'>" + pPrizeNum + "</font>")
										.replaceAll("\n", "<br>"))

						)
						.setPositiveButton(
								getString(R.string.button_ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										// user choose card mark
										gCurrentScore -= pPrizeNum;
										pValue[0] = 1;
										pValue[1] = 1;
										// 显示Title
										showTitle();
										// ad still refers to the animation list, which is closed
										// and then rebuilt so it shows the new state.
										ad.dismiss();
										// change picture
										myChooseCardAnimation();
									}
								})
						.setNegativeButton(
								getString(R.string.button_cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
									}
								}).create();
				adDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				adDialog.show();
				CommonDialog.setDialogButtonImage(cts, adDialog);

			} else {
				adDialog = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(Html.fromHtml(getString(gGameType == 0 ? R.string.message_prize_can_not_unlock_10 : R.string.message_prize_can_not_unlock_21)
								.replace("xxx","<font color=\'#0000FF\'>"+ gCurrentScore+ "</font>")
								.replace("yyy","<font color=\'#FF0000\'>"+ pPrizeNum + "</font>")
								.replaceAll("\n", "<br>")))
						.setPositiveButton(getString(R.string.button_understand),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
									}
								}).create();
				adDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				adDialog.show();
			}
		} else {
			pValue[1] = (pValue[1] == 0 ? 1 : 0);
		}
	}

	/**
	 * change player information
	 */
	private void myDefinePlayer() {

		// Edits both players: voices for both, name and face for the computer. Controls are
		// enabled and OK is offered only when the editor is unlocked or the copy is paid;
		// otherwise the dialog explains the unlock.
		View playersView;
		playersView = LayoutInflater.from(cts).inflate(R.layout.change_player_all, null);

		// 设置默认情况
		gPlayerCustomImageFlag = false;

		// 头像图片
		final ImageView peopleImage0 = playersView.findViewById(R.id.peopleImage0);
		// The player's row shows the heart picture and is not editable.
		peopleImage0.setImageDrawable(gHeart[1].getDrawable());
		// FM 自动解锁,或付款
		peopleImage0.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		peopleImage0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 对话框
				baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.me_not_edit));

			}
		});

		//昵称
		final EditText peopleName0 = playersView.findViewById(R.id.peopleName0);
		peopleName0.setText(getString(R.string.me));
		peopleName0.setEnabled(false);
		// 声音选框
		final Spinner sp0 = playersView.findViewById(R.id.peopleVoice0);
		// gPlayerVoiceType[0]记录的是你设定的Index
		sp0.setSelection(gPlayerVoiceType[0]);
		// FM 自动解锁,或付款
		sp0.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);

		// 语音
		ImageView voicePlay0 = playersView.findViewById(R.id.voicePlay0);
		// FM 自动解锁,或付款
		voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked==1|| gAppPayment);
		voicePlay0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gVoicePlayType = sp0.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		// 头像图片
		final ImageView peopleImage1 = playersView.findViewById(R.id.peopleImage1);
		peopleImage1.setImageDrawable(gFace.getDrawable());
		// FM 自动解锁,或付款
		peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		// Pointing peopleImage at this view makes the cropped picture from onActivityResult land
		// here.
		peopleImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 选择一块图片来显示
				peopleImage = peopleImage1;
				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
			}
		});

		// 昵称
		final EditText peopleName1 = playersView.findViewById(R.id.peopleName1);
		peopleName1.setText(gPlayerName);
		// FM 自动解锁,或付款
		peopleName1.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		// 声音选框
		final Spinner sp1 = playersView.findViewById(R.id.peopleVoice1);
		// gPlayerVoiceType[1]记录的是你设定的Index
		sp1.setSelection(gPlayerVoiceType[1]);
		// FM 自动解锁,或付款
		sp1.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		// 语音
		final ImageView voicePlay1 = playersView.findViewById(R.id.voicePlay1);
		// FM 自动解锁,或付款
		voicePlay1.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		voicePlay1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gVoicePlayType = sp1.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		//设定按钮的下方显示提示语
		TextView descTextView = playersView.findViewById(R.id.descTextView);

		// FM 是否自动解锁 (或付款)
		if (GameRule.gDefinePlayerUnlocked==1 || gAppPayment) {
			// 设定按钮的下方显示提示语
			descTextView.setText(getString(R.string.label_click_image_to_edit_player));

			playersView.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
		}else{// 自动解锁
			//设定按钮的下方显示提示语
			descTextView.setText(
					Html.fromHtml(getString(R.string.message_auto_unlock)
								.replaceAll("yyy",		"<font color=\'#FF0000\'>"+ GameRule.gDefinePlayerAutoUnlockScore + "</font>")
								.replaceAll("\n", "<br>")
								+ getString(R.string.message_auto_unlock3)
								.replaceAll("xxx",		"<font color=\'#FF0000\'>" + gCurrentScore	+ "</font>")
								.replaceAll("\n", "<br>")));
		}

		// 语音
		final CheckBox peopleVoiceCheck = playersView.findViewById(R.id.peopleVoiceCheck);
		peopleVoiceCheck.setChecked(gPlayerVoiceFlag);

		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_change_pepple)).setView(playersView);

		// 结束对话框(自动解锁或付款)
		if (GameRule.gDefinePlayerUnlocked==1 || gAppPayment) {
			builder.setPositiveButton(getString(R.string.button_ok),	new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int i) {
					// 记录昵称
					gPlayerName = peopleName1.getText().toString();
					gTvComputerInfo.setText(getString(R.string.maker) + ":" + gPlayerName);// 电脑设备信息
					// 语音
					gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
					// 定义声音
					gPlayerVoiceType[0] = sp0.getSelectedItemPosition();
					gPlayerVoiceType[1] = sp1.getSelectedItemPosition();
					// 制作或更新数据
					final dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(
							getBaseContext(), gPreferenceDB, null, gVersion);
					// Only a face cropped during this dialog is stored.
					if (gPlayerCustomImageFlag) {
						// 数据库位图设定
						Bitmap newBitmap = ((BitmapDrawable) peopleImage1.getDrawable()).getBitmap();
						if(newBitmap != null){
							// 删除已经有的图片
							dbPreference.deleteCustomPic("pic_seq = -11");
							//添加新的图片
							dbPreference.insertCustomPic(-11, newBitmap);
							gFaceBitmap = getComputerPlayerCustomImage();
							gFace.setImageBitmap(gFaceBitmap);
						}
					}
					dbPreference.close();
				}
			});
		}

		// 取消对话框
		builder.setNegativeButton(GameRule.gDefinePlayerUnlocked==1 || gAppPayment?getString(R.string.button_cancel):getString(R.string.button_understand),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int i) {
						ad.dismiss();

					}
				});

		ad = builder.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		if(GameRule.gDefinePlayerUnlocked==1 || gAppPayment){
			CommonDialog.setDialogButtonImage(cts, ad);
		}
	}

	/**
	 * 发牌速度
	 */
	private void myThrowSpeed() {
		// Maps the speed in ms to slider steps: 100, 300, 500, 750, 1000, 1500 and 2000 are steps
		// 0 to 6, and any other value starts at step 2. Example: 750 opens at step 3.
		int tmpThrowSpeed = 2;
		switch (gThrowSpeed) {
		case 100:
			tmpThrowSpeed = 0;
			break;
		case 300:
			tmpThrowSpeed = 1;
			break;
		case 500:
			tmpThrowSpeed = 2;
			break;
		case 750:
			tmpThrowSpeed = 3;
			break;
		case 1000:
			tmpThrowSpeed = 4;
			break;
		case 1500:
			tmpThrowSpeed = 5;
			break;
		case 2000:
			tmpThrowSpeed = 6;
			break;
		}
		final int throwSpeed = tmpThrowSpeed;

		// 找到预定义的界面
		View speedView;
		speedView = LayoutInflater.from(this).inflate(R.layout.choose_speed,null);

		final TextView speedNum = speedView.findViewById(R.id.speedNum);
		speedNum.setText(gThrowSpeed/1000f+" sec");
		// 速度选框
		final SeekBar sb = speedView.findViewById(R.id.seekBar1);
		sb.setProgress(throwSpeed);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			   @Override
			   public void onStopTrackingTouch(SeekBar seekBar) {
					   // 拖动结束
			   }
			   @Override
			   public void onStartTrackingTouch(SeekBar seekBar) {
					   // 拖动开始
			   }
			   @Override
			   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				   // The label follows the slider; gThrowSpeed changes only on OK.
				   int tmpThrowSpeed = 500;
				switch (progress) {
				case 0:
					tmpThrowSpeed = 100;
					break;
				case 1:
					tmpThrowSpeed = 300;
					break;
				case 2:
					tmpThrowSpeed = 500;
					break;
				case 3:
					tmpThrowSpeed = 750;
					break;
				case 4:
					tmpThrowSpeed = 1000;
					break;
				case 5:
					tmpThrowSpeed = 1500;
					break;
				case 6:
					tmpThrowSpeed = 2000;
					break;
				}
				speedNum.setText(tmpThrowSpeed/1000f+" sec");
			   }
		});

		AlertDialog adDialog = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_speed))
		.setView(speedView)
		.setPositiveButton(
				getString(R.string.button_ok), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,final int i) {
						// 取得速度选项
						switch (sb.getProgress()) {
						case 0:
							gThrowSpeed = 100;
							break;
						case 1:
							gThrowSpeed = 300;
							break;
						case 2:
							gThrowSpeed = 500;
							break;
						case 3:
							gThrowSpeed = 750;
							break;
						case 4:
							gThrowSpeed = 1000;
							break;
						case 5:
							gThrowSpeed = 1500;
							break;
						case 6:
							gThrowSpeed = 2000;
							break;
						}

					}
		}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int i) {
			}
		}).create();

		adDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		adDialog.show();
		CommonDialog.setDialogButtonImage(cts, adDialog);
	}

	/**
	 * do ShowLeaderboard.
	 */
	private void ShowLeaderboard() {
		// Submits the current score and opens the leaderboard.
		MyGameServices.SubmitScoreAndShowLeaderboard(this, cts,
				getString(R.string.leaderboard), getString(R.string.app_name),
				gCurrentScore);
	}

	//-------------------------------------------------------------------------------------
	//游戏备份
	//-------------------------------------------------------------------------------------
	private void myBackupGameInfo() {
		// Backup dialog. Save sends the score and 37 unlock flags, each as "lock" or "unlock".
		// Read starts a read plus a task that waits for it and then applies the result.
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.game_backup, null);

		// 备份游戏信息
		v.findViewById(R.id.gameBackupSave).setOnClickListener(
				new View.OnClickListener() {
					@SuppressWarnings({"rawtypes", "unchecked"})
					public void onClick(View v) {
						ArrayList myGameInfo = new ArrayList();

						//备份最大金额
						MyGameServices.addBackupInfo(myGameInfo, "leaderboard", getString(R.string.leaderboard_2), "" + gCurrentScore);

						//备份游戏成就
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement), PokerCard.gCardTypeNightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_2), PokerCard.gCardTypeLight1Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_3), PokerCard.gCardTypeLight2Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_4), PokerCard.gCardTypeTaipei101Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_5), PokerCard.gCardTypeTowerFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_6), PokerCard.gCardTypeBalloonFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_7), PokerCard.gCardTypeHotBalloonFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_8), PokerCard.gCardTypeBeachWaveFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_9), PokerCard.gCardTypeDubai01Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_10), PokerCard.gCardTypeDubai02Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_11), PokerCard.gCardTypeDubai03Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_12), PokerCard.gCardTypeCustomFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_13), PokerCard.gCardStyleFireFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_14), PokerCard.gCardStyleSnowFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_15), PokerCard.gCardStylePaperFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_16), PokerCard.gCardStyleMetalFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_17), PokerCard.gCardStyleBigLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_18), PokerCard.gCardStyleBubbleFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_19), PokerCard.gCardStyleSmallInlayFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_20), PokerCard.gCardStyleSmallLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_21), PokerCard.gCardStyleBeauty1Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_22), PokerCard.gCardStyleBeauty2Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_23), PokerCard.gCardStyleBeautyBig1Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_24), PokerCard.gCardStyleBeautyBig2Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_25), PokerCard.gCardNumBlackFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_26), PokerCard.gCardNumGreenLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_27), PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_28), PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_29), PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_30), PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_31), PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_32), PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_33), PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_34), PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_35), PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_36), PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_37), PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? "lock" : "unlock");

						MyGameServices.backupGameInfoSave(mainProgram.this, cts, myGameInfo);

						ad.dismiss();
					}
				}
		);

		v.findViewById(R.id.gameBackupRead).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						List<String> achievementId = new ArrayList<String>();
						achievementId.add(getString(R.string.leaderboard_2));
						MyGameServices.backupGameInfoRead(mainProgram.this, cts, achievementId);
						// The wait task polls until both reads report that they are done.
						new backupGameInfoReadWaitingAsyncTask().executeOnExecutor(TASK_EXECUTOR, new Integer[]{0});

						ad.dismiss();
					}
				}
		);

		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.label_backup_game))
				.setView(v)
				.setPositiveButton(getString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Clicking cancel doesn't do anything.
							}
						}).create();

		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

	//-------------------------------------------------------------------------------------
	/**
	 * 得到牌的顺序设定界面display in dialog on the screen depending on whether or not you are trying to start a new game
	 * @param pStartFlag true = 在游戏结束时被调用
	 *                   false = 仅打开这个界面更改设定
	 */
	private void myGetCardOrderDialog(final boolean pStartFlag) {
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.get_card_order_setup, null);

		//	以单牌的方式处理
		v.findViewById(R.id.getCardOrderOne).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						ad.dismiss();
						//如果时新的游戏,在选择设定后立即重新启动游戏
						if (pStartFlag) {
							// At the start of the game, the chosen order applies at once and the
							// round and banner start.
							gGetCardOrder = 1;

							pokerRestart();
							//启动广告的显示
							addAdMobLayout();
							//如果不是开始新的游戏,显示确认对话框
						} else {
							// During play, the change is confirmed, saved, and applied through a
							// restart.
							AlertDialog ad1 = new AlertDialog.Builder(cts)
									.setTitle(getString(R.string.menu_get_card_order))
									.setMessage(getString(R.string.message_get_card_order_next_availabel))
									.setPositiveButton(getString(R.string.button_ok),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													gGetCardOrder = 1;
													//保存偏好设置
													savePreference();
													//游戏重启
													restartFromGameOver();
												}
											}
									)
									.setNegativeButton(getString(R.string.button_cancel),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													// Clicking cancel does nothing.
												}
											}).create();
							ad1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
							ad1.show();

							//设定对话框按钮背景
							CommonDialog.setDialogButtonImage(cts, ad1);
						}
					}
				}
		);

		//	以多选择的方式摸到最大的处理
		v.findViewById(R.id.getCardOrderAll).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						ad.dismiss();
						//如果时新的游戏,在选择设定后立即重新启动游戏
						if (pStartFlag) {
							gGetCardOrder = 0;
							pokerRestart();
							//启动广告的显示
							addAdMobLayout();
							//如果不是开始新的游戏,显示确认对话框
						} else {
							AlertDialog ad1 = new AlertDialog.Builder(cts)
									.setTitle(getString(R.string.menu_get_card_order))
									.setMessage(getString(R.string.message_get_card_order_next_availabel))
									.setPositiveButton(getString(R.string.button_ok),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													gGetCardOrder = 0;
													//保存偏好设置
													savePreference();
													//游戏重启
													restartFromGameOver();
												}
											}
									)
									.setNegativeButton(getString(R.string.button_cancel),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													// Clicking cancel does nothing.
												}
											}).create();
							ad1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
							ad1.show();

							//设定对话框按钮背景
							CommonDialog.setDialogButtonImage(cts, ad1);
						}
					}
				}
		);

		//如果时新的游戏,取消时也立即重新启动游戏
		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_get_card_order))
				.setView(v)
				.setPositiveButton(getString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							// At start-up, cancelling or backing out still starts the round with
							// the stored order.
							public void onClick(DialogInterface dialog, int whichButton) {
								if (pStartFlag) {
									pokerRestart();
									//启动广告的显示
									addAdMobLayout();
								}
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (pStartFlag) {
							pokerRestart();
							//启动广告的显示
							addAdMobLayout();
						}
					}
				}).create();

		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

	//-------------------------------------------------------------------------------------
	//游戏结束之前检查分数,如果一样会提示
	//-------------------------------------------------------------------------------------
	private void CheckScoreBeforeGameOver() {
		//如果两个点数相同
		if (gTolNum[1] == gTolNum[0]) {
			// A tie shows the equal prompt in the computer's half (gPlayer 1), and that prompt
			// ends the round.
			gPlayer = 1;
			new PromptAsyncTask("equalScore", true).executeOnExecutor(TASK_EXECUTOR, 500);
		} else {
			gameOver();
		}
	}

	/**
	 * Ends the round: works out the winner and the payout, builds the result overlay, updates the
	 * score and saves.
	 */
	private void gameOver() {
		int i,j;
		LinearLayout ll2;
		RelativeLayout ll3;
		LinearLayout ll5;
		String[] str;
		TextView[] tv=new TextView[3];
		ImageView[] iv=new ImageView[2];
		int[] throwPageNumber=new int[gThrowPage.length];

		ll2=new LinearLayout(this);

		ll2.setBackgroundColor(0xeaffffff);
		ll2.setOrientation(LinearLayout.VERTICAL);

		ll3=new RelativeLayout(this);

		ll2.addView(ll3);


		// Sizes scale with the card width: with 162-pixel cards the margin is 40, the text 80 and
		// the button text 144.
		int margin=gPersonCardWidth/4;
		int tvTextSize=margin*2;
		int planRecoderTvTextSize=(int)(margin*3.6f);	// text size of the reset button

		// Counts the cards in each hand.
		for(i=0;i<gThrowPage.length;i++) {
			for(j=0;j<gThrowPage[i].length;j++) {
				if(gThrowPage[i][j]!=-1) {
					throwPageNumber[i]++;
				}
			}
		}
		ImageView[] cardIv=new ImageView[throwPageNumber[0]+throwPageNumber[1]];


		int result=0;
		int index=(-1);
		// The player wins only with a total within the limit that beats a computer total also
		// within the limit, or when the computer busts. Ties and a player bust go to the computer.
		if(gTolNum[0]<=gScoreLimit) {
			if(gTolNum[1]<=gScoreLimit && gTolNum[0]<=gTolNum[1]) {
				// A computer win on a high total (8 or more at ten-and-a-half, 17 or more at
				// twenty-one) sets the count to 3, which makes addPage keep the computer out of
				// that band. Each player win lowers it by one.
				if(gTolNum[1]>=(gScoreLimit-(gGameType==0?2.5f:4.0f))) {
					gComputerCanNotScoreLimitCnt=3;
				}
				result=1;
			}
		}
		else if(gTolNum[0]>gScoreLimit) {
			result=1;
		}
		if(result==0 && gComputerCanNotScoreLimitCnt>0) {
			--gComputerCanNotScoreLimitCnt;
		}

		// Row 0 shows the computer and row 1 the player.
		int[] player_index=new int[]{1,0};
		for(j=0;j<=1;j++) {
			iv[player_index[j]]=new ImageView(this);
			if(player_index[j]>0) {
				iv[player_index[j]].setImageBitmap(gFaceBitmap);
			}
			else {
				iv[player_index[j]].setImageResource(R.drawable.person_face1);
				if(result==1) {
					iv[player_index[j]].setImageResource(R.drawable.person_face3);
				}
				if(result==0) {
					iv[player_index[j]].setImageResource(R.drawable.person_face6);
				}
			}

			ll3.addView(iv[player_index[j]],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,10,10+(j*10)+(j*gPersonCardHeight)));

			tv[j]=new TextView(this);
			tv[j].setGravity(Gravity.CENTER_VERTICAL);
			tv[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
			if(Math.ceil(gTolNum[player_index[j]])!=gTolNum[player_index[j]]) {
				tv[j].setText(""+gTolNum[player_index[j]]);
			}
			else {
				DecimalFormat df = new DecimalFormat();
				df.applyPattern("#");
				tv[j].setText(""+df.format(gTolNum[player_index[j]]));
			}
			// The winner's total is blue and the loser's grey.
			if(player_index[j]==result) {
				tv[j].setTextColor(Color.BLUE);
			}
			else {
				tv[j].setTextColor(Color.GRAY);
			}
			ll3.addView(tv[j],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,20+gPersonCardWidth,10+(j*10)+(j*gPersonCardHeight)));


			for(i=0;i<gThrowPage[player_index[j]].length;i++) {
				if(gThrowPage[player_index[j]][i]!=-1) {
					index++;
					cardIv[index]=new ImageView(this);

					setViewPokerCardBitmap(cardIv[index],gThrowPage[player_index[j]][i]/13,gThrowPage[player_index[j]][i]%13,false);
					// Cards overlap: each one moves right by the card width over 3.5, plus 10
					// pixels.
					ll3.addView(cardIv[index],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,(int)(gPersonCardWidth+20+tvTextSize*2.0f+10+(gPersonCardWidth/3.5+10)*i),10+(j*10)+(j*gPersonCardHeight)));
				}
			}
		}


		ll5=new LinearLayout(this);
		ll5.setOrientation(LinearLayout.VERTICAL);
		tv[2]=new TextView(this);
		tv[2].setPadding((int)(5*px), (int)(20*px), 0, (int)(10*px));
		tv[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
		tv[2].setTextColor(Color.GRAY);
		str=new String[3];
		str[0]=this.getString(R.string.winner);
		str[1]=": ";
		if(result==0) {
			str[2]=this.getString(R.string.me);
		}
		else {
			str[2]=gPlayerName;
		}
		tv[2].setText(str[0]+str[1]+str[2]);
		ll5.addView(tv[2]);


		// Payout, counted from the winner's total. It is 150 for a player win with five cards or
		// for a total at the limit, and 100 for 10 at ten-and-a-half or 18 to 20 at twenty-one.
		// Otherwise it is 50. A computer win on 21 costs the player 150.
		String moneyValue=" 150";
		TextView  planRecoderTvMessage=new TextView(this);
		planRecoderTvMessage.setPadding((int)(5*px), (int)(10*px), 0, (int)(20*px));
		planRecoderTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
		planRecoderTvMessage.setTextColor(Color.GRAY);

		if(result==0 && throwPageNumber[result]==5) {	//5 dragon
			planRecoderTvMessage.setText(getString(R.string.label_score_five_dragon)+moneyValue);
		}
		else {
			if(gTolNum[result]==gScoreLimit) {
				planRecoderTvMessage.setText(getString(R.string.label_score_base_2).replace("XXX",(gGameType==0?"10.5":"21"))+moneyValue);
			}
			else {
				if(gGameType==0 && gTolNum[result]==10) {
					planRecoderTvMessage.setText(getString(R.string.label_score_base_2).replace("XXX",(gGameType==0?"10":"18~20"))+" 100");
					moneyValue=" 100";
				}
				else if(gGameType==1 && gTolNum[result]>=18 && gTolNum[result]<=20){
					planRecoderTvMessage.setText(getString(R.string.label_score_base_2).replace("XXX",(gGameType==0?"10":"18~20"))+" 100");
					moneyValue=" 100";
				}
				else {
					planRecoderTvMessage.setText(getString(R.string.label_score_base_1).replace("XXX",(gGameType==0?"10":"18"))+" 50");
					moneyValue=" 50";
				}
			}
		}
		ll5.addView(planRecoderTvMessage);

		// A win adds the payout and a loss subtracts it.
		gAddScore=0;
		if(result==0) {
			gAddScore=Integer.parseInt(moneyValue.trim());
		}
		else {
			gAddScore=(0-Integer.parseInt(moneyValue.trim()));
		}

		// The best score is raised from the new total.
		if(gCurrentScore+gAddScore>gMaxScore) {
			gMaxScore=(gCurrentScore+gAddScore);
		}
		LinearLayout scoreTableLl=new LinearLayout(this);
		scoreTableLl.setOrientation(LinearLayout.HORIZONTAL);

		TextView  moneyTvMessage=new TextView(this);
		moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
		moneyTvMessage.setTextColor(0xff5555ff);
		moneyTvMessage.setText(gCurrentScore+"");
		scoreTableLl.addView(moneyTvMessage);
		moneyTvMessage=new TextView(this);
		moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
		moneyTvMessage.setText((gAddScore>=0?"+":"-"));
		scoreTableLl.addView(moneyTvMessage);

		gTvAddScore=new TextView(this);
		gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
		gTvAddScore.setTextColor(0xff5555ff);
		gTvAddScore.setText((gAddScore>0?(""+gAddScore):(""+(-(gAddScore)))));
		scoreTableLl.addView(gTvAddScore);

		moneyTvMessage=new TextView(this);
		moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
		moneyTvMessage.setText("=");
		scoreTableLl.addView(moneyTvMessage);

		gCurrentScore+=gAddScore;
		gTvNewScore=new TextView(this);
		gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
		gTvNewScore.setTextColor(0xff5555ff);
		gTvNewScore.setText(""+gCurrentScore);
		scoreTableLl.addView(gTvNewScore);

		ll5.addView(scoreTableLl);
		ll2.addView(ll5);

		// 0 when the score was raised to the starting score
		index=1;
		// A score below gStartScore is refilled to it, and no reward button is offered. Example:
		// 120 after a loss of 50 is 70, shown as 70 + 30 = 100.
		if(gCurrentScore<gStartScore) {
			index=0;
			scoreTableLl=new LinearLayout(this);
			scoreTableLl.setOrientation(LinearLayout.HORIZONTAL);

			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
			moneyTvMessage.setTextColor(0xffff5555);
			moneyTvMessage.setText(gCurrentScore+"");
			scoreTableLl.addView(moneyTvMessage);
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
			moneyTvMessage.setText("+");
			scoreTableLl.addView(moneyTvMessage);
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
			moneyTvMessage.setTextColor(0xffff5555);
			moneyTvMessage.setText((gStartScore-gCurrentScore)+"");
			scoreTableLl.addView(moneyTvMessage);
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
			moneyTvMessage.setText("=");
			scoreTableLl.addView(moneyTvMessage);

			gCurrentScore=gStartScore;
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
			moneyTvMessage.setTextColor(0xffff5555);
			moneyTvMessage.setText(""+gCurrentScore+" ("+getString(R.string.label_least_min_score)+")");

			scoreTableLl.addView(moneyTvMessage);

			ll2.addView(scoreTableLl);
		}

		// Worked out again here because the score has just changed.
		if(gCurrentScore>=GameRule.gDefinePlayerAutoUnlockScore) {
			GameRule.gDefinePlayerUnlocked=1;
		}
		else {
			GameRule.gDefinePlayerUnlocked=0;
		}

		LinearLayout  ll4=new LinearLayout(this);
		ll4.setBackgroundColor(0x33ffffff);

		ll4.setPadding(0, 0, (int)(8*px), 0);
		ll4.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		ll4.setOrientation(LinearLayout.VERTICAL);

		// The reward image appears after a win (x2) or after a loss that left the score at or
		// above gStartScore (refund).
		if(index==1) {
			gRewardImage=new ImageView(this);
			gRewardImage.setBackgroundResource(R.drawable.reward_button);
			gRewardImage.setImageResource(R.drawable.reward_x2);
			if(gAddScore<0) {
				gRewardImage.setImageResource(R.drawable.reward_0);
			}
			gRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dialog to Ask  Show Reward Ads
					OpenAskShowRewardDialog();
				}
			});

			// The reward button is 110 x 50 dp.
			ll4.addView(gRewardImage,(int)(20*px+90*px),(int)(50*px));

		}
		Button okButton = new Button(this);
		okButton.setBackgroundColor(0x00ffffff);
		okButton.setTextColor(0x55000000);
		okButton.setText(getString(R.string.button_reset));
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, planRecoderTvTextSize);
		okButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartFromGameOver();
			}
		});
		ll4.addView(okButton);
		// Tapping anywhere on the overlay restarts, not only the button.
		ll4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartFromGameOver();
			}
		});

		// Both overlays go on top of the content view; the restart's setContentView removes them.
		this.addContentView(ll2, new LinearLayout.LayoutParams(gScreenWidth,gAvailableHeight + baseModel.gCutoutHeight));
		this.addContentView(ll4, new LinearLayout.LayoutParams(gScreenWidth,gAvailableHeight + baseModel.gCutoutHeight));

		// Saved after every round.
		savePreference();
	}

	private void restartFromGameOver() {
		int i,j;
		// Plays the restart sound, removes the drawn cards from ll so they can be added again, and
		// runs the restart behind a waiting dialog.
		System.gc();

		if(this.gSoundEnable==1) {
			this.soundPool.play(this.soundPoolMap.get(0), 1, 1, 0, 0, 1);
		}

		for(i=0;i<2;i++) {
			for(j=0;j<gThrowPage[i].length;j++) {
				if(gThrowPage[i][j]!=-1) {
					ll.removeView(gPage[gThrowPage[i][j]]);
				}
			}
		}


		new myRestartAsyncTask(this,getString(R.string.label_restart)).execute();
	}

	// ----------------------------------------------------------
	// 重新启动异步任务
	private class myRestartAsyncTask extends WaitingDialog {
		public myRestartAsyncTask(Activity activity, String title) {
			super(activity, title);
		}

		@Override
		protected String doInBackground(String... values) {
			// publishProgress runs the reset in onProgressUpdate on the UI thread.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... message) {

			System.gc();

			// Setting the root again drops the overlays; then pokerRestart deals again.
			mainProgram.this.setContentView(mainLayout);
			pokerRestart();
		}
	}

	/**
	 * Reads launch settings from the intent and derives px, gTitleHeight, gVersion and the
	 * database name.
	 */
	private void getDefault() {
		gAdMobKeyword=this.getIntent().getStringExtra("admobKeyword");
		gAppTestMode=this.getIntent().getBooleanExtra("appTestMode", false);
		gAppPayment=this.getIntent().getBooleanExtra("appPayment", false);
		gAdMobNotShowScore=this.getIntent().getIntExtra("admobNotShowScore", -1);
		// px is the pixel size of 1 dp (2.75 on a 440-dpi screen) and is shared with PokerCard.
		this.px=PokerCard.px=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, this.getResources().getDisplayMetrics());
		gTitleHeight=(int)(25*this.px);

		// Takes the second-to-last package segment, so "studio.norvavel.iPokerTenHalf.free" gives
		// "iPokerTenHalf". The package name needs at least one dot, otherwise substring throws.
		this.gAppName=this.getPackageName().substring(0,this.getPackageName().lastIndexOf("."));
		this.gAppName=gAppName.substring(this.gAppName.lastIndexOf(".")+1, gAppName.length());
		String packageName=getPackageName();
		try {
			// The version code becomes the database version; if it cannot be read, the value 1
			// stays.
			this.gVersion = this.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {	}

		// For this package the name is "sampleuser_iPokerTenHalf".
		gPreferenceDB="sampleuser_"+gAppName;
		this.gMusicType=this.getIntent().getIntExtra("musicType", 2);
		// Sounds default to off when the caller passes nothing.
		this.gSoundEnable=this.getIntent().getIntExtra("soundEnable", 0);
		this.gPlayerVoiceFlag=(this.getIntent().getIntExtra("voiceEnable", 0)==1);
		this.gSakuraEnable=this.getIntent().getIntExtra("sakuraEnable", 0);
		this.gSnowEnable=this.getIntent().getIntExtra("snowEnable", 0);
		this.gSnowAutoStartYear=this.getIntent().getIntExtra("snowStartYear", 2012);
		this.gChineseNewYearAutoStartYear=this.getIntent().getIntExtra("chNewYearStartYear", 2012);
		this.gSwitchAnimator=this.getIntent().getIntExtra("switchAnimator", 0);
		this.gAdsCoverType=this.getIntent().getIntExtra("coverAdsType", 0);
		this.gBackgroundType=this.getIntent().getIntExtra("backgroundType", 1);
		this.gBackgroundAlpha[0]=this.getIntent().getIntExtra("backgroundAlpha", 180);
		this.gBackgroundAlphaMarkColor[0]=this.getIntent().getIntExtra("backgroundAlphaMarkColor", 1);

		// 0 plays ten-and-a-half; any other value plays twenty-one.
		this.gGameType=this.getIntent().getIntExtra("gameType", 0);
	}

	/**
	 * 讀取偏好設定
	 */
	private void readPreference() {
		// k is 0, so each flag array gets its unlock value at [k] and, for the animations, its on
		// or off setting at [k + 1].
		int k = 0;

		dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		Cursor cur = dbPreference.select("select * from preferenceSetup");
		int iCount = cur.getCount();
		// An empty table keeps all defaults; if there were several rows, the last one's values
		// would remain.
		if (iCount > 0) {
			cur.moveToFirst();

			if (cur != null) {
				// 讀取資料表資料
				do {
					g_time = cur.getInt(cur.getColumnIndexOrThrow("time"));
					gAdMobKeywordDate = cur.getString(cur.getColumnIndexOrThrow("get_admob_date"));
					PokerCard.gUserChooseCardType = cur.getInt(cur.getColumnIndexOrThrow("card_type"));
					gBackgroundAlpha[0] = cur.getInt(cur.getColumnIndexOrThrow("background_alpha"));

					PokerCard.gUserChooseCardStyle = cur.getInt(cur.getColumnIndexOrThrow("card_style"));
					PokerCard.gUserChooseFrontCanvas = cur.getInt(cur.getColumnIndexOrThrow("card_front_canvas"));
					PokerCard.gUserChooseCardNum = cur.getInt(cur.getColumnIndexOrThrow("card_num"));
					GameRule.gScoreType = cur.getInt(cur.getColumnIndexOrThrow("score_type"));
					gIsScore = cur.getInt(cur.getColumnIndexOrThrow("is_score"));
					gMaxScore = cur.getInt(cur.getColumnIndexOrThrow("max_score"));
					gCurrentScore = cur.getInt(cur.getColumnIndexOrThrow("current_score"));
					gAnimAlphaFlag = cur.getInt(cur.getColumnIndexOrThrow("anim_alpha"));
					gAnimMoveFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("anim_move_unlock"));
					gAnimMoveFlag[k + 1] = cur.getInt(cur.getColumnIndexOrThrow("anim_move"));
					gAnimRotateFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("anim_rotate_unlock"));
					gAnimRotateFlag[k + 1] = cur.getInt(cur.getColumnIndexOrThrow("anim_rotate"));
					gAnimScaleFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("anim_scale_unlock"));
					gAnimScaleFlag[k + 1] = cur.getInt(cur.getColumnIndexOrThrow("anim_scale"));
					gAnimBounceFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("anim_bounce_unlock"));
					gAnimBounceFlag[k + 1] = cur.getInt(cur.getColumnIndexOrThrow("anim_bounce"));
					PokerCard.gCardHighResolutionFlag = (cur.getInt(cur.getColumnIndexOrThrow("card_resolution")) == 1);
					PokerCard.gCardTypeNewYearFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_newyear_unlock"));
					PokerCard.gCardTypeSeaFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_sea_unlock"));
					PokerCard.gCardTypeSnowFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_snow_unlock"));
					PokerCard.gCardTypeEarthFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_earth_unlock"));
					PokerCard.gCardTypeGalaxyFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_galaxy_unlock"));
					PokerCard.gCardTypeFlowerFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_flower_unlock"));
					PokerCard.gCardTypeSunflowerFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_sunflower_unlock"));
					PokerCard.gCardTypeDandelionFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dandelion_unlock"));
					PokerCard.gCardTypeWaterdropletFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
					PokerCard.gCardTypeNightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_night_unlock"));
					PokerCard.gCardTypeLight1Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_light1_unlock"));
					PokerCard.gCardTypeLight2Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_light2_unlock"));
					PokerCard.gCardTypeTaipei101Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_taipei101_unlock"));
					PokerCard.gCardTypeTowerFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_tower_unlock"));
					PokerCard.gCardTypeBalloonFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_balloon_unlock"));
					PokerCard.gCardTypeHotBalloonFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
					PokerCard.gCardTypeBeachWaveFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
					PokerCard.gCardTypeDubai01Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai1_unlock"));
					PokerCard.gCardTypeDubai02Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai2_unlock"));
					PokerCard.gCardTypeDubai03Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai3_unlock"));
					PokerCard.gCardTypeCustomFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_type_custom_unlock"));
					PokerCard.gCustomFileSeq = cur.getInt(cur.getColumnIndexOrThrow("card_type_custom_pic_seq"));

					PokerCard.gCardStyleFireFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_fire_unlock"));
					PokerCard.gCardStyleSnowFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_snow_unlock"));
					PokerCard.gCardStyleMarbleFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_marble_unlock"));
					PokerCard.gCardStylePaperFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_paper_unlock"));
					PokerCard.gCardStyleMetalFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_metal_unlock"));
					PokerCard.gCardStyleBigFlatFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_big_flat_unlock"));
					PokerCard.gCardStyleLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_light_unlock"));
					PokerCard.gCardStyleBigLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_big_light_unlock"));
					PokerCard.gCardStyleBubbleFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_bubble_unlock"));
					PokerCard.gCardStyleInlayFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_inlay_unlock"));
					PokerCard.gCardStyleSmallInlayFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
					PokerCard.gCardStyleSmallLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_small_light_unlock"));

					PokerCard.gCardStyleBeauty1Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty1_unlock"));
					PokerCard.gCardStyleBeauty2Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty2_unlock"));
					PokerCard.gCardStyleBeautyBig1Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
					PokerCard.gCardStyleBeautyBig2Flag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));

					PokerCard.gCardNumBlueLightRomanFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
					PokerCard.gCardNumPinkLightRomanFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));
					PokerCard.gCardNumBlueLightBitmapFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
					PokerCard.gCardNumPinkLightBitmapFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
					PokerCard.gCardNumBlueLightCandyFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
					PokerCard.gCardNumPinkLightCandyFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
					PokerCard.gCardNumBlueLightSugarFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
					PokerCard.gCardNumPinkLightSugarFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));

					PokerCard.gCardNumBlackFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_unlock"));

					PokerCard.gCardNumBlueLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_unlock"));
					PokerCard.gCardNumPinkLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_unlock"));
					PokerCard.gCardNumRedLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_red_light_unlock"));
					PokerCard.gCardNumGreenLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_green_light_unlock"));

					PokerCard.gCardNumBlackYellowLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
					PokerCard.gCardNumBlackCyanLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));
					PokerCard.gCardNumBlackGreenLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));

					PokerCard.gCardNumBluePinkLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
					PokerCard.gCardNumBlueRedLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
					PokerCard.gCardNumBluePinkRomanFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));
					PokerCard.gCardNumBluePinkCandyFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
					PokerCard.gCardNumBluePinkSugarFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
					PokerCard.gCardNumBluePinkBitmapFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));
					PokerCard.gCardNumBlackRedLightFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_red_light_unlock"));

					PokerCard.gCardNumWhiteFlag[k] = cur.getInt(cur.getColumnIndexOrThrow("card_num_white_unlock"));

					gPlayerName = cur.getString(cur.getColumnIndexOrThrow("player1_name"));
					gPlayerVoiceType[0] = cur.getInt(cur.getColumnIndexOrThrow("player0_voice"));
					gPlayerVoiceType[1] = cur.getInt(cur.getColumnIndexOrThrow("player1_voice"));
					gThrowSpeed = cur.getInt(cur.getColumnIndexOrThrow("throw_speed"));
					gGetCardOrder = cur.getInt(cur.getColumnIndexOrThrow("get_card_order"));
					gHideMenuSameOptionFlag = (cur.getInt(cur.getColumnIndexOrThrow("hide_menu_same_option")) == 1);
					gAdMobNotShowScore = cur.getInt(cur.getColumnIndexOrThrow("ads_not_show_score"));
					gAdMobInterstitialShowFlag = cur.getInt(cur.getColumnIndexOrThrow("ads_interstitial_show"));
					gAdMobRewardTotalCnt = cur.getInt(cur.getColumnIndexOrThrow("ads_reward_total_cnt"));

					gOldFilesToBlobAndSaveToDb = cur.getInt(cur.getColumnIndexOrThrow("old_files_to_blob_save"));
					GameRule.gGeneralUnlockScore = cur.getInt(cur.getColumnIndexOrThrow("unlock_general_score"));
					GameRule.gDefinePictureUnlockScore = cur.getInt(cur.getColumnIndexOrThrow("unlock_define_pic_score"));
					GameRule.gDefinePlayerAutoUnlockScore = cur.getInt(cur.getColumnIndexOrThrow("unlock_define_user_score"));
				} while (cur.moveToNext());
			}
		}
		cur.close();

		// Card 39 gets effect 112 unless the effect table has a row for that card.
		PokerCard.gUserChooseCardEffect[39] = 112; // 預設的動畫型式

		// 撲克牌動畫效果
		cur = dbPreference.select("select * from pokerEffectSetup");
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();

			// 讀取資料表資料
			do {
				int cardNum = cur.getInt(cur.getColumnIndexOrThrow("poker_card_num"));
				int cardEffect = cur.getInt(cur.getColumnIndexOrThrow("poker_effect"));
				int cardEffectScale = cur.getInt(cur.getColumnIndexOrThrow("poker_effect_scale"));
				// Effect rows override the defaults by card index.
				PokerCard.gUserChooseCardEffect[cardNum] = cardEffect;
			} while (cur.moveToNext());
		}
		cur.close();

		// 自定義圖片的讀取
		cur = dbPreference.select("select pic_image from preferenceSetupCustomPic where pic_seq = -21");
		// Loads the custom background stored under sequence -21, if there is one.
		if (cur != null && cur.getCount() > 0) {
			int column_index = cur.getColumnIndex("pic_image");
			cur.moveToFirst();

			byte[] b_image = cur.getBlob(column_index);
			if (b_image != null) {
				Bitmap bitmap_custom = BitmapUtil.bytesToBitmap(b_image);
				if (bitmap_custom != null) {
					WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(), bitmap_custom);
				}

			}

		}
		cur.close();

		// 執行次數加一
		g_time = g_time + 1;

		// 如果偏好設定中取得關鍵字的日期是空白的，那就取得現在的日期
		if (gAdMobKeywordDate == null || gAdMobKeywordDate.equals("")) {
			// Falls back to today's date as yyyyMMdd.
			gAdMobKeywordDate = new SimpleDateFormat("yyyyMMdd").format(new Date());

		}

		// 判斷目前分數是否小於起始的分數
		if (gCurrentScore < gStartScore) {
			// Scores below the start score are raised to it on every launch.
			gCurrentScore = gStartScore;
		}

		if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) {
			// 自定義玩家角色已開啟
			GameRule.gDefinePlayerUnlocked = 1;
		} else {
			GameRule.gDefinePlayerUnlocked = 0;

		}

		// 關閉此資料庫連結
		dbPreference.close();

	}

	/**
	 * Saves through a new adapter that is closed afterwards.
	 */
	private void savePreference() {
		savePreference(null, true);
	}

	/**
	 * Writes all settings into the single preference row: insert the first time, update after
	 * that. The argument lists of insert and update must stay identical. A caller that passes its
	 * own adapter with forceClose false closes it itself.
	 */
	private void savePreference(dbPreferenceAdapter database,boolean forceClose){
		dbPreferenceAdapter dbPreference = (database == null) ? new dbPreferenceAdapter(this, gPreferenceDB,null,gVersion) : database;
		Cursor cursorPlayDate = dbPreference.select("select * from preferenceSetup");
		// The background type is taken from WallpaperProcess first, because the background dialog
		// changes it there.
		gBackgroundType= WallpaperProcess.gBackgroundTypeReturnValue;
		if (cursorPlayDate.getCount() == 0) {
			dbPreference.insert(g_time, gAdMobKeywordDate, gAdMobKeyword,
				PokerCard.gUserChooseCardType,gBackgroundType,gBackgroundType,gBackgroundAlpha[0],gBackgroundAlphaMarkColor[0],
				PokerCard.gUserChooseCardStyle,PokerCard.gUserChooseFrontCanvas,PokerCard.gUserChooseCardNum,
				gMusicType, gSoundEnable, gSwitchAnimator, gAdsCoverType,
				GameRule.gScoreType,gIsScore,gMaxScore,gCurrentScore,gAnimAlphaFlag,gAnimMoveFlag[0],gAnimMoveFlag[1],gAnimRotateFlag[0],gAnimRotateFlag[1],gAnimScaleFlag[0],gAnimScaleFlag[1],gAnimBounceFlag[0],gAnimBounceFlag[1],
				PokerCard.gCardHighResolutionFlag?1:0, PokerCard.gCardTypeNewYearFlag[0], PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0], PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0], PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0], PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0], PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0],PokerCard.gCardTypeDubai02Flag[0],PokerCard.gCardTypeDubai03Flag[0], PokerCard.gCardTypeCustomFlag[0],PokerCard.gCustomFileSeq,
				PokerCard.gCardStyleFireFlag[0],PokerCard.gCardStyleSnowFlag[0],PokerCard.gCardStyleMarbleFlag[0],PokerCard.gCardStylePaperFlag[0],PokerCard.gCardStyleMetalFlag[0],PokerCard.gCardStyleBigFlatFlag[0],PokerCard.gCardStyleLightFlag[0],PokerCard.gCardStyleBigLightFlag[0],PokerCard.gCardStyleBubbleFlag[0],PokerCard.gCardStyleInlayFlag[0],PokerCard.gCardStyleSmallInlayFlag[0],PokerCard.gCardStyleSmallLightFlag[0],PokerCard.gCardStyleBeauty1Flag[0],PokerCard.gCardStyleBeauty2Flag[0],PokerCard.gCardStyleBeautyBig1Flag[0],PokerCard.gCardStyleBeautyBig2Flag[0],
				PokerCard.gCardNumBlueLightRomanFlag[0],PokerCard.gCardNumPinkLightRomanFlag[0],PokerCard.gCardNumBlueLightBitmapFlag[0],PokerCard.gCardNumPinkLightBitmapFlag[0],PokerCard.gCardNumBlueLightCandyFlag[0],PokerCard.gCardNumPinkLightCandyFlag[0],PokerCard.gCardNumBlueLightSugarFlag[0],PokerCard.gCardNumPinkLightSugarFlag[0],PokerCard.gCardNumBlackFlag[0],PokerCard.gCardNumBlueLightFlag[0],PokerCard.gCardNumPinkLightFlag[0],PokerCard.gCardNumRedLightFlag[0],PokerCard.gCardNumGreenLightFlag[0],PokerCard.gCardNumBlackYellowLightFlag[0],PokerCard.gCardNumBlackCyanLightFlag[0],PokerCard.gCardNumBlackGreenLightFlag[0],PokerCard.gCardNumBluePinkLightFlag[0],PokerCard.gCardNumBlueRedLightFlag[0],PokerCard.gCardNumBluePinkRomanFlag[0],PokerCard.gCardNumBluePinkCandyFlag[0],PokerCard.gCardNumBluePinkSugarFlag[0],PokerCard.gCardNumBluePinkBitmapFlag[0],PokerCard.gCardNumBlackRedLightFlag[0],PokerCard.gCardNumWhiteFlag[0],
				gPlayerName, gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceFlag?1:0,
				gThrowSpeed,gGetCardOrder,gSakuraEnable,gSnowEnable,gSnowAutoStartYear,gChineseNewYearAutoStartYear, gHideMenuSameOptionFlag?1:0,gAdMobNotShowScore,gAdMobInterstitialShowFlag,gAdMobRewardTotalCnt,gOldFilesToBlobAndSaveToDb,
				GameRule.gGeneralUnlockScore,GameRule.gDefinePictureUnlockScore,GameRule.gDefinePlayerAutoUnlockScore);
		} else {
			dbPreference.update("",g_time, gAdMobKeywordDate, gAdMobKeyword,
				PokerCard.gUserChooseCardType,gBackgroundType,gBackgroundType,gBackgroundAlpha[0],gBackgroundAlphaMarkColor[0],
				PokerCard.gUserChooseCardStyle,PokerCard.gUserChooseFrontCanvas,PokerCard.gUserChooseCardNum,
				gMusicType, gSoundEnable, gSwitchAnimator, gAdsCoverType,
				GameRule.gScoreType,gIsScore,gMaxScore,gCurrentScore,gAnimAlphaFlag,gAnimMoveFlag[0],gAnimMoveFlag[1],gAnimRotateFlag[0],gAnimRotateFlag[1],gAnimScaleFlag[0],gAnimScaleFlag[1],gAnimBounceFlag[0],gAnimBounceFlag[1],
				PokerCard.gCardHighResolutionFlag?1:0, PokerCard.gCardTypeNewYearFlag[0], PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0], PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0], PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0], PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0], PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0],PokerCard.gCardTypeDubai02Flag[0],PokerCard.gCardTypeDubai03Flag[0], PokerCard.gCardTypeCustomFlag[0],PokerCard.gCustomFileSeq,
				PokerCard.gCardStyleFireFlag[0],PokerCard.gCardStyleSnowFlag[0],PokerCard.gCardStyleMarbleFlag[0],PokerCard.gCardStylePaperFlag[0],PokerCard.gCardStyleMetalFlag[0],PokerCard.gCardStyleBigFlatFlag[0],PokerCard.gCardStyleLightFlag[0],PokerCard.gCardStyleBigLightFlag[0],PokerCard.gCardStyleBubbleFlag[0],PokerCard.gCardStyleInlayFlag[0],PokerCard.gCardStyleSmallInlayFlag[0],PokerCard.gCardStyleSmallLightFlag[0],PokerCard.gCardStyleBeauty1Flag[0],PokerCard.gCardStyleBeauty2Flag[0],PokerCard.gCardStyleBeautyBig1Flag[0],PokerCard.gCardStyleBeautyBig2Flag[0],
				PokerCard.gCardNumBlueLightRomanFlag[0],PokerCard.gCardNumPinkLightRomanFlag[0],PokerCard.gCardNumBlueLightBitmapFlag[0],PokerCard.gCardNumPinkLightBitmapFlag[0],PokerCard.gCardNumBlueLightCandyFlag[0],PokerCard.gCardNumPinkLightCandyFlag[0],PokerCard.gCardNumBlueLightSugarFlag[0],PokerCard.gCardNumPinkLightSugarFlag[0],PokerCard.gCardNumBlackFlag[0],PokerCard.gCardNumBlueLightFlag[0],PokerCard.gCardNumPinkLightFlag[0],PokerCard.gCardNumRedLightFlag[0],PokerCard.gCardNumGreenLightFlag[0],PokerCard.gCardNumBlackYellowLightFlag[0],PokerCard.gCardNumBlackCyanLightFlag[0],PokerCard.gCardNumBlackGreenLightFlag[0],PokerCard.gCardNumBluePinkLightFlag[0],PokerCard.gCardNumBlueRedLightFlag[0],PokerCard.gCardNumBluePinkRomanFlag[0],PokerCard.gCardNumBluePinkCandyFlag[0],PokerCard.gCardNumBluePinkSugarFlag[0],PokerCard.gCardNumBluePinkBitmapFlag[0],PokerCard.gCardNumBlackRedLightFlag[0],PokerCard.gCardNumWhiteFlag[0],
				gPlayerName, gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceFlag?1:0,
				gThrowSpeed,gGetCardOrder,gSakuraEnable,gSnowEnable,gSnowAutoStartYear,gChineseNewYearAutoStartYear, gHideMenuSameOptionFlag?1:0,gAdMobNotShowScore,gAdMobInterstitialShowFlag,gAdMobRewardTotalCnt,gOldFilesToBlobAndSaveToDb,
				GameRule.gGeneralUnlockScore,GameRule.gDefinePictureUnlockScore,GameRule.gDefinePlayerAutoUnlockScore);
		}
		// The cursor is only needed for the row count, and it is closed whether or not the
		// adapter is closed. An adapter opened here is always closed.
		cursorPlayDate.close();
		if (forceClose || database == null) {
			dbPreference.close();
		}
	}// End savePreference

	private void addToolbarLayout(){
		gMenuIcon=new ImageView(this);
		// The menu icon is 28 x 112 dp on the left edge, ending 37 dp above the usable bottom;
		// Chinese locales get the Chinese label.
		if(Locale.getDefault().getLanguage().equals("zh")){
			gMenuIcon.setImageResource(R.drawable.menu_zh);
		}else{
			gMenuIcon.setImageResource(R.drawable.menu_en);
		}
		ll.addView(gMenuIcon,
			ViewProcess.setRelativeLayoutParams((int)(28*px),(int)(112*px),0,gAvailableHeight-(int)(25*px)-(int)(12*px)-(int)(112*px)));
	}

	private void addToolbarEvent(){
		gMenuIcon.setOnClickListener(this);
		gMenuIcon.setOnLongClickListener(this);
	}

	/**
	 * Adds a bottom strip holding the banner placeholder for free copies. The banner itself is
	 * requested on a background task only when the copy is free, not in test mode and online.
	 */
	private void addAdMobLayout() {
		LinearLayout linearLayout=new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		linearLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);

		addToolbarLayoutOnAdMob(linearLayout);

		if(!gAppPayment) {
			ImageView adsMobImg=new ImageView(this);
			StartAppProcess.setAdMobBackground(adsMobImg);
			linearLayout.addView(adsMobImg,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gAdMobHeight));
		}
		// Fills ll, so the strip's bottom gravity pins it to the bottom edge.
		ll.addView(linearLayout,ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT,0,0));

		if(!gAppPayment&&!gAppTestMode) {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Network.checkNetworkStatus(cm)) {
				// The 0 passed here reaches onPostExecute as "0", which makes a normal ad request.
				new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR,0);
			}
		}
	}

	/**
	 * Hub dialog: each row closes it and opens its own sub-dialog.
	 */
	private void changeMusicAndBackgroundDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.music_background_setup,null);

		LinearLayout ll1 = view.findViewById(R.id.poker_pic_setup);
		ll1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardType();
			}
		});

		LinearLayout ll2 = view.findViewById(R.id.poker_style_setup);
		ll2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardStyle();
			}
		});

		LinearLayout ll3 = view.findViewById(R.id.poker_num_setup);
		ll3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardNum();
			}
		});

		LinearLayout ll4 = view.findViewById(R.id.poker_effect_setup);
		ll4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardEffect();
			}
		});

		LinearLayout ll5 = view.findViewById(R.id.poker_type_setup);
		ll5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardResolution();
			}
		});

		LinearLayout ll6 = view.findViewById(R.id.music_main_setup);
		ll6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				changeMusicDialog();
			}
		});

		LinearLayout ll7 = view.findViewById(R.id.background_main_setup);
		ll7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				changeBackgroundDialog();
			}
		});

		LinearLayout ll8 = view.findViewById(R.id.effect_main_setup);
		ll8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				changeEffectDialog();
			}
		});

		// 隐藏相同的菜单选项
		gHideMenuSameOptionCheck = view.findViewById(R.id.hide_menu_same_option);
		gHideMenuSameOptionCheck.setChecked(gHideMenuSameOptionFlag);
		gHideMenuSameOptionCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flag changes here; the sidebar picks it up the next time its adapter is
				// rebuilt.
				gHideMenuSameOptionFlag = gHideMenuSameOptionCheck.isChecked();
			}
		});

		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.func_music_backgroud))
				.setView(view)
				.setPositiveButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gHideMenuSameOptionCheck = null;
					}
				})
				.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

	// 更改音乐
	private void changeMusicDialog(){
		// The voice and sound switches take effect at once, and tapping a music row plays it.
		View music_setup_view = LayoutInflater.from(cts).inflate(R.layout.music_sound_layout,null);

		Switch switchVoiceBtn = music_setup_view.findViewById(R.id.switch_voice);
		switchVoiceBtn.setChecked(gPlayerVoiceFlag);
		switchVoiceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					gPlayerVoiceFlag = true;
				}else{
					gPlayerVoiceFlag = false;
				}
			}
		});

		Switch switchSoundBtn = music_setup_view.findViewById(R.id.switch_sound);
		switchSoundBtn.setChecked((gSoundEnable == 1));
		switchSoundBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					gSoundEnable = 1;
				}else{
					gSoundEnable = 0;
				}
			}
		});

		// 选择音乐
		String[] vMusicType = new String[MyMusic.gMusicTypeStr.length];
		for(int i = 0,length = vMusicType.length;i < length;i++){
			vMusicType[i] = getString(MyMusic.gMusicTypeStr[i]);
		}
		ArrayAdapter<String> adapterType = new ArrayAdapter<String>(cts,
				android.R.layout.simple_list_item_single_choice, vMusicType){
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				view = super.getView(position, view, parent);
				TextView tv = view.findViewById(android.R.id.text1);
				tv.setTextColor(0xFF0080FF);
				return view;
			}
		};
		ListView musicList = music_setup_view.findViewById(R.id.list_music);
		musicList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		musicList.setAdapter(adapterType);
		// Marks the current music row.
		musicList.setItemChecked(gMusicType,true);
		musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playMusic(position);
			}
		});

		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.func_music_switch))
				.setView(music_setup_view)
				.setPositiveButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

	private void playMusic(int music_type){
		// Plays when nothing is loaded, when type 1 is picked, or when the type changes; tapping
		// the current type otherwise does nothing.
		if(MyMusic.mp == null || music_type == 1 || music_type != gMusicType) {
			gMusicType = music_type;
			MyMusic.playMusic(getBaseContext(), music_type);
		}
	}

	// 更改背景
	private void changeBackgroundDialog(){
		// WallpaperProcess gets the arrays so it can write alpha and mark colour back, and gets
		// the method name "showTitle" as a string.
		WallpaperProcess.openBackgroundDialog(this,cts,WallpaperProcess.gBackgroundTypeReturnValue,gBackgroundAlphaMarkColor
				,gBackgroundAlpha,ll
				,gSoundEnable,soundPool,soundPoolMap,"showTitle",null);
	}

	/**
	 * Records the type and redraws ll's background without the marker.
	 */
	private void changeBackgroundType(int background_type,boolean show_marker){
		gBackgroundType = background_type;

		WallpaperProcess.changeBackgroundType(this,ll,background_type
				,gBackgroundAlpha,gBackgroundAlphaMarkColor,show_marker,false);
	}

	/**
	 * Public entry for picking a custom background: type 17, then the picker with request 5,
	 * cropping, and the uCropType 6 branch of onActivityResult.
	 */
	public void backgroundCustomProcess(){
		gBackgroundType = 17;
		FileInfo.OpenChooseImageActivity(this,getString(R.string.label_select_pic),5);
	}

	// ------------------------------------
	// 更改特效
	private void changeEffectDialog(){
		// The switches turn the snow and sakura views on or off immediately.
		View view = LayoutInflater.from(cts).inflate(R.layout.effect_background_layout,null);

		Switch switchSnowBtn = view.findViewById(R.id.switch_snow);
		switchSnowBtn.setChecked((gSnowEnable == 1));
		switchSnowBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					gSnowEnable = 1;
					if(se != null)
						se.setSnowEnabled();
				}else{
					gSnowEnable = 0;
					if(se != null)
						se.setSnowDisabled();
				}
			}
		});

		Switch switchSakuraBtn = view.findViewById(R.id.switch_sakura);
		switchSakuraBtn.setChecked((gSakuraEnable == 1));
		switchSakuraBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					gSakuraEnable = 1;
					if(sakuraView != null)
						sakuraView.setSakuraEnabled();
				}else{
					gSakuraEnable = 0;
					if(sakuraView != null)
						sakuraView.setSakuraDisabled();
				}
			}
		});

		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.label_fly_effect))
				.setView(view)
				.setPositiveButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.getWindow().setDimAmount(0.05F);   // 设置背景变暗程度,0是完全不变暗
		ad.show();
	}

	// ------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		// Toggles the drawer from the menu icon and rebuilds the list before opening.
		if(v == gMenuIcon){
			if(slideMenuLayout.isDrawerOpen(slideMenuList)){
				slideMenuLayout.closeDrawer(slideMenuList);
			}else{
				setSidebarAdapter();
				slideMenuLayout.openDrawer(slideMenuList);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press shows a hint for 1500 ms. Returning false leaves it unconsumed, so lifting
		// the finger also delivers the click that toggles the drawer.
		if(v == gMenuIcon) {
			CommonDialog.Prompt(cts, 0, null, getString(R.string.func_menu), 1, 1500L);
		}
		return false;
	}

	// ---------------------------------------
	// AdMob广告处理
	// 奖励广告
	private void addAdMobRewardedVideoAd(){
		// The reward ad is loaded only when the player asks for a reward.
		if(gAdMobRewardKeyword == null)
			gAdMobRewardKeyword = getString(R.string.ads_reward_keyword);
	}

	private void OpenAskShowRewardDialog(){
		// Offline, the message depends on whether the round was won or lost; online, the ad loads
		// and shows.
		if(gAppTestMode) return;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(!Network.checkNetworkStatus(cm)){
			baseModel.showDialog(cts,getString(R.string.dialog_title_info)
					,getString((gAddScore >= 0? R.string.message_network_offline_reward
												: R.string.message_network_offline_reward_0)));
			return;
		}else {
			loadRewardedVideoAd();
		}
	}

	private void loadRewardedVideoAd(){
		// Reset so that a reward counts only if this showing earns one.
		gAdMobRewardNum = 0;
		// Not cancelable; each load callback dismisses it.
		gAdsLoadingProgressDialog = ProgressDialog.show(cts,getString(R.string.label_reawrd_progress_title)
				,getString(R.string.label_reawrd_progress_loading), true,false);
		AdRequest adRequest = new AdRequest.Builder().build();
		RewardedAd.load(this, gAdMobRewardKeyword,adRequest,new RewardedAdLoadCallback(){
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				mRewardedAd = null;
				gAdsLoadingProgressDialog.dismiss();
				baseModel.showDialog(cts,getString(R.string.dialog_title_info)
																,getString(R.string.message_reawrd_load_failure));
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
				// Shown as soon as it loads.
				mRewardedAd = rewardedAd;
				gAdsLoadingProgressDialog.dismiss();

				if (mRewardedAd != null) {
					mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdClicked() {
							// Called when a click is recorded for an ad.
						}

						@Override
						public void onAdDismissedFullScreenContent() {
							mRewardedAd = null;
							if (MyMusic.mp != null) {
								MyMusic.mp.start();
							}
							// The score changes only if the reward callback fired before the ad
							// closed.
							if (gAdMobRewardNum > 0) {
								afterRewardViewedProcess();
							} else {
								baseModel.showDialog(cts
										, getString(R.string.dialog_title_info)
										, getString(R.string.message_reawrd_no_finish));
							}
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							mRewardedAd = null;
						}

						@Override
						public void onAdImpression() {
							// Called when an impression is recorded for an ad.
						}

						@Override
						public void onAdShowedFullScreenContent() {
							if (MyMusic.mp != null && MyMusic.mp.isPlaying()) {
								MyMusic.mp.pause();
							}
						}
					});

					mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
							// The amount is only tested for being above 0.
							gAdMobRewardNum = rewardItem.getAmount();
						}
					});
				}
			}
		});
	}

	/**
	 * Credits a reward: a win's payout is added again and a loss's deduction is given back.
	 * Example: 300 winning 100 becomes 400, and the reward makes it 500 and shows +200. 300 losing
	 * 50 becomes 250, and the reward restores 300 and shows 0.
	 */
	private void afterRewardViewedProcess(){
		// Counted here and saved with the preferences.
		gAdMobRewardTotalCnt++;

		if(gSoundEnable == 1) {
			soundPool.play(soundPoolMap.get(5).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
		}
		if(gAddScore >= 0){
			gCurrentScore = gCurrentScore + gAddScore;
			if(gCurrentScore > gMaxScore) gMaxScore = gCurrentScore;

			gTvAddScore.setText(""+(gAddScore*2));
			gTvNewScore.setText(""+gCurrentScore);
		}else{
			gCurrentScore = gCurrentScore - gAddScore;

			gTvAddScore.setText("0");
			gTvNewScore.setText(""+gCurrentScore);
		}
		gRewardImage.setVisibility(View.GONE);
		savePreference();
	}

	/**
	 * Loads an interstitial, which is shown as soon as it loads when show_ads_flag is set.
	 * Showing, failing to show and failing to load all end in GameOverProcessAfterShowAds.
	 */
	private void loadInterstitialAd(boolean show_ads_flag){
		gShowAdsAfterLoadedFlag = show_ads_flag;
		if(gShowAdsAfterLoadedFlag) {
			gAdsLoadingProgressDialog = ProgressDialog.show(cts
					, getString(R.string.label_interstitial_progress_title)
					, Html.fromHtml(getString(R.string.label_interstitial_progress_loading))
					, true, false);
		}

		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this,getString(R.string.ads_interstitial_keyword), adRequest
				,new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
						mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdClicked() {
								// Called when a click is recorded for an ad.
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								mInterstitialAd = null;
								if(MyMusic.mp != null){
									MyMusic.mp.start();
								}
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								mInterstitialAd = null;
								GameOverProcessAfterShowAds();
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
							}

							@Override
							public void onAdShowedFullScreenContent() {
								if(MyMusic.mp != null && MyMusic.mp.isPlaying()) {
									MyMusic.mp.pause();
								}
								MyMusic.gAllowCheckMusicFlag = false;
								// The activity finishes as soon as the ad is on screen.
								GameOverProcessAfterShowAds();
							}
						});

						if(gShowAdsAfterLoadedFlag) {
							if(gAdsLoadingProgressDialog != null) gAdsLoadingProgressDialog.dismiss();
							mInterstitialAd.show(mainProgram.this);
						}
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError adError) {
						mInterstitialAd = null;
						if(gAdsLoadingProgressDialog != null) gAdsLoadingProgressDialog.dismiss();

						GameOverProcessAfterShowAds();
					}
		});

	}

	private void GameOverProcessAfterShowAds(){
		// Clearing the flag makes onBackPressed and onStop treat the exit as confirmed.
		gAskCloseFlag[0] = false;
		finish();
	}

	private void addToolbarLayoutOnAdMob(ViewGroup adViewLayout){

	}

	// 异步获取AdMob横幅广告KEYWORD,获取到后显示横幅广告
	private class getAdMobAsyncTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Holds the banner unit id found on the worker thread, for onPostExecute.
		 */
		String vAdMobKeyword = "";

		@Override
		protected String doInBackground(Integer... params) {
			// The string resource is the first source. gAdMobKeywordUrl starts as an empty string,
			// and only a non-empty URL is fetched.
			gAdMobKeyword = getString(R.string.ads_banner_keyword);
			if(gAdMobKeyword == null || gAdMobKeyword.equals("")){
				if(gAdMobKeywordUrl.equals("") == false){
					// Allows network on this worker thread before the fetch.
					StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

					StringBuilder sb = Network.getContentFromHtml(gAdMobKeywordUrl,true);
					vAdMobKeyword = sb.toString();
				}
			}else{
				vAdMobKeyword = gAdMobKeyword;
			}

			// Passes the argument on as text, so onPostExecute can choose the request type.
			return String.valueOf(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Fetched text containing "Error", or empty text, means no banner.
			if(vAdMobKeyword.indexOf("Error") > -1){
				return;
			}
			if(vAdMobKeyword == null || vAdMobKeyword.equals("")){
				return;
			}else{
				gAdMobKeyword = vAdMobKeyword;
			}

			LinearLayout adViewLayout = new LinearLayout(mainProgram.this);
			adViewLayout.setOrientation(LinearLayout.VERTICAL);
			adViewLayout.setGravity(Gravity.BOTTOM);
			adViewLayout.setPadding(0,0,0,baseModel.gBottomNavigatorHeight);

			AdRequest adRequest;
			// "0" gives a normal request; any other value asks for non-personalised ads with
			// npa=1.
			if(result == null || result.equals("0")){
				adRequest = new AdRequest.Builder().build();
			}else{ // 请求非个性化广告
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			}

			AdView mAdView = new AdView(mainProgram.this);
			mAdView.setAdUnitId(gAdMobKeyword);
			// 获取手机屏幕密度
			if(gAdMobWidth == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// AdSize needs dp, so the width in pixels is divided by the density: 1080 / 2.75
				// gives 392, and the banner is 392 x 60.
				gAdMobWidth = (int) (gScreenWidth / dm.density);
			}
			mAdView.setAdSize(new AdSize(gAdMobWidth,60));

			mAdView.loadAd(adRequest);
			adViewLayout.addView(mAdView);

			// Added as a full-size layer with bottom gravity, so the banner sits over the
			// placeholder.
			ll.addView(adViewLayout,ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
					,RelativeLayout.LayoutParams.MATCH_PARENT,0,0));
		}
	}

	/**
	 * Grid of every effect for the chosen suit. Tapping a cell makes that effect pending and
	 * previews it on the suit's sample.
	 */
	private class CardEffectSampleAdapter extends BaseAdapter {
		private ImageView[] gShowImageAll;
		private int gGridSize;

		public CardEffectSampleAdapter(ImageView[] IS) {
			gShowImageAll = IS;
			gGridSize =
					gAvailableWidth < gAvailableHeight ? gAvailableWidth
							: gAvailableHeight;
			// Cells are a quarter of 85 percent of the shorter usable side, minus 50 dp: (918 -
			// 137.5) / 4 gives 195 for a 1080 side at px 2.75.
			gGridSize = (int) ((gGridSize * 0.85f - 50 * px) / 4);
		}

		@Override
		public int getCount() {
			return PokerCard.gCardEffect.length;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new view on every call; its id is the position, which equals the effect number.
			ImageView iv = new ImageView(cts);
			iv.setId(i);
			iv.setLayoutParams(new AbsListView.LayoutParams(gGridSize, gGridSize));
			iv.setBackgroundResource(R.drawable.purge_rectangle);

			ShowAnimationEffect(iv, i);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stored as pending only; Apply or a rank switch writes it.
					gCardEffectIndex[gCardEffectStyle] = v.getId();
					ShowAnimationEffect(
							gShowImageAll[gCardEffectStyle],
							gCardEffectIndex[gCardEffectStyle]);
				}

			});

			return iv;
		}
	}

	private class HeartAsyncTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			// Interval tiers. At ten-and-a-half, totals of 5 to 6.5 beat every 500 ms and 7 to 10
			// every 250; twenty-one uses 12 to 15 and 16 to 20. Game over or the computer's turn
			// gives 1000, and any other total keeps the last interval.
			int vMillSec = 1000;

			// beat faster as the player's total gets closer to the limit, until the screen is destroyed
			while (!isCancelled()) {
				if (gGameOverFlag || gPlayer == 1) {
					vMillSec = 1000;
				} else if (gTolNum[0] >= (gGameType == 0 ? 5 : 12)
						&& gTolNum[0] <= (gGameType == 0 ? 6.5f : 15)) {
					vMillSec = 500;
				} else if (gTolNum[0] >= (gGameType == 0 ? 7 : 16)
						&& gTolNum[0] <= (gGameType == 0 ? 10 : 20)) {
					vMillSec = 250;
				}

				try {
					Thread.sleep(vMillSec);
				} catch (Exception e) {

				}

				// Each tick flips the overlay heart on the UI thread.
				publishProgress();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (gHeart[1].getVisibility() == View.VISIBLE) {
				gHeart[1].setVisibility(View.GONE);
			} else {
				gHeart[1].setVisibility(View.VISIBLE);

				// The heartbeat sounds only on the player's turn, when the overlay appears.
				if (gPlayer == 0 && gSoundEnable == 1) {
					soundPool.play(soundPoolMap.get(4), 1, 1, 0,
							0, 1);
				}
			}
		}
	}

	/**
	 * Shows a prompt image in the half of the side that just acted and waits. Then it ends the
	 * round, hides itself, or starts the ace conversion.
	 */
	private class PromptAsyncTask extends AsyncTask<Integer, Integer, String> {
		private RelativeLayout vPromptLayout;
		private ImageView vPromptImage;
		private String vStatus = "";
		private int vPromptLayoutAnimationTime;

		/**
		 * Building a prompt sets gGameOverFlag. "computerNotAddPage" and "aFrom11To1" clear it;
		 * bust, full, five-card and tie prompts set it, which blocks personPlay.
		 */
		public PromptAsyncTask(String pStatus, boolean pGameOverFlag) {
			vPromptLayout = findViewById(R.id.promptLayout);
			vPromptImage = findViewById(R.id.promptImage);

			vStatus = pStatus;

			gGameOverFlag = pGameOverFlag;
		}

		@Override
		protected void onPreExecute() {
			// The bust image shrinks from double size over 250 ms; the other images fade in over
			// 500 ms.
			if (vStatus.equals("overScoreLimit")) {
				vPromptLayout.setVisibility(View.VISIBLE);
				vPromptImage.setVisibility(View.VISIBLE);
				vPromptImage.setImageResource(R.drawable.oh_no);
				// Top half for the computer, bottom half for the player.
				vPromptImage.setLayoutParams(
						ViewProcess.setRelativeLayoutParams(gAvailableWidth,
								gAvailableWidth / 2, 0,
								(gPlayer == 1 ? 0 : gAvailableHeight / 2)));

				ScaleAnimation vAnimation =
						new ScaleAnimation(2f, 1.0f, 2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				vAnimation.setDuration(vPromptLayoutAnimationTime = 250);
				vAnimation.setRepeatCount(0);
				vPromptLayout.setAnimation(vAnimation);
				vAnimation.start();
			} else if (vStatus.equals("fullScoreLimit")
					|| vStatus.equals("overPageLimit")
					|| vStatus.equals("computerNotAddPage")
					|| vStatus.equals("equalScore")
					|| vStatus.equals("aFrom11To1")) {
				vPromptLayout.setVisibility(View.VISIBLE);
				vPromptImage.setVisibility(View.VISIBLE);
				if (vStatus.equals("fullScoreLimit"))
					vPromptImage.setImageResource(R.drawable.full_score);
				else if (vStatus.equals("overPageLimit"))
					vPromptImage.setImageResource(R.drawable.five_dragon);
				else if (vStatus.equals("computerNotAddPage"))
					vPromptImage.setImageResource(R.drawable.not_add_page);
				else if (vStatus.equals("equalScore"))
					vPromptImage.setImageResource(R.drawable.equal_score);
				else if (vStatus.equals("aFrom11To1"))
					vPromptImage.setImageResource(R.drawable.a_11_to_1);

				vPromptImage.setLayoutParams(
						ViewProcess.setRelativeLayoutParams(gAvailableWidth,
								gAvailableWidth / 2, 0,
								(gPlayer == 1 ? 0 : gAvailableHeight / 2)));

				AlphaAnimation vAnimation = new AlphaAnimation(0.0f, 1.0f);
				vAnimation.setDuration(vPromptLayoutAnimationTime = 500);
				vAnimation.setRepeatCount(0);
				vPromptLayout.setAnimation(vAnimation);
				vAnimation.start();

				// Full score and five cards also play the good sound on the player's turn, and the
				// matching voice clip (scene 2 or 3).
				if (vStatus.equals("fullScoreLimit")
						|| vStatus.equals("overPageLimit")) {
					if (gPlayer == 0 && gSoundEnable == 1)
						soundPool.play(soundPoolMap.get(2), 1,
								1, 0, 0, 1);

					if (gPlayerVoiceFlag) {
						gVoicePlayType = gPlayerVoiceType[gPlayer];
						PersonVoicePlay(vStatus.equals("overPageLimit") ? 2
								: 3);
					}
				}
			}
		}

		@Override
		protected String doInBackground(Integer... pMillSec) {
			try {
				// Waits the requested delay plus the animation time, for example 500 + 500 ms for
				// a full score without voices.
				Thread.sleep(pMillSec[0] + vPromptLayoutAnimationTime);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String vResult) {
			// A bust explodes the image, plays the bust sound and calls gameOver a second later.
			if (vStatus.equals("overScoreLimit")) {
				gExplosionField.clear();
				gExplosionField.explode(vPromptImage, false, false);

				if (gSoundEnable == 1)
					soundPool.play(soundPoolMap.get(3), 1, 1, 0, 0, 1);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						vPromptLayout.setVisibility(View.GONE);
						gameOver();
					}
				}, 1000);
			} else if (gGameOverFlag) {
				// Other round-ending prompts end the round at once.
				vPromptLayout.setVisibility(View.GONE);
				gameOver();
			} else {
				vPromptLayout.setVisibility(View.GONE);

				if (vStatus.equals("aFrom11To1")) {
					aFrom11To1Animation();
				}
			}
		}
	}

	/**
	 * Waits off the UI thread until both backup reads are done, then applies them.
	 */
	private class backupGameInfoReadWaitingAsyncTask extends
			AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... pMillSec) {
			// wait until both the archive and the leaderboard have been read
			while (!MyGameServices.gBackupReadArchieveFinished
					|| !MyGameServices.gBackupReadLeaderboardFinished) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String vResult) {
			Toast.makeText(mainProgram.this,
					getString(R.string.message_play_services_readed),
					Toast.LENGTH_LONG).show();

			Iterator<Map<String, String>> vBit = MyGameServices.gBackupList.iterator();
			while (vBit.hasNext()) {
				Map<String, String> vBMap = vBit.next();
				if (vBMap.get("type").equals("leaderboard")) {
					// Scores are taken modulo 10,000,000, so 123456789 becomes 3456789. A negative
					// value is ignored, the result is raised to the start score, and it may raise
					// the best score.
					int vCurrentScore = Integer.parseInt(vBMap.get("val")) % 10000000;
					if (vCurrentScore >= 0) gCurrentScore = vCurrentScore;
					if (gCurrentScore < gStartScore) gCurrentScore = gStartScore;
					if (gCurrentScore > gMaxScore) gMaxScore = gCurrentScore;

					if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) GameRule.gDefinePlayerUnlocked = 1;
					else GameRule.gDefinePlayerUnlocked = 0;
					showTitle();
				} else {
					// Achievement entries map by id to their flags: "lock" gives 0 and any other
					// value 1.
					String idx = vBMap.get("id");
					if (idx.equals(getString(R.string.achievement)))
						PokerCard.gCardTypeNightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_2)))
						PokerCard.gCardTypeLight1Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_3)))
						PokerCard.gCardTypeLight2Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_4)))
						PokerCard.gCardTypeTaipei101Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_5)))
						PokerCard.gCardTypeTowerFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_6)))
						PokerCard.gCardTypeBalloonFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_7)))
						PokerCard.gCardTypeHotBalloonFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_8)))
						PokerCard.gCardTypeBeachWaveFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_9)))
						PokerCard.gCardTypeDubai01Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_10)))
						PokerCard.gCardTypeDubai02Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_11)))
						PokerCard.gCardTypeDubai03Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_12)))
						PokerCard.gCardTypeCustomFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_13)))
						PokerCard.gCardStyleFireFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_14)))
						PokerCard.gCardStyleSnowFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_15)))
						PokerCard.gCardStylePaperFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_16)))
						PokerCard.gCardStyleMetalFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_17)))
						PokerCard.gCardStyleBigLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_18)))
						PokerCard.gCardStyleBubbleFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_19)))
						PokerCard.gCardStyleSmallInlayFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_20)))
						PokerCard.gCardStyleSmallLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_21)))
						PokerCard.gCardStyleBeauty1Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_22)))
						PokerCard.gCardStyleBeauty2Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_23)))
						PokerCard.gCardStyleBeautyBig1Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_24)))
						PokerCard.gCardStyleBeautyBig2Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_25)))
						PokerCard.gCardNumBlackFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_26)))
						PokerCard.gCardNumGreenLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_27)))
						PokerCard.gCardNumBlackYellowLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_28)))
						PokerCard.gCardNumBlackCyanLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_29)))
						PokerCard.gCardNumBlackGreenLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_30)))
						PokerCard.gCardNumBlueLightRomanFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_31)))
						PokerCard.gCardNumPinkLightRomanFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_32)))
						PokerCard.gCardNumBlueLightCandyFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_33)))
						PokerCard.gCardNumPinkLightCandyFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_34)))
						PokerCard.gCardNumBlueLightBitmapFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_35)))
						PokerCard.gCardNumPinkLightBitmapFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_36)))
						PokerCard.gCardNumBlueLightSugarFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_37)))
						PokerCard.gCardNumPinkLightSugarFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
				}
			}
		}
	}
}
