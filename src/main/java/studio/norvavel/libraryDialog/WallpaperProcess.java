/*
 * Builds a window background from two layers, a tiled picture for the chosen style with a colour
 * mask on top, and offers a dialog to change the style, mask opacity and mask colour. Choices
 * travel through shared state: pAlpha[0] and pMarkColor[0] are rewritten in place, and the style
 * goes into the static gBackgroundTypeReturnValue. Each change in the dialog rebuilds the
 * background at once and then calls a named public no-argument activity method through reflection.
 * Choosing the custom style closes the dialog and hands over to another activity method to pick
 * the picture.
 */
package studio.norvavel.libraryDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import studio.norvavel.library.home.R;

/**
 * 背景(桌布)處理: 背景樣式 1~16 為內建圖片 (lib_bg_1 ~ lib_bg_16, 平鋪), 17 為使用者自訂圖片
 * (gBackgroundCustomDrawable)。圖片上方再蓋一層遮色 (遮色顏色 gBackgroundAlphaMarkColor[0], 透明度
 * gBackgroundAlpha[0], 0~255)。
 */
public class WallpaperProcess {

	/** 最後選定的背景樣式; 呼叫端由此取回對話框內的選擇 */
	public static int gBackgroundTypeReturnValue = 1;
	/** 自訂背景圖片 (樣式 17); null 時樣式 17 以樣式 1 的圖片代替 */
	public static Drawable gBackgroundCustomDrawable = null;

	//自訂背景樣式
	private static final int BACKGROUND_CUSTOM = 17;
	//預設: 自訂背景時呼叫的 activity 方法
	private static final String CUSTOM_PROCESS_METHOD = "backgroundCustomProcess";

	//內建背景圖片, 索引 0 為樣式 1
	private static final int[] BACKGROUND_PICTURES = {
		R.drawable.lib_bg_1, R.drawable.lib_bg_2, R.drawable.lib_bg_3, R.drawable.lib_bg_4,
		R.drawable.lib_bg_5, R.drawable.lib_bg_6, R.drawable.lib_bg_7, R.drawable.lib_bg_8,
		R.drawable.lib_bg_9, R.drawable.lib_bg_10, R.drawable.lib_bg_11, R.drawable.lib_bg_12,
		R.drawable.lib_bg_13, R.drawable.lib_bg_14, R.drawable.lib_bg_15, R.drawable.lib_bg_16
	};

	//遮色顏色, 索引即 markColor[0] 的值: 0 黑, 1 白, 2 藍, 3 綠, 4 紅 (名稱見 lib_background_mark_colors)
	private static final int[] MARK_COLORS = {
		0xFF000000, 0xFFFFFFFF, 0xFF1A237E, 0xFF1B5E20, 0xFF7F0000
	};

	/**
	 * 更換 pLayout 的背景: 樣式 pType 的圖片, 上蓋 pMarkColor[0] 顏色、pAlpha[0] 透明度的遮色。
	 * 背景每次都重建, 所以 pForceRefresh 為 true 或 false 結果相同; 最後一個參數不使用。
	 */
	public static void changeBackgroundType(Activity pActivity, ViewGroup pLayout, int pType, int[] pAlpha,
			int[] pMarkColor, boolean pForceRefresh, boolean pUnused) {
		// Without an activity or layout it returns silently and the current background stays.
		if (pActivity == null || pLayout == null) {
			return;
		}
		Drawable picture = getBackgroundPicture(pActivity.getResources(), pType);
		// The mask's alpha is pAlpha[0] clamped to 0..255, so 0 leaves the picture unchanged and
		// 255 covers it with solid colour.
		Drawable mark = new ColorDrawable(getMarkColor(pAlpha, pMarkColor));
		// The mask is the second layer, so it is drawn over the picture.
		pLayout.setBackground(new LayerDrawable(new Drawable[] { picture, mark }));
	}

