/*
 * Starts the local config server, passes its port in the adsconfig.address property, and builds
 * the launcher screen. It then steps the main looper in 100 ms slices, building each activity the
 * app starts until one is a MainActivity. open builds and prints a screen, and texts gathers
 * visible text depth-first from its view tree.
 */
package com.lanledor.lanledor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import adsconfig.AdsConfigServer;

/**
 * The README's start command, not a test (its name keeps the plain test run off it): runs the app
 * in Robolectric as a user opens it, against the config stand-in serving stubs/adsconfig, and
 * prints each screen that it reaches with the texts that it shows, until the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = AdsConfigServer.start(new File("stubs/adsconfig"));
        // Set before any screen is built, so the property holds from the app's start.
        System.setProperty("adsconfig.address", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application application = RuntimeEnvironment.getApplication();
        Activity activity = open(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        // After 30 s of wall time without reaching MainActivity, the loop ends without failing.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!(activity instanceof MainActivity) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor runs the posts due in the next 100 ms of looper time, and the sleep gives
            // other threads, such as the server's, real time to work.
            Thread.sleep(20);
            // Takes one started intent per pass, in launch order.
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null) {
                System.out.println(activity.getClass().getSimpleName() + " leaves for " + next.getComponent().getShortClassName());
                activity = open(next);
            }
        }
        server.stop(0);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() brings the activity to resumed and visible, so its view tree exists when texts
        // walks it.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen " + screen.getSimpleName() + " shows: " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Skips hidden and empty views, such as a banner that has not loaded yet.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
