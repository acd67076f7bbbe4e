/*
 * Presenter contract for the QR scan screen.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface QrCodePresenter extends BasePresenter{

    @Override
    void onResume();
}
