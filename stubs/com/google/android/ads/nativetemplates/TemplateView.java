// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), never published.
// Shows the headline of the native ad that it is given.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // The stand-in draws every ad in one plain style.
    }

    public void setNativeAd(NativeAd nativeAd) {
        setText(nativeAd.getHeadline());
    }
}
