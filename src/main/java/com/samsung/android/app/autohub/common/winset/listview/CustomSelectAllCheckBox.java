/*
 * A check box whose button tint follows its checked state, using one color resource when unchecked
 * and another when checked. Every constructor sets the unchecked tint and installs the listener
 * that switches it.
 */
package com.samsung.android.app.autohub.common.winset.listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.samsung.android.app.autohub.R;

public class CustomSelectAllCheckBox extends CheckBox {

    public CustomSelectAllCheckBox(Context context) {
        super(context);
        updateTintColor();
    }

    public CustomSelectAllCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTintColor();
    }

    public CustomSelectAllCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateTintColor();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSelectAllCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateTintColor();
    }

    /**
     * Installs its own OnCheckedChangeListener. Setting another listener replaces this one, and
     * the tint then stops following the checked state.
     */
    private void updateTintColor() {
        // Uses a single-color list, so the tint does not change for pressed or disabled states.
        this.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorCommonActionBarCheckBoxTint)));

        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(compoundButton.getContext(), R.color.bg_color)));
                } else {
                    setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(compoundButton.getContext(), R.color.colorCommonActionBarCheckBoxTint)));
                }
            }
        });
    }
}
