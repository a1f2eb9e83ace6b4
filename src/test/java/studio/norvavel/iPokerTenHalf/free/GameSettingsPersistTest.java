/*
 * Robolectric tests that the game writes its score, settings, unlock flags and music choices to
 * the preferenceSetup table, and reads them back when GameDriver starts a fresh mainProgram. Each
 * test puts values into the running game, by reflection or through the static fields of PokerCard
 * and GameRule. It saves them with saveByBack or by finishing a round, then checks the table with
 * row or checks a new start. The static card and rule fields outlive one activity. The tests clear
 * them before a restart, so the assertions prove the values came from the database, and put them
 * back afterwards.
 */
package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.music.MyMusic;

/**
 * Robolectric runs each test against the Android framework on the JVM, so activities, dialogs and
 * the SQLite database exist without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsPersistTest {

	/**
	 * Starts game type 0 and answers the card-order dialog with true, which RoundTest describes as
	 * one-by-one drawing; 300 ms of run time lets the opening deal proceed. The settings test
	 * expects g_time to be 1 here.
	 */
	static mainProgram firstRun() {
		mainProgram g = GameDriver.startGame(0);
		GameDriver.chooseOrder(true);
		GameDriver.run(300);
		return g;
	}

	/**
	 * Reads an int field of the game by reflection; the cast and unboxing fail if the field holds
	 * another type or null.
	 */
	static int get(mainProgram g, String name) {
		return (Integer) GameDriver.field(g, name);
	}

	/**
	 * Returns the first row of preferenceSetup for the given column list, in that order, so
	 * "current_score,max_score" gives {current, max}. The assertion fails when the table is empty,
	 * and both the cursor and the adapter are closed before returning.
	 */
	static int[] row(mainProgram g, String cols) {
		dbPreferenceAdapter db = GameDriver.db(g);
		Cursor c = db.select("select " + cols + " from preferenceSetup");
		assertTrue(c.moveToFirst());
		int[] v = new int[c.getColumnCount()];
		for (int i = 0; i < v.length; i++) v[i] = c.getInt(i);
		c.close();
		db.close();
		return v;
	}

	/** Back saves the preferences before asking; Cancel keeps the game. */
	static void saveByBack(mainProgram g) {
		g.onBackPressed();
		// The newest dialog is the one the back press opened; after its negative button the
		// activity stays alive, so later reads of its fields and database still work.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void scoreOfAFinishedRoundIsReadBackOnTheNextStart() {
		// Order false deals the player's cards first; the 1000 ms wait lets the opening deal
		// finish before both scores are forced to 1000.
		mainProgram g = GameDriver.startGame(0);
		GameDriver.chooseOrder(false);
		GameDriver.run(1000);
		GameDriver.setField(g, "gCurrentScore", 1000);
		GameDriver.setField(g, "gMaxScore", 1000);
		android.view.View root = g.getWindow().getDecorView();
		// Tapping not-add hands the turn to the computer; the loop below polls up to 60 times 250
		// ms, about 15 s, for the restart button of the game-over panel.
		GameDriver.click(root, g.getString(R.string.label_not_add_card));
		String restart = g.getString(R.string.button_reset);
		for (int i = 0; i < 60 && GameDriver.find(root, restart) == null; i++) GameDriver.run(250);
		assertNotNull("game-over panel", GameDriver.find(root, restart));
		int score = get(g, "gCurrentScore"), max = get(g, "gMaxScore");
		// The bounds accept a win or a loss: the score must stay above 500, and the maximum must
		// keep at least the 1000 set above.
		assertTrue(score > 500 && max >= 1000);
		// The game-over path writes both scores to the table without any back press.
		assertArrayEquals(new int[] {score, max}, row(g, "current_score,max_score"));

		mainProgram again = GameDriver.startGame(0);
		assertEquals(score, get(again, "gCurrentScore"));
		assertEquals(max, get(again, "gMaxScore"));
		assertTrue(again.getTitle().toString().contains(g.getString(R.string.label_title_score) + score));
	}

	@Test
	public void savedSettingsUnlocksAndChoicesComeBackOnANewStart() {
		mainProgram g = firstRun();
		assertEquals(1, get(g, "g_time"));
		GameDriver.setField(g, "gCurrentScore", 4321);
		GameDriver.setField(g, "gMaxScore", 5000);
		GameDriver.setField(g, "gThrowSpeed", 750);
		GameDriver.setField(g, "gPlayerName", "Bob");
		GameDriver.setField(g, "gHideMenuSameOptionFlag", true);
		((int[]) GameDriver.field(g, "gPlayerVoiceType"))[1] = 3;
		((int[]) GameDriver.field(g, "gAnimBounceFlag"))[0] = 1;
		// The static card and rule settings are saved alongside the activity fields, so they are
		// set here as well.
		PokerCard.gCardStyleFireFlag[0] = 1;
		PokerCard.gCardTypeGalaxyFlag[0] = 1;
		PokerCard.gUserChooseCardStyle = 2;
		PokerCard.gUserChooseCardNum = 4;
		PokerCard.gCardHighResolutionFlag = true;
		GameRule.gDefinePlayerAutoUnlockScore = 4000;
		saveByBack(g);

		// Clearing the statics before the new start means each later assertion can only pass if
		// the value was loaded from the saved row.
		PokerCard.gCardStyleFireFlag[0] = PokerCard.gCardTypeGalaxyFlag[0] = 0;
		PokerCard.gUserChooseCardStyle = PokerCard.gUserChooseCardNum = 0;
		PokerCard.gCardHighResolutionFlag = false;
		GameRule.gDefinePlayerAutoUnlockScore = 3000;
		// Unlocked is cleared, so the expected 1 must come from the new start comparing the loaded
		// score 4321 with the loaded threshold 4000.
		GameRule.gDefinePlayerUnlocked = 0;
		mainProgram b = GameDriver.startGame(0);
		// g_time reads 2 after being 1 in the first run, so the new start raised the stored value.
		assertEquals(2, get(b, "g_time"));
		assertEquals(4321, get(b, "gCurrentScore"));
		assertEquals(5000, get(b, "gMaxScore"));
		assertEquals(750, get(b, "gThrowSpeed"));
		// gGetCardOrder is never set in this test; its 1 comes from the order chosen in firstRun.
		assertEquals(1, get(b, "gGetCardOrder"));
		assertEquals("Bob", GameDriver.field(b, "gPlayerName"));
		assertEquals(true, GameDriver.field(b, "gHideMenuSameOptionFlag"));
		assertEquals(3, ((int[]) GameDriver.field(b, "gPlayerVoiceType"))[1]);
		assertEquals(1, ((int[]) GameDriver.field(b, "gAnimBounceFlag"))[0]);
		assertEquals(1, PokerCard.gCardStyleFireFlag[0]);
		assertEquals(1, PokerCard.gCardTypeGalaxyFlag[0]);
		assertEquals(2, PokerCard.gUserChooseCardStyle);
		assertEquals(4, PokerCard.gUserChooseCardNum);
		assertTrue(PokerCard.gCardHighResolutionFlag);
		assertEquals(4000, GameRule.gDefinePlayerAutoUnlockScore);
		assertEquals("4321 reaches the auto-unlock score", 1, GameRule.gDefinePlayerUnlocked);
		// Restores the shared statics so tests that run later in the same JVM begin from known
		// values.
		PokerCard.gUserChooseCardStyle = PokerCard.gUserChooseCardNum = 0;
		PokerCard.gCardHighResolutionFlag = false;
		GameRule.gDefinePlayerAutoUnlockScore = 3000;
	}

	@Test
	public void savedScoreBelowTheStartScoreComesBackAs100() {
		mainProgram g = firstRun();
		saveByBack(g);
		dbPreferenceAdapter db = GameDriver.db(g);
		// Writes a current score of 30 straight into the table, below the least score the game
		// keeps.
		db.getWritableDatabase().execSQL("update preferenceSetup set current_score = ?, max_score = ?", new Object[] {30, 800});
		db.close();
		mainProgram b = GameDriver.startGame(0);
		// The start lifts the current score to 100 while the maximum 800 is kept as stored.
		assertEquals(100, get(b, "gCurrentScore"));
		assertEquals(800, get(b, "gMaxScore"));
		assertTrue(b.getTitle().toString().contains(g.getString(R.string.label_title_score) + 100));
	}

	@Test
	public void musicDialogSwitchesVoiceAndSoundAndPlaysTheChosenTrack() {
		// Lets ShadowMediaPlayer accept any data source with default media info, so playing a
		// track does not fail in the test.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		mainProgram g = firstRun();
		// Selects the options item with id 10, which opens the music dialog whose title is checked
		// next.
		shadowOf(g).clickMenuItem(10);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.getString(R.string.func_music_switch), shadowOf(d).getTitle().toString());
		Switch voice = d.findViewById(R.id.switch_voice), sound = d.findViewById(R.id.switch_sound);
		// Both switches start off in a fresh game; one click each turns them on.
		assertFalse(voice.isChecked());
		assertFalse(sound.isChecked());
		voice.performClick();
		sound.performClick();
		ListView list = d.findViewById(R.id.list_music);
		assertEquals(MyMusic.gMusicTypeStr.length, list.getCount());
		// Position 2 starts checked; clicking position 3 loads the first_steps raw resource into
		// the shared MyMusic player and starts it.
		assertEquals(2, list.getCheckedItemPosition());
		list.performItemClick(null, 3, 3);
		assertEquals(studio.norvavel.library.music.R.raw.first_steps, shadowOf(MyMusic.mp).getSourceResId());
		assertTrue(MyMusic.mp.isPlaying());
		// The positive button keeps the choices, and the back save then writes voice 1, sound 1
		// and music type 3.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		saveByBack(g);
		assertArrayEquals(new int[] {1, 1, 3}, row(g, "voice_enable,sound_enable,music_type"));

		// the same dialog from the settings hub (sidebar row 10)
		g.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		((ListView) g.findViewById(R.id.slideMenuList)).performItemClick(null, 10, 10);
		// The menu key opens the sidebar; row 10 opens a hub dialog whose music_main_setup view
		// leads to the same music dialog, now showing the saved state.
		AlertDialog hub = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.getString(R.string.func_music_backgroud), shadowOf(hub).getTitle().toString());
		hub.findViewById(R.id.music_main_setup).performClick();
		AlertDialog music = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.getString(R.string.func_music_switch), shadowOf(music).getTitle().toString());
		assertTrue(((Switch) music.findViewById(R.id.switch_voice)).isChecked());
		assertEquals(3, ((ListView) music.findViewById(R.id.list_music)).getCheckedItemPosition());
	}

	@Test
	public void viewAllAppsOpensTheStorePageFromMenuAndSidebar() {
		mainProgram g = firstRun();
		// RoboMenu is a Robolectric fake menu that collects the items the activity adds in
		// onCreateOptionsMenu.
		RoboMenu menu = new RoboMenu(g);
		g.onCreateOptionsMenu(menu);
		assertEquals(g.getString(R.string.menu_view_all_app), menu.findItem(990).getTitle().toString());
		g.onOptionsItemSelected(menu.findItem(990));
		// getNextStartedActivity returns and removes the oldest unread intent, so the later call
		// sees only the one the sidebar started.
		Intent store = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());

		((ListView) g.findViewById(R.id.slideMenuList)).performItemClick(null, 12, 12);
		// Sidebar row 12 must start an intent with the same market URI as the menu item.
		assertEquals(store.getData(), shadowOf(g).getNextStartedActivity().getData());
	}
}
