/*
 * Presenter base that keeps the ManagerGroup given at construction for subclasses and leaves all
 * three lifecycle hooks empty, so subclasses override only the ones they need.
 */
package com.samsung.android.app.autohub.ui.base;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;

public abstract class BasePresenterImpl implements BasePresenter {

    protected ManagerGroup managerGroup;

    public BasePresenterImpl(ManagerGroup managerGroup) {
        this.managerGroup = managerGroup;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
