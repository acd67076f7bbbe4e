/*
 * Declares no members of its own beyond what BaseView requires.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface QrCodeView extends BaseView {

}
