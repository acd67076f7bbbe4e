package com.samsung.android.app.autohub.ui.settings.about.privacynotice;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

/**
 * Presenter of Setting About - Privacy Notice
 */
public interface SettingAboutPrivacyNoticePresenter extends BasePresenter {
    /**
     * Requests the privacy policy text and passes it to the view's setView.
     */
    void getPolicy();
}
