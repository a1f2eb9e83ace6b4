/*
 * Entry activity that passes itself, the home screen class and the about string to
 * StartAppProcess.run right after the platform onCreate.
 */
package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.os.Bundle;

import studio.norvavel.library.data.StartAppProcess;

public class startProgram extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		//放置開始程式顯示內容物件
		StartAppProcess.run(this, homeProgram.class, false, null, -1, getString(R.string.about), false);
	}

}
