/*
 * Starts a remote check of a serial number; the result is reported through a separate listener
 * instead of being returned.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

public interface EnterSerialNumberInteractor {

    public void validateSerialNumber(String serialKey);
}
