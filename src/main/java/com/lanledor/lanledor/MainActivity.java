/*
 * Runs a screen that pretends to read a fingerprint and then announces lie or truth on a monitor
 * with a red or green light. It starts in a menu state with start and guide buttons. onStartClick
 * runs showMainLayout, which plays entry and exit animations to swap in the monitor, fingerprint
 * pad and lights, and hideMainLayout, reached through the back key, reverses them. Holding the
 * fingerprint starts the heartbeat and pulse views and clears the result; when the heartbeat view
 * reports that its animation finished, showResult turns the shared result field into a light and a
 * monitor message. Screen width and height, read once in onCreate, drive every size, margin and
 * slide distance, and the native ad view loaded depends on Splash.myadtype.
 */
package com.lanledor.lanledor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lanledor.lanledor.ADS.Common;
import com.lanledor.lanledor.ADS.InterstitialAdsUtils;
import com.lanledor.lanledor.ADS.Nativeads;
import com.lanledor.lanledor.ADS.Splash;
import com.lanledor.lanledor.ADS.Thankyou;
import com.lanledor.lanledor.ADS.bannerAdsUtils;
import com.lanledor.lanledor.ADS.nativefb;

/**
 * The menu state and the test state are told apart only by view visibility, which the animation
 * listeners set: in-animations make their view VISIBLE when they start, and out-animations make it
 * GONE when they end.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = MainActivity.class.getSimpleName();

    private boolean isBillingEnabled = false;
    /**
     * Usable display size in pixels, filled in onCreate before init and initAnimations, which both
     * compute margins and slide distances from it; both would read 0 if called earlier.
     */
    private int width, height;
    private HeartBeatView heartBeatView;
    private ImageView fingerPrintImage;
    private RelativeLayout fingerprintLayout;
    private PulsatorOvalLayout pulsatorLayout;
    private ImageView redLightImage;
    private ImageView greenLightImage;
    private ImageView monitorImage;
    private TextView monitorText;
    private RelativeLayout monitorLayout;
    private RelativeLayout startButtonLayout;
    private ImageView startButtonImage;
    private Button startButton;
    private RelativeLayout guideButtonLayout;
    private ImageView guideButtonImage;
    private Button guideButton;

    // 0 = random, 1 = lie, 2 = truth
    private int result;

    private TranslateAnimation monitorInAnimation;
    private TranslateAnimation monitorOutAnimation;
    private TranslateAnimation startButtonInAnimation;
    private TranslateAnimation startButtonOutAnimation;
    private TranslateAnimation guideButtonInAnimation;
    private TranslateAnimation guideButtonOutAnimation;


    private TranslateAnimation premiumButtonInAnimation;
    private TranslateAnimation premiumButtonOutAnimation;

    private AlphaAnimation fingerprintImageInAnimation;
    private AlphaAnimation fingerprintImageOutAnimation;
    private TranslateAnimation greenLightInAnimation;
    private TranslateAnimation greenLightOutAnimation;
    private TranslateAnimation redLightInAnimation;
    private TranslateAnimation redLightOutAnimation;
    /**
     * Container for the native ad views; the start button's slide animations show and hide it
     * together with the start button layout.
     */
    RelativeLayout nativeadsrelative;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Sets a static flag on Splash to 1 each time this screen is created.
        Splash.mainScreenOpened=1;

        RelativeLayout bannerContainer=findViewById(R.id.bannerContainer);
        nativeadsrelative=findViewById(R.id.Native_ADS);

        bannerAdsUtils.showBannerAd(MainActivity.this,bannerContainer);

        // Only the values admob and facebook load a native ad; any other value leaves both native
        // containers as the layout defines them. The admob template is made visible before
        // loading.
        if (Splash.myadtype.equals("admob"))
        {
            TemplateView templateView=findViewById(R.id.my_template);
            templateView.setVisibility(View.VISIBLE);
            new Nativeads().loadnative(MainActivity.this,templateView);
        }
        else if (Splash.myadtype.equals("facebook"))
        {
            NativeAdLayout mAdContainer=findViewById(R.id.facebook_native_layB);
            new nativefb().loadnative(MainActivity.this,mAdContainer);
        }

        // Passing null means no toolbar is installed as the action bar.
        setSupportActionBar(null);
        // The display size is read before init(), because all of its layout math depends on width
        // and height.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        // init must run before the listeners below are attached, because it assigns
        // fingerPrintImage and heartBeatView; attaching them first would dereference null fields.
        init(savedInstanceState);
        initAnimations();


        fingerPrintImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing the pad resets result to 0, so a volume key choice only counts if it is
                // made after the finger goes down and before the heartbeat view reports its
                // finish; a press made earlier is wiped here. hideResult also clears the previous
                // light and message.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    heartBeatView.startAnimate(3);
                    pulsatorLayout.reset();
                    pulsatorLayout.start();
                    hideResult();
                    result = 0;
                }
                // Lifting the finger stops both animations; no result is shown from this branch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    heartBeatView.stopAnimate(false);
                    pulsatorLayout.stop();
                }
                // Returning true consumes every event, so the pad keeps receiving the ACTION_UP
                // that matches its ACTION_DOWN.
                return true;
            }
        });


        // The only call to showResult in this class. It reads the result field at the moment the
        // heartbeat finishes, so the latest volume key press wins.
        heartBeatView.setAnimationFinishedListener(new HeartBeatView.AnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                showResult(result);
            }
        });
    }

    /**
     * Sizes and positions views relative to width and height; savedInstanceState is not read. For
     * example, on a 1080 x 1920 px screen the monitor becomes 1080 x 540 with a top margin of 320,
     * and the heartbeat view sits at 320 + 135 = 455, inside the monitor area.
     */
    private void init(Bundle savedInstanceState) {
        heartBeatView = this.findViewById(R.id.heart_beat_view);
        ((RelativeLayout.LayoutParams) heartBeatView.getLayoutParams()).topMargin = height / 6 + width / 8;

        monitorImage = this.findViewById(R.id.monitor);
        monitorImage.getLayoutParams().height = width / 2;
        monitorImage.getLayoutParams().width = width;
        ((RelativeLayout.LayoutParams) monitorImage.getLayoutParams()).topMargin = height / 6;

        monitorLayout = this.findViewById(R.id.monitor_layout);

        fingerPrintImage = this.findViewById(R.id.fingerprint);
        ((RelativeLayout.LayoutParams) fingerPrintImage.getLayoutParams()).topMargin = height * 61 / 100 - Utils.pxFromDp(this, 75);

        pulsatorLayout = this.findViewById(R.id.pulsator);
        ((RelativeLayout.LayoutParams) pulsatorLayout.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) fingerPrintImage.getLayoutParams()).topMargin - Utils.pxFromDp(this, 20);

        fingerprintLayout = this.findViewById(R.id.fingerprint_layout);

        startButtonImage = this.findViewById(R.id.start_button_image);
        startButtonLayout = this.findViewById(R.id.start_button_layout);

        guideButtonImage = this.findViewById(R.id.guide_button_image);
        guideButtonLayout = this.findViewById(R.id.guide_button_layout);

        startButton = this.findViewById(R.id.start_button);
        // Returning false in every case lets the button's own click handling run; the listener
        // only swaps the image to start3 on ACTION_UP.
        startButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        return false;
                    case MotionEvent.ACTION_UP:
                        startButtonImage.setImageResource(R.drawable.start3);
                        return false;
                    default:
                        return false;
                }

            }
        });

        guideButton = this.findViewById(R.id.guide_button);
        // Same pattern as the start button, swapping to the help image on release. After these
        // listeners, the guide layout is placed 100 dp above mid-screen and the start layout a
        // further 100 dp above that.
        guideButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        return false;
                    case MotionEvent.ACTION_UP:
                        guideButtonImage.setImageResource(R.drawable.help);
                        return false;
                    default:
                        return false;
                }

            }
        });

        ((RelativeLayout.LayoutParams) guideButtonLayout.getLayoutParams()).topMargin = height / 2 - Utils.pxFromDp(this, 100);
        ((RelativeLayout.LayoutParams) startButtonLayout.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) guideButtonLayout.getLayoutParams()).topMargin - Utils.pxFromDp(this, 100);

        // Each light is a square one third of the screen wide. Its top margin centers it on the
        // midpoint of height / 6 and the status bar height: with a 1080 x 1920 screen and an 80 px
        // status bar, (320 + 80) / 2 - 180 = 20, where 180 is half of the light's 360 px size.
        redLightImage = this.findViewById(R.id.red_light);
        redLightImage.getLayoutParams().height = width / 3;
        redLightImage.getLayoutParams().width = width / 3;
        ((RelativeLayout.LayoutParams) redLightImage.getLayoutParams()).topMargin = (height / 6 + Utils.statusBarHeight(this)) / 2 - width / 6;

        // Same size and margin as the red light, so the two lights sit level.
        greenLightImage = this.findViewById(R.id.green_light);
        greenLightImage.getLayoutParams().height = width / 3;
        greenLightImage.getLayoutParams().width = width / 3;
        ((RelativeLayout.LayoutParams) greenLightImage.getLayoutParams()).topMargin = (height / 6 + Utils.statusBarHeight(this)) / 2 - width / 6;

        // The text box covers exactly the monitor image, with the same width, height and top
        // margin, and centered gravity places the message in the middle of it.
        monitorText = this.findViewById(R.id.monitor_text);
        monitorText.getLayoutParams().width = width;
        monitorText.getLayoutParams().height = monitorImage.getLayoutParams().height;
        ((RelativeLayout.LayoutParams) monitorText.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) monitorImage.getLayoutParams()).topMargin;
        monitorText.setGravity(Gravity.CENTER);
    }


    /**
     * Always returns false, so a view using it would not consume any event.
     */
    public boolean onTouchPassThrough(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return false;
            default:
                return false;
        }
    }

    /**
     * Builds every animation once from width and height; each in/out pair moves the same view in
     * opposite directions. The listeners keep a view VISIBLE for its whole slide-in and make it
     * GONE only after its slide-out ends.
     */
    private void initAnimations() {
        // Drops the monitor in from two thirds of the screen height above its place, over one
        // second; on a 1920 px screen it starts 1280 px higher.
        monitorInAnimation = new TranslateAnimation(0, 0, -height * 2 / 3, 0);
        monitorInAnimation.setDuration(1000);
        monitorInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        monitorInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                monitorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Leaves by a full screen height upward, further than it came in, so it is fully off
        // screen before being set GONE.
        monitorOutAnimation = new TranslateAnimation(0, 0, 0, -height);
        monitorOutAnimation.setDuration(1000);
        monitorOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        monitorOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                monitorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Starts one full width to the right and waits 700 ms, so in hideMainLayout it enters
        // after most of the monitor's one-second exit.
        startButtonInAnimation = new TranslateAnimation(width, 0, 0, 0);
        startButtonInAnimation.setDuration(500);
        startButtonInAnimation.setStartOffset(700);
        startButtonInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        startButtonInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startButtonLayout.setVisibility(View.VISIBLE);
                nativeadsrelative.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The buttons are re-enabled only when this slide-in ends, which pairs with the
                // disabling at the start of the slide-out.
                startButton.setEnabled(true);
                guideButton.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startButtonOutAnimation = new TranslateAnimation(0, width, 0, 0);
        startButtonOutAnimation.setDuration(500);
        startButtonOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        startButtonOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Disabling at the start keeps the buttons from being tapped again while they
                // leave.
                startButton.setEnabled(false);
                guideButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startButtonLayout.setVisibility(View.GONE);
                nativeadsrelative.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Enters from the left after 600 ms, 100 ms ahead of the start button; no interpolator is
        // set, so the animation's default applies.
        guideButtonInAnimation = new TranslateAnimation(-width, 0, 0, 0);
        guideButtonInAnimation.setDuration(500);
        guideButtonInAnimation.setStartOffset(600);
        guideButtonInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                guideButtonLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Waits 150 ms, so the guide button leaves just after the start button begins its exit.
        guideButtonOutAnimation = new TranslateAnimation(0, -width, 0, 0);
        guideButtonOutAnimation.setDuration(500);
        guideButtonOutAnimation.setStartOffset(150);
        guideButtonOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        guideButtonOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                guideButtonLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Slides in from the right over 500 ms after a 500 ms wait; the matching out animation
        // uses an anticipate curve, which pulls back briefly before moving off.
        premiumButtonInAnimation = new TranslateAnimation(width, 0, 0, 0);
        premiumButtonInAnimation.setDuration(500);
        premiumButtonInAnimation.setStartOffset(500);
        premiumButtonInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        premiumButtonInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        premiumButtonOutAnimation = new TranslateAnimation(0, width, 0, 0);
        premiumButtonOutAnimation.setDuration(500);
        premiumButtonOutAnimation.setStartOffset(300);
        premiumButtonOutAnimation.setInterpolator(new AnticipateInterpolator());
        premiumButtonOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Fades in from 800 to 1500 ms after showMainLayout starts, once the monitor has nearly
        // finished dropping in.
        fingerprintImageInAnimation = new AlphaAnimation(0, 1);
        fingerprintImageInAnimation.setDuration(700);
        fingerprintImageInAnimation.setStartOffset(800);
        fingerprintImageInAnimation.setInterpolator(new AccelerateInterpolator());
        fingerprintImageInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fingerprintLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Fades out over 800 ms with no delay; the fingerprint layout becomes GONE only when the
        // fade ends.
        fingerprintImageOutAnimation = new AlphaAnimation(1, 0);
        fingerprintImageOutAnimation.setDuration(800);
        fingerprintImageOutAnimation.setInterpolator(new DecelerateInterpolator());
        fingerprintImageOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fingerprintLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The lights are offset by half a screen width, green from the left and red from the
        // right, and arrive between 700 and 1000 ms after the start.
        greenLightInAnimation = new TranslateAnimation(-width / 2, 0, 0, 0);
        greenLightInAnimation.setDuration(300);
        greenLightInAnimation.setStartOffset(700);
        greenLightInAnimation.setInterpolator(new DecelerateInterpolator());
        greenLightInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                greenLightImage.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Leaving takes 300 ms with no delay, so in hideMainLayout the lights are the first views
        // to go.
        greenLightOutAnimation = new TranslateAnimation(0, -width / 2, 0, 0);
        greenLightOutAnimation.setDuration(300);
        greenLightOutAnimation.setInterpolator(new DecelerateInterpolator());
        greenLightOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                greenLightImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        redLightInAnimation = new TranslateAnimation(width / 2, 0, 0, 0);
        redLightInAnimation.setDuration(300);
        redLightInAnimation.setStartOffset(700);
        redLightInAnimation.setInterpolator(new DecelerateInterpolator());
        redLightInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                redLightImage.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        redLightOutAnimation = new TranslateAnimation(0, width / 2, 0, 0);
        redLightOutAnimation.setDuration(300);
        redLightOutAnimation.setInterpolator(new DecelerateInterpolator());
        redLightOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redLightImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows a dialog with the message and one OK button. The button has no listener, so it only
     * closes the dialog. The message is also logged at debug level.
     */
    public void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Moves from the menu to the test screen.
     */
    public void onStartClick(View view) {

        showMainLayout();
    }

    /**
     * Opens the guide screen, then calls the interstitial ad helper.
     */
    public void onGuideClick(View view) {

        startActivity(new Intent(this, GuideActivity.class));
        InterstitialAdsUtils.showinterstitalAd(this);
    }

    /**
     * Starts all six animations at once and lets their start offsets set the order: the start
     * button leaves from 0 to 500 ms, the guide button from 150 to 650, the monitor drops from 0
     * to 1000, the lights arrive from 700 to 1000, and the fingerprint fades in from 800 to 1500.
     */
    public void showMainLayout() {
        monitorLayout.startAnimation(monitorInAnimation);
        startButtonLayout.startAnimation(startButtonOutAnimation);
        guideButtonLayout.startAnimation(guideButtonOutAnimation);
        fingerprintLayout.startAnimation(fingerprintImageInAnimation);
        redLightImage.startAnimation(redLightInAnimation);
        greenLightImage.startAnimation(greenLightInAnimation);
    }

    // Volume keys secretly choose the next result: down = lie, up = truth
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the volume key, so the system does not apply it; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            result = 1;
            return true;


        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            result = 2;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Clears any shown result before reversing the animations. The lights and fingerprint leave
     * first (300 and 800 ms), while the menu buttons return from 600 ms onward.
     */
    public void hideMainLayout() {
        hideResult();
        monitorLayout.startAnimation(monitorOutAnimation);
        startButtonLayout.startAnimation(startButtonInAnimation);
        guideButtonLayout.startAnimation(guideButtonInAnimation);
        fingerprintLayout.startAnimation(fingerprintImageOutAnimation);
        redLightImage.startAnimation(redLightOutAnimation);
        greenLightImage.startAnimation(greenLightOutAnimation);
    }

    @Override
    public void onBackPressed() {

        // The start layout becomes GONE only when its slide-out ends, so this branch is taken once
        // the test screen is fully in. Otherwise finishAffinity closes this activity and the ones
        // below it in the same task.
        if (startButtonLayout.getVisibility() == View.GONE) {
            hideMainLayout();
        } else {
            finishAffinity();
        }

    }

    /**
     * Builds a dialog from the exit layout with no title and a transparent background. Its rate
     * text calls Common.RateUs, and its exit text opens Thankyou and then calls the interstitial
     * helper. The dialog is created anew on each call and is not yet showing, so the setup branch
     * runs and the dialog is shown.
     */
    public void ExitDailog()
    {
        final Dialog dia = new Dialog(this);

        if (dia.isShowing())
        {
            dia.dismiss();
        }
        else if(!dia.isShowing())
        {
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dia.setContentView(R.layout.exit);

            TextView mRate=dia.findViewById(R.id.mRate);
            TextView mExit=dia.findViewById(R.id.mExit);

            mRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Common.RateUs(MainActivity.this);
                }
            });
            mExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, Thankyou.class));
                    InterstitialAdsUtils.showinterstitalAd(MainActivity.this);

                }
            });


            if(dia.isShowing())
            {
                dia.dismiss();
            }
            else
            {
                dia.show();
            }
        }



    }

    /**
     * Swaps in the shine image of one light; values other than 1 or 2 change nothing. turnOffLight
     * restores both lights.
     */
    private void shineLight(int result) {
        if (result == 1) {
            redLightImage.setImageResource(R.drawable.red_light_shine4);
        } else if (result == 2) {
            greenLightImage.setImageResource(R.drawable.green_light_shine1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the default state is saved; result and which layout is on screen are not stored
        // here.
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * The parameter shadows the field, so a random pick for 0 does not change the stored field.
     * The pick has even odds: Math.random below 0.5 gives 1, and anything else gives 2.
     */
    private void showResult(int result) {
        if (result == 0)
            if (Math.random() < 0.5) result = 1;
            else result = 2;
        shineLight(result);
        setMonitorText(result);
    }

    /**
     * Resets both lights to their unlit images and hides the message; the monitor itself stays on
     * screen.
     */
    private void hideResult() {
        turnOffLight();
        monitorText.setVisibility(View.GONE);
    }

    /**
     * Value 1 gives red text with the lie string, and value 2 gives green text with the truth
     * string. The text is made visible for any value, and the interstitial helper is called after
     * every result.
     */
    private void setMonitorText(int result) {
        if (result == 1) {
            monitorText.setTextColor(Color.parseColor("#D50000"));
            monitorText.setText(R.string.lie);
        } else if (result == 2) {
            monitorText.setTextColor(Color.parseColor("#388E3C"));
            monitorText.setText(R.string.truth);
        }
        monitorText.setVisibility(View.VISIBLE);
        InterstitialAdsUtils.showinterstitalAd(this);

    }

    /**
     * Sets both lights to their unlit images, whichever one was lit.
     */
    private void turnOffLight() {
        greenLightImage.setImageResource(R.drawable.green_light1);
        redLightImage.setImageResource(R.drawable.red_light1);
    }
}
