/*
 * Robolectric tests that drive FireActivity the way the app reaches it. open() builds the mode
 * screen, clicks a mode button and starts FireActivity with the intent that click produced, so the
 * mode is set exactly as a user would set it. Touches go straight to ImageViewGun. The firing
 * thread MyThread plays sounds on SP and posts image and scroll changes to the main looper. The
 * tests drain that looper by hand to see those changes in order.
 */
package ru.solritia.machinegunshootingsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.Looper;
import android.view.MotionEvent;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// The fire screen, opened the way the app opens it.
@RunWith(RobolectricTestRunner.class)
public class FireActivityTest {

    /**
     * Checks that the banner received an ad request during setup. It then idles the main looper,
     * so tasks queued by setup have run before any touch and do not show up in shownInTurn's
     * trace.
     */
    private static FireActivity open(int button) {
        GamemodeActivity modes = Robolectric.buildActivity(GamemodeActivity.class).setup().get();
        modes.findViewById(button).performClick();
        FireActivity fire = Robolectric.buildActivity(FireActivity.class,
                shadowOf(modes).getNextStartedActivity()).setup().get();
        assertNotNull(((AdView) fire.findViewById(R.id.AdCustomView)).getAdRequest());
        shadowOf(Looper.getMainLooper()).idle();
        return fire;
    }

