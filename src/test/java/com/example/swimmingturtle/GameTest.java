/*
 * Drives MainActivity under Robolectric through its own touch handling and drawing loop. open()
 * stores whether the tutorial was seen, builds the activity and pauses it, then gives its page a
 * TestSurface whose stop callback clears page.Running. frames(n) runs the page loop on the test
 * thread until n more frames are posted, and touch() and tap() send motion events to the page.
 * Each test then checks fields of the activity and page, the texts the last frame drew, and the
 * "Info" preferences that the tests and the app share.
 */
package com.example.swimmingturtle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.ralsazo.bubblefish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The game's jobs, through MainActivity and its surface as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Mode 0 is MODE_PRIVATE; the tests write "first-time" and "highest-score" here before the
     * activity reads them and check what the game stores back.
     */
    SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0);
    ActivityController<MainActivity> controller;
    MainActivity game;
    MainActivity.MainPage page;
    TestSurface surface;

    /** Starts the game; onPause then joins the thread that Robolectric's Surface-less holder ended. */
    private void open(boolean tutorialSeen) {
        // commit() writes synchronously, so the activity created on the next line already reads
        // the new value.
        info.edit().putBoolean("first-time", !tutorialSeen).commit();
        // After pause() no drawing thread is left, so every frame a test checks comes from
        // frames() on the test thread.
        controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        game = controller.get();
        page = game.Display;
        // The callback runs when the frame numbered stopAfter is posted, which makes page.run()
        // return.
        surface = new TestSurface(() -> page.Running = false);
        // With this holder, lockCanvas returns the canvas that records drawText calls into
        // surface.texts.
        page.holder = surface.holder;
    }

    private void frames(int n) {
        surface.run(n, () -> {
            // Running is set again because the stop callback left it false at the end of the
            // previous batch; for example, frames(3) after 1 posted frame sets stopAfter to 4 and
            // returns once the fourth frame is posted.
            page.Running = true;
            page.run();
        });
    }

    private void touch(int action) {
        // Every event is at (10, 10) with time 0, so tests differ only in the action sent.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private void tap() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
    }

    private boolean overlayShown() {
        // The restart_option view being visible stands for the end-of-round overlay.
        return game.findViewById(R.id.restart_option).getVisibility() == View.VISIBLE;
    }

    /** A placed bubble that stays where it is put. */
    private Bubbles stillBubble() {
        Bubbles b = new Bubbles(game.getResources(), game);
        // One Update places the bubble for the current canvas size; zeroing both speeds keeps the
        // positions a test sets across later frames.
        b.Update(page.Cwidth, page.Cheight);
        b.bubbleSpeedx = 0;
        b.bubbleSpeedy = 0;
        return b;
    }

    @Test
    public void tutorialPlaysTapThenHoldOnceAndIsStoredAsSeen() {
        open(false);
        // Cumulative frame counts: the tap hint shows on frame 1, the demo fish is above the top
        // tenth by frame 85, and the hold hint shows by frame 202.
        frames(1);
        assertTrue(surface.texts.contains("You can Tap to jump"));
        frames(84);
        assertTrue(page.demoFish.GetPosy() < page.Cheight / 10);
        frames(117);
        assertTrue(surface.texts.contains("Or Hold to Speed Up"));
        frames(100);
        // By frame 302 the scene has sped up past its resting speed of 2, and by frame 341 the
        // tutorial is stored as seen.
        assertTrue(game.bg.backgroundSpeed > 2);
        frames(39);
        assertFalse(info.getBoolean("first-time", true));
        frames(63);
        assertTrue(surface.texts.contains("Start By Tapping"));

        // A fresh activity reads the stored flag, so the tutorial does not play a second time.
        assertFalse(Robolectric.buildActivity(MainActivity.class).create().get().Display.firstTime);
    }

    @Test
    public void firstTapStartsARoundAndEveryTapPushesTheFishUp() {
        open(true);
        frames(3);
        // The score and the bubble cap are set off their start values so the first tap's resets to
        // 0 and 4 are visible.
        page.score = 5;
        page.maxNumberOfBubbles = 9;
        tap();
        assertTrue(game.start);
        assertEquals(0, page.score);
        assertEquals(0, game.bubble.size());
        assertEquals(4, page.maxNumberOfBubbles);

        // The frame before reading y keeps the fish position from the round start out of the
        // comparison.
        frames(1);
        int y = game.fish.GetPosy();
        tap();
        frames(3);
        assertTrue(game.fish.GetPosy() < y);
    }

    @Test
    public void holdBoostsUntilReleasedOrTheBarIsEmpty() throws InterruptedException {
        open(true);
        // Tap() starts the round directly, so the following press is the round's first touch.
        page.Tap();
        frames(1);
        touch(MotionEvent.ACTION_DOWN);
        // await idles the main looper, so work posted there by the press can run until lagTap
        // reaches 1.
        assertTrue(TestSurface.await(() -> game.lagTap == 1));
        frames(5);
        // Five boosted frames drain the bar 2 per frame, 100 to 90, while scene, fish and bubble
        // are sped up.
        assertEquals(7, game.bg.backgroundSpeed);
        assertTrue(game.fish.speedUp);
        assertTrue(game.bubble.get(0).speedUp);
        assertEquals(90, game.boost.GetBoost());

        touch(MotionEvent.ACTION_UP);
        assertEquals("a release after a hold is no jump", 0, game.fish.pushy);
        // Twenty frames after release bring the scene back to 2 and refill the bar above 90.
        frames(20);
        assertEquals(2, game.bg.backgroundSpeed);
        assertFalse(game.bubble.get(0).speedUp);
        assertTrue(game.boost.GetBoost() > 90);

        touch(MotionEvent.ACTION_DOWN);
        assertTrue(TestSurface.await(() -> game.lagTap == 1));
        // With the bar empty, one frame is enough to switch scene, fish and bubble to slowing
        // down.
        game.boost.boost = 0;
        frames(1);
        assertTrue(game.bg.slowDown);
        assertTrue(game.fish.slowDownEn);
        assertTrue(game.bubble.get(0).slowDownEn);
        touch(MotionEvent.ACTION_UP);
    }

    @Test
    public void aPressRightAfterATapIsOneHoldAndItsReleaseNoJump() throws InterruptedException {
        open(true);
        page.Tap();
        frames(1);
        tap();
        // pushy is cleared so the last assertion sees only what the press and release leave.
        game.fish.pushy = 0;
        touch(MotionEvent.ACTION_DOWN);
        // 400 ms lets any hold check posted by the earlier tap fire before lagTap is read.
        Thread.sleep(400);
        assertEquals("the tap's own hold check starts no boost", 1, game.lagTap);
        touch(MotionEvent.ACTION_UP);
        assertEquals(0, game.fish.pushy);
    }

    @Test
    public void bubblesGrowToTheCapAndEachPassedBubbleScoresOnce() {
        open(true);
        page.Tap();
        frames(5);
        assertEquals(4, game.bubble.size());
        // Moving pastTime back 16 seconds makes the next frames raise the cap from 4 to 5 bubbles.
        page.pastTime -= 16000;
        frames(2);
        assertEquals(5, game.bubble.size());
        page.maxNumberOfBubbles = 15;
        page.pastTime -= 16000;
        frames(1);
        // Raised again from 15, the cap stays at 15.
        assertEquals(15, page.maxNumberOfBubbles);

        game.bubble.clear();
        // A cap of 1 and a fresh pastTime keep any bubble from being added or the cap from
        // growing.
        page.maxNumberOfBubbles = 1;
        page.pastTime = System.currentTimeMillis();
        Bubbles b = stillBubble();
        b.positionx = game.fish.Getxr() + 10;
        b.positiony = page.Cheight - 70;
        game.bubble.add(b);
        frames(1);
        // The bubble's right edge now sits one pixel left of the fish, so it counts as passed.
        b.positionx = game.fish.Getxl() - b.Getimg().getWidth() - 1;
        frames(1);
        assertEquals(1, page.score);
        // A further frame with the same bubble leaves the score at 1, so a passed bubble scores
        // once.
        frames(1);
        assertEquals(1, page.score);
    }

    @Test
    public void touchingABubbleEndsTheRoundShowsTheScoresAndStoresANewBest() throws InterruptedException {
        // A stored best of 5 lies below the round's score of 8.
        info.edit().putInt("highest-score", 5).commit();
        open(true);
        page.Tap();
        frames(1);
        page.score = 8;
        int fallSpeed = game.fish.fallSpeed;
        Bubbles b = stillBubble();
        // Offsets by the radius and by one frame's fallSpeed place the bubble on the fish where it
        // will be after the next fall.
        b.positionx = game.fish.Getxl() - b.GetRadius();
        b.positiony = game.fish.Getyu() + fallSpeed - b.GetRadius();
        game.bubble.add(b);
        // The overlay is still hidden before the collision frames run.
        assertFalse(overlayShown());
        frames(2);

        assertTrue(game.restart);
        // The countdown is the first text drawn and shows 1 to 5 seconds.
        assertTrue(surface.texts.toString(), surface.texts.get(0).matches("Restart By Tapping In [1-5] sec"));
        assertTrue(surface.texts.contains("Highest Score: 5"));
        assertTrue(surface.texts.contains("Score: 8"));
        assertEquals(8, info.getInt("highest-score", 0));
        // The overlay shows only after the main looper has run.
        assertTrue(TestSurface.await(this::overlayShown));
    }

    @Test
    public void fallingOffEndsTheRoundAndATapAfterTheCountdownRestarts() throws InterruptedException {
        open(true);
        page.Tap();
        frames(1);
        // Putting the fish 100 pixels below the canvas ends the round on the next frames.
        game.fish.positiony = page.Cheight + 100;
        frames(2);
        assertTrue(game.restart);
        assertTrue(TestSurface.await(this::overlayShown));
        // A part-empty bar makes the restart's refill to 100 visible.
        game.boost.boost = 30;

        tap();
        assertTrue("a tap during the countdown does nothing", game.restart);

        // A finishTime in the past ends the countdown, so the next tap restarts the round.
        page.finishTime = System.currentTimeMillis() - 1;
        frames(1);
        tap();
        assertFalse(game.start);
        assertFalse(game.restart);
        assertEquals(100, game.boost.GetBoost());
        assertTrue(TestSurface.await(() -> !overlayShown()));
        frames(1);
        assertTrue(surface.texts.contains("Start By Tapping"));
    }

    @Test
    public void pauseStopsDrawingAndResumeStartsItAgain() throws InterruptedException {
        open(true);
        // page.thread is read after pause to check that no drawing thread is left.
        surface.checkPauseAndResume(controller, () -> page.thread);
    }
}
