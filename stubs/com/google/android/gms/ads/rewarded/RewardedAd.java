// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK, not served
// by Maven Central): no ad is fetched or shown; a load always succeeds and a show reports the ad
// as shown, watched (a reward of 1) and closed, in that order.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

	private FullScreenContentCallback gCallback;

	private RewardedAd() {
	}

	/** Answers callback.onAdLoaded with a new ad, posted on the main thread. */
	public static void load(Context context, String adUnitId, AdRequest adRequest,
			final RewardedAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdLoaded(new RewardedAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		gCallback = callback;
	}

	/** At once: onAdShowedFullScreenContent, the reward (amount 1), onAdDismissedFullScreenContent. */
	public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
		if (gCallback != null) gCallback.onAdShowedFullScreenContent();
		if (rewardListener != null) {
			rewardListener.onUserEarnedReward(new RewardItem() {
				@Override
				public int getAmount() {
					return 1;
				}
			});
		}
		if (gCallback != null) gCallback.onAdDismissedFullScreenContent();
	}
}
