/*
 * Check-state and list-reload events a member list reports to its host.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

public interface OnListItemStatusListener {
    void onAllCheckedItem();
    void onCheckedItem(int checkedItem);
    void onCurrentListUpdated();
}
