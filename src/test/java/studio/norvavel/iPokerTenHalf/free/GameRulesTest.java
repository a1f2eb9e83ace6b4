package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static studio.norvavel.iPokerTenHalf.free.GameDriver.setField;
import static studio.norvavel.iPokerTenHalf.free.RoundTest.*;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.view.ViewProcess;

/**
 * Card points, the winner and the score gameOver gives. Hands are dealt through the game's own
 * throwPage (card index = 13 × suit + rank − 1); the computer's draws are narrowed to one card.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@Before
	public void plainCards() {
		PokerCard.gUserChooseCardType = 0;
	}

	private static String pays(int label, String points, int amount) {
		return str(label).replace("XXX", points) + " " + amount;
	}

	/** The resource of the ace mark placed over card c, as the deal places it; 0 when none is. */
	private static int markOver(mainProgram a, int c) {
		int w = f(a, "gPersonCardWidth");
		RelativeLayout.LayoutParams at = ViewProcess.setRelativeLayoutParams(w / 2, w / 2, (int) (card(a, c).getX() + w / 2), (int) (card(a, c).getY() - w / 2));
		for (ImageView m : GameDriver.<ImageView[]>field(a, "gAcardNumImage")) {
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) m.getLayoutParams();
			if (m.isShown() && p.leftMargin == at.leftMargin && p.topMargin == at.topMargin) return res(m);
		}
		return 0;
	}

	private static void scoreIs(mainProgram a, int score) {
		assertEquals(score, (int) f(a, "gCurrentScore"));
		assertEquals(score, savedScore(a));
	}

	@Test
	public void tenHalfFaceCardsCountHalfAndExactlyTenHalfWinsAtOnceFor150() throws Exception {
		mainProgram a = round(0);
		deal(a, 10, 24); // J + Q
		assertTrue(screen(a).contains(me() + "1)"));
		deal(a, 8, 51); // 9 + K
		untilGameOver(a);
		String s = screen(a);
		assertTrue(s, s.contains(me() + "10.5)") && s.contains(winner(R.string.me)));
		assertEquals(R.drawable.full_score, promptRes(a));
		assertTrue(s, s.contains(pays(R.string.label_score_base_2, "10.5", 150)));
		assertEquals(-1, hand(a, 1)[0]); // the computer never drew
		scoreIs(a, 250);
	}

	@Test
	public void fiveCardsWithinTheLimitWinAtOnceAsFiveDragonFor150() throws Exception {
		mainProgram a = round(0);
		deal(a, 10, 24, 38, 49, 11); // J Q K J Q = 2.5
		untilGameOver(a);
		String s = screen(a);
		assertTrue(s, s.contains(me() + "2.5)") && s.contains(winner(R.string.me)));
		assertEquals(R.drawable.five_dragon, promptRes(a));
		assertTrue(s, s.contains(str(R.string.label_score_five_dragon) + " 150"));
		assertEquals(-1, hand(a, 1)[0]);
		scoreIs(a, 250);
	}

	@Test
	public void gameOverTieLossLiftComputerBustAndTwentyOne18To20() throws Exception {
		mainProgram a = round(0); // score 100, the least score
		deal(a, 6); // 7
		computerDraws(a, 19); // 7
		untilGameOver(a);
		assertEquals(R.drawable.equal_score, promptRes(a));
		String s = screen(a);
		assertTrue(s, s.contains(winner(R.string.computer)) && s.contains(pays(R.string.label_score_base_1, "10", 50)));
		assertTrue(s, s.contains("100 | - | 50 | = | 50 | ") && s.contains(str(R.string.label_least_min_score)));
		scoreIs(a, 100); // lifted back from 50
		close(a);

		mainProgram b = round(0);
		setField(b, "gCurrentScore", 1000);
		deal(b, 9); // 10
		computerDraws(b, 21, 17); // 9, then 5: 14, a bust
		untilGameOver(b);
		assertTrue(screen(b).contains(computer() + "14)") && screen(b).contains(winner(R.string.me)));
		assertTrue(screen(b).contains(pays(R.string.label_score_base_2, "10", 100)));
		scoreIs(b, 1100);
		close(b);

		mainProgram c = round(1);
		setField(c, "gCurrentScore", 1000);
		deal(c, 12, 8); // K + 9 = 19
		computerDraws(c, 22, 24); // 10, then Q: 20
		untilGameOver(c);
		assertTrue(screen(c).contains(computer() + "20)") && screen(c).contains(winner(R.string.computer)));
		assertTrue(screen(c).contains(pays(R.string.label_score_base_2, "18~20", 100)));
		scoreIs(c, 900);
	}

	@Test
	public void twentyOneOneByOneEachHandTurnsItsOwnAce() throws Exception {
		mainProgram a = round(1);
		setField(a, "gGetCardOrder", 1); // one card each in turn from here
		int[] computer = {13, 14, 25}; // A, 2, K of the second suit
		int[] player = {5, 0, 12}; // 6, A, K: 27, the ace turns, 17; the computer's ace is marked first
		for (int i = 0; i < 3; i++) {
			only(a, computer[i]);
			deal(a, player[i]);
			if (i == 2) { // the player's ace has turned, the computer's not yet
				until(() -> GameDriver.<float[]>field(a, "gTolNum")[0] == 17, 5000);
				assertEquals(R.drawable.num1, markOver(a, 0));
				assertEquals(R.drawable.num11, markOver(a, 13));
			}
			int n = i;
			until(() -> (int) f(a, "gPlayer") == 0 && hand(a, 1)[n] != -1 && !(boolean) f(a, "gAnimationRunningFlag")
					|| screen(a).contains(str(R.string.button_reset)), 15000);
		}
		String s = screen(a);
		assertTrue(s, s.contains(me() + "17)") && s.contains(computer() + "13)")); // 23 turns to 13, not a bust
		assertEquals(R.drawable.num1, markOver(a, 13));
		assertFalse((boolean) f(a, "gGameOverFlag"));
	}
}
