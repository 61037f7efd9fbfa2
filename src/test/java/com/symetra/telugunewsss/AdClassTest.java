/*
 * Drives MenuActivity through Robolectric lifecycles and counts the interstitial log lines to
 * check when ads load and show.
 */
package com.symetra.telugunewsss;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdClassTest {

    /**
     * Idling the main looper first runs any posted load callbacks; the count covers every matching
     * line logged so far in this test, not only new ones.
     */
    private static long interstitials(String what) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("InterstitialAd").stream()
                .filter(item -> item.msg.equals("placeholder interstitial " + what)).count();
    }

    @Test
    public void bannerLoadsAndAnInterstitialShowsOnEachResumeAndReloadsAfterDismissal() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        assertEquals("Ad", ((TextView) controller.get().findViewById(R.id.adView)).getText().toString());
        assertEquals(0, interstitials("shown"));
        // The load count after setup is only recorded, and later checks are relative to it.
        long loaded = interstitials("loaded");

        controller.pause().resume();
        assertEquals(1, interstitials("shown"));
        // Each show is followed by a dismissal, which leads to exactly one new load.
        assertEquals(loaded + 1, interstitials("loaded"));

        controller.pause().resume();
        assertEquals(2, interstitials("shown"));
    }

    @Test
    public void exitShowsAnInterstitialOnlyUntilOneHasShown() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Idles so that an interstitial has loaded before the back press tries to show it.
        interstitials("loaded");

        activity.onBackPressed();
        assertEquals(1, interstitials("shown"));

        activity.onBackPressed();
        assertEquals(1, interstitials("shown"));
    }
}
