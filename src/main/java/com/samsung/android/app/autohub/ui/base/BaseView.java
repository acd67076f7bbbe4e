/*
 * Contract a screen fulfils for its presenter. Most of it switches the action bar among plain,
 * two-line, checkbox, edit and spinner title styles; the rest covers progress display, network and
 * device checks, access to the context and ManagerGroup, and finishing the activity.
 */
package com.samsung.android.app.autohub.ui.base;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;

public interface BaseView {

    /**
     * Annotated for the UI thread, so a caller on a worker thread must post to the main thread
     * before calling it.
     */
    @UiThread
    void showProgressBody(boolean showProgress);

    void showActionBar();

    void hideActionBar();

    void setActionBarElevation(int elevationDp);

    void showMainMenu();

    void setCheckBoxActionBarTitle(CharSequence title);

    void showCheckBoxActionBar(View.OnClickListener listener, boolean checked);

    void setCheckBoxActionBarChecked(boolean checked);

    void setActionBarBackButton(boolean isShow);

    TextView setEditActionBar(int menuId, View.OnClickListener listener);

    void setActionBarTitle(CharSequence title);

    void setActionBarTwoLineTitle(int primaryTitle, CharSequence carName);

    void hideCheckBoxActionBarTwoLine(int primaryTitle, CharSequence carName, boolean isDeviceConnected);

    void setSpinnerActionBarTitle(int position, OnTitleClickListener titleClickListener);

    void hideCheckBoxActionBar(int primaryTitle, boolean isDeviceConnected);

    void checkNetworkConnectedAndDeviceState();

    Context getCurrentApplicationContext();

    void setActionBarTitle(int titleId);

    ManagerGroup getManagerGroup();
    void finishActivity();
}
