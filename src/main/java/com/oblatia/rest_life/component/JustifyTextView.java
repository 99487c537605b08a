/*
 * Offers the framework's justified TextView under the app's own component package. Each of the
 * three constructors only forwards to the matching superclass constructor, so all behaviour is
 * inherited.
 */
package com.oblatia.rest_life.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 两端对齐的TextView，即框架的 {@link com.galrera.framework.component.JustifyTextView}
 */
public class JustifyTextView extends com.galrera.framework.component.JustifyTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
