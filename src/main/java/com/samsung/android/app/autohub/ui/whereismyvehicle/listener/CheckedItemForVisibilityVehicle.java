package com.samsung.android.app.autohub.ui.whereismyvehicle.listener;

/**
 * Told how many vehicles are checked in a follow request's vehicle list.
 */
public interface CheckedItemForVisibilityVehicle {

    void onCheckedItem(int checkedItemCount);
}