	/**
	 * 背景設定對話框: 選樣式、遮色透明度與遮色顏色, 每次變更立即套用到 pLayout, 並呼叫 activity 的
	 * public 方法 pCallback (無參數, 例如 "showTitle")。選樣式 17 (自訂) 時套用目前的自訂圖片 (尚無時以樣式 1
	 * 的圖片代替), 關閉對話框並呼叫 activity 的 public 方法 pCustomCallback (null 時為
	 * backgroundCustomProcess) 以選取新圖片。
	 * pAlpha / pMarkColor 的第 0 格直接被改寫, 選定樣式存於 gBackgroundTypeReturnValue。
	 */
	public static void openBackgroundDialog(final Activity pActivity, Context pContext, int pType,
			final int[] pMarkColor, final int[] pAlpha, final ViewGroup pLayout, final int pSoundEnable,
			final SoundPool pSoundPool, final HashMap<Integer, Integer> pSoundPoolMap, final String pCallback,
			final String pCustomCallback) {
		// Seeded with the incoming style, so the current style is already outlined when the dialog
		// opens.
		gBackgroundTypeReturnValue = pType;
		final Resources res = pContext.getResources();
		final float dp = res.getDisplayMetrics().density;

		LinearLayout root = new LinearLayout(pContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));

		// A one-slot array lets the click listeners made below reach the dialog, which is only
		// created after them. The dialog is in place before show(), so it is set by the time a
		// click can happen.
		final AlertDialog[] dialog = new AlertDialog[1];

