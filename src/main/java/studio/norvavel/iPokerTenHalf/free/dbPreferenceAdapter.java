package studio.norvavel.iPokerTenHalf.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 偏好設定資料庫
 * Three tables:
 * - preferenceSetup: one row holding every setting (mainProgram inserts it on its first save,
 *   later saves update it; a fresh install has no row).
 * - pokerEffectSetup: one row per card number with the chosen animation effect.
 * - preferenceSetupCustomPic: pictures stored as compressed blobs, keyed by pic_seq
 *   (custom card pictures from 1 up, -11 computer player picture, -21 custom background).
 * The database stays open between calls until close(), so a cursor from select() is usable
 * until then.
 */
public class dbPreferenceAdapter extends SQLiteOpenHelper {

	private static final String TABLE_PREFERENCE = "preferenceSetup";
	private static final String TABLE_POKER_EFFECT = "pokerEffectSetup";
	private static final String TABLE_CUSTOM_PIC = "preferenceSetupCustomPic";

	public dbPreferenceAdapter(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * The version is the app's versionCode. There is no older layout to migrate, so an upgrade
	 * only creates the tables that are missing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTables(db);
	}

	private static void createTables(SQLiteDatabase db) {
		// 偏好設定 (單一資料列)
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PREFERENCE + " ("
				+ "time INTEGER, "
				+ "get_admob_date TEXT, "
				+ "admob_keyword TEXT, "
				+ "card_type INTEGER, "
				+ "background_type INTEGER, "
				+ "background_type_old INTEGER, "
				+ "background_alpha INTEGER, "
				+ "background_alpha_mark_color INTEGER, "
				+ "card_style INTEGER, "
				+ "card_front_canvas INTEGER, "
				+ "card_num INTEGER, "
				+ "music_type INTEGER, "
				+ "sound_enable INTEGER, "
				+ "switch_animator INTEGER, "
				+ "cover_ads_type INTEGER, "
				+ "score_type INTEGER, "
				+ "is_score INTEGER, "
				+ "max_score INTEGER, "
				+ "current_score INTEGER, "
				+ "anim_alpha INTEGER, "
				+ "anim_move_unlock INTEGER, "
				+ "anim_move INTEGER, "
				+ "anim_rotate_unlock INTEGER, "
				+ "anim_rotate INTEGER, "
				+ "anim_scale_unlock INTEGER, "
				+ "anim_scale INTEGER, "
				+ "anim_bounce_unlock INTEGER, "
				+ "anim_bounce INTEGER, "
				+ "card_resolution INTEGER, "
				+ "card_type_newyear_unlock INTEGER, "
				+ "card_type_sea_unlock INTEGER, "
				+ "card_type_snow_unlock INTEGER, "
				+ "card_type_earth_unlock INTEGER, "
				+ "card_type_galaxy_unlock INTEGER, "
				+ "card_type_flower_unlock INTEGER, "
				+ "card_type_sunflower_unlock INTEGER, "
				+ "card_type_dandelion_unlock INTEGER, "
				+ "card_type_waterdroplet_unlock INTEGER, "
				+ "card_type_night_unlock INTEGER, "
				+ "card_type_light1_unlock INTEGER, "
				+ "card_type_light2_unlock INTEGER, "
				+ "card_type_taipei101_unlock INTEGER, "
				+ "card_type_tower_unlock INTEGER, "
				+ "card_type_balloon_unlock INTEGER, "
				+ "card_type_hot_balloon_unlock INTEGER, "
				+ "card_type_beach_wave_unlock INTEGER, "
				+ "card_type_dubai1_unlock INTEGER, "
				+ "card_type_dubai2_unlock INTEGER, "
				+ "card_type_dubai3_unlock INTEGER, "
				+ "card_type_custom_unlock INTEGER, "
				+ "card_type_custom_pic_seq INTEGER, "
				+ "card_style_fire_unlock INTEGER, "
				+ "card_style_snow_unlock INTEGER, "
				+ "card_style_marble_unlock INTEGER, "
				+ "card_style_paper_unlock INTEGER, "
				+ "card_style_metal_unlock INTEGER, "
				+ "card_style_big_flat_unlock INTEGER, "
				+ "card_style_light_unlock INTEGER, "
				+ "card_style_big_light_unlock INTEGER, "
				+ "card_style_bubble_unlock INTEGER, "
				+ "card_style_inlay_unlock INTEGER, "
				+ "card_style_small_inlay_unlock INTEGER, "
				+ "card_style_small_light_unlock INTEGER, "
				+ "card_style_beauty1_unlock INTEGER, "
				+ "card_style_beauty2_unlock INTEGER, "
				+ "card_style_beauty_big1_unlock INTEGER, "
				+ "card_style_beauty_big2_unlock INTEGER, "
				+ "card_num_blue_light_roman_unlock INTEGER, "
				+ "card_num_pink_light_roman_unlock INTEGER, "
				+ "card_num_blue_light_bitmap_unlock INTEGER, "
				+ "card_num_pink_light_bitmap_unlock INTEGER, "
				+ "card_num_blue_light_candy_unlock INTEGER, "
				+ "card_num_pink_light_candy_unlock INTEGER, "
				+ "card_num_blue_light_sugar_unlock INTEGER, "
				+ "card_num_pink_light_sugar_unlock INTEGER, "
				+ "card_num_black_unlock INTEGER, "
				+ "card_num_blue_light_unlock INTEGER, "
				+ "card_num_pink_light_unlock INTEGER, "
				+ "card_num_red_light_unlock INTEGER, "
				+ "card_num_green_light_unlock INTEGER, "
				+ "card_num_blank_yellow_light_unlock INTEGER, "
				+ "card_num_black_cyan_light_unlock INTEGER, "
				+ "card_num_blank_green_light_unlock INTEGER, "
				+ "card_num_blue_pink_light_unlock INTEGER, "
				+ "card_num_blue_red_light_unlock INTEGER, "
				+ "card_num_blue_pink_roman_unlock INTEGER, "
				+ "card_num_blue_pink_candy_unlock INTEGER, "
				+ "card_num_blue_pink_sugar_unlock INTEGER, "
				+ "card_num_blue_pink_bitmap_unlock INTEGER, "
				+ "card_num_black_red_light_unlock INTEGER, "
				+ "card_num_white_unlock INTEGER, "
				+ "player1_name TEXT, "
				+ "player0_voice INTEGER, "
				+ "player1_voice INTEGER, "
				+ "voice_enable INTEGER, "
				+ "throw_speed INTEGER, "
				+ "get_card_order INTEGER, "
				+ "sakura_enable INTEGER, "
				+ "snow_enable INTEGER, "
				+ "snow_start_year INTEGER, "
				+ "ch_new_year_start_year INTEGER, "
				+ "hide_menu_same_option INTEGER, "
				+ "ads_not_show_score INTEGER, "
				+ "ads_interstitial_show INTEGER, "
				+ "ads_reward_total_cnt INTEGER, "
				+ "old_files_to_blob_save INTEGER, "
				+ "unlock_general_score INTEGER, "
				+ "unlock_define_pic_score INTEGER, "
				+ "unlock_define_user_score INTEGER"
				+ ")");
		// 撲克牌動畫效果 (每張牌一列)
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_POKER_EFFECT + " ("
				+ "poker_card_num INTEGER PRIMARY KEY, "
				+ "poker_effect INTEGER, "
				+ "poker_effect_scale INTEGER"
				+ ")");
		// 自定義圖片
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CUSTOM_PIC + " ("
				+ "pic_seq INTEGER, "
				+ "pic_image BLOB, "
				+ "pic_image2 BLOB"
				+ ")");
	}

	/**
	 * Runs the given query as is and returns its cursor; the caller closes it.
	 */
	public Cursor select(String sql) {
		return getWritableDatabase().rawQuery(sql, null);
	}

	/**
	 * 新增偏好設定
	 * Inserts the single preferenceSetup row. The parameters follow the column order of the table.
	 */
	public void insert(
			int time,
			String getAdmobDate,
			String admobKeyword,
			int cardType,
			int backgroundType,
			int backgroundTypeOld,
			int backgroundAlpha,
			int backgroundAlphaMarkColor,
			int cardStyle,
			int cardFrontCanvas,
			int cardNum,
			int musicType,
			int soundEnable,
			int switchAnimator,
			int coverAdsType,
			int scoreType,
			int isScore,
			int maxScore,
			int currentScore,
			int animAlpha,
			int animMoveUnlock,
			int animMove,
			int animRotateUnlock,
			int animRotate,
			int animScaleUnlock,
			int animScale,
			int animBounceUnlock,
			int animBounce,
			int cardResolution,
			int cardTypeNewyearUnlock,
			int cardTypeSeaUnlock,
			int cardTypeSnowUnlock,
			int cardTypeEarthUnlock,
			int cardTypeGalaxyUnlock,
			int cardTypeFlowerUnlock,
			int cardTypeSunflowerUnlock,
			int cardTypeDandelionUnlock,
			int cardTypeWaterdropletUnlock,
			int cardTypeNightUnlock,
			int cardTypeLight1Unlock,
			int cardTypeLight2Unlock,
			int cardTypeTaipei101Unlock,
			int cardTypeTowerUnlock,
			int cardTypeBalloonUnlock,
			int cardTypeHotBalloonUnlock,
			int cardTypeBeachWaveUnlock,
			int cardTypeDubai1Unlock,
			int cardTypeDubai2Unlock,
			int cardTypeDubai3Unlock,
			int cardTypeCustomUnlock,
			int cardTypeCustomPicSeq,
			int cardStyleFireUnlock,
			int cardStyleSnowUnlock,
			int cardStyleMarbleUnlock,
			int cardStylePaperUnlock,
			int cardStyleMetalUnlock,
			int cardStyleBigFlatUnlock,
			int cardStyleLightUnlock,
			int cardStyleBigLightUnlock,
			int cardStyleBubbleUnlock,
			int cardStyleInlayUnlock,
			int cardStyleSmallInlayUnlock,
			int cardStyleSmallLightUnlock,
			int cardStyleBeauty1Unlock,
			int cardStyleBeauty2Unlock,
			int cardStyleBeautyBig1Unlock,
			int cardStyleBeautyBig2Unlock,
			int cardNumBlueLightRomanUnlock,
			int cardNumPinkLightRomanUnlock,
			int cardNumBlueLightBitmapUnlock,
			int cardNumPinkLightBitmapUnlock,
			int cardNumBlueLightCandyUnlock,
			int cardNumPinkLightCandyUnlock,
			int cardNumBlueLightSugarUnlock,
			int cardNumPinkLightSugarUnlock,
			int cardNumBlackUnlock,
			int cardNumBlueLightUnlock,
			int cardNumPinkLightUnlock,
			int cardNumRedLightUnlock,
			int cardNumGreenLightUnlock,
			int cardNumBlankYellowLightUnlock,
			int cardNumBlackCyanLightUnlock,
			int cardNumBlankGreenLightUnlock,
			int cardNumBluePinkLightUnlock,
			int cardNumBlueRedLightUnlock,
			int cardNumBluePinkRomanUnlock,
			int cardNumBluePinkCandyUnlock,
			int cardNumBluePinkSugarUnlock,
			int cardNumBluePinkBitmapUnlock,
			int cardNumBlackRedLightUnlock,
			int cardNumWhiteUnlock,
			String player1Name,
			int player0Voice,
			int player1Voice,
			int voiceEnable,
			int throwSpeed,
			int getCardOrder,
			int sakuraEnable,
			int snowEnable,
			int snowStartYear,
			int chNewYearStartYear,
			int hideMenuSameOption,
			int adsNotShowScore,
			int adsInterstitialShow,
			int adsRewardTotalCnt,
			int oldFilesToBlobSave,
			int unlockGeneralScore,
			int unlockDefinePicScore,
			int unlockDefineUserScore) {
		getWritableDatabase().insert(TABLE_PREFERENCE, null, preferenceValues(
				time,
				getAdmobDate,
				admobKeyword,
				cardType,
				backgroundType,
				backgroundTypeOld,
				backgroundAlpha,
				backgroundAlphaMarkColor,
				cardStyle,
				cardFrontCanvas,
				cardNum,
				musicType,
				soundEnable,
				switchAnimator,
				coverAdsType,
				scoreType,
				isScore,
				maxScore,
				currentScore,
				animAlpha,
				animMoveUnlock,
				animMove,
				animRotateUnlock,
				animRotate,
				animScaleUnlock,
				animScale,
				animBounceUnlock,
				animBounce,
				cardResolution,
				cardTypeNewyearUnlock,
				cardTypeSeaUnlock,
				cardTypeSnowUnlock,
				cardTypeEarthUnlock,
				cardTypeGalaxyUnlock,
				cardTypeFlowerUnlock,
				cardTypeSunflowerUnlock,
				cardTypeDandelionUnlock,
				cardTypeWaterdropletUnlock,
				cardTypeNightUnlock,
				cardTypeLight1Unlock,
				cardTypeLight2Unlock,
				cardTypeTaipei101Unlock,
				cardTypeTowerUnlock,
				cardTypeBalloonUnlock,
				cardTypeHotBalloonUnlock,
				cardTypeBeachWaveUnlock,
				cardTypeDubai1Unlock,
				cardTypeDubai2Unlock,
				cardTypeDubai3Unlock,
				cardTypeCustomUnlock,
				cardTypeCustomPicSeq,
				cardStyleFireUnlock,
				cardStyleSnowUnlock,
				cardStyleMarbleUnlock,
				cardStylePaperUnlock,
				cardStyleMetalUnlock,
				cardStyleBigFlatUnlock,
				cardStyleLightUnlock,
				cardStyleBigLightUnlock,
				cardStyleBubbleUnlock,
				cardStyleInlayUnlock,
				cardStyleSmallInlayUnlock,
				cardStyleSmallLightUnlock,
				cardStyleBeauty1Unlock,
				cardStyleBeauty2Unlock,
				cardStyleBeautyBig1Unlock,
				cardStyleBeautyBig2Unlock,
				cardNumBlueLightRomanUnlock,
				cardNumPinkLightRomanUnlock,
				cardNumBlueLightBitmapUnlock,
				cardNumPinkLightBitmapUnlock,
				cardNumBlueLightCandyUnlock,
				cardNumPinkLightCandyUnlock,
				cardNumBlueLightSugarUnlock,
				cardNumPinkLightSugarUnlock,
				cardNumBlackUnlock,
				cardNumBlueLightUnlock,
				cardNumPinkLightUnlock,
				cardNumRedLightUnlock,
				cardNumGreenLightUnlock,
				cardNumBlankYellowLightUnlock,
				cardNumBlackCyanLightUnlock,
				cardNumBlankGreenLightUnlock,
				cardNumBluePinkLightUnlock,
				cardNumBlueRedLightUnlock,
				cardNumBluePinkRomanUnlock,
				cardNumBluePinkCandyUnlock,
				cardNumBluePinkSugarUnlock,
				cardNumBluePinkBitmapUnlock,
				cardNumBlackRedLightUnlock,
				cardNumWhiteUnlock,
				player1Name,
				player0Voice,
				player1Voice,
				voiceEnable,
				throwSpeed,
				getCardOrder,
				sakuraEnable,
				snowEnable,
				snowStartYear,
				chNewYearStartYear,
				hideMenuSameOption,
				adsNotShowScore,
				adsInterstitialShow,
				adsRewardTotalCnt,
				oldFilesToBlobSave,
				unlockGeneralScore,
				unlockDefinePicScore,
				unlockDefineUserScore));
	}

	/**
	 * 更新偏好設定
	 * Updates preferenceSetup with the same values as insert; an empty where means every row.
	 */
	public void update(String where,
			int time,
			String getAdmobDate,
			String admobKeyword,
			int cardType,
			int backgroundType,
			int backgroundTypeOld,
			int backgroundAlpha,
			int backgroundAlphaMarkColor,
			int cardStyle,
			int cardFrontCanvas,
			int cardNum,
			int musicType,
			int soundEnable,
			int switchAnimator,
			int coverAdsType,
			int scoreType,
			int isScore,
			int maxScore,
			int currentScore,
			int animAlpha,
			int animMoveUnlock,
			int animMove,
			int animRotateUnlock,
			int animRotate,
			int animScaleUnlock,
			int animScale,
			int animBounceUnlock,
			int animBounce,
			int cardResolution,
			int cardTypeNewyearUnlock,
			int cardTypeSeaUnlock,
			int cardTypeSnowUnlock,
			int cardTypeEarthUnlock,
			int cardTypeGalaxyUnlock,
			int cardTypeFlowerUnlock,
			int cardTypeSunflowerUnlock,
			int cardTypeDandelionUnlock,
			int cardTypeWaterdropletUnlock,
			int cardTypeNightUnlock,
			int cardTypeLight1Unlock,
			int cardTypeLight2Unlock,
			int cardTypeTaipei101Unlock,
			int cardTypeTowerUnlock,
			int cardTypeBalloonUnlock,
			int cardTypeHotBalloonUnlock,
			int cardTypeBeachWaveUnlock,
			int cardTypeDubai1Unlock,
			int cardTypeDubai2Unlock,
			int cardTypeDubai3Unlock,
			int cardTypeCustomUnlock,
			int cardTypeCustomPicSeq,
			int cardStyleFireUnlock,
			int cardStyleSnowUnlock,
			int cardStyleMarbleUnlock,
			int cardStylePaperUnlock,
			int cardStyleMetalUnlock,
			int cardStyleBigFlatUnlock,
			int cardStyleLightUnlock,
			int cardStyleBigLightUnlock,
			int cardStyleBubbleUnlock,
			int cardStyleInlayUnlock,
			int cardStyleSmallInlayUnlock,
			int cardStyleSmallLightUnlock,
			int cardStyleBeauty1Unlock,
			int cardStyleBeauty2Unlock,
			int cardStyleBeautyBig1Unlock,
			int cardStyleBeautyBig2Unlock,
			int cardNumBlueLightRomanUnlock,
			int cardNumPinkLightRomanUnlock,
			int cardNumBlueLightBitmapUnlock,
			int cardNumPinkLightBitmapUnlock,
			int cardNumBlueLightCandyUnlock,
			int cardNumPinkLightCandyUnlock,
			int cardNumBlueLightSugarUnlock,
			int cardNumPinkLightSugarUnlock,
			int cardNumBlackUnlock,
			int cardNumBlueLightUnlock,
			int cardNumPinkLightUnlock,
			int cardNumRedLightUnlock,
			int cardNumGreenLightUnlock,
			int cardNumBlankYellowLightUnlock,
			int cardNumBlackCyanLightUnlock,
			int cardNumBlankGreenLightUnlock,
			int cardNumBluePinkLightUnlock,
			int cardNumBlueRedLightUnlock,
			int cardNumBluePinkRomanUnlock,
			int cardNumBluePinkCandyUnlock,
			int cardNumBluePinkSugarUnlock,
			int cardNumBluePinkBitmapUnlock,
			int cardNumBlackRedLightUnlock,
			int cardNumWhiteUnlock,
			String player1Name,
			int player0Voice,
			int player1Voice,
			int voiceEnable,
			int throwSpeed,
			int getCardOrder,
			int sakuraEnable,
			int snowEnable,
			int snowStartYear,
			int chNewYearStartYear,
			int hideMenuSameOption,
			int adsNotShowScore,
			int adsInterstitialShow,
			int adsRewardTotalCnt,
			int oldFilesToBlobSave,
			int unlockGeneralScore,
			int unlockDefinePicScore,
			int unlockDefineUserScore) {
		getWritableDatabase().update(TABLE_PREFERENCE, preferenceValues(
				time,
				getAdmobDate,
				admobKeyword,
				cardType,
				backgroundType,
				backgroundTypeOld,
				backgroundAlpha,
				backgroundAlphaMarkColor,
				cardStyle,
				cardFrontCanvas,
				cardNum,
				musicType,
				soundEnable,
				switchAnimator,
				coverAdsType,
				scoreType,
				isScore,
				maxScore,
				currentScore,
				animAlpha,
				animMoveUnlock,
				animMove,
				animRotateUnlock,
				animRotate,
				animScaleUnlock,
				animScale,
				animBounceUnlock,
				animBounce,
				cardResolution,
				cardTypeNewyearUnlock,
				cardTypeSeaUnlock,
				cardTypeSnowUnlock,
				cardTypeEarthUnlock,
				cardTypeGalaxyUnlock,
				cardTypeFlowerUnlock,
				cardTypeSunflowerUnlock,
				cardTypeDandelionUnlock,
				cardTypeWaterdropletUnlock,
				cardTypeNightUnlock,
				cardTypeLight1Unlock,
				cardTypeLight2Unlock,
				cardTypeTaipei101Unlock,
				cardTypeTowerUnlock,
				cardTypeBalloonUnlock,
				cardTypeHotBalloonUnlock,
				cardTypeBeachWaveUnlock,
				cardTypeDubai1Unlock,
				cardTypeDubai2Unlock,
				cardTypeDubai3Unlock,
				cardTypeCustomUnlock,
				cardTypeCustomPicSeq,
				cardStyleFireUnlock,
				cardStyleSnowUnlock,
				cardStyleMarbleUnlock,
				cardStylePaperUnlock,
				cardStyleMetalUnlock,
				cardStyleBigFlatUnlock,
				cardStyleLightUnlock,
				cardStyleBigLightUnlock,
				cardStyleBubbleUnlock,
				cardStyleInlayUnlock,
				cardStyleSmallInlayUnlock,
				cardStyleSmallLightUnlock,
				cardStyleBeauty1Unlock,
				cardStyleBeauty2Unlock,
				cardStyleBeautyBig1Unlock,
				cardStyleBeautyBig2Unlock,
				cardNumBlueLightRomanUnlock,
				cardNumPinkLightRomanUnlock,
				cardNumBlueLightBitmapUnlock,
				cardNumPinkLightBitmapUnlock,
				cardNumBlueLightCandyUnlock,
				cardNumPinkLightCandyUnlock,
				cardNumBlueLightSugarUnlock,
				cardNumPinkLightSugarUnlock,
				cardNumBlackUnlock,
				cardNumBlueLightUnlock,
				cardNumPinkLightUnlock,
				cardNumRedLightUnlock,
				cardNumGreenLightUnlock,
				cardNumBlankYellowLightUnlock,
				cardNumBlackCyanLightUnlock,
				cardNumBlankGreenLightUnlock,
				cardNumBluePinkLightUnlock,
				cardNumBlueRedLightUnlock,
				cardNumBluePinkRomanUnlock,
				cardNumBluePinkCandyUnlock,
				cardNumBluePinkSugarUnlock,
				cardNumBluePinkBitmapUnlock,
				cardNumBlackRedLightUnlock,
				cardNumWhiteUnlock,
				player1Name,
				player0Voice,
				player1Voice,
				voiceEnable,
				throwSpeed,
				getCardOrder,
				sakuraEnable,
				snowEnable,
				snowStartYear,
				chNewYearStartYear,
				hideMenuSameOption,
				adsNotShowScore,
				adsInterstitialShow,
				adsRewardTotalCnt,
				oldFilesToBlobSave,
				unlockGeneralScore,
				unlockDefinePicScore,
				unlockDefineUserScore), whereClause(where), null);
	}

	private static ContentValues preferenceValues(
			int time,
			String getAdmobDate,
			String admobKeyword,
			int cardType,
			int backgroundType,
			int backgroundTypeOld,
			int backgroundAlpha,
			int backgroundAlphaMarkColor,
			int cardStyle,
			int cardFrontCanvas,
			int cardNum,
			int musicType,
			int soundEnable,
			int switchAnimator,
			int coverAdsType,
			int scoreType,
			int isScore,
			int maxScore,
			int currentScore,
			int animAlpha,
			int animMoveUnlock,
			int animMove,
			int animRotateUnlock,
			int animRotate,
			int animScaleUnlock,
			int animScale,
			int animBounceUnlock,
			int animBounce,
			int cardResolution,
			int cardTypeNewyearUnlock,
			int cardTypeSeaUnlock,
			int cardTypeSnowUnlock,
			int cardTypeEarthUnlock,
			int cardTypeGalaxyUnlock,
			int cardTypeFlowerUnlock,
			int cardTypeSunflowerUnlock,
			int cardTypeDandelionUnlock,
			int cardTypeWaterdropletUnlock,
			int cardTypeNightUnlock,
			int cardTypeLight1Unlock,
			int cardTypeLight2Unlock,
			int cardTypeTaipei101Unlock,
			int cardTypeTowerUnlock,
			int cardTypeBalloonUnlock,
			int cardTypeHotBalloonUnlock,
			int cardTypeBeachWaveUnlock,
			int cardTypeDubai1Unlock,
			int cardTypeDubai2Unlock,
			int cardTypeDubai3Unlock,
			int cardTypeCustomUnlock,
			int cardTypeCustomPicSeq,
			int cardStyleFireUnlock,
			int cardStyleSnowUnlock,
			int cardStyleMarbleUnlock,
			int cardStylePaperUnlock,
			int cardStyleMetalUnlock,
			int cardStyleBigFlatUnlock,
			int cardStyleLightUnlock,
			int cardStyleBigLightUnlock,
			int cardStyleBubbleUnlock,
			int cardStyleInlayUnlock,
			int cardStyleSmallInlayUnlock,
			int cardStyleSmallLightUnlock,
			int cardStyleBeauty1Unlock,
			int cardStyleBeauty2Unlock,
			int cardStyleBeautyBig1Unlock,
			int cardStyleBeautyBig2Unlock,
			int cardNumBlueLightRomanUnlock,
			int cardNumPinkLightRomanUnlock,
			int cardNumBlueLightBitmapUnlock,
			int cardNumPinkLightBitmapUnlock,
			int cardNumBlueLightCandyUnlock,
			int cardNumPinkLightCandyUnlock,
			int cardNumBlueLightSugarUnlock,
			int cardNumPinkLightSugarUnlock,
			int cardNumBlackUnlock,
			int cardNumBlueLightUnlock,
			int cardNumPinkLightUnlock,
			int cardNumRedLightUnlock,
			int cardNumGreenLightUnlock,
			int cardNumBlankYellowLightUnlock,
			int cardNumBlackCyanLightUnlock,
			int cardNumBlankGreenLightUnlock,
			int cardNumBluePinkLightUnlock,
			int cardNumBlueRedLightUnlock,
			int cardNumBluePinkRomanUnlock,
			int cardNumBluePinkCandyUnlock,
			int cardNumBluePinkSugarUnlock,
			int cardNumBluePinkBitmapUnlock,
			int cardNumBlackRedLightUnlock,
			int cardNumWhiteUnlock,
			String player1Name,
			int player0Voice,
			int player1Voice,
			int voiceEnable,
			int throwSpeed,
			int getCardOrder,
			int sakuraEnable,
			int snowEnable,
			int snowStartYear,
			int chNewYearStartYear,
			int hideMenuSameOption,
			int adsNotShowScore,
			int adsInterstitialShow,
			int adsRewardTotalCnt,
			int oldFilesToBlobSave,
			int unlockGeneralScore,
			int unlockDefinePicScore,
			int unlockDefineUserScore) {
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("get_admob_date", getAdmobDate);
		values.put("admob_keyword", admobKeyword);
		values.put("card_type", cardType);
		values.put("background_type", backgroundType);
		values.put("background_type_old", backgroundTypeOld);
		values.put("background_alpha", backgroundAlpha);
		values.put("background_alpha_mark_color", backgroundAlphaMarkColor);
		values.put("card_style", cardStyle);
		values.put("card_front_canvas", cardFrontCanvas);
		values.put("card_num", cardNum);
		values.put("music_type", musicType);
		values.put("sound_enable", soundEnable);
		values.put("switch_animator", switchAnimator);
		values.put("cover_ads_type", coverAdsType);
		values.put("score_type", scoreType);
		values.put("is_score", isScore);
		values.put("max_score", maxScore);
		values.put("current_score", currentScore);
		values.put("anim_alpha", animAlpha);
		values.put("anim_move_unlock", animMoveUnlock);
		values.put("anim_move", animMove);
		values.put("anim_rotate_unlock", animRotateUnlock);
		values.put("anim_rotate", animRotate);
		values.put("anim_scale_unlock", animScaleUnlock);
		values.put("anim_scale", animScale);
		values.put("anim_bounce_unlock", animBounceUnlock);
		values.put("anim_bounce", animBounce);
		values.put("card_resolution", cardResolution);
		values.put("card_type_newyear_unlock", cardTypeNewyearUnlock);
		values.put("card_type_sea_unlock", cardTypeSeaUnlock);
		values.put("card_type_snow_unlock", cardTypeSnowUnlock);
		values.put("card_type_earth_unlock", cardTypeEarthUnlock);
		values.put("card_type_galaxy_unlock", cardTypeGalaxyUnlock);
		values.put("card_type_flower_unlock", cardTypeFlowerUnlock);
		values.put("card_type_sunflower_unlock", cardTypeSunflowerUnlock);
		values.put("card_type_dandelion_unlock", cardTypeDandelionUnlock);
		values.put("card_type_waterdroplet_unlock", cardTypeWaterdropletUnlock);
		values.put("card_type_night_unlock", cardTypeNightUnlock);
		values.put("card_type_light1_unlock", cardTypeLight1Unlock);
		values.put("card_type_light2_unlock", cardTypeLight2Unlock);
		values.put("card_type_taipei101_unlock", cardTypeTaipei101Unlock);
		values.put("card_type_tower_unlock", cardTypeTowerUnlock);
		values.put("card_type_balloon_unlock", cardTypeBalloonUnlock);
		values.put("card_type_hot_balloon_unlock", cardTypeHotBalloonUnlock);
		values.put("card_type_beach_wave_unlock", cardTypeBeachWaveUnlock);
		values.put("card_type_dubai1_unlock", cardTypeDubai1Unlock);
		values.put("card_type_dubai2_unlock", cardTypeDubai2Unlock);
		values.put("card_type_dubai3_unlock", cardTypeDubai3Unlock);
		values.put("card_type_custom_unlock", cardTypeCustomUnlock);
		values.put("card_type_custom_pic_seq", cardTypeCustomPicSeq);
		values.put("card_style_fire_unlock", cardStyleFireUnlock);
		values.put("card_style_snow_unlock", cardStyleSnowUnlock);
		values.put("card_style_marble_unlock", cardStyleMarbleUnlock);
		values.put("card_style_paper_unlock", cardStylePaperUnlock);
		values.put("card_style_metal_unlock", cardStyleMetalUnlock);
		values.put("card_style_big_flat_unlock", cardStyleBigFlatUnlock);
		values.put("card_style_light_unlock", cardStyleLightUnlock);
		values.put("card_style_big_light_unlock", cardStyleBigLightUnlock);
		values.put("card_style_bubble_unlock", cardStyleBubbleUnlock);
		values.put("card_style_inlay_unlock", cardStyleInlayUnlock);
		values.put("card_style_small_inlay_unlock", cardStyleSmallInlayUnlock);
		values.put("card_style_small_light_unlock", cardStyleSmallLightUnlock);
		values.put("card_style_beauty1_unlock", cardStyleBeauty1Unlock);
		values.put("card_style_beauty2_unlock", cardStyleBeauty2Unlock);
		values.put("card_style_beauty_big1_unlock", cardStyleBeautyBig1Unlock);
		values.put("card_style_beauty_big2_unlock", cardStyleBeautyBig2Unlock);
		values.put("card_num_blue_light_roman_unlock", cardNumBlueLightRomanUnlock);
		values.put("card_num_pink_light_roman_unlock", cardNumPinkLightRomanUnlock);
		values.put("card_num_blue_light_bitmap_unlock", cardNumBlueLightBitmapUnlock);
		values.put("card_num_pink_light_bitmap_unlock", cardNumPinkLightBitmapUnlock);
		values.put("card_num_blue_light_candy_unlock", cardNumBlueLightCandyUnlock);
		values.put("card_num_pink_light_candy_unlock", cardNumPinkLightCandyUnlock);
		values.put("card_num_blue_light_sugar_unlock", cardNumBlueLightSugarUnlock);
		values.put("card_num_pink_light_sugar_unlock", cardNumPinkLightSugarUnlock);
		values.put("card_num_black_unlock", cardNumBlackUnlock);
		values.put("card_num_blue_light_unlock", cardNumBlueLightUnlock);
		values.put("card_num_pink_light_unlock", cardNumPinkLightUnlock);
		values.put("card_num_red_light_unlock", cardNumRedLightUnlock);
		values.put("card_num_green_light_unlock", cardNumGreenLightUnlock);
		values.put("card_num_blank_yellow_light_unlock", cardNumBlankYellowLightUnlock);
		values.put("card_num_black_cyan_light_unlock", cardNumBlackCyanLightUnlock);
		values.put("card_num_blank_green_light_unlock", cardNumBlankGreenLightUnlock);
		values.put("card_num_blue_pink_light_unlock", cardNumBluePinkLightUnlock);
		values.put("card_num_blue_red_light_unlock", cardNumBlueRedLightUnlock);
		values.put("card_num_blue_pink_roman_unlock", cardNumBluePinkRomanUnlock);
		values.put("card_num_blue_pink_candy_unlock", cardNumBluePinkCandyUnlock);
		values.put("card_num_blue_pink_sugar_unlock", cardNumBluePinkSugarUnlock);
		values.put("card_num_blue_pink_bitmap_unlock", cardNumBluePinkBitmapUnlock);
		values.put("card_num_black_red_light_unlock", cardNumBlackRedLightUnlock);
		values.put("card_num_white_unlock", cardNumWhiteUnlock);
		values.put("player1_name", player1Name);
		values.put("player0_voice", player0Voice);
		values.put("player1_voice", player1Voice);
		values.put("voice_enable", voiceEnable);
		values.put("throw_speed", throwSpeed);
		values.put("get_card_order", getCardOrder);
		values.put("sakura_enable", sakuraEnable);
		values.put("snow_enable", snowEnable);
		values.put("snow_start_year", snowStartYear);
		values.put("ch_new_year_start_year", chNewYearStartYear);
		values.put("hide_menu_same_option", hideMenuSameOption);
		values.put("ads_not_show_score", adsNotShowScore);
		values.put("ads_interstitial_show", adsInterstitialShow);
		values.put("ads_reward_total_cnt", adsRewardTotalCnt);
		values.put("old_files_to_blob_save", oldFilesToBlobSave);
		values.put("unlock_general_score", unlockGeneralScore);
		values.put("unlock_define_pic_score", unlockDefinePicScore);
		values.put("unlock_define_user_score", unlockDefineUserScore);
		return values;
	}

	/**
	 * 更新首頁的偏好設定
	 * The settings the home screen changes; an empty where means every row.
	 */
	public void simpleUpdate(String where, int backgroundType, int backgroundAlpha, int backgroundAlphaMarkColor,
			int musicType, int soundEnable, int sakuraEnable, int snowEnable, int snowStartYear, int chNewYearStartYear,
			int switchAnimator, int coverAdsType) {
		ContentValues values = new ContentValues();
		values.put("background_type", backgroundType);
		values.put("background_alpha", backgroundAlpha);
		values.put("background_alpha_mark_color", backgroundAlphaMarkColor);
		values.put("music_type", musicType);
		values.put("sound_enable", soundEnable);
		values.put("sakura_enable", sakuraEnable);
		values.put("snow_enable", snowEnable);
		values.put("snow_start_year", snowStartYear);
		values.put("ch_new_year_start_year", chNewYearStartYear);
		values.put("switch_animator", switchAnimator);
		values.put("cover_ads_type", coverAdsType);
		getWritableDatabase().update(TABLE_PREFERENCE, values, whereClause(where), null);
	}

	/**
	 * 儲存撲克牌動畫效果
	 * Writes the effect of one card, replacing that card's earlier row.
	 */
	public void writePokerEffectSetup(int cardNum, int effect, int align) {
		ContentValues values = new ContentValues();
		values.put("poker_card_num", cardNum);
		values.put("poker_effect", effect);
		values.put("poker_effect_scale", align);
		getWritableDatabase().insertWithOnConflict(TABLE_POKER_EFFECT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 新增自定義圖片
	 */
	public void insertCutomPic(int seq, Bitmap image) {
		ContentValues values = new ContentValues();
		values.put("pic_seq", seq);
		values.put("pic_image", bitmapToBytes(image));
		getWritableDatabase().insert(TABLE_CUSTOM_PIC, null, values);
	}

	/**
	 * 更新自定義圖片
	 * A null bitmap leaves its column as it is.
	 */
	public void updateCutomPic(String where, Bitmap image, Bitmap image2) {
		ContentValues values = new ContentValues();
		if (image != null) values.put("pic_image", bitmapToBytes(image));
		if (image2 != null) values.put("pic_image2", bitmapToBytes(image2));
		// update() refuses empty values, and there is nothing to change anyway.
		if (values.size() == 0) return;
		getWritableDatabase().update(TABLE_CUSTOM_PIC, values, whereClause(where), null);
	}

	/**
	 * 刪除自定義圖片
	 */
	public void deleteCutomPic(String where) {
		getWritableDatabase().delete(TABLE_CUSTOM_PIC, whereClause(where), null);
	}

	/**
	 * The callers pass "" for the single row, which SQLite wants as no where clause.
	 */
	private static String whereClause(String where) {
		return (where == null || where.length() == 0) ? null : where;
	}

	/**
	 * Pictures with transparency are kept as PNG, photos as JPEG; both are read back with
	 * BitmapFactory.decodeByteArray.
	 */
	private static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if (bitmap.hasAlpha()) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		}
		return stream.toByteArray();
	}

}
