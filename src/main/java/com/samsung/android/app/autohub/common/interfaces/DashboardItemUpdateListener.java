package com.samsung.android.app.autohub.common.interfaces;

/*
 * Interface definition for a callback to be invoked when a operation is performed
 */
public interface DashboardItemUpdateListener {
    /*
     * called when a operation is completed
     *
     * @param operation The operation type.
     */
    void completed(int operation);
}
