/*
 * Shows the guide screen: tapping its card opens a web page in a Chrome custom tab with a teal
 * toolbar and the page title shown, and the ad-network string in Splash.myadtype decides which
 * native-ad view on the screen is filled.
 */
package com.lanledor.lanledor;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lanledor.lanledor.ADS.Nativeads;
import com.lanledor.lanledor.ADS.Splash;
import com.lanledor.lanledor.ADS.nativefb;

public class GuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        final CardView guideCard=findViewById(R.id.qqrekka);
        guideCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The teal_200 colour is read in its string form and turned back into an int by
                // Color.parseColor, which throws IllegalArgumentException if the text is not a
                // colour it can parse.
                CustomTabsIntent customTabsIntent = builder.setToolbarColor(Color.parseColor(getString(R.color.teal_200))).setShowTitle(true).build();
                // Setting the package makes the tab open in Chrome rather than in the user's
                // default browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(GuideActivity.this, Uri.parse("https://guide.example/"));
            }
        });

        // A null myadtype would throw NullPointerException here. For "admob" the guide card is
        // hidden and the template takes its place, "facebook" keeps the card, and any other value
        // loads no ad.
        if (Splash.myadtype.equals("admob")) {
            guideCard.setVisibility(View.GONE);
            TemplateView template = findViewById(R.id.my_template);
            template.setVisibility(View.VISIBLE);
            // The loader gets the activity and the view to fill, and nothing here waits for it to
            // finish.
            new Nativeads().loadnative(GuideActivity.this,template);

        }
        else if(Splash.myadtype.equals("facebook")){
            NativeAdLayout facebook_native_lay = findViewById(R.id.facebook_native_layB);
            new nativefb().loadnative(GuideActivity.this,facebook_native_lay);
        }
    }

}
