/*
 * Operations the activity calls on its presenter: starting validation, a delayed advance, and
 * resume handling.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface EnterSerialNumberPresenter extends BasePresenter {

    void checkObdSerialNumber(CharSequence serialKey);
    void saveObdSerialNumber(CharSequence serialKey);
    void onResume();
}
