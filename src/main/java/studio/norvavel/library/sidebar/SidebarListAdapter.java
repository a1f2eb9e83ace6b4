/*
 * Adapts four parallel lists to sidebar rows, and only the title list sets the row count. Each
 * getView call builds a new row: an optional 40dp icon, a bold title with an optional grey message
 * below it, and an optional 24dp mark at the right edge. The two image lists may be null, shorter
 * than the titles, or hold nulls, and any missing entry means no image. A message list shorter
 * than the titles means no message for the extra rows.
 */
package studio.norvavel.library.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 側邊欄清單: 每列 = 圖示 + 標題 / 說明 + 右側特別圖示。四個清單同索引為同一列; 圖示 0 表示無圖示,
 * 說明空字串時不顯示。
 */
public class SidebarListAdapter extends BaseAdapter {

	/**
	 * The caller's lists are kept by reference, so changes to them show up on the next getView.
	 * notifyDataSetChanged is still needed to redraw.
	 */
	private final Context gContext;
	private final List<String> gTitles;
	private final List<String> gMessages;
	private final List<Integer> gImages;
	private final List<Integer> gSpecialImages;
	private final float dp;

	public SidebarListAdapter(Context pContext, List<String> pTitles, List<String> pMessages, List<Integer> pImages,
			List<Integer> pSpecialImages) {
		gContext = pContext;
		gTitles = pTitles;
		gMessages = pMessages;
		gImages = pImages;
		gSpecialImages = pSpecialImages;
		dp = pContext.getResources().getDisplayMetrics().density;
	}

	@Override
	public int getCount() {
		// Row count comes only from titles, so the other lists must not be relied on to be as
		// long.
		return gTitles.size();
	}

	@Override
	public Object getItem(int position) {
		// The item for a row is its title string.
		return gTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable if titles are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = new LinearLayout(gContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));

		int image = valueAt(gImages, position);
		if (image != 0) {
			ImageView iv = new ImageView(gContext);
			iv.setImageResource(image);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp));
			lp.setMarginEnd((int) (12 * dp));
			layout.addView(iv, lp);
		}

		LinearLayout texts = new LinearLayout(gContext);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(gContext);
		title.setText(gTitles.get(position));
		title.setTextColor(Color.BLACK);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		texts.addView(title);
		// A size check instead of get(), so a shorter message list gives no message rather than an
		// IndexOutOfBoundsException.
		String message = position < gMessages.size() ? gMessages.get(position) : null;
		if (message != null && message.length() > 0) {
			TextView msg = new TextView(gContext);
			msg.setText(message);
			msg.setTextColor(Color.DKGRAY);
			msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			texts.addView(msg);
		}
		// Width 0 with weight 1 lets the text column fill the space between the two images and
		// push the mark to the edge.
		layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		int special = valueAt(gSpecialImages, position);
		if (special != 0) {
			ImageView sv = new ImageView(gContext);
			sv.setImageResource(special);
			sv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp));
			lp.setMarginStart((int) (8 * dp));
			layout.addView(sv, lp);
		}
		return layout;
	}

	//清單第 position 個值, 沒有或 null 為 0
	private static int valueAt(List<Integer> pList, int position) {
		// Size is checked before get, and a null entry is caught before unboxing, so both cases
		// yield 0 (no image) instead of throwing.
		if (pList == null || position >= pList.size() || pList.get(position) == null) {
			return 0;
		}
		return pList.get(position);
	}
}
