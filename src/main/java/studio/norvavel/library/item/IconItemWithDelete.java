package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 可刪除清單的一列 (IconListDialogWithDeleteAdapter): 文字、圖示與刪除鍵的事件。
 * 刪除鍵的 tag 是 HashMap: "id" = text, "position" = 該列位置。
 */
public class IconItemWithDelete {
	/** 列文字; 也是刪除鍵 tag 的 "id" */
	public final String text;
	/** 列圖示, null 表示無圖示 */
	public final Drawable icon;
	/** 刪除鍵事件, null 表示此列無刪除鍵 */
	public final View.OnClickListener deleteListener;

	public IconItemWithDelete(String pText, Drawable pIcon, View.OnClickListener pDeleteListener) {
		text = pText;
		icon = pIcon;
		deleteListener = pDeleteListener;
	}
}
