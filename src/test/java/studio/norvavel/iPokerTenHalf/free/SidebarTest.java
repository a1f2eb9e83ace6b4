/*
 * Robolectric tests that drive a running 10.5 round through GameDriver: they open sidebar rows,
 * the settings hub and the dialogs these lead to, then check the statics in PokerCard, GameRule
 * and WallpaperProcess, the activity's private fields and the drawn card faces. Every test starts
 * with game(), which puts those statics back to fixed values first so that what one test changed
 * cannot carry into the next. Dialogs are read back through Robolectric's latest-dialog tracking,
 * so each step must open its dialog before latest() is called. query() reads the app database
 * directly to check what a dialog stored.
 */
package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.drawerlayout.widget.DrawerLayout;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.libraryDialog.WallpaperProcess;

/** Jobs 10, 11, 16, 21, 23, 24: the sidebar, the settings hub and the dialogs they open. */
@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

	/** Unlocked on a fresh install (PokerCard's initial values). */
	private static final List<String> FREE = Arrays.asList("gCardTypeSeaFlag", "gCardTypeSnowFlag", "gCardStyleMarbleFlag",
			"gCardStyleBigFlatFlag", "gCardStyleBigLightFlag", "gCardStyleOriginalFlag", "gCardNumBlackRedFlag",
			"gCardNumBluePinkLightFlag", "gCardNumWhiteFlag");

	/** A first-run round of 10.5 (one by one), with the statics it reads put back to a fresh install's. */
	static mainProgram game() throws Exception {
		// getFields sees public fields only. Each public int[] flag whose name matches the pattern
		// gets slot 0 set to 1 when listed in FREE and 0 otherwise, so gCardTypeSeaFlag becomes 1
		// and any other gCardType…Flag becomes 0.
		for (Field f : PokerCard.class.getFields())
			if (f.getType() == int[].class && f.getName().matches("gCard(Type|Style|Num).*Flag"))
				((int[]) f.get(null))[0] = FREE.contains(f.getName()) ? 1 : 0;
		// The chained assignment sets all three chosen indexes to 0, the first entry of each list.
		PokerCard.gUserChooseCardType = PokerCard.gUserChooseCardStyle = PokerCard.gUserChooseCardNum = 0;
		PokerCard.gUserChooseFrontCanvas = 0;
		PokerCard.gCardHighResolutionFlag = false;
		Arrays.fill(PokerCard.gUserChooseCardEffect, 0);
		// These scores are set back together with the flags so that unlock checks see the same
		// thresholds in every test.
		GameRule.gGeneralUnlockScore = 600;
		GameRule.gCardEffectApplyScore = 50;
		GameRule.gDefinePictureUnlockScore = 6000;
		// Type 1 with no custom drawable is the starting point that the background test moves away
		// from, to 5 and then to 17.
		WallpaperProcess.gBackgroundTypeReturnValue = 1;
		WallpaperProcess.gBackgroundCustomDrawable = null;
		// The round is started and the card-order dialog answered before returning, so each test
		// begins with a dealt game and no open dialog of its own.
		mainProgram a = GameDriver.startGame(0);
		GameDriver.chooseOrder(true);
		GameDriver.run(400);
		return a;
	}

	/**
	 * The ListView is the drawer child, and the tests pass it to isDrawerOpen.
	 */
	static ListView list(Activity a) {
		return a.findViewById(R.id.slideMenuList);
	}

	static DrawerLayout drawer(Activity a) {
		return a.findViewById(R.id.slideMenuLayout);
	}

	/**
	 * The MENU key goes straight to onKeyDown. The tests use it as a toggle: the first press opens
	 * the drawer and the second closes it.
	 */
	static void key(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
	}

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Spaces are removed on both sides, here and in text(), so a title compares equal to its
	 * resource string even if the spacing differs.
	 */
	static String title(AlertDialog d) {
		return String.valueOf(shadowOf(d).getTitle()).replace(" ", "");
	}

	static String text(Activity a, int res) {
		return a.getString(res).replace(" ", "");
	}

	/**
	 * The hub is the dialog behind the sidebar row titled func_music_backgroud. sidebar() taps
	 * that row, and latest() then returns the dialog it opened.
	 */
	static AlertDialog hub(Activity a) {
		GameDriver.sidebar(a, R.string.func_music_backgroud);
		return latest();
	}

	/** Every value the query gives, row after row, joined with spaces. */
	static String query(Activity a, String sql, String... args) {
		// Each column of each row is appended in order, with a space before every value except the
		// first. For example, a count(*) query matching one row gives "1". A SQL NULL comes back
		// from getString as null and is appended as "null".
		dbPreferenceAdapter db = GameDriver.db(a);
		StringBuilder sb = new StringBuilder();
		try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
			while (c.moveToNext())
				for (int i = 0; i < c.getColumnCount(); i++) sb.append(sb.length() > 0 ? " " : "").append(c.getString(i));
		} finally {
			// The cursor is closed by try-with-resources before this runs, and the adapter is
			// closed even if the query throws.
			db.close();
		}
		return sb.toString();
	}

	/** Width of the bitmap on the first face-up card. */
	static int faceWidth(Activity a) {
		// gPageDisplay and gPage are parallel arrays indexed by card slot. The first slot marked
		// shown supplies the width, and a background that is not a BitmapDrawable fails the cast.
		boolean[] shown = GameDriver.field(a, "gPageDisplay");
		ImageView[] page = GameDriver.field(a, "gPage");
		for (int i = 0; i < shown.length; i++)
			if (shown[i]) return ((BitmapDrawable) page[i].getBackground()).getBitmap().getWidth();
		// This is reached only when no slot is marked shown.
		throw new AssertionError("no card face up");
	}

	@Test
	public void everyRowOpensItsDialogInFullAndShortList() throws Exception {
		mainProgram a = game();
		int[][] rows = { // row title, dialog title (0: store page); the first five are left out of the short list
				{R.string.menu_card_resolution, R.string.menu_card_resolution}, {R.string.menu_card_type, R.string.menu_card_type2},
				{R.string.menu_card_style, R.string.menu_card_style2}, {R.string.menu_card_num, R.string.menu_card_num2},
				{R.string.menu_card_effect, R.string.menu_card_effect},
				{R.string.menu_card_type_custom_menu, R.string.label_title_prize_exchange},
				{R.string.menu_card_front, R.string.menu_card_front}, {R.string.title_change_pepple, R.string.title_change_pepple},
				{R.string.label_world_leaderboard, R.string.app_name}, {R.string.menu_get_card_order, R.string.menu_get_card_order},
				{R.string.func_music_backgroud, R.string.func_music_backgroud}, {R.string.label_backup_game, R.string.label_backup_game},
				{R.string.menu_view_all_app, 0}};
		for (boolean hide : new boolean[] {false, true}) {
			GameDriver.setField(a, "gHideMenuSameOptionFlag", hide);
			for (int k = 0; k < rows.length; k++) {
				int pos = GameDriver.sidebar(a, rows[k][0]);
				// The first five entries (resolution, type, style, number, effect) must be missing
				// from the short list, which sidebar() reports as -1.
				if (hide && k < 5) {
					assertEquals(a.getString(rows[k][0]), -1, pos);
					continue;
				}
				assertTrue(a.getString(rows[k][0]), pos >= 0);
				// Picking a row must also close the drawer.
				assertFalse(drawer(a).isDrawerOpen(list(a)));
				if (rows[k][1] == 0) {
					// The store row opens no dialog. It must start an activity whose data URI uses
					// the market scheme.
					assertEquals("market", shadowOf(a).getNextStartedActivity().getData().getScheme());
					continue;
				}
				AlertDialog d = latest();
				assertTrue(d.isShowing());
				assertEquals(text(a, rows[k][1]), title(d));
				d.dismiss();
			}
			// The full list has 13 listed rows plus the blank one, giving 14. Leaving out the
			// first five gives 9.
			assertEquals(hide ? 9 : 14, list(a).getCount()); // with the free version's blank last row
		}
	}

	@Test
	public void iconKeyAndDragOpenDrawerWithRowsOfCurrentSettings() throws Exception {
		mainProgram a = game();
		DrawerLayout dl = drawer(a);
		ListView l = list(a);
		View icon = GameDriver.field(a, "gMenuIcon");
		float y = icon.getY() + icon.getHeight() / 2f;
		GameDriver.touch(dl, icon.getX() + icon.getWidth() / 2f, y); // mainContent fills the drawer layout
		assertTrue(dl.isDrawerOpen(l));
		GameDriver.touch(dl, dl.getWidth() - 5, y); // the open drawer covers the icon; a tap beside it closes
		assertFalse(dl.isDrawerOpen(l));
		icon.performLongClick();
		// A long press on the icon shows the func_menu text as a hint dialog.
		assertEquals(a.getString(R.string.func_menu), shadowOf(latest()).getMessage().toString());
		key(a);
		assertTrue(dl.isDrawerOpen(l));
		key(a);
		assertFalse(dl.isDrawerOpen(l));
		// settings changed while the drawer is closed show in its rows once it is dragged open
		String type = a.getString(PokerCard.gUserChooseCardTypeStr[3]);
		assertFalse(rows(l).contains(type));
		// The statics are changed directly, with no dialog involved, so the new label can only
		// appear if the rows are rebuilt when the drawer opens.
		PokerCard.gUserChooseCardType = 3;
		PokerCard.gCardHighResolutionFlag = true;
		// The drag starts at x 5, inside the 24 dp edge strip, and keeps y at 300 so the move
		// counts as horizontal. It then moves 0.95 of the layout's width. Any drawer no wider than
		// the layout is then more than half open, so lifting the finger opens it.
		long t = SystemClock.uptimeMillis();
		float w = dl.getWidth() * 0.95f;
		dl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
		dl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2, 300, 0));
		dl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w, 300, 0));
		dl.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w, 300, 0));
		assertTrue(dl.isDrawerOpen(l));
		assertTrue(rows(l).contains(type));
		assertTrue(rows(l).contains(a.getString(R.string.label_card_resolution_high)));
		// The flag is static, so it is set back to low before the test ends.
		PokerCard.gCardHighResolutionFlag = false;
	}

	/**
	 * Each row view is built fresh by calling getView with a null convertView. All their texts are
	 * joined into one string, and contains() then searches across every row.
	 */
	private static String rows(ListView l) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.getCount(); i++) sb.append(GameDriver.texts(l.getAdapter().getView(i, null, l)));
		return sb.toString();
	}

	@Test
	public void cardResolutionShowsBothAndAppliesAtOnce() throws Exception {
		mainProgram a = game();
		int low = faceWidth(a);
		GameDriver.sidebar(a, R.string.menu_card_resolution);
		AlertDialog d = latest();
		assertNotNull(((ImageView) d.findViewById(R.id.resolutionHighImage)).getDrawable());
		assertNotNull(((ImageView) d.findViewById(R.id.resolutionLowImage)).getDrawable());
		assertFalse(PokerCard.gCardHighResolutionFlag); // the previews leave the setting as it was
		d.findViewById(R.id.resolutionHigh).performClick();
		assertTrue(PokerCard.gCardHighResolutionFlag);
		assertTrue(faceWidth(a) > low);
		d.findViewById(R.id.resolutionLow).performClick();
		assertFalse(PokerCard.gCardHighResolutionFlag);
		// Going back to low must give exactly the first width, not just a smaller one.
		assertEquals(low, faceWidth(a));
	}

	@Test
	public void frontCanvasPickRedrawsCards() throws Exception {
		mainProgram a = game();
		// Choice 2 is picked first and then choice 1, so each pass moves away from the previous
		// setting.
		for (int pick : new int[] {2, 1}) {
			GameDriver.sidebar(a, R.string.menu_card_front);
			AlertDialog d = latest();
			assertEquals(3, d.getListView().getCount());
			boolean[] shown = GameDriver.field(a, "gPageDisplay");
			ImageView[] page = GameDriver.field(a, "gPage");
			int i = 0;
			while (!shown[i]) i++;
			Drawable face = page[i].getBackground();
			// Picking item p stores p as the chosen canvas and p - 1 in gUserFrontCanvas. For
			// example, pick 2 gives 1. The face card's background must be replaced by a new
			// object, and the list dialog must close.
			shadowOf(d.getListView()).performItemClick(pick);
			assertEquals(pick, PokerCard.gUserChooseFrontCanvas);
			assertEquals(pick - 1, PokerCard.gUserFrontCanvas);
			assertNotSame(face, page[i].getBackground());
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void hubRowsOpenTheirDialogsAndHideBoxShortensSidebar() throws Exception {
		mainProgram a = game();
		int[][] rows = {{R.id.poker_pic_setup, R.string.menu_card_type2}, {R.id.poker_style_setup, R.string.menu_card_style2},
				{R.id.poker_num_setup, R.string.menu_card_num2}, {R.id.poker_effect_setup, R.string.menu_card_effect},
				{R.id.poker_type_setup, R.string.menu_card_resolution}, {R.id.music_main_setup, R.string.func_music_switch},
				{R.id.background_main_setup, R.string.lib_background_title}, {R.id.effect_main_setup, R.string.label_fly_effect}};
		// The rows are hub view ids paired with the title each one's dialog must show.
		for (int[] r : rows) {
			AlertDialog hub = hub(a);
			assertEquals(text(a, R.string.func_music_backgroud), title(hub));
			hub.findViewById(r[0]).performClick();
			assertFalse(hub.isShowing());
			assertEquals(text(a, r[1]), title(latest()));
			latest().dismiss();
		}
		for (boolean hide : new boolean[] {true, false}) {
			AlertDialog hub = hub(a);
			CheckBox box = hub.findViewById(R.id.hide_menu_same_option);
			assertEquals(!hide, box.isChecked());
			box.performClick();
			GameDriver.press(hub, DialogInterface.BUTTON_POSITIVE);
			key(a);
			// The count is taken with the drawer opened by the MENU key: 9 rows after hiding and
			// 14 after showing again.
			assertEquals(hide ? 9 : 14, list(a).getCount());
			assertEquals(hide, GameDriver.sidebar(a, R.string.menu_card_type) == -1);
			latest().dismiss();
		}
	}

	@Test
	public void backgroundDialogAppliesTypeMarkAlphaAndCustomPicture() throws Exception {
		mainProgram a = game();
		hub(a).findViewById(R.id.background_main_setup).performClick();
		AlertDialog d = latest();
		View root = d.getWindow().getDecorView(), content = a.findViewById(R.id.mainContent);
		Drawable bg = content.getBackground();
		root.findViewWithTag("lib_bg_type_5").performClick();
		assertEquals(5, WallpaperProcess.gBackgroundTypeReturnValue);
		// The content background must be a new drawable after the type changes.
		assertNotSame(bg, content.getBackground());
		root.findViewWithTag("lib_bg_mark_2").performClick();
		// The mark and alpha values are kept in slot 0 of one-element int arrays on the activity.
		assertEquals(2, ((int[]) GameDriver.field(a, "gBackgroundAlphaMarkColor"))[0]);
		((SeekBar) root.findViewWithTag("lib_bg_alpha")).setProgress(40);
		assertEquals(40, ((int[]) GameDriver.field(a, "gBackgroundAlpha"))[0]);
		// the custom type closes the dialog and asks for a picture, which is cropped and stored as -21
		root.findViewWithTag("lib_bg_type_17").performClick();
		assertFalse(d.isShowing());
		assertEquals(17, (int) GameDriver.field(a, "gBackgroundType"));
		// The picker is started with request code 5, and its request intent is needed again below
		// to deliver the result.
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(5, pick.requestCode);
		File f = new File(a.getCacheDir(), "pick.png");
		// A real 90 by 160 PNG file is written to the cache, because the crop step receives the
		// picture as a file URI.
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(Uri.fromFile(f)));
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
		// The real UCropActivity is built from the crop intent. Whatever result code and intent it
		// set are forwarded to the game unchanged.
		Activity c = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
		shadowOf(a).receiveResult(crop.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("1", query(a, "select count(*) from preferenceSetupCustomPic where pic_seq = ?", "-21"));
		assertNotNull(WallpaperProcess.gBackgroundCustomDrawable);
		assertTrue((boolean) GameDriver.field(a, "gBackgroundNewCustom"));
	}

	@Test
	public void snowAndSakuraSwitchesTurnEffectsOnAndOff() throws Exception {
		mainProgram a = game();
		// se and sakuraView are the two effect views whose visibility follows the switches.
		View snow = GameDriver.field(a, "se"), sakura = GameDriver.field(a, "sakuraView");
		for (int on : new int[] {1, 0}) {
			hub(a).findViewById(R.id.effect_main_setup).performClick();
			AlertDialog d = latest();
			assertEquals(text(a, R.string.label_fly_effect), title(d));
			Switch s = d.findViewById(R.id.switch_snow), k = d.findViewById(R.id.switch_sakura);
			assertEquals(on == 0, s.isChecked()); // the dialog shows the current state
			assertEquals(on == 0, k.isChecked());
			s.performClick();
			assertEquals(on, (int) GameDriver.field(a, "gSnowEnable"));
			assertEquals(on == 1 ? View.VISIBLE : View.GONE, snow.getVisibility());
			assertEquals(on == 0 ? View.VISIBLE : View.GONE, sakura.getVisibility());
			k.performClick();
			assertEquals(on, (int) GameDriver.field(a, "gSakuraEnable"));
			assertEquals(on == 1 ? View.VISIBLE : View.GONE, sakura.getVisibility());
			// OK closes the dialog, so the next pass opens a fresh one from the hub.
			GameDriver.press(d, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
