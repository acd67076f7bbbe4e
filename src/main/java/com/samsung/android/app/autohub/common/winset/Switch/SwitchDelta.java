package com.samsung.android.app.autohub.common.winset.Switch;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The app's on/off switch. It is an AppCompat switch, so it takes its colours from the theme's
 * control colours and can be declared in layouts.
 */
public class SwitchDelta extends SwitchCompat {

    public SwitchDelta(Context context) {
        super(context);
    }

    public SwitchDelta(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchDelta(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
