/*
 * Holds, as static state, the player's card choices, the unlock flags and the label and art
 * tables, and draws card bitmaps from them. Every face goes through drawFace, which layers a frame
 * from gCardStyle, a canvas from gCardCanvas inset by a fourteenth of the width, the type picture
 * in the middle half, and two corner plates from gCardNum carrying the rank text and a suit shape
 * built by suitPath. Backs go through drawBack. Both take their picture from typePicture, which
 * uses gCustomFileBitmap for types past the 24 built-in pictures. Custom pictures are read as
 * blobs from preferenceSetupCustomPic through dbPreferenceAdapter, and each art lookup decodes a
 * fresh bitmap from resources, with an out-of-range index falling back to entry 0.
 */
package studio.norvavel.iPokerTenHalf.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.util.Locale;

import studio.norvavel.iPokerTenHalf.free.R;
import studio.norvavel.iPokerTenHalf.free.dbPreferenceAdapter;

/**
 * 撲克牌: the user's card choices, the unlock flags, the chooser labels, the art tables and the
 * drawing of card faces, backs and chooser samples. A face is composed of the style (frame), the
 * front canvas, the card type (picture in the middle) and the number style (corner plates), with
 * the rank and the suit drawn on the plates. Suits: 0 club, 1 diamond, 2 heart, 3 spade; ranks
 * 0 (A) to 12 (K).
 */
public class PokerCard {

	// 一個dp的像素 (mainProgram sets it)
	public static float px = 1;

	// 使用者的選擇 (0 = 隨機, n = 第 n-1 種)
	public static int gUserChooseCardType = 0;
	public static int gUserChooseCardStyle = 0;
	public static int gUserChooseCardNum = 0;
	public static int gUserChooseFrontCanvas = 0;
	// 目前使用中的 (牌型 24 以上為自訂圖片)
	public static int gUserCardType = 0;
	public static int gUserCardStyle = 0;
	public static int gUserCardNum = 0;
	public static int gUserFrontCanvas = 0;

	// 高畫質
	public static boolean gCardHighResolutionFlag = false;
	// 自訂圖片 (preferenceSetupCustomPic.pic_seq)、正面圖、背面圖
	public static int gCustomFileSeq = 0;
	/**
	 * Returned by typePicture for any type of 24 or more; while it is null, such a type draws
	 * gCard entry 0 instead.
	 */
	public static Bitmap gCustomFileBitmap = null;
	public static Bitmap gCardBackgroundBitmap = null;

	// 每張牌的特效 (13 * 花色 + 點數), 0 = 無特效
	public static int[] gUserChooseCardEffect = new int[52];

	// 解鎖旗標 [0]: 1 = 已解鎖, 0 = 未解鎖
	public static int[] gCardTypeNewYearFlag = {0};
	/**
	 * Each flag is a one-element int array, so code holding the array reference reads and writes
	 * the current value in place rather than a copy.
	 */
	public static int[] gCardTypeSeaFlag = {1};
	public static int[] gCardTypeSnowFlag = {1};
	public static int[] gCardTypeEarthFlag = {0};
	public static int[] gCardTypeGalaxyFlag = {0};
	public static int[] gCardTypeFlowerFlag = {0};
	public static int[] gCardTypeSunflowerFlag = {0};
	public static int[] gCardTypeDandelionFlag = {0};
	public static int[] gCardTypeWaterdropletFlag = {0};
	public static int[] gCardTypeNightFlag = {0};
	public static int[] gCardTypeLight1Flag = {0};
	public static int[] gCardTypeLight2Flag = {0};
	public static int[] gCardTypeTaipei101Flag = {0};
	public static int[] gCardTypeTowerFlag = {0};
	public static int[] gCardTypeBalloonFlag = {0};
	public static int[] gCardTypeHotBalloonFlag = {0};
	public static int[] gCardTypeBeachWaveFlag = {0};
	public static int[] gCardTypeDubai01Flag = {0};
	public static int[] gCardTypeDubai02Flag = {0};
	public static int[] gCardTypeDubai03Flag = {0};
	public static int[] gCardTypeCustomFlag = {0};

