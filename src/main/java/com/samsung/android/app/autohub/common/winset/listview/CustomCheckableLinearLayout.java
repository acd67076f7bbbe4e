/*
 * An abstract list row layout that exposes its check box, icon and content views, so
 * ListEditAnimation can slide and fade them when edit mode changes. Subclasses supply these views.
 * The animation skips any row whose check box or content view is null.
 */
package com.samsung.android.app.autohub.common.winset.listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public abstract class CustomCheckableLinearLayout extends LinearLayout {

    public CustomCheckableLinearLayout(Context context) {
        super(context);
    }

    public CustomCheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomCheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract CheckBox getCheckBox();

    /**
     * May return null; the animation then moves only the check box and the content.
     */
    public abstract View getIconView();

    public abstract View getContentView();

}
