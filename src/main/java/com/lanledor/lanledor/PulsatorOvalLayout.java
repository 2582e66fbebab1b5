package com.lanledor.lanledor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends expanding, fading oval rings out from its centre while started. Each ring repeats until
 * stop(); the rings are staggered so that one leaves every animationDuration / count ms.
 */
public class PulsatorOvalLayout extends RelativeLayout {

    private final int count = 4;
    private final int animationDuration = 2000;

    private final List<View> rings = new ArrayList<>();

    public PulsatorOvalLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void start() {
        for (int i = 0; i < count; i++) {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setStroke(Utils.pxFromDp(getContext(), 3), Color.parseColor("#00E676"));

            View ring = new View(getContext());
            ring.setBackground(oval);
            addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rings.add(ring);

            // One animation both spreads and fades the ring.
            ScaleAnimation pulse = new ScaleAnimation(0.3f, 1, 0.3f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    super.applyTransformation(interpolatedTime, t);
                    t.setAlpha(1 - interpolatedTime);
                }
            };
            pulse.setDuration(animationDuration);
            pulse.setStartOffset(animationDuration * i / count);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setInterpolator(new LinearInterpolator());
            ring.startAnimation(pulse);
        }
    }

    public void stop() {
        for (View ring : rings) {
            ring.clearAnimation();
            ring.setVisibility(GONE);
        }
    }

    /**
     * Removes the rings of an earlier run, so that the next start begins fresh.
     */
    public void reset() {
        stop();
        for (View ring : rings) {
            removeView(ring);
        }
        rings.clear();
    }
}
