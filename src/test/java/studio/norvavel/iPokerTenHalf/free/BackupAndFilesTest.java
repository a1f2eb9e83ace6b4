/*
 * Robolectric tests that drive mainProgram through GameDriver for the leaderboard, backup save and
 * read, and the one-time move of old photo files into the database. setUp and resetStatics put
 * shared static state back before and after each test, since the game reads those statics
 * directly. Each test starts the screen with start() and taps through the sidebar the same way a
 * user would.
 */
package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerTenHalf.free.GameDriver.*;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;

/** Jobs 19 (leaderboard), 20 (backup / restore) and 30 (old photo files to the database). */
@RunWith(RobolectricTestRunner.class)
public class BackupAndFilesTest {

	/**
	 * Replaced by every start() call, so rows() and backup() work on the most recently started
	 * screen.
	 */
	private mainProgram game;

	@Before
	public void setUp() {
		// The unlock thresholds are fixed here so the scores used below fall on known sides of
		// them, e.g. 4500 and 3500 are at least 3000, and 2999 is not.
		GameRule.gDefinePictureUnlockScore = 6000;
		GameRule.gDefinePlayerAutoUnlockScore = 3000;
		MyGameServices.gBackupList.clear();
		// Clears the MyGameServices preferences along with gBackupList, so no test starts with
		// backup data left by another.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyGameServices", 0).edit().clear().commit();
	}

	@After
	public void resetStatics() {
		PokerCard.gCardTypeNightFlag[0] = PokerCard.gCardTypeCustomFlag[0] = PokerCard.gCardNumPinkLightSugarFlag[0] = 0;
		GameRule.gDefinePlayerUnlocked = 0;
	}

