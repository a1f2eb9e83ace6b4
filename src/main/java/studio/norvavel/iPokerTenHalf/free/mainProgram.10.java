package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener{
	private int gGameType = 0; //遊戲分類
    private int gVersion = 1;
    private String gPreferenceDB = null;
	private float px = 1;
    //---亂數產生所需變數 s
    private int g_time = 0;
    //---亂數產生所需變數 e
    
    //---畫面元件與資料所需變數 s
    private ContextThemeWrapper cts;
    private int gCurrentScore; //玩家目前總點數
    //---畫面元件與資料所需變數 e

    //---自訂牌型圖片所需變數 s
    private List<Integer> gPageCustomSeqList;
    private int gPageCustomType; //0:Load Custom Pic
    //---自訂牌型圖片所需變數 e

	private ImageView[] gPage;
    private boolean[] gPageDisplay;
    
    //---牌面動畫所需變數 s
    private int gAnimAlphaFlag;
    private final int[] gAnimRotateFlag;
    private final int[] gAnimMoveFlag;
    private final int[] gAnimScaleFlag;
    private final int[] gAnimBounceFlag;
    private boolean gAppPayment;
    
    private AlertDialog ad;
    
    //---牌面動畫所需變數 e
    
    //---牌面圖看圖所需變數 s
    private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
    //---牌面圖看圖所需變數 e

    private void myChooseCardAnimation(){
        ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
        items.add(new PrizeIconItem(getString(R.string.menu_card_anim_alpha), R.drawable.anim_alpha, getResources(), 2, gAnimAlphaFlag));
        // Each of these arrays holds the unlock flag in [0] and the current setting in [1]; while
        // [0] is 0 the item shows -1.
        items.add(new PrizeIconItem(getString(R.string.menu_card_anim_rotate), R.drawable.anim_rotate, getResources(), 2, gAnimRotateFlag[0] == 0 ? -1 : gAnimRotateFlag[1]));
        items.add(new PrizeIconItem(getString(R.string.menu_card_anim_move), R.drawable.anim_move, getResources(), 2, gAnimMoveFlag[0] == 0 ? -1 : gAnimMoveFlag[1]));
        items.add(new PrizeIconItem(getString(R.string.menu_card_anim_scale), R.drawable.anim_scale, getResources(), 2, gAnimScaleFlag[0] == 0 ? -1 : gAnimScaleFlag[1]));
        items.add(new PrizeIconItem(getString(R.string.menu_card_anim_bounce), R.drawable.anim_bounce, getResources(), 2, gAnimBounceFlag[0] == 0 ? -1 : gAnimBounceFlag[1]));
        AlertDialog.Builder dBuilder = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_anim))
                .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                // The choice is matched by label text, so the five labels must stay distinct.
                String vPickItem = items.get(which).text;
                if(vPickItem.equals(getString(R.string.menu_card_anim_alpha))){
                    // Alpha has no unlock step and simply toggles between 0 and 1.
                    gAnimAlphaFlag = gAnimAlphaFlag == 0 ? 1 : 0;
                }
                if(vPickItem.equals(getString(R.string.menu_card_anim_rotate))){
                    prizeMultiProcess(gAnimRotateFlag, GameRule.gGeneralUnlockScore);
                }
                if(vPickItem.equals(getString(R.string.menu_card_anim_move))){
                    prizeMultiProcess(gAnimMoveFlag, GameRule.gGeneralUnlockScore);
                }
                if(vPickItem.equals(getString(R.string.menu_card_anim_scale))){
                    prizeMultiProcess(gAnimScaleFlag, GameRule.gGeneralUnlockScore);
                }
                if(vPickItem.equals(getString(R.string.menu_card_anim_bounce))){
                    prizeMultiProcess(gAnimBounceFlag, GameRule.gGeneralUnlockScore);
                }
			}
		});
        ad = dBuilder.create();
        Window w = ad.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /*
     * 取得所有使用者自訂牌型圖片順序
     */
    private void getCustomPictureSequenceList(List<Integer> list){
        // The list is cleared first, so it holds only rows with pic_seq > 0 in ascending order and
        // is empty when there are none.
        list.clear();
        dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
        Cursor cur = dbHelper.select("select pic_seq  from preferenceSetupCustomPic where pic_seq > 0 order by pic_seq");
        // moveToFirst and the do-while run only on a non-empty cursor, so no row is read from an
        // empty result.
        if(cur.getCount() > 0){
            cur.moveToFirst();
            do{
                list.add(cur.getInt(cur.getColumnIndexOrThrow("pic_seq")));
            }while (cur.moveToNext());
        }
        cur.close();
        dbHelper.close();
    }

    /*
     * 牌型圖片特別牌型單即時處理
     */
    private void prizeCardTypeSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean pBool){
        // The branch applies a choice at once when a paying user picks item 25, when the item has
        // no unlock array (pValue null), or when pValue[0] is already nonzero; short-circuiting
        // keeps pValue[0] from being read on null. Otherwise the score-unlock flow below runs, so
        // pValue there is always non-null with pValue[0] == 0.
        if( (gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0){ //付費使用者使用自訂牌型圖片或已解鎖
            if(pSelectedItem != 25){ //不是使用自訂牌型圖片
                if(gPrizeIconListDialogAdapter != null){
                    gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0); //取消舊牌型記號
                    gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1); //加入新牌型記號
                }
                PokerCard.gUserChooseCardType = pSelectedItem;
                if(PokerCard.gUserChooseCardType == 0){ //隨機選取已解鎖牌型
                    boolean vLoopFlag = false;
                    int vLoopCount = 0;
                    // Random pick among unlocked types: attempts 1 to 7 draw from the full range
                    // including custom pictures, and from attempt 8 on the draw comes only from
                    // {0,1,2,3,5,6}. Types 0, 1 and 2 are always accepted, so each fallback
                    // attempt succeeds at least half the time and the loop ends.
                    while(!vLoopFlag){
                        vLoopCount++;
                        if(vLoopCount < 8){
                            // Values from 24 up are treated as custom pictures and index
                            // gPageCustomSeqList at value - 24. With three custom pictures, value
                            // 25 picks gPageCustomSeqList.get(1).
                            PokerCard.gUserCardType = (int)(Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size())); //24以上為自訂牌型圖片
                        }else{
                            // A draw of 0 to 5 is remapped so 4 becomes 5 and 5 becomes 6, for
                            // example draw 4 gives type 5. Type 4 can therefore never be picked in
                            // the fallback.
                            PokerCard.gUserCardType = (int)(Math.random() * 6); //為了避免迴圈過久，跑8次後改從0 ~ 3、5、6中選取
                            if(PokerCard.gUserCardType == 5){
                                PokerCard.gUserCardType = 6;
                            }else if(PokerCard.gUserCardType == 4){
                                PokerCard.gUserCardType = 5;
                            }
                        }
                        if(PokerCard.gUserCardType <= 3){ //點數
                            if(PokerCard.gUserCardType == 3){ //牌九點數
                                if(g_time <= 2){
                                    // Retries without accepting; vLoopCount has already grown, so
                                    // repeated rejections still reach the fallback range.
                                    continue;
                                }
                            }
                            CardTypeTraditionStyleNumSetup(); //傳統樣式與點數設定
                            vLoopFlag = true;
                        }else{ //牌面
                            if(PokerCard.gUserCardType >= 24){
                                PokerCard.gCustomFileSeq = gPageCustomSeqList.get(PokerCard.gUserCardType - 24);
                                PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                vLoopFlag = true;
                            }else{
                                switch (PokerCard.gUserCardType){
                                    // Type 4 needs its unlock flag, g_time above 2 and a coin
                                    // flip, so it is accepted less often than other unlocked
                                    // types. Type 7 also takes a coin flip, and type 9 is refused
                                    // while gUserCardNum is 0.
                                    case 4: //生肖年牌面
                                        if(PokerCard.gCardTypeNewYearFlag[0] == 1){
                                            if(g_time > 2){
                                                if((int)(Math.random() * 2) == 1){
                                                    vLoopFlag = true;
                                                }
                                            }
                                        }
                                        break;
                                    case 5: //海牌面
                                        if(PokerCard.gCardTypeSeaFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 6: //雪牌面
                                        if(PokerCard.gCardTypeSnowFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 7: //地球牌面
                                        if(PokerCard.gCardTypeEarthFlag[0] == 1){
                                            if((int)(Math.random() * 2) == 1){
                                                vLoopFlag = true;
                                            }
                                        }
                                        break;
                                    case 8: //銀河牌面
                                        if(PokerCard.gCardTypeGalaxyFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 9: //花牌面
                                        if(PokerCard.gCardTypeFlowerFlag[0] == 1){
                                            if(PokerCard.gUserCardNum != 0){
                                                vLoopFlag = true;
                                            }
                                        }
                                        break;
                                    case 10: //向日葵牌面
                                        if(PokerCard.gCardTypeSunflowerFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 11: //蒲公英牌面
                                        if(PokerCard.gCardTypeDandelionFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 12: //水滴牌面
                                        if(PokerCard.gCardTypeWaterdropletFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 13: //夜牌面
                                        if(PokerCard.gCardTypeNightFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 14: //燈光1牌面
                                        if(PokerCard.gCardTypeLight1Flag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 15: //燈光2牌面
                                        if(PokerCard.gCardTypeLight2Flag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 16: //台北101牌面
                                        if(PokerCard.gCardTypeTaipei101Flag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 17: //塔牌面
                                        if(PokerCard.gCardTypeTowerFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 18: //動物熱汽球牌面
                                        if(PokerCard.gCardTypeBalloonFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 19: //熱汽球牌面
                                        if(PokerCard.gCardTypeHotBalloonFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 20: //海浪牌面
                                        if(PokerCard.gCardTypeBeachWaveFlag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 21: //杜拜01牌面
                                        if(PokerCard.gCardTypeDubai01Flag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 22: //杜拜02牌面
                                        if(PokerCard.gCardTypeDubai02Flag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                    case 23: //杜拜03牌面
                                        if(PokerCard.gCardTypeDubai03Flag[0] == 1){
                                            vLoopFlag = true;
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }else{ //開啟指定點數或指定牌面
                    // A fixed choice maps item n to card type n - 1, for example item 1 to type 0;
                    // item 0 is reserved for the random pick above.
                    PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                    CardTypeTraditionStyleNumSetup(); //傳統樣式與點數設定
                }
            }
            // pBool decides whether the card images are redrawn now; the type is updated either
            // way.
            if(pBool){
                changeCardPicture(pSelectedItem, -1);
            }
        }else{
            if(gCurrentScore >= pPrizeNum){ //使用點數解鎖
                AlertDialog ad = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Writes into the caller's array, so the item stays unlocked
                                // wherever that array is read. The score is taken before the flag
                                // is set, and nothing runs if the user cancels.
                                gCurrentScore -= pPrizeNum;
                                pValue[0] = 1;
                                if(gPrizeIconListDialogAdapter != null){
                                    gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0); //取消舊牌型記號
                                    gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1); //加入新牌型記號
                                }
                                // Unlocking item 25 leaves the current card type unchanged;
                                // changeCardPicture then handles the custom picture flow.
                                if(pSelectedItem != 25){ //不是使用自訂牌型圖片
                                    PokerCard.gUserChooseCardType = pSelectedItem;
                                    PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                }
                                changeCardPicture(pSelectedItem, -1);
                                showTitle();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .create();
                Window w = ad.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.windowAnimations = R.style.DialogAnimations_Default;
                ad.show();
                CommonDialog.setDialogButtonImage(cts, ad);
            }else{ //點數不足無法解鎖
                AlertDialog ad = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(gGameType == 0 ? R.string.message_prize_can_not_unlock_10 : R.string.message_prize_can_not_unlock_21).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .create();
                Window w = ad.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.windowAnimations = R.style.DialogAnimations_Default;
                ad.show();
            }
        }
    }
    //傳統樣式與點數設定
    private void CardTypeTraditionStyleNumSetup(){
        // Only type 3 is adjusted. Style falls back to 18 only when the user's style choice is 0,
        // and every other type keeps its current style and number.
        if(PokerCard.gUserCardType == 3){ //牌九點數
            if(PokerCard.gUserChooseCardStyle == 0){
                PokerCard.gUserCardStyle = 18;
            }
            if(PokerCard.gUserChooseCardNum == 0){
                PokerCard.gUserCardNum = 0;
            }
        }
    }
    //依照牌型類別與自訂牌型圖片順序改變撲克牌圖片
    private void changeCardPicture(int pSelectedItem, int pCustomFileSeq){
        if(pSelectedItem != 25){ //不是使用自訂牌型圖片
            if(PokerCard.gUserCardType >= 24){ //自訂牌型圖片
                changeCardPictureWithCustom();
            }else{
                PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
                // Cards are indexed 0 to 51 as four groups of 13, for example i = 27 gives (27 /
                // 13, 27 % 13) = (2, 1). Face-up cards get new faces and face-down cards get the
                // new back.
                for(int i = 0; i < 52; i++){
                    if(gPageDisplay[i]){
                        if(gPage[i] != null){
                            setViewPokerCardBitmap(gPage[i], i / 13, i % 13, false);
                        }
                    }else{
                        if(gPage[i] != null){
                            setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
                        }
                    }
                }
            }
        }else{ //使用自訂牌型圖片
            // -1 means no custom picture is chosen. With no stored pictures the picker opens at
            // once, and gPageCustomType 0 marks what the picked image is for.
            if(pCustomFileSeq == -1){ //尚未選擇自訂牌型圖片
                dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                // count(*) always yields exactly one row, so moveToFirst needs no empty check
                // here.
                Cursor cur = dbHelper.select("select count(*) cnt from preferenceSetupCustomPic");
                cur.moveToFirst();
                int vCount = cur.getInt(cur.getColumnIndexOrThrow("cnt"));
                cur.close();
                dbHelper.close();

                if(vCount == 0){ //尚無自訂牌型圖片
                    gPageCustomType = 0; //0: Load Custom Pic
                    FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
                }else{
                    ArrayList<IconItemWithDelete> items = new ArrayList<IconItemWithDelete>();
                    final IconListDialogWithDeleteAdapter iconListAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, items, 0);

                    //加入上傳項目
                    items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
                    // The first list entry is the upload item, so list positions are one ahead of
                    // database rows, and clicks tell entries apart by text, not position.
                    dbPreferenceAdapter dbHelper2 = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                    // This list takes pic_seq >= 0, while getCustomPictureSequenceList takes only
                    // pic_seq > 0, so a row with pic_seq 0 can be chosen here but never by the
                    // random pick.
                    Cursor cur2 = dbHelper2.select("select pic_seq, pic_image, pic_image2  from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
                    if(cur2.getCount() > 0){
                        int vIndex = cur2.getColumnIndex("pic_seq");
                        int vIndex1 = cur2.getColumnIndex("pic_image");
                        int vIndex2 = cur2.getColumnIndex("pic_image2");
                        cur2.moveToFirst();
                        if(cur2 != null){
                            do{
                                byte[] vPicBytes = null;
                                byte[] vPicBytes2 = null;
                                Bitmap vBitmap = null;
                                try{
                                    vPicBytes = cur2.getBlob(vIndex1);
                                    vPicBytes2 = cur2.getBlob(vIndex2);
                                    vBitmap = PokerCard.getPokerCustomPicBitmap(vPicBytes, vPicBytes2);
                                }catch(IllegalStateException e){}

                                if(vBitmap != null){
                                    // Icon height is 64 * px; width is 64 * px for a single image,
                                    // or two widths plus 23 when a back image exists. With px =
                                    // 1.5 that gives 96 x 96 or 215 x 96.
                                    vBitmap = ImageChooseStyle.Adjust(vBitmap, 1, (int)(vPicBytes2 == null ? 64 * px : 64 * 2 * px + 23), (int)(64 * px));
                                    items.add(new IconItemWithDelete("" + cur2.getInt(vIndex), new BitmapDrawable(getResources(), vBitmap), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Reads "id" and "position" from the view's tag map;
                                            // "id" is used as pic_seq in the delete condition and
                                            // "position" indexes items.
                                            Map map = (HashMap) view.getTag();
                                            dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                                            dbHelper.deleteCutomPic("pic_seq = " + map.get("id"));
                                            dbHelper.close();
                                            // The sequence list is reloaded so the random pick
                                            // never indexes a deleted picture.
                                            getCustomPictureSequenceList(gPageCustomSeqList); //取得所有使用者自訂牌型圖片順序
                                            items.remove(Integer.parseInt("" + map.get("position")));
                                            iconListAdapter.notifyDataSetChanged();
                                        }
                                    }));
                                }
                            }while(cur2.moveToNext());
                        }
                    }
                    cur2.close();
                    dbHelper2.close();

                    AlertDialog.Builder dBuilder = new AlertDialog.Builder(cts)
                            .setTitle(getString(R.string.menu_card_type_custom))
                            .setAdapter(iconListAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String vPickItem = items.get(which).text;
                                    if(vPickItem.equals(getString(R.string.label_select_pic_new))){
                                        // vCount was read when this dialog was built, so deletions
                                        // made in the open dialog do not lower it for this check.
                                        if(gAppPayment || vCount < 100){ //付費使用者或未達免費上限
                                            gPageCustomType = 0; //0: Load Custom Pic
                                            FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
                                        }else{
                                            baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
                                        }
                                    }else{
                                        try{
                                            if(gPrizeIconListDialogAdapter != null){
                                                gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0); //取消舊牌型記號
                                                gPrizeIconListDialogAdapter.changeStatusIcon(25, 1); //加入新牌型記號
                                            }
                                            PokerCard.gUserChooseCardType = 25;
                                            // 25 - 1 gives type 24, which is in the range that
                                            // changeCardPicture sends to the custom path.
                                            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                            PokerCard.gCustomFileSeq = Integer.parseInt(vPickItem);
                                            PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                            PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                            // Clearing the list after a pick, and on cancel, means
                                            // the next opening always rebuilds it from the
                                            // database.
                                            items.clear();
                                            iconListAdapter.clear();
                                            changeCardPictureWithCustom();
                                        }catch(Exception e){
                                        }
                                    }
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    items.clear();
                                    iconListAdapter.clear();
                                }
                            });
                    AlertDialog ad = dBuilder.create();
                    Window w = ad.getWindow();
                    WindowManager.LayoutParams lp = w.getAttributes();
                    lp.windowAnimations = R.style.DialogAnimations_Default;
                    ad.show();
                }
            }else{ //已選擇自訂牌型圖片
                try{
                    PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
                    PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
                    changeCardPictureWithCustom();
                }catch(Exception e){
                }
            }
        }
    }
    //自訂牌型圖片後更改撲克牌套用圖片
    private void changeCardPictureWithCustom(){
        // Same 52-card layout as changeCardPicture, with faces drawn in custom mode.
        for(int i = 0; i < 52; i++){
            if(gPageDisplay[i]){
                if(gPage[i] != null){
                    setViewPokerCardBitmap(gPage[i], i / 13, i % 13, true);
                }
            }else{
                if(gPage[i] != null){
                    // Face-down cards use the custom back if present, otherwise the custom front;
                    // if both are null they keep their current image.
                    if(PokerCard.gCardBackgroundBitmap != null){
                        setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
                    }else if(PokerCard.gCustomFileBitmap != null){
                        setViewPokerCardBackground(i, PokerCard.gCustomFileBitmap);
                    }
                }
            }
        }
    }
}
