package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

// This file holds one section of the mainProgram activity. It covers activity result handling,
// photo cropping for custom pictures, and the prize card style selection logic.
// Members used here but declared in other sections of the class:
//   public void showTitle()
//   private void getCustomPictureSequenceList(List<Integer> list)
//   private void prizeCardTypeSingleProcess(int[] pValue, int pSelectedItem, int pPrizeNum, boolean changeCard)
//   private void changeCardPicture(int cardType, int customSeq)
//   private void changeCardPictureWithCustom()
public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener
{

	private int                  gScreenHeight;

	private int                  gScreenWidth;

	private int                  gGameType                   = 0;

	private int                  gVersion                    = 1;

	private String               gPreferenceDB               = null;

	private float                px                          = 1;

	private int                  g_time                      = 0;

	private int                  gBackgroundType;
	private final int[]          gBackgroundAlpha;
	private final int[]          gBackgroundAlphaMarkColor;
	private boolean              gBackgroundNewCustom        = false;

	private ContextThemeWrapper  cts                         = null;
	
	private int                  gCurrentScore               = 0;

	// 自訂圖形
	private List<Integer>        gPageCustomSeqList          = null;
	private int                  gPageCustomType             = 0;
	private boolean              gPlayerCustomImageFlag			 = false;
	private AlertDialog	ad;


	private RelativeLayout ll;
	private ImageView peopleImage ; 
	/**
	 * Every UCrop crop returns under the single UCrop.REQUEST_CROP code. The value 2, 4 or 6 set
	 * before starting the crop picks which result branch handles it.
	 */
	private int uCropType;
	
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter          = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode,resultCode, data);
		// A crop request that ends in UCrop.RESULT_ERROR still enters the branches below, so the
		// fallback paths run, such as the card type reset with its message, or the default player
		// picture.
		if (resultCode == RESULT_OK || (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR))
		{
			if (requestCode == 1)
			{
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
						// Values 0 and 1 add a new row under gCustomFileSeq and show a preview
						// first. Other values overwrite the row that already has this sequence.
						if (gPageCustomType <= 1)
						{
							PokerCard.gCustomFileBitmap = null;
							{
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
							// If no picture could be read, the card type falls back to 0 and the
							// user is told the custom picture was not found.
							if (PokerCard.gCustomFileBitmap == null)
							{
								PokerCard.gUserChooseCardType = 0;
								prizeCardTypeSingleProcess(null, 0, 0, false);
								baseModel.showDialog(this,null,getString(R.string.message_custom_not_found));
							}
							else
							{
								PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

								dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, this.gPreferenceDB, null, gVersion);
								// The stored picture is the raw crop. Rounding and shadow are
								// added only in memory when OK is pressed.
								dbAdapter.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
								dbAdapter.close();
								
								getCustomPictureSequenceList(this.gPageCustomSeqList);

								LayoutInflater tempInflate = LayoutInflater.from(cts);
								View           tempView    = tempInflate.inflate(R.layout.poker_pic_define, null);
								((ImageView) tempView.findViewById(R.id.poker_pic_foreground)).setImageBitmap(PokerCard.gCustomFileBitmap);
								ImageView backGround  = (ImageView) tempView.findViewById(R.id.poker_pic_background);
								backGround.setImageBitmap(PokerCard.gCustomFileBitmap);
								
								backGround.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										// Value 2 makes customImagePhotoCut keep the current
										// gCustomFileSeq. The new pick then replaces that picture
										// through the update path instead of adding a row.
										gPageCustomType = 2;
										FileInfo.OpenChooseImageActivity(mainProgram.this,getString(R.string.label_select_pic),1);
										ad.dismiss();
									}
								});
								
								// The dialog cannot be cancelled. The only ways out are OK or
								// tapping the preview to pick again.
								ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_poker_define)).setView(tempView).setCancelable(false).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int whichButton)
									{
										// The radius is 5*px and the shadow is 1.5*px, cut down to
										// int. With px=2 that gives 10 and 3; with px=1 it gives 5
										// and 1.
										PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, (int) (5 * px));
										PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, (int) (1.5F * px));
										PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
										changeCardPictureWithCustom();
										if (gPrizeIconListDialogAdapter != null)
										{
											// The old type's icon is cleared before
											// gUserChooseCardType is overwritten, because it is
											// read here.
											gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
											gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
										}
										// Type 25 marks the custom picture. gUserCardType becomes
										// 24, so the zero-based index is one below the chosen
										// item.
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
							dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, this.gPreferenceDB, null, gVersion);
							// The database gets the unrounded bitmap before the rounding and
							// shadow below are applied.
							dbAdapter.updateCutomPic("pic_seq = "+PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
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
							gPlayerCustomImageFlag = true;
						}
						else
						{
							// If no bitmap comes back, the default player picture is shown and
							// gPlayerCustomImageFlag keeps its value.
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
							// Deleting first keeps exactly one row for the background picture.
							dbAdapter.deleteCutomPic("pic_seq = -21");
							dbAdapter.insertCutomPic(-21, bitmap);
							dbAdapter.close();
							WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(),bitmap);

							try
							{
								// If applying the background throws, the method returns before
								// gBackgroundNewCustom is set. The flag is only raised when the
								// new background was applied.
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
				// Request 1002 is handed on as is, even without RESULT_OK being checked for it
				// separately.
				MyGameServices.processOnActivityResult(cts,data);
			}
		}
		
	}

	private void customImagePhotoCut(Uri uri)
	{
		if (gPageCustomType == 0)
		{
			dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, this.gPreferenceDB, null, gVersion);
			// Only sequences 0 and up are counted, so the background row at -21 never affects card
			// numbering.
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
			// The next sequence is the maximum plus one. For example, a maximum of 3 gives 4, and
			// with no rows it gives 1.
			PokerCard.gCustomFileSeq++;
		}
		File sdcardTempFile = FileInfo.getExternalAccessDir(this);
		// Without an external folder no crop starts and the result handler is never reached for
		// this pick.
		if (sdcardTempFile == null) return;
		uCropType = 2;
		// This file name must match the one decoded in onActivityResult for card pictures.
		File pictureFile = new File(sdcardTempFile, ".pokerTenImg.jpg");
		Uri cropUri = Uri.fromFile(pictureFile);
		// The max size 150x220 is exactly twice the 75:110 ratio.
		UCrop.of(uri,cropUri).withAspectRatio(75, 110).withMaxResultSize(150, 220).start(this);
	}

	private void playerPhotoCut(Uri uri)
	{
		File sdcardTempFile = FileInfo.getExternalAccessDir(this);
		if (sdcardTempFile == null) return;
		uCropType = 4;
		File pictureFile = new File(sdcardTempFile, ".pokerTenPlayer.jpg");
		Uri cropUri = Uri.fromFile(pictureFile);
		// Player pictures are square, at most 240 by 240, and read back from .pokerTenPlayer.jpg.
		UCrop.of(uri,cropUri).withAspectRatio(1, 1).withMaxResultSize(240, 240).start(this);
	}

	private void backgroundPhotoCut(Uri uri)
	{
		File sdcardTempFile = FileInfo.getExternalAccessDir(this);
		if (sdcardTempFile == null) return;
		uCropType = 6;
		File pictureFile = new File(sdcardTempFile, ".pokerTenBackground.jpg");
		Uri cropUri = Uri.fromFile(pictureFile);
		// The crop takes the screen's ratio and size, so the background fills the screen without
		// scaling.
		UCrop.of(uri,cropUri).withAspectRatio(gScreenWidth, gScreenHeight).withMaxResultSize(gScreenWidth, gScreenHeight).start(this);
	}

	/**
	 * pValue[0] of 0 means the style is locked, and a null pValue counts as unlocked. The array is
	 * written in place, so an unlock is seen by the caller.
	 */
	private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean changeFlag)
	{
		if (pValue != null && pValue[0] == 0)
		{
			// Unlocking is offered only when the score covers the full price; an equal score is
			// enough.
			if (gCurrentScore >= pPrizeNum)
			{
				// In the message, xxx is replaced by the current score in blue and yyy by the
				// price in red. Newlines become <br> because Html.fromHtml drops plain line
				// breaks.
				final AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange)).setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + (gCurrentScore) + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>"))).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// The score is only charged when OK is pressed; Cancel leaves both score
						// and lock unchanged.
						gCurrentScore = gCurrentScore - pPrizeNum;
						pValue[0] = 1;
						if (gPrizeIconListDialogAdapter != null)
						{
							gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardStyle, 0);
							gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
						}
						PokerCard.gUserChooseCardStyle = pSelectedItem;
						// Item 0 is reserved for a random style, so item n maps to style index
						// n-1.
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
				// The text depends on gGameType: 0 picks the _10 message and any other value the
				// _21 message.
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
			// Item 0 means a random style among the unlocked ones.
			if (PokerCard.gUserChooseCardStyle == 0)
			{
				int lp = 0;
				boolean found = false;
				// pick random styles until one that is unlocked comes up
				do
				{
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
					
					// Styles 0 and 1 need no unlock flag, only g_time above 1.
					if (PokerCard.gUserCardStyle <= 1)
					{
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
								// Inside this branch gUserChooseCardStyle is always 0, so style 18
								// only passes when gCardHighResolutionFlag is set.
								if (PokerCard.gCardStyleOriginalFlag[0] == 1 && (PokerCard.gCardHighResolutionFlag || PokerCard.gUserChooseCardStyle != 0)) found = true;
								break;
							default: break;
						}
					}
				}while (!found);
			}
			else
			{
				PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
			}
			// With changeFlag false, only the selection changes and the cards are not redrawn.
			if (changeFlag)
			{
				changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
			}
		}
	}

}