	@Test
	public void leaderboardShowsTheSubmittedScore() {
		start();
		// 4321 is written straight into the private score field, so the leaderboard message must
		// show exactly this value.
		setField(game, "gCurrentScore", 4321);
		GameDriver.sidebar(game, R.string.label_world_leaderboard);
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.app_name), shadowOf(board).getTitle().toString());
		String msg = shadowOf(board).getMessage().toString();
		assertTrue(msg, msg.contains(game.getString(R.string.leaderboard)) && msg.contains("4321"));
	}

	@Test
	public void backupSavesScoreAndAchievementsAndReadRestoresThem() throws Exception {
		start();
		setField(game, "gCurrentScore", 4500);
		PokerCard.gCardTypeNightFlag[0] = 1;           // achievement 1
		PokerCard.gCardTypeCustomFlag[0] = 0;          // achievement 12
		PokerCard.gCardNumPinkLightSugarFlag[0] = 1;   // achievement 37
		backup(R.id.gameBackupSave);

		// Every restored value is set to the opposite of what was saved, so each later assertion
		// can only pass if the read replaced it.
		setField(game, "gCurrentScore", 200);
		PokerCard.gCardTypeNightFlag[0] = 0;
		PokerCard.gCardTypeCustomFlag[0] = 1;
		PokerCard.gCardNumPinkLightSugarFlag[0] = 0;
		GameRule.gDefinePlayerUnlocked = 0;
		backup(R.id.gameBackupRead);
		awaitRead();
		assertEquals(game.getString(R.string.message_play_services_readed), ShadowToast.getTextOfLatestToast());
		// After the read, the backup list holds 38 entries.
		assertEquals(38, MyGameServices.gBackupList.size());
		assertEquals(4500, (int) field(game, "gCurrentScore"));
		assertEquals(1, PokerCard.gCardTypeNightFlag[0]);
		assertEquals(0, PokerCard.gCardTypeCustomFlag[0]);
		assertEquals(1, PokerCard.gCardNumPinkLightSugarFlag[0]);
		// The restored score of 4500 is at least gDefinePlayerAutoUnlockScore (3000), so the
		// player is unlocked again even though it was reset to 0.
		assertEquals(1, GameRule.gDefinePlayerUnlocked);
	}

	@Test
	public void readWithoutBackupKeepsStateAndLowerScoreRelocksPlayer() throws Exception {
		start();
		setField(game, "gCurrentScore", 3500);
		// Nothing has been saved yet in this test, so the read reports success but leaves 3500
		// unchanged.
		backup(R.id.gameBackupRead);
		awaitRead();
		assertEquals(game.getString(R.string.message_play_services_readed), ShadowToast.getTextOfLatestToast());
		assertEquals(3500, (int) field(game, "gCurrentScore"));

		setField(game, "gCurrentScore", 2999);
		backup(R.id.gameBackupSave);
		setField(game, "gCurrentScore", 3500);
		GameRule.gDefinePlayerUnlocked = 1;
		// The read brings back 2999, one below the 3000 threshold, so the unlock set just before
		// is taken away.
		backup(R.id.gameBackupRead);
		awaitRead();
		assertEquals(2999, (int) field(game, "gCurrentScore"));
		assertEquals(0, GameRule.gDefinePlayerUnlocked);
	}

	@Test
	public void oldPhotoFilesMoveIntoTheDatabaseOnce() throws Exception {
		start();
		game.onBackPressed(); // saves the preferences row
		dbPreferenceAdapter db = db(game);
		// Resetting the flag to 0 makes the next start() run the file move again.
		db.getWritableDatabase().execSQL("update preferenceSetup set old_files_to_blob_save = ?", new Object[] {0});
		for (int seq = 1; seq <= 3; seq++)
			db.getWritableDatabase().execSQL("insert into preferenceSetupCustomPic (pic_seq) values (?)", new Object[] {seq});
		db.close();
		File dir = new File(FileInfo.getDefaultPath("iCan"));
		dir.mkdirs();
		// Row 1 gets a decodable JPEG, row 2 gets no file, row 3 gets garbage bytes, and there is
		// also a player file.
		jpeg(new File(dir, ".pokerTen1.jpg"));
		try (FileOutputStream out = new FileOutputStream(new File(dir, ".pokerTen3.jpg"))) {
			out.write(new byte[] {1, 2, 3}); // unreadable: dropped like a missing one (2)
		}
		jpeg(new File(dir, ".pokerTenPlayer0.jpg"));

		start();
		// The expected text is two rows in descending pic_seq order: 1 with an image, and -11 with
		// an image. Rows 2 and 3 are gone.
		assertEquals("1:1 -11:1", rows("select pic_seq, pic_image is not null from preferenceSetupCustomPic order by pic_seq desc"));
		// The flag is back at 1, which is what limits the move to a single run.
		assertEquals("1", rows("select old_files_to_blob_save from preferenceSetup"));
	}

	private void start() {
		game = startGame(0);
		GameDriver.idle();
	}

	private String rows(String sql) {
		dbPreferenceAdapter db = db(game);
		StringBuilder sb = new StringBuilder();
		try (Cursor c = db.select(sql)) {
			while (c.moveToNext()) {
				// A colon separates columns, and a space separates rows. Nothing comes before the
				// very first value, e.g. two rows of two columns read "1:1 -11:1".
				for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? ":" : sb.length() > 0 ? " " : "").append(c.getString(i));
			}
		}
		db.close();
		return sb.toString();
	}

	private static void jpeg(File f) throws Exception {
		// A 75x110 solid green image saved as JPEG at quality 90 gives a file the game can decode.
		Bitmap b = Bitmap.createBitmap(75, 110, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Opens the backup dialog from the sidebar and taps its save or read panel. */
	private void backup(int panel) {
		GameDriver.sidebar(game, R.string.label_backup_game);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.label_backup_game), shadowOf(d).getTitle().toString());
		d.findViewById(panel).performClick();
		// Tapping either panel must also close the backup dialog.
		assertFalse(d.isShowing());
	}

	/** Waits (real time, for the background task) until the read shows its toast. */
	private static void awaitRead() throws InterruptedException {
		int shown = ShadowToast.shownToastCount();
		// Each pass sleeps 10 ms, and idle() sleeps another 50 ms, so at most about 18 s go by.
		// The loop stops as soon as a new toast appears. Running out of time is not an error here;
		// the following assertions catch it.
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() == shown; i++) {
			Thread.sleep(10);
			GameDriver.idle();
		}
	}

}
