package com.samsung.android.app.autohub.ui.initialsetup;

/**
 * Compile-time switches for the initial setup flow; constants only.
 */
public class InitialSetupConfig {

    /**
     * Set to true to enable repeat mode for VI tests.
     */
    public static final boolean CONFIG_ENALBE_VI_REPEAT = false;
}
