package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerTenHalf.free.GameDriver.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.effect.FireworkLayout;

/** Jobs 5–8 and 27–31 as the player meets them. The helpers also serve GameRulesTest. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	@Before
	public void plainCards() {
		PokerCard.gUserChooseCardType = 0;
	}

	static void until(BooleanSupplier done, long maxMs) {
		for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 50) run(50);
		assertTrue("timed out", done.getAsBoolean());
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String screen(mainProgram a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The player's info bar up to its points: "玩家:我 (". */
	static String me() {
		return str(R.string.player) + ":" + str(R.string.me) + " (";
	}

	static String computer() {
		return str(R.string.maker) + ":" + str(R.string.computer) + " (";
	}

	static String winner(int name) {
		return str(R.string.winner) + ": " + str(name);
	}

	static void tap(mainProgram a, int textId) {
		assertTrue(click(a.getWindow().getDecorView(), str(textId)));
	}

	static <T> T f(mainProgram a, String name) {
		return field(a, name);
	}

	static int[] hand(mainProgram a, int player) {
		return GameDriver.<int[][]>field(a, "gThrowPage")[player];
	}

	static ImageView card(mainProgram a, int c) {
		return GameDriver.<ImageView[]>field(a, "gPage")[c];
	}

	/** The player has points and the deal animation of the first card is over. */
	static boolean dealt(mainProgram a) {
		return GameDriver.<float[]>field(a, "gTolNum")[0] > 0 && card(a, hand(a, 0)[0]).getAnimation() == null;
	}

	/** A round of gameType, all cards first (order 0), with the dealt card taken back. */
	static mainProgram round(int gameType) {
		mainProgram a = startGame(gameType);
		if ((int) f(a, "g_time") <= 1) chooseOrder(false);
		until(() -> dealt(a), 3000);
		clear(a);
		return a;
	}

	/** Takes the player's cards back, so the test deals its own hand. */
	static void clear(mainProgram a) {
		for (int c : hand(a, 0)) {
			if (c < 0) continue;
			((ViewGroup) card(a, c).getParent()).removeView(card(a, c));
			GameDriver.<boolean[]>field(a, "gPageDisplay")[c] = false;
		}
		Arrays.fill(hand(a, 0), -1);
		GameDriver.<float[]>field(a, "gTolNum")[0] = 0;
	}

	/** Deals cards (index = 13 × suit + rank − 1) to the player on turn through the game's throwPage. */
	static void deal(mainProgram a, int... cards) throws Exception {
		Method m = mainProgram.class.getDeclaredMethod("throwPage", int.class);
		m.setAccessible(true);
		for (int c : cards) {
			m.invoke(a, c);
			until(() -> card(a, c).getAnimation() == null, 3000);
		}
	}

	/** Leaves only this card for the game's own draw (addPage). */
	static void only(mainProgram a, int c) {
		boolean[] shown = f(a, "gPageDisplay");
		Arrays.fill(shown, true);
		shown[c] = false;
	}

	/** Taps "not add" and lets the computer draw exactly these cards, in this order. */
	static void computerDraws(mainProgram a, int... cards) {
		only(a, cards[0]);
		tap(a, R.string.label_not_add_card);
		for (int i = 1; i < cards.length; i++) {
			only(a, cards[i]);
			int n = i;
			until(() -> hand(a, 1)[n] != -1, 10000);
		}
		boolean[] shown = f(a, "gPageDisplay");
		Arrays.fill(shown, false);
		for (int[] h : GameDriver.<int[][]>field(a, "gThrowPage")) for (int c : h) if (c >= 0) shown[c] = true;
	}

	static void untilGameOver(mainProgram a) {
		until(() -> screen(a).contains(str(R.string.button_reset)), 15000);
	}

	/** Restarts from the game-over panel (its button, or the panel itself); the new hand is taken back. */
	static void restart(mainProgram a, boolean viaPanel) {
		View reset = find(a.getWindow().getDecorView(), str(R.string.button_reset));
		(viaPanel ? (View) reset.getParent() : reset).performClick();
		until(() -> !screen(a).contains(str(R.string.button_reset)) && dealt(a), 5000);
		assertEquals(1, cardsOnTable(a));
		clear(a);
	}

	static int res(ImageView v) {
		try {
			return shadowOf(v.getDrawable()).getCreatedFromResId();
		} catch (RuntimeException e) { // no drawable, or not one made from a resource
			return 0;
		}
	}

	static int promptRes(mainProgram a) {
		return res(a.findViewById(R.id.promptImage));
	}

	static int savedScore(mainProgram a) {
		dbPreferenceAdapter db = db(a);
		try (Cursor c = db.select("select current_score from preferenceSetup")) {
			assertTrue(c.moveToFirst());
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	static int cardsOnTable(mainProgram a) {
		ViewGroup ll = a.findViewById(R.id.mainContent);
		int n = 0;
		for (int i = 0; i < ll.getChildCount(); i++) if (ll.getChildAt(i).getId() >= 0 && ll.getChildAt(i).getId() < 52) n++;
		return n;
	}

	static ConnectivityManager net() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Takes a finished screen's window away, so later frames draw only the screen under test. */
	static void close(mainProgram a) {
		a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
	}

	// job 5
	@Test
	public void cardOrderDialogEachChoiceStartsARound() {
		mainProgram a = startGame(0);
		AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.menu_get_card_order), shadowOf(order).getTitle().toString());
		chooseOrder(true); // one by one: the computer draws right after the player's first card
		until(() -> screen(a).contains(computer()) && screen(a).contains(me()), 5000);
		assertFalse(order.isShowing());
		close(a);

		mainProgram b = startGame(0);
		chooseOrder(false); // all first: only the player has a card
		run(1000);
		assertTrue(dealt(b) && !screen(b).contains(computer()));
		close(b);

		mainProgram c = startGame(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // cancel
		until(() -> dealt(c), 3000);
		assertTrue(screen(c).contains(me()));
	}

	// job 6
	@Test
	public void tenHalfRoundComputerPlaysAndGameOverShowsResultAndScore() {
		mainProgram a = startGame(0);
		chooseOrder(false);
		until(() -> dealt(a), 3000);
		tap(a, R.string.label_not_add_card);
		untilGameOver(a);
		String s = screen(a);
		assertTrue(s, s.contains(me()) && s.contains(computer())); // both hands show their points
		boolean won = s.contains(winner(R.string.me));
		assertTrue(s, won || s.contains(winner(R.string.computer)));
		int score = f(a, "gCurrentScore"); // a loss from 100 is lifted back to the least score 100
		assertTrue(s, won ? score > 100 : score == 100 && s.contains(str(R.string.label_least_min_score)));
		assertEquals(score, savedScore(a));
	}

	// job 7
	@Test
	public void twentyOneAceTurnsOnceFromElevenToOneWithPromptAndFirework() throws Exception {
		mainProgram a = round(1);
		deal(a, 0, 8); // A + 9
		assertTrue(screen(a).contains(me() + "20)"));
		only(a, 17); // the draw can only give the 5 of hearts
		tap(a, R.string.label_add_card);
		View prompt = a.findViewById(R.id.promptImage);
		until(() -> prompt.isShown() && promptRes(a) == R.drawable.a_11_to_1, 5000);
		until(() -> any(a.findViewById(R.id.mainContent), v -> v instanceof FireworkLayout) != null, 5000);
		until(() -> screen(a).contains(me() + "15)"), 3000);
		assertFalse((boolean) f(a, "gGameOverFlag"));
		deal(a, 51); // K = 10: 25, the ace already counts 1, so this is a bust
		untilGameOver(a);
		assertTrue(screen(a).contains(me() + "25)") && screen(a).contains(winner(R.string.computer)));
	}

	// job 8 (the tap on the panel itself: in the reward test)
	@Test
	public void restartFromGameOverDealsANewRoundWithoutTheOldCards() throws Exception {
		mainProgram a = round(0);
		deal(a, 9, 11); // 10 + Q = 10.5 ends the round at once
		untilGameOver(a);
		assertEquals(2, cardsOnTable(a));
		restart(a, false); // the panel goes, one new card is on the table
		assertFalse((boolean) f(a, "gGameOverFlag"));
	}

	// job 27
	@Test
	public void rewardImageOfflineMessageOnlineDoublesWinOrRefundsLoss() throws Exception {
		mainProgram a = round(0);
		deal(a, 9, 11); // 10.5: +150
		untilGameOver(a);
		ImageView reward = f(a, "gRewardImage");
		assertTrue(reward != null && reward.isShown());
		assertEquals(R.drawable.reward_x2, res(reward));
		NetworkInfo online = net().getActiveNetworkInfo();
		shadowOf(net()).setActiveNetworkInfo(null);
		reward.performClick();
		assertEquals(str(R.string.message_network_offline_reward),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(250, (int) f(a, "gCurrentScore"));
		shadowOf(net()).setActiveNetworkInfo(online);
		reward.performClick();
		run(200);
		assertEquals(400, (int) f(a, "gCurrentScore"));
		assertEquals("300", ((TextView) f(a, "gTvAddScore")).getText().toString());
		assertFalse(reward.isShown());
		assertEquals(400, savedScore(a));

		restart(a, true);
		deal(a, 9, 22); // 20: bust, -50
		untilGameOver(a);
		ImageView refund = f(a, "gRewardImage");
		assertEquals(R.drawable.reward_0, res(refund));
		assertEquals(350, (int) f(a, "gCurrentScore"));
		refund.performClick();
		run(200);
		assertEquals(400, (int) f(a, "gCurrentScore"));
		assertEquals(400, savedScore(a));
	}

	// job 28
	@Test
	public void bannerPlaceholderEachRoundAdViewOnlyOnline() {
		Predicate<View> placeholder = v -> v instanceof ImageView && res((ImageView) v) == R.drawable.lib_home_ads_space;
		mainProgram a = startGame(0);
		chooseOrder(false);
		View ll = a.findViewById(R.id.mainContent);
		assertNotNull(any(ll, placeholder));
		until(() -> any(ll, v -> v instanceof AdView) != null, 2000);
		close(a);

		shadowOf(net()).setActiveNetworkInfo(null);
		mainProgram b = startGame(0);
		chooseOrder(false);
		View ll2 = b.findViewById(R.id.mainContent);
		assertNotNull(any(ll2, placeholder));
		run(500);
		assertNull(any(ll2, v -> v instanceof AdView));
	}

	// job 29
	@Test
	public void voiceOnPlaysTheSceneAssetThenDraws() throws Exception {
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent i = new Intent().putExtra("gameType", 0).putExtra("voiceEnable", 1);
		i.setClassName(RuntimeEnvironment.getApplication(), mainProgram.class.getName());
		mainProgram a = Robolectric.buildActivity(mainProgram.class, i).setup().get();
		chooseOrder(false);
		until(() -> dealt(a), 3000);
		tap(a, R.string.label_add_card);
		MediaPlayer voice = f(a, "gMp");
		long offset = a.getAssets().openFd("m1508_add.mp3").getStartOffset();
		assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(voice).getDataSource());
		assertTrue(voice.isPlaying());
		run(500);
		assertEquals(-1, hand(a, 0)[1]); // the card waits for the voice
		until(() -> hand(a, 0)[1] != -1, 1500);
	}

	/** Heart flips seen in 2 s, once a beat asleep at the old rate has ended. */
	private static int flips(View heart) {
		run(1000);
		int flips = 0;
		for (int t = 0; t < 2000; t += 50) {
			int before = heart.getVisibility();
			idle();
			if (heart.getVisibility() != before) flips++;
		}
		return flips;
	}

	// job 31 (the holiday banner reads today's date, which a test cannot set)
	@Test
	public void heartBeatsFasterNearTheLimitAndABustExplodesThePrompt() throws Exception {
		mainProgram a = round(0);
		setField(a, "gSoundEnable", 1);
		View heart = GameDriver.<ImageView[]>field(a, "gHeart")[1];
		deal(a, 4); // 5 points: one beat each 500 ms
		int far = flips(heart);
		deal(a, 2); // 8 points: one beat each 250 ms
		int near = flips(heart);
		assertTrue("flips " + far + " then " + near, near >= far + 2); // about 4 then 8

		SoundPool sounds = f(a, "soundPool");
		View prompt = a.findViewById(R.id.promptImage);
		deal(a, 20); // 16: bust
		until(() -> prompt.isShown() && promptRes(a) == R.drawable.oh_no, 2000);
		until(() -> prompt.getVisibility() == View.INVISIBLE, 3000);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.bomb));
		untilGameOver(a);
		assertTrue(screen(a).contains(winner(R.string.computer)));
	}

	@Test
	public void theHeartbeatEndsWithTheGameScreen() {
		Intent i = new Intent().putExtra("gameType", 0);
		ActivityController<mainProgram> screen = Robolectric.buildActivity(mainProgram.class, i).setup();
		ThreadPoolExecutor tasks = f(screen.get(), "TASK_EXECUTOR");
		run(500);
		assertEquals(1, tasks.getActiveCount());
		screen.pause().stop().destroy();
		run(1500);
		assertEquals(0, tasks.getActiveCount());
	}
}
