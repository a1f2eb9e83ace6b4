/*
 * Robolectric tests for the path from the launcher through home and the game-type screen into a
 * game and back. Home reads its settings from the preferenceSetup table when it is set up, so rows
 * are inserted with insertRow before the activity is built. Start forwards each setting as an int
 * extra next to the launch extras. The type screen starts one game for a result, and applies the
 * returned effect and background settings when that result arrives. The tests share the app
 * database, WallpaperProcess's statics and MyMusic's player, which is why some of them reset the
 * custom drawable before building home.
 */
package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	// home's settings: extra name, preferenceSetup column, stored value
	static final String[] KEYS = {"musicType", "soundEnable", "voiceEnable", "sakuraEnable", "snowEnable", "snowStartYear",
			"chNewYearStartYear", "switchAnimator", "coverAdsType", "backgroundType", "backgroundAlpha", "backgroundAlphaMarkColor"};
	/**
	 * The columns are in the same order as KEYS, and VALS gives each position's stored value. For
	 * example, position 0 is the musicType extra, the music_type column and the value 5.
	 */
	static final String COLS = "music_type,sound_enable,voice_enable,sakura_enable,snow_enable,snow_start_year,"
			+ "ch_new_year_start_year,switch_animator,cover_ads_type,background_type,background_alpha,background_alpha_mark_color";
	static final Object[] VALS = {5, 0, 0, 1, 1, 2020, 2021, 2, 1, 2, 120, 2};

	/**
	 * The placeholder list is one "?" followed by ",?" for each further value, so three values
	 * give "?,?,?". An empty array makes repeat(-1) throw IllegalArgumentException.
	 */
	static void insertRow(String cols, Object[] vals) {
		dbPreferenceAdapter db = GameDriver.db(RuntimeEnvironment.getApplication());
		db.getWritableDatabase().execSQL("insert into preferenceSetup (" + cols + ") values (?"
				+ ",?".repeat(vals.length - 1) + ")", vals);
		db.close();
	}

	/**
	 * Every value here differs from what the launcher sends (test mode false, keyword null, score
	 * -1, payment false). A forwarded extra can therefore be told apart from a default.
	 */
	static Intent homeIntent() {
		return new Intent().putExtra("appTestMode", true).putExtra("admobKeyword", "kw").putExtra("admobNotShowScore", 300)
				.putExtra("about", "A\nB").putExtra("appPayment", true);
	}

	@Test
	public void launchOpensHomeWithStartExtras() {
		Activity launcher = Robolectric.buildActivity(startProgram.class).setup().get();
		Intent i = shadowOf(launcher).getNextStartedActivity();
		assertEquals(homeProgram.class.getName(), i.getComponent().getClassName());
		assertFalse(i.getBooleanExtra("appTestMode", true));
		assertTrue(i.hasExtra("admobKeyword"));
		// hasExtra together with the null read shows the keyword is present with a null value, not
		// missing.
		assertNull(i.getStringExtra("admobKeyword"));
		assertEquals(-1, i.getIntExtra("admobNotShowScore", 0));
		assertEquals(launcher.getString(R.string.about), i.getStringExtra("about"));
		assertFalse(i.getBooleanExtra("appPayment", true));
		assertTrue(launcher.isFinishing());
		Activity home = Robolectric.buildActivity(homeProgram.class, i).setup().get();
		View root = home.getWindow().getDecorView();
		assertNotNull(GameDriver.find(root, home.getString(R.string.home_start)));
		assertNotNull(GameDriver.find(root, home.getString(R.string.home_about)));
	}

	@Test
	public void homeShowsBackgroundPlaysMusicAndStartForwardsEverySetting() {
		// Robolectric's MediaPlayer shadow needs media info for a data source before it will play.
		// This provider gives every source empty info, so home's music can start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// time is 3, followed by the twelve VALS. Music type 5 must play spring_in_my_step, and
		// background type 2 must set the return value to 2 and draw a layered background.
		insertRow("time," + COLS, concat(3, VALS));
		Activity home = Robolectric.buildActivity(homeProgram.class, homeIntent()).setup().get();
		View root = home.getWindow().getDecorView();
		assertEquals(2, WallpaperProcess.gBackgroundTypeReturnValue);
		assertTrue(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).getBackground() instanceof LayerDrawable);
		assertEquals(studio.norvavel.library.music.R.raw.spring_in_my_step, shadowOf(MyMusic.mp).getSourceResId());
		assertTrue(MyMusic.mp.isPlaying());

		assertTrue(GameDriver.click(root, home.getString(R.string.home_start)));
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(typeProgram.class.getName(), i.getComponent().getClassName());
		// -9 is not among VALS, so a setting that was not forwarded fails here.
		for (int k = 0; k < KEYS.length; k++) assertEquals(KEYS[k], VALS[k], i.getIntExtra(KEYS[k], -9));
		assertTrue(i.getBooleanExtra("appTestMode", false));
		assertTrue(i.getBooleanExtra("appPayment", false));
		assertEquals("kw", i.getStringExtra("admobKeyword"));
		assertEquals(300, i.getIntExtra("admobNotShowScore", 0));
		// No new activity may start on a second Start tap.
		GameDriver.click(root, home.getString(R.string.home_start));
		assertNull("a second Start opens nothing", shadowOf(home).getNextStartedActivity());

		GameDriver.click(root, home.getString(R.string.home_about));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.home_about), shadowOf(about).getTitle().toString());
		assertEquals("A\nB", shadowOf(about).getMessage().toString());
	}

	/**
	 * The background of the content's first child must be a LayerDrawable whose layer 0 is a
	 * bitmap. The tests compare the width of that bitmap.
	 */
	static int backgroundWidth(Activity a) {
		Drawable bg = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getBackground();
		return ((BitmapDrawable) ((LayerDrawable) bg).getDrawable(0)).getBitmap().getWidth();
	}

	@Test
	public void customBackgroundPictureShowsOnHomeAndTypeAfterANewStart() {
		int style1 = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.lib_bg_1).getWidth();
		insertRow("time,background_type", new Object[] {3, 17});
		for (boolean saved : new boolean[] {false, true}) {
			// The custom drawable is static, so it is cleared to make home load the picture from
			// the database again.
			WallpaperProcess.gBackgroundCustomDrawable = null; // a new start
			Activity home = Robolectric.buildActivity(homeProgram.class, homeIntent()).setup().get();
			GameDriver.click(home.getWindow().getDecorView(), home.getString(R.string.home_start));
			Activity type = type(shadowOf(home).getNextStartedActivity());
			int width = saved ? 7 : style1; // no saved picture: style 1 as before
			assertEquals(width, backgroundWidth(home));
			assertEquals(width, backgroundWidth(type));
			dbPreferenceAdapter db = GameDriver.db(RuntimeEnvironment.getApplication());
			db.insertCustomPic(-21, Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888));
			db.close();
		}
	}

	/**
	 * concat(3, VALS) gives 3 followed by the twelve values, 13 in all, which matches "time," plus
	 * the twelve columns.
	 */
	static Object[] concat(Object first, Object[] rest) {
		Object[] all = new Object[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

	@Test
	public void homeSavesOnLeavingOnlyIntoAnExistingRow() {
		Robolectric.buildActivity(homeProgram.class, homeIntent()).setup().pause();
		dbPreferenceAdapter db = GameDriver.db(RuntimeEnvironment.getApplication());
		assertEquals("no row, nothing written", 0, db.select("select 1 from preferenceSetup").getCount());

		insertRow("time,current_score", new Object[] {4, 777});
		ActivityController<homeProgram> c = Robolectric.buildActivity(homeProgram.class, homeIntent()).setup();
		c.pause();
		Cursor cur = db.select("select music_type,sound_enable,background_type,background_alpha,snow_start_year,current_score from preferenceSetup");
		assertTrue(cur.moveToFirst());
		assertEquals(2, cur.getInt(0));
		assertEquals(1, cur.getInt(1));
		assertEquals(1, cur.getInt(2));
		assertEquals(180, cur.getInt(3));
		assertEquals(2012, cur.getInt(4));
		assertEquals("the game's columns are left alone", 777, cur.getInt(5));
		db.close();
	}

	static typeProgram type(Intent i) {
		return Robolectric.buildActivity(typeProgram.class, i).setup().get();
	}

	@Test
	public void typeImagesStartTheGameOnceWithEverySetting() {
		Intent from = homeIntent();
		for (int k = 0; k < KEYS.length; k++) from.putExtra(KEYS[k], (int) VALS[k] + 1);
		typeProgram t = type(from);
		t.findViewById(R.id.type10Image).performClick();
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		assertEquals(mainProgram.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("gameType", -1));
		// Every extra the type screen received, except about, must reach the game with the same
		// value.
		for (String k : from.getExtras().keySet())
			if (!k.equals("about")) assertEquals(k, from.getExtras().get(k), i.getExtras().get(k));
		t.findViewById(R.id.type21Image).performClick();
		// While a game is running, the other image starts nothing. After the result arrives,
		// type21Image starts a game with gameType 1.
		assertNull("no second game before return", shadowOf(t).getNextStartedActivityForResult());

		shadowOf(t).receiveResult(i, Activity.RESULT_OK, new Intent());
		t.findViewById(R.id.type21Image).performClick();
		assertEquals(1, shadowOf(t).getNextStartedActivityForResult().intent.getIntExtra("gameType", -1));
	}

	@Test
	public void ruleButtonsShowTheHtmlRules() {
		typeProgram t = type(new Intent());
		String[] expect = {"10.5", "21"};
		int[] ids = {R.id.rule10Button, R.id.rule21Button};
		for (int n = 0; n < 2; n++) {
			t.findViewById(ids[n]).performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertTrue(shadowOf(d).getTitle().length() > 0);
			CharSequence msg = shadowOf(d).getMessage();
			assertTrue(msg.toString().contains(expect[n]));
			assertFalse(msg.toString().contains("<font"));
			assertTrue(((Spanned) msg).getSpans(0, msg.length(), ForegroundColorSpan.class).length > 0);
			d.dismiss();
		}
	}

	@Test
	public void backClosesDrawerThenQuitsAndTypeAppliesTheResult() {
		typeProgram t = type(new Intent());
		t.findViewById(R.id.type10Image).performClick();
		Intent toGame = shadowOf(t).getNextStartedActivityForResult().intent;
		mainProgram g = Robolectric.buildActivity(mainProgram.class, toGame).setup().get();
		GameDriver.chooseOrder(true);
		GameDriver.run(300);
		GameDriver.setField(g, "gSakuraEnable", 1); // as the hub's effect switches set them
		GameDriver.setField(g, "gSnowEnable", 1);

		g.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View drawer = g.findViewById(R.id.slideMenuList);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// The last dialog is kept so the test can prove the first back press opened none.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		g.onBackPressed();
		assertNotEquals(View.VISIBLE, drawer.getVisibility());
		assertSame("no question while the drawer was open", before, ShadowAlertDialog.getLatestAlertDialog());

		g.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.getString(R.string.lib_home_return_home_message), shadowOf(ask).getMessage().toString());
		assertFalse(g.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// isFinishing is checked only after GameDriver.run(100), not right after the click.
		GameDriver.run(100);
		assertTrue(g.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
		Intent result = shadowOf(g).getResultIntent();
		assertEquals(1, result.getIntExtra("sakuraEnable", 0));
		assertEquals(1, result.getIntExtra("snowEnable", 0));
		assertTrue(result.hasExtra("backgroundNewCustom"));

		shadowOf(t).receiveResult(toGame, Activity.RESULT_OK, result);
		ViewGroup content = t.findViewById(android.R.id.content);
		// Only direct children of the content that are SnowEffect or SakuraEffect and visible are
		// counted, so two means both effects were switched on.
		int shown = 0;
		for (int n = 0; n < content.getChildCount(); n++) {
			View v = content.getChildAt(n);
			if ((v instanceof SnowEffect || v instanceof SakuraEffect) && v.getVisibility() == View.VISIBLE) shown++;
		}
		assertEquals("snow and sakura switched on", 2, shown);
	}

	/**
	 * ShadowDialog keeps every dialog shown so far, so this count only grows. The test therefore
	 * compares counts taken before and after quitting.
	 */
	static int adDialogs() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) n++;
		return n;
	}

	@Test
	public void quitWithInterstitialFlagLoadsTheAdFirstOnlyWhenOnline() {
		for (boolean online : new boolean[] {true, false}) {
			mainProgram g = GameDriver.startGame(0);
			if (online) GameDriver.chooseOrder(true);
			else shadowOf((ConnectivityManager) g.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			GameDriver.setField(g, "gAdMobInterstitialShowFlag", 1);
			int before = adDialogs();
			g.onBackPressed();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			GameDriver.run(100);
			assertTrue(g.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
			assertEquals("ad loading shown only when online", online ? 1 : 0, adDialogs() - before);
		}
	}
}
