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

	/**
	 * preferenceSetup 的欄位，依 insert / update 的參數順序
	 * The columns of preferenceSetup, in the order insert and update take their values.
	 */
	private static final String[] PREFERENCE_COLUMNS = {
			"time", "get_admob_date", "admob_keyword", "card_type",
			"background_type", "background_type_old", "background_alpha", "background_alpha_mark_color",
			"card_style", "card_front_canvas", "card_num", "music_type",
			"sound_enable", "switch_animator", "cover_ads_type", "score_type",
			"is_score", "max_score", "current_score", "anim_alpha",
			"anim_move_unlock", "anim_move", "anim_rotate_unlock", "anim_rotate",
			"anim_scale_unlock", "anim_scale", "anim_bounce_unlock", "anim_bounce",
			"card_resolution", "card_type_newyear_unlock", "card_type_sea_unlock", "card_type_snow_unlock",
			"card_type_earth_unlock", "card_type_galaxy_unlock", "card_type_flower_unlock", "card_type_sunflower_unlock",
			"card_type_dandelion_unlock", "card_type_waterdroplet_unlock", "card_type_night_unlock", "card_type_light1_unlock",
			"card_type_light2_unlock", "card_type_taipei101_unlock", "card_type_tower_unlock", "card_type_balloon_unlock",
			"card_type_hot_balloon_unlock", "card_type_beach_wave_unlock", "card_type_dubai1_unlock", "card_type_dubai2_unlock",
			"card_type_dubai3_unlock", "card_type_custom_unlock", "card_type_custom_pic_seq", "card_style_fire_unlock",
			"card_style_snow_unlock", "card_style_marble_unlock", "card_style_paper_unlock", "card_style_metal_unlock",
			"card_style_big_flat_unlock", "card_style_light_unlock", "card_style_big_light_unlock", "card_style_bubble_unlock",
			"card_style_inlay_unlock", "card_style_small_inlay_unlock", "card_style_small_light_unlock", "card_style_beauty1_unlock",
			"card_style_beauty2_unlock", "card_style_beauty_big1_unlock", "card_style_beauty_big2_unlock", "card_num_blue_light_roman_unlock",
			"card_num_pink_light_roman_unlock", "card_num_blue_light_bitmap_unlock", "card_num_pink_light_bitmap_unlock", "card_num_blue_light_candy_unlock",
			"card_num_pink_light_candy_unlock", "card_num_blue_light_sugar_unlock", "card_num_pink_light_sugar_unlock", "card_num_black_unlock",
			"card_num_blue_light_unlock", "card_num_pink_light_unlock", "card_num_red_light_unlock", "card_num_green_light_unlock",
			"card_num_blank_yellow_light_unlock", "card_num_black_cyan_light_unlock", "card_num_blank_green_light_unlock", "card_num_blue_pink_light_unlock",
			"card_num_blue_red_light_unlock", "card_num_blue_pink_roman_unlock", "card_num_blue_pink_candy_unlock", "card_num_blue_pink_sugar_unlock",
			"card_num_blue_pink_bitmap_unlock", "card_num_black_red_light_unlock", "card_num_white_unlock", "player1_name",
			"player0_voice", "player1_voice", "voice_enable", "throw_speed",
			"get_card_order", "sakura_enable", "snow_enable", "snow_start_year",
			"ch_new_year_start_year", "hide_menu_same_option", "ads_not_show_score", "ads_interstitial_show",
			"ads_reward_total_cnt", "old_files_to_blob_save", "unlock_general_score", "unlock_define_pic_score",
			"unlock_define_user_score"
	};
	private static final String TEXT_COLUMNS = " get_admob_date admob_keyword player1_name ";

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
		StringBuilder columns = new StringBuilder();
		for (String column : PREFERENCE_COLUMNS) {
			columns.append(columns.length() == 0 ? "" : ", ").append(column)
					.append(TEXT_COLUMNS.contains(" " + column + " ") ? " TEXT" : " INTEGER");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PREFERENCE + " (" + columns + ")");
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
	 * Inserts the single preferenceSetup row; the values follow PREFERENCE_COLUMNS.
	 */
	public void insert(Object... values) {
		getWritableDatabase().insert(TABLE_PREFERENCE, null, preferenceValues(values));
	}

	/**
	 * 更新偏好設定
	 * Updates the preferenceSetup row with the same values as insert; an empty where means every row.
	 */
	public void update(String where, Object... values) {
		getWritableDatabase().update(TABLE_PREFERENCE, preferenceValues(values), whereClause(where), null);
	}

	private static ContentValues preferenceValues(Object[] values) {
		ContentValues contentValues = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof Integer) {
				contentValues.put(PREFERENCE_COLUMNS[i], (Integer) values[i]);
			} else {
				contentValues.put(PREFERENCE_COLUMNS[i], (String) values[i]);
			}
		}
		return contentValues;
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
	public void insertCustomPic(int seq, Bitmap image) {
		ContentValues values = new ContentValues();
		values.put("pic_seq", seq);
		values.put("pic_image", bitmapToBytes(image));
		getWritableDatabase().insert(TABLE_CUSTOM_PIC, null, values);
	}

	/**
	 * 更新自定義圖片
	 * A null bitmap leaves its column as it is.
	 */
	public void updateCustomPic(String where, Bitmap image, Bitmap image2) {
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
	public void deleteCustomPic(String where) {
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
