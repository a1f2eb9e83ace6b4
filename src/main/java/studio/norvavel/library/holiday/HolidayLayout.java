package studio.norvavel.library.holiday;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import studio.norvavel.library.home.R;

/**
 * 節日裝飾: 聖誕節 (12/24 ~ 12/26) 與農曆新年 (除夕 ~ 初五, 2024 ~ 2030 年) 時, 在畫面右上角
 * 顯示一個小橫幅。橫幅加在視窗的 decor view 上, 換內容 (setContentView) 後仍在; 不攔截觸控。
 */
public class HolidayLayout {

	//農曆正月初一 (國曆), {年, 月, 日}
	private static final int[][] LUNAR_NEW_YEAR = {
		{ 2024, 2, 10 }, { 2025, 1, 29 }, { 2026, 2, 17 }, { 2027, 2, 6 },
		{ 2028, 1, 26 }, { 2029, 2, 13 }, { 2030, 2, 3 }
	};

	private static final int CHRISTMAS = 1;
	private static final int LUNAR_NEW_YEAR_DAYS = 2;

	/**
	 * 若 pYear 年 pMonthDay (月 * 100 + 日, 例: 1225) 是已知節日, 在 pActivity 上顯示裝飾並傳回
	 * 該裝飾 View; 否則傳回 null。pWidth, pHeight 為畫面寬高。
	 */
	public static View showLayout(Activity pActivity, int pYear, int pMonthDay, int pWidth, int pHeight) {
		int holiday = findHoliday(pYear, pMonthDay);
		if (holiday == 0) {
			return null;
		}
		ViewGroup decor = (ViewGroup) pActivity.getWindow().getDecorView();
		for (int i = decor.getChildCount() - 1; i >= 0; i--) {
			if (decor.getChildAt(i) instanceof HolidayBanner) {
				decor.removeViewAt(i);
			}
		}
		String text = pActivity.getString(holiday == CHRISTMAS ? R.string.lib_holiday_christmas : R.string.lib_holiday_lunar_new_year);
		HolidayBanner banner = new HolidayBanner(pActivity, holiday, text);
		int w = Math.max(1, pWidth * 2 / 5);
		int h = Math.max(1, pWidth / 10);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.END);
		lp.topMargin = pHeight / 40;
		lp.rightMargin = pWidth / 40;
		decor.addView(banner, lp);
		return banner;
	}

	//傳回節日種類, 0 為非節日
	private static int findHoliday(int pYear, int pMonthDay) {
		int month = pMonthDay / 100;
		int day = pMonthDay % 100;
		if (month == 12 && day >= 24 && day <= 26) {
			return CHRISTMAS;
		}
		for (int[] d : LUNAR_NEW_YEAR) {
			if (d[0] == pYear) {
				long diff = daysBetween(d[0], d[1], d[2], pYear, month, day);
				if (diff >= -1 && diff <= 4) {
					return LUNAR_NEW_YEAR_DAYS;
				}
			}
		}
		return 0;
	}

	//(y2, m2, d2) 減 (y1, m1, d1) 的天數
	private static long daysBetween(int y1, int m1, int d1, int y2, int m2, int d2) {
		Calendar a = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		a.clear();
		a.set(y1, m1 - 1, d1);
		Calendar b = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		b.clear();
		b.set(y2, m2 - 1, d2);
		return (b.getTimeInMillis() - a.getTimeInMillis()) / (24L * 60 * 60 * 1000);
	}

	//節日橫幅
	private static class HolidayBanner extends View {
		private final int gHoliday;
		private final String gText;
		private final Paint gPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF gRect = new RectF();
		private final Path gPath = new Path();

		HolidayBanner(Context pContext, int pHoliday, String pText) {
			super(pContext);
			gHoliday = pHoliday;
			gText = pText;
			setContentDescription(pText);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float w = getWidth();
			float h = getHeight();
			if (w <= 0 || h <= 0) {
				return;
			}
			boolean xmas = gHoliday == CHRISTMAS;
			float corner = h / 4;
			gRect.set(0, 0, w, h);
			gPaint.setStyle(Paint.Style.FILL);
			gPaint.setColor(xmas ? 0xE01B5E20 : 0xE0C62828);
			canvas.drawRoundRect(gRect, corner, corner, gPaint);
			gPaint.setStyle(Paint.Style.STROKE);
			gPaint.setStrokeWidth(h / 16);
			gPaint.setColor(xmas ? 0xFFD32F2F : 0xFFFFD54F);
			canvas.drawRoundRect(gRect, corner, corner, gPaint);

			//左側圖案: 聖誕樹 / 燈籠
			gPaint.setStyle(Paint.Style.FILL);
			float iconSize = h * 0.7f;
			float left = h * 0.15f;
			float top = (h - iconSize) / 2;
			if (xmas) {
				gPaint.setColor(0xFF66BB6A);
				gPath.reset();
				gPath.moveTo(left + iconSize / 2, top);
				gPath.lineTo(left + iconSize, top + iconSize * 0.85f);
				gPath.lineTo(left, top + iconSize * 0.85f);
				gPath.close();
				canvas.drawPath(gPath, gPaint);
				gPaint.setColor(0xFF795548);
				canvas.drawRect(left + iconSize * 0.42f, top + iconSize * 0.85f, left + iconSize * 0.58f, top + iconSize, gPaint);
				gPaint.setColor(0xFFFFEB3B);
				canvas.drawCircle(left + iconSize / 2, top, iconSize * 0.1f, gPaint);
			} else {
				gPaint.setColor(0xFFFFD54F);
				canvas.drawOval(left, top + iconSize * 0.1f, left + iconSize, top + iconSize * 0.9f, gPaint);
				gPaint.setColor(0xFFC62828);
				canvas.drawRect(left + iconSize * 0.3f, top, left + iconSize * 0.7f, top + iconSize * 0.12f, gPaint);
				canvas.drawRect(left + iconSize * 0.3f, top + iconSize * 0.88f, left + iconSize * 0.7f, top + iconSize, gPaint);
			}

			//文字, 太寬時縮小
			float textLeft = left + iconSize + h * 0.15f;
			float room = w - textLeft - h * 0.15f;
			gPaint.setColor(xmas ? 0xFFFFFFFF : 0xFFFFEB3B);
			gPaint.setTextSize(h * 0.38f);
			float tw = gPaint.measureText(gText);
			if (tw > room && tw > 0) {
				gPaint.setTextSize(gPaint.getTextSize() * room / tw);
			}
			Paint.FontMetrics fm = gPaint.getFontMetrics();
			canvas.drawText(gText, textLeft, h / 2 - (fm.ascent + fm.descent) / 2, gPaint);
		}
	}
}
