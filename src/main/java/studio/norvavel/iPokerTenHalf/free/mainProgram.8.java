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
 * Main activity, registered for clicks and long clicks through the two listener interfaces.
 */
public class mainProgram extends Activity implements View.OnClickListener,
View.OnLongClickListener{

	/**
	 * Holds the dialog most recently built by myChooseCardNum; each call replaces it.
	 */
	private AlertDialog						ad;
	/**
	 * Rebuilt on every call to myChooseCardNum, so the list reflects the flags and choice at the
	 * time it opens.
	 */
	private PrizeIconListDialogAdapter      gPrizeIconListDialogAdapter;
	private ContextThemeWrapper				cts;          // context for alert dialog
	
	/**
	 * Builds and shows a 26-entry list. Position 0 is the random choice, and positions 1 to 25 are
	 * card-number styles. Each style shows a sample drawn with the user's current card type, style
	 * and front canvas.
	 */
	private void myChooseCardNum() {
		
		// Each entry: -1 = locked, 1 = currently chosen, 0 = available
   		ArrayList<PrizeIconItem> p = new ArrayList<PrizeIconItem>();
   		
		// This entry has no drawable and no flag check, so it is never shown as -1.
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null , 
				1, PokerCard.gUserChooseCardNum==0?1:0));
		
		// The sample index is one less than the list position, because position 0 has no sample.
		// For example, position 5 shows sample 4 and is gated by gCardNumBluePinkRomanFlag.
		Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,  
				PokerCard.gUserCardStyle, 0, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		// Only element 0 of each flag array is read. A zero there shows the entry as -1 even when
		// it is the current choice, because the lock test is evaluated before the choice test.
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), d , 
				1, PokerCard.gCardNumBlackRedFlag[0]==0?-1: PokerCard.gUserChooseCardNum==1?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 1, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), d , 
				1, PokerCard.gCardNumBlackRedLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==2?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 2, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), d , 
				1, PokerCard.gCardNumBluePinkLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==3?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 3, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), d , 
				1, PokerCard.gCardNumBlueRedLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==4?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 4, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), d , 
				1, PokerCard.gCardNumBluePinkRomanFlag[0]==0?-1: PokerCard.gUserChooseCardNum==5?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 5, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), d , 
				1, PokerCard.gCardNumBluePinkCandyFlag[0]==0?-1: PokerCard.gUserChooseCardNum==6?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 6, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), d , 
				1, PokerCard.gCardNumBluePinkSugarFlag[0]==0?-1: PokerCard.gUserChooseCardNum==7?1:0));
		
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 7, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), d , 
				1, PokerCard.gCardNumBluePinkBitmapFlag[0]==0?-1: PokerCard.gUserChooseCardNum==8?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 8, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), d , 
				1, PokerCard.gCardNumWhiteFlag[0]==0?-1: PokerCard.gUserChooseCardNum==9?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 9, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), d , 
				1, PokerCard.gCardNumBlackFlag[0]==0?-1: PokerCard.gUserChooseCardNum==10?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 10, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), d , 
				1, PokerCard.gCardNumBlueLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==11?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 11, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), d , 
				1, PokerCard.gCardNumPinkLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==12?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 12, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), d , 
				1, PokerCard.gCardNumRedLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==13?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 13, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), d , 
				1, PokerCard.gCardNumGreenLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==14?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 14, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), d , 
				1, PokerCard.gCardNumBlackYellowLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==15?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 15, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), d , 
				1, PokerCard.gCardNumBlackCyanLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==16?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 16, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), d , 
				1, PokerCard.gCardNumBlackGreenLightFlag[0]==0?-1: PokerCard.gUserChooseCardNum==17?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 17, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), d , 
				1, PokerCard.gCardNumBlueLightRomanFlag[0]==0?-1: PokerCard.gUserChooseCardNum==18?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 18, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), d , 
				1, PokerCard.gCardNumPinkLightRomanFlag[0]==0?-1: PokerCard.gUserChooseCardNum==19?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 19, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), d , 
				1, PokerCard.gCardNumBlueLightCandyFlag[0]==0?-1: PokerCard.gUserChooseCardNum==20?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 20, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), d , 
				1, PokerCard.gCardNumPinkLightCandyFlag[0]==0?-1: PokerCard.gUserChooseCardNum==21?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 21, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), d , 
				1, PokerCard.gCardNumBlueLightBitmapFlag[0]==0?-1: PokerCard.gUserChooseCardNum==22?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 22, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), d , 
				1, PokerCard.gCardNumPinkLightBitmapFlag[0]==0?-1: PokerCard.gUserChooseCardNum==23?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 23, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), d , 
				1, PokerCard.gCardNumBlueLightSugarFlag[0]==0?-1: PokerCard.gUserChooseCardNum==24?1:0));
		
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
				PokerCard.gUserCardStyle, 24, PokerCard.gUserFrontCanvas, 4, getBaseContext());
		p.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), d , 
				1, PokerCard.gCardNumPinkLightSugarFlag[0]==0?-1: PokerCard.gUserChooseCardNum==25?1:0));
		
		
    	// 2. Release adapter
		gPrizeIconListDialogAdapter = null;
		
		// 3. Request garbage collection
		System.gc();
		// 4. Create a new list adapter
		 gPrizeIconListDialogAdapter = 
			new  PrizeIconListDialogAdapter(mainProgram.this,
				android.R.layout.select_dialog_item, p, 0);

		// 
		// set the list adapter and on click listener
		// 
		ListView lv = new ListView(cts); 
		// The list view is themed through cts, while the adapter is built with the activity
		// itself.
		lv.setAdapter(gPrizeIconListDialogAdapter);
		// p is read inside this listener, so the language requires it to stay unassigned after its
		// declaration.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Taps are dispatched by the entry's label, not its position. Each label in
				// gUserChooseCardNumStr must equal the matching R.string text below. A label with
				// no match makes the tap do nothing, and if two labels were equal the first
				// matching branch would win.
				String str = p.get(position).text; 
				
				// The first entry passes no flag array and a zero score.
				if (str.equals(getString(R.string.menu_card_type_rand))) {
					mainProgram.this.prizeCardNumSingleProcess(null, 0, 0, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_red))) {
					// The second argument equals the entry's list position, so these numbers must
					// stay in step with the order in which p is built.
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag, 1,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_red_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag, 2,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag, 3,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_red_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag, 4,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_roman))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag, 5,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_canday))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag, 6,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_sugar))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag, 7,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_pink_bitmap))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag, 8,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_white))) {
					// This branch passes no flag array and a zero score, as the first branch does.
					mainProgram.this.prizeCardNumSingleProcess(null, 9,
							 0, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag, 10,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag, 11,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag, 12,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_red_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag, 13,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_green_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag, 14,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_yellow_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag, 15,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_cyan_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag, 16,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_black_green_light))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag, 17,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_roman))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag, 18,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_roman))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag, 19,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_candy))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag, 20,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_candy))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag, 21,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_bitmap))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag, 22,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_bitmap))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag, 23,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_blue_light_sugar))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag, 24,
						 GameRule.gGeneralUnlockScore, true);
				} else
					if (str.equals(getString(R.string.menu_card_num_pink_light_sugar))) {
					mainProgram.this.prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag, 25,
						 GameRule.gGeneralUnlockScore, true);
				}
			}
		});

		// The list is set as the dialog's custom view instead of through setItems, so taps go to
		// the list's own listener.
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_num2)).setView(lv)
				.setNegativeButton(getString(R.string.button_disable),
					new DialogInterface.OnClickListener() { 
						// Pressing this button or cancelling leaves the current choice unchanged.
						// In this method, only an item tap calls prizeCardNumSingleProcess.
						public void onClick(DialogInterface dialog, int which) {
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
						}
				}).create();

		ad.show();
		// Setup receives the dialog after show(), the same instance now held in ad.
		myChooseDialogSetup(ad);
	}
}
