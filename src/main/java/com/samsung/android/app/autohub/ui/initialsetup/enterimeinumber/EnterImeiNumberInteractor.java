/*
 * Contract for sending a serial number and IMEI pair for validation.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber;

public interface EnterImeiNumberInteractor {
  void validateImeiNumber(String serialNumber, String imeiNumber);

}