	public static int[] gCardStyleFireFlag = {0};
	public static int[] gCardStyleSnowFlag = {0};
	public static int[] gCardStyleMarbleFlag = {1};
	public static int[] gCardStylePaperFlag = {0};
	public static int[] gCardStyleMetalFlag = {0};
	public static int[] gCardStyleBigFlatFlag = {1};
	public static int[] gCardStyleLightFlag = {0};
	public static int[] gCardStyleBigLightFlag = {1};
	public static int[] gCardStyleBubbleFlag = {0};
	public static int[] gCardStyleInlayFlag = {0};
	public static int[] gCardStyleBeauty1Flag = {0};
	public static int[] gCardStyleBeauty2Flag = {0};
	public static int[] gCardStyleBeautyBig1Flag = {0};
	public static int[] gCardStyleBeautyBig2Flag = {0};
	public static int[] gCardStyleSmallInlayFlag = {0};
	public static int[] gCardStyleSmallLightFlag = {0};
	public static int[] gCardStyleOriginalFlag = {1};	// 無資料庫欄位, 永遠解鎖

	public static int[] gCardNumBlackRedFlag = {1};	// 無資料庫欄位, 永遠解鎖
	public static int[] gCardNumBlackRedLightFlag = {0};
	public static int[] gCardNumBluePinkLightFlag = {1};
	public static int[] gCardNumBlueRedLightFlag = {0};
	public static int[] gCardNumBluePinkRomanFlag = {0};
	public static int[] gCardNumBluePinkCandyFlag = {0};
	public static int[] gCardNumBluePinkSugarFlag = {0};
	public static int[] gCardNumBluePinkBitmapFlag = {0};
	public static int[] gCardNumWhiteFlag = {1};
	public static int[] gCardNumBlackFlag = {0};
	public static int[] gCardNumBlueLightFlag = {0};
	public static int[] gCardNumPinkLightFlag = {0};
	public static int[] gCardNumRedLightFlag = {0};
	public static int[] gCardNumGreenLightFlag = {0};
	public static int[] gCardNumBlackYellowLightFlag = {0};
	public static int[] gCardNumBlackCyanLightFlag = {0};
	public static int[] gCardNumBlackGreenLightFlag = {0};
	public static int[] gCardNumBlueLightRomanFlag = {0};
	public static int[] gCardNumPinkLightRomanFlag = {0};
	public static int[] gCardNumBlueLightCandyFlag = {0};
	public static int[] gCardNumPinkLightCandyFlag = {0};
	public static int[] gCardNumBlueLightBitmapFlag = {0};
	public static int[] gCardNumPinkLightBitmapFlag = {0};
	public static int[] gCardNumBlueLightSugarFlag = {0};
	public static int[] gCardNumPinkLightSugarFlag = {0};

