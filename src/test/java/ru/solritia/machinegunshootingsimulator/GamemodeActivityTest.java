/*
 * Robolectric tests of GamemodeActivity's setup and its grenade lock. open() sets
 * MainActivity.GrenadeUnlocked before building the screen, because setup picks the grenade
 * button's image from that flag. Clicking a locked grenade shows the Question panel instead of
 * starting a screen. Accept shows a Unity video and unlocks the grenade, while cancel only hides
 * the panel.
 */
package ru.solritia.machinegunshootingsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The mode screen and the locked grenade's Question panel.
@RunWith(RobolectricTestRunner.class)
public class GamemodeActivityTest {

    private static GamemodeActivity open(boolean grenadeUnlocked) {
        MainActivity.GrenadeUnlocked = grenadeUnlocked;
        return Robolectric.buildActivity(GamemodeActivity.class).setup().get();
    }

    /**
     * Gives btn_grenade_locked or btn_grenade_unlocked, whichever resource the button's image came
     * from.
     */
    private static int grenadeImage(GamemodeActivity modes) {
        return shadowOf(modes.ButtonGrenade.getDrawable()).getCreatedFromResId();
    }

    private static int question(GamemodeActivity modes) {
        return modes.findViewById(R.id.Question).getVisibility();
    }

    @Test
    public void openingClearsTheModesRequestsTheAdsAndShowsTheGrenadeLock() {
        // All three mode flags are set first, to prove that opening the screen clears them.
        GamemodeActivity.OneShotMode = GamemodeActivity.InfinityShotMode = GamemodeActivity.GrenadeMode = true;
        GamemodeActivity modes = open(false);
        assertFalse(GamemodeActivity.OneShotMode || GamemodeActivity.InfinityShotMode || GamemodeActivity.GrenadeMode);
        assertNotNull(((AdView) modes.findViewById(R.id.AdCustomView)).getAdRequest());
        // Setup initializes mUnityAds. With the stub, that also makes its video ready at once.
        assertTrue(modes.mUnityAds.isInitialized());
        assertEquals(R.drawable.btn_grenade_locked, grenadeImage(modes));

        // A second screen, opened with the flag true, shows the unlocked image from the start.
        assertEquals(R.drawable.btn_grenade_unlocked, grenadeImage(open(true)));
    }

    @Test
    public void lockedGrenadeAsksAndNoKeepsItLocked() {
        GamemodeActivity modes = open(false);
        assertEquals(View.GONE, question(modes));
        modes.ButtonGrenade.performClick();
        assertEquals(View.VISIBLE, question(modes));
        // A locked grenade click starts no activity.
        assertNull(shadowOf(modes).getNextStartedActivity());

        modes.findViewById(R.id.question_cancel).performClick();
        assertEquals(View.GONE, question(modes));
        assertFalse(MainActivity.GrenadeUnlocked);
        assertEquals(R.drawable.btn_grenade_locked, grenadeImage(modes));
    }

    @Test
    public void yesUnlocksTheGrenadeAtTheVideosEnd() {
        GamemodeActivity modes = open(false);
        modes.ButtonGrenade.performClick();
        // The stub's video completes inside show, so the unlock and the image change are visible
        // right after the click.
        modes.findViewById(R.id.question_accept).performClick();
        assertTrue(MainActivity.GrenadeUnlocked);
        assertEquals(R.drawable.btn_grenade_unlocked, grenadeImage(modes));
        assertEquals(View.GONE, question(modes));
    }

    @Test
    public void yesUnlocksAtOnceWhenNoVideoIsReady() {
        GamemodeActivity modes = open(false);
        // A UnityAds that was never initialized reports not ready, so accept has to unlock without
        // any video.
        modes.mUnityAds = new UnityAds();
        modes.ButtonGrenade.performClick();
        modes.findViewById(R.id.question_accept).performClick();
        assertTrue(MainActivity.GrenadeUnlocked);
        assertEquals(R.drawable.btn_grenade_unlocked, grenadeImage(modes));
        assertEquals(View.GONE, question(modes));
    }
}
