package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Date;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.BitmapUtil;

/**
 * Main activity and click and long-click listener. Saved preferences are loaded into these fields
 * and into static fields of PokerCard, GameRule and WallpaperProcess, so those classes see
 * whatever was last read here.
 */
public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener {
	private int gVersion = 1; // 資料庫版本1
	private String gPreferenceDB = null; // 資料庫名稱

	private String gAdMobKeywordDate = null; // 取得關鍵字的日期 西元年YYYYMMDD
	private int gAdMobNotShowScore; // 不顯示廣告的分數

	private int gAdMobInterstitialShowFlag = 0; // 插頁廣告
	private int gAdMobRewardTotalCnt; // 取得的獎勵總點數

	private int g_time = 0;

	// 背景透明度
	private final int[] gBackgroundAlpha;

	private int gOldFilesToBlobAndSaveToDb;
	private int gIsScore;
	// 玩家姓名
	private String gPlayerName;
	private boolean gHideMenuSameOptionFlag;

	// 玩家發聲類型
	private int[] gPlayerVoiceType;
	// 撲克牌拿取順序
	private int gGetCardOrder;
	// 移動速度
	private int gThrowSpeed;
	// 撲克牌透明度動畫
	private int gAnimAlphaFlag;

	// 撲克牌旋轉動畫 [0]:解鎖 [1]:設定
	private final int[] gAnimRotateFlag;

	// 撲克牌位移動畫 [0]:解鎖 [1]:設定
	private final int[] gAnimMoveFlag;

	// 撲克牌放大動畫 [0]:解鎖 [1]:設定
	private final int[] gAnimScaleFlag;

	// 撲克牌彈跳動畫 [0]:解鎖 [1]:設定
	private final int[] gAnimBounceFlag;

	private int gMaxScore;
	private int gCurrentScore;
	private int gStartScore;

	/**
	 * 讀取偏好設定
	 */
	private void readPreference() {
		// k stays 0, so [k] is the unlock slot and [k + 1] the setting slot of the two-element
		// animation arrays.
		int k = 0;

		dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		Cursor cur = dbPreference.select("select * from preferenceSetup");
		int iCount = cur.getCount();
		// With no rows every field keeps its prior value. With several rows each one overwrites
		// the last, so the final row wins.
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
					// Only a stored 1 turns high resolution on. Any other value, including 2,
					// reads as off.
					PokerCard.gCardHighResolutionFlag = (cur.getInt(cur.getColumnIndexOrThrow("card_resolution")) == 1) ? true : false;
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
					// Same rule as card_resolution: only 1 means hide.
					gHideMenuSameOptionFlag = (cur.getInt(cur.getColumnIndexOrThrow("hide_menu_same_option")) == 1) ? true : false;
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
		// Closed here because the same variable is reused for the next query.
		cur.close();

		// This default is written before pokerEffectSetup is read, so a stored row for card 39
		// replaces it.
		PokerCard.gUserChooseCardEffect[39] = (int) (112); // 預設的動畫型式

		// 撲克牌動畫效果
		cur = dbPreference.select("select * from pokerEffectSetup");
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();

			// 讀取資料表資料
			do {
				int cardNum = cur.getInt(cur.getColumnIndexOrThrow("poker_card_num"));
				int cardEffect = cur.getInt(cur.getColumnIndexOrThrow("poker_effect"));
				// Read from the row but not stored anywhere.
				int cardEffectScale = cur.getInt(cur.getColumnIndexOrThrow("poker_effect_scale"));
				// poker_card_num is used directly as an array index. A stored value outside the
				// array's bounds throws ArrayIndexOutOfBoundsException and stops the load.
				PokerCard.gUserChooseCardEffect[cardNum] = cardEffect;
			} while (cur.moveToNext());
		}
		cur.close();

		// 自定義圖片的讀取
		cur = dbPreference.select("select pic_image from preferenceSetupCustomPic where pic_seq = -21");
		if (cur != null && cur.getCount() > 0) {
			int column_index = cur.getColumnIndex("pic_image");
			cur.moveToFirst();

			byte[] b_image = cur.getBlob(column_index);
			// If the blob is null or cannot be decoded, the custom background drawable keeps its
			// previous value.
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
			// Uses the device's default time zone, giving eight digits as year, month and day, to
			// match the YYYYMMDD format of the field.
			gAdMobKeywordDate = new SimpleDateFormat("yyyyMMdd").format(new Date());

		}

		// 判斷目前分數是否小於起始的分數
		if (gCurrentScore < gStartScore) {
			gCurrentScore = gStartScore;
		}

		// This runs after the raise above, so the starting score alone can unlock the player role.
		// The flag is recomputed on every load, so a score that drops below the threshold locks it
		// again. Equal counts as unlocked: a threshold of 1000 and a score of 1000 give 1.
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
	 * Shorthand for the two-argument overload, passing null and true.
	 */
	private void savePreference() {
		savePreference(null, true);
	}

}
