/*
 * Row layout whose checked state the ListView drives through the Checkable interface. It keeps its
 * own flag and mirrors each change onto the embedded CheckBox, then retints that CheckBox for the
 * checked or unchecked color.
 */
package com.samsung.android.app.autohub.ui.geofence.following;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.listview.CustomCheckableLinearLayout;

public class GeofenceFollowingItemCheckableLayout extends CustomCheckableLinearLayout implements Checkable {
    private static final String TAG = GeofenceFollowingItemCheckableLayout.class.getSimpleName();

    private boolean checked;

    /**
     * Looked up lazily by id on first use and cached for later calls.
     */
    private CheckBox checkBox = null;

    public GeofenceFollowingItemCheckableLayout(Context context) {
        super(context);
    }

    public GeofenceFollowingItemCheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeofenceFollowingItemCheckableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GeofenceFollowingItemCheckableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Returns null because this row has no separate content view for the base layout to use.
     */
    @Override
    public View getContentView() {
        // nothing to do
        return null;
    }

    @Override
    public View getIconView() {
        // nothing to do
        return null;
    }

    private void updateCheckBoxTint() {
        // Tint follows the stored flag, so it must run after checked is updated in setChecked.
        if (isChecked()) {
            getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorCommonCheckBoxEnabledCheckedTint)));
        } else {
            getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorCommonCheckBoxTint)));
        }
    }


    @Override
    public void setChecked(boolean checked) {
        // The field is set first, so that isChecked inside updateCheckBoxTint sees the new value.
        this.checked = checked;
        getCheckBox().setChecked(checked);

        updateCheckBoxTint();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public CheckBox getCheckBox() {
        // Finding the child is delayed until first use, since the child views may not exist yet
        // while the constructor runs; the row must contain a view with this id.
        if (checkBox == null) {
            checkBox = (CheckBox) findViewById(R.id.geo_fence_following_checkbox);
        }
        return checkBox;
    }
}
