/*
 * A checkable alert history row that keeps its own checked and read flags and shows them through
 * an embedded CheckBox. The CheckBox tint follows the state: read rows get the disabled tint
 * whatever the check state, checked unread rows get the checked tint, and others get the default
 * tint. The CheckBox is found by id on first use and cached.
 */
package com.samsung.android.app.autohub.ui.alert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.listview.CustomCheckableLinearLayout;

public class AlertHistoryListItemCheckable extends CustomCheckableLinearLayout implements Checkable {
    private static final String LOG_TAG = AlertHistoryListItemCheckable.class.getSimpleName();
    private CheckBox checkBox = null;

    private boolean checked;
    private boolean read;

    public AlertHistoryListItemCheckable(Context context) {
        super(context);
    }

    public AlertHistoryListItemCheckable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor applies an initial tint, and only when the CheckBox can already be
     * found. The other constructors leave the tint until setChecked or setRead runs.
     */
    public AlertHistoryListItemCheckable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getCheckBox() != null) {
            updateCheckBoxTint();
        }
    }

    public AlertHistoryListItemCheckable(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Read takes precedence over checked. The CheckBox must be present when this runs.
     */
    private void updateCheckBoxTint() {
        if (isRead()) {
            getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorCommonCheckBoxDisabledTint)));
        } else if (isChecked()) {
            getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorCommonCheckBoxEnabledCheckedTint)));
        } else {
            getCheckBox().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorCommonCheckBoxTint)));
        }
    }

    /**
     * The tint depends on both flags, so it is recomputed after every check change.
     */
    @Override
    public void setChecked(boolean checked) {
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

    private boolean isRead() {
        return read;
    }

    /**
     * Skips the retint when the read flag is unchanged.
     */
    public void setRead(boolean read) {
        if (this.read == read) {
            return;
        }
        this.read = read;

        updateCheckBoxTint();
    }

    @Override
    public CheckBox getCheckBox() {
        // A failed lookup is not cached, so a later call retries once the child views exist.
        if (checkBox == null) {
            checkBox = (CheckBox) findViewById(R.id.alerts_history_delete_checkbox);
        }
        return checkBox;
    }

    @Override
    public View getContentView() {
        return findViewById(com.samsung.android.app.autohub.R.id.alert_history_content_area);
    }

    @Override
    public View getIconView() {
        return findViewById(R.id.alert_history_item_image);
    }
}
