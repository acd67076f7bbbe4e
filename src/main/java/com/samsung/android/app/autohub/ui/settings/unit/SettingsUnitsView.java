/*
 * View contract that lets a caller open the units popup by row text view id and slot.
 */
package com.samsung.android.app.autohub.ui.settings.unit;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface SettingsUnitsView extends BaseView {
    public void showResetDataPopup(final int viewId, final int index);
}
