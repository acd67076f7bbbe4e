/*
 * Callbacks the agreement presenter uses to set both check boxes, enable Next, and leave the
 * screen.
 */
package com.samsung.android.app.autohub.ui.initialsetup.agreement;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface AgreementView extends BaseView {
    void setAgreeToTerm(boolean agree);

    void setAgreeToPolicy(boolean agree);

    void setNextButtonEnabled(boolean enabled);

    void moveToNextStep();
}
