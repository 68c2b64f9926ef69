/*
 * Asks the package manager for the launch intent that the manifest declares and starts that
 * activity by its class name. It checks that this activity forwards to GamemodeActivity, and that
 * GamemodeActivity then sets up with a Question view. Finally it prints both class names.
 */
package ru.solritia.machinegunshootingsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The README's start command: the manifest's launcher opens the mode screen.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheModeScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest, not from MainActivity.class, so the test follows
        // whichever activity is declared as the launcher.
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GamemodeActivity.class.getName(), next.getComponent().getClassName());
        GamemodeActivity modes = Robolectric.buildActivity(GamemodeActivity.class, next).setup().get();
        assertNotNull(modes.findViewById(R.id.Question));
        System.out.println("Started " + start.getClass().getSimpleName() + ", which opened " + modes.getClass().getSimpleName());
    }
}
