package studio.norvavel.iPokerTenHalf.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, not a test: starts startProgram, follows home → game type → game, taps Start
 * and the 10.5 image, answers the card-order dialog and lets one card be dealt. Prints each
 * screen's texts and writes a PNG of each under target/screens/. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Activity launcher = Robolectric.buildActivity(startProgram.class).setup().get();
		Activity home = Robolectric.buildActivity(homeProgram.class, next(launcher)).setup().get();
		screen("home", home.getWindow().getDecorView());

		click(home.getWindow().getDecorView(), home.getString(R.string.home_start));
		Activity type = Robolectric.buildActivity(typeProgram.class, next(home)).setup().get();
		screen("type", type.getWindow().getDecorView());

		type.findViewById(R.id.type10Image).performClick();
		Activity game = Robolectric.buildActivity(mainProgram.class, next(type)).setup().get();
		Dialog order = ShadowDialog.getLatestDialog();
		screen("card_order", order.getWindow().getDecorView());
		order.findViewById(R.id.getCardOrderOne).performClick();
		screen("game", game.getWindow().getDecorView());
	}

	private static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (click(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	/** Lets 1 s of the screen run (frames drawn, so animations move on), then prints and saves it. */
	private static void screen(String name, View root) throws Exception {
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			frame(root, b);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + ":" + texts);
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Draws one frame as the device would: the drawing time is the frame's, so view animations advance. */
	static void frame(View root, Bitmap b) throws Exception {
		Field info = View.class.getDeclaredField("mAttachInfo");
		info.setAccessible(true);
		Object attachInfo = info.get(root);
		Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
		time.setAccessible(true);
		time.setLong(attachInfo, SystemClock.uptimeMillis());
		root.draw(new Canvas(b));
	}

	private static void collect(View v, StringBuilder texts) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.append(" [").append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
