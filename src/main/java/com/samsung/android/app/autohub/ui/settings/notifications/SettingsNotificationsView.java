/*
 * Adds no methods, so this screen's view contract is exactly what BaseView declares.
 */
package com.samsung.android.app.autohub.ui.settings.notifications;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface SettingsNotificationsView extends BaseView {


}
