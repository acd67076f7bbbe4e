package com.samsung.android.app.autohub.ui.whereismyvehicle;

import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;

/**
 * The ClickListener for My, Follow Member icons and Plus item.
 */
public interface UserInfoIconListener {

    void onClickStartAddMemberActivity();

    /**
     * Receives null when the tapped device id has no stored entry.
     */
    void onClickLocationIcon(VehicleLocationInfo locationInfo);
}
