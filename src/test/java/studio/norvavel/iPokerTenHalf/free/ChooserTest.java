/*
 * Robolectric tests for the card type, style and number choosers, and for the card-effect dialog.
 * Each test gets a started game from SidebarTest.game(), opens a dialog through the sidebar, and
 * taps rows or buttons directly. It then checks the PokerCard statics, the score field, each row's
 * status and the database rows. The list helpers read PrizeIconItem entries from the live adapter,
 * so a status read after a tap shows the state the tap left behind.
 */
package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static studio.norvavel.iPokerTenHalf.free.GameDriver.any;
import static studio.norvavel.iPokerTenHalf.free.GameDriver.press;
import static studio.norvavel.iPokerTenHalf.free.GameDriver.sidebar;
import static studio.norvavel.iPokerTenHalf.free.SidebarTest.game;
import static studio.norvavel.iPokerTenHalf.free.SidebarTest.latest;
import static studio.norvavel.iPokerTenHalf.free.SidebarTest.query;
import static studio.norvavel.iPokerTenHalf.free.SidebarTest.text;
import static studio.norvavel.iPokerTenHalf.free.SidebarTest.title;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

/** Jobs 12 to 15: the card type / style / number choosers with their unlocks, and the card effects. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

	/** Opens a chooser from the sidebar and returns its list of PrizeIconListDialogAdapter rows. */
	private static ListView chooser(Activity a, int row) {
		sidebar(a, row);
		// Searches the newest dialog's whole view tree, hidden views included, for the list backed
		// by PrizeIconListDialogAdapter, skipping any other list in the dialog.
		return (ListView) any(latest().getWindow().getDecorView(),
				v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof PrizeIconListDialogAdapter);
	}

	private static int pos(ListView l, String text) {
		// A linear scan by row label; the first matching row wins.
		for (int i = 0; i < l.getCount(); i++)
			if (((PrizeIconItem) l.getAdapter().getItem(i)).text.equals(text)) return i;
		throw new AssertionError("no row " + text);
	}

	/** Row status: -1 locked, 1 chosen, 0 free. */
	private static int status(ListView l, int pos) {
		return ((PrizeIconItem) l.getAdapter().getItem(pos)).status;
	}

	private static void tap(ListView l, int pos) {
		// getView with no recycled view builds a fresh row, and position and id are both passed as
		// pos, so the list's click listener sees that row.
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
	}

	private static int score(Activity a) {
		return GameDriver.field(a, "gCurrentScore");
	}

	@Test
	public void cardTypeChooserAppliesAFreeType() throws Exception {
		mainProgram a = game();
		ListView l = chooser(a, R.string.menu_card_type);
		assertEquals(text(a, R.string.menu_card_type2), title(latest()));
		assertEquals(26, l.getCount());
		int rand = pos(l, a.getString(R.string.menu_card_type_rand)), sea = pos(l, a.getString(R.string.menu_card_type_sea));
		assertEquals(1, status(l, rand));
		assertEquals(0, status(l, sea));
		assertEquals(-1, status(l, pos(l, a.getString(R.string.menu_card_type_chinese_new_year))));
		Bitmap back = PokerCard.gCardBackgroundBitmap;
		tap(l, sea);
		// The chosen value is the row number, and the applied entry is one less, because row 0 is
		// the random choice: choice 6 gives entry 5.
		assertEquals(6, PokerCard.gUserChooseCardType);
		assertEquals(5, PokerCard.gUserCardType);
		assertEquals(1, status(l, sea));
		assertEquals(0, status(l, rand));
		// The card back bitmap must be a new object, which shows the new type was applied and not
		// just recorded.
		assertNotSame(back, PokerCard.gCardBackgroundBitmap);
	}

	@Test
	public void cardStyleChooserAppliesAFreeStyle() throws Exception {
		mainProgram a = game();
		ListView l = chooser(a, R.string.menu_card_style);
		assertEquals(text(a, R.string.menu_card_style2), title(latest()));
		assertEquals(20, l.getCount());
		int flat = pos(l, a.getString(R.string.menu_card_style_flat));
		assertEquals(-1, status(l, pos(l, a.getString(R.string.menu_card_style_fire))));
		assertEquals(0, status(l, flat));
		int width = SidebarTest.faceWidth(a);
		tap(l, flat);
		assertEquals(1, PokerCard.gUserChooseCardStyle);
		assertEquals(0, PokerCard.gUserCardStyle);
		assertEquals(1, status(l, flat));
		assertEquals(0, status(l, 0));
		// Choosing a style leaves the card face width unchanged.
		assertEquals(width, SidebarTest.faceWidth(a));
	}

	@Test
	public void cardNumberChooserAppliesAFreeNumber() throws Exception {
		mainProgram a = game();
		ListView l = chooser(a, R.string.menu_card_num);
		assertEquals(text(a, R.string.menu_card_num2), title(latest()));
		assertEquals(26, l.getCount());
		int white = pos(l, a.getString(R.string.menu_card_num_white));
		assertEquals(-1, status(l, pos(l, a.getString(R.string.menu_card_num_black))));
		tap(l, white);
		// As with types, the number choice 9 maps to entry 8.
		assertEquals(9, PokerCard.gUserChooseCardNum);
		assertEquals(8, PokerCard.gUserCardNum);
		assertEquals(1, status(l, white));
		assertEquals(0, status(l, 0));
	}

	@Test
	public void lockedRowsUnlockOnlyForEnoughScore() throws Exception {
		mainProgram a = game();
		int price = GameRule.gGeneralUnlockScore;
		// The flags are the live int arrays from PokerCard, so reading flag[0] after a tap sees
		// the current unlock state.
		Object[][] cases = { // chooser row, locked row, its flag, choice after unlocking
				{R.string.menu_card_type, R.string.menu_card_type_chinese_new_year, PokerCard.gCardTypeNewYearFlag, 5},
				{R.string.menu_card_style, R.string.menu_card_style_fire, PokerCard.gCardStyleFireFlag, 3},
				{R.string.menu_card_num, R.string.menu_card_num_black, PokerCard.gCardNumBlackFlag, 10}};
		for (Object[] c : cases) {
			int[] flag = (int[]) c[2];
			// One below the price, so the unlock has to be refused.
			GameDriver.setField(a, "gCurrentScore", price - 1);
			ListView l = chooser(a, (int) c[0]);
			int row = pos(l, a.getString((int) c[1]));
			tap(l, row); // not enough: told so, nothing taken
			AlertDialog d = latest();
			assertEquals(text(a, R.string.label_title_prize_exchange), title(d));
			// Only the first line of the resource text is compared, as a prefix of the shown
			// message.
			assertTrue(message(d).startsWith(a.getString(R.string.message_prize_can_not_unlock_10).split("\n")[0]));
			press(d, DialogInterface.BUTTON_POSITIVE);
			assertEquals(price - 1, score(a));
			assertEquals(0, flag[0]);
			GameDriver.setField(a, "gCurrentScore", price);
			tap(l, row); // enough, but cancelled
			// With enough score, the negative button backs out; score, flag and the locked row
			// status (-1) all stay as they were.
			press(latest(), DialogInterface.BUTTON_NEGATIVE);
			assertEquals(price, score(a));
			assertEquals(0, flag[0]);
			assertEquals(-1, status(l, row));
			tap(l, row); // enough and confirmed
			press(latest(), DialogInterface.BUTTON_POSITIVE);
			// The unlock costs exactly the price, e.g. price minus price leaves 0, and the window
			// title shows that score.
			assertEquals(0, score(a));
			assertEquals(1, flag[0]);
			assertEquals(1, status(l, row));
			assertTrue(a.getTitle().toString().contains(a.getString(R.string.label_title_score) + "0 "));
			// The chooser is closed so the next case opens a new one.
			latest().dismiss();
		}
		// Confirming an unlock also selects that row, giving choices 5, 3 and 10.
		assertEquals(5, PokerCard.gUserChooseCardType);
		assertEquals(3, PokerCard.gUserChooseCardStyle);
		assertEquals(10, PokerCard.gUserChooseCardNum);
		// the unlocks and the score are written with the preferences (here by Back)
		a.onBackPressed();
		// The query result joins the four columns with spaces: score 0 and all three unlock flags
		// at 1.
		assertEquals("0 1 1 1", query(a, "select current_score, card_type_newyear_unlock, card_style_fire_unlock, card_num_black_unlock from preferenceSetup"));
	}

	@Test
	public void randomChoicesEndOnUnlockedEntriesOnAFreshInstall() throws Exception {
		// game() starts a first run with every choice 0 (random): pokerRestart has drawn all three.
		// A draw that finds no unlocked entry spins until its int counter wraps (minutes), hence the clock.
		mainProgram a = game();
		int[][] choosers = {{R.string.menu_card_type, 0}, {R.string.menu_card_style, 1}, {R.string.menu_card_num, 2}};
		for (int[] c : choosers) {
			ListView l = chooser(a, c[0]);
			// Pass 0 checks the draw made at start, and passes 1 to 12 tap the random row again to
			// redraw.
			for (int n = 0; n <= 12; n++) {
				if (n > 0) { // the random row draws again
					long t = System.nanoTime();
					tap(l, 0);
					// A draw that runs past 20 s (20_000_000_000 ns) counts as one that never
					// finishes.
					assertTrue("draw did not end", System.nanoTime() - t < 20_000_000_000L);
					assertEquals(1, status(l, 0));
				}
				// c[1] picks which drawn entry to check: 0 for type, 1 for style, 2 for number.
				int drawn = c[1] == 0 ? PokerCard.gUserCardType : c[1] == 1 ? PokerCard.gUserCardStyle : PokerCard.gUserCardNum;
				assertNotEquals("drawn " + drawn, -1, status(l, drawn + 1)); // row e + 1 shows entry e
			}
			latest().dismiss();
		}
		// The sum is 0 when each choice stayed 0, the random row, after all the redraws.
		assertEquals(0, PokerCard.gUserChooseCardType + PokerCard.gUserChooseCardStyle + PokerCard.gUserChooseCardNum);
	}

	/** The stored effects of the cards (suit * 13 + rank), in card order. */
	private static String effects(Activity a, String... cards) {
		// One bind placeholder per card, e.g. three cards give "?, ?, ?". The card ids go in as
		// bind arguments, not as text in the SQL.
		String marks = String.join(", ", java.util.Collections.nCopies(cards.length, "?"));
		return query(a, "select poker_effect from pokerEffectSetup where poker_card_num in (" + marks + ") order by poker_card_num", cards);
	}

	/** Opens the card effect dialog from the sidebar (it opens on rank A, first suit). */
	private static AlertDialog effectDialog(Activity a) {
		sidebar(a, R.string.menu_card_effect);
		return latest();
	}

	/** In the effect dialog taps a suit (a card_style_* id), then the grid cell of an effect (0: none). */
	private static void pick(AlertDialog d, int suit, int effect) {
		d.findViewById(suit).performClick();
		GridView g = d.findViewById(R.id.card_effect_grid);
		// A cell view is built with getView and its own click handler is run, the same path a tap
		// on the grid takes.
		g.getAdapter().getView(effect, null, g).performClick();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void cardEffectAppliedForScore() throws Exception {
		mainProgram a = game();
		GameDriver.setField(a, "gCurrentScore", 100);
		AlertDialog d = effectDialog(a);
		assertEquals(text(a, R.string.menu_card_effect), title(d));
		// The flower suit at rank A is card index 0.
		pick(d, R.id.card_style_flower, 5);
		press(d, DialogInterface.BUTTON_POSITIVE);
		AlertDialog ask = latest();
		assertEquals(text(a, R.string.title_card_effect_apply), title(ask));
		press(ask, DialogInterface.BUTTON_POSITIVE);
		// One changed card cost 50 of the 100 points.
		assertEquals(50, score(a));
		assertEquals(5, PokerCard.gUserChooseCardEffect[0]);
		assertEquals("5", effects(a, "0"));
		assertEquals(a.getString(R.string.message_card_effect_apply_ok), message(latest()));
		// The effect dialog stays open after applying, so further changes can follow.
		assertTrue(d.isShowing());
		// The lowered score is already in the database, without any Back press.
		assertEquals("50", query(a, "select current_score from preferenceSetup"));
	}

	@Test
	public void effectCostPerChangedCardRemovalsFreeCancelReverts() throws Exception {
		mainProgram a = game();
		int each = GameRule.gCardEffectApplyScore;
		// Index 39 is suit 3 at rank A, which starts with effect 112.
		assertEquals(112, PokerCard.gUserChooseCardEffect[39]); // the default effect of one A
		GameDriver.setField(a, "gCurrentScore", 2 * each);
		AlertDialog d = effectDialog(a);
		// two new effects and one removal cost two cards
		pick(d, R.id.card_style_flower, 7);
		pick(d, R.id.card_style_diamond, 9);
		pick(d, R.id.card_style_spade, 0);
		press(d, DialogInterface.BUTTON_POSITIVE);
		press(latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, score(a));
		assertEquals("7 9 0", PokerCard.gUserChooseCardEffect[0] + " " + PokerCard.gUserChooseCardEffect[13] + " " + PokerCard.gUserChooseCardEffect[39]);
		assertEquals("7 9 0", effects(a, "0", "13", "39"));
		// not enough score: refused, nothing applied
		pick(d, R.id.card_style_heart, 3);
		press(d, DialogInterface.BUTTON_POSITIVE);
		// The refusal dialog has a single acknowledge button, not a confirm button.
		assertEquals(a.getString(R.string.button_understand), latest().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, PokerCard.gUserChooseCardEffect[26]);
		// a removal alone is free and needs no confirmation
		pick(d, R.id.card_style_heart, 0);
		pick(d, R.id.card_style_flower, 0);
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.message_card_effect_apply_ok), message(latest()));
		assertEquals(0, score(a));
		assertEquals(0, PokerCard.gUserChooseCardEffect[0]);
		assertEquals("0", effects(a, "0"));
		// moving to another rank with a pending change asks; Cancel drops the change
		GameDriver.setField(a, "gCurrentScore", each);
		pick(d, R.id.card_style_flower, 4);
		// Switching to rank 2 with a change pending opens the apply question first.
		d.findViewById(R.id.card_num_2).performClick();
		AlertDialog ask = latest();
		assertEquals(text(a, R.string.title_card_effect_apply), title(ask));
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, PokerCard.gUserChooseCardEffect[0]);
		assertEquals(each, score(a));
		// Nothing is pending after Cancel, so applying reports that there was nothing to apply.
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.message_card_effect_apply_none), message(latest()));
		// closing the dialog drops a pending change as well
		pick(d, R.id.card_style_flower, 6);
		press(d, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		// Reopening shows that the change dropped by closing did not carry over.
		d = effectDialog(a);
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.message_card_effect_apply_none), message(latest()));
		assertEquals(each, score(a));
	}
}
