/*
 * Runs MainMenu under Robolectric with its scene drawn onto a TestSurface. Each test gets a fresh
 * activity that is set up and then paused, so no drawing thread runs until a test resumes it or
 * calls the scene's loop itself. The tests check the scene's scrolling and idle fish, the single
 * screen view that the logging tracker records, the best score read on resume, and drawing
 * stopping on pause.
 */
package com.example.swimmingturtle;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ralsazo.bubblefish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The menu's jobs, through MainMenu and its scene as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit builds a new instance for each test, so these fields hold a new paused activity every
     * time.
     */
    ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup().pause();
    MainMenu menu = controller.get();
    MainMenu.BackgroundMenu display = menu.display;
    /**
     * Clearing Running ends display.run() once the target frame is posted.
     */
    TestSurface surface = new TestSurface(() -> display.Running = false);

    @Test
    public void menuScrollsTheSceneWithTheIdleFishAndSendsTheScreenView() {
        display.holder = surface.holder;
        surface.run(10, () -> {
            display.Running = true;
            display.run();
        });
        // Ten frames at the scene's resting speed of 2 move it to -20.
        assertEquals(-20, display.bg.Getpos());
        assertEquals(display.getWidth() / 8, display.fish.GetPosx());
        assertEquals(display.getHeight() / 10, display.fish.GetPosy());
        // The tracker logs each hit under the tag "Tracker", so exactly one log line means one
        // screen view was sent.
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
    }

    @Test
    public void resumedMenuShowsTheNewBest() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit().putInt("highest-score", 12).commit();
        // The best is written while the activity is paused, so resume alone must read it again.
        controller.resume();
        assertEquals("Highest Score : 12", ((TextView) menu.findViewById(R.id.score)).getText().toString());
        controller.pause();
    }

    @Test
    public void pauseStopsTheSceneAndResumeStartsItAgain() throws InterruptedException {
        display.holder = surface.holder;
        // display.thread must be null after pause and non-null drawing must resume, as with the
        // game page.
        surface.checkPauseAndResume(controller, () -> display.thread);
    }
}
