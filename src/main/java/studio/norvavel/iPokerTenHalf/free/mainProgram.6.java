package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import java.util.ArrayList;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * Main activity; it receives view clicks and long clicks and builds the card-type chooser dialog
 * shown here.
 */
public class mainProgram 
extends Activity 
implements View.OnClickListener, android.view.View.OnLongClickListener 
{

	/**
	 * When true, the custom card-type entry is listed as open even if its flag is still 0.
	 */
	private boolean gAppPayment;
	
	/**
	 * Themed context used by the chooser's dialog builder and its ListView.
	 */
	private ContextThemeWrapper cts;
	
	/**
	 * Holds the most recently created chooser dialog; each call replaces it.
	 */
	private AlertDialog ad;

	/**
	 * Adapter of the chooser currently on screen; rebuilt on every call.
	 */
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
		
	/**
	 * Builds a 26-entry list (indexes 0 to 25) for the card types and shows it in a dialog. The
	 * entry order must match gUserChooseCardTypeStr, whose indexes 0 to 25 are all read. The last
	 * PrizeIconItem argument has three states: -1 when that type's flag[0] is 0, 1 for the type in
	 * gUserChooseCardType, and 0 otherwise.
	 */
	private void myChooseCardType() {

		ArrayList <PrizeIconItem> prizeList = new ArrayList <PrizeIconItem>();

		Drawable tmpDrawable;
		//main
		tmpDrawable = null;
		// Entry 0 has no sample image and no flag, so it is never -1.
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[0] ), 
				tmpDrawable,
				1,
				(PokerCard.gUserChooseCardType == 0)?1:0 )
		);
		//single color and original cards
		for (int i = 0 ; i < 4; i++) {			
			// The sample index runs one behind the type index. For example, i = 0 draws sample 0
			// for type 1, and i = 3 draws sample 3 for type 4.
			tmpDrawable = PokerCard.getPokerCardSampleDrawable(i, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
			prizeList.add(new PrizeIconItem(
					getString(PokerCard.gUserChooseCardTypeStr[i + 1] ), 
					tmpDrawable,
					1,
					(PokerCard.gUserChooseCardType == i + 1)?1:0 )
			);
		}
		
		// From here on, each entry n (5 to 24) draws sample n - 1 and is -1 while its own flag[0]
		// is 0. An entry added here also needs a matching label string and click branch further
		// down.
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[5] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeNewYearFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 5)?1:0 )
		);
		
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[6] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeSeaFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 6)?1:0 )
		);
		
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[7] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeSnowFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 7)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[8] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeEarthFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 8)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[9] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeGalaxyFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 9)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[10] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeFlowerFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 10)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[11] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeSunflowerFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 11)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[12] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDandelionFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 12)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[13] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeWaterdropletFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 13)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[14] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeNightFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 14)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[15] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeLight1Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 15)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[16] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeLight2Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 16)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[17] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeTaipei101Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 17)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[18] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeTowerFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 18)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[19] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeBalloonFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 19)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[20] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeHotBalloonFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 20)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[21] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeBeachWaveFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 21)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[22] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDubai01Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 22)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[23] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDubai02Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 23)?1:0 )
		);
		tmpDrawable = PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, this.getBaseContext());
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[24] ), 
				tmpDrawable,
				1,
				(PokerCard.gCardTypeDubai03Flag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 24)?1:0 )
		);
		tmpDrawable = null;
		// Custom entry: it has no sample image, and gAppPayment being true overrides a 0 flag, so
		// it shows as 0 or 1 instead of -1.
		prizeList.add(new PrizeIconItem(
				getString(PokerCard.gUserChooseCardTypeStr[25] ), 
				tmpDrawable,
				1,
				(!gAppPayment && PokerCard.gCardTypeCustomFlag[0] == 0)
					?-1
					:(PokerCard.gUserChooseCardType == 25)?1:0 )
		);
		
			
		// Drops the old adapter, and the drawables it holds, before the new one is built.
		// System.gc() is only a request to the runtime, not a guarantee.
		gPrizeIconListDialogAdapter = null; 
		
		System.gc();
		
		gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(
				this,
				android.R.layout.select_dialog_item,        
				prizeList, 
				0
			);
		
		// The list is created with the themed context, while the adapter above uses the activity
		// itself.
		ListView alertDialogListView = new ListView(cts);
		alertDialogListView.setAdapter(gPrizeIconListDialogAdapter);
		
		// prizeList is read inside this anonymous class, so it must stay effectively final and
		// must not be reassigned.
		alertDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, 
									 View itemView, 
									 int position, 
									 long id) 
			{									
				// position indexes prizeList directly, which is correct only while the adapter
				// shows the list unfiltered and in the same order.
				PrizeIconItem prize = (PrizeIconItem) prizeList.get(position);
									
				String prizeStr = prize.text;
				
				// Dispatch goes by label text, not position, so each gUserChooseCardTypeStr entry
				// must resolve to the same text as its R.string.menu_card_type_* below. A label
				// that matches no branch makes the click do nothing. If two labels shared the same
				// text, the first branch would always win.
				if (prizeStr.equals( getString(R.string.menu_card_type_rand) ) == true) {			
					// Types 0 to 4 pass no flag array and a cost of 0, matching their list
					// entries, which are never -1.
					prizeCardTypeSingleProcess(null, 0, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_yellow) ) == true) {			
					prizeCardTypeSingleProcess(null, 1, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_blue) ) == true) {			
					prizeCardTypeSingleProcess(null, 2, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_pink) ) == true) {			
					prizeCardTypeSingleProcess(null, 3, 0, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_original) ) == true) {			
					prizeCardTypeSingleProcess(null, 4, 0, true);
				}
				
				else if (prizeStr.equals( getString(R.string.menu_card_type_chinese_new_year) ) == true) {			
					// Types 5 to 24 pass their own flag array together with
					// GameRule.gGeneralUnlockScore. The array must be the same one read for that
					// entry in the list above.
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
				}			
				else if (prizeStr.equals( getString(R.string.menu_card_type_sea) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
				}		
				else if (prizeStr.equals( getString(R.string.menu_card_type_snow) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_earth) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
				}			
				else if (prizeStr.equals( getString(R.string.menu_card_type_galaxy) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
				}		
				else if (prizeStr.equals( getString(R.string.menu_card_type_flower) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_sunflower) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
				}			
				else if (prizeStr.equals( getString(R.string.menu_card_type_dandelion) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
				}		
				else if (prizeStr.equals( getString(R.string.menu_card_type_waterdroplet) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_night) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_light1) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
				}			
				else if (prizeStr.equals( getString(R.string.menu_card_type_light2) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
				}		
				else if (prizeStr.equals( getString(R.string.menu_card_type_taipei101) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
				}		
				else if (prizeStr.equals( getString(R.string.menu_card_type_tower) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
				}			
				else if (prizeStr.equals( getString(R.string.menu_card_type_balloon) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
				}		
				else if (prizeStr.equals( getString(R.string.menu_card_type_hot_balloon) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_beach_wave) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
				}
				else if (prizeStr.equals( getString(R.string.menu_card_type_dubai01) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
				}			
				else if (prizeStr.equals( getString(R.string.menu_card_type_dubai02) ) == true) {			
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
				}		
				else if (prizeStr.equals( getString(R.string.menu_card_type_dubai03) ) == true) {
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
				}				
						
				else if (prizeStr.equals( getString(R.string.menu_card_type_custom) ) == true) {
					// The custom type uses a different cost, GameRule.gDefinePictureUnlockScore,
					// instead of the general unlock score.
					prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
				}		
							
			} 
		});
		
		// The negative button and cancel both leave gUserChooseCardType unchanged. AlertDialog
		// dismisses itself on the button press.
		AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this.cts)
		    .setTitle(getString(R.string.menu_card_type2))
		    .setView(alertDialogListView)
		    .setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			        // User clicked cancel, do nothing
			    }
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {			    
		    	public void onCancel(DialogInterface dialog) {
		    		// User clicked cancel, do nothing
			    }
		    })		
		    ;
	
		ad = mDialogBuilder.create();	
		
		ad.show();		
		
		// Runs after show(), so it receives a dialog that is already displayed.
		myChooseDialogSetup(ad);		
	}	

}