		//樣式 1~16: 4 x 4 格
		final TextView[] typeCells = new TextView[BACKGROUND_PICTURES.length + 1];
		LinearLayout row = null;
		for (int t = 1; t <= BACKGROUND_PICTURES.length; t++) {
			// True for t = 1, 5, 9 and 13, which starts a new row each time and gives four rows of
			// four cells.
			if ((t - 1) % 4 == 0) {
				row = new LinearLayout(pContext);
				row.setOrientation(LinearLayout.HORIZONTAL);
				root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			TextView cell = newCell(pContext, "" + t);
			cell.setTag("lib_bg_type_" + t);
			// Width 0 with weight 1 splits each row into four equal cells.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * dp), 1f);
			lp.setMargins((int) (3 * dp), (int) (3 * dp), (int) (3 * dp), (int) (3 * dp));
			row.addView(cell, lp);
			typeCells[t - 1] = cell;
		}
		//樣式 17: 自訂圖片
		TextView customCell = newCell(pContext, res.getString(R.string.lib_background_custom));
		customCell.setTag("lib_bg_type_" + BACKGROUND_CUSTOM);
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp));
		clp.setMargins((int) (3 * dp), (int) (3 * dp), (int) (3 * dp), (int) (3 * dp));
		root.addView(customCell, clp);
		// The custom cell takes the last slot, so slot t holds style t + 1 all the way through,
		// including 16 for style 17.
		typeCells[BACKGROUND_PICTURES.length] = customCell;

		//遮色透明度
		TextView alphaLabel = new TextView(pContext);
		alphaLabel.setText(R.string.lib_background_alpha);
		alphaLabel.setPadding(0, (int) (10 * dp), 0, 0);
		root.addView(alphaLabel);
		final SeekBar alphaBar = new SeekBar(pContext);
		alphaBar.setTag("lib_bg_alpha");
		alphaBar.setMax(255);
		// Clamped so a stored value outside 0..255 cannot start the bar out of range.
		alphaBar.setProgress(clamp(pAlpha[0]));
		root.addView(alphaBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		//遮色顏色
		TextView markLabel = new TextView(pContext);
		markLabel.setText(R.string.lib_background_mark_color);
		markLabel.setPadding(0, (int) (10 * dp), 0, 0);
		root.addView(markLabel);
		final String[] markNames = res.getStringArray(R.array.lib_background_mark_colors);
		final TextView[] markChips = new TextView[MARK_COLORS.length];
		LinearLayout markRow = new LinearLayout(pContext);
		markRow.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(markRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < MARK_COLORS.length; i++) {
			TextView chip = new TextView(pContext);
			chip.setTag("lib_bg_mark_" + i);
			// Falls back to the index as text when the string array has fewer names than there are
			// colours.
			chip.setContentDescription(i < markNames.length ? markNames[i] : "" + i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (36 * dp), 1f);
			lp.setMargins((int) (4 * dp), (int) (4 * dp), (int) (4 * dp), (int) (4 * dp));
			markRow.addView(chip, lp);
			markChips[i] = chip;
		}

		// Redraws the selection state of all cells and chips from the current values. Each run
		// rebuilds the cell pictures, decoding the style bitmaps again.
		final Runnable refreshMarks = new Runnable() {
			@Override
			public void run() {
				for (int t = 0; t < typeCells.length; t++) {
					typeCells[t].setBackground(cellBackground(res, t + 1, gBackgroundTypeReturnValue == t + 1, dp));
				}
				for (int i = 0; i < markChips.length; i++) {
					GradientDrawable g = new GradientDrawable();
					g.setColor(MARK_COLORS[i]);
					g.setCornerRadius(4 * dp);
					// The selected chip gets a 3dp red border and the others a 1dp grey one, e.g.
					// pMarkColor[0] == 2 outlines the third chip.
					g.setStroke((int) ((pMarkColor[0] == i ? 3 : 1) * dp), pMarkColor[0] == i ? Color.RED : Color.GRAY);
					markChips[i].setBackground(g);
				}
			}
		};
		//套用背景後通知 activity
		final Runnable apply = new Runnable() {
			@Override
			public void run() {
				// Reads the static style and the shared arrays, so it always applies the latest
				// choice whichever control changed.
				changeBackgroundType(pActivity, pLayout, gBackgroundTypeReturnValue, pAlpha, pMarkColor, true, false);
				invokeActivityMethod(pActivity, pCallback);
			}
		};
		// Runs once before any listener exists, so the opening state already shows its marks.
		refreshMarks.run();

		for (int t = 0; t < typeCells.length; t++) {
			final int type = t + 1;
			typeCells[t].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playSound(pSoundEnable, pSoundPool, pSoundPoolMap);
					gBackgroundTypeReturnValue = type;
					if (type == BACKGROUND_CUSTOM) {
						//先套用 (尚無自訂圖片時顯示樣式 1 的圖片), 再由 activity 選取新圖片
						apply.run();
						if (dialog[0] != null) {
							dialog[0].dismiss();
						}
						// With no method name given it falls back to backgroundCustomProcess. The
						// return skips the refresh below for the custom style.
						invokeActivityMethod(pActivity, pCustomCallback == null ? CUSTOM_PROCESS_METHOD : pCustomCallback);
						return;
					}
					// Marks are refreshed before apply, so the chosen cell is already outlined
					// even if the activity callback throws.
					refreshMarks.run();
					apply.run();
				}
			});
		}
		for (int i = 0; i < markChips.length; i++) {
			final int mark = i;
			markChips[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playSound(pSoundEnable, pSoundPool, pSoundPoolMap);
					// Written straight into the caller's array, so the caller sees the new colour
					// without any return value.
					pMarkColor[0] = mark;
					refreshMarks.run();
					apply.run();
				}
			});
		}
		// Attached after setProgress, so the initial value does not trigger an apply.
		alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Called on every progress step while dragging, so the background is rebuilt at
				// each step.
				pAlpha[0] = progress;
				apply.run();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The ScrollView keeps the grid and controls reachable when the dialog is taller than the
		// screen.
		ScrollView sv = new ScrollView(pContext);
		sv.addView(root);
		// The close button has no listener of its own. The dialog closes on the press, and every
		// change has already been applied by then.
		dialog[0] = new AlertDialog.Builder(pContext)
				.setTitle(res.getString(R.string.lib_background_title))
				.setView(sv)
				.setPositiveButton(res.getString(R.string.lib_button_close), null)
				.create();
		dialog[0].show();
	}

	//樣式的圖片; 不明樣式用樣式 1
	private static Drawable getBackgroundPicture(Resources pRes, int pType) {
		// The custom picture is used only when one is set. Otherwise type 17 falls through to the
		// built-in pictures and ends up as style 1.
		if (pType == BACKGROUND_CUSTOM && gBackgroundCustomDrawable != null) {
			//同一 Drawable 不可同時當兩個 View 的背景, 所以用其複本
			Drawable.ConstantState cs = gBackgroundCustomDrawable.getConstantState();
			// mutate() gives the copy its own state, so later changes to it do not reach the
			// stored drawable. Without a ConstantState the stored drawable itself is returned.
			return cs != null ? cs.newDrawable(pRes).mutate() : gBackgroundCustomDrawable;
		}
		// Types outside 1..16 use index 0, e.g. 0, or 17 without a custom picture, both give
		// lib_bg_1.
		int index = (pType >= 1 && pType <= BACKGROUND_PICTURES.length) ? pType - 1 : 0;
		Bitmap bitmap = BitmapFactory.decodeResource(pRes, BACKGROUND_PICTURES[index]);
		// decodeResource returns null when the resource cannot be decoded, and a light grey fill
		// stands in for it.
		if (bitmap == null) {
			return new ColorDrawable(Color.LTGRAY);
		}
		BitmapDrawable bd = new BitmapDrawable(pRes, bitmap);
		// REPEAT on both axes tiles the bitmap across the whole layout instead of stretching it.
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return bd;
	}

	//遮色: 顏色索引 markColor[0] 加上透明度 alpha[0]
	private static int getMarkColor(int[] pAlpha, int[] pMarkColor) {
		// A null array or a colour index outside the table falls back to index 0.
		int index = (pMarkColor != null && pMarkColor[0] >= 0 && pMarkColor[0] < MARK_COLORS.length) ? pMarkColor[0] : 0;
		int alpha = pAlpha != null ? clamp(pAlpha[0]) : 0;
		int c = MARK_COLORS[index];
		// Keeps the chosen colour's RGB and replaces its alpha, e.g. alpha[0] of 300 is clamped to
		// 255 and gives a fully opaque mask.
		return Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c));
	}

	private static int clamp(int pAlpha) {
		// Limits the value to 0..255, e.g. -5 gives 0 and 300 gives 255.
		return pAlpha < 0 ? 0 : (pAlpha > 255 ? 255 : pAlpha);
	}

	//對話框內的一格
	private static TextView newCell(Context pContext, String pText) {
		TextView cell = new TextView(pContext);
		cell.setText(pText);
		cell.setGravity(Gravity.CENTER);
		cell.setTextColor(Color.BLACK);
		cell.setClickable(true);
		return cell;
	}

	//格子背景: 樣式圖片加外框, 選定者紅色粗框
	private static Drawable cellBackground(Resources pRes, int pType, boolean pSelected, float dp) {
		// In the dialog an unset custom picture shows as plain light grey, not the style 1 picture
		// that changeBackgroundType would use.
		Drawable picture = (pType == BACKGROUND_CUSTOM && gBackgroundCustomDrawable == null)
				? new ColorDrawable(Color.LTGRAY) : getBackgroundPicture(pRes, pType);
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.TRANSPARENT);
		// The selected cell gets a 3dp red frame and the others a 1dp grey one, drawn over a
		// transparent fill so the picture shows through.
		frame.setStroke((int) ((pSelected ? 3 : 1) * dp), pSelected ? Color.RED : Color.GRAY);
		return new LayerDrawable(new Drawable[] { picture, frame });
	}

	private static void playSound(int pSoundEnable, SoundPool pSoundPool, HashMap<Integer, Integer> pSoundPoolMap) {
		// Plays only when pSoundEnable is 1 and a sound id is stored under key 0. Any null
		// argument keeps it silent.
		if (pSoundEnable == 1 && pSoundPool != null && pSoundPoolMap != null && pSoundPoolMap.get(0) != null) {
			// Full volume on both channels, priority 0, no loop, normal rate.
			pSoundPool.play(pSoundPoolMap.get(0), 1, 1, 0, 0, 1);
		}
	}

	//以反射呼叫 activity 的 public 無參數方法
	private static void invokeActivityMethod(Activity pActivity, String pMethodName) {
		if (pActivity == null || pMethodName == null) {
			return;
		}
		Method m;
		try {
			// getMethod finds only public methods, inherited ones included, here with no
			// parameters. A missing name is skipped silently.
			m = pActivity.getClass().getMethod(pMethodName);
		} catch (NoSuchMethodException e) {
			return;
		}
		try {
			m.invoke(pActivity);
		} catch (IllegalAccessException e) {
			//非 public: 不呼叫
		} catch (InvocationTargetException e) {
			// Unwraps the exception thrown inside the activity method. A runtime exception
			// surfaces unchanged, and anything else is wrapped in a RuntimeException.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new RuntimeException(cause);
		}
	}
}
