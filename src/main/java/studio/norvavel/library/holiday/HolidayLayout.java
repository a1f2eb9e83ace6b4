/*
 * Decides from a year and a month-day number whether a known holiday applies. If one does, it adds
 * a colored text banner to the top right of the activity's decor view. findHoliday checks the
 * fixed Christmas range first, then compares the date with that year's lunar new year entry
 * through daysBetween. showLayout removes any earlier banner tagged with the class object before
 * adding a new one.
 */
package studio.norvavel.library.holiday;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import studio.norvavel.library.home.R;

/**
 * 節日裝飾: 聖誕節 (12/24 ~ 12/26) 與農曆新年 (除夕 ~ 初五, 2024 ~ 2030 年) 時, 在畫面右上角
 * 顯示一個小橫幅 (節日的純色方塊加上節日字樣)。橫幅加在視窗的 decor view 上, 換內容 (setContentView)
 * 後仍在; 不攔截觸控。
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
		// Removing tagged banners first keeps repeated calls from stacking banners.
		for (int i = decor.getChildCount() - 1; i >= 0; i--) {
			if (decor.getChildAt(i).getTag() == HolidayLayout.class) {
				decor.removeViewAt(i);
			}
		}
		String text = pActivity.getString(holiday == CHRISTMAS ? R.string.lib_holiday_christmas : R.string.lib_holiday_lunar_new_year);
		// The banner is 2/5 of the screen width wide and 1/10 of it tall; a width of 1080 px gives
		// 432 x 108.
		int w = Math.max(1, pWidth * 2 / 5);
		int h = Math.max(1, pWidth / 10);
		TextView banner = new TextView(pActivity);
		banner.setTag(HolidayLayout.class);
		banner.setText(text);
		banner.setBackgroundColor(holiday == CHRISTMAS ? 0xFF1B5E20 : 0xFFC62828);
		banner.setTextColor(0xFFFFFFFF);
		banner.setGravity(Gravity.CENTER);
		banner.setSingleLine();
		// 字的大小依橫幅高度, 但整個字樣也要放得進橫幅寬度
		float size = h * 0.38f;
		// This first size is set so that getPaint() measures the text at the starting size.
		banner.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		// Example: h = 108 gives size 41.04. If the text then measures 500 px, the result is 41.04
		// × 388.8 / 500 ≈ 31.9 px.
		banner.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(size, size * w * 0.9f / banner.getPaint().measureText(text)));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.END);
		// The top margin is 1/40 of the screen height and the right margin is 1/40 of the width.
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
			// A date is compared only with the entry for its own year.
			if (d[0] == pYear) {
				long diff = daysBetween(d[0], d[1], d[2], pYear, month, day);
				// -1 is the eve and 4 is the fifth day. For example, 2025-01-28 gives -1 against
				// 2025-01-29 and matches.
				if (diff >= -1 && diff <= 4) {
					return LUNAR_NEW_YEAR_DAYS;
				}
			}
		}
		return 0;
	}

	//(y2, m2, d2) 減 (y1, m1, d1) 的天數
	private static long daysBetween(int y1, int m1, int d1, int y2, int m2, int d2) {
		// UTC has no daylight-saving shifts, so every day is exactly 24 h and the division is
		// exact. clear() zeroes the time-of-day fields.
		Calendar a = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		a.clear();
		a.set(y1, m1 - 1, d1);
		Calendar b = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		b.clear();
		b.set(y2, m2 - 1, d2);
		return (b.getTimeInMillis() - a.getTimeInMillis()) / (24L * 60 * 60 * 1000);
	}
}
