// Stand-in for studio.norvavel.library.home.MyGameServices, the maker's bridge to Google Play Games
// services (sign-in, leaderboards, saved games), which cannot be had here. Nothing is signed in or
// sent anywhere: leaderboards and the game backup are kept on this device, in SharedPreferences of
// its own ("MyGameServices").
package studio.norvavel.library.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backup entries are maps with the keys "type" ("leaderboard" or "archieve"), "id" (leaderboard or
 * achievement name) and "val" (score, or "lock" / "unlock"). backupGameInfoSave stores such a list;
 * backupGameInfoRead fills gBackupList from the stored one and then raises
 * gBackupReadArchieveFinished and gBackupReadLeaderboardFinished.
 */
public class MyGameServices {

	private static final String PREFS_NAME = "MyGameServices";
	private static final String KEY_BACKUP = "backup";
	private static final String KEY_BEST = "best_";

	// 讀取備份的結果與完成旗標(等待中的工作在背景執行緒讀旗標)
	public static volatile List<Map<String, String>> gBackupList = new ArrayList<Map<String, String>>();
	public static volatile boolean gBackupReadArchieveFinished = false;
	public static volatile boolean gBackupReadLeaderboardFinished = false;

	private MyGameServices() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Sign-in to the game service: nothing to do here. */
	public static void initialGameService(Activity activity) {
	}

	/** Sign-out: nothing to do here. */
	public static void disconnect() {
	}

	/** Result of the service's own screens (sign-in): nothing to do here. */
	public static void processOnActivityResult(Context context, Intent data) {
	}

	/**
	 * Keeps the better of the stored and the given score for the leaderboard and shows the
	 * leaderboard: a dialog titled title with the leaderboard name and its best score.
	 */
	public static void SubmitScoreAndShowLeaderboard(Activity activity, Context context,
			String leaderboardId, String title, int score) {
		SharedPreferences sp = prefs(activity);
		String key = KEY_BEST + leaderboardId;
		int best = sp.contains(key) ? Math.max(sp.getInt(key, score), score) : score;
		sp.edit().putInt(key, best).apply();

		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(leaderboardId + "\n\n" + best)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** Adds one backup entry to list. */
	public static void addBackupInfo(List<Map<String, String>> list, String type, String id, String val) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("type", type);
		m.put("id", id);
		m.put("val", val);
		list.add(m);
	}

	/** Stores the entries of list as the backup, replacing the one stored before. */
	public static void backupGameInfoSave(Activity activity, Context context, List<Map<String, String>> list) {
		JSONArray arr = new JSONArray();
		try {
			for (Map<String, String> m : list) {
				JSONObject o = new JSONObject();
				o.put("type", m.get("type"));
				o.put("id", m.get("id"));
				o.put("val", m.get("val"));
				arr.put(o);
			}
		} catch (Exception e) {
			return;
		}
		prefs(activity).edit().putString(KEY_BACKUP, arr.toString()).commit();
	}

	/**
	 * Fills gBackupList with the stored backup: every achievement ("archieve") entry, and the
	 * leaderboard entries whose id is in leaderboardIds. With no backup stored the list stays
	 * empty. Both finished flags are raised once the list is complete.
	 */
	public static void backupGameInfoRead(Activity activity, Context context, List<String> leaderboardIds) {
		gBackupReadArchieveFinished = false;
		gBackupReadLeaderboardFinished = false;
		List<Map<String, String>> archieves = new ArrayList<Map<String, String>>();
		List<Map<String, String>> leaderboards = new ArrayList<Map<String, String>>();
		try {
			JSONArray arr = new JSONArray(prefs(activity).getString(KEY_BACKUP, "[]"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				Map<String, String> m = new HashMap<String, String>();
				m.put("type", o.optString("type"));
				m.put("id", o.optString("id"));
				m.put("val", o.optString("val"));
				if ("leaderboard".equals(m.get("type"))) {
					if (leaderboardIds != null && leaderboardIds.contains(m.get("id"))) leaderboards.add(m);
				} else {
					archieves.add(m);
				}
			}
		} catch (Exception e) {
			archieves.clear();
			leaderboards.clear();
		}
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(leaderboards);
		all.addAll(archieves);
		gBackupList = all;
		gBackupReadArchieveFinished = true;
		gBackupReadLeaderboardFinished = true;
	}
}
