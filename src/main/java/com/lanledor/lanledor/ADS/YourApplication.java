/*
 * Sets app-wide state at startup: forces dark mode, keeps itself in mInstance, installs MultiDex,
 * and creates an AppOpenManager only when Splash.myadtype is "admob". This runs before any
 * activity, so it sees the field's initial value, before Splash's fetch.
 */
package com.lanledor.lanledor.ADS;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

public class YourApplication extends Application {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private static AppOpenManager appOpenManager;
    public static YourApplication mInstance;
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        mInstance = this;
        MultiDex.install(this);
        if(Splash.myadtype.equals("admob"))appOpenManager = new AppOpenManager(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
