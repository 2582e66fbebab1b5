/*
 * Checks app start-up. Night mode is forced on and YourApplication.mInstance holds the running
 * Application. An app-open ad covers the first screen and is gone after
 * FullScreenAd.DISMISS_DELAY_MS. A newly loaded ad then shows when the screen starts again.
 */
package com.lanledor.lanledor;

import static com.lanledor.lanledor.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanledor.lanledor.ADS.Thankyou;
import com.lanledor.lanledor.ADS.YourApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ExternalResource adConfiguration = TestSupport.freshAdConfiguration();

    @Test
    public void appStartForcesNightModeAndKeepsTheApplication() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertSame(RuntimeEnvironment.getApplication(), YourApplication.mInstance);
    }

    @Test
    public void appOpenAdShowsEachTimeTheAppComesToTheForeground() {
        // Comes before the screen is built so the ad load can complete first; with appOpenAd still
        // null, the first start would show nothing.
        idle(0);
        ActivityController<Thankyou> screen = Robolectric.buildActivity(Thankyou.class).setup();
        assertTrue(FullScreenAd.onScreen instanceof AppOpenAd);

        idle(FullScreenAd.DISMISS_DELAY_MS);
        assertNull(FullScreenAd.onScreen);

        // Stopping drops the started count to zero, so the following start counts as a return to
        // the foreground.
        screen.pause().stop();
        screen.start();
        assertTrue("the next ad, loaded after the dismissal, shows", FullScreenAd.onScreen instanceof AppOpenAd);
    }
}
