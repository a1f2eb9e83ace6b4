package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import java.util.HashMap;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * Main activity. Settings dialogs, the slide-out menu, the reward and interstitial ads, and the
 * bottom banner all live here, sharing the single dialog field ad.
 */
public class mainProgram extends Activity implements View.OnClickListener
                                                   ,View.OnLongClickListener {
    private AlertDialog ad;
    private ContextThemeWrapper cts;
    private RelativeLayout ll;
    private DrawerLayout slideMenuLayout;
    private ListView slideMenuList;
    private ImageView gMenuIcon;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    private boolean gPlayerVoiceFlag;
    private boolean gAppTestMode;
    private int gSoundEnable;
    private int gBackgroundType;
    private int gMusicType;
    private final int[] gBackgroundAlphaMarkColor;
    private final int[] gBackgroundAlpha;

    private CheckBox gHideMenuSameOptionCheck;
    private boolean gHideMenuSameOptionFlag;

    /**
     * Hub dialog. Each row closes it first and then opens its own sub-dialog, so only one settings
     * dialog is on screen at a time.
     */
    private void changeMusicAndBackgroundDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.music_background_setup,null);

        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.poker_pic_setup);
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                myChooseCardType();
            }
        });

        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.poker_style_setup);
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                myChooseCardStyle();
            }
        });

        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.poker_num_setup);
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                myChooseCardNum();
            }
        });

        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.poker_effect_setup);
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                myChooseCardEffect();
            }
        });

        LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.poker_type_setup);
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                myChooseCardResolution();
            }
        });

        LinearLayout ll6 = (LinearLayout) view.findViewById(R.id.music_main_setup);
        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                changeMusicDialog();
            }
        });

        LinearLayout ll7 = (LinearLayout) view.findViewById(R.id.background_main_setup);
        ll7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                changeBackgroundDialog();
            }
        });

        LinearLayout ll8 = (LinearLayout) view.findViewById(R.id.effect_main_setup);
        ll8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                changeEffectDialog();
            }
        });

        // 隐藏相同的菜单选项
        gHideMenuSameOptionCheck = (CheckBox) view.findViewById(R.id.hide_menu_same_option);
        gHideMenuSameOptionCheck.setChecked(gHideMenuSameOptionFlag);
        gHideMenuSameOptionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is copied on every click rather than on close, so closing the dialog
                // any other way keeps the latest value.
                gHideMenuSameOptionFlag = gHideMenuSameOptionCheck.isChecked();
            }
        });

        // The ad field is shared by every dialog here and is overwritten on each open. The row
        // handlers above dismiss whatever ad holds when they are tapped, which is this dialog
        // because it is assigned before it is shown.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.func_music_backgroud))
                .setView(view)
                .setPositiveButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checkbox belongs to this dialog's view, so the reference is dropped
                        // on close. The flag keeps the last checked state.
                        gHideMenuSameOptionCheck = null;
                    }
                })
                .create();
        // The animation style has to be set before show() to apply to the opening transition.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    // 更改音乐
    private void changeMusicDialog(){
        View music_setup_view = LayoutInflater.from(cts).inflate(R.layout.music_sound_layout,null);

        Switch swicthVoiceBtn = (Switch)music_setup_view.findViewById(R.id.switch_voice);
        swicthVoiceBtn.setChecked(gPlayerVoiceFlag);
        swicthVoiceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    gPlayerVoiceFlag = true;
                }else{
                    gPlayerVoiceFlag = false;
                }
            }
        });

        Switch switchSoundBtn = (Switch)music_setup_view.findViewById(R.id.switch_sound);
        // Sound counts as on only when the value is exactly 1.
        switchSoundBtn.setChecked((gSoundEnable == 1));
        switchSoundBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    gSoundEnable = 1;
                }else{
                    gSoundEnable = 0;
                }
            }
        });

        // 选择音乐
        String[] vMusicType = new String[MyMusic.gMusicTypeStr.length];
        for(int i = 0,length = vMusicType.length;i < length;i++){
            vMusicType[i] = getString(MyMusic.gMusicTypeStr[i]);
        }
        ArrayAdapter<String> adapterType = new ArrayAdapter<String>(cts,
                android.R.layout.simple_list_item_single_choice, vMusicType){
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                view = super.getView(position, view, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                // Opaque ARGB colour applied to every row, overriding the theme's text colour.
                tv.setTextColor(0xFF0080FF);
                return view;
            }
        };
        ListView musicList = (ListView) music_setup_view.findViewById(R.id.list_music);
        musicList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        musicList.setAdapter(adapterType);
        // gMusicType is used directly as the list position, so it must be a valid index into
        // MyMusic.gMusicTypeStr.
        musicList.setItemChecked(gMusicType,true);
        musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap plays the music at once. The close button only dismisses, since the choice
                // has already taken effect.
                playMusic(position);
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.func_music_switch))
                .setView(music_setup_view)
                .setPositiveButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void playMusic(int music_type){
        // Restarts playback only when no player exists, when type 1 is picked, or when the type
        // changes. Tapping the current type again does nothing, except type 1, which always
        // replays.
        if(MyMusic.mp == null || music_type == 1 || music_type != gMusicType) {
            gMusicType = music_type;
            MyMusic.playMusic(getBaseContext(), music_type);
        }
    }

    // 更改背景
    private void changeBackgroundDialog(){
        WallpaperProcess.openBackgroundDialog(this,cts,WallpaperProcess.gBackgroundTypeReturnValue,gBackgroundAlphaMarkColor
                ,gBackgroundAlpha,ll
                ,gSoundEnable,soundPool,soundPoolMap,"showTitle",null);
    }

    private void changeBackgroundType(int background_type,boolean show_marker){
        gBackgroundType = background_type;

        WallpaperProcess.changeBackgroundType(this,ll,background_type
                ,gBackgroundAlpha,gBackgroundAlphaMarkColor,show_marker,false);
    }

    public void backgroundCustomProcess(){
        // The background type is set to the custom value before the picker opens, whatever the
        // picker later returns.
        gBackgroundType = 17;
        FileInfo.OpenChooseImageActivity(this,getString(R.string.label_select_pic),5);
    }

    // ------------------------------------

    // 更改特效
    private int gSnowEnable;
    private int gSakuraEnable;
    private SnowEffect se;
    private SakuraEffect sakuraView;

    private void changeEffectDialog(){
        View view = LayoutInflater.from(cts).inflate(R.layout.effect_background_layout,null);

        Switch switchSnowBtn = (Switch)view.findViewById(R.id.switch_snow);
        switchSnowBtn.setChecked((gSnowEnable == 1));
        switchSnowBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    gSnowEnable = 1;
                    // The effect views may not exist yet. The switch then only records the 0/1
                    // preference for later use.
                    if(se != null)
                        se.setSnowEnabled();
                }else{
                    gSnowEnable = 0;
                    if(se != null)
                        se.setSnowDisabled();
                }
            }
        });

        Switch switchSakuraBtn = (Switch)view.findViewById(R.id.switch_sakura);
        switchSakuraBtn.setChecked((gSakuraEnable == 1));
        switchSakuraBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    gSakuraEnable = 1;
                    if(sakuraView != null)
                        sakuraView.setSakuraEnabled();
                }else{
                    gSakuraEnable = 0;
                    if(sakuraView != null)
                        sakuraView.setSakuraDisabled();
                }
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_fly_effect))
                .setView(view)
                .setPositiveButton(getString(R.string.button_disable),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.getWindow().setDimAmount(0.05F);   // 设置背景变暗程度,0是完全不变暗
        ad.show();
    }

    // ------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        if(v == gMenuIcon){
            // The adapter is rebuilt just before opening, so the menu reflects the current state.
            // Closing leaves it as is.
            if(slideMenuLayout.isDrawerOpen(slideMenuList)){
                slideMenuLayout.closeDrawer(slideMenuList);
            }else{
                setSidebarAdapter();
                slideMenuLayout.openDrawer(slideMenuList);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(v == gMenuIcon) {
            CommonDialog.Prompt(cts, 0, null, getString(R.string.func_menu), 1, 1500L);
        }
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run on release.
        return false;
    }

    // ---------------------------------------
    // AdMob广告处理
    private boolean gShowAdsAfterLoadedFlag;
    private int gScreenWidth;
    private String gAdMobKeyword = null;
    private String gAdMobKeywordUrl = "";
    private int gAdMobWidth = 0;

    private final boolean[] gAskCloseFlag = {true};
    private RewardedAd mRewardedAd;
    private InterstitialAd mInterstitialAd;

    // 奖励广告
    private String gAdMobRewardKeyword;
    private int gAdMobRewardNum;
    private int gAdMobRewardTotalCnt;
    private ProgressDialog gAdsLoadingProgressDialog;
    private int gMaxScore;
    private int gCurrentScore;
    private int gAddScore;
    private TextView gTvAddScore,gTvNewScore;
    private ImageView gRewardImage;
    private void addAdMobRewardedVideoAd(){
        // The keyword is resolved lazily and only once.
        if(gAdMobRewardKeyword == null)
            gAdMobRewardKeyword = getString(R.string.ads_reward_keyword);
    }

    private void OpenAskShowRewardDialog(){
        // Test mode never offers rewarded ads.
        if(gAppTestMode) return;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is checked before the loading dialog appears, so an offline device never
        // shows the spinner.
        if(!Network.checkNetworkStatus(cm)){
            baseModel.showDialog(cts,getString(R.string.dialog_title_info)
                    ,getString((gAddScore >= 0? R.string.message_network_offline_reward
                                                : R.string.message_network_offline_reward_0)));
            return;
        }else {
            loadRewardedVideoAd();
        }
    }

    private void loadRewardedVideoAd(){
        // Reset before every load. A dismissal without onUserEarnedReward leaves it at 0 and
        // yields the "not finished" message.
        gAdMobRewardNum = 0;
        // Indeterminate and not cancelable, so it stays up until one of the load callbacks
        // dismisses it.
        gAdsLoadingProgressDialog = ProgressDialog.show(cts,getString(R.string.label_reawrd_progress_title)
                ,getString(R.string.label_reawrd_progress_loading), true,false);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, gAdMobRewardKeyword,adRequest,new RewardedAdLoadCallback(){
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                mRewardedAd = null;
                // Both load outcomes must dismiss the progress dialog, since it cannot be
                // cancelled by the user.
                gAdsLoadingProgressDialog.dismiss();
                baseModel.showDialog(cts,getString(R.string.dialog_title_info)
                                                                ,getString(R.string.message_reawrd_load_failure));
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                gAdsLoadingProgressDialog.dismiss();

                if (mRewardedAd != null) {
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // A rewarded ad shows once, so the reference is cleared and a new load
                            // is needed next time.
                            mRewardedAd = null;
                            if (MyMusic.mp != null) {
                                MyMusic.mp.start();
                            }
                            // A reward is granted only if a positive amount was reported before
                            // the ad was closed.
                            if (gAdMobRewardNum > 0) {
                                afterRewardViewedProcess();
                            } else {
                                baseModel.showDialog(cts
                                        , getString(R.string.dialog_title_info)
                                        , getString(R.string.message_reawrd_no_finish));
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show neither grants a reward nor shows a message. Music was
                            // never paused, so nothing is resumed.
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Music is paused while the ad covers the screen and resumed on
                            // dismissal.
                            if (MyMusic.mp != null && MyMusic.mp.isPlaying()) {
                                MyMusic.mp.pause();
                            }
                        }
                    });

                    // The ad is shown as soon as it loads. There is no preloading path for
                    // rewards.
                    mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            gAdMobRewardNum = rewardItem.getAmount();
                        }
                    });
                }
            }
        });
    }

    /**
     * Applies a finished reward. Gain: current 100, add 10 gives 110 and shows "20" (twice the
     * add). Loss: current 100, add -10 gives 110 (the loss is refunded) and shows "0". Only the
     * gain path can raise gMaxScore.
     */
    private void afterRewardViewedProcess(){
        gAdMobRewardTotalCnt++;

        if(gSoundEnable == 1) {
            // Key 5 must be in soundPoolMap whenever sound is on, or unboxing the missing value
            // throws.
            soundPool.play(soundPoolMap.get(5).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
        }
        if(gAddScore >= 0){
            gCurrentScore = gCurrentScore + gAddScore;
            if(gCurrentScore > gMaxScore) gMaxScore = gCurrentScore;

            gTvAddScore.setText(""+(gAddScore*2));
            gTvNewScore.setText(""+gCurrentScore);
        }else{
            gCurrentScore = gCurrentScore - gAddScore;

            gTvAddScore.setText("0");
            gTvNewScore.setText(""+gCurrentScore);
        }
        gRewardImage.setVisibility(View.GONE);
        // Score changes are persisted right away so the reward survives leaving the app.
        savePreference();
    }

    /**
     * With show_ads_flag true, a progress dialog is shown and the ad is displayed on load. With
     * false, the ad is only loaded. In both cases a load failure ends the activity.
     */
    private void loadInterstitialAd(boolean show_ads_flag){
        gShowAdsAfterLoadedFlag = show_ads_flag;
        if(gShowAdsAfterLoadedFlag) {
            gAdsLoadingProgressDialog = ProgressDialog.show(cts
                    , getString(R.string.label_interstitial_progress_title)
                    , Html.fromHtml(getString(R.string.label_interstitial_progress_loading))
                    , true, false);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.ads_interstitial_keyword), adRequest
                ,new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;
                                if(MyMusic.mp != null){
                                    MyMusic.mp.start();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show ends the activity just like a successful one.
                                mInterstitialAd = null;
                                GameOverProcessAfterShowAds();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                if(MyMusic.mp != null && MyMusic.mp.isPlaying()) {
                                    MyMusic.mp.pause();
                                }
                                MyMusic.gAllowCheckMusicFlag = false;
                                // The game-over step runs as soon as the ad appears, not when it
                                // closes. Dismissal therefore only resumes music.
                                GameOverProcessAfterShowAds();
                            }
                        });

                        if(gShowAdsAfterLoadedFlag) {
                            // The progress dialog exists only when display was requested, hence
                            // the null check.
                            if(gAdsLoadingProgressDialog != null) gAdsLoadingProgressDialog.dismiss();
                            mInterstitialAd.show(mainProgram.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        mInterstitialAd = null;
                        if(gAdsLoadingProgressDialog != null) gAdsLoadingProgressDialog.dismiss();

                        GameOverProcessAfterShowAds();
                    }
        });

    }

    private void GameOverProcessAfterShowAds(){
        // Cleared before finish() so whatever reads this flag sees that the close came from here.
        // The one-element final array makes it a mutable holder.
        gAskCloseFlag[0] = false;
        finish();
    }

    private RelativeLayout mainLayout;
    private void addToolbarLayoutOnAdMob(ViewGroup adViewLayout){

    }


    // ----------------------------------------------------------
    // 重新启动异步任务
    private class myRestartAsyncTask extends WaitingDialog{
        public myRestartAsyncTask(Activity activity,String message)
        {
            super(activity,message);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Nothing real happens in the background. Publishing progress moves the restart onto
            // the UI thread, where setContentView and pokerRestart must run.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Only a hint to the VM, issued before the layout is swapped in.
            System.gc();
            setContentView(mainLayout);
            pokerRestart();
        }
    }

    // 异步获取AdMob横幅广告KEYWORD,获取到后显示横幅广告
    private class getAdMobAsyncTask extends AsyncTask<Integer, Integer, String> {
        String vAdMobKeyword = "";

        @Override
        protected String doInBackground(Integer... params) {
            // The keyword comes from resources. Only when that is empty and a URL is set is it
            // fetched over the network instead.
            gAdMobKeyword = getString(R.string.ads_banner_keyword);
            if(gAdMobKeyword == null || gAdMobKeyword.equals("")){
                if(gAdMobKeywordUrl.equals("") == false){
                    // Allows network I/O on this thread without a StrictMode violation.
                    StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    StringBuilder sb = Network.getContentFromHtml(gAdMobKeywordUrl,true);
                    vAdMobKeyword = sb.toString();
                }
            }else{
                vAdMobKeyword = gAdMobKeyword;
            }

            // The incoming parameter passes through unchanged to onPostExecute, where it selects
            // personalised ("0" or null) or non-personalised ads.
            return String.valueOf(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Any response containing "Error" means no banner is added.
            if(vAdMobKeyword.indexOf("Error") > -1){
                return;
            }
            // An empty keyword likewise leaves the screen without a banner.
            if(vAdMobKeyword == null || vAdMobKeyword.equals("")){
                return;
            }else{
                gAdMobKeyword = vAdMobKeyword;
            }

            LinearLayout adViewLayout = new LinearLayout(mainProgram.this);
            adViewLayout.setOrientation(LinearLayout.VERTICAL);
            adViewLayout.setGravity(Gravity.BOTTOM);
            // Bottom padding keeps the banner above the navigation bar.
            adViewLayout.setPadding(0,0,0,baseModel.gBottomNavigatorHeight);

            AdRequest adRequest;
            if(result == null || result.equals("0")){
                adRequest = new AdRequest.Builder().build();
            }else{ // 请求非个性化广告
                Bundle extras = new Bundle();
                // "npa" = "1" is the AdMob network extra that requests non-personalised ads.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }

            AdView mAdView = new AdView(mainProgram.this);
            mAdView.setAdUnitId(gAdMobKeyword);
            // 获取手机屏幕密度
            if(gAdMobWidth == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                gAdMobWidth = (int) (gScreenWidth / dm.density);
            }
            // Full screen width in dp, 60 dp tall.
            mAdView.setAdSize(new AdSize(gAdMobWidth,60));

            mAdView.loadAd(adRequest);
            adViewLayout.addView(mAdView);

            // The wrapper fills the parent, and its bottom gravity pins the banner to the bottom
            // of ll.
            ll.addView(adViewLayout,ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    ,RelativeLayout.LayoutParams.MATCH_PARENT,0,0));
        }
    }
}