	// 選單文字 (index = 選擇值, 0 = 隨機)
	public static final int[] gUserChooseCardTypeStr = {
			R.string.menu_card_type_rand, R.string.menu_card_type_yellow, R.string.menu_card_type_blue,
			R.string.menu_card_type_pink, R.string.menu_card_type_original, R.string.menu_card_type_chinese_new_year,
			R.string.menu_card_type_sea, R.string.menu_card_type_snow, R.string.menu_card_type_earth,
			R.string.menu_card_type_galaxy, R.string.menu_card_type_flower, R.string.menu_card_type_sunflower,
			R.string.menu_card_type_dandelion, R.string.menu_card_type_waterdroplet, R.string.menu_card_type_night,
			R.string.menu_card_type_light1, R.string.menu_card_type_light2, R.string.menu_card_type_taipei101,
			R.string.menu_card_type_tower, R.string.menu_card_type_balloon, R.string.menu_card_type_hot_balloon,
			R.string.menu_card_type_beach_wave, R.string.menu_card_type_dubai01, R.string.menu_card_type_dubai02,
			R.string.menu_card_type_dubai03, R.string.menu_card_type_custom };
	/**
	 * Labels include the random entry at index 0, so each label table is one longer than its art
	 * table: 20 style labels for 19 frames, 26 number labels for 25 plates, 3 canvas labels for 2
	 * canvases, and 26 type labels for 24 pictures plus the custom entry.
	 */
	public static final int[] gUserChooseCardStyleStr = {
			R.string.menu_card_type_rand, R.string.menu_card_style_flat, R.string.menu_card_style_stereoscopic,
			R.string.menu_card_style_fire, R.string.menu_card_style_snow, R.string.menu_card_style_marble,
			R.string.menu_card_style_paper, R.string.menu_card_style_metal, R.string.menu_card_style_big_flat,
			R.string.menu_card_style_light, R.string.menu_card_style_big_light, R.string.menu_card_style_bubble,
			R.string.menu_card_style_inlay, R.string.menu_card_style_beauty1, R.string.menu_card_style_beauty2,
			R.string.menu_card_style_beauty_big1, R.string.menu_card_style_beauty_big2,
			R.string.menu_card_style_small_inlay, R.string.menu_card_style_small_light,
			R.string.menu_card_style_original };
	public static final int[] gUserChooseCardNumStr = {
			R.string.menu_card_type_rand, R.string.menu_card_num_black_red, R.string.menu_card_num_black_red_light,
			R.string.menu_card_num_blue_pink_light, R.string.menu_card_num_blue_red_light,
			R.string.menu_card_num_blue_pink_roman, R.string.menu_card_num_blue_pink_canday,
			R.string.menu_card_num_blue_pink_sugar, R.string.menu_card_num_blue_pink_bitmap,
			R.string.menu_card_num_white, R.string.menu_card_num_black, R.string.menu_card_num_blue_light,
			R.string.menu_card_num_pink_light, R.string.menu_card_num_red_light, R.string.menu_card_num_green_light,
			R.string.menu_card_num_black_yellow_light, R.string.menu_card_num_black_cyan_light,
			R.string.menu_card_num_black_green_light, R.string.menu_card_num_blue_light_roman,
			R.string.menu_card_num_pink_light_roman, R.string.menu_card_num_blue_light_candy,
			R.string.menu_card_num_pink_light_candy, R.string.menu_card_num_blue_light_bitmap,
			R.string.menu_card_num_pink_light_bitmap, R.string.menu_card_num_blue_light_sugar,
			R.string.menu_card_num_pink_light_sugar };
	public static final int[] gUserChooseFrontCanvasStr = {
			R.string.menu_card_type_rand, R.string.poker_card_front_canvas_light, R.string.poker_card_front_canvas_dark };

	// 牌型圖 0-23 (24 以上為自訂圖片)
	public static final int[] gCard = {
			R.drawable.card_type_00, R.drawable.card_type_01, R.drawable.card_type_02, R.drawable.card_type_03,
			R.drawable.card_type_04, R.drawable.card_type_05, R.drawable.card_type_06, R.drawable.card_type_07,
			R.drawable.card_type_08, R.drawable.card_type_09, R.drawable.card_type_10, R.drawable.card_type_11,
			R.drawable.card_type_12, R.drawable.card_type_13, R.drawable.card_type_14, R.drawable.card_type_15,
			R.drawable.card_type_16, R.drawable.card_type_17, R.drawable.card_type_18, R.drawable.card_type_19,
			R.drawable.card_type_20, R.drawable.card_type_21, R.drawable.card_type_22, R.drawable.card_type_23 };
	// 花色 (牌框) 0-18
	public static final int[] gCardStyle = {
			R.drawable.card_style_00, R.drawable.card_style_01, R.drawable.card_style_02, R.drawable.card_style_03,
			R.drawable.card_style_04, R.drawable.card_style_05, R.drawable.card_style_06, R.drawable.card_style_07,
			R.drawable.card_style_08, R.drawable.card_style_09, R.drawable.card_style_10, R.drawable.card_style_11,
			R.drawable.card_style_12, R.drawable.card_style_13, R.drawable.card_style_14, R.drawable.card_style_15,
			R.drawable.card_style_16, R.drawable.card_style_17, R.drawable.card_style_18 };
	// 號碼底板 0-24
	public static final int[] gCardNum = {
			R.drawable.card_num_00, R.drawable.card_num_01, R.drawable.card_num_02, R.drawable.card_num_03,
			R.drawable.card_num_04, R.drawable.card_num_05, R.drawable.card_num_06, R.drawable.card_num_07,
			R.drawable.card_num_08, R.drawable.card_num_09, R.drawable.card_num_10, R.drawable.card_num_11,
			R.drawable.card_num_12, R.drawable.card_num_13, R.drawable.card_num_14, R.drawable.card_num_15,
			R.drawable.card_num_16, R.drawable.card_num_17, R.drawable.card_num_18, R.drawable.card_num_19,
			R.drawable.card_num_20, R.drawable.card_num_21, R.drawable.card_num_22, R.drawable.card_num_23,
			R.drawable.card_num_24 };
	// 正面底圖 0-1
	private static final int[] gCardCanvas = { R.drawable.card_canvas_00, R.drawable.card_canvas_01 };

