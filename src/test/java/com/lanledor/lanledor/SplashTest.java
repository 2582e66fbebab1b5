/*
 * Runs the splash screen against a local MockWebServer that serves the ad configuration. It checks
 * the fields the splash sets, the offline alert, and the route it takes for admob, facebook, unity
 * and the promo. Each test queues a response with serve, merging its changes over CONFIG, and
 * openSplash builds the splash and waits for the first activity it starts. Before each test the
 * server is started and its URL put in the adsconfig.address property; after it, both are undone.
 */
package com.lanledor.lanledor;

import static com.lanledor.lanledor.TestSupport.idle;
import static com.lanledor.lanledor.TestSupport.open;
import static com.lanledor.lanledor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenAd;
import com.lanledor.lanledor.ADS.QuerekaActivity;
import com.lanledor.lanledor.ADS.Splash;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.util.Iterator;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * A complete configuration in the single-quoted, unquoted-key form that org.json's lenient
     * parser accepts. Empty adbanner1, other and other1 keep the splash on the plain admob route.
     */
    private static final String CONFIG = "{myadtype:'admob', fbanner:'fb-banner', finter:'fb-inter', fnative:'fb-native',"
            + " gbanner:'g-banner', gnative:'g-native', ginter:'g-inter', counter:3, increment:1,"
            + " adbanner1:'', adbanner2:'', other:'', other1:''}";

    @Rule
    public ExternalResource adConfiguration = TestSupport.freshAdConfiguration();
    private final MockWebServer configServer = new MockWebServer();

    @Before
    public void pointTheConfigAddressAtALocalServer() throws Exception {
        // Port 0 lets the system choose a free port.
        configServer.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("adsconfig.address", configServer.url("/").toString());
    }

    @After
    public void stopTheConfigServer() throws Exception {
        // Cleared so that no later test points at a stopped server.
        System.clearProperty("adsconfig.address");
        configServer.shutdown();
    }

    /** Serves CONFIG with the given changes to the next fetch. */
    private void serve(String changes) throws Exception {
        JSONObject config = new JSONObject(CONFIG);
        JSONObject changed = new JSONObject(changes);
        // Keys in the changes overwrite or add to CONFIG's. For example, {ginter:''} keeps
        // everything else and blanks the admob interstitial unit.
        for (Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            config.put(key, changed.get(key));
        }
        configServer.enqueue(new MockResponse().setBody(config.toString()));
    }

    /** Opens the splash and returns the screen that it leaves for. */
    private Intent openSplash() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        // A one-element array lets the lambda store the intent, since a lambda can capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        // The splash starts its next screen only after the fetch, so the test polls until a start
        // is recorded.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * With neither mobile nor wifi info, the splash counts as offline: it makes no request, shows
     * the alert, and Try Again only checks again, turning isads off. Once wifi reports connected,
     * the same button leads to exactly one fetch and a start.
     */
    @Test
    public void offlineShowsANonCancelableAlertWhoseTryAgainChecksAgain() throws Exception {
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Splash.isads = true;
        Robolectric.buildActivity(Splash.class).setup();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(alert).getTitle());
        assertEquals("Please Check Your Internet Connection", shadowOf(alert).getMessage());
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertFalse(alert.isShowing());
        assertFalse(Splash.isads);
        assertEquals(0, configServer.getRequestCount());
        assertTrue("still offline: asked again", ShadowAlertDialog.getLatestAlertDialog().isShowing());

        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        serve("{}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        assertEquals(1, configServer.getRequestCount());
    }

    /**
     * Each key lands in its Splash field. fbanner, finter and fnative go to the fb fields;
     * gbanner, gnative and ginter go to adbanner, adnative and adinter. counter and increment go
     * to mycounter and myincrement, and adbanner2 goes to adsurl2. The request path carries the
     * package name.
     */
    @Test
    public void configurationSetsEveryFieldFromThePackagesAddress() throws Exception {
        serve("{adbanner2:'banner2', other1:'https://promo.example/other1'}");
        openSplash();

        assertEquals("/adsjson.php?package=com.lanledor.lanledor", configServer.takeRequest().getPath());
        assertEquals("fb-banner fb-inter fb-native g-banner g-native g-inter 3 1 banner2 https://promo.example/other1",
                String.join(" ", Splash.fbbanner, Splash.fbinters, Splash.fbnatives, Splash.adbanner, Splash.adnative,
                        Splash.adinter, "" + Splash.mycounter, "" + Splash.myincrement, Splash.adsurl2, Splash.other1));
    }

    /**
     * In the first body the parse stops at the first missing key, counter. So adbanner1:'x' after
     * it is never applied: adsurl1 stays empty, mycounter stays 0 and myadtype stays facebook. The
     * second run shows that a non-empty adbanner1 overrides a facebook myadtype.
     */
    @Test
    public void configurationRules() throws Exception {
        configServer.enqueue(new MockResponse().setBody("{myadtype:'facebook', fbanner:'fb-banner', finter:'fb-inter',"
                + " fnative:'fb-native', gbanner:'g-banner', gnative:'g-native', ginter:'g-inter', adbanner1:'x'}"));
        openSplash();
        assertEquals("a missing key stops the parse; earlier fields keep their new values", "g-inter", Splash.adinter);
        assertEquals("facebook", Splash.myadtype);
        assertEquals(0, Splash.mycounter);
        assertEquals("", Splash.adsurl1);

        serve("{adbanner1:'https://promo.example/banner.png', myadtype:'facebook'}");
        Intent next = openSplash();
        assertEquals("a non-empty adbanner1 forces unity", "unity", Splash.myadtype);
        assertEquals("unity leaves at once", MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A 404 leaves the built-in values in place: admob, the default interstitial unit and a zero
     * counter.
     */
    @Test
    public void aFailedFetchKeepsTheDefaults() throws Exception {
        configServer.enqueue(new MockResponse().setResponseCode(404).setBody("no configuration"));
        openSplash();

        assertEquals("admob", Splash.myadtype);
        assertEquals("ca-app-pub-3940256099942544/1033173712", Splash.adinter);
        assertEquals(0, Splash.mycounter);
    }

    /**
     * On the admob route the splash starts MainActivity with bool true and shows the interstitial
     * over it. After the dismissal delay a new interstitial is loaded and the splash starts
     * nothing more.
     */
    @Test
    public void admobRouteShowsTheInterstitialOverTheMainScreenAndLoadsTheNextOnDismissal() throws Exception {
        // Play Core's update check fails on the way (no Play Store, -9): it is only logged.
        serve("{}");
        Intent next = openSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("bool", false));
        assertTrue(Splash.isads);
        assertSame(Splash.adinterstitialAd, FullScreenAd.onScreen);
        open(MainActivity.class, next);

        idle(FullScreenAd.DISMISS_DELAY_MS);
        assertNull(FullScreenAd.onScreen);
        assertNotNull("the next interstitial is loaded", Splash.adinterstitialAd);
        assertNull("no route while mainScreenOpened is 1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A non-empty other sends the splash to the promo screen with from 0 and shows no ad.
     */
    @Test
    public void admobRouteToThePromoScreenShowsNoAd() throws Exception {
        serve("{other:'https://promo.example/'}");
        Intent next = openSplash();

        assertEquals(QuerekaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from", -1));
        assertNull(FullScreenAd.onScreen);
    }

    /**
     * A blank ginter makes the load fail; isads stays off and the splash still moves on.
     */
    @Test
    public void admobLoadFailureStillLeavesForTheMainScreen() throws Exception {
        serve("{ginter:''}");
        Intent next = openSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Splash.isads);
        assertNull(FullScreenAd.onScreen);
    }

    /**
     * On facebook the loaded interstitial is shown, so isAdLoaded turns false, and after its
     * dismissal delay it is loaded again.
     */
    @Test
    public void facebookRouteShowsTheInterstitialAndLoadsAgainOnDismissal() throws Exception {
        serve("{myadtype:'facebook'}");
        Intent next = openSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Splash.isads);
        assertFalse("shown", Splash.fbinterstitalad.isAdLoaded());
        open(MainActivity.class, next);
        idle(com.facebook.ads.InterstitialAd.DISMISS_DELAY_MS);
        assertTrue("loaded again", Splash.fbinterstitalad.isAdLoaded());
    }

    /**
     * A blank finter gives an ad error, and the splash still moves on with isads off.
     */
    @Test
    public void facebookErrorStillLeavesForTheMainScreen() throws Exception {
        serve("{myadtype:'facebook', finter:''}");
        Intent next = openSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Splash.isads);
    }
}
