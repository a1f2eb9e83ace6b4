package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import java.util.ArrayList;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements
        View.OnClickListener,
        View.OnLongClickListener {
    private int gVersion = 1;   //資料設定資料庫版號
    private String gPreferenceDB = null;    //資料設定資料庫

    private float px = 1;
    private ContextThemeWrapper cts;   //Theme Style
    private int gCurrentScore;         //目前分數

    private boolean gAppPayment = false;	//是否為正式版或付費
    private int gAvailableHeight,gScreenWidth;

    private AlertDialog ad;
    private ViewOutlineProvider gViewOutlineProvider;
    private int gCardEffectStyle;               //目前選擇花色
    private int gCardEffectNum;                 //目前選擇數字
    private int [] gCardEffectIndex;            //選擇特效記錄
    private int [] gCardEffectOldIndex;         //選擇特效記錄(if cancel)

    /**
     * The window is anchored top-right. A width of 90% with x offset 5% leaves a 5% margin on both
     * sides. Height leaves room for three card heights; for example, 1800 - 3*200 = 1200 px.
     */
    private void myChooseDialogSetup(AlertDialog ad) {
        Window window = ad.getWindow();
        window.setDimAmount(0.1f); //背景透明度0-1(不透明->透明)
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.DialogAnimations_Default;
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.width = (int) (gScreenWidth * 0.9f);
        lp.height = (gAvailableHeight - gPersonCardHeight * 3);
        lp.x = (int) (gScreenWidth * 0.05f);
        // A 10-unit top offset, scaled by px.
        lp.y = (int) (10 * px);
        window.setAttributes(lp);
    }

    private ImageView[] gPage;
    private boolean [] gPageDisplay;
    private int gPersonCardWidth;
    private int gPersonCardHeight;

    //卡片特效設定
    private void myChooseCardEffect() {
        View vShowEffectSet = LayoutInflater.from(this).inflate(R.layout.card_effect_layout, null);
        final ImageView[] vShowImageAll = new ImageView[4];
        vShowImageAll[0] = vShowEffectSet.findViewById(R.id.card_style_flower);
        vShowImageAll[0].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[0].setClipToOutline(true);
        vShowImageAll[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectStyleSample(view,vShowImageAll,0);
            }
        });
        vShowImageAll[1] = vShowEffectSet.findViewById(R.id.card_style_diamond);
        vShowImageAll[1].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[1].setClipToOutline(true);
        vShowImageAll[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectStyleSample(view,vShowImageAll,1);
            }
        });
        vShowImageAll[2] = vShowEffectSet.findViewById(R.id.card_style_heart);
        vShowImageAll[2].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[2].setClipToOutline(true);
        vShowImageAll[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectStyleSample(view,vShowImageAll,2);
            }
        });
        vShowImageAll[3] = vShowEffectSet.findViewById(R.id.card_style_spade);
        vShowImageAll[3].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[3].setClipToOutline(true);
        vShowImageAll[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectStyleSample(view,vShowImageAll,3);
            }
        });

        vShowEffectSet.findViewById(R.id.card_num_a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,0);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,1);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,2);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,3);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,4);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,5);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,6);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,7);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,8);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,9);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_j).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,10);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_q).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,11);
            }
        });
        vShowEffectSet.findViewById(R.id.card_num_k).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEffectNumSample(vShowImageAll,12);
            }
        });

        // One slot per suit, allocated on the first open only and reused on later opens.
        if(gCardEffectIndex == null) {
            gCardEffectIndex = new int[4];
        }
        if(gCardEffectOldIndex == null) {
            gCardEffectOldIndex = new int[4];
        }

        // The rank is loaded before the suit is highlighted, so the dialog opens on A with the
        // first suit enlarged.
        ShowEffectNumSample(vShowImageAll,0);
        ShowEffectStyleSample(vShowImageAll[0], vShowImageAll,0);

        ((GridView)vShowEffectSet.findViewById(R.id.card_effect_grid)).setAdapter(new CardEffectSampleAdapter(vShowImageAll));

        // Not cancelable, so back and outside taps cannot close it with edits pending. Leaving
        // goes through the negative button, which reverts them.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_effect).replace(" ",""))
                .setView(vShowEffectSet)
                .setCancelable(false)

                .setPositiveButton(getString(R.string.label_card_effect_apply), null)
                .setNegativeButton(getString(R.string.button_disable) , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Pending per-suit choices fall back to the last saved ones.
                        for(int zCE=0;zCE<4;zCE++) {
                            gCardEffectIndex[zCE] = gCardEffectOldIndex[zCE];
                        }
                    }
                })
                .create();
        Window window = ad.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
        CommonDialog.setDialogButtonImage(cts,ad);
        // The Apply listener is attached after show() and replaces the builder's null one, so
        // tapping Apply runs ApplyCardEffect without dismissing the dialog. Only the negative
        // button closes it.
        Button vApply = ad.getButton(AlertDialog.BUTTON_POSITIVE);
        vApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyCardEffect(null,-1);
            }
        });
    }

    /**
     * Switching rank while any suit has an unsaved choice goes through ApplyCardEffect first,
     * passing the requested rank so the switch can finish after the confirm or revert.
     */
    private void ShowEffectNumSample(ImageView[] pShowImageAll, int pNum) {
        if(GetApplyCardEffectCount() > 0) {
            ApplyCardEffect(pShowImageAll, pNum);
            return;
        }
        gCardEffectNum = pNum;
        for(int zC = 0; zC<4; zC++) setViewPokerCardBitmap(pShowImageAll[zC],zC,gCardEffectNum,false);
        for(int zC = 0; zC<4; zC++) {
            // The effect table is laid out as 13 ranks per suit: index = 13 * suit + rank, with
            // suit 0..3 and rank 0..12. For example, heart (2) and Q (11) give 13*2+11 = 37.
            // Stored values of 0 or below load as 0, meaning no effect.
            if(PokerCard.gUserChooseCardEffect[13*zC+gCardEffectNum] > 0) {
                // Pending and saved start equal, so GetApplyCardEffectCount is 0 right after a
                // rank loads.
                gCardEffectIndex[zC] = PokerCard.gUserChooseCardEffect[13 * zC + gCardEffectNum];
                gCardEffectOldIndex[zC] = PokerCard.gUserChooseCardEffect[13 * zC + gCardEffectNum];
            }else {
                gCardEffectIndex[zC] = 0;
                gCardEffectOldIndex[zC] = 0;
            }
        }
    }

    /**
     * Only the tapped suit image is enlarged, by 1.2 times in both directions (a 100 px wide card
     * becomes 120). The rest are reset to base size, so at most one stays enlarged.
     */
    private void ShowEffectStyleSample(View v, ImageView[] pShowImageAll, int i) {
        gCardEffectStyle = i;
        for(int zS = 0;zS<4;zS++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)pShowImageAll[zS].getLayoutParams();
            lp.width = (int)((v==pShowImageAll[zS]) ? gPersonCardWidth * 1.2f : gPersonCardWidth);
            lp.height = (int)((v==pShowImageAll[zS]) ? gPersonCardHeight * 1.2f : gPersonCardHeight);
            pShowImageAll[zS].setLayoutParams(lp);
        }
    }

    //proc ApplyCardEffect - start
    private int GetApplyCardEffectCount() {
        int zCount = 0;
        for(int zCA = 0;zCA<4;zCA++) {
            if(gCardEffectIndex[zCA] != gCardEffectOldIndex[zCA]) zCount++;
        }
        return zCount;
    }

    /**
     * This counts only the differing suits whose pending effect is 0, meaning removals.
     */
    private int GetApplyCardZeroEffectCount() {
        int zCount = 0;
        for(int zCA = 0;zCA<4;zCA++) {
            if(gCardEffectIndex[zCA] != gCardEffectOldIndex[zCA]) {
                if(gCardEffectIndex[zCA] == 0) zCount++;
            }
        }
        return zCount;
    }

    /**
     * pShowImageAll and pChangeToNum come from a rank switch. The Apply button passes null and -1,
     * which means stay on the current rank and report the result.
     */
    private void ApplyCardEffect(final ImageView[] pShowImageAll, final int pChangeToNum) {
        int zApplyCount = GetApplyCardEffectCount();
        int zZeroApplyCount = GetApplyCardZeroEffectCount();

        // Applying is free for the paid build, or when every pending change is a removal (new
        // index 0). For example, 2 changes that are both removals give 2 == 2, so there is no
        // charge.
        if(gAppPayment || (zApplyCount>0 && zApplyCount==zZeroApplyCount)) {
            //付費版或僅取消特效時直接套用，不扣分數
            dbPreferenceAdapter zPreferenceDB = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
            for(int zCA=0;zCA<4;zCA++) {
                if(gCardEffectIndex[zCA] != gCardEffectOldIndex[zCA]) {
                    PokerCard.gUserChooseCardEffect[13 * zCA + gCardEffectNum] = gCardEffectIndex[zCA];
                    // The stored alignment is looked up from the effect index, so the index must
                    // be within gCardEffectAlign.
                    zPreferenceDB.writePokerEffectSetup(13 * zCA + gCardEffectNum, gCardEffectIndex[zCA], PokerCard.gCardEffectAlign[gCardEffectIndex[zCA]]);
                    // Only card pages currently displayed are redrawn here.
                    if(gPageDisplay[13 * zCA + gCardEffectNum]) {
                        ShowAnimationEffect(gPage[13 * zCA + gCardEffectNum], gCardEffectIndex[zCA]);
                    }
                    // Syncing the saved copy clears this suit from the pending count.
                    gCardEffectOldIndex[zCA] = gCardEffectIndex[zCA];
                }
            }
            zPreferenceDB.close();

            // When called from a rank switch, go on to load the requested rank. When called from
            // the Apply button, confirm instead.
            if(pShowImageAll!=null && pChangeToNum != -1) ShowEffectNumSample(pShowImageAll,pChangeToNum);
            else {
                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
            }
        }else if(zApplyCount > 0) {
            //儲存用的
            final int zUseCount = (zApplyCount - zZeroApplyCount);
            // Removals are excluded from the cost check.
            if(gCurrentScore >= (GameRule.gCardEffectApplyScore * zUseCount)) {//只看有要加裝（不是取消）
                AlertDialog ad = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_card_effect_apply))
                        .setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply,zUseCount,GameRule.gCardEffectApplyScore,gCurrentScore,(GameRule.gCardEffectApplyScore * zUseCount))))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Counts are taken again when OK is tapped, and the deduction uses
                                // these values rather than the ones shown in the message.
                                int zApplyCount = GetApplyCardEffectCount();
                                int zZeroApplyCount = GetApplyCardZeroEffectCount();
                                gCurrentScore -= (GameRule.gCardEffectApplyScore * (zApplyCount - zZeroApplyCount));
                                dbPreferenceAdapter zPreferenceDB = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                                for(int zCA=0;zCA<4;zCA++) {
                                    if(gCardEffectIndex[zCA] != -1) {
                                        PokerCard.gUserChooseCardEffect[13 * zCA + gCardEffectNum] = gCardEffectIndex[zCA];
                                        zPreferenceDB.writePokerEffectSetup(13 * zCA + gCardEffectNum, gCardEffectIndex[zCA], PokerCard.gCardEffectAlign[gCardEffectIndex[zCA]]);
                                        if(gPageDisplay[13 * zCA + gCardEffectNum]) {
                                            ShowAnimationEffect(gPage[13 * zCA + gCardEffectNum], gCardEffectIndex[zCA]);
                                        }
                                        gCardEffectOldIndex[zCA] = gCardEffectIndex[zCA];
                                    }
                                }
                                // Score changed, so preferences are saved and the title refreshed.
                                savePreference(zPreferenceDB,false);  //關閉必需在Adapter未Close
                                zPreferenceDB.close();
                                showTitle();

                                if(pShowImageAll!=null && pChangeToNum != -1) ShowEffectNumSample(pShowImageAll,pChangeToNum);
                                else {
                                    CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel) , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel discards pending choices only for a rank switch, so the
                                // new rank loads from stored values. After the Apply button, the
                                // edits stay pending in the still-open dialog.
                                if(pShowImageAll!=null && pChangeToNum != -1) {
                                    for(int zCE=0;zCE<4;zCE++) {
                                        gCardEffectIndex[zCE] = gCardEffectOldIndex[zCE];
                                    }
                                    ShowEffectNumSample(pShowImageAll,pChangeToNum);
                                }
                            }
                        })
                        .create();
                WindowManager.LayoutParams lp = ad.getWindow().getAttributes();
                lp.windowAnimations = R.style.DialogAnimations_Default;
                ad.show();
                CommonDialog.setDialogButtonImage(cts,ad);
            }else{
                AlertDialog ad = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_card_effect_apply))
                        .setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply_not_enough,zUseCount,GameRule.gCardEffectApplyScore,gCurrentScore,(GameRule.gCardEffectApplyScore * zUseCount))))
                        .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Not enough score: this is handled like cancel, reverting only
                                // when a rank switch is waiting.
                                if(pShowImageAll!=null && pChangeToNum != -1) {
                                    for(int zCE=0;zCE<4;zCE++) {
                                        gCardEffectIndex[zCE] = gCardEffectOldIndex[zCE];
                                    }
                                    ShowEffectNumSample(pShowImageAll,pChangeToNum);
                                }
                            }
                        })
                        .create();
                WindowManager.LayoutParams lp = ad.getWindow().getAttributes();
                lp.windowAnimations = R.style.DialogAnimations_Default;
                ad.show();
            }

        }else{
            // A rank switch reaches ApplyCardEffect only with pending changes, so for a switch
            // there is nothing to do here. Only the Apply button gets the "nothing to apply"
            // prompt.
            if(pShowImageAll!=null && pChangeToNum != -1) {
            }else {
                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_none), 0L);
            }
        }
    }
    //proc ApplyCardEffect - end


    private void ShowAnimationEffect(ImageView pPage, int pObjID) {
        // An effect index beyond the alignment table falls back to alignment 2.
        if(pObjID < PokerCard.gCardEffectAlign.length) {
            ShowAnimationEffect(pPage, pObjID, PokerCard.gCardEffectAlign[pObjID]);
        }else{
            ShowAnimationEffect(pPage, pObjID, 2);      //ScaleType.FIT_CENTER
        }
    }

    /**
     * pObjID 0 or below clears the image. Alignment values outside 0..3 leave the current scale
     * type unchanged. A null page is ignored.
     */
    private void ShowAnimationEffect(ImageView pPage, int pObjID, int pAlign) {
        if(pPage == null) return;
        if(pObjID > 0) {
            switch (pAlign) {
                case 0:
                    pPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 1:
                    pPage.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 2:
                    pPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 3:
                    pPage.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
            }
            // Effect images are read from the app's assets through a file URI loaded by Glide.
            Uri uri = Uri.parse("file:///android_asset/" + PokerCard.gCardEffect[pObjID]);
            Glide.with(cts)
                    .load(uri)
                    .into(pPage);
        }else{
            pPage.setImageBitmap(null);
        }
    }

    /**
     * 選擇撲克牌背景圖案
     */
    private void myChooseCardStyleFrontCanvas() {
        final ArrayList<PrizeIconItem> zAdapterItem = new ArrayList<>();
        // Entry 0 has no sample image. The last argument marks the current choice with 1.
        zAdapterItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]),null,1, (PokerCard.gUserChooseFrontCanvas==0)?1:0));
        // Entries 1 and 2 preview front canvas 0 and 1, matching the which - 1 mapping below.
        Drawable zFront = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
        zAdapterItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]),zFront, 1, (PokerCard.gUserChooseFrontCanvas==1)?1:0));
        zFront = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
        zAdapterItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]),zFront, 1, (PokerCard.gUserChooseFrontCanvas==2)?1:0));
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_front))
                .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, zAdapterItem, 0), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PokerCard.gUserChooseFrontCanvas = which;
                        // Entry 0 picks canvas 0 or 1 at random: Math.random()*2 is in [0, 2) and
                        // truncates to 0 or 1.
                        if(PokerCard.gUserChooseFrontCanvas==0) PokerCard.gUserFrontCanvas = (int) (Math.random()*2);
                        else PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas-1;
                        changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                        ad.dismiss();
                    }
                })
                .create();
        WindowManager.LayoutParams lp = ad.getWindow().getAttributes();
        lp.windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
}
