/*
 * Robolectric tests of two unlockable features: custom card pictures and the editable computer
 * player. Each unlock compares the current score with a threshold in GameRule set in setUp, and
 * the picture unlock also deducts that amount. Picking an image goes through cropThrough. It
 * answers the game's chooser intent with a PNG in the app files, runs the UCrop activity on the
 * crop intent, and feeds both results back. Stored pictures are read from preferenceSetupCustomPic
 * by pictures. The static PokerCard and GameRule fields these tests change outlive each activity,
 * so setUp and resetStatics put them back.
 */
package studio.norvavel.iPokerTenHalf.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerTenHalf.free.GameDriver.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import studio.norvavel.iPokerTenHalf.free.poker.GameRule;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;

/** Jobs 17 (custom card picture) and 18 (computer player). */
@RunWith(RobolectricTestRunner.class)
public class PicturesAndPlayerTest {

	/**
	 * The activity under test; restartWithScore replaces it with a newly started one.
	 */
	private mainProgram game;

	@Before
	public void setUp() {
		// Thresholds of 6000 for the custom picture and 3000 for the computer player; scores such
		// as 5999, 6000 and 3000 in the tests sit at these edges.
		GameRule.gDefinePictureUnlockScore = 6000;
		GameRule.gDefinePlayerAutoUnlockScore = 3000;
		PokerCard.gCardTypeCustomFlag[0] = 0;
		PokerCard.gUserChooseCardType = 0;
		game = startGame(0); // score 100: the computer player is locked
		GameDriver.idle();
	}

	@After
	public void resetStatics() {
		// Clears every static a test here sets, so the next test in the same JVM starts with no
		// custom picture unlocked or chosen and the player locked.
		PokerCard.gCardTypeCustomFlag[0] = 0;
		PokerCard.gUserChooseCardType = 0;
		PokerCard.gUserCardType = 0;
		GameRule.gDefinePlayerUnlocked = 0;
	}

