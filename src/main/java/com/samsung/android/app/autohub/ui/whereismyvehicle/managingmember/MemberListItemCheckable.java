/*
 * Keeps the checked flag in a field, so isChecked and toggle work even when the row has no
 * itemCheckBox; the box is found by id on first use and kept.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.listview.CustomCheckableLinearLayout;

/**
 * Row of the member list. The list's check state is mirrored onto the itemCheckBox child, whose
 * tint follows it, so the boxes match the rows the list holds as checked.
 */
public class MemberListItemCheckable extends CustomCheckableLinearLayout implements Checkable {

    private boolean checked;
    private CheckBox checkBox;

    public MemberListItemCheckable(Context context) {
        super(context);
    }

    public MemberListItemCheckable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Without an itemCheckBox only the flag changes; with one, the box is set and given the
        // checked or unchecked tint.
        if (getCheckBox() != null) {
            getCheckBox().setChecked(checked);
            getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    checked ? R.color.colorCommonCheckBoxEnabledCheckedTint : R.color.colorCommonCheckBoxTint)));
        }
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
        // Kept once found; a row without the child searches again on each call.
        if (checkBox == null) {
            checkBox = (CheckBox) findViewById(R.id.itemCheckBox);
        }
        return checkBox;
    }

    @Override
    public View getIconView() {
        // Rows have no icon view.
        return null;
    }

    @Override
    public View getContentView() {
        // Looked up on every call, not kept.
        return findViewById(R.id.memberItemLayout);
    }
}
