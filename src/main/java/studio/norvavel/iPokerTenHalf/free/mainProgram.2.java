package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener , View.OnLongClickListener {
	// 遊戲動畫物件
	private AnimationSet am;
	// 遊戲動畫是否執行
	private boolean gAnimationRunningFlag;
	// 遊戲畫面
	private RelativeLayout ll;
	private ExecutorService TASK_EXECUTOR;
	// 人物圖片
	private ImageView gFace;
	// 箭頭圖片
	private ImageView[] gArrowImage;
	// 愛心圖片
	private ImageView[] gHeart;
	// 人物尺寸
	private int[] gFaceSize;
	// 人物位置
	private int[] gFaceLoc;
	// 電腦方背景文字
	private TextView gTvComputerInfo;
	// 使用者方背景文字
	private TextView gTvUserInfo;
	// 音效發生器
	private SoundPool soundPool;
	// 代表所要存放的音效編號的key值
	private HashMap<Integer, Integer> soundPoolMap;
	// 是否開啟音效
	private int gSoundEnable;
	// 產生爆炸效果
	private ExplosionField gExplosionField;
	// 玩法(配牌or一張張發)
	private int gGameType = 0;
	// 版本號
	private int gVersion = 1;
	// 尋找用的 SharedPreferences KEY
	private String gPreferenceDB = null;
	// 尺寸轉換
	private float px = 1;
	// 播放的音樂類型
	private int gMusicType;
	// 櫻花飄落效果
	private SakuraEffect sakuraView;
	// 是否開啟櫻花飄落效果
	private int gSakuraEnable;
	// 下雪效果
	private SnowEffect se;
	// 是否開啟下雪效果
	private int gSnowEnable;
	// 牌的寬度
	private int gPersonCardWidth;
	// 可用的螢幕寬度
	private int gAvailableWidth;
	// 可用的螢幕高度
	private int gAvailableHeight;
	// 螢幕寬度
	private int gScreenWidth;
	// 螢幕高度
	private int gScreenHeight;
	// 電腦與我分別拿到的牌
	private int[][] gThrowPage;
	// 電腦與我分別拿到的點數總和
	private float[] gTolNum;
	// 本局是否遊戲結束
	private boolean gGameOverFlag;
	// 主題化的Context
	private ContextThemeWrapper cts;
	// 目前分數
	private int gCurrentScore;
	// 目前拿到的牌的張數
	private int gThrowCardNum;
	// 發牌速度
	private int gThrowSpeed;
	// 遊戲者名字
	private String gPlayerName;
	// 電腦代表圖
	private Bitmap gFaceBitmap;
	// 自訂圖片順序
	private List<Integer> gPageCustomSeqList;
	// 撲克牌圖片
	private ImageView[] gPage;
	// 撲克牌是否已顯示
	private boolean[] gPageDisplay;
	// 數字圖示
	private ImageView[] gAcardNumImage;
	// 數字動畫圖示
	private ImageView gAcardNumAniImage;
	private int gAcardIndex;
	private int gAcardAniIndex;
	private int gAcardPointOneIndex;
	// 玩家與電腦是否可以拿牌
	private boolean gPersonCanAddCardFlag;
	private boolean gComputerCanAddCardFlag;
	// 撲克牌圓角外框
	private ViewOutlineProvider gViewOutlineProvider;
	// 瀏海區域文字
	private TextView gCutoutTextViewL;
	private TextView gCutoutTextViewR;
	// 首次顯示OOM錯誤
	private boolean gFirstOomError;

  /**
   * Builds every view from gScreenWidth, gAvailableWidth, gAvailableHeight and px, so these must
   * be set before this runs.
   */
  private void initialView() {
		ll = (RelativeLayout) findViewById(R.id.mainContent);
		// The date is read as yyyyMMdd, e.g. "20241225" gives year 2024 and month_day 1225; years
		// before 2015 are raised to 2015.
		String sysDate = new SimpleDateFormat("yyyyMMdd").format(new Date());// 获取年份
		int year = Integer.parseInt(sysDate.substring(0, 4));
		if (year < 2015) {
			year = 2015;
		}
		int month_day = Integer.parseInt(sysDate.substring(4)); // 日期
    se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 80, gSnowEnable == 1, true); // 下雪特效
    sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight, gSakuraEnable == 1); // 櫻花飄落特效
    // 顯示節日裝飾
		HolidayLayout.showLayout(this, year, month_day, gScreenWidth, gScreenHeight);
		// 初始化側邊欄
		sidebarInitial();
		View cPlayCard = new View(this);
		cPlayCard.setBackgroundResource(R.drawable.gradient_fff);
		// A 25*px margin is kept on every side. With px = 2 and an available width of 1080, the
		// panel is 1080 - 100 = 980 wide, and it is as tall as half the height minus 100.
		ll.addView(cPlayCard, ViewProcess.setRelativeLayoutParams(gAvailableWidth - (int) (25f * px * 2f), gAvailableHeight / 2 - (int) (25f * px * 2f), (int) (25f * px), (int) (25f * px)));
		gTvComputerInfo = new TextView(this);
		gTvComputerInfo.setTextColor(Color.BLACK);
		gTvComputerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25f * px);
		gTvComputerInfo.setBackgroundResource(R.drawable.gradient_ff0);
		gTvComputerInfo.setGravity(Gravity.CENTER_VERTICAL);
		gTvComputerInfo.setPaddingRelative((int) (10f * px), 0, 0, 0);
		// The info bar is inset 12.5*px on each side of the panel and shifted up by 12.5*px, so it
		// sits across the panel's top edge.
		ll.addView(gTvComputerInfo, ViewProcess.setRelativeLayoutParams(gAvailableWidth - (int) (25f * px * 2f) - (int) (px * 12.5 * 2), (int) (25f * px * 2f), (int) (25f * px) + (int) (px * 12.5), (int) (25f * px) - (int) (12.5f * px)));
		View uPlayCard = new View(this);
		uPlayCard.setBackgroundResource(R.drawable.gradient_fff);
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
		ll.addView(addCard, ViewProcess.setRelativeLayoutParams(gAvailableWidth / 2 - (int) (25f * px * 2f) - (int) (px * 12.5 * 2), (int) (25f * px * 2f), (int) (25f * px) + (int) (px * 12.5), gAvailableHeight - (int) (12f * px) - (int) (25f * px * 2f)));
		addCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				personPlay(true);
			}
		});
		Button nodAdd = new Button(this);
		nodAdd.setTextColor(Color.BLACK);
		nodAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25f * px);
		nodAdd.setText(getString(R.string.label_not_add_card));
		nodAdd.setGravity(Gravity.CENTER);
		nodAdd.setBackgroundResource(R.drawable.my_button);
		ll.addView(nodAdd, ViewProcess.setRelativeLayoutParams(gAvailableWidth / 2 - (int) (25f * px * 2f) - (int) (px * 12.5 * 2), (int) (25f * px * 2f), gAvailableWidth / 2 + (int) (25f * px) + (int) (px * 12.5), gAvailableHeight - (int) (12f * px) - (int) (25f * px * 2f)));
		nodAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				personPlay(false);
			}
		});
		// 愛心圖示
		gHeart = new ImageView[2];
		gHeart[0] = new ImageView(this);
		gHeart[0].setImageResource(R.drawable.heart);
		ll.addView(gHeart[0], ViewProcess.setRelativeLayoutParams((int) (50f * px), (int) (50f * px), gAvailableWidth - (int) (25f * px) - (int) (50f * px), gAvailableHeight / 2 + (int) (25f * px) - (int) (12.5f * px) - (int) (12f * px)));
		gHeart[1] = new ImageView(this);
		gHeart[1].setImageResource(R.drawable.heart);
		gHeart[1].setVisibility(View.GONE);
		// The larger heart is 60*px against 50*px for the first one and is moved 5*px left and up,
		// so both share the same centre.
		ll.addView(gHeart[1], ViewProcess.setRelativeLayoutParams((int) (60f * px), (int) (60f * px), gAvailableWidth - (int) (25f * px) - (int) (55 * px), gAvailableHeight / 2 + (int) (25f * px) - (int) (12.5f * px) - (int) (12f * px) - (int) (5 * px)));
		new HeartAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
		// 圓圈圈動畫
		gAcardNumImage = new ImageView[4];
		for (int a = 0; a < gAcardNumImage.length; a++) {
			gAcardNumImage[a] = new ImageView(this);
			ll.addView(gAcardNumImage[a]);
		}
		gAcardNumAniImage = new ImageView(this);
		gAcardNumAniImage.setImageResource(R.drawable.num1);
		ll.addView(gAcardNumAniImage);
		gAcardNumAniImage.setVisibility(View.GONE);
		// The listener is attached to am right after this call, so am must be non-null by then.
		AnimationInitial(gThrowSpeed);
		am.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 動畫開始
				// 標記動畫已啟用
				gAnimationRunningFlag = true;
				if (gSoundEnable == 1) {
					soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Cleared before throwPageAfter runs, so that code sees the deal animation as
				// finished.
				gAnimationRunningFlag = false;
				// 一張張發牌且張數為13的倍數時，顯示數字圖示
				if (gGameType == 1 && gThrowCardNum % 13 == 0) {
					gAcardIndex++;
					gAcardNumImage[gAcardIndex].setVisibility(View.VISIBLE);
					gAcardNumImage[gAcardIndex].bringToFront(); // 將它移到最前端
					gAcardNumImage[gAcardIndex].setImageResource(R.drawable.num11);
					gAcardNumImage[gAcardIndex].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth / 2, gPersonCardWidth / 2, (int) (gPage[gThrowCardNum].getX() + gPersonCardWidth / 2), (int) (gPage[gThrowCardNum].getY() - gPersonCardWidth / 2)));
				}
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
		gFaceLoc[0] = gAvailableWidth - gFaceSize[1] - (int) (25f * px);
		gFaceLoc[1] = (int) (25f * px) - (int) (12.5f * px);
		gFaceBitmap = getComputerPlayerCustomImage();
		gFace.setImageBitmap(gFaceBitmap);
		ll.addView(gFace, ViewProcess.setRelativeLayoutParams(gFaceSize[0], gFaceSize[1], gFaceLoc[0], gFaceLoc[1]));
		gArrowImage = new ImageView[2];
		// Arrows are three quarters of the face width, e.g. 37 pixels for a 50-pixel face. Index 0
		// points at the player's row, index 1 (hidden) at the computer's row.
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
		// One view and one shown flag for each card of a 52-card deck.
		gPage = new ImageView[52];
		gPageDisplay = new boolean[52];
		gViewOutlineProvider = new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// With px = 2 the corner radius is 16 pixels for high resolution cards and 20
				// otherwise.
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
		// Types from 24 up use the custom picture file. If it cannot be loaded, the choice falls
		// back to 0 (random), a random type is drawn and a dialog is shown.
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
			// Built-in types reload the back bitmap every round, replacing any custom one.
			PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(), PokerCard.gUserCardType);
		}
		// 撲克牌色系
		if (PokerCard.gUserChooseFrontCanvas == 0) {
			// Picks 0 or 1 with equal chance.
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
		// Both hands are cleared to -1 in every slot, and both totals to 0.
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
			// 重置數字圖示索引
			gAcardIndex = -1;
			gAcardAniIndex = -1;
			gAcardPointOneIndex = -1;
		} else {
			gAcardNumAniImage.setVisibility(View.GONE);
		}
		// 顯示標題
		showTitle();
		gTvComputerInfo.setText(getString(R.string.maker) + ":" + gPlayerName);
		gTvUserInfo.setText(getString(R.string.player) + ":" + getString(R.string.me));
		// 設定音樂
		playMusic(gMusicType);
		if (se != null) {
			try {
				// On later rounds the view may already have a parent from an earlier round, and
				// adding it again throws; the empty catch lets the restart go on.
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
		gExplosionField = ExplosionField.attach2Window(this);
		//開始可以詢問是否拿牌，否則一張張發牌時無法決定
		gPersonCanAddCardFlag = true;
		gArrowImage[0].setImageResource(R.drawable.arrow_left);
		gComputerCanAddCardFlag = true;
		gArrowImage[1].setImageResource(R.drawable.arrow_left);
		//切換玩家
		changePlayerProcess(0);
		//新增卡牌物件
		addPage();
	}

}
