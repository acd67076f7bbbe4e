package com.samsung.android.app.autohub.ui.settings.about.termsandconditions;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

/**
 * Presenter of Setting About - Terms and Conditions
 */
public interface SettingAboutTermsAndConditionsPresenter extends BasePresenter {
    /**
     * Requests the terms and conditions text and passes it to the view's setView.
     */
    void getTerms();
}
