/*
 * Presenter contract for the units settings screen, adding nothing to BasePresenter.
 */
package com.samsung.android.app.autohub.ui.settings.unit;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingsUnitsPresenter extends BasePresenter {
}
