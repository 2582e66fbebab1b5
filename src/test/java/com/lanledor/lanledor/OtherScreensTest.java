/*
 * Covers the promo, guide and thank-you screens. It checks their countdown and routes, the links
 * they open in Chrome custom tabs or the default browser, and how each fills its native slot for
 * admob, facebook or unity. Started intents are read back from the application's or the activity's
 * shadow, in the order they were started.
 */
package com.lanledor.lanledor;

import static com.lanledor.lanledor.TestSupport.idle;
import static com.lanledor.lanledor.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lanledor.lanledor.ADS.QuerekaActivity;
import com.lanledor.lanledor.ADS.Splash;
import com.lanledor.lanledor.ADS.Thankyou;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Rule
    public ExternalResource adConfiguration = TestSupport.freshAdConfiguration();

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * A custom tab is identified by its URL, the Chrome package it targets and the toolbar colour
     * taken from teal_200.
     */
    private static void assertCustomTab(Intent tab, String url, Activity screen) {
        assertEquals(url, tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Color.parseColor(screen.getString(R.color.teal_200)),
                tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    /**
     * Opened with from 0, the countdown reads 3 at one second and is gone by 5.1 s. A tap opens
     * Splash.other1 in Chrome, and by 8.1 s the screen has started MainActivity and is finishing.
     */
    @Test
    public void promoScreenCountsDownOpensItsLinkAndLeavesForTheMainScreen() {
        Splash.other1 = "https://promo.example/other1";
        QuerekaActivity screen = open(QuerekaActivity.class, new Intent().putExtra("from", 0));
        TextView countdown = screen.findViewById(R.id.txtAds);
        idle(1000);
        assertEquals(screen.getString(R.string.adtext) + " 3", countdown.getText().toString());
        idle(4100);
        assertEquals(View.GONE, countdown.getVisibility());

        screen.findViewById(R.id.qurekaimage).performClick();
        Intent link = app().getNextStartedActivity();
        assertEquals(Splash.other1, link.getDataString());
        assertEquals("com.android.chrome", link.getPackage());

        idle(3000);
        Intent main = app().getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promoLinkFallsBackToTheDefaultBrowserWithoutChrome() {
        QuerekaActivity.querekaUrl = "https://promo.example/quereka";
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(QuerekaActivity.querekaUrl));
        // Only the plain browse intent resolves, and checkActivities makes starts of unresolved
        // intents throw. So the Chrome-targeted launch fails and the screen falls back to the same
        // URL with no package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(browse, new android.content.pm.ResolveInfo());
        app().checkActivities(true);
        QuerekaActivity screen = open(QuerekaActivity.class, new Intent().putExtra("from", 1));

        screen.findViewById(R.id.qurekaimage).performClick();
        Intent link = app().getNextStartedActivity();
        assertEquals(QuerekaActivity.querekaUrl, link.getDataString());
        assertNull(link.getPackage());
        idle(9000);
        assertNull("from 1 stays on the promo", app().getNextStartedActivity());
    }

    /**
     * With isads on, counter 3 and increment 1, the guide button steps the increment to 2 and
     * starts GuideActivity. Under admob the guide hides its promo card, yet clicking the card
     * still opens the guide link in a custom tab, since performClick does not depend on
     * visibility.
     */
    @Test
    public void guideButtonOpensTheGuideWhoseCardOpensACustomTabAndWhoseSlotShowsAdmob() {
        MainActivity main = open(MainActivity.class, new Intent());
        Splash.isads = true;
        Splash.mycounter = 3;
        Splash.myincrement = 1;
        main.findViewById(R.id.guide_button).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("an interstitial was requested", 2, Splash.myincrement);

        GuideActivity screen = open(GuideActivity.class, guide);
        assertEquals(View.GONE, screen.findViewById(R.id.qqrekka).getVisibility());
        TemplateView template = screen.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals("Native ad " + Splash.adnative, template.getText().toString());

        screen.findViewById(R.id.qqrekka).performClick();
        assertCustomTab(shadowOf(screen).getNextStartedActivity(), "https://guide.example/", screen);
    }

    /**
     * Under facebook the promo card is visible and the Facebook native body is filled.
     */
    @Test
    public void guideFillsTheFacebookNativeLayout() {
        Splash.myadtype = "facebook";
        GuideActivity screen = open(GuideActivity.class, new Intent());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.qqrekka).getVisibility());
        assertEquals("Body of " + Splash.fbnatives,
                ((TextView) screen.findViewById(R.id.native_ad_body)).getText().toString());
    }

    /**
     * Under admob the promo card is hidden and the template is filled. The card opens the quiz
     * link in a custom tab, both the rate and submit images open the market page, and exit
     * finishes the screen.
     */
    @Test
    public void thankYouScreenPromoRateAndExit() {
        Thankyou screen = open(Thankyou.class, new Intent());
        assertEquals("admob hides the promo", View.GONE, screen.findViewById(R.id.qqrekka).getVisibility());
        assertEquals("Native ad " + Splash.adnative,
                ((TextView) screen.findViewById(R.id.my_template)).getText().toString());

        screen.findViewById(R.id.qqrekka).performClick();
        assertCustomTab(shadowOf(screen).getNextStartedActivity(), "https://quiz.example/", screen);
        screen.findViewById(R.id.imgRate).performClick();
        assertEquals("market://details?id=com.lanledor.lanledor", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.imgSubmit).performClick();
        assertEquals("market://details?id=com.lanledor.lanledor", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.imgexit).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Under unity the promo card follows Splash.other1: hidden with the default value and shown
     * once a link is set. Each open builds a new screen, so the second one reads the changed
     * field.
     */
    @Test
    public void thankYouPromoFollowsTheNetwork() {
        Splash.myadtype = "unity";
        assertEquals(View.GONE, open(Thankyou.class, new Intent()).findViewById(R.id.qqrekka).getVisibility());
        Splash.other1 = "https://promo.example/other1";
        assertEquals(View.VISIBLE, open(Thankyou.class, new Intent()).findViewById(R.id.qqrekka).getVisibility());

        Splash.myadtype = "facebook";
        Thankyou screen = open(Thankyou.class, new Intent());
        assertEquals("Advertiser " + Splash.fbnatives,
                ((TextView) screen.findViewById(R.id.native_ad_title)).getText().toString());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
