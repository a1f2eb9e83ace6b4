package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.FireworkLayout;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * One-element array, so the same reference can be passed to the dialog helper while its content
 * may change.
 */
public class mainProgram extends Activity implements View.OnClickListener, View.OnLongClickListener
{
    private ImageView[] gArrowImage;

    private int gGameType = 0;

    private int gAvailableWidth;
    private int gAvailableHeight;
    private int gPersonCardWidth;
    private int gPersonCardHeight;

    private float px = 1;
    private final boolean[] gAskCloseFlag = { true };

    private int gMaxScore;
    private int gCurrentScore;

    private boolean gFirstOomError;

    private int gThrowCardNum;
    private int[][] gThrowPage;
    private ImageView[] gPage;
    private boolean[] gPageDisplay;
    private float[] gTolNum;

    private int gThrowPageLimit;
    private float gScoreLimit;

    private int gComputerCanNotScoreLimitCnt;

    private String gPlayerName;
    private String[] gPlayerVoicePrefix;
    private int gVoicePlayType;
    private int gPlayerVoiceWhichScene;
    private MediaPlayer gMp;
    private int gGetCardOrder;
    private TextView gCutoutTextViewL;
    private TextView gCutoutTextViewR;
    private TextView gTvComputerInfo;
    private TextView gTvUserInfo;
    private final int[] gBackgroundAlphaMarkColor;
    private boolean gPlayerVoiceFlag;

    private boolean gPersonCanAddCardFlag;
    private boolean gComputerCanAddCardFlag;
    private int gAcardAniIndex;
    private int gAcardPointOneIndex;
    private ImageView gAcardNumAniImage;
    private ImageView[] gAcardNumImage;

    private SoundPool soundPool;
    private int gSoundEnable;
    private HashMap<Integer, Integer> soundPoolMap;
    private RelativeLayout ll;
    private AnimationSet am;
    private FireworkLayout starFireworkLayout;
    private ViewOutlineProvider gViewOutlineProvider;
    private int gPlayer;

    private Handler handler;
    private ExecutorService TASK_EXECUTOR;
    private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String>
    {
        protected String doInBackground(Integer... params)
        {
            try
            {
                // Delay in ms; an interruption only ends the wait early.
                Thread.sleep(params[0]);
            }
            catch (Exception e)
            {
            }
            return null;
        }

        protected void onPostExecute(String result)
        {
            // Checked after the delay, so nothing happens if the turn passed back to the person
            // meanwhile.
            if(gPlayer > 0)
                computerPlay(gPlayer);
        }
    }

