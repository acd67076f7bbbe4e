/*
 * Contract the agreement screen calls into. It records and reports the term and policy agreement
 * flags, and handles the lifecycle and Next-button events.
 */
package com.samsung.android.app.autohub.ui.initialsetup.agreement;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface AgreementPresenter extends BasePresenter {

    void saveTermAgreeValue(boolean agree);

    void savePolicyAgreeValue(boolean agree);

    boolean loadTermAgreeValue();

    boolean loadPolicyAgreeValue();

    @Override
    void onCreate();

    @Override
    void onResume();

    void onNextButtonPressed();
}
