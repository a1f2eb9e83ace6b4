/*
 * Keeps one app-wide MediaPlayer in a static field and replaces it on each playMusic call. The old
 * player is stopped and released first, then a track chosen from the music type is created, set to
 * loop and started. Type 0 and unknown types leave mp null, so screens that pause or resume must
 * check it first.
 */
package studio.norvavel.library.music;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 背景音樂：全程式共用一個 MediaPlayer，各畫面以 mp 暫停 / 恢復播放。
 * 音樂類別即 gMusicTypeStr 的索引：0 不播放，1 隨機，2 輕快隨機，3 起為各曲目。
 */
public class MyMusic {

	public static MediaPlayer mp = null;						//背景音樂播放器 (不播放時為 null)

	//音樂選單文字，索引即音樂類別
	public static int[] gMusicTypeStr = {
		R.string.label_play_music_none,							//0: 不播放
		R.string.label_play_music_random,						//1: 隨機
		R.string.label_play_music_happy_random,					//2: 輕快隨機 (預設)
		R.string.label_play_music_default,						//3
		R.string.label_play_music_default2,						//4
		R.string.label_play_music_default3,						//5
		R.string.label_play_music_default4,						//6
		R.string.label_play_music_default5,						//7
		R.string.label_play_music_default12,					//8
		R.string.label_play_music_default13						//9
	};

	//全螢幕廣告顯示時由呼叫端設為 false，playMusic 時設回 true；目前沒有程式讀取它
	public static boolean gAllowCheckMusicFlag = true;

	private static final int MUSIC_NONE = 0;
	private static final int MUSIC_RANDOM = 1;
	private static final int MUSIC_HAPPY_RANDOM = 2;
	private static final int MUSIC_FIRST_TRACK = 3;

	/**
	 * 依音樂類別循環播放曲目 (取代正在播放的音樂)。不播放類別只停止音樂。*/
	public static void playMusic(Context context, int type) {
		gAllowCheckMusicFlag = true;

		//停止目前音樂
		if (mp != null) {
			// stop() throws IllegalStateException in states where stopping is not allowed. The
			// catch lets release still run in that case.
			try {
				mp.stop();
			} catch (IllegalStateException e) {
				//尚未開始播放
			}
			mp.release();
			// Cleared right after release, so a type that plays nothing leaves no released player
			// referenced.
			mp = null;
		}

		int rawId = getMusicRawId(type);
		// 0 means no track (type 0 or an unknown type), so music stays off.
		if (rawId == 0) return;

		//測試環境等無法建立播放器時傳回 null，此時不播放
		mp = MediaPlayer.create(context, rawId);
		if (mp == null) return;
		mp.setLooping(true);
		mp.start();
	}

	/**
	 * 音樂類別對應的曲目；不播放或不明類別為 0。*/
	private static int getMusicRawId(int type) {
		//曲目，順序對應類別 3 起的選單文字
		int[] tracks = {
			R.raw.first_steps,
			R.raw.get_outside,
			R.raw.spring_in_my_step,
			R.raw.wedding_invitation,
			R.raw.cataclysmic_molten_core,
			R.raw.chinese_new_year,
			R.raw.xmas
		};
		//輕快曲目
		int[] happyTracks = {
			R.raw.first_steps,
			R.raw.get_outside,
			R.raw.spring_in_my_step,
			R.raw.wedding_invitation
		};

		if (type == MUSIC_NONE) return 0;
		// Math.random() lies in [0, 1), so the index runs from 0 to length - 1, e.g. 0.99 * 7
		// gives 6.
		if (type == MUSIC_RANDOM) return tracks[(int) (Math.random() * tracks.length)];
		if (type == MUSIC_HAPPY_RANDOM) return happyTracks[(int) (Math.random() * happyTracks.length)];
		// Type 3 maps to tracks[0] and type 9 to tracks[6]. The tracks order must match the
		// gMusicTypeStr entries from index 3 on.
		int index = type - MUSIC_FIRST_TRACK;
		if (index >= 0 && index < tracks.length) return tracks[index];
		return 0;
	}

}