    private void computerPlayNoAddProcess()
    {
        gComputerCanAddCardFlag = false;
        // The X icon marks that the computer stopped drawing.
        gArrowImage[1].setImageResource(R.drawable.ic_clear_black_48dp);

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // In order 0 the computer draws last, so its stop ends the hand. Otherwise turns
                // alternate and the person gets the turn back if still drawing.
                if(gGetCardOrder == 0)
                    CheckScoreBeforeGameOver();
                else
                {
                    if(gPersonCanAddCardFlag == true)
                        changePlayerProcess(0);
                    else
                        CheckScoreBeforeGameOver();
                }
            }
        }, 1200);
    }

    /**
     * 0 is the person, 1 the computer. The arrow of a player who has stopped keeps its icon and is
     * not hidden.
     */
    private void changePlayerProcess(int player)
    {
        gPlayer = player;

        if(gPlayer == 0)
        {
            gArrowImage[0].setVisibility(View.VISIBLE);
            if(gComputerCanAddCardFlag == true)
                gArrowImage[1].setVisibility(View.INVISIBLE);
        }
        else
        {
            if(gPersonCanAddCardFlag == true)
                gArrowImage[0].setVisibility(View.INVISIBLE);
            gArrowImage[1].setVisibility(View.VISIBLE);
        }
    }

    //Ace counted as 11 turns into 1: drop the number image, show a star firework, then recount
    private void aFrom11To1Animation()
    {
        // Pre-incremented, so each conversion uses the next ace number image; it must stay below
        // gAcardNumImage.length.
        gAcardAniIndex += 1;
        gAcardNumAniImage.setVisibility(View.VISIBLE);
        gAcardNumAniImage.bringToFront();
        gAcardNumAniImage.setX(gAcardNumImage[gAcardAniIndex].getX());
        gAcardNumAniImage.setY(gAcardNumImage[gAcardAniIndex].getY());
        // Drops in from 60 scaled pixels above its place over 300 ms.
        TranslateAnimation am = new TranslateAnimation( 0, 0, -20 * 3 * px, 0);
        am.setDuration(300);
        am.setRepeatCount(0);
        am.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation)
            {
            }

            public void onAnimationEnd(Animation animation)
            {
                //star firework effect
                Bitmap starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bookmark_new_small);
                starBitmap = Bitmap.createScaledBitmap(starBitmap, (int)(12 * px), (int)(12 * px), true);
                starFireworkLayout = new FireworkLayout(getBaseContext(), (int)gAcardNumImage[gAcardAniIndex].getX(),
                        (int)gAcardNumImage[gAcardAniIndex].getY(), gPersonCardWidth/2, gPersonCardWidth/2, false, 1, 1, starBitmap);
                ll.addView(starFireworkLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                //star sound
                if(gSoundEnable == 1)
                    soundPool.play(soundPoolMap.get(6), 1, 1, 0, 0, 1);

                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The firework is removed after 500 ms, before the total changes.
                        ll.removeView(starFireworkLayout);
                        gAcardNumAniImage.setVisibility(View.GONE);
                        gAcardNumImage[gAcardAniIndex].setImageResource(R.drawable.num1);
                        // The ace counted 11 now counts 1, hence minus 10.
                        gTolNum[gPlayer] -= 10;
                        throwPageAfter2();
                    }
                }, 500);
            }

            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        gAcardNumAniImage.setAnimation(am);
        am.startNow();
    }

    //show Title
    public void showTitle()
    {
        //on cutout screens the score is shown in the side text views
        if(Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0)
        {
            boolean darkMode = false;

            //light backgrounds need dark text
            if((WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1) || WallpaperProcess.gBackgroundTypeReturnValue >= 2)
                darkMode = true;

            gCutoutTextViewL.setText(Html.fromHtml((darkMode==true ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_score) + "</font>" +
                    (darkMode==true ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gCurrentScore + "</font>", Html.FROM_HTML_MODE_LEGACY));

            gCutoutTextViewR.setText(Html.fromHtml((darkMode==true ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_max_score2) + "</font>" +
                    (darkMode==true ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gMaxScore + "</font>", Html.FROM_HTML_MODE_LEGACY));
            // Skips setTitle so the score is not shown twice.
            return;
        }

        setTitle(Html.fromHtml("<font color='#FF0000'>" + (gGameType == 0 ? "10點半 " : "21點 ") + "</font>" +
                "<font color='#000000'>" + getString(R.string.label_title_score) + "</font>" +
                "<font color='#0000FF'>" + gCurrentScore + "</font>" +
                " <font color='#000000'>" + getString(R.string.label_title_max_score) + "</font>" +
                "<font color='#0000FF'>" + gMaxScore + "</font> "));
    }

    //place a thrown poker card on the table
    public void pageThrowLocation(int playerNum, int pageLocationNo, int pageNum, View tmpView)
    {
        int suit = pageNum / 13;

        //horizontal gap between the five card slots
        int pageDistance = (int) ((gAvailableWidth - (25 * 2 * px) - gPersonCardWidth * 5) / 6);
        //vertical offset that centers the card in its half of the screen
        int pageDistanceY = (int) ((gAvailableHeight/2 - (int)(25 * 2 * px) - (int)(50 * px - 12.5f * px) - gPersonCardHeight - (playerNum == 1 ? 0 : (50 * px/2))) / 2);

        // x = margin + gap + slot × (gap + card width); slot 0 starts one gap in.
        tmpView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight,
                (int)(25 * px + pageDistance + (pageDistance + gPersonCardWidth )* pageLocationNo),
                (playerNum == 1 ? 0 : gAvailableHeight/2) + (int)(25 * px) + (int)(50 * px - 12.5f * px) - (int)(playerNum==1 ? 0 : 12 * px) + pageDistanceY));

        // Card views are reused between hands; adding a view that already has a parent throws.
        if(ll.indexOfChild(tmpView) == -1)
            ll.addView(tmpView);
    }

    //draw a new poker card
    private void addPage()
    {
        int pageIndex = 0;
        boolean flag = true;

        // Loops until a card that is not already on the table also passes the filter below.
        do
        {
            // 0..51: suit is index / 13 and rank is index % 13 + 1, so index 0, 13, 26 and 39 are
            // aces.
            pageIndex = (int) (Math.random() * 52);

            float getValue = ( pageIndex % 13) + 1;

            if(gGameType == 0) {
                //J, Q, K count as 0.5
                if (getValue == 11 || getValue == 12 || getValue == 13)
                    getValue = 0.5f;
            } else {
                //J, Q, K count as 10, ace as 11
                if (getValue == 11 || getValue == 12 || getValue == 13)
                    getValue = 10;
                if (getValue == 1)
                    getValue = 11;
            }

            //redraw cards that would make a low hand bust, or put the computer just under the limit
            if(gPlayer == 0)
            {
                // Person: any card is accepted once the total is above 7 (15 in 21); at or below
                // that, only cards keeping the total within gScoreLimit pass. So a total of 6
                // cannot bust on the next card.
                if(gTolNum[gPlayer] > (gGameType == 0 ? 7 : 15) || gTolNum[gPlayer] + getValue <= gScoreLimit)
                    flag = true;
                else
                    flag = false;
            }
            else if(gPlayer > 0)
            {
                // Computer: while gComputerCanNotScoreLimitCnt is above zero, cards that land the
                // total between limit−2.5 and the limit (limit−4 in 21) are redrawn; busting or
                // staying lower is allowed. With a limit of 10.5, totals from 8 to 10.5 are
                // rejected.
                if (gComputerCanNotScoreLimitCnt <= 0 || gTolNum[gPlayer] + getValue < (gScoreLimit - (gGameType == 0 ? 2.5f : 4)) || gTolNum[gPlayer] + getValue > gScoreLimit)
                    flag = true;
                else
                    flag = false;
            }
        } while ((gPageDisplay[pageIndex] == true) || (flag == false));

        throwPage(pageIndex);
    }

    private void throwPage(int pageIndex)
    {
        // Created once per card index and reused; the id is the card index.
        if(gPage[pageIndex] == null)
        {
            gPage[pageIndex] = new ImageView(mainProgram.this);
            gPage[pageIndex].setId(pageIndex);
            gPage[pageIndex].setOutlineProvider(gViewOutlineProvider); //setting CUSTOM ViewOutlineProvider
            gPage[pageIndex].setClipToOutline(true);
        }

        setViewPokerCardBitmap(gPage[pageIndex], pageIndex / 13, pageIndex % 13, false);

        // Keeps addPage from drawing this card again.
        gPageDisplay[pageIndex] = true;

        //put the card into the first free slot of the current player and add its points
        int locateNumberX = gThrowPage[gPlayer].length;
        // Takes the first slot holding -1. If none is free, the card is placed at index length and
        // no points are added.
        for(int i = 0; i < gThrowPage[gPlayer].length; i++)
        {
            if(gThrowPage[gPlayer][i] == -1)
            {
                gThrowPage[gPlayer][i] = pageIndex;

                // Same point rule as in addPage; the two must agree, or the draw filter tests
                // other values than the ones added here.
                float addNum = (pageIndex % 13) + 1;
                if(gGameType == 0) {
                    if (addNum == 11 || addNum == 12 || addNum == 13)
                        addNum = 0.5f;
                } else
                {
                    if (addNum == 11 || addNum == 12 || addNum == 13)
                        addNum = 10;
                    if (addNum == 1)
                        addNum = 11;
                }

                gTolNum[gPlayer] = gTolNum[gPlayer] + addNum;
                locateNumberX = i;
                break;
            }
        }

        pageThrowLocation(gPlayer, locateNumberX, pageIndex, gPage[pageIndex]);
        gThrowCardNum = pageIndex;
        gPage[pageIndex].setAnimation(am);
        am.startNow();
    }

    //in 21, an ace may turn from 11 into 1 when the hand is over the limit
    private void throwPageAfter()
    {
        if(gGameType == 0)
            throwPageAfter2();
        else
        {
            // Only a hand over the limit converts an ace. The search starts after
            // gAcardPointOneIndex, so each ace converts once: A+K+5 = 26 drops to 16.
            if (gTolNum[gPlayer] > gScoreLimit) {
                for (int i = gAcardPointOneIndex + 1; i < gThrowPage[gPlayer].length; i++) {
                    if (gThrowPage[gPlayer][i] % 13 == 0) {
                        gAcardPointOneIndex = i;
                        // Returns so the total is not shown or judged before the conversion runs.
                        new PromptAsyncTask("aFrom11To1", false).executeOnExecutor(TASK_EXECUTOR, 800);
                        return;
                    }
                }
            }
            throwPageAfter2();
        }
    }

    private void throwPageAfter2()
    {
        String strPlayerNum2 = "";

        //whole numbers are shown without ".0"
        if (Math.ceil(gTolNum[gPlayer]) != gTolNum[gPlayer])
            strPlayerNum2 = strPlayerNum2 + gTolNum[gPlayer];
        else
        {
            // Pattern "#" prints whole totals without decimals: 7.0 gives "7", while 7.5 keeps the
            // float text.
            DecimalFormat df = new DecimalFormat();
            df.applyPattern("#");
            strPlayerNum2 = strPlayerNum2 + df.format(gTolNum[gPlayer]);
        }

        //total point each setting
        if(gGameType == 0) {
            // Blue up to 10.5, red above.
            strPlayerNum2 = "<font color='" +
                    (gTolNum[gPlayer] <= 10.5 ? "#0000FF" : "#FF0000") + "'>(" + strPlayerNum2 +
                    ")</font>";
        } else
        {
            // In 21 the colour turns red above 17, not at gScoreLimit.
            strPlayerNum2 = "<font color='" +
                    (gTolNum[gPlayer] <= 17 ? "#0000FF" : "#FF0000") + "'>(" + strPlayerNum2 +
                    ")</font>";
        }

        if (gPlayer > 0) {
            gTvComputerInfo.setText(Html.fromHtml(getString(R.string.maker) + ":" + gPlayerName + " " + strPlayerNum2));
        } else {
            gTvUserInfo.setText(Html.fromHtml(getString(R.string.player) + ":" + getString(R.string.me) + " " + strPlayerNum2));
        }

        //bust
        if(gTolNum[gPlayer] > gScoreLimit)
        {
            new PromptAsyncTask("overScoreLimit", true).execute(100);
            return;
        }

        //exactly the limit
        if(gTolNum[gPlayer] == gScoreLimit)
        {
            // Waits 1000 ms when gPlayerVoiceFlag is set, 500 ms otherwise.
            new PromptAsyncTask("fullScoreLimit", true).executeOnExecutor(TASK_EXECUTOR, !gPlayerVoiceFlag ? 500 : 1000);
            return;
        }

        //check whether the card count limit is reached
        int pageCount = 0;
        for(int i = 0; i < gThrowPage[gPlayer].length; i++)
        {
            if(gThrowPage[gPlayer][i] != -1)
                pageCount++;
        }

        // The person gets a prompt; the computer stops drawing and the score is checked 1200 ms
        // later.
        if(pageCount >= gThrowPageLimit)
        {
            if(gPlayer == 0)
            {
                new PromptAsyncTask("overPageLimit", true).executeOnExecutor(TASK_EXECUTOR, !gPlayerVoiceFlag ? 500 : 1000);
                return;
            }
            else
            {
                new PromptAsyncTask("computerNotAddPage", false).executeOnExecutor(TASK_EXECUTOR, 500);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CheckScoreBeforeGameOver();
                    }
                }, 1200);
                return;
            }
        }

        //decide who draws next
        if (gGetCardOrder == 0)
        {
            // In order 0 the person's draw never passes the turn; only the computer continues by
            // itself.
            if(gPlayer != 0)
                new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
        }
        else
        {
            if (gPlayer == 0)
            {
                if(gComputerCanAddCardFlag == true)
                {
                    changePlayerProcess(1);
                    new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
                }
            }
            else
            {
                if(gPersonCanAddCardFlag == true)
                    changePlayerProcess(0);
                else
                    new ComputerPlayAsyncTask().executeOnExecutor(TASK_EXECUTOR, 500);
            }
        }
    }

    private void PersonVoicePlay(int scene)
    {
        gPlayerVoiceWhichScene = scene;

        if(gMp == null)
        {
            gMp = new MediaPlayer();
            gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    PersonVoicePlayCompleteProcess();
                }
            });
        }

        // A reused MediaPlayer must be reset before setDataSource can be called again.
        gMp.reset();

        try
        {
            String whichScene = "";
            if(gPlayerVoiceWhichScene == 1)
                whichScene = "add";
            else if(gPlayerVoiceWhichScene == 0)
                whichScene = "add_no";
            else if(gPlayerVoiceWhichScene == -1)
                whichScene = "example";
            else if(gPlayerVoiceWhichScene == 2)
                whichScene = "five";
            else
                whichScene = "full";

            // File name is "<prefix>_<scene>.mp3", for example "<prefix>_add_no.mp3".
            AssetFileDescriptor descriptor = getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType] + "_" + whichScene + ".mp3");

            gMp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            gMp.prepare();
            gMp.start();
        }
        catch (Exception e)
        {
            // Any failure, such as a missing asset, goes on as if the voice had finished, so the
            // turn does not stall.
            PersonVoicePlayCompleteProcess();
        }
    }

    /**
     * Only scenes 1 and 0 move the game on; the other scenes just play.
     */
    private void PersonVoicePlayCompleteProcess()
    {
        //after the voice: draw a card, or stop drawing
        if(gPlayerVoiceWhichScene == 1)
        {
            addPage();
        }
        else if(gPlayerVoiceWhichScene == 0)
        {
            if(gPlayer == 0)
            {
                personPlayNoAddProcess();
            }
            else
            {
                computerPlayNoAddProcess();
            }
        }
    }

    private void setViewPokerCardBitmap(ImageView view, int suit, int pageNumber, boolean custom)
    {
        setViewPokerCardBitmap(view, suit, pageNumber, custom, false);
    }

    /**
     * ImageBitmap true sets the image only; false sets the background and also runs the card's
     * chosen effect.
     */
    private void setViewPokerCardBitmap(ImageView view, int suit, int pageNumber, boolean custom, boolean ImageBitmap)
    {
        boolean oomFlag = false;

        try
        {
            Bitmap bitmap;

            if(!custom)
                bitmap = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, pageNumber, getBaseContext());
            else
                bitmap = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, pageNumber, getBaseContext());

            // A null bitmap is handled like an OutOfMemoryError.
            if(bitmap == null)
                oomFlag = true;

            if(ImageBitmap)
            {
                //When you need to show only image
                view.setImageBitmap(bitmap);
            }
            else
            {
                view.setBackground(new BitmapDrawable(getResources(), bitmap));
                //choose pokercard animation effect!
                ShowAnimationEffect(view, PokerCard.gUserChooseCardEffect[(suit * 13) + pageNumber]);
            }
        }
        catch (OutOfMemoryError error)
        {
            oomFlag = true;
        }

        // The dialog appears only for the first failure; the flag is cleared before
        // savePreference().
        if(oomFlag == true && gFirstOomError == true)
        {
            gFirstOomError = false;
            savePreference();

            CommonDialog.AppWillBeReturnHome(mainProgram.this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
        }
    }

    private void setViewPokerCardBackground(int pageIndex, Bitmap bitmap)
    {
        // Clears the card face so only the given bitmap shows.
        gPage[pageIndex].setBackground(null);
        gPage[pageIndex].setScaleType(ImageView.ScaleType.FIT_CENTER);
        gPage[pageIndex].setImageBitmap(bitmap);
    }
}
