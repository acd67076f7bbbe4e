/*
 * A checkable geofence list row whose checkbox tint shows one of three looks. The read flag gives
 * the disabled tint and takes priority over checked; checked and unchecked each have their own
 * tint. The checked flag lives in this view and is copied to the checkbox, which is found by id on
 * first use and then cached.
 */
package com.samsung.android.app.autohub.ui.geofence;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.listview.CustomCheckableLinearLayout;

public class GeoFenceListItemCheckable extends CustomCheckableLinearLayout implements Checkable {
    private static final String TAG = GeoFenceListItemCheckable.class.getSimpleName();

    private boolean checked;
    private boolean read;
    private CheckBox checkBox;

    public GeoFenceListItemCheckable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        checkBox = null;
    }

    public GeoFenceListItemCheckable(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        // The tint is applied here only if the checkbox is already found, because updateTint
        // dereferences it.
        if (this.getCheckBox() != null) {
            this.updateTint();
        }
    }

    public GeoFenceListItemCheckable(Context context, AttributeSet attributeSet, int n, int n2) {
        super(context, attributeSet, n, n2);
        checkBox = null;
    }

    public GeoFenceListItemCheckable(Context context) {
        super(context);
        checkBox = null;
    }

    private void updateTint() {
        if (this.isRead()) {
            this.getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.colorCommonCheckBoxDisabledTint)));
        } else if (this.isChecked()) {
            this.getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.colorCommonCheckBoxEnabledCheckedTint)));
        } else {
            this.getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.colorCommonCheckBoxTint)));
        }
    }

    public void setChecked(boolean bl) {
        this.checked = bl;
        // Precondition: the row's layout contains the checkbox view.
        this.getCheckBox().setChecked(bl);
        this.updateTint();
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void toggle() {
        this.setChecked(!this.checked);
    }

    private boolean isRead() {
        return this.read;
    }

    public void setRead(boolean bl) {
        // The tint is redone only when the flag actually changes.
        if (this.read != bl) {
            this.read = bl;
            this.updateTint();
        }
    }

    @Override
    public CheckBox getCheckBox() {
        if (this.checkBox == null) {
            // Looked up once; later calls return the cached view.
            this.checkBox = (CheckBox)this.findViewById(R.id.geo_fence_delete_checkbox);
        }
        return this.checkBox;
    }

    @Override
    public View getIconView() {
        // The row has no icon view to report.
        return null;
    }

    @Override
    public View getContentView() {
        // Looked up on each call, unlike the checkbox.
        return  this.findViewById(R.id.geo_fence_content_area);
    }
}