	// 特效圖 (assets), [0] = 無特效; 對齊 0 CENTER_CROP, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END
	public static final String[] gCardEffect = new String[113];
	public static final int[] gCardEffectAlign = new int[113];
	static {
		gCardEffect[0] = "";
		gCardEffectAlign[0] = 2;
		for (int i = 1; i < gCardEffect.length; i++) {
			// Locale.US keeps the zero-padded digits ASCII on devices whose default locale uses
			// other numerals, so the path matches the asset names.
			gCardEffect[i] = String.format(Locale.US, "card_effect/effect_%03d.png", i);
			gCardEffectAlign[i] = i % 4;
		}
	}

	/**
	 * Indexed by rank 0 to 12; drawFace maps a rank outside that range to A.
	 */
	private static final String[] gRankText = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

	/**
	 * 牌面: type 0-23 from gCard; a type from 24 up draws gCustomFileBitmap.
	 */
	public static Bitmap getPokerCardBitmap(int pType, int pStyle, int pNum, int pCanvas, int pSuit, int pRank, Context pContext) {
		// Draws at cardWidth(), so the result is 150×200 or 240×320 depending on
		// gCardHighResolutionFlag.
		return drawFace(typePicture(pType, pContext), pStyle, pNum, pCanvas, pSuit, pRank, cardWidth(), pContext);
	}

	/**
	 * 自訂圖片牌面: pCustomBitmap is the picture; pCustomBitmap2 (the back picture) is not drawn on a face.
	 */
	public static Bitmap getPokerCardBitmap(Bitmap pCustomBitmap, Bitmap pCustomBitmap2, int pStyle, int pNum, int pCanvas, int pSuit, int pRank, Context pContext) {
		// A null custom picture falls back to built-in type 0, so a missing custom file still
		// yields a full face.
		Bitmap picture = (pCustomBitmap != null) ? pCustomBitmap : typePicture(0, pContext);
		return drawFace(picture, pStyle, pNum, pCanvas, pSuit, pRank, cardWidth(), pContext);
	}

	/**
	 * 牌背: the type's picture inside a white frame.
	 */
	public static Bitmap getPokerCardBackgroundBitmap(Context pContext, int pType) {
		// Same size rule as the faces; the picture fills the card inside a white border of
		// width/14 pixels (10 at width 150, 17 at width 240).
		return drawBack(typePicture(pType, pContext), cardWidth());
	}

