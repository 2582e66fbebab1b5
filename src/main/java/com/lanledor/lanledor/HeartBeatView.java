/*
 * Draws a heartbeat line from four images sized to the screen width and animates it as a chain of
 * horizontal translations. startAnimate sets a beat budget, then starts img2's lead-in, img3's
 * first beat and the slide-out of img4. After that, the end listeners restart the img2 and img3
 * beats, and each end takes one beat from the shared repeats counter. When the counter reaches
 * zero, the closing slide brings img4 back, and its end clears isRunning and calls the finished
 * listener. Every listener checks isRunning first, so stopAnimate breaks the chain.
 */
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

public class HeartBeatView extends RelativeLayout {

    private final int width;
    /**
     * Every timing is a fraction of this 3000 ms base, with integer division: 3000/7 = 428 ms,
     * 3000*3/14 = 642 ms, 3000*4/7 = 1714 ms.
     */
    private int animationDuration = 3000;

    private TranslateAnimation leadInAnimation;
    private TranslateAnimation img2BeatAnimation;
    private TranslateAnimation img3BeatAnimation;
    private TranslateAnimation lineOutAnimation;
    private TranslateAnimation closingLineAnimation;

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;

    /**
     * Beat budget shared by the img2 and img3 end listeners. It holds -1 until startAnimate sets
     * it.
     */
    private int repeats = -1;
    private AnimationFinishedListener animationFinishedListener;
    /**
     * Each end listener checks this first, and once it is false none of them starts another
     * animation.
     */
    private boolean isRunning;

    public HeartBeatView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        inflate(context, R.layout.heart_beat_view_layout, this);

        // The context is cast to AppCompatActivity, so inflating this view under any other context
        // throws ClassCastException. width is the display width in pixels.
        Display display = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);


        // Example: on a 1080 px wide display, img1 and img4 become 1080 x 270 and img2 and img3
        // become 810 x 270.
        img1.getLayoutParams().width = width;
        img1.getLayoutParams().height = width / 4;

        img2.getLayoutParams().width = width * 3 / 4;
        img2.getLayoutParams().height = width / 4;

        img3.getLayoutParams().width = width * 3 / 4;
        img3.getLayoutParams().height = width / 4;

        img4.getLayoutParams().width = width ;
        img4.getLayoutParams().height = width / 4;


        // Lead-in for img2 lasting 3000*9/14 = 1928 ms. Its end hands over to img2BeatAnimation.
        leadInAnimation = new TranslateAnimation(-width / 14, width , 0, 0);
        leadInAnimation.setDuration(animationDuration * 9 / 14);
        leadInAnimation.setInterpolator(new LinearInterpolator());
        leadInAnimation.setFillAfter(false);
        leadInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRunning) {
                    // With no beats left to count, the closing line comes in with img2's beat.
                    if (repeats == 0) {
                        img4.startAnimation(closingLineAnimation);
                    }
                    img2.startAnimation(img2BeatAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Each beat moves img2 from three quarters of a width left of its place to a full width
        // right over 3000 ms, after a 428 ms pause. fillAfter keeps it there until it is started
        // again.
        img2BeatAnimation = new TranslateAnimation(-width * 3 / 4, width , 0, 0);
        img2BeatAnimation.setDuration(animationDuration);
        img2BeatAnimation.setStartOffset(animationDuration / 7);
        img2BeatAnimation.setInterpolator(new LinearInterpolator());
        img2BeatAnimation.setFillAfter(true);
        img2BeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Returning at zero ends img2's loop without taking repeats negative. The closing
                // slide is already running by then and finishes the run.
                if (isRunning) {
                    if (repeats == 0) {
                        return;
                    }
                    repeats--;
                    // last beat: slide in the closing line
                    if (repeats == 0) {
                        img4.startAnimation(closingLineAnimation);
                    }
                    img2.startAnimation(img2BeatAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // img3's first beat starts with startAnimate after 642 ms, so it is offset from img2's
        // beat.
        img3BeatAnimation = new TranslateAnimation(-width * 3 / 4, width , 0, 0);
        img3BeatAnimation.setDuration(animationDuration);
        img3BeatAnimation.setStartOffset(animationDuration * 3 / 14);
        img3BeatAnimation.setInterpolator(new LinearInterpolator());
        img3BeatAnimation.setFillAfter(true);
        img3BeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRunning) {
                    if (repeats == 0) {
                        return;
                    }
                    // From the second beat on, img3 waits 428 ms like img2. startAnimate puts back
                    // the 642 ms first-beat delay.
                    img3BeatAnimation.setStartOffset(animationDuration / 7);
                    repeats--;
                    if (repeats == 0) {
                        img4.startAnimation(closingLineAnimation);
                    }
                    img3.startAnimation(img3BeatAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Moves img4 from a quarter width to past the right edge in 1714 ms and holds it there,
        // which clears the old line until the closing slide brings it back.
        lineOutAnimation = new TranslateAnimation(width / 4, width * 5 / 4 , 0, 0);
        lineOutAnimation.setDuration(animationDuration * 4 / 7);
        lineOutAnimation.setFillAfter(true);
        lineOutAnimation.setInterpolator(new LinearInterpolator());


        // Slides img4 from a full width off the left edge to its resting place in 1714 ms, after a
        // 642 ms delay.
        closingLineAnimation = new TranslateAnimation(-width , 0, 0, 0);
        closingLineAnimation.setDuration(animationDuration * 4 / 7);
        closingLineAnimation.setStartOffset(animationDuration * 3 / 14);
        closingLineAnimation.setFillAfter(true);
        closingLineAnimation.setInterpolator(new LinearInterpolator());
        closingLineAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag before notifying means the finished listener is called once
                // per run, and the img2 and img3 listeners stop restarting.
                if (isRunning) {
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

    /**
     * Example: repeat 4 sets repeats to 2. img3's first beat ends at 642+3000 = 3642 ms and takes
     * one. img2's first beat ends at 1928+428+3000 = 5356 ms and takes the last one, which starts
     * the closing slide, and that slide ends near 5356+642+1714 = 7712 ms.
     */
    public void startAnimate(int repeat) {
        // The first beats of img2 and img3 are already under way, so only repeat - 2 more ends are
        // counted. Below 2 it counts as 2, and the end of the lead-in starts the closing slide.
        repeats = Math.max(repeat - 2, 0);
        isRunning = true;
        // Restores the first-beat delay that img3's end listener lowered during the previous run.
        img3BeatAnimation.setStartOffset(animationDuration * 3 / 14);
        img1.setVisibility(VISIBLE);
        img2.startAnimation(leadInAnimation);
        img3.startAnimation(img3BeatAnimation);
        img4.startAnimation(lineOutAnimation);
    }

    /**
     * With true, only the flag is cleared: running animations play out, but no listener chains
     * another and no finish is reported. With false, img1 is also hidden and the four listed
     * animations are cancelled.
     */
    public void stopAnimate(boolean continueAnimating) {
        isRunning = false;
        if (!continueAnimating) {
            img1.setVisibility(GONE);
            leadInAnimation.cancel();
            img2BeatAnimation.cancel();
            img3BeatAnimation.cancel();
            lineOutAnimation.cancel();
        }
    }

    public boolean isAnimating() {
        return isRunning;
    }

    public void setAnimationFinishedListener(AnimationFinishedListener animationFinishedListener) {
        this.animationFinishedListener = animationFinishedListener;
    }

    /**
     * Called when the closing slide ends while the view is still marked running.
     */
    public interface AnimationFinishedListener {

        void onAnimationFinished();
    }
}
