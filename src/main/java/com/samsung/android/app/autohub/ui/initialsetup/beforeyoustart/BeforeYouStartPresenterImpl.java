/*
 * Has no state of its own. On resume it hides the view's action bar, and a Next press is forwarded
 * straight to the view's moveToNextStep, so the activity decides where to go.
 */
package com.samsung.android.app.autohub.ui.initialsetup.beforeyoustart;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class BeforeYouStartPresenterImpl extends BasePresenterImpl implements BeforeYouStartPresenter {

    private BeforeYouStartView view;

    public BeforeYouStartPresenterImpl(BeforeYouStartView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    @Override
    public void onNextButtonPressed() {
        view.moveToNextStep();
    }

    @Override
    public void onResume() {
        view.hideActionBar();
    }
}
