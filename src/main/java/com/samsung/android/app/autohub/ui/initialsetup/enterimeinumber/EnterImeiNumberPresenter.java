/*
 * Presenter contract: validate an IMEI, or advance without checking, plus lifecycle hooks.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface EnterImeiNumberPresenter extends BasePresenter {

  void checkObdImeiNumber(CharSequence serialNumber, CharSequence imeiNumber);

  void saveObdSerialNumber(CharSequence serialNumber);

  @Override
  void onResume();
}
