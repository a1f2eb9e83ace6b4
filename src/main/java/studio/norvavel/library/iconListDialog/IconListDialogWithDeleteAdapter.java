/*
 * Builds every list row in code as a horizontal LinearLayout: an optional icon, a text that fills
 * the remaining width, and a 36dp delete button that appears only when the item carries a delete
 * listener. The item's own listener is attached to the button. The row's text and position go into
 * the button's tag, so one listener can tell which row was pressed.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import studio.norvavel.library.home.R;
import studio.norvavel.library.item.IconItemWithDelete;

/**
 * 有刪除鍵的圖示清單: 每列 = 圖示 + 文字 + 刪除鍵 (項目有刪除事件時)。
 * 刪除鍵的 tag 為 HashMap: "id" = 項目文字, "position" = 列位置; 按下時呼叫項目的刪除事件。
 * 列在程式中建立, layout 參數不使用。
 */
public class IconListDialogWithDeleteAdapter extends ArrayAdapter<IconItemWithDelete> {

	/**
	 * Pixels per dp from the display metrics. Every size below is a dp value times this, e.g. at
	 * density 2.0 the 48dp minimum height becomes 96 px.
	 */
	private final float dp;

	/**
	 * @param pResource 不使用 (列在程式中建立)
	 * @param pStyle 不使用
	 */
	public IconListDialogWithDeleteAdapter(Context pContext, int pResource, List<IconItemWithDelete> pItems, int pStyle) {
		super(pContext, pResource, pItems);
		dp = pContext.getResources().getDisplayMetrics().density;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconItemWithDelete item = getItem(position);
		Context c = parent.getContext();

		LinearLayout layout = new LinearLayout(c);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setMinimumHeight((int) (48 * dp));
		layout.setPadding((int) (16 * dp), (int) (6 * dp), (int) (16 * dp), (int) (6 * dp));

		if (item.icon != null) {
			ImageView icon = new ImageView(c);
			icon.setImageDrawable(item.icon);
			LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ilp.setMarginEnd((int) (12 * dp));
			layout.addView(icon, ilp);
		}

		TextView text = new TextView(c);
		text.setText(item.text);
		text.setTextColor(Color.BLACK);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Width 0 with weight 1 lets the text take whatever the icon and delete button leave,
		// which keeps the delete button at the right edge.
		layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		if (item.deleteListener != null) {
			ImageView delete = new ImageView(c);
			delete.setImageResource(R.drawable.lib_delete);
			delete.setScaleType(ImageView.ScaleType.FIT_CENTER);
			delete.setContentDescription("delete");
			HashMap<String, Object> tag = new HashMap<String, Object>();
			tag.put("id", item.text);
			// The position stored is the one this row was built for in this getView call. The
			// listener reads it together with "id" from the tag.
			tag.put("position", position);
			delete.setTag(tag);
			delete.setOnClickListener(item.deleteListener);
			// Keeps the button from taking focus, the usual way to let the list still handle
			// presses on the rest of the row.
			delete.setFocusable(false);
			LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams((int) (36 * dp), (int) (36 * dp));
			dlp.setMarginStart((int) (8 * dp));
			layout.addView(delete, dlp);
		}
		return layout;
	}
}
