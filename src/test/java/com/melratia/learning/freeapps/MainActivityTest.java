/*
 * Robolectric tests that start MainActivity through the package's launcher intent and drive it as
 * a user would. They cover the menu, one- and two-minute rounds of picture sums, the final score
 * screen, the share and exit dialogs, the back key in each state, the alphabet grid and leaving
 * mid-round. Countdowns move only when idle advances the main looper's clock, which makes
 * second-by-second checks exact. Every tap goes through click or press, which also run whatever
 * the tap posted. answer reads the sum on screen to pick the right button or a wrong one.
 */
package com.melratia.learning.freeapps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Answer buttons in value order, so the button for the number n sits at index n - 1.
     */
    static final int[] NUMBERS = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five,
            R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
    /**
     * Six picture views for the first number and four for the second; visible counts how many of
     * each are shown.
     */
    static final int[] X_PICTURES = {R.id.imageview_one, R.id.imageview_two, R.id.imageview_three,
            R.id.imageview_four, R.id.imageview_five, R.id.imageview_six};
    static final int[] Y_PICTURES = {R.id.imageviews_one, R.id.imageviews_two, R.id.imageviews_three,
            R.id.imageviews_four};

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() {
        // Any sound plays for 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Intent launcher = RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.melratia.learning.freeapps");
        // Fails early if the manifest's launcher is some other activity, before any test relies on
        // it.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the menu is
        // laid out and its title sound has been started.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    @Test
    public void startShowsTheMenuAndPlaysTheTitleSound() {
        assertScreen(R.id.layout_menu);
        // A positive height shows the button was really measured and laid out, not only marked
        // visible.
        assertTrue(activity.findViewById(R.id.btn_oneminutes).getHeight() > 0);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.raw.title_sound, sound());
    }

    @Config(qualifiers = "large")
    @Test
    public void largeScreenStartsOnTheTabletLayout() {
        // The "large" qualifier makes Robolectric report a large screen, so this checks that the
        // tablet branch still opens on the menu.
        assertTrue(activity.isTablet(activity));
        assertScreen(R.id.layout_menu);
    }

    @Test
    public void oneMinuteRoundCountsAnswersAndEndsOnTheFinalScreen() {
        click(R.id.btn_oneminutes);
        assertScreen(R.id.layout_main);
        assertEquals("60", text(R.id.time_seconds));
        answer(true);
        assertEquals(R.raw.success, sound());
        assertEquals("1", text(R.id.scores));
        answer(false);
        assertEquals(R.raw.error, sound());
        assertEquals("1", text(R.id.errors));
        // 49 seconds bring 60 down to 11. One more second gives 10, where the time-warning sound
        // is set, and 10 more end the round.
        idle(Duration.ofSeconds(49));
        assertEquals("11", text(R.id.time_seconds));
        idle(Duration.ofSeconds(1));
        assertEquals("10", text(R.id.time_seconds));
        assertEquals(R.raw.time, sound());
        idle(Duration.ofSeconds(10));
        assertScreen(R.id.layout_final);
        assertEquals(R.raw.finals, sound());
        // The round's one right and one wrong answer give a score of 1, with padded spacing in
        // each line.
        assertEquals("Score:    1", text(R.id.textView_total_scores));
        assertEquals("Correct: 1", text(R.id.textView_total_corrects));
        assertEquals("Failed:   1", text(R.id.textView_total_incorrects));
        assertEquals("0", text(R.id.time_seconds));
    }

    @Test
    public void everySumShowsItsPicturesAndHasItsAnswerButton() {
        click(R.id.btn_oneminutes);
        // Sixty right answers, each on a fresh sum, check the range and pictures of every sum
        // drawn. No time passes, so the round cannot end midway.
        for (int i = 0; i < 60; i++) {
            int x = Integer.parseInt(text(R.id.rand1)), y = Integer.parseInt(text(R.id.rand2));
            assertTrue(x >= 1 && x <= 6 && y >= 1 && y <= 3);
            assertEquals(x, visible(X_PICTURES));
            assertEquals(y, visible(Y_PICTURES));
            answer(true);
        }
        assertEquals("60", text(R.id.scores));
        assertEquals("0", text(R.id.errors));
    }

    @Test
    public void twoMinuteRoundOutlastsAMinuteAndPadsTenFailures() {
        click(R.id.btn_twominutes);
        // Sixty seconds into a two-minute round, the counter reads 60 again on the main layout.
        idle(Duration.ofSeconds(60));
        assertScreen(R.id.layout_main);
        assertEquals("60", text(R.id.time_seconds));
        for (int i = 0; i < 10; i++) {
            answer(false);
        }
        idle(Duration.ofSeconds(60));
        assertScreen(R.id.layout_final);
        // A two-digit count gets one pad space fewer than a one-digit one: "Failed:   1" against
        // "Failed:  10".
        assertEquals("Failed:  10", text(R.id.textView_total_incorrects));
    }

    @Test
    public void finalScreenSharesTheScoreAndItsMenuRestarts() {
        click(R.id.btn_oneminutes);
        answer(true);
        // Sixty seconds end the one-minute round, leaving the final screen with a score of 1.
        idle(Duration.ofSeconds(60));
        click(R.id.btn_share);
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("Score: 1"));
        click(R.id.btn_menu);
        // The menu button starts a fresh MainActivity and finishes this one.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesSharesTheAppsLink() {
        click(R.id.btn_moregames);
        Intent share = shared();
        assertEquals("Kids Learning", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Kids Learning app.\nhttps://"));
    }

    @Test
    public void exitDialogSharesOrCloses() {
        click(R.id.btn_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        // Here the negative button is Share, which leaves the activity running, and the positive
        // one, Not Now, finishes it.
        press(dialog, AlertDialog.BUTTON_NEGATIVE, "Share");
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("a useful app: Kids Learning."));
        assertFalse(activity.isFinishing());
        click(R.id.btn_exit);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE, "Not Now");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInARoundAsksAndNoResumesYesGoesToTheMenu() {
        click(R.id.btn_oneminutes);
        idle(Duration.ofSeconds(5));
        activity.onBackPressed();
        idle(Duration.ofSeconds(3));
        // The three seconds idled while the dialog is up do not count: the clock stays at 55, five
        // below the start.
        assertEquals("55", text(R.id.time_seconds));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // Back on the dialog itself does not dismiss it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_POSITIVE, "No");
        idle(Duration.ofSeconds(2));
        assertScreen(R.id.layout_main);
        // After No the countdown resumes: two more seconds take it from 55 to 53.
        assertEquals("53", text(R.id.time_seconds));
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE, "Yes");
        assertScreen(R.id.layout_menu);
        // A minute after Yes the menu is still shown, so the abandoned round never reaches its
        // final screen.
        idle(Duration.ofSeconds(60));
        assertScreen(R.id.layout_menu);
    }

    @Test
    public void backOnTheFinalScreenGoesToTheMenuAndOnTheMenuAsksToExit() {
        click(R.id.btn_oneminutes);
        idle(Duration.ofSeconds(60));
        activity.onBackPressed();
        assertScreen(R.id.layout_menu);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The menu's back dialog is titled "Exit!", unlike the exit button's "Exit", but offers
        // the same two buttons.
        assertEquals("Exit!", shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE, "Share");
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("a useful app: Kids Learning."));
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE, "Not Now");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alphabetsShowsTheLettersAToZ() {
        click(R.id.btn_alphabets);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the alphabet activity is built from it
        // here.
        AlphabetMainActivity alphabets = Robolectric.buildActivity(AlphabetMainActivity.class, intent).setup().get();
        GridView grid = alphabets.findViewById(R.id.grid_alphabets);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            letters.append(grid.getAdapter().getItem(i));
        }
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", letters.toString());
    }

    @Test
    public void leavingMidRoundReturnsToTheMenu() {
        click(R.id.btn_oneminutes);
        idle(Duration.ofSeconds(5));
        // Stops the activity mid-round and lets more than the round's minute pass; starting it
        // again must land on the menu.
        controller.pause().stop();
        idle(Duration.ofSeconds(60));
        controller.start().resume();
        assertScreen(R.id.layout_menu);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idling for zero runs what the click posted for now, without moving the clock.
        idle(Duration.ZERO);
    }

    /** Taps the right number for the sum on screen, or a wrong one. */
    void answer(boolean right) {
        int sum = Integer.parseInt(text(R.id.rand1)) + Integer.parseInt(text(R.id.rand2));
        // Sums run from 2 to 9, so sum - 1 is always a valid index. A wrong answer uses index sum
        // % 9, whose button is worth (sum % 9) + 1. For example, sum 4 taps five, and sum 9 taps
        // index 0, which is one.
        click(NUMBERS[right ? sum - 1 : sum % 9]);
    }

    void press(AlertDialog dialog, int which, String word) {
        // Checks the label first, because which button is positive and which is negative differs
        // from dialog to dialog.
        assertEquals(word, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        idle(Duration.ZERO);
    }

    /** The text that the last chooser started shares. */
    Intent shared() {
        // Each call takes the next started intent off the queue, so calls must follow the sharing
        // taps in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser, and the ACTION_SEND intent rides in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }

    void assertScreen(int shown) {
        for (int id : new int[] {R.id.layout_menu, R.id.layout_main, R.id.layout_final}) {
            // Exactly the named layout is VISIBLE and the other two are GONE; INVISIBLE would
            // fail.
            assertEquals(id == shown ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    int visible(int[] ids) {
        int count = 0;
        for (int id : ids) {
            // Only VISIBLE counts; INVISIBLE and GONE both add zero.
            count += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    int sound() {
        // The raw resource most recently set as the player's source.
        return shadowOf(activity.mediaPlayer).getSourceResId();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle(Duration duration) {
        // Advances the main looper's clock by the duration, running each task that falls due along
        // the way.
        shadowOf(getMainLooper()).idleFor(duration);
    }
}