    /**
     * Sends an event at (0,0) with zero times. It returns the view's own answer, which the tests
     * check: true for DOWN, false for UP, MOVE and CANCEL.
     */
    private static boolean touch(FireActivity fire, int action) {
        return fire.ImageViewGun.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Gives the R.drawable id that the gun's current image was created from, so images compare as
     * plain ids.
     */
    private static int shown(FireActivity fire) {
        return shadowOf(fire.ImageViewGun.getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts the plays of one raw resource on SoundPool SP as Robolectric recorded them. Plays
     * made from the firing thread count without any looper drain.
     */
    private static int plays(FireActivity fire, int sound) {
        return shadowOf(fire.SP).getResourcePlaybacks(sound).size();
    }

    // The gun images that the firing thread's posts show, in turn.
    private static List<Integer> shownInTurn(FireActivity fire) {
        // Starts from the image shown now and runs queued main-looper tasks one at a time. An
        // image is recorded only when it differs from the last one, so fire, fire, still collapses
        // to [gun_fire, gun_still].
        List<Integer> seen = new ArrayList<>(Arrays.asList(shown(fire)));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            looper.runOneTask();
            int id = shown(fire);
            // seen.get gives an Integer and id is an int, so this unboxes and compares values, not
            // objects.
            if (seen.get(seen.size() - 1) != id) {
                seen.add(id);
            }
        }
        return seen;
    }

    @Test
    public void oneShotFiresOnceWhateverTheFingerDoes() throws Exception {
        FireActivity fire = open(R.id.one_shot);
        assertTrue(touch(fire, MotionEvent.ACTION_DOWN));
        assertFalse(touch(fire, MotionEvent.ACTION_UP));
        // In one-shot mode the thread ends by itself. The join waits up to 2 s for that.
        fire.MyThread.join(2000);
        assertFalse(fire.MyThread.isAlive());
        assertEquals(1, plays(fire, R.raw.shot));
        // No posted task has run yet. The first one both shows gun_fire and scrolls the gun by 10,
        // so the trace below starts from gun_fire.
        assertEquals(0, fire.ImageViewGun.getScrollX());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(10, fire.ImageViewGun.getScrollX());
        assertEquals(Arrays.asList(R.drawable.gun_fire, R.drawable.gun_still), shownInTurn(fire));
        assertEquals(0, fire.ImageViewGun.getScrollX());

        // A later MOVE must neither start a new thread nor fire again: MyThread stays the finished
        // thread and the count stays at 1.
        Thread done = fire.MyThread;
        assertFalse(touch(fire, MotionEvent.ACTION_MOVE));
        assertEquals(done, fire.MyThread);
        assertEquals(1, plays(fire, R.raw.shot));
    }

    @Test
    public void automaticFiresWhileHeldAndStopsOnRelease() throws Exception {
        FireActivity fire = open(R.id.automatic);
        touch(fire, MotionEvent.ACTION_DOWN);
        Thread firing = fire.MyThread;
        // Polls up to 200 × 10 ms, about 2 s, until the held finger has produced at least three
        // shots.
        for (int i = 0; i < 200 && plays(fire, R.raw.shot) < 3; i++) {
            Thread.sleep(10);
        }
        assertTrue(plays(fire, R.raw.shot) >= 3);

        // Release returns false and clears MyThread at once. The test kept its own reference so it
        // can still join the old thread.
        assertFalse(touch(fire, MotionEvent.ACTION_UP));
        assertNull(fire.MyThread);
        firing.join(2000);
        assertFalse(firing.isAlive());
        // After the thread ends and the looper drains, the gun rests on gun_still at scroll 0. The
        // count taken here must not grow over the next 100 ms, so no shot outlives the release.
        int fired = plays(fire, R.raw.shot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.gun_still, shown(fire));
        assertEquals(0, fire.ImageViewGun.getScrollX());
        Thread.sleep(100);
        assertEquals(fired, plays(fire, R.raw.shot));

        touch(fire, MotionEvent.ACTION_DOWN);
        firing = fire.MyThread;
        // CANCEL stops firing the same way UP does.
        assertFalse(touch(fire, MotionEvent.ACTION_CANCEL));
        assertNull(fire.MyThread);
        firing.join(2000);
        assertFalse(firing.isAlive());
    }

    @Test
    public void unlockedGrenadeFliesThenExplodes() throws Exception {
        // The grenade button starts FireActivity only when the grenade is unlocked (see
        // GamemodeActivityTest), so this flag is set before open.
        MainActivity.GrenadeUnlocked = true;
        FireActivity fire = open(R.id.button_Grenade);
        touch(fire, MotionEvent.ACTION_DOWN);
        // After 250 ms the throw sound has played and the explosion has not. The second join lets
        // the thread finish with the explosion.
        fire.MyThread.join(250);
        assertEquals(1, plays(fire, R.raw.grenade_out));
        assertEquals(0, plays(fire, R.raw.explosion));
        fire.MyThread.join(2000);
        assertEquals(1, plays(fire, R.raw.explosion));
        assertEquals(0, plays(fire, R.raw.shot));
        // No looper task has run yet, so the trace starts from the still image that setup showed.
        assertEquals(Arrays.asList(R.drawable.gun_still, R.drawable.gun_fire_grenade, R.drawable.gun_still),
                shownInTurn(fire));
    }

    @Test
    public void interstitialLoadedOnTheModeScreenShowsWhenFiringOpens() {
        GamemodeActivity.mInterstitialAd = null; // a process restored straight into the fire screen
        // With mInterstitialAd null, FireActivity must still set up without throwing.
        Robolectric.buildActivity(FireActivity.class).setup();

        // Setting up the mode screen creates a fresh interstitial and loads it. The stub finishes
        // loading at once.
        ActivityController<GamemodeActivity> modes = Robolectric.buildActivity(GamemodeActivity.class).setup();
        InterstitialAd first = GamemodeActivity.mInterstitialAd;
        assertTrue(first.isLoaded());
        modes.get().findViewById(R.id.one_shot).performClick();
        Robolectric.buildActivity(FireActivity.class, shadowOf(modes.get()).getNextStartedActivity()).setup();
        // Opening FireActivity showed the ad, and showing used it up.
        assertFalse(first.isLoaded());

        // A pause and resume of the mode screen replaces the used ad with a new one that is
        // already loaded.
        modes.pause().resume();
        assertNotSame(first, GamemodeActivity.mInterstitialAd);
        assertTrue(GamemodeActivity.mInterstitialAd.isLoaded());
    }
}
