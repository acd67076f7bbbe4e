/*
 * Lifecycle hooks a presenter receives: create, resume and destroy.
 */
package com.samsung.android.app.autohub.ui.base;

public interface BasePresenter {

    void onCreate();

    void onResume();

    void onDestroy();
}
