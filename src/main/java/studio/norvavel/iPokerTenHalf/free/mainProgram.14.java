package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.util.HashMap;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener,View.OnLongClickListener {
	private int gGameType=0;	// 10 half
	private String gAppName=null;
	private int gVersion=1;
	
	private String gPreferenceDB=null;

	private String gAdMobKeyword=null;
	private boolean gAppTestMode,gAppPayment;
	private int gAdMobNotShowScore;
	
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	private Bitmap gFaceBitmap;
	private float px=1;

	private RelativeLayout ll;
	private ImageView[] gPage;
	
	private int gPersonCardWidth,gPersonCardHeight;
	private int gBackgroundType;
	private final int[] gBackgroundAlpha;
	private final int[] gBackgroundAlphaMarkColor;
	private int gMusicType;
	private int gSakuraEnable,gSnowEnable;
	private int gSnowAutoStartYear,gChineseNewYearAutoStartYear;
	private int gSwitchAnimator;
	private int gAdsCoverType;
	
	private int gStartScore,gMaxScore,gCurrentScore,gAddScore;
	private TextView gTvAddScore,gTvNewScore;
	private ImageView gRewardImage;

	private int[][] gThrowPage;
	private float[] gTolNum;
	
	private float gScoreLimit;
	private int gComputerCanNotScoreLimitCnt;
	
	private String gPlayerName;

	private int gSoundEnable;
	private boolean gPlayerVoiceFlag;
	
	private int gAvailableHeight;
	private int gTitleHeight;
	private int gScreenWidth;
	
	private void gameOver() {
		int i,j;
		LinearLayout ll2;
		RelativeLayout ll3;
		LinearLayout ll5;
		String[] str;
		TextView[] tv=new TextView[3];
		ImageView[] iv=new ImageView[2];
		int[] throwPageNumber=new int[gThrowPage.length];
		
		ll2=new LinearLayout(this);

		ll2.setBackgroundColor(0xeaffffff);
		ll2.setOrientation(LinearLayout.VERTICAL);

		ll3=new RelativeLayout(this);
		
		ll2.addView(ll3);


		int margin=(int)(gPersonCardWidth/4);
		int tvTextSize=(int)(margin*2);
		int planRecoderTvTextSize=(int)(margin*3.6f);	// text size of the reset button
		
		// Counts the real cards in each hand, where -1 marks an empty slot. Only the first two
		// hands size cardIv.
		for(i=0;i<gThrowPage.length;i++) {
			for(j=0;j<gThrowPage[i].length;j++) {
				if(gThrowPage[i][j]!=-1) {
					throwPageNumber[i]++;
				}
			}
		}
		ImageView[] cardIv=new ImageView[throwPageNumber[0]+throwPageNumber[1]];


		int result=0;
		int index=(-1);
		// result holds the winner's index. Index 1 wins ties, and it wins whenever index 0 goes
		// over gScoreLimit. Index 0 wins only if it stays within the limit and index 1 either goes
		// over or has less.
		if(gTolNum[0]<=gScoreLimit) {
			if(gTolNum[1]<=gScoreLimit && gTolNum[0]<=gTolNum[1]) {
				// A close win by index 1 sets the counter to 3. Close means within 2.5 of the
				// limit for game type 0 (with a limit of 10.5, that is 8 or more) or within 4.0
				// for type 1. Each later win by index 0 counts it down, never below 0.
				if(gTolNum[1]>=(gScoreLimit-(gGameType==0?2.5f:4.0f))) {
					gComputerCanNotScoreLimitCnt=3;
				}
				result=1;
			}
		}
		else if(gTolNum[0]>gScoreLimit) {
			result=1;
		}
		if(result==0 && gComputerCanNotScoreLimitCnt>0) {
			--gComputerCanNotScoreLimitCnt;
		}

		// Row 0 shows hand 1 and row 1 shows hand 0. iv is indexed by hand and tv by row, while
		// index keeps running across both hands to fill cardIv.
		int[] player_index=new int[]{1,0};
		for(j=0;j<=1;j++) {
			iv[player_index[j]]=new ImageView(this);
			if(player_index[j]>0) {
				iv[player_index[j]].setImageBitmap(gFaceBitmap);
			}
			else {
				iv[player_index[j]].setImageResource(R.drawable.person_face1);
				if(result==1) {
					iv[player_index[j]].setImageResource(R.drawable.person_face3);
				}
				if(result==0) {
					iv[player_index[j]].setImageResource(R.drawable.person_face6);
				}				
			}

			// Rows are 10 apart, so y is 10 for row 0 and 20 plus the card height for row 1.
			ll3.addView(iv[player_index[j]],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,10,10+(j*10)+(j*gPersonCardHeight)));
			
			tv[j]=new TextView(this);
			tv[j].setGravity(Gravity.CENTER_VERTICAL);
			tv[j].setTextSize(0, tvTextSize);
			// Whole totals print without a decimal, so 10.0 shows as "10". Fractional totals keep
			// theirs, e.g. "7.5".
			if(Math.ceil(gTolNum[player_index[j]])!=gTolNum[player_index[j]]) {
				tv[j].setText(""+gTolNum[player_index[j]]);
			}
			else {
				DecimalFormat df = new DecimalFormat();
				df.applyPattern("#");
				tv[j].setText(""+df.format(gTolNum[player_index[j]]));
			}
			if(player_index[j]==result) {
				tv[j].setTextColor(Color.BLUE);
			}
			else {
				tv[j].setTextColor(Color.GRAY);
			}
			ll3.addView(tv[j],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,20+gPersonCardWidth,10+(j*10)+(j*gPersonCardHeight)));


			for(i=0;i<gThrowPage[player_index[j]].length;i++) {
				if(gThrowPage[player_index[j]][i]!=-1) {
					index++;
					cardIv[index]=new ImageView(this);
					
					// The card id is split by 13, e.g. 27 gives 2 and 1.
					setViewPokerCardBitmap(cardIv[index],gThrowPage[player_index[j]][i]/13,gThrowPage[player_index[j]][i]%13,false);
					// Cards step by width/3.5+10, which is less than a card width, so they
					// overlap. With a width of 80, tvTextSize is 40, the first card sits at x=190
					// and each next one about 33 further right.
					ll3.addView(cardIv[index],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,(int)(gPersonCardWidth+20+tvTextSize*2.0f+10+(gPersonCardWidth/3.5+10)*i),10+(j*10)+(j*gPersonCardHeight)));
				}
			}			
		}		
		

		ll5=new LinearLayout(this);
		ll5.setOrientation(LinearLayout.VERTICAL);
		tv[2]=new TextView(this);
		tv[2].setPadding((int)(5*px), (int)(20*px), 0, (int)(10*px));
		tv[2].setTextSize(0, tvTextSize);
		tv[2].setTextColor(Color.GRAY);
		str=new String[3];
		str[0]=this.getString(R.string.winner);
		str[1]=": ";
		if(result==0) {
			str[2]=this.getString(R.string.me);
		}
		else {
			str[2]=gPlayerName;
		}		
		tv[2].setText(str[0]+str[1]+str[2]);
		ll5.addView(tv[2]);
		

		// The leading space separates the amount from the label, and trim() removes it before
		// parsing. 150 is kept for a five-card win by index 0 or for a total that hits the limit
		// exactly.
		String moneyValue=" 150";
		TextView  planRecoderTvMessage=new TextView(this);
		planRecoderTvMessage.setPadding((int)(5*px), (int)(10*px), 0, (int)(20*px));
		planRecoderTvMessage.setTextSize(0, tvTextSize);
		planRecoderTvMessage.setTextColor(Color.GRAY);

		// Only index 0 can score five dragon.
		if(result==0 && throwPageNumber[result]==5) {	//5 dragon
			planRecoderTvMessage.setText(getString(R.string.label_score_five_dragon)+moneyValue);
		}
		else {
			if(gTolNum[result]==gScoreLimit) {
				planRecoderTvMessage.setText(getString(R.string.label_score_base_2).replace("XXX",(gGameType==0?"10.5":"21"))+moneyValue);
			}
			else {
				if(gGameType==0 && gTolNum[result]==10) {
					planRecoderTvMessage.setText(getString(R.string.label_score_base_2).replace("XXX",(gGameType==0?"10":"18~20"))+" 100");
					moneyValue=" 100";
				}
				else if(gGameType==1 && gTolNum[result]>=18 && gTolNum[result]<=20){
					planRecoderTvMessage.setText(getString(R.string.label_score_base_2).replace("XXX",(gGameType==0?"10":"18~20"))+" 100");
					moneyValue=" 100";
				}
				else {				
					planRecoderTvMessage.setText(getString(R.string.label_score_base_1).replace("XXX",(gGameType==0?"10":"18"))+" 50");
					moneyValue=" 50";
				}
			}
		}
		ll5.addView(planRecoderTvMessage);

		gAddScore=0;
		if(result==0) {
			// The amount is the same either way: a win by index 0 adds it and a win by index 1
			// subtracts it.
			gAddScore=Integer.parseInt(moneyValue.trim());
		}
		else {
			gAddScore=(0-Integer.parseInt(moneyValue.trim()));
		}

		// The peak is taken from the raw result, before any lift to gStartScore below.
		if(gCurrentScore+gAddScore>gMaxScore) {
			gMaxScore=(gCurrentScore+gAddScore);
		}		
		LinearLayout scoreTableLl=new LinearLayout(this);
		scoreTableLl.setOrientation(LinearLayout.HORIZONTAL);

		TextView  moneyTvMessage=new TextView(this);
		moneyTvMessage.setTextSize(0, tvTextSize);
		moneyTvMessage.setTextColor(0xff5555ff);
		moneyTvMessage.setText(gCurrentScore+"");
		scoreTableLl.addView(moneyTvMessage);		
		moneyTvMessage=new TextView(this);
		moneyTvMessage.setTextSize(0, tvTextSize);
		// Sign and amount are separate views, and gTvAddScore always shows the absolute value.
		moneyTvMessage.setText((gAddScore>=0?"+":"-"));
		scoreTableLl.addView(moneyTvMessage);
		
		gTvAddScore=new TextView(this);
		gTvAddScore.setTextSize(0, tvTextSize);
		gTvAddScore.setTextColor(0xff5555ff);
		gTvAddScore.setText((gAddScore>0?(""+gAddScore):(""+(-(gAddScore)))));
		scoreTableLl.addView(gTvAddScore);
		
		moneyTvMessage=new TextView(this);
		moneyTvMessage.setTextSize(0, tvTextSize);
		moneyTvMessage.setText("=");
		scoreTableLl.addView(moneyTvMessage);

		gCurrentScore+=(gAddScore>0?(gAddScore):(gAddScore));
		gTvNewScore=new TextView(this);
		gTvNewScore.setTextSize(0, tvTextSize);
		gTvNewScore.setTextColor(0xff5555ff);
		gTvNewScore.setText(""+gCurrentScore);
		scoreTableLl.addView(gTvNewScore);

		ll5.addView(scoreTableLl);
		ll2.addView(ll5);

		// 0 when the score was raised to the starting score
		index=1;
		// The score never stays below gStartScore. The shortfall is added and shown on an extra
		// row, e.g. 100 with a start of 500 shows 100+400=500.
		if(gCurrentScore<gStartScore) {
			index=0;
			scoreTableLl=new LinearLayout(this);
			scoreTableLl.setOrientation(LinearLayout.HORIZONTAL);

			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(0, tvTextSize);
			moneyTvMessage.setTextColor(0xffff5555);
			moneyTvMessage.setText(gCurrentScore+"");
			scoreTableLl.addView(moneyTvMessage);
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(0, tvTextSize);
			moneyTvMessage.setText("+");
			scoreTableLl.addView(moneyTvMessage);
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(0, tvTextSize);
			moneyTvMessage.setTextColor(0xffff5555);
			moneyTvMessage.setText((gStartScore-gCurrentScore)+"");
			scoreTableLl.addView(moneyTvMessage);
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(0, tvTextSize);
			moneyTvMessage.setText("=");
			scoreTableLl.addView(moneyTvMessage);

			gCurrentScore=gStartScore;
			moneyTvMessage=new TextView(this);
			moneyTvMessage.setTextSize(0, tvTextSize);
			moneyTvMessage.setTextColor(0xffff5555);
			moneyTvMessage.setText(""+gCurrentScore+" ("+getString(R.string.label_least_min_score)+")");
			
			scoreTableLl.addView(moneyTvMessage);
			
			ll2.addView(scoreTableLl);
		}
		
		// This is recomputed every game, so falling below the threshold locks it again.
		if(gCurrentScore>=GameRule.gDefinePlayerAutoUnlockScore) {
			GameRule.gDefinePlayerUnlocked=1;
		}
		else {
			GameRule.gDefinePlayerUnlocked=0;
		}
		
		LinearLayout  ll4=new LinearLayout(this);
		ll4.setBackgroundColor(0x33ffffff);
		
		ll4.setPadding(0, 0, (int)(8*px), 0);
		ll4.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		ll4.setOrientation(LinearLayout.VERTICAL);
		
		// The reward image appears only after a loss that left the score at or above gStartScore.
		if(gAddScore>=0) {
			index=0;
		}
		if(index==1) {
			gRewardImage=new ImageView(this);
			gRewardImage.setBackgroundResource(R.drawable.reward_button);
			gRewardImage.setImageResource(R.drawable.reward_x2);
			if(gAddScore<0) {
				gRewardImage.setImageResource(R.drawable.reward_0);
			}
			gRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dialog to Ask  Show Reward Ads
					OpenAskShowRewardDialog();
				}
			});

			ll4.addView(gRewardImage,(int)(20*px+90*px),(int)(50*px));

		}
		Button okButton = new Button(this);
		okButton.setBackgroundColor(0x00ffffff);
		okButton.setTextColor(0x55000000);
		okButton.setText(getString(R.string.button_reset));
		okButton.setTextSize(0, planRecoderTvTextSize);
		okButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartFromGameOver();
			}
		});
		ll4.addView(okButton);
		// Tapping anywhere on the overlay restarts the game, not only the button.
		ll4.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				restartFromGameOver();
			}
		});

		// ll4 is added after ll2, so it lies on top and receives the taps.
		this.addContentView(ll2, new LinearLayout.LayoutParams(gScreenWidth,gAvailableHeight + baseModel.gCutoutHeight));
		this.addContentView(ll4, new LinearLayout.LayoutParams(gScreenWidth,gAvailableHeight + baseModel.gCutoutHeight));
		
		// Saved last so the stored score includes any lift to gStartScore.
		savePreference();
	}	
	
	private void restartFromGameOver() {
		int i,j;
		System.gc();

		if(this.gSoundEnable==1) {
			this.soundPool.play(this.soundPoolMap.get(0), 1, 1, 0, 0, 1);
		}

    	// Card views are removed from ll using the finished hands still held in gThrowPage, before
    	// the restart task is started.
    	for(i=0;i<2;i++) {
    		for(j=0;j<gThrowPage[i].length;j++) {
    			if(gThrowPage[i][j]!=-1) {
    				ll.removeView(gPage[gThrowPage[i][j]]);
    			}
    		}
    	}


		myRestartAsyncTask mp=new myRestartAsyncTask(this,getString(R.string.label_restart));
		mp.execute();
	}
	
	private class myRestartAsyncTask extends WaitingDialog {
		public myRestartAsyncTask(Activity activity, String title) {
			super(activity, title);
		}

		@Override
		protected String doInBackground(String... values) {
	        // No work is done here; publishing progress hands control to onProgressUpdate, where
	        // the views are changed.
	        publishProgress();
	        return null;		
	    }
	    
	    @Override
	    protected void onProgressUpdate(String... message) {
	    	
        	System.gc();
        	
        	// Replacing the content view also drops the game-over overlays that were added with
        	// addContentView.
        	mainProgram.this.setContentView(mainLayout);
        	pokerRestart();	    	
	    }    
	}
	
	private void getDefault() {
		gAdMobKeyword=this.getIntent().getStringExtra("admobKeyword");
		gAppTestMode=this.getIntent().getBooleanExtra("appTestMode", false);
		gAppPayment=this.getIntent().getBooleanExtra("appPayment", false);
		gAdMobNotShowScore=this.getIntent().getIntExtra("admobNotShowScore", -1);
		// One dp in pixels, shared with PokerCard. The title bar is 25 dp tall.
		this.px=PokerCard.px=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, this.getResources().getDisplayMetrics());
		gTitleHeight=(int)(25*this.px);
		
		// Takes the second-to-last package segment, so "studio.norvavel.iPokerTenHalf.free" gives
		// "iPokerTenHalf". The package name needs at least one dot, otherwise substring throws.
		this.gAppName=this.getPackageName().substring(0,this.getPackageName().lastIndexOf("."));
		this.gAppName=gAppName.substring(this.gAppName.lastIndexOf(".")+1, gAppName.length());
		String packageName=getPackageName();
		try {
			// If the lookup fails, gVersion keeps its value of 1.
			this.gVersion = this.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {	}
		
		gPreferenceDB="sampleuser_"+gAppName;
		this.gMusicType=this.getIntent().getIntExtra("musicType", 2);
		this.gSoundEnable=this.getIntent().getIntExtra("soundEnable", 0);
		this.gPlayerVoiceFlag=(this.getIntent().getIntExtra("voiceEnable", 0)==1?true:false);
		this.gSakuraEnable=this.getIntent().getIntExtra("sakuraEnable", 0);
		this.gSnowEnable=this.getIntent().getIntExtra("snowEnable", 0);
		this.gSnowAutoStartYear=this.getIntent().getIntExtra("snowStartYear", 2012);
		this.gChineseNewYearAutoStartYear=this.getIntent().getIntExtra("chNewYearStartYear", 2012);
		this.gSwitchAnimator=this.getIntent().getIntExtra("switchAnimator", 0);
		this.gAdsCoverType=this.getIntent().getIntExtra("coverAdsType", 0);
		this.gBackgroundType=this.getIntent().getIntExtra("backgroundType", 1);
		this.gBackgroundAlpha[0]=this.getIntent().getIntExtra("backgroundAlpha", 180);
		this.gBackgroundAlphaMarkColor[0]=this.getIntent().getIntExtra("backgroundAlphaMarkColor", 1);
		
		// 0 is ten and a half and 1 is the 21 variant, going by the labels gameOver shows.
		this.gGameType=this.getIntent().getIntExtra("gameType", 0);
	}

}
