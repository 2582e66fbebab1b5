/*
 * Full-screen ad screen that counts down five seconds on a label, opens a web link when its image
 * is tapped, and after eight seconds returns to MainActivity unless launched with a nonzero "from"
 * extra. The handler post and the timer started in onCreate are both cleared in onDestroy, so
 * neither outlives the screen.
 */
package com.lanledor.lanledor.ADS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanledor.lanledor.MainActivity;
import com.lanledor.lanledor.R;

public class QuerekaActivity extends AppCompatActivity {
TextView txtAds;
ImageView qurekaimage;
Handler handler = new Handler();
CountDownTimer counter;
    /**
     * Static, so a caller can set the link before launch; left empty, taps fall back to
     * Splash.other1.
     */
    public static String querekaUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quereka);
        txtAds = findViewById(R.id.txtAds);
        qurekaimage = findViewById(R.id.qurekaimage);
        waitFor8sec();
        // Counts 5000 ms in 1000 ms ticks; the label only hides at the end, while the screen
        // itself stays until the eight-second post fires.
        counter = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division, so 4999 ms left reads as 4.
                txtAds.setText(getString(R.string.adtext) + " " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                txtAds.setVisibility(View.GONE);
            }

        };
        counter.start();
        qurekaimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (querekaUrl.equalsIgnoreCase("")){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Splash.other1));
                    // Needed because the activity is started from the application context rather
                    // than from this activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setPackage( "com.android.chrome" ); // Force open the url in Chrome only
                    try {
                        getApplicationContext().startActivity(i);
                    } catch (ActivityNotFoundException ex){
                        // Chrome is probably not installed
                        i.setPackage(null); // Try with the default browser
                        getApplicationContext().startActivity(i);
                    }
                }
                else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(querekaUrl));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setPackage( "com.android.chrome" ); // Force open the url in Chrome only
                    try {
                        getApplicationContext().startActivity(i);
                    } catch (ActivityNotFoundException ex){
                        // Chrome is probably not installed
                        i.setPackage(null); // Try with the default browser
                        getApplicationContext().startActivity(i);
                    }
                }
            }
        });
    }


    public void waitFor8sec() {
        handler.postDelayed(new Runnable() {
            public void run() {
                callHome();
            }
        }, 8000);
    }

    @Override
    protected void onDestroy() {
        // A screen left before the eight seconds opens nothing later.
        handler.removeCallbacksAndMessages(null);
        counter.cancel();
        super.onDestroy();
    }

    public void callHome() {
        // A missing extra reads as 0, so a plain launch goes home; any other value leaves this
        // screen open.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 0) {
            startActivity(new Intent(QuerekaActivity.this, MainActivity.class).putExtra("bool",true));
            // Finishing drops this screen from the back stack, so Back in MainActivity does not
            // return to the ad.
            finish();
        }
    }
}
