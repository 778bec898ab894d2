/*
 * Checks the launch path: the package manager's launch intent names MainMenu, the menu shows the
 * stored best from the "Info" preferences, and clicking start requests MainActivity. Robolectric
 * records the started activity instead of opening it, so only the intent's target class is
 * checked.
 */
package com.example.swimmingturtle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ralsazo.bubblefish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: the manifest's launcher activity, resolved by the package manager. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheStoredBestAndStartOpensTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Info", 0).edit().putInt("highest-score", 7).commit();
        // Resolved from the manifest, so a change to the launcher activity there shows up in the
        // first assertion.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();

        // The best of 7 is written before setup, so the menu reads it when it is created.
        assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
        assertEquals("Highest Score : 7", ((TextView) menu.findViewById(R.id.score)).getText().toString());
        menu.findViewById(R.id.start).performClick();
        // getNextStartedActivity returns the intent that the start button's click passed to
        // startActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
