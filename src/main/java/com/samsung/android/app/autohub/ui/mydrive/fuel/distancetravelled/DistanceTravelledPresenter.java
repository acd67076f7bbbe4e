/*
 * Presenter contract: initialise the view and read-and-clear the per-mode, per-screen update flag.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.distancetravelled;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface DistanceTravelledPresenter extends BasePresenter
{
    void initView();

    boolean getUpdatedFlag(int fuelInfoMode, String className);}
