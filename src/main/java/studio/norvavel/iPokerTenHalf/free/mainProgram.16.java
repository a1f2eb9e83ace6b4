package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * The activity is its own click and long-click listener, and the menu icon is wired to both.
 */
public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener {

        /*版本*/
        private int gVersion=1;
        private String gPreferenceDB=null;
        private RelativeLayout ll;
        private int gAvailableHeight,gAdMobHeight;

        /************************************/
        /* Adsmob Main
        /************************************/
        private boolean gAppTestMode,gAppPayment;

        /************************************/
        /* Menu icon
        /************************************/
        private ImageView gMenuIcon;

        private ExecutorService TASK_EXECUTOR;
        private String gAdMobKeyword=null,gAdMobKeywordDate=null;
        private int gAdMobInterstitialShowFlag=0,gAdMobRewardTotalCnt,gAdMobNotShowScore;
        private boolean gPlayerVoiceFlag;
        private float px=1;
        private int gMusicType,gSoundEnable,gSwitchAnimator,gAdsCoverType,gOldFilesToBlobAndSaveToDb;
        private final int[] gBackgroundAlpha;
        private final int[] gBackgroundAlphaMarkColor;
        private int gBackgroundType;
        private int gIsScore,gMaxScore,gCurrentScore;
        private String gPlayerName;
        private boolean gHideMenuSameOptionFlag;
        private int gSakuraEnable,gSnowEnable,gSnowAutoStartYear,gChineseNewYearAutoStartYear,gAnimAlphaFlag,gGetCardOrder,gThrowSpeed,g_time=0;
        private final int[] gAnimRotateFlag,gAnimMoveFlag,gAnimScaleFlag,gAnimBounceFlag;
        private int[] gPlayerVoiceType;

        /**
         * Writes every setting into the preferenceSetup table, which is treated as a single row:
         * insert when the table is empty, otherwise update. A caller-supplied adapter stays open
         * unless forceClose is true, so one adapter can be reused across several calls.
         */
        private void savePreference(dbPreferenceAdapter database,boolean forceClose){
                dbPreferenceAdapter dbPreference = (database == null) ? new dbPreferenceAdapter(this, gPreferenceDB,null,gVersion) : database;
                Cursor cursorPlayDate = dbPreference.select("select * from preferenceSetup");
                // The wallpaper choice is copied from WallpaperProcess just before writing, so the
                // saved value reflects the latest selection rather than the older field value.
                gBackgroundType= WallpaperProcess.gBackgroundTypeReturnValue;
                if (cursorPlayDate.getCount() == 0) {
                        // The insert and update argument lists must stay identical in count and
                        // order, because each value lands in a column by position. gBackgroundType
                        // is passed twice on purpose in both lists, and only element [0] of each
                        // flag array is stored.
                        dbPreference.insert(g_time, gAdMobKeywordDate, gAdMobKeyword,
                                PokerCard.gUserChooseCardType,gBackgroundType,gBackgroundType,gBackgroundAlpha[0],gBackgroundAlphaMarkColor[0],
                                PokerCard.gUserChooseCardStyle,PokerCard.gUserChooseFrontCanvas,PokerCard.gUserChooseCardNum,
                                gMusicType, gSoundEnable, gSwitchAnimator, gAdsCoverType,
                                GameRule.gScoreType,gIsScore,gMaxScore,gCurrentScore,gAnimAlphaFlag,gAnimMoveFlag[0],gAnimMoveFlag[1],gAnimRotateFlag[0],gAnimRotateFlag[1],gAnimScaleFlag[0],gAnimScaleFlag[1],gAnimBounceFlag[0],gAnimBounceFlag[1],
                                PokerCard.gCardHighResolutionFlag?1:0, PokerCard.gCardTypeNewYearFlag[0], PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0], PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0], PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0], PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0], PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0],PokerCard.gCardTypeDubai02Flag[0],PokerCard.gCardTypeDubai03Flag[0], PokerCard.gCardTypeCustomFlag[0],PokerCard.gCustomFileSeq,
                                PokerCard.gCardStyleFireFlag[0],PokerCard.gCardStyleSnowFlag[0],PokerCard.gCardStyleMarbleFlag[0],PokerCard.gCardStylePaperFlag[0],PokerCard.gCardStyleMetalFlag[0],PokerCard.gCardStyleBigFlatFlag[0],PokerCard.gCardStyleLightFlag[0],PokerCard.gCardStyleBigLightFlag[0],PokerCard.gCardStyleBubbleFlag[0],PokerCard.gCardStyleInlayFlag[0],PokerCard.gCardStyleSmallInlayFlag[0],PokerCard.gCardStyleSmallLightFlag[0],PokerCard.gCardStyleBeauty1Flag[0],PokerCard.gCardStyleBeauty2Flag[0],PokerCard.gCardStyleBeautyBig1Flag[0],PokerCard.gCardStyleBeautyBig2Flag[0],
                                PokerCard.gCardNumBlueLightRomanFlag[0],PokerCard.gCardNumPinkLightRomanFlag[0],PokerCard.gCardNumBlueLightBitmapFlag[0],PokerCard.gCardNumPinkLightBitmapFlag[0],PokerCard.gCardNumBlueLightCandyFlag[0],PokerCard.gCardNumPinkLightCandyFlag[0],PokerCard.gCardNumBlueLightSugarFlag[0],PokerCard.gCardNumPinkLightSugarFlag[0],PokerCard.gCardNumBlackFlag[0],PokerCard.gCardNumBlueLightFlag[0],PokerCard.gCardNumPinkLightFlag[0],PokerCard.gCardNumRedLightFlag[0],PokerCard.gCardNumGreenLightFlag[0],PokerCard.gCardNumBlackYellowLightFlag[0],PokerCard.gCardNumBlackCyanLightFlag[0],PokerCard.gCardNumBlackGreenLightFlag[0],PokerCard.gCardNumBluePinkLightFlag[0],PokerCard.gCardNumBlueRedLightFlag[0],PokerCard.gCardNumBluePinkRomanFlag[0],PokerCard.gCardNumBluePinkCandyFlag[0],PokerCard.gCardNumBluePinkSugarFlag[0],PokerCard.gCardNumBluePinkBitmapFlag[0],PokerCard.gCardNumBlackRedLightFlag[0],PokerCard.gCardNumWhiteFlag[0],
                                gPlayerName, gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceFlag?1:0,
                                gThrowSpeed,gGetCardOrder,gSakuraEnable,gSnowEnable,gSnowAutoStartYear,gChineseNewYearAutoStartYear, gHideMenuSameOptionFlag?1:0,gAdMobNotShowScore,gAdMobInterstitialShowFlag,gAdMobRewardTotalCnt,gOldFilesToBlobAndSaveToDb,
                                GameRule.gGeneralUnlockScore,GameRule.gDefinePictureUnlockScore,GameRule.gDefinePlayerAutoUnlockScore);
                } else {
                        // Any column added to the insert above must also be added here in the same
                        // position, or the two paths will store different layouts.
                        dbPreference.update("",g_time, gAdMobKeywordDate, gAdMobKeyword,
                                PokerCard.gUserChooseCardType,gBackgroundType,gBackgroundType,gBackgroundAlpha[0],gBackgroundAlphaMarkColor[0],
                                PokerCard.gUserChooseCardStyle,PokerCard.gUserChooseFrontCanvas,PokerCard.gUserChooseCardNum,
                                gMusicType, gSoundEnable, gSwitchAnimator, gAdsCoverType,
                                GameRule.gScoreType,gIsScore,gMaxScore,gCurrentScore,gAnimAlphaFlag,gAnimMoveFlag[0],gAnimMoveFlag[1],gAnimRotateFlag[0],gAnimRotateFlag[1],gAnimScaleFlag[0],gAnimScaleFlag[1],gAnimBounceFlag[0],gAnimBounceFlag[1],
                                PokerCard.gCardHighResolutionFlag?1:0, PokerCard.gCardTypeNewYearFlag[0], PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0], PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0], PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0], PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0], PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0],PokerCard.gCardTypeDubai02Flag[0],PokerCard.gCardTypeDubai03Flag[0], PokerCard.gCardTypeCustomFlag[0],PokerCard.gCustomFileSeq,
                                PokerCard.gCardStyleFireFlag[0],PokerCard.gCardStyleSnowFlag[0],PokerCard.gCardStyleMarbleFlag[0],PokerCard.gCardStylePaperFlag[0],PokerCard.gCardStyleMetalFlag[0],PokerCard.gCardStyleBigFlatFlag[0],PokerCard.gCardStyleLightFlag[0],PokerCard.gCardStyleBigLightFlag[0],PokerCard.gCardStyleBubbleFlag[0],PokerCard.gCardStyleInlayFlag[0],PokerCard.gCardStyleSmallInlayFlag[0],PokerCard.gCardStyleSmallLightFlag[0],PokerCard.gCardStyleBeauty1Flag[0],PokerCard.gCardStyleBeauty2Flag[0],PokerCard.gCardStyleBeautyBig1Flag[0],PokerCard.gCardStyleBeautyBig2Flag[0],
                                PokerCard.gCardNumBlueLightRomanFlag[0],PokerCard.gCardNumPinkLightRomanFlag[0],PokerCard.gCardNumBlueLightBitmapFlag[0],PokerCard.gCardNumPinkLightBitmapFlag[0],PokerCard.gCardNumBlueLightCandyFlag[0],PokerCard.gCardNumPinkLightCandyFlag[0],PokerCard.gCardNumBlueLightSugarFlag[0],PokerCard.gCardNumPinkLightSugarFlag[0],PokerCard.gCardNumBlackFlag[0],PokerCard.gCardNumBlueLightFlag[0],PokerCard.gCardNumPinkLightFlag[0],PokerCard.gCardNumRedLightFlag[0],PokerCard.gCardNumGreenLightFlag[0],PokerCard.gCardNumBlackYellowLightFlag[0],PokerCard.gCardNumBlackCyanLightFlag[0],PokerCard.gCardNumBlackGreenLightFlag[0],PokerCard.gCardNumBluePinkLightFlag[0],PokerCard.gCardNumBlueRedLightFlag[0],PokerCard.gCardNumBluePinkRomanFlag[0],PokerCard.gCardNumBluePinkCandyFlag[0],PokerCard.gCardNumBluePinkSugarFlag[0],PokerCard.gCardNumBluePinkBitmapFlag[0],PokerCard.gCardNumBlackRedLightFlag[0],PokerCard.gCardNumWhiteFlag[0],
                                gPlayerName, gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceFlag?1:0,
                                gThrowSpeed,gGetCardOrder,gSakuraEnable,gSnowEnable,gSnowAutoStartYear,gChineseNewYearAutoStartYear, gHideMenuSameOptionFlag?1:0,gAdMobNotShowScore,gAdMobInterstitialShowFlag,gAdMobRewardTotalCnt,gOldFilesToBlobAndSaveToDb,
                                GameRule.gGeneralUnlockScore,GameRule.gDefinePictureUnlockScore,GameRule.gDefinePlayerAutoUnlockScore);
                }
                // The cursor is only needed for the row count, and it is closed whether or not the
                // adapter is closed.
                cursorPlayDate.close();
                if (forceClose) {
                        dbPreference.close();
                }
        }// End savePreference

        private void addToolbarLayout(){
                gMenuIcon=new ImageView(this);
                // getLanguage() returns only the language code, so every Chinese locale, whatever
                // its region, gets the zh menu image.
                if(Locale.getDefault().getLanguage().equals("zh")){
                        gMenuIcon.setImageResource(R.drawable.menu_zh);
                }else{
                        gMenuIcon.setImageResource(R.drawable.menu_en);
                }
                // Each term is scaled by px and truncated separately. For example, with px=2 the
                // values are 56 and 224, and the last argument is gAvailableHeight-50-24-224,
                // which is gAvailableHeight-298. The 112 term reappears in the last argument, so
                // changing the icon height also moves its offset.
                ll.addView(gMenuIcon,
                        ViewProcess.setRelativeLayoutParams((int)(28*px),(int)(112*px),0,gAvailableHeight-(int)(25*px)-(int)(12*px)-(int)(112*px)));
        }

        /**
         * This must run after addToolbarLayout, because gMenuIcon is still null before that and
         * would throw a NullPointerException.
         */
        private void addToolbarEvent(){
                gMenuIcon.setOnClickListener(this);
                gMenuIcon.setOnLongClickListener(this);
        }

        /**
         * Builds a full-size overlay whose children stack upward from the bottom. The bottom
         * padding keeps them clear of the navigation bar.
         */
        private void addAdMobLayout() {
                LinearLayout linearLayout=new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                linearLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);

                // The toolbar is added before the ad image, so in this vertical layout it sits
                // directly above the ad area.
                addToolbarLayoutOnAdMob(linearLayout);

                // The ad placeholder, with height gAdMobHeight, only exists for unpaid installs.
                // Paid installs get the toolbar alone at the bottom.
                if(!gAppPayment) {
                        ImageView adsMobImg=new ImageView(this);
                        StartAppProcess.setAdMobBackground(adsMobImg);
                        linearLayout.addView(adsMobImg,
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gAdMobHeight));
                }
                ll.addView(linearLayout,ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT,0,0));

                // Ad loading is skipped for paid installs, in test mode and when there is no
                // network. In those cases the placeholder background stays visible.
                if(!gAppPayment&&!gAppTestMode) {
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (Network.checkNetworkStatus(cm)) {
                                // Runs on TASK_EXECUTOR rather than the default serial executor,
                                // so it does not queue behind other AsyncTasks.
                                new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR,0);
                        }
                }
        }
}
