package studio.norvavel.library.view;

import android.os.Build;
import android.widget.RelativeLayout;

import studio.norvavel.model.baseModel;

/**
 * 版面配置輔助：以寬、高與左上角座標產生 RelativeLayout 的配置參數。
 */
public class ViewProcess {

	/**
	 * 以 (x, y) 為左上角座標的配置參數。
	 * 在 API 35 以上且有瀏海 (baseModel.gCutoutHeight > 0) 時，畫面內容自瀏海下方開始，
	 * 故 y 另加上瀏海高度；其他情況與五個參數的版本傳 0 相同。*/
	public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int x, int y) {
		int topOffset = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0)
				? baseModel.gCutoutHeight : 0;
		return setRelativeLayoutParams(width, height, x, y, topOffset);
	}

	/**
	 * 以 (x, y) 為左上角座標的配置參數，topOffset 為另加的上方位移 (瀏海區的文字傳 0，即貼齊畫面頂端)。*/
	public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int x, int y, int topOffset) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y + topOffset;
		return params;
	}

}
