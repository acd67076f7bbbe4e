package com.samsung.android.app.autohub.ui.whereismyvehicle.listener;

/**
 * Told after the follow info table has changed, so a member list can reload from the DB.
 */
public interface UpdateFollowListDBListener {

    void onUpdateFollowListDB();
}
