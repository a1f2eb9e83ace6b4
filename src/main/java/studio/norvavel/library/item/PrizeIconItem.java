package studio.norvavel.library.item;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 清單對話框的一列 (PrizeIconListDialogAdapter): 文字、圖示與狀態。
 * 狀態: -1 未解鎖(鎖頭), 1 目前選用(勾號), 0 可選用(無記號)。
 */
public class PrizeIconItem {
	/** 列文字; 呼叫端以此分辨所選項目 */
	public final String text;
	/** 列圖示, null 表示無圖示 */
	public final Drawable icon;
	/** 圖示大小: 1 牌面樣本 (高 56dp), 其他 小圖示 (高 36dp) */
	public final int iconType;
	/** -1 未解鎖, 0 可選用, 1 目前選用 */
	public int status;

	public PrizeIconItem(String pText, Drawable pIcon, int pIconType, int pStatus) {
		text = pText;
		icon = pIcon;
		iconType = pIconType;
		status = pStatus;
	}

	public PrizeIconItem(String pText, int pDrawableId, Resources pRes, int pIconType, int pStatus) {
		this(pText, pDrawableId == 0 ? null : pRes.getDrawable(pDrawableId, null), pIconType, pStatus);
	}
}
