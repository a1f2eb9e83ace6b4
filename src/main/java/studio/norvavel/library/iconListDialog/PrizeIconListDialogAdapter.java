/*
 * Shows unlockable items as rows of icon, text and status mark, and reuses row views through a Row
 * holder kept in each row's tag. getView rebinds every part of the holder on each call, because a
 * recycled row may still show another item's icon, colour or mark. changeStatusIcon writes the new
 * status into the item object itself and calls notifyDataSetChanged, so the list redraws with the
 * new mark.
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

import java.util.List;

import studio.norvavel.library.home.R;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * 有圖示與狀態記號的清單 (解鎖項目): 每列 = 圖示 + 文字 + 狀態記號
 * (鎖頭 = 未解鎖, 勾號 = 目前選用, 無 = 可選用)。列在程式中建立, layout 參數不使用。
 */
public class PrizeIconListDialogAdapter extends ArrayAdapter<PrizeIconItem> {

	/**
	 * Pixels per dp. Every size below is a dp value times this, e.g. at density 3.0 a 24dp mark is
	 * 72 px.
	 */
	private final float dp;

	/**
	 * @param pResource 不使用 (列在程式中建立)
	 * @param pStyle 不使用
	 */
	public PrizeIconListDialogAdapter(Context pContext, int pResource, List<PrizeIconItem> pItems, int pStyle) {
		super(pContext, pResource, pItems);
		dp = pContext.getResources().getDisplayMetrics().density;
	}

	/** 更改第 pPosition 列的狀態 (-1 未解鎖, 0 可選用, 1 選用); 超出範圍的位置不處理 */
	public void changeStatusIcon(int pPosition, int pStatus) {
		// Checked against getCount, so a position of -1 or one past the end is ignored rather than
		// throwing.
		if (pPosition < 0 || pPosition >= getCount()) {
			return;
		}
		// The status lives on the shared item object, so any other holder of the same item sees
		// the change too, not only this adapter.
		getItem(pPosition).status = pStatus;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeIconItem item = getItem(position);
		// Reuses convertView only when its tag is a Row. Any other view is passed over and a new
		// row is built.
		Row row = (convertView != null && convertView.getTag() instanceof Row) ? (Row) convertView.getTag() : new Row(parent.getContext());

		if (item.icon != null) {
			row.icon.setImageDrawable(item.icon);
			// Height is 56dp for iconType 1 and 36dp otherwise, and the width follows from
			// adjustViewBounds up to 160dp. At density 3.0, type 1 is 168 px high.
			row.icon.getLayoutParams().height = (int) ((item.iconType == 1 ? 56 : 36) * dp);
			row.icon.setVisibility(View.VISIBLE);
		} else {
			row.icon.setImageDrawable(null);
			// GONE drops the icon together with its 12dp end margin, so the text starts right at
			// the row padding.
			row.icon.setVisibility(View.GONE);
		}
		row.text.setText(item.text);
		// Locked items get grey text. Both other states get black, which is set again here because
		// a recycled row may carry grey.
		row.text.setTextColor(item.status == -1 ? Color.GRAY : Color.BLACK);
		if (item.status == -1) {
			row.status.setImageResource(R.drawable.lib_status_lock);
			row.status.setContentDescription("locked");
			row.status.setVisibility(View.VISIBLE);
		} else if (item.status == 1) {
			row.status.setImageResource(R.drawable.lib_status_check);
			row.status.setContentDescription("chosen");
			row.status.setVisibility(View.VISIBLE);
		} else {
			row.status.setImageDrawable(null);
			row.status.setContentDescription(null);
			// INVISIBLE rather than GONE keeps the 24dp slot, so the text width is the same
			// whether or not a mark shows.
			row.status.setVisibility(View.INVISIBLE);
		}
		// A height changed through getLayoutParams() only takes effect on a new layout pass, so
		// one is requested here.
		row.layout.requestLayout();
		return row.layout;
	}

	//一列的元件
	private class Row {
		final LinearLayout layout;
		final ImageView icon;
		final TextView text;
		final ImageView status;

		Row(Context pContext) {
			layout = new LinearLayout(pContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setMinimumHeight((int) (48 * dp));
			layout.setPadding((int) (16 * dp), (int) (6 * dp), (int) (16 * dp), (int) (6 * dp));

			icon = new ImageView(pContext);
			// Keeps the drawable's aspect ratio, so the width follows the height that getView
			// sets.
			icon.setAdjustViewBounds(true);
			icon.setMaxWidth((int) (160 * dp));
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Starts at 36dp. getView overwrites this height on every bind.
			LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (36 * dp));
			ilp.setMarginEnd((int) (12 * dp));
			layout.addView(icon, ilp);

			text = new TextView(pContext);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

			status = new ImageView(pContext);
			status.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp));
			slp.setMarginStart((int) (8 * dp));
			layout.addView(status, slp);

			// Storing the holder on the layout is what lets getView recover it from a recycled
			// convertView.
			layout.setTag(this);
		}
	}
}