	@Test
	public void customPictureUnlockPickCropPreviewAndStore() throws Exception {
		// 7000 is above the 6000 price, so the exchange dialog opens; accepting leaves 7000 − 6000
		// = 1000 and sets the unlock flag.
		setField(game, "gCurrentScore", 7000);
		GameDriver.sidebar(game, R.string.menu_card_type_custom_menu);
		AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.label_title_prize_exchange), shadowOf(unlock).getTitle().toString());
		press(unlock, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1000, (int) field(game, "gCurrentScore"));
		assertEquals(1, PokerCard.gCardTypeCustomFlag[0]);

		// no picture stored yet: the image chooser opens at once, then the crop, then the preview
		cropThrough(1);
		// After the crop the preview dialog opens. Its positive button selects the custom picture,
		// shown by the two asserted card-type values, and stores it under pic_seq 1.
		AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.title_poker_define), shadowOf(preview).getTitle().toString());
		press(preview, DialogInterface.BUTTON_POSITIVE);
		assertEquals(25, PokerCard.gUserChooseCardType);
		assertEquals(24, PokerCard.gUserCardType);
		assertEquals("1", pictures());
	}

	@Test
	public void customPictureUnlockNeedsTheFullScore() {
		// One point short: the refusal names both the score and the threshold, and its only button
		// changes nothing and opens no chooser.
		setField(game, "gCurrentScore", 5999);
		GameDriver.sidebar(game, R.string.menu_card_type_custom_menu);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		String msg = shadowOf(refused).getMessage().toString();
		assertTrue(msg, msg.contains("5999") && msg.contains("6000"));
		assertEquals(game.getString(R.string.button_understand), refused.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(refused, DialogInterface.BUTTON_POSITIVE);
		assertEquals(5999, (int) field(game, "gCurrentScore"));
		assertEquals(0, PokerCard.gCardTypeCustomFlag[0]);
		assertNull(shadowOf(game).getNextStartedActivity());

		// Exactly 6000 is accepted, so reaching the threshold is enough, and the whole score is
		// spent.
		setField(game, "gCurrentScore", 6000);
		GameDriver.sidebar(game, R.string.menu_card_type_custom_menu);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, (int) field(game, "gCurrentScore"));
		assertEquals(1, PokerCard.gCardTypeCustomFlag[0]);
	}

	@Test
	public void customPictureListDeletesAndChooses() {
		// The unlock flag is set directly, and two pictures are inserted under pic_seq 3 and 5
		// before the list opens.
		PokerCard.gCardTypeCustomFlag[0] = 1;
		Bitmap red = Bitmap.createBitmap(75, 110, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		dbPreferenceAdapter db = db(game);
		db.insertCustomPic(3, red);
		db.insertCustomPic(5, red);
		db.close();
		GameDriver.sidebar(game, R.string.menu_card_type_custom_menu);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.menu_card_type_custom), shadowOf(list).getTitle().toString());
		GameDriver.idle();
		ListView lv = list.getListView();
		// The adapter holds one row more than the two pictures, so a delete that went by position
		// would not match seq 3 in row 1.
		assertEquals(3, lv.getAdapter().getCount());
		View row1 = lv.getChildAt(1); // seq 3 at position 1: the delete must use the tag's id
		View delete = null;
		// The delete control is found among the row's touchable views by its content description
		// "delete".
		for (View v : row1.getTouchables()) if ("delete".contentEquals(String.valueOf(v.getContentDescription()))) delete = v;
		assertNotNull(delete);
		delete.performClick();
		// Only seq 5 remains in the table; idle lets the list lay out again so row 1 now shows 5.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("5", pictures());
		GameDriver.idle();
		assertNotNull(find(lv.getChildAt(1), "5"));
		// Choosing that row selects the custom card type and records 5 as the picture sequence in
		// use.
		shadowOf(lv).performItemClick(1);
		assertEquals(25, PokerCard.gUserChooseCardType);
		assertEquals(5, PokerCard.gCustomFileSeq);
	}

	@Test
	public void failedCropStoresNoPicture() throws Exception {
		// With the unlock set and no picture stored, the chooser opens at once. The earlier choice
		// 5 lets the test see the choice fall back to 0 after the failed crop.
		PokerCard.gCardTypeCustomFlag[0] = 1;
		PokerCard.gUserChooseCardType = 5;
		GameDriver.sidebar(game, R.string.menu_card_type_custom_menu);
		cropThrough(1, false);
		assertEquals(game.getString(R.string.message_custom_not_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, PokerCard.gUserChooseCardType);

		// With the player unlocked, the face opens the editor. Its picture goes through request
		// code 3 and a failed crop, so saving the editor stores no picture.
		GameRule.gDefinePlayerUnlocked = 1;
		face().performClick();
		AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
		editor.findViewById(R.id.peopleImage).performClick();
		cropThrough(3, false);
		press(editor, DialogInterface.BUTTON_POSITIVE);
		assertEquals("", pictures());
	}

	@Test
	public void playerLockedBelowAutoUnlockScoreAndOpenFromIt() throws Exception {
		// At the starting score of 100 the player is locked, and the face shows a notice naming
		// the 3000 threshold instead of the name editor.
		face().performClick();
		AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.title_change_pepple), shadowOf(locked).getTitle().toString());
		assertTrue(shadowOf(locked).getMessage().toString().contains("3000"));
		assertNull(locked.findViewById(R.id.peopleName));
		// The sidebar's player dialog still opens, but it offers only a dismiss button, a disabled
		// picture view and a visible lock image.
		GameDriver.sidebar(game, R.string.title_change_pepple);
		AlertDialog all = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.button_understand), all.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.GONE, all.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertFalse(all.findViewById(R.id.peopleImage1).isEnabled());
		assertEquals(View.VISIBLE, all.findViewById(R.id.lockPeopleEditImage).getVisibility());

		// A saved score of exactly 3000 unlocks the player on the next start, so reaching the
		// threshold is enough.
		restartWithScore(3000);
		face().performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.peopleName));
		GameDriver.sidebar(game, R.string.title_change_pepple);
		all = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, all.findViewById(R.id.lockPeopleEditImage).getVisibility());
		((EditText) all.findViewById(R.id.peopleName1)).setText("Ann");
		// The name typed above and the cropped picture are kept by the positive button. They
		// update the computer's info bar and the stored pictures.
		all.findViewById(R.id.peopleImage1).performClick();
		cropThrough(3);
		press(all, DialogInterface.BUTTON_POSITIVE);
		assertEquals(game.getString(R.string.maker) + ":Ann", ((TextView) field(game, "gTvComputerInfo")).getText().toString());
		assertEquals("-11", pictures());
	}

	@Test
	public void unlockedComputerPlayerNameVoicePictureAndReset() throws Exception {
		// Unlocked directly, so the face opens the editor without touching the score.
		GameRule.gDefinePlayerUnlocked = 1;
		face().performClick();
		AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) editor.findViewById(R.id.peopleName)).setText("Bob");
		((Spinner) editor.findViewById(R.id.peopleVoice)).setSelection(1);
		editor.findViewById(R.id.peopleImage).performClick();
		cropThrough(3);
		press(editor, DialogInterface.BUTTON_POSITIVE);
		assertEquals(game.getString(R.string.maker) + ":Bob", ((TextView) field(game, "gTvComputerInfo")).getText().toString());
		// Spinner position 1 becomes the computer's entry in gPlayerVoiceType.
		assertEquals(1, ((int[]) field(game, "gPlayerVoiceType"))[1]);
		assertEquals("-11", pictures());

		face().performClick();
		// The neutral button resets the player: the name returns to the computer string and the
		// stored picture is removed.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(game.getString(R.string.computer), field(game, "gPlayerName"));
		assertEquals("", pictures());
	}

	/** Leaves the game (which saves), stores score as the current score and starts the game again. */
	private void restartWithScore(int score) {
		// The dialog the back press opens is left unanswered; only the save it triggers is needed.
		game.onBackPressed();
		dbPreferenceAdapter db = db(game);
		// Only current_score changes, so the other stored settings carry over to the new start.
		db.getWritableDatabase().execSQL("update preferenceSetup set current_score = ?", new Object[] {score});
		db.close();
		game = startGame(0);
		GameDriver.idle();
	}

	private View face() {
		// GameDriver.field is generic, so the face is returned as a View without a cast.
		return field(game, "gFace");
	}

	/** The pic_seq of every stored picture (with an image), joined with spaces. */
	private String pictures() {
		dbPreferenceAdapter db = db(game);
		StringBuilder sb = new StringBuilder();
		// Rows with a null image are left out, and sequence numbers come out ascending: seqs 3 and
		// 5 give "3 5", and no rows give "".
		try (Cursor c = db.select("select pic_seq from preferenceSetupCustomPic where pic_image is not null order by pic_seq")) {
			while (c.moveToNext()) sb.append(sb.length() > 0 ? " " : "").append(c.getInt(0));
		}
		db.close();
		return sb.toString();
	}

	/** Answers the image chooser (request) with a picture file, then lets the crop run and return. */
	private void cropThrough(int request) throws Exception {
		// Uses a readable picture, so the crop is expected to succeed.
		cropThrough(request, true);
	}

	/** As above; an unreadable picture makes the crop fail (UCrop.RESULT_ERROR). */
	private void cropThrough(int request, boolean readable) throws Exception {
		// The newest activity started for a result must be the chooser, with the caller's request
		// code: 1 for card pictures and 3 for the player's picture in these tests.
		IntentForResult chooser = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(request, chooser.requestCode);
		// A 300 × 440 blue bitmap is written as PNG; in the failing case three arbitrary bytes
		// take its place, which is not a valid image.
		File png = new File(game.getFilesDir(), "pick.png");
		Bitmap b = Bitmap.createBitmap(300, 440, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(png)) {
			if (readable) b.compress(Bitmap.CompressFormat.PNG, 100, out);
			else out.write(new byte[] {1, 2, 3});
		}
		// Returning the file's URI as the chooser's result makes the game start the UCrop
		// activity, which the next assertion checks by its request code.
		shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		IntentForResult crop = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
		// Creating UCropActivity with the game's crop intent sets its result during create:
		// RESULT_OK for the PNG and UCrop.RESULT_ERROR for the bad bytes.
		Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
		assertEquals(readable ? Activity.RESULT_OK : UCrop.RESULT_ERROR, shadowOf(cropper).getResultCode());
		// The cropper's code and intent go back to the game as the crop result, and idle lets the
		// game's handling of it finish.
		shadowOf(game).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		GameDriver.idle();
	}
}
