package com.lanledor.lanledor;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Scrolling heartbeat trace built from four strips: beats alternate on img2 and img3, and a
 * closing line on img4 ends the run.
 */
public class HeartBeatView extends RelativeLayout {

    private final int width;
    private int animationDuration = 3000;

    private TranslateAnimation translateAnimation;
    private TranslateAnimation translateAnimation2;
    private TranslateAnimation translateAnimation3;
    private TranslateAnimation translateAnimation4;
    private TranslateAnimation translateAnimation5;

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;

    private int repeats = -1;
    private AnimationFinishedListener animationFinishedListener;
    private boolean isRunning;

    public HeartBeatView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        inflate(context, R.layout.heart_beat_view_layout, this);

        // The context must be an AppCompatActivity. All sizes and slide distances come from the
        // screen width.
        Display display = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);


        // Strips are a quarter of the width tall. On a 1080 px screen that is 270 px, with img2
        // and img3 810 px wide.
        img1.getLayoutParams().width = width;
        img1.getLayoutParams().height = width / 4;

        img2.getLayoutParams().width = width * 3 / 4;
        img2.getLayoutParams().height = width / 4;

        img3.getLayoutParams().width = width * 3 / 4;
        img3.getLayoutParams().height = width / 4;

        img4.getLayoutParams().width = width ;
        img4.getLayoutParams().height = width / 4;


        // Lead-in for img2 lasting 3000*9/14 = 1928 ms. Its end hands over to translateAnimation2.
        translateAnimation = new TranslateAnimation(-width / 14, width , 0, 0);
        translateAnimation.setDuration(animationDuration * 9 / 14);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRunning) {
                    img2.startAnimation(translateAnimation2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        translateAnimation2 = new TranslateAnimation(-width * 3 / 4, width , 0, 0);
        translateAnimation2.setDuration(animationDuration);
        translateAnimation2.setStartOffset(animationDuration / 7);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        translateAnimation2.setFillAfter(true);
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRunning) {
                    if (repeats == 0) {
                        return;
                    }
                    repeats--;
                    // last beat: slide in the closing line
                    if (repeats == 0) {
                        img4.startAnimation(translateAnimation5);
                    }
                    img2.startAnimation(translateAnimation2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        translateAnimation3 = new TranslateAnimation(-width * 3 / 4, width , 0, 0);
        translateAnimation3.setDuration(animationDuration);
        translateAnimation3.setStartOffset(animationDuration * 3 / 14);
        translateAnimation3.setInterpolator(new LinearInterpolator());
        translateAnimation3.setFillAfter(true);
        translateAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRunning) {
                    if (repeats == 0) {
                        return;
                    }
                    // Later img3 beats wait 3000/7 = 428 ms instead of the first 642 ms.
                    // startAnimate puts 642 back for the next run.
                    translateAnimation3.setStartOffset(animationDuration / 7);
                    repeats--;
                    if (repeats == 0) {
                        img4.startAnimation(translateAnimation5);
                    }
                    img3.startAnimation(translateAnimation3);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        translateAnimation4 = new TranslateAnimation(width / 4, width * 5 / 4 , 0, 0);
        translateAnimation4.setDuration(animationDuration * 4 / 7);
        translateAnimation4.setFillAfter(true);
        translateAnimation4.setInterpolator(new LinearInterpolator());


        // The closing line slides in from the left. Its end is the only place the finished
        // callback fires.
        translateAnimation5 = new TranslateAnimation(-width , 0, 0, 0);
        translateAnimation5.setDuration(animationDuration * 4 / 7);
        translateAnimation5.setStartOffset(animationDuration * 3 / 14);
        translateAnimation5.setFillAfter(true);
        translateAnimation5.setInterpolator(new LinearInterpolator());
        translateAnimation5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRunning) {
                    // Cleared before the callback so the listener sees isAnimating() false and can
                    // start a new run.
                    isRunning = false;
                    if (animationFinishedListener != null) {
                        animationFinishedListener.onAnimationFinished();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    public void startAnimate(int repeat) {
        // The first beats of img2 and img3 are already under way, so only repeat - 2 more ends are
        // counted. At repeat 2 the counter starts at 0 and no closing slide runs.
        repeats = repeat - 2;
        isRunning = true;
        translateAnimation3.setStartOffset(animationDuration * 3 / 14);
        img1.setVisibility(VISIBLE);
        img2.startAnimation(translateAnimation);
        img3.startAnimation(translateAnimation3);
        img4.startAnimation(translateAnimation4);
    }

    /**
     * Clearing isRunning stops the listeners from chaining more beats. With continueAnimating
     * true, the current passes run out instead of being cancelled.
     */
    public void stopAnimate(boolean continueAnimating) {
        isRunning = false;
        if (!continueAnimating) {
            img1.setVisibility(GONE);
            translateAnimation.cancel();
            translateAnimation2.cancel();
            translateAnimation3.cancel();
            translateAnimation4.cancel();
        }
    }

    public boolean isAnimating() {
        return isRunning;
    }

    public void setAnimationFinishedListener(AnimationFinishedListener animationFinishedListener) {
        this.animationFinishedListener = animationFinishedListener;
    }

    public interface AnimationFinishedListener {

        void onAnimationFinished();
    }
}
