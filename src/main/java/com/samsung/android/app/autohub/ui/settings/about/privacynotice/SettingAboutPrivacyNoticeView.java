/*
 * Screen contract for the privacy notice presenter: receive the fetched policy text and toggle the
 * body progress indicator.
 */
package com.samsung.android.app.autohub.ui.settings.about.privacynotice;

import com.samsung.android.app.autohub.ui.base.BaseView;

/**
 * View of Setting About - Privacy Notice
 */
public interface SettingAboutPrivacyNoticeView extends BaseView {

    void setView(String policyText);
    @Override
    void showProgressBody(boolean showProgressBody);
}
