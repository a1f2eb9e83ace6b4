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
 * Activity that handles its own clicks and long clicks; this part builds and shows the card style
 * chooser.
 */
public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener {
	
	/**
	 * Holds the most recently created chooser dialog; each call to myChooseCardStyle replaces it.
	 */
	private AlertDialog ad;
	private ContextThemeWrapper cts;
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;

    /**
     * Builds one row per card style (20 rows, styles 0 to 19) and applies the style whose row is
     * tapped. The row order must follow the style numbers used in the click handler below.
     */
    private void myChooseCardStyle() {
        ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
        // The last argument is the row state. Rows 0 to 2 are never -1: they get 1 when they are
        // the current style and 0 otherwise. Row 0 has no sample image.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]),
                null, 1, PokerCard.gUserChooseCardStyle == 0 ? 1 : 0));
        // The sample style argument runs one behind the row. Sample 0 is drawn for row 1, and in
        // general row p shows sample p-1. Every row after it keeps that offset.
        Drawable cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 0, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]),
                cardDraw, 1, PokerCard.gUserChooseCardStyle == 1 ? 1 : 0));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 1, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]),
                cardDraw, 1, PokerCard.gUserChooseCardStyle == 2 ? 1 : 0));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 2, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        // From row 3 on, the state is -1 whenever the style's flag[0] is 0, even if it is the
        // current style. For example, with gCardStyleFireFlag[0] == 0 and gUserChooseCardStyle ==
        // 3, this row gets -1 rather than 1.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]),
                cardDraw, 1, PokerCard.gCardStyleFireFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 3 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 3, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]),
                cardDraw, 1, PokerCard.gCardStyleSnowFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 4 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 4, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]),
                cardDraw, 1, PokerCard.gCardStyleMarbleFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 5 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 5, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]),
                cardDraw, 1, PokerCard.gCardStylePaperFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 6 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 6, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]),
                cardDraw, 1, PokerCard.gCardStyleMetalFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 7 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]),
                cardDraw, 1, PokerCard.gCardStyleBigFlatFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 8 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 8, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]),
                cardDraw, 1, PokerCard.gCardStyleLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 9 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 9, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]),
                cardDraw, 1, PokerCard.gCardStyleBigLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 10 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 10, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]),
                cardDraw, 1, PokerCard.gCardStyleBubbleFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 11 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 11, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]),
                cardDraw, 1, PokerCard.gCardStyleInlayFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 12 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 12, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]),
                cardDraw, 1, PokerCard.gCardStyleBeauty1Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 13 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 13, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]),
                cardDraw, 1, PokerCard.gCardStyleBeauty2Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 14 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 14, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]),
                cardDraw, 1, PokerCard.gCardStyleBeautyBig1Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 15 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 15, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]),
                cardDraw, 1, PokerCard.gCardStyleBeautyBig2Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 16 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 16, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        // This label depends on gCardHighResolutionFlag, and so does row 18's. The click handler
        // accepts both variants of each, so any new variant label must also be added there.
        items.add(new PrizeIconItem(getString(PokerCard.gCardHighResolutionFlag
                        ? R.string.menu_card_style_small_inlay_h : PokerCard.gUserChooseCardStyleStr[17]),
                cardDraw, 1, PokerCard.gCardStyleSmallInlayFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 17 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 17, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gCardHighResolutionFlag
                        ? R.string.menu_card_style_stereoscopic_h : PokerCard.gUserChooseCardStyleStr[18]),
                cardDraw, 1, PokerCard.gCardStyleSmallLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 18 ? 1 : 0)));
        cardDraw = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 18, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]),
                cardDraw, 1, PokerCard.gCardStyleOriginalFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardStyle == 19 ? 1 : 0)));
        // Dropping the old adapter reference before the gc request lets the previous rows and
        // their drawables be reclaimed. System.gc() is only a request, not a guarantee.
        gPrizeIconListDialogAdapter = null;
        System.gc();
        gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0);
        // Created with cts so the list uses the same themed context as the dialog.
        final ListView dialogListV = new ListView(cts);
        dialogListV.setAdapter(gPrizeIconListDialogAdapter);
        dialogListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // items is read by this listener, so it must stay effectively final.
                PrizeIconItem item = items.get(position);
                String tempStr = item.text;
                // Rows are matched by label text, not by position. Each label must equal one of
                // these strings exactly. If two labels share text, the first matching branch wins.
                // Text that matches none does nothing. Styles 0 to 2 pass a null flag array and a
                // score of 0; the others pass their flag array and GameRule.gGeneralUnlockScore.
                if (tempStr.equals(getString(R.string.menu_card_type_rand)))
                    prizeCardStyleSingleProcess(null, 0, 0, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_flat)))
                    prizeCardStyleSingleProcess(null, 1, 0, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_stereoscopic)))
                    prizeCardStyleSingleProcess(null, 2, 0, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_fire)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_snow)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_marble)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_paper)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_metal)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_big_flat)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_light)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_big_light)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_bubble)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_inlay)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_beauty1)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_beauty2)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_beauty_big1)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_beauty_big2)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_small_inlay)) || tempStr.equals(getString(R.string.menu_card_style_small_inlay_h)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_small_light)) || tempStr.equals(getString(R.string.menu_card_style_stereoscopic_h)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true);
                else if (tempStr.equals(getString(R.string.menu_card_style_original)))
                    prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true);
            }
        });
        // Both the negative button and cancel have empty handlers, so closing the dialog that way
        // leaves the current style unchanged. The style changes only through a row tap.
        AlertDialog.Builder CCS = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_style2)).setView(dialogListV).
                setNegativeButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        ad = CCS.create();
        ad.show();
        // Called after show(), so it receives a dialog whose views have already been created.
        myChooseDialogSetup(ad);
    }

}
