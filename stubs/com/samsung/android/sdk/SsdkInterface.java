/*
 * Stand-in for the maker's SDK base interface (com.samsung.android.sdk), which is not served.
 * Written from this project's callers: only the members the SDK implements.
 */
package com.samsung.android.sdk;

import android.content.Context;

/**
 * What every SDK package reports about itself and how it is started.
 */
public interface SsdkInterface {

    int getVersionCode();

    String getVersionName();

    boolean isFeatureEnabled(int type);

    void initialize(Context context) throws SsdkUnsupportedException;
}
