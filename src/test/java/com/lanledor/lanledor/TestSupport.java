package com.lanledor.lanledor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.FullScreenAd;
import com.lanledor.lanledor.ADS.QuerekaActivity;
import com.lanledor.lanledor.ADS.Splash;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the ad configuration's first values (its statics outlive a test), and the
 * looper, clock and touch steps that a user's run takes.
 */
final class TestSupport {
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

    static {
        for (Field field : Splash.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())) {
                try {
                    FIRST_VALUES.put(field, field.get(null));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Puts the shared ad configuration back to its first values before and after each test. */
    static ExternalResource freshAdConfiguration() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                after();
            }

            @Override
            protected void after() {
                FIRST_VALUES.forEach((field, value) -> {
                    try {
                        field.set(null, value);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                });
                QuerekaActivity.querekaUrl = "";
                FullScreenAd.onScreen = null;
            }
        };
    }

    /** Opens a screen as Android would for the intent that started it. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs what is due on the main looper within the next ms milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until condition holds, while background work goes on. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }
}
