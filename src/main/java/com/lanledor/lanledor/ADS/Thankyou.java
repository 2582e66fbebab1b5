/*
 * Shows the exit screen: a promo card that opens a web page in a Custom Tab, a native ad chosen by
 * Splash.myadtype, and buttons to rate the app or close every activity in the task. Under "unity"
 * the card shows only when Splash.other1 is non-empty. Under "admob" the card is hidden and a
 * template view shows a native ad from Nativeads. Under "facebook" nativefb fills a
 * NativeAdLayout.
 */
package com.lanledor.lanledor.ADS;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lanledor.lanledor.R;

public class Thankyou extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        CardView promo = findViewById(R.id.qqrekka);
        promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor(getString(R.color.teal_200))).setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                // The intent is limited to a single browser package, so the tab opens in that app.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Thankyou.this, Uri.parse("https://quiz.example/"));
            }
        });
        if (Splash.myadtype.equals("unity")) {
            if (!Splash.other1.equals("") && Splash.other1 != "") {
                promo.setVisibility(View.VISIBLE);
            }else {
                promo.setVisibility(View.GONE);
            }
        }
        else if (Splash.myadtype.equals("admob")) {
            promo.setVisibility(View.GONE);
            TemplateView templateView = findViewById(R.id.my_template);
            templateView.setVisibility(View.VISIBLE);
            new Nativeads().loadnative(this, templateView);
        } else if (Splash.myadtype.equals("facebook")) {
            NativeAdLayout nativeAdLayout = findViewById(R.id.facebook_native_layB);
            new nativefb().loadnative(this, nativeAdLayout);
        }

        LinearLayout exit = findViewById(R.id.imgexit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

        LinearLayout imgRate = findViewById(R.id.imgRate);
        imgRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.RateUs(Thankyou.this);
            }
        });

        // The Submit button and the Rate button both call Common.RateUs.
        LinearLayout imgSubmit = findViewById(R.id.imgSubmit);
        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.RateUs(Thankyou.this);
            }
        });
    }

    /**
     * Back closes the whole task, like the exit button, instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
