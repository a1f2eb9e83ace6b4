/*
 * Prepares the inherited home screen and saves its preferences to a local database table. onCreate
 * sets the adapter, the voice flag and the target class before it calls super.onCreate.
 * savePreference updates only an existing preferenceSetup row.
 */
package studio.norvavel.iPokerTenHalf.free;

import android.database.Cursor;
import android.os.Bundle;

import studio.norvavel.library.home.HomeBasic;

public class homeProgram extends HomeBasic {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//基本參數
		getDefault();
		
		//設定基本表格物件
		setupDB(new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion));

		//語音功能
		gVoiceSupportFlag = true;
		// gVoiceSupportFlag is set true just above, so voice is always switched on here.
		if (gVoiceSupportFlag) gPlayerVoiceEnable = 1;
		
        //自訂目標程式類別
        setupDestClass(typeProgram.class);
        
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 儲存程式相關偏好設定值
	 */
	@Override
	protected void savePreference() {
		super.savePreference();
		
		dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		Cursor cursorPreferenceSetup = dbPreference.select("select 1 from preferenceSetup");
		
		// If the table is empty, nothing is written and no row is inserted.
		if (cursorPreferenceSetup.getCount() > 0) {
			//更新資料
			dbPreference.simpleUpdate("", gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0], 
					gMusicType, gSoundEnable, gSakuraEnable, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear, 
					gSwitchAnimator, gAdsCoverType);
		}
		cursorPreferenceSetup.close();
		dbPreference.close();
	}

}
