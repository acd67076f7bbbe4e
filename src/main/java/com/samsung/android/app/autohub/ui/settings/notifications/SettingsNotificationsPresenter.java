/*
 * Adds no members to BasePresenter, which supplies the onCreate the activity calls.
 */
package com.samsung.android.app.autohub.ui.settings.notifications;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingsNotificationsPresenter extends BasePresenter {
}
