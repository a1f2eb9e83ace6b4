package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

import org.robolectric.Robolectric;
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
	 * advance and end.
	 */
	static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (View root : new java.util.ArrayList<>(android.view.WindowManagerGlobal.getInstance().getWindowViews()))
				frame(root);
		}
	}

	/** Runs the main looper (layout, listeners) for 50 ms without drawing frames. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Opens the drawer with the MENU key and taps the row titled by title. */
	static void sidebar(Activity game, int title) {
		game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ListView menu = game.findViewById(R.id.slideMenuList);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (String.valueOf(menu.getAdapter().getItem(i)).trim().equals(game.getString(title))) {
				shadowOf(menu).performItemClick(i);
				return;
			}
		fail("no sidebar row " + game.getString(title));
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

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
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
	static dbPreferenceAdapter db(Activity a) {
		return new dbPreferenceAdapter(a, "sampleuser_iPokerTenHalf", null, 1);
	}
}