	/**
	 * 選單範例: mode 1 (type) shows the back and the ace of spades; mode 2 (style), 3 (canvas) and 4
	 * (number) show the ace of spades and the king of hearts.
	 */
	public static Drawable getPokerCardSampleDrawable(int pType, int pStyle, int pNum, int pCanvas, int pMode, Context pContext) {
		// Both cards are rendered at the fixed width 150, whatever the resolution flag, and then
		// scaled down into the sample. Suit 3 rank 0 is the ace of spades and suit 2 rank 12 the
		// king of hearts.
		Bitmap picture = typePicture(pType, pContext);
		Bitmap left = (pMode == 1) ? drawBack(picture, 150) : drawFace(picture, pStyle, pNum, pCanvas, 3, 0, 150, pContext);
		Bitmap right = (pMode == 1) ? drawFace(picture, pStyle, pNum, pCanvas, 3, 0, 150, pContext)
				: drawFace(picture, pStyle, pNum, pCanvas, 2, 12, 150, pContext);
		// The sample is 56 dp high, with a 3:4 card width and a gap of a twelfth of the height.
		// With px = 2 that gives h 112, w 84 and gap 9, so the drawable is 177×112. Math.max keeps
		// the sizes positive when px is tiny, since createBitmap rejects a zero size.
		int h = Math.max(1, (int) (56 * px));
		int w = h * 3 / 4;
		int gap = Math.max(1, h / 12);
		Bitmap sample = Bitmap.createBitmap(w * 2 + gap, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(sample);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		c.drawBitmap(left, null, new RectF(0, 0, w, h), p);
		c.drawBitmap(right, null, new RectF(w + gap, 0, w * 2 + gap, h), p);
		return new BitmapDrawable(pContext.getResources(), sample);
	}

	/**
	 * 解析度範例: the ace of spades at the resolution of gCardHighResolutionFlag.
	 */
	public static Bitmap getPokerCardResolutionSampleDrawable(int pType, int pStyle, int pNum, int pCanvas, Context pContext) {
		// Suit 3 rank 0 is the ace of spades. Its size follows cardWidth(), which is what makes it
		// show the chosen resolution.
		return getPokerCardBitmap(pType, pStyle, pNum, pCanvas, 3, 0, pContext);
	}

	// 自訂圖片正面 (pic_image)
	public static Bitmap getPokerCustomPicBitmap(Context pContext, String pDb, int pVersion, int pSeq) {
		return convertDbBlobToBitmap(pContext, pDb, pVersion, pSeq, "pic_image");
	}

	// 自訂圖片背面 (pic_image2), null when none
	public static Bitmap getPokerCustomPicBackBitmap(Context pContext, String pDb, int pVersion, int pSeq) {
		return convertDbBlobToBitmap(pContext, pDb, pVersion, pSeq, "pic_image2");
	}

	/**
	 * 自訂圖片清單圖示: the front alone, or front and back side by side (the back scaled to the
	 * front's size). Null when the front cannot be decoded.
	 */
	public static Bitmap getPokerCustomPicBitmap(byte[] pImage, byte[] pImage2) {
		// Either array may be null, and decodeBytes then yields null.
		Bitmap front = decodeBytes(pImage);
		Bitmap back = decodeBytes(pImage2);
		// With no back the front is returned alone; with no front the result is null, whatever the
		// back is.
		if (front == null || back == null) return front;
		// The gap is a sixth of the front width (at least 1). A 120×160 front gives a gap of 20
		// and a 260×160 result, and the back is stretched into the front's box even when its own
		// size differs.
		int w = front.getWidth(), h = front.getHeight(), gap = Math.max(1, w / 6);
		Bitmap both = Bitmap.createBitmap(w * 2 + gap, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(both);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		c.drawBitmap(front, 0, 0, p);
		c.drawBitmap(back, null, new RectF(w + gap, 0, w * 2 + gap, h), p);
		return both;
	}

	/**
	 * The picture in column pColumn of the preferenceSetupCustomPic row whose pic_seq is pSeq
	 * (pDb: database name). Null when there is no such row or no picture.
	 */
	public static Bitmap convertDbBlobToBitmap(Context pContext, String pDb, int pVersion, int pSeq, String pColumn) {
		byte[] image = null;
		// A helper is opened for each call and closed before returning, so the blob is copied out
		// of the cursor first. pVersion goes to SQLiteOpenHelper, which runs onUpgrade (creating
		// any missing tables) when it exceeds the stored version.
		dbPreferenceAdapter db = new dbPreferenceAdapter(pContext, pDb, null, pVersion);
		// The sequence is bound as a ? argument. Only the first matching row is read, even if
		// several rows share the same pic_seq.
		Cursor cur = db.getWritableDatabase().query("preferenceSetupCustomPic", new String[] { pColumn },
				"pic_seq = ?", new String[] { String.valueOf(pSeq) }, null, null, null);
		if (cur.moveToFirst()) {
			image = cur.getBlob(0);
		}
		cur.close();
		db.close();
		return decodeBytes(image);
	}

	// 牌寬 (像素): 高畫質 240, 一般 150; 牌高 = 寬 * 4 / 3
	private static int cardWidth() {
		// The height follows as width * 4 / 3: 200 for 150 and 320 for 240.
		return gCardHighResolutionFlag ? 240 : 150;
	}

	private static Bitmap decodeBytes(byte[] pBytes) {
		// BitmapFactory returns null for bytes it cannot decode, so callers see null both for
		// missing data and for unreadable data.
		return (pBytes == null) ? null : BitmapFactory.decodeByteArray(pBytes, 0, pBytes.length);
	}

	private static Bitmap piece(int[] pTable, int pIndex, Context pContext) {
		// An index outside the table falls back to entry 0, so style 19 or -1 draws card_style_00.
		// Each call decodes a new bitmap from resources; nothing is cached.
		int i = (pIndex >= 0 && pIndex < pTable.length) ? pIndex : 0;
		return BitmapFactory.decodeResource(pContext.getResources(), pTable[i]);
	}

	// 牌型圖: 0-23 from gCard, 24 up the custom picture (type 0 when there is none)
	private static Bitmap typePicture(int pType, Context pContext) {
		// With no custom bitmap loaded, a type of 24 or more reaches piece() out of range and so
		// draws gCard entry 0.
		if (pType >= gCard.length && gCustomFileBitmap != null) return gCustomFileBitmap;
		return piece(gCard, pType, pContext);
	}

	private static Bitmap drawBack(Bitmap pPicture, int pWidth) {
		// The border b uses integer division: 150/14 = 10, so the picture fills 10..140 across and
		// 10..190 down.
		int w = pWidth, h = pWidth * 4 / 3, b = w / 14;
		Bitmap back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(back);
		c.drawColor(Color.WHITE);
		c.drawBitmap(pPicture, null, new RectF(b, b, w - b, h - b), new Paint(Paint.FILTER_BITMAP_FLAG));
		return back;
	}

	private static Bitmap drawFace(Bitmap pPicture, int pStyle, int pNum, int pCanvas, int pSuit, int pRank, int pWidth, Context pContext) {
		int w = pWidth, h = pWidth * 4 / 3;
		// The inset here is a float (150/14 ≈ 10.71), unlike drawBack's integer one. Layers are
		// painted in order, so later ones cover earlier ones: frame, canvas, picture, then plates.
		float b = w / 14f;
		Bitmap face = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(face);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// 牌框 (花色), 底圖, 中間的牌型圖
		c.drawBitmap(piece(gCardStyle, pStyle, pContext), null, new RectF(0, 0, w, h), p);
		c.drawBitmap(piece(gCardCanvas, pCanvas, pContext), null, new RectF(b, b, w - b, h - b), p);
		// The type picture is stretched into the middle half in each direction; for a 150×200 card
		// that is 37.5..112.5 across by 50..150 down.
		c.drawBitmap(pPicture, null, new RectF(w * 0.25f, h * 0.25f, w * 0.75f, h * 0.75f), p);
		// 左上與右下 (旋轉180度) 的號碼底板、點數與花色
		Bitmap plate = piece(gCardNum, pNum, pContext);
		// Diamonds and hearts are red; clubs, spades and any other suit value are near-black.
		int color = (pSuit == 1 || pSuit == 2) ? Color.rgb(211, 47, 47) : Color.rgb(17, 17, 17);
		// Plates are 30% of the width with a 3:4 shape, set in from the border by width/40. At
		// width 150 the plate is 45×60 and sits at (14.46, 14.46).
		float pw = w * 0.3f, ph = pw * 4 / 3, x = b + w / 40f, y = b + w / 40f;
		// An out-of-range rank prints A rather than failing.
		String rank = gRankText[(pRank >= 0 && pRank < 13) ? pRank : 0];
		for (int corner = 0; corner < 2; corner++) {
			c.save();
			// Rotating the whole canvas 180° about its centre puts the same drawing at the
			// bottom-right, upside down. save/restore keeps the rotation from carrying past this
			// pass.
			if (corner == 1) c.rotate(180, w / 2f, h / 2f);
			c.drawBitmap(plate, null, new RectF(x, y, x + pw, y + ph), p);
			// Text settings are reapplied on every pass because outlined() changes the paint's
			// style, colour and stroke.
			p.setTypeface(Typeface.DEFAULT_BOLD);
			p.setTextAlign(Paint.Align.CENTER);
			// The two-character rank 10 gets a smaller size: 24 instead of 28.8 on a 60-pixel
			// plate.
			p.setTextSize(ph * (rank.length() > 1 ? 0.4f : 0.48f));
			outlined(c, p, color, null, rank, x + pw / 2, y + ph * 0.47f);
			// The suit shape sits below the rank, centred at 74% of the plate height, with a size
			// of 48% of the plate width (21.6 at width 150). The paint still holds the rank's text
			// size, so the suit's outline is as thick as the rank's.
			outlined(c, p, color, suitPath(pSuit, x + pw / 2, y + ph * 0.74f, pw * 0.48f), null, 0, 0);
			c.restore();
		}
		return face;
	}

	// 白邊的文字或圖形
	private static void outlined(Canvas c, Paint p, int pColor, Path pPath, String pText, float pX, float pY) {
		// The white stroke is drawn first and the fill over it, so only the outer half of the
		// stroke shows, as a rim. Its width scales with the text size: 28.8 × 0.14 + 1 ≈ 5 pixels.
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(p.getTextSize() * 0.14f + 1);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setColor(Color.WHITE);
		// A non-null path wins: text is drawn only when pPath is null, and pX and pY are ignored
		// for a path.
		if (pPath != null) c.drawPath(pPath, p); else c.drawText(pText, pX, pY, p);
		p.setStyle(Paint.Style.FILL);
		p.setColor(pColor);
		if (pPath != null) c.drawPath(pPath, p); else c.drawText(pText, pX, pY, p);
	}

	// 花色圖形 (s = 大小): 0 梅花, 1 方塊, 2 紅心, 3 黑桃; all parts clockwise so they fill as one
	private static Path suitPath(int pSuit, float cx, float cy, float s) {
		Path path = new Path();
		// WINDING makes the overlapping circles and triangles fill as one shape instead of leaving
		// holes where they cross.
		path.setFillType(Path.FillType.WINDING);
		switch (pSuit) {
			// Club: three leaf circles, a small circle filling the middle, and a stem triangle
			// running from the centre down to half the size below it.
			case 0:
				path.addCircle(cx, cy - s * 0.24f, s * 0.2f, Path.Direction.CW);
				path.addCircle(cx - s * 0.23f, cy + s * 0.06f, s * 0.2f, Path.Direction.CW);
				path.addCircle(cx + s * 0.23f, cy + s * 0.06f, s * 0.2f, Path.Direction.CW);
				path.addCircle(cx, cy, s * 0.12f, Path.Direction.CW);
				triangle(path, cx, cy, cx + s * 0.15f, cy + s * 0.5f, cx - s * 0.15f, cy + s * 0.5f);
				break;
			// Diamond: a closed rhombus s tall and 0.76 s wide.
			case 1:
				path.moveTo(cx, cy - s * 0.5f);
				path.lineTo(cx + s * 0.38f, cy);
				path.lineTo(cx, cy + s * 0.5f);
				path.lineTo(cx - s * 0.38f, cy);
				path.close();
				break;
			// Heart: two top lobes with a triangle under them pointing down to 0.45 s below the
			// centre.
			case 2:
				path.addCircle(cx - s * 0.22f, cy - s * 0.17f, s * 0.25f, Path.Direction.CW);
				path.addCircle(cx + s * 0.22f, cy - s * 0.17f, s * 0.25f, Path.Direction.CW);
				triangle(path, cx - s * 0.46f, cy - s * 0.07f, cx + s * 0.46f, cy - s * 0.07f, cx, cy + s * 0.45f);
				break;
			// Spade, which is also drawn for any suit value outside 0 to 2: an upward triangle,
			// two lower lobes and a stem triangle.
			default:
				path.addCircle(cx - s * 0.22f, cy + s * 0.1f, s * 0.25f, Path.Direction.CW);
				path.addCircle(cx + s * 0.22f, cy + s * 0.1f, s * 0.25f, Path.Direction.CW);
				triangle(path, cx, cy - s * 0.48f, cx + s * 0.46f, cy + s * 0.02f, cx - s * 0.46f, cy + s * 0.02f);
				triangle(path, cx, cy + s * 0.1f, cx + s * 0.15f, cy + s * 0.5f, cx - s * 0.15f, cy + s * 0.5f);
				break;
		}
		return path;
	}

	/**
	 * Adds one closed triangular subpath; close() draws the edge back to the first point.
	 */
	private static void triangle(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
	}
}
