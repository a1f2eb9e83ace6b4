package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Plays the host's part for the tests: starts screens, taps, and lets time and frames pass. */
final class GameDriver {

	private GameDriver() {}

	/** Starts the game screen the way typeProgram does, with only gameType set. */
	static mainProgram startGame(int gameType) {
		Intent intent = new Intent().putExtra("gameType", gameType);
		intent.setClassName("studio.norvavel.iPokerTenHalf.free", mainProgram.class.getName());
		return Robolectric.buildActivity(mainProgram.class, intent).setup().get();
	}

	/** Starts a round from the card-order dialog shown on a first run (one-by-one when oneByOne). */
	static void chooseOrder(boolean oneByOne) {
		Dialog order = ShadowDialog.getLatestDialog();
		order.findViewById(oneByOne ? R.id.getCardOrderOne : R.id.getCardOrderAll).performClick();
	}

	/**
	 * Lets ms of time pass, 50 ms a step: background tasks, which sleep in real time, get the same
	 * real time, the main looper runs and every window is drawn as a frame, so view animations
	 * advance and end. Robolectric's Choreographer is paused, so it does not move the looper clock
	 * ahead of real time by itself; its frames run as the clock reaches them.
	 */
	static void run(long ms) {
		ShadowChoreographer.setPaused(true);
		for (long t = 0; t < ms; t += 50) {
			idle();
			for (View root : new java.util.ArrayList<>(android.view.WindowManagerGlobal.getInstance().getWindowViews()))
				frame(root);
		}
	}

	/** Lets 50 ms pass in real time and on the main looper (layout, listeners), without drawing frames. */
	static void idle() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Opens the drawer with the MENU key and taps the row titled by title; returns its position (-1: no such row, nothing tapped). */
	static int sidebar(Activity game, int title) {
		ListView menu = game.findViewById(R.id.slideMenuList);
		DrawerLayout drawer = game.findViewById(R.id.slideMenuLayout);
		if (!drawer.isDrawerOpen(menu)) game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(drawer.isDrawerOpen(menu));
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (String.valueOf(menu.getAdapter().getItem(i)).trim().equals(game.getString(title))) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				return i;
			}
		return -1;
	}

	/** Taps a dialog button; its listener runs from the main looper. */
	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	/** A finger tap (down, then up) at x, y in root's coordinates. */
	static void touch(View root, float x, float y) {
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Draws one frame of root; the drawing time is now, as the device's renderer sets it. */
	static Bitmap frame(View root) {
		if (root.getWidth() == 0 || root.getHeight() == 0) return null;
		try {
			Field info = View.class.getDeclaredField("mAttachInfo");
			info.setAccessible(true);
			Object attachInfo = info.get(root);
			if (attachInfo != null) {
				Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
				time.setAccessible(true);
				time.setLong(attachInfo, SystemClock.uptimeMillis());
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		return b;
	}

	/** Taps the first visible view showing text under root; false when there is none. */
	static boolean click(View root, String text) {
		View v = find(root, text);
		return v != null && v.performClick();
	}

	/** The first view shown under root that shows text. */
	static View find(View root, String text) {
		return any(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
	}

	/** The first view under v, v included, that p accepts, shown or not. */
	static View any(View v, Predicate<View> p) {
		if (p.test(v)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = any(((ViewGroup) v).getChildAt(i), p);
				if (found != null) return found;
			}
		return null;
	}

	/** All visible texts under root, joined with " | ". */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** Reads a private field of the activity under test. */
	@SuppressWarnings("unchecked")
	static <T> T field(Activity a, String name) {
		try {
			Field f = a.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(a);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets a private field of the activity under test. */
	static void setField(Activity a, String name, Object value) {
		try {
			Field f = a.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(a, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The game's own database, as mainProgram names it. */
	static dbPreferenceAdapter db(Context c) {
		return new dbPreferenceAdapter(c, "sampleuser_iPokerTenHalf", null, 1);
	}
}
