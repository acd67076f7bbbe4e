/*
 * Keeps the two agreement flags in memory, both starting false. After every change, and in
 * onCreate, it tells the view to enable Next only when both flags are true. Create and resume both
 * hide the action bar, and Next is forwarded straight to the view. The flags live only in this
 * instance, so a new presenter starts with both unchecked.
 */
package com.samsung.android.app.autohub.ui.initialsetup.agreement;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class AgreementPresenterImpl extends BasePresenterImpl implements AgreementPresenter {

    private boolean termAgreed = false;
    private boolean policyAgreed = false;
    private AgreementView view;

    public AgreementPresenterImpl(AgreementView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    @Override
    public void saveTermAgreeValue(boolean agree) {
        termAgreed = agree;
        // Example: term set to true while policy is still false gives false, so Next stays
        // disabled; a later savePolicyAgreeValue(true) gives true and enables it.
        boolean enabled = (termAgreed && policyAgreed);
        view.setNextButtonEnabled(enabled);
    }

    @Override
    public void savePolicyAgreeValue(boolean agree) {
        policyAgreed = agree;
        boolean enabled = (termAgreed && policyAgreed);
        view.setNextButtonEnabled(enabled);
    }

    @Override
    public boolean loadTermAgreeValue() {
        return termAgreed;
    }

    @Override
    public boolean loadPolicyAgreeValue() {
        return policyAgreed;
    }

    @Override
    public void onCreate() {
        view.setAgreeToTerm(loadTermAgreeValue());
        view.setAgreeToPolicy(loadPolicyAgreeValue());
        // The enabled state is set explicitly here because setChecked fires no listener when a box
        // already has the requested state.
        boolean enabled = (termAgreed && policyAgreed);
        view.setNextButtonEnabled(enabled);
        view.hideActionBar();
    }

    @Override
    public void onResume() {
        view.hideActionBar();
    }

    @Override
    public void onNextButtonPressed() {
        view.moveToNextStep();
    }
}
