package com.samsung.android.app.autohub.ui.settings.about.termsandconditions;

import com.samsung.android.app.autohub.ui.base.BaseView;

/**
 * View of Setting About - Terms and Conditions
 */
public interface SettingAboutTermsAndConditionsView extends BaseView {

    /**
     * Receives the terms and conditions part of the disclaimers.
     */
    void setView(String termsText);
    /**
     * Redeclared from BaseView: true shows the progress body, false hides it.
     */
    @Override
    void showProgressBody(boolean showProgressBody);
}
