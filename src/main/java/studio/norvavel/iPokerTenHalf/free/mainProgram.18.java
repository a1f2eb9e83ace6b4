package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.view.ViewProcess;

public class mainProgram extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	private int gAvailableHeight;
	private int gAvailableWidth;
	private ExplosionField gExplosionField;
	private ImageView[] gHeart;
	private int gPlayer;
	private boolean gPlayerVoiceFlag;
	private int gVoicePlayType;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	private Handler handler;
	private int gGameType = 0;
	private float px = 1.0f;
	private ContextThemeWrapper cts;
	private int gStartScore;
	private int gMaxScore;
	private int gCurrentScore;
	private float[] gTolNum;
	private boolean gGameOverFlag;
	private int gCardEffectStyle;
	private int[] gCardEffectIndex;
	private int[] gPlayerVoiceType;
	private int gSoundEnable;

	private class CardEffectSampleAdapter extends BaseAdapter {
		private ImageView[] gShowImageAll;
		private int gGridSize;

		public CardEffectSampleAdapter(ImageView[] IS) {
			gShowImageAll = IS;
			gGridSize =
					gAvailableWidth < gAvailableHeight ? gAvailableWidth
							: gAvailableHeight;
			// Cell side is a quarter of 85% of the shorter screen side, less 50 scaled pixels. For
			// example, a 1080-pixel short side with px = 3 gives (918 - 150) / 4 = 192.
			gGridSize = (int) ((gGridSize * 0.85f - 50 * px) / 4);
		}

		@Override
		public int getCount() {
			return PokerCard.gCardEffect.length;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// The recycled view is ignored, so every call builds and animates a fresh cell.
			ImageView iv = new ImageView(cts);
			iv.setId(i);
			iv.setLayoutParams(new AbsListView.LayoutParams(gGridSize, gGridSize));
			iv.setBackgroundResource(R.drawable.purge_rectangle);

			ShowAnimationEffect(iv, i);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tapped cell's id is its position, which is stored as the chosen effect
					// for the current style. The preview for that style is then replayed with it.
					gCardEffectIndex[gCardEffectStyle] = v.getId();
					ShowAnimationEffect(
							gShowImageAll[gCardEffectStyle],
							gCardEffectIndex[gCardEffectStyle]);
				}

			});

			return iv;
		}
	}

	private class HeartAsyncTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			int vMillSec = 1000;

			// beat faster as the player's total gets closer to the limit
			while (true) {
				// Totals outside both ranges keep the previous interval. In game type 0, a total
				// between 6.5 and 7 leaves the rate unchanged.
				if (gGameOverFlag || gPlayer == 1) {
					vMillSec = 1000;
				} else if (gTolNum[0] >= (gGameType == 0 ? 5 : 12)
						&& gTolNum[0] <= (gGameType == 0 ? 6.5f : 15)) {
					vMillSec = 500;
				} else if (gTolNum[0] >= (gGameType == 0 ? 7 : 16)
						&& gTolNum[0] <= (gGameType == 0 ? 10 : 20)) {
					vMillSec = 250;
				}

				try {
					Thread.sleep(vMillSec);
				} catch (Exception e) {

				}

				publishProgress();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Each tick toggles the heart, so a full beat spans two ticks. The sound plays only on
			// the tick that shows it.
			if (gHeart[1].getVisibility() == View.VISIBLE) {
				gHeart[1].setVisibility(View.GONE);
			} else {
				gHeart[1].setVisibility(View.VISIBLE);

				// Only player 0's turn is audible, and only when sound is enabled.
				if (gPlayer == 0 && gSoundEnable == 1) {
					soundPool.play(soundPoolMap.get(4), 1, 1, 0,
							0, 1);
				}
			}
		}
	}

	private class ComputerPlayAsyncTask extends
			AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			try {
				Thread.sleep(params[0]);
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(String vResult) {
			// The turn is checked after the delay. If it has passed back to player 0 in the
			// meantime, the computer does not move.
			if (gPlayer > 0)
				computerPlay(gPlayer);
		}
	}

	private class PromptAsyncTask extends AsyncTask<Integer, Integer, String> {
		private RelativeLayout vPromptLayout;
		private ImageView vPromptImage;
		private String vStatus = "";
		private int vPromptLayoutAnimationTime;

		/**
		 * Setting the shared game-over flag here happens at construction, before execute. It also
		 * slows the heartbeat to 1000 ms at once.
		 */
		public PromptAsyncTask(String pStatus, boolean pGameOverFlag) {
			vPromptLayout = (RelativeLayout) findViewById(R.id.promptLayout);
			vPromptImage = (ImageView) findViewById(R.id.promptImage);

			vStatus = pStatus;

			gGameOverFlag = pGameOverFlag;
		}

		@Override
		protected void onPreExecute() {
			// Any status not listed below shows nothing and leaves the animation time at 0.
			if (vStatus.equals("overScoreLimit")) {
				vPromptLayout.setVisibility(View.VISIBLE);
				vPromptImage.setVisibility(View.VISIBLE);
				vPromptImage.setImageResource(R.drawable.oh_no);
				// The image spans the full width at half that height. It sits at the top for
				// player 1 and halfway down otherwise.
				vPromptImage.setLayoutParams(
						ViewProcess.setRelativeLayoutParams(gAvailableWidth,
								gAvailableWidth / 2, 0,
								(gPlayer == 1 ? 0 : gAvailableHeight / 2)));

				ScaleAnimation vAnimation =
						new ScaleAnimation(2f, 1.0f, 2f, 1.0f, 1, 0.5f, 1, 0.5f);
				// The duration is recorded so doInBackground can wait for the animation to finish.
				// onPreExecute always runs first.
				vAnimation.setDuration(vPromptLayoutAnimationTime = 250);
				vAnimation.setRepeatCount(0);
				vPromptLayout.setAnimation(vAnimation);
				vAnimation.start();
			} else if (vStatus.equals("fullScoreLimit")
					|| vStatus.equals("overPageLimit")
					|| vStatus.equals("computerNotAddPage")
					|| vStatus.equals("equalScore")
					|| vStatus.equals("aFrom11To1")) {
				vPromptLayout.setVisibility(View.VISIBLE);
				vPromptImage.setVisibility(View.VISIBLE);
				if (vStatus.equals("fullScoreLimit"))
					vPromptImage.setImageResource(R.drawable.full_score);
				else if (vStatus.equals("overPageLimit"))
					vPromptImage.setImageResource(R.drawable.five_dragon);
				else if (vStatus.equals("computerNotAddPage"))
					vPromptImage.setImageResource(R.drawable.not_add_page);
				else if (vStatus.equals("equalScore"))
					vPromptImage.setImageResource(R.drawable.equal_score);
				else if (vStatus.equals("aFrom11To1"))
					vPromptImage.setImageResource(R.drawable.a_11_to_1);

				vPromptImage.setLayoutParams(
						ViewProcess.setRelativeLayoutParams(gAvailableWidth,
								gAvailableWidth / 2, 0,
								(gPlayer == 1 ? 0 : gAvailableHeight / 2)));

				AlphaAnimation vAnimation = new AlphaAnimation(0.0f, 1.0f);
				vAnimation.setDuration(vPromptLayoutAnimationTime = 500);
				vAnimation.setRepeatCount(0);
				vPromptLayout.setAnimation(vAnimation);
				vAnimation.start();

				if (vStatus.equals("fullScoreLimit")
						|| vStatus.equals("overPageLimit")) {
					if (gPlayer == 0 && gSoundEnable == 1)
						soundPool.play(soundPoolMap.get(2), 1,
								1, 0, 0, 1);

					// The voice type is taken from the player whose turn it is. Argument 2 is used
					// for overPageLimit and 3 for fullScoreLimit.
					if (gPlayerVoiceFlag) {
						gVoicePlayType = gPlayerVoiceType[gPlayer];
						PersonVoicePlay(vStatus.equals("overPageLimit") ? 2
								: 3);
					}
				}
			}
		}

		@Override
		protected String doInBackground(Integer... pMillSec) {
			try {
				// The wait is the caller's delay plus the prompt animation. params[0] must be
				// supplied or the index fails.
				Thread.sleep(pMillSec[0] + vPromptLayoutAnimationTime);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String vResult) {
			if (vStatus.equals("overScoreLimit")) {
				// The prompt image explodes first. The layout is hidden and the game ended only
				// 1000 ms later, so the effect can play.
				gExplosionField.clear();
				gExplosionField.explode(vPromptImage, false, false);

				if (gSoundEnable == 1)
					soundPool.play(soundPoolMap.get(3), 1, 1, 0, 0, 1);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						vPromptLayout.setVisibility(View.GONE);
						gameOver();
					}
				}, 1000);
			} else if (gGameOverFlag) {
				vPromptLayout.setVisibility(View.GONE);
				gameOver();
			} else {
				vPromptLayout.setVisibility(View.GONE);

				// The ace animation runs only when the game is not over.
				if (vStatus.equals("aFrom11To1")) {
					aFrom11To1Animation();
				}
			}
		}
	}

	private class backupGameInfoReadWaitingAsyncTask extends
			AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... pMillSec) {
			// wait until both the archive and the leaderboard have been read
			while (!MyGameServices.gBackupReadArchieveFinished
					|| !MyGameServices.gBackupReadLeaderboardFinished) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String vResult) {
			// The toast appears before the entries below are applied.
			Toast.makeText(mainProgram.this,
					getString(R.string.message_play_services_readed),
					Toast.LENGTH_LONG).show();

			Iterator<Map<String, String>> vBit = MyGameServices.gBackupList.iterator();
			while (vBit.hasNext()) {
				Map<String, String> vBMap = vBit.next();
				if (vBMap.get("type").equals("leaderboard")) {
					// Keeps the low seven digits, so 123456789 becomes 3456789. A negative value
					// stays negative under Java's %, so the check below skips it. A non-numeric
					// value makes parseInt throw.
					int vCurrentScore = Integer.parseInt(vBMap.get("val")) % 10000000;
					if (vCurrentScore >= 0) gCurrentScore = vCurrentScore;
					// The score never drops below the start score, and the best score is raised to
					// match it.
					if (gCurrentScore < gStartScore) gCurrentScore = gStartScore;
					if (gCurrentScore > gMaxScore) gMaxScore = gCurrentScore;

					// The flag is recomputed both ways, so a lower restored score locks the player
					// again.
					if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) GameRule.gDefinePlayerUnlocked = 1;
					else GameRule.gDefinePlayerUnlocked = 0;
					showTitle();
				} else {
					// Only the exact value "lock" clears a flag. Any other value sets it to 1, and
					// ids matching no achievement string are ignored. Only element 0 of each flag
					// array is written.
					String idx = vBMap.get("id");
					if (idx.equals(getString(R.string.achievement)))
						PokerCard.gCardTypeNightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_2)))
						PokerCard.gCardTypeLight1Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_3)))
						PokerCard.gCardTypeLight2Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_4)))
						PokerCard.gCardTypeTaipei101Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_5)))
						PokerCard.gCardTypeTowerFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_6)))
						PokerCard.gCardTypeBalloonFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_7)))
						PokerCard.gCardTypeHotBalloonFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_8)))
						PokerCard.gCardTypeBeachWaveFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_9)))
						PokerCard.gCardTypeDubai01Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_10)))
						PokerCard.gCardTypeDubai02Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_11)))
						PokerCard.gCardTypeDubai03Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_12)))
						PokerCard.gCardTypeCustomFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_13)))
						PokerCard.gCardStyleFireFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_14)))
						PokerCard.gCardStyleSnowFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_15)))
						PokerCard.gCardStylePaperFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_16)))
						PokerCard.gCardStyleMetalFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_17)))
						PokerCard.gCardStyleBigLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_18)))
						PokerCard.gCardStyleBubbleFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_19)))
						PokerCard.gCardStyleSmallInlayFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_20)))
						PokerCard.gCardStyleSmallLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_21)))
						PokerCard.gCardStyleBeauty1Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_22)))
						PokerCard.gCardStyleBeauty2Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_23)))
						PokerCard.gCardStyleBeautyBig1Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_24)))
						PokerCard.gCardStyleBeautyBig2Flag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_25)))
						PokerCard.gCardNumBlackFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_26)))
						PokerCard.gCardNumGreenLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_27)))
						PokerCard.gCardNumBlackYellowLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_28)))
						PokerCard.gCardNumBlackCyanLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_29)))
						PokerCard.gCardNumBlackGreenLightFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_30)))
						PokerCard.gCardNumBlueLightRomanFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_31)))
						PokerCard.gCardNumPinkLightRomanFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_32)))
						PokerCard.gCardNumBlueLightCandyFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_33)))
						PokerCard.gCardNumPinkLightCandyFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_34)))
						PokerCard.gCardNumBlueLightBitmapFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_35)))
						PokerCard.gCardNumPinkLightBitmapFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_36)))
						PokerCard.gCardNumBlueLightSugarFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
					else if (idx.equals(getString(R.string.achievement_37)))
						PokerCard.gCardNumPinkLightSugarFlag[0] = vBMap.get("val").equals("lock") ? 0
								: 1;
				}
			}
		}
	}
}
