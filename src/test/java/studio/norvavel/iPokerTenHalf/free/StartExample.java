package studio.norvavel.iPokerTenHalf.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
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

		GameDriver.click(home.getWindow().getDecorView(), home.getString(R.string.home_start));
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

	/** Lets 1 s of the screen run (frames drawn, so animations move on), then prints and saves it. */
	private static void screen(String name, View root) throws Exception {
		Bitmap b = null;
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			b = GameDriver.frame(root);
		}
		System.out.println("== " + name + ": " + GameDriver.texts(root));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
