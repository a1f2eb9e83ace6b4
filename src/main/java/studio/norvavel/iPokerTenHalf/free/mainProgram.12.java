package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener {
	private ContextThemeWrapper cts;
	private String gPreferenceDB = null;
	private Bitmap gFaceBitmap;
	private int gVoicePlayType;
	private boolean gPlayerCustomImageFlag;
	private String gPlayerName;
	private boolean gPlayerVoiceFlag;
	private AlertDialog ad;
	// Computer info control
	private TextView gTvComputerInfo;
	// user heart status image
	private ImageView[] gHeart;
	// game score
	private int gCurrentScore;
	private int[] gPlayerVoiceType;
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
	private int gThrowSpeed;
	private int gGameType = 0; // 0:10, 1:21

	// you face
	private ImageView gFace;
	// image view being edited in the player dialog
	private ImageView peopleImage;
	// preference
	private int gVersion = 1;
	private boolean gAppPayment;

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
		// A null pValue or a nonzero pValue[0] counts as already unlocked. In that case the card
		// is selected without asking for score.
		if (pValue == null || pValue[0] != 0) {
			// 已解锁 - already prize
			if (gPrizeIconListDialogAdapter != null) {
				// This must run before gUserChooseCardNum is reassigned. It reads the old
				// selection so that icon can be cleared before the new one is marked.
				gPrizeIconListDialogAdapter.changeStatusIcon(
						PokerCard.gUserChooseCardNum, 0);
				gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
			}
			// change value
			PokerCard.gUserChooseCardNum = pSelectedItem;
			// change player move
			if (PokerCard.gUserChooseCardNum == 0) {

				// gUserChooseCardNum 0 means "random card". The loop draws an index and keeps
				// drawing until the unlock flag for that card style is 1.
				int runTimes = 0;
				boolean finishFlag = false;
				// A continue inside this do-while jumps to the while test with finishFlag still
				// false, so the loop draws again. The loop only exits when the switch breaks, that
				// is, when the drawn card is unlocked.
				do {
					runTimes++;
					// The first seven draws pick from every index in gCardNum. From the eighth
					// draw on, only indices 0, 2 and 8 are tried.
					if (runTimes < 8) {
						PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);

					} else {
						// Math.random() * 3 gives 0, 1 or 2. It is then mapped as 0 to 0, 1 to 2
						// and 2 to 8.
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

						// Indices above 24 have no unlock flag here, so they are always redrawn.
						default:
							continue;
						}
					}

					finishFlag = true;

				} while (!finishFlag);
			} else {
				// List item 0 is the random choice, so each fixed card sits one place higher in
				// the list than its card index. For example, item 3 selects card 2.
				PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
			}
			// change picture
			if (changePicture == true) {
				changeCardPicture(PokerCard.gUserChooseCardType,
						PokerCard.gCustomFileSeq);
			}

			return;
		}
		// Unlocking is offered only when the score covers the price. Nothing is deducted until OK
		// is pressed.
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
									// The same one-place offset applies as in the already-unlocked
									// branch. This path is never reached for item 0.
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
			// The animation style is set on the window before show() so it applies to the opening
			// transition.
			adDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 
			adDialog.show();
			// This runs after show(), once the dialog's buttons have been created.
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
		AlertDialog adDialog;
		// pValue[0] is the unlock flag and pValue[1] the selected flag, so the array needs at
		// least two elements.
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
										// Unlocking a multi prize also turns it on.
										pValue[1] = 1;
										// 显示Title
										showTitle();
										// This closes the dialog held in ad before the card
										// animation runs.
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
			// Once unlocked, each call just toggles the selected flag between 0 and 1, with no
			// cost.
			pValue[1] = (pValue[1] == 0 ? 1 : 0);
		}
	}

	/**
	 * change player information
	 */
	private void myDefinePlayer() {

		View linksDialog;
		linksDialog = LayoutInflater.from(cts).inflate(R.layout.change_player_all, null);

		// 设置默认情况
		gPlayerCustomImageFlag = false;

		// 头像图片
		final ImageView peopleImage0 = (ImageView) linksDialog.findViewById(R.id.peopleImage0);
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
		final EditText peopleName0 = (EditText) linksDialog.findViewById(R.id.peopleName0);
		peopleName0.setText(getString(R.string.me));
		// The first player's name is fixed to the "me" label and cannot be edited.
		peopleName0.setEnabled(false);
		// 声音选框
		final Spinner sp0 = (Spinner) linksDialog.findViewById(R.id.peopleVoice0);
		// gPlayerVoiceType[0]记录的是你设定的Index
		sp0.setSelection(gPlayerVoiceType[0]);
		// FM 自动解锁,或付款
		sp0.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);

		// 语音
		ImageView voicePlay0 = (ImageView ) linksDialog.findViewById(R.id.voicePlay0);
		// FM 自动解锁,或付款
		voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked==1|| gAppPayment);
		voicePlay0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The preview plays the voice currently shown in the spinner, not the saved
				// gPlayerVoiceType, so a choice can be heard before OK.
				gVoicePlayType = sp0.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		// 头像图片
		final ImageView peopleImage1 = (ImageView) linksDialog.findViewById(R.id.peopleImage1);
		peopleImage1.setImageDrawable(gFace.getDrawable());
		// FM 自动解锁,或付款
		peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		peopleImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 选择一块图片来显示
				peopleImage = peopleImage1;
				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
			}
		});

		// 昵称
		final EditText peopleName1 = (EditText) linksDialog.findViewById(R.id.peopleName1);
		peopleName1.setText(gPlayerName);
		// FM 自动解锁,或付款
		peopleName1.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		// 声音选框
		final Spinner sp1 = (Spinner) linksDialog.findViewById(R.id.peopleVoice1);
		// gPlayerVoiceType[1]记录的是你设定的Index
		sp1.setSelection(gPlayerVoiceType[1]);
		// FM 自动解锁,或付款
		sp1.setEnabled(GameRule.gDefinePlayerUnlocked==1 || gAppPayment);
		// 语音
		final ImageView voicePlay1 = (ImageView ) linksDialog.findViewById(R.id.voicePlay1);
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
		TextView descTextView = (TextView)linksDialog.findViewById(R.id.descTextView);

		// FM 是否自动解锁 (或付款)
		if (GameRule.gDefinePlayerUnlocked==1 || gAppPayment) {
			// 设定按钮的下方显示提示语
			descTextView.setText(getString(R.string.label_click_image_to_edit_player));
			
			// The lock overlay is hidden only in the unlocked case. When locked, the text instead
			// shows the score needed (yyy) and the current score (xxx).
			linksDialog.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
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
		final CheckBox peopleVoiceCheck = (CheckBox) linksDialog.findViewById(R.id.peopleVoiceCheck);
		peopleVoiceCheck.setChecked(gPlayerVoiceFlag);

		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_change_pepple)).setView(linksDialog);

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
					if (gPlayerCustomImageFlag) {
						// 数据库位图设定
						Bitmap newBitmap = ((BitmapDrawable) peopleImage1.getDrawable()).getBitmap();
						if(newBitmap != null){
							// 删除已经有的图片
							dbPreference.deleteCutomPic("pic_seq = -11");
							//添加新的图片
							dbPreference.insertCutomPic(-11, newBitmap);
							gFaceBitmap = getComputerPlayerCustomImage();
							gFace.setImageBitmap(gFaceBitmap);
						}
					}
					// The adapter is closed on every OK, whether or not a picture was written.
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
		// Button images are applied only when the dialog has an OK button.
		if(GameRule.gDefinePlayerUnlocked==1 || gAppPayment){
			CommonDialog.setDialogButtonImage(cts, ad);
		}
	}

	/**
	 * 发牌速度
	 */
	private void myThrowSpeed() {
		// Maps the stored delay in ms to a seek bar position from 0 to 6. Any delay not in the
		// table opens at position 2, which is 500 ms.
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
		View LLayout;
		LLayout = LayoutInflater.from(this).inflate(R.layout.choose_speed,null);

		final TextView speedNum = (TextView) LLayout.findViewById(R.id.speedNum);
		// Milliseconds are shown as seconds. For example, 750 is shown as "0.75 sec".
		speedNum.setText(gThrowSpeed/1000f+" sec");
		// 速度选框
		final SeekBar sb = (SeekBar) LLayout.findViewById(R.id.seekBar1);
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
	        	   // This table and the one in the OK handler must match the one above, or the bar
	        	   // position and the saved delay will disagree.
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
		.setView(LLayout)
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
		// The current score is submitted before the leaderboard is shown.
		MyGameServices.SubmitScoreAndShowLeaderboard(this, cts, 
				getString(R.string.leaderboard), getString(R.string.app_name),
				gCurrentScore);
	}
	
}
