package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.home.MyGameServices;

public class mainProgram extends Activity implements
        View.OnClickListener, View.OnLongClickListener {

    private int gPlayer;
    /**
     * Themed context used to build the dialogs and passed to the backup and dialog helpers.
     */
    private ContextThemeWrapper cts;
    private int gCurrentScore;
    private float[] gTolNum;
    /**
     * Card draw mode: 1 when getCardOrderOne is chosen, 0 when getCardOrderAll is chosen.
     */
    private int gGetCardOrder;
    /**
     * Shared by the backup dialog and the card order chooser. Each call replaces the reference,
     * and dismiss() acts on the one most recently built.
     */
    private AlertDialog ad;
    private ExecutorService TASK_EXECUTOR;

    //-------------------------------------------------------------------------------------
    //游戏备份
    //-------------------------------------------------------------------------------------
    private void myBackupGameInfo() {
        LayoutInflater li = LayoutInflater.from(this);
        View v = li.inflate(R.layout.game_backup, null);

        // 备份游戏信息
        ((LinearLayout) v.findViewById(R.id.gameBackupSave)).setOnClickListener(
                new View.OnClickListener() {
                    @SuppressWarnings({"rawtypes", "unchecked"})
                    public void onClick(View v) {
                        // Entries are added in a fixed order: the leaderboard score first, then
                        // achievements 1 to 37. The raw list type is why the warnings above are
                        // suppressed.
                        ArrayList myGameInfo = new ArrayList();

                        //备份最大金额
                        MyGameServices.addBackupInfo(myGameInfo, "leaderboard", getString(R.string.leaderboard_2), "" + gCurrentScore);

                        //备份游戏成就
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement), PokerCard.gCardTypeNightFlag[0] == 0 ? "lock" : "unlock");
                        // Each achievement is read from element [0] of its flag array. 0 means
                        // "lock" and any other value means "unlock".
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_2), PokerCard.gCardTypeLight1Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_3), PokerCard.gCardTypeLight2Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_4), PokerCard.gCardTypeTaipei101Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_5), PokerCard.gCardTypeTowerFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_6), PokerCard.gCardTypeBalloonFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_7), PokerCard.gCardTypeHotBalloonFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_8), PokerCard.gCardTypeBeachWaveFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_9), PokerCard.gCardTypeDubai01Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_10), PokerCard.gCardTypeDubai02Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_11), PokerCard.gCardTypeDubai03Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_12), PokerCard.gCardTypeCustomFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_13), PokerCard.gCardStyleFireFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_14), PokerCard.gCardStyleSnowFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_15), PokerCard.gCardStylePaperFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_16), PokerCard.gCardStyleMetalFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_17), PokerCard.gCardStyleBigLightFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_18), PokerCard.gCardStyleBubbleFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_19), PokerCard.gCardStyleSmallInlayFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_20), PokerCard.gCardStyleSmallLightFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_21), PokerCard.gCardStyleBeauty1Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_22), PokerCard.gCardStyleBeauty2Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_23), PokerCard.gCardStyleBeautyBig1Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_24), PokerCard.gCardStyleBeautyBig2Flag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_25), PokerCard.gCardNumBlackFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_26), PokerCard.gCardNumGreenLightFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_27), PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_28), PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_29), PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_30), PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_31), PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_32), PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_33), PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_34), PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_35), PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_36), PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? "lock" : "unlock");
                        MyGameServices.addBackupInfo(myGameInfo, "archieve", getString(R.string.achievement_37), PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? "lock" : "unlock");

                        // Everything is collected before a single save call, and the dialog closes
                        // only after that call returns.
                        MyGameServices.backupGameInfoSave(mainProgram.this, cts, myGameInfo);

                        ad.dismiss();
                    }
                }
        );

        ((LinearLayout) v.findViewById(R.id.gameBackupRead)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Despite its name, this list holds only the leaderboard id passed to the
                        // read call.
                        List<String> achievementId = new ArrayList<String>();
                        achievementId.add(getString(R.string.leaderboard_2));
                        MyGameServices.backupGameInfoRead(mainProgram.this, cts, achievementId);
                        // The waiting task is started right after the read request, on the shared
                        // executor.
                        new backupGameInfoReadWaitingAsyncTask().executeOnExecutor(TASK_EXECUTOR, new Integer[]{0});

                        ad.dismiss();
                    }
                }
        );

        // The click listeners read the field ad when clicked, which is only possible after it is
        // assigned here and shown.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_backup_game))
                .setView(v)
                .setPositiveButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Clicking cancel doesn't do anything.
                            }
                        }).create();

        // The animation is set on the window attributes before show(), so the opening transition
        // uses it.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }


    //-------------------------------------------------------------------------------------
    /**
     * 得到牌的顺序设定界面display in dialog on the screen depending on whether or not you are trying to start a new game
     * @param pStartFlag true = 在游戏结束时被调用
     *                   false = 仅打开这个界面更改设定
     */
    private void myGetCardOrderDialog(final boolean pStartFlag) {
        LayoutInflater li = LayoutInflater.from(this);
        View v = li.inflate(R.layout.get_card_order_setup, null);

        //	以单牌的方式处理
        ((LinearLayout) v.findViewById(R.id.getCardOrderOne)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The chooser is dismissed before a restart or a confirmation dialog, so
                        // the confirmation never stacks on top of it.
                        ad.dismiss();
                        //如果时新的游戏,在选择设定后立即重新启动游戏
                        if (pStartFlag) {
                            // Only in the game-over path is the choice applied with no
                            // confirmation and no savePreference() call, so it holds for the
                            // restarted game but is not persisted here.
                            gGetCardOrder = 1;

                            pokerRestart();
                            //启动广告的显示
                            addAdMobLayout();
                            //如果不是开始新的游戏,显示确认对话框
                        } else {
                            AlertDialog ad1 = new AlertDialog.Builder(cts)
                                    .setTitle(getString(R.string.menu_get_card_order))
                                    .setMessage(getString(R.string.message_get_card_order_next_availabel))
                                    .setPositiveButton(getString(R.string.button_ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // The order changes only when the user confirms.
                                                    // Cancelling this prompt leaves gGetCardOrder and
                                                    // the saved preference as they were.
                                                    gGetCardOrder = 1;
                                                    //保存偏好设置
                                                    savePreference();
                                                    //游戏重启
                                                    restartFromGameOver();
                                                }
                                            }
                                    )
                                    .setNegativeButton(getString(R.string.button_cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Clicking cancel does nothing.
                                                }
                                            }).create();
                            ad1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                            ad1.show();

                            //设定对话框按钮背景
                            CommonDialog.setDialogButtonImage(cts, ad1);
                        }
                    }
                }
        );

        //	以多选择的方式摸到最大的处理
        ((LinearLayout) v.findViewById(R.id.getCardOrderAll)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        ad.dismiss();
                        //如果时新的游戏,在选择设定后立即重新启动游戏
                        if (pStartFlag) {
                            // Same path as the single-card option, with mode 0.
                            gGetCardOrder = 0;
                            pokerRestart();
                            //启动广告的显示
                            addAdMobLayout();
                            //如果不是开始新的游戏,显示确认对话框
                        } else {
                            AlertDialog ad1 = new AlertDialog.Builder(cts)
                                    .setTitle(getString(R.string.menu_get_card_order))
                                    .setMessage(getString(R.string.message_get_card_order_next_availabel))
                                    .setPositiveButton(getString(R.string.button_ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Confirmed change to mode 0, saved and followed by
                                                    // a restart.
                                                    gGetCardOrder = 0;
                                                    //保存偏好设置
                                                    savePreference();
                                                    //游戏重启
                                                    restartFromGameOver();
                                                }
                                            }
                                    )
                                    .setNegativeButton(getString(R.string.button_cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Clicking cancel does nothing.
                                                }
                                            }).create();
                            ad1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                            ad1.show();

                            //设定对话框按钮背景
                            CommonDialog.setDialogButtonImage(cts, ad1);
                        }
                    }
                }
        );

        //如果时新的游戏,取消时也立即重新启动游戏
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_get_card_order))
                .setView(v)
                .setPositiveButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            // This button carries the cancel label but sits in the positive slot.
                            // In the game-over path, closing without choosing must still start the
                            // next game.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (pStartFlag) {
                                    pokerRestart();
                                    //启动广告的显示
                                    addAdMobLayout();
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back or outside-tap cancels fire this listener, not the button one, so a
                    // game-over call still restarts exactly once with the previous order.
                    // Dismissing through an option click does not count as a cancel.
                    public void onCancel(DialogInterface dialog) {
                        if (pStartFlag) {
                            pokerRestart();
                            //启动广告的显示
                            addAdMobLayout();
                        }
                    }
                }).create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }


    //-------------------------------------------------------------------------------------
    //游戏结束之前检查分数,如果一样会提示
    //-------------------------------------------------------------------------------------
    private void CheckScoreBeforeGameOver() {
        //如果两个点数相同
        if (gTolNum[1] == gTolNum[0]) {
            // On a tie the prompt task runs instead of gameOver(), and gPlayer is set to 1 before
            // that task starts.
            gPlayer = 1;
            new PromptAsyncTask("equalScore", true).executeOnExecutor(TASK_EXECUTOR, 500);
        } else {
            gameOver();
        }
    }

}
