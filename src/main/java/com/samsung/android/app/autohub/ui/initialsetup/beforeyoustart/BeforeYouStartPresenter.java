/*
 * Contract the before-you-start screen calls on resume and when Next is pressed.
 */
package com.samsung.android.app.autohub.ui.initialsetup.beforeyoustart;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface BeforeYouStartPresenter extends BasePresenter {

    @Override
    void onResume();

    void onNextButtonPressed();
}
