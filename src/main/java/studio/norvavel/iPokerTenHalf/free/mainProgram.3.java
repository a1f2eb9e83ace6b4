package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

// This file is an excerpt of the mainProgram class. It covers the sidebar menu, the computer
// player's face, name and voice editing, the computer's turn logic, and the card-move animation setup.
// Members of the class used here but declared elsewhere in the class:
//   private void computerPlayNoAddProcess()
//   private void changePlayerProcess(int gPlayer)
//   private void addPage()
//   private void PersonVoicePlay(int gPlayerVoiceWhichScene)
//   private void myChooseCardResolution()
//   private void myChooseCardType()
//   private void myChooseCardStyle()
//   private void myChooseCardNum()
//   private void myChooseCardEffect()
//   private void myChooseCardStyleFrontCanvas()
//   private void prizeCardTypeSingleProcess(int[] pValue, int pSelectedItem, int pPrizeNum, boolean z)
//   private void myDefinePlayer()
//   private void ShowLeaderboard()
//   private void myBackupGameInfo()
//   private void myGetCardOrderDialog(boolean pStartFlag)
//   private void CheckScoreBeforeGameOver()
//   private void changeMusicAndBackgroundDialog()
//   private class PromptAsyncTask extends AsyncTask<Integer, Integer, String>
public class mainProgram extends Activity
        implements View.OnClickListener, View.OnLongClickListener {
	private ImageView gFace; // 電腦頭貼
	private ImageView peopleImage; // 電腦頭貼,自改
	private DrawerLayout slideMenuLayout; // 浮動功能表
	private ListView slideMenuList; // 浮動功能表
	private int gGameType = 0; // 0=10.5, 1=21點
	private TextView gTvComputerInfo;
	private int gScreenWidth; // 手機螢幕寬度
	private boolean gHideMenuSameOptionFlag;
	private String gPreferenceDB = null;
	private int gVersion = 1;
	private float px = 1.0f; // 手機螢幕拉伸率
	private ImageView gArrowImage[];
	private AnimationSet am; // 動畫
	private ContextThemeWrapper cts;
	private int gAnimAlphaFlag; // 抽牌動畫-透明度
	private final int gAnimRotateFlag[]; // 抽牌動畫-旋轉
	private final int gAnimMoveFlag[]; // 抽牌動畫-移動
	private final int gAnimScaleFlag[]; // 抽牌動畫-縮放
	private final int gAnimBounceFlag[]; // 抽牌動畫-彈跳
	private int gAcardIndex;
	private int gAcardAniIndex;
	private int gAcardPointOneIndex;

	private float[] gTolNum;

	private boolean gAnimationRunningFlag;
	private boolean gPlayerVoiceFlag;
	private int gVoicePlayType;
	private int gPlayer; // 1=player代表電腦選牌
	private boolean gGameOverFlag;
	private int gGetCardOrder;
	private int gCurrentScore;
	private int[] gPlayerVoiceType;
	private boolean gPersonCanAddCardFlag; // 人出牌後是否又可以再叫牌呢？
	private boolean gComputerCanAddCardFlag; // 電腦出牌後是否又可以再叫牌呢？
	private String gPlayerName;
	private boolean gPlayerCustomImageFlag;
	private Bitmap gFaceBitmap;
	BounceInterpolator bi;
	private AlertDialog ad;
	private boolean gAppPayment;
	private ExecutorService TASK_EXECUTOR;
	/**
	 * Waits params[0] milliseconds off the UI thread, then lets the computer move on the UI
	 * thread. An interrupted sleep just ends the wait early.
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
			// The turn is checked when the wait ends, not when it starts. If gPlayer has returned
			// to 0 in the meantime, the computer does not move.
			if (gPlayer > 0) {
				computerPlay(gPlayer);
			} // if
		}
	}

	private void sidebarInitial() {
		slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
		slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(final int newState) { // DRAWER_STATE_IDLE,DRAWER_STATE_DRAGGING,DRAWER_STATE_SETTLING
				// The adapter is rebuilt only when the user starts dragging a closed drawer, so
				// the row descriptions show the current settings.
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
		slideMenuList = (ListView) findViewById(R.id.slideMenuList);
		final android.view.ViewGroup.LayoutParams lp = slideMenuList.getLayoutParams();
		// The drawer is 88% of the screen width; on a 1080 px screen that is 950 px.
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

	private void setSidebarAdapter() {
		final List<String> showList_title = new ArrayList<>();
		final List<String> showList_message = new ArrayList<>();
		final List<Integer> showList_img = new ArrayList<>();
		final List<Integer> showList_spacialImg = new ArrayList<>();
		if (!gHideMenuSameOptionFlag) { // 顯示選單
			String mark = "";
			// On API 35 and above with a display cutout, the first title gets a leading newline so
			// the first row sits below the cutout.
			if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) {
				if (Build.VERSION.SDK_INT >= 35) {
					mark = "\n";
				} // if
			} // if

			// Each index across the four lists is one row, so all four must grow together and in
			// the same order.
			showList_title.add(mark + getString(R.string.menu_card_resolution)); // 牌面解析度
			showList_img.add(R.drawable.menu_card_resolution);
			showList_spacialImg.add(R.drawable.favorites_hot);
			final String resolutionDesc = PokerCard.gCardHighResolutionFlag
					? getString(R.string.label_card_resolution_high) + "\n"
							+ getString(R.string.message_card_resolution_desc)
					: getString(R.string.label_card_resolution_low);
			showList_message.add(resolutionDesc);
			showList_title.add(getString(R.string.menu_card_type_custom_menu)); // 選自定義圖
			showList_img.add(R.drawable.background_type_custom);
			// The custom picture row shows the lock icon until the first custom flag is 1 or the
			// app is paid.
			if ((PokerCard.gCardTypeCustomFlag[0] == 1) || gAppPayment) {
				showList_spacialImg.add(R.drawable.favorites_hot);
			} else {
				showList_spacialImg.add(R.drawable.lock);
			} // if
			showList_message.add(getString(R.string.label_pic_custom_desc)); // 選自定義圖
			showList_title.add(getString(R.string.menu_card_type)); // 選牌面
			showList_img.add(R.drawable.menu_card_type);
			showList_spacialImg.add(R.drawable.favorites_hot);
			showList_message.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));
			showList_title.add(getString(R.string.menu_card_style)); // 牌面花色
			showList_img.add(R.drawable.menu_card_style);
			showList_spacialImg.add(R.drawable.favorites_hot);
			showList_message.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));
			showList_title.add(getString(R.string.menu_card_num)); // 號碼
			showList_img.add(R.drawable.menu_card_num);
			showList_spacialImg.add(R.drawable.favorites_hot);
			showList_message.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));
			showList_title.add(getString(R.string.menu_card_effect)); // 牌特效
			showList_img.add(R.drawable.menu_effect_light_yellow);
			showList_spacialImg.add(R.drawable.favorites_hot);
			showList_message.add("");
		} else { // 整合選單
			String mark = "";
			if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) {
				if (Build.VERSION.SDK_INT >= 35) {
					mark = "\n";
				} // if
			} // if

			showList_title.add(mark + getString(R.string.menu_card_type_custom_menu)); // 選自定義圖
			showList_img.add(R.drawable.background_type_custom);
			if ((PokerCard.gCardTypeCustomFlag[0] == 1) || gAppPayment) {
				showList_spacialImg.add(R.drawable.favorites_hot);
			} else {
				showList_spacialImg.add(R.drawable.lock);
			} // if
			showList_message.add(getString(R.string.label_pic_custom_desc)); // 選自定
		} // if

		showList_title.add(getString(R.string.menu_card_front)); // 選牌面正面底圖
		showList_img.add(R.drawable.menu_card_front_canvas);
		showList_spacialImg.add(0);
		showList_message.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));
		showList_title.add(getString(R.string.title_change_pepple));
		showList_img.add(R.drawable.play_icon);
		showList_spacialImg.add(R.drawable.favorites_hot);
		showList_message.add(getString(R.string.title_change_pepple_desc_v));
		showList_title.add(getString(R.string.label_world_leaderboard)); // 世界排行版
		showList_img.add(R.drawable.ic_insert_chart_red);
		showList_spacialImg.add(0);
		showList_message.add(getString(R.string.message_play_services_connecting_desc));
		showList_title.add(getString(R.string.menu_get_card_order)); // 發牌順序
		showList_img.add(R.drawable.menu_get_card_order);
		showList_spacialImg.add(R.drawable.favorites_hot);
		showList_message.add(getString(gGetCardOrder == 1 ? R.string.label_get_card_order_1_desc
				: R.string.label_get_card_order_a_desc));
		showList_title.add(getString(R.string.func_music_backgroud));
		showList_img.add(R.drawable.menu_background_music);
		showList_spacialImg.add(0);
		showList_message.add("");
		showList_title.add(getString(R.string.label_backup_game)); // 備份遊戲資料
		showList_img.add(R.drawable.ic_save_blue);
		showList_spacialImg.add(0);
		showList_message.add(getString(R.string.label_backup_game_desc2));
		showList_title.add(getString(R.string.menu_view_all_app)); // 瀏覽所有App
		showList_img.add(android.R.drawable.sym_def_app_icon);
		showList_spacialImg.add(0);
		showList_message.add("");
		// The free version gets an extra blank row at the end.
		if (!gAppPayment) {
			showList_title.add("\n　\n");
			showList_img.add(0);
			showList_spacialImg.add(0);
			showList_message.add("");
		} // if
		final SidebarListAdapter adapter = new SidebarListAdapter(mainProgram.this, showList_title, showList_message,
				showList_img, showList_spacialImg);
		slideMenuList.setAdapter(adapter);
	}

	/**
	 * The set is created with shareInterpolator false, so each child keeps its own interpolator.
	 * The bounce interpolator is added per effect only when gAnimBounceFlag[1] is 1. The duration
	 * is set on the set after all children are added, and the set plays once.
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
			// The card slides in from 150 dp-scaled pixels to the right; with px 2.0 it starts 300
			// px away.
			final Animation animation = new TranslateAnimation(px * 150f, 0, 0, 0);
			if (gAnimBounceFlag[1] == 1) {
				animation.setInterpolator(bi);
			} // if
			am.addAnimation(animation);
		} // if
		if (gAnimScaleFlag[1] == 1) {
			// The card grows from half size to full size around its centre.
			final Animation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			if (gAnimBounceFlag[1] == 1) {
				animation.setInterpolator(bi);
			} // if
			am.addAnimation(animation);
		} // if
		am.setDuration(duration);
		am.setRepeatCount(0);
	}

	private void ComputerPlayerOnClickEvent() {
		int headImage = R.drawable.player1;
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
	 * The flag is reset on every open, so OK saves an image only if the flag became true while
	 * this dialog was up. Cancel discards every edit.
	 */
	private void ComputerPlayerEditor() {
		final View view = LayoutInflater.from(mainProgram.this).inflate(R.layout.change_player_info, null);
		gPlayerCustomImageFlag = false;
		// 電腦頭貼
		peopleImage = (ImageView) view.findViewById(R.id.peopleImage);
		peopleImage.setImageDrawable(gFace.getDrawable());
		peopleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
			} // onClick
		});
		final EditText peopleName = (EditText) view.findViewById(R.id.peopleName);
		peopleName.setText(gPlayerName);
		final Spinner peopleVoice = (Spinner) view.findViewById(R.id.peopleVoice);
		// Index 1 of gPlayerVoiceType is the computer's voice slot.
		peopleVoice.setSelection(gPlayerVoiceType[1]);
		final ImageView voicePlay = (ImageView) view.findViewById(R.id.voicePlay);
		voicePlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// This previews the chosen voice without saving it; only OK stores the selection.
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
							// This assumes the picture view holds a BitmapDrawable.
							final Bitmap image = ((BitmapDrawable) peopleImage
									.getDrawable()).getBitmap();
							if (image != null) {
								// 電腦自訂圖在系統裡編號=-11, 使用這個編號在資料庫裡存取電腦自訂圖
								final dbPreferenceAdapter dbConn = new dbPreferenceAdapter(
										mainProgram.this.getBaseContext(),
										gPreferenceDB, null, gVersion);
								// The old -11 row is deleted before the insert, so only one
								// computer picture is stored.
								dbConn.deleteCutomPic("pic_seq = -11");
								dbConn.insertCutomPic(-11, image);
								dbConn.close();
								// The picture is reloaded from the database so it gets the same
								// rounded corners and shadow as at startup.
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
								// Resets the name and face and deletes the stored picture. The
								// voice selection is left as it was.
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
								dbConn.deleteCutomPic("pic_seq = -11");
								dbConn.close();
							} // onClick
						}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
							} // onClick
						}).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		// Called after show() because an AlertDialog creates its buttons only once it is shown.
		CommonDialog.setDialogButtonImage(cts, ad);
	}

	/**
	 * This both stores the result in gFaceBitmap and returns it. If no picture is stored, the
	 * default face is used without rounding or shadow. With px 3.0, the corner radius is 30 px and
	 * the shadow is 15 px.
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

	/**
	 * Ignored while a card animation runs, during the computer's turn (gPlayer > 0), or after game
	 * over. gPlayer is therefore 0 below, so the person's voice type is used. With voice on,
	 * PersonVoicePlay is called instead of addPage or personPlayNoAddProcess; 1 is passed for a
	 * draw and 0 for a stand.
	 */
	private void personPlay(final boolean addPageFlag) { // true=add false=no add
		if (gAnimationRunningFlag) {
			return;
		} // if
		if ((gPlayer > 0) || gGameOverFlag) {
			return;
		} // if
		if (addPageFlag) { // add page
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

	/**
	 * The person stands, so they cannot draw again. In the traditional order the computer takes
	 * over and plays straight away. In the alternating order it plays only if it can still draw,
	 * after a 500 ms pause; otherwise the scores are checked to end the round.
	 */
	private void personPlayNoAddProcess() {
		gPersonCanAddCardFlag = false;
		gArrowImage[0].setImageResource(R.drawable.ic_clear_black_48dp);
		if (gGetCardOrder == 0) { // 傳統
			changePlayerProcess(1);
			// In 21 the computer's card animation index restarts from the current card index, and
			// the point-one index is cleared to -1.
			if (gGameType == 1) {
				gAcardAniIndex = gAcardIndex;
				gAcardPointOneIndex = -1;
			}
			computerPlay(gPlayer);
		} else {
			if (gComputerCanAddCardFlag) {
				changePlayerProcess(1);
				new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
			} else {
				CheckScoreBeforeGameOver();
			}
		} // if
	}

	/**
	 * The computer draws when its total is below the player's total in gTolNum[0]. In the
	 * alternating order it also keeps drawing while the player can still draw and its own total is
	 * at most 7 (10.5) or 15 (21). For example, in 10.5 with the computer at 6.5, the player at 8
	 * and the player still drawing, it draws. gTolNum is float because cards can count as half
	 * points.
	 */
	private void computerPlay(final int playerId) {
		// 電腦點數低於玩家時叫牌
		boolean addPageFlag = false;
		if (gGetCardOrder == 0) { // 傳統
			if (gTolNum[gPlayer] < gTolNum[0]) { // player 0=自己,1~N=對手
				addPageFlag = true;
			}
		} else {
			if (gTolNum[gPlayer] < gTolNum[0]) { // player 0=自己,1~N=對手
				addPageFlag = true;
			} // if
			final int maxComputerCardPoint = (gGameType == 0 ? 7 : 15); // 10.5:21點
			// 玩家仍可叫牌，且電腦點數不高時，會繼續叫
			if ((gTolNum[gPlayer] <= maxComputerCardPoint && gPersonCanAddCardFlag)) {
				addPageFlag = true;
			}
		} // if
		if (addPageFlag) {
			// The draw voice is skipped while the computer's total is still 0, so its first card
			// is drawn without the voice.
			if (gPlayerVoiceFlag && gTolNum[gPlayer] > 0) {
				gVoicePlayType = gPlayerVoiceType[gPlayer];
				PersonVoicePlay(1);
			} else {
				addPage();
			} // if
		} else {
			// The "not drawing" prompt waits 1000 ms when a voice also plays, and 500 ms
			// otherwise.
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
}
