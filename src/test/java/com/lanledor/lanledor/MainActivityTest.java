/*
 * Drives MainActivity through its start screen, scanner, key handling, dialogs and interstitial
 * pacing under Robolectric, with TestSupport.freshAdConfiguration as a rule. The helpers build on
 * each other: start taps the start button and waits out the slide-in, and scan puts a finger on
 * the pad, optionally presses a volume key, and waits out the heartbeat. press sends a key down
 * and up. Results are read from views, from the resource ids that drawables were created from, and
 * from the static Splash fields that the ad code updates.
 */
package com.lanledor.lanledor;

import static com.lanledor.lanledor.TestSupport.idle;
import static com.lanledor.lanledor.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lanledor.lanledor.ADS.InterstitialAdsUtils;
import com.lanledor.lanledor.ADS.Splash;
import com.lanledor.lanledor.ADS.Thankyou;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ExternalResource adConfiguration = TestSupport.freshAdConfiguration();

    private MainActivity open() {
        // Sets the bool extra to true, as the splash does when it routes to the main screen.
        return TestSupport.open(MainActivity.class, new Intent().putExtra("bool", true));
    }

    private static int drawableOf(MainActivity screen, int id) {
        // Robolectric records which resource a drawable was created from, so image swaps are
        // compared by resource id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps start and lets every slide end. */
    private static void start(MainActivity screen) {
        screen.findViewById(R.id.start_button).performClick();
        idle(2000);
    }

    /** A finger on the pad until the heartbeat ends, with the given volume key pressed meanwhile. */
    private static void scan(MainActivity screen, int volumeKey) {
        touch(screen.findViewById(R.id.fingerprint), MotionEvent.ACTION_DOWN);
        if (volumeKey != 0) {
            press(screen, volumeKey);
        }
        idle(8000);
    }

    /**
     * Only the result of the down event is returned; the up event is sent so that the key is not
     * left held.
     */
    private static boolean press(MainActivity screen, int keyCode) {
        boolean consumed = screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return consumed;
    }

    private static TextView monitorText(MainActivity screen) {
        return screen.findViewById(R.id.monitor_text);
    }

    /**
     * With an admob configuration, the native template shows the unit in Splash.adnative and the
     * banner container holds a view naming Splash.adbanner. Releasing a finger on each button
     * swaps in that button's other image.
     */
    @Test
    public void startScreenShowsAdmobAdsAndSwapsButtonImagesOnRelease() {
        MainActivity screen = open();

        TemplateView template = screen.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals("Native ad " + Splash.adnative, template.getText().toString());
        TextView banner = (TextView) ((ViewGroup) screen.findViewById(R.id.bannerContainer)).getChildAt(0);
        assertTrue(banner.getText().toString().contains(Splash.adbanner));

        touch(screen.findViewById(R.id.start_button), MotionEvent.ACTION_UP);
        touch(screen.findViewById(R.id.guide_button), MotionEvent.ACTION_UP);
        assertEquals(R.drawable.start3, drawableOf(screen, R.id.start_button_image));
        assertEquals(R.drawable.help, drawableOf(screen, R.id.guide_button_image));
    }

    /**
     * Switching myadtype to facebook before opening fills the Facebook native layout instead and
     * hides the admob template.
     */
    @Test
    public void startScreenFillsTheFacebookNativeLayout() {
        Splash.myadtype = "facebook";
        MainActivity screen = open();

        TextView title = screen.findViewById(R.id.native_ad_title);
        assertEquals("Advertiser " + Splash.fbnatives, title.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.my_template).getVisibility());
    }

    /**
     * At 100 ms the slides are under way and both buttons are disabled. By 2100 ms the scanner
     * views are in and the start-screen layouts are gone.
     */
    @Test
    public void startSlidesTheScannerInAndDisablesTheButtonsMeanwhile() {
        MainActivity screen = open();
        screen.findViewById(R.id.start_button).performClick();
        idle(100);
        assertFalse(screen.findViewById(R.id.start_button).isEnabled());
        assertFalse(screen.findViewById(R.id.guide_button).isEnabled());

        idle(2000);
        for (int id : new int[]{R.id.monitor_layout, R.id.fingerprint_layout, R.id.red_light, R.id.green_light}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, screen.findViewById(R.id.start_button_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.guide_button_layout).getVisibility());
    }

    /**
     * Finger down starts both the heartbeat and the rings. Lifting the finger stops both and
     * clears the first ring's animation, and because the scan was cut short no result appears even
     * after 8 s. Starting two beats by hand then ends on its own and does bring up the result, so
     * the result depends on the heartbeat ending rather than on the finger.
     */
    @Test
    public void scanRunsHeartbeatAndPulseWhileTheFingerIsOnThePad() {
        MainActivity screen = open();
        start(screen);
        HeartBeatView heartBeat = screen.findViewById(R.id.heart_beat_view);
        ViewGroup pulsator = screen.findViewById(R.id.pulsator);

        touch(screen.findViewById(R.id.fingerprint), MotionEvent.ACTION_DOWN);
        assertTrue(heartBeat.isAnimating());
        assertTrue(pulsator.getChildCount() > 0);
        assertTrue(pulsator.getChildAt(0).getAnimation() != null);
        assertEquals(View.GONE, monitorText(screen).getVisibility());

        touch(screen.findViewById(R.id.fingerprint), MotionEvent.ACTION_UP);
        assertFalse(heartBeat.isAnimating());
        assertNull(pulsator.getChildAt(0).getAnimation());
        idle(8000);
        assertEquals("no result without the whole scan", View.GONE, monitorText(screen).getVisibility());

        heartBeat.startAnimate(2);
        idle(8000);
        assertFalse("two beats end too", heartBeat.isAnimating());
        assertEquals(View.VISIBLE, monitorText(screen).getVisibility());
    }

    /**
     * Volume down during a scan picks the lie result in red and lights the red light. Volume up
     * picks the truth in green, lights the green light and turns the red one back off. With no key
     * pressed, the result is one of the two.
     */
    @Test
    public void volumeKeysChooseTheResultShownWhenTheHeartbeatEnds() {
        MainActivity screen = open();
        start(screen);

        scan(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(screen.getString(R.string.lie), monitorText(screen).getText().toString());
        assertEquals(Color.parseColor("#D50000"), monitorText(screen).getCurrentTextColor());
        assertEquals(R.drawable.red_light_shine4, drawableOf(screen, R.id.red_light));

        scan(screen, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(screen.getString(R.string.truth), monitorText(screen).getText().toString());
        assertEquals(Color.parseColor("#388E3C"), monitorText(screen).getCurrentTextColor());
        assertEquals(R.drawable.green_light_shine1, drawableOf(screen, R.id.green_light));
        assertEquals("the light of the last scan went off", R.drawable.red_light1, drawableOf(screen, R.id.red_light));

        scan(screen, 0);
        String random = monitorText(screen).getText().toString();
        assertTrue(random.equals(screen.getString(R.string.lie)) || random.equals(screen.getString(R.string.truth)));
    }

    /**
     * Volume keys are consumed even before any scan; other keys fall through unconsumed.
     */
    @Test
    public void volumeKeysAreConsumedAndOtherKeysAreNot() {
        MainActivity screen = open();

        assertTrue(press(screen, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(press(screen, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(press(screen, KeyEvent.KEYCODE_A));
    }

    /**
     * Back on the scanner clears the result and light and slides the start screen back in over 2
     * s, leaving the activity open. A second back on the start screen finishes it.
     */
    @Test
    public void backOnTheScannerReturnsToTheStartScreenAndOnTheStartScreenCloses() {
        MainActivity screen = open();
        start(screen);
        scan(screen, KeyEvent.KEYCODE_VOLUME_DOWN);

        press(screen, KeyEvent.KEYCODE_BACK);
        idle(2000);
        assertEquals(View.GONE, monitorText(screen).getVisibility());
        assertEquals(R.drawable.red_light1, drawableOf(screen, R.id.red_light));
        assertEquals(View.GONE, screen.findViewById(R.id.monitor_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.start_button_layout).getVisibility());
        assertTrue(screen.findViewById(R.id.start_button).isEnabled());
        assertFalse(screen.isFinishing());

        press(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }

    /**
     * With isads on, counter 3 and increment 1, Rate opens the package's market link and Exit
     * opens the thank-you screen. The increment moving from 1 to 2 is the sign that the
     * interstitial step ran.
     */
    @Test
    public void exitDialogRatesAndExitsToTheThankYouScreen() {
        MainActivity screen = open();
        Splash.isads = true;
        Splash.mycounter = 3;
        Splash.myincrement = 1;
        screen.ExitDailog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.mRate).performClick();
        assertEquals("market://details?id=com.lanledor.lanledor",
                shadowOf(screen).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.mExit).performClick();
        assertEquals(Thankyou.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("an interstitial was requested", 2, Splash.myincrement);
    }

    @Test
    public void alertShowsTheMessageWithAnOkButton() {
        MainActivity screen = open();
        screen.alert("Hold your finger still");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hold your finger still", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(android.R.id.button3)).getText().toString());
    }

    /**
     * Traces the pacing with counter 3. With isads off nothing moves. With isads on, calls step
     * the increment from 1 to 2 to 3. At 3, equal to the counter, a call tries to show the ad, and
     * with Splash.adinterstitialAd null it leaves everything as is. Once an ad is set, that call
     * puts the ad on screen and sets the increment back to 1.
     */
    @Test
    public void interstitialPacing() {
        MainActivity screen = open();
        Splash.mycounter = 3;
        Splash.myincrement = 1;
        InterstitialAdsUtils.showinterstitalAd(screen);
        assertEquals("nothing without isads", 1, Splash.myincrement);

        Splash.isads = true;
        InterstitialAdsUtils.showinterstitalAd(screen);
        assertEquals(2, Splash.myincrement);
        InterstitialAdsUtils.showinterstitalAd(screen);
        assertEquals(3, Splash.myincrement);
        InterstitialAdsUtils.showinterstitalAd(screen);
        assertEquals("no ad ready: nothing changes", 3, Splash.myincrement);
        assertNull(FullScreenAd.onScreen);

        Splash.adinterstitialAd = new InterstitialAd();
        InterstitialAdsUtils.showinterstitalAd(screen);
        assertSame(Splash.adinterstitialAd, FullScreenAd.onScreen);
        assertEquals(1, Splash.myincrement);
    }
}
