/*
 * Stores vehicle locations and addresses per device. Follow-member entries can be removed by
 * connection ID, by ID list or all at once. Reads return a full VehicleLocationInfo, just a
 * LatLng, or a list for a device and profile ID.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;

import java.util.List;

public interface VehicleLocationDB {

    void updateVehicleLocationDataToDB(VehicleLocationInfo vehicleLocationInfo);
    void updateAddressDataToDB( String deviceId , String address );

    void deleteAllFollowMemberData();

    void deleteFollowMemberDataToDBbyConnectionId(long connectionId);

    void deleteFollowMemberDataToDBbyConnectionIdList(List<Long> connectionIdList);

    VehicleLocationInfo getVehicleLocationFromDB(String deviceId);
    /**
     * Returns only the coordinate pair as a LatLng, not the full location record.
     */
    LatLng getVehicleLatitudeLongitudeFromDB(String deviceID);
    List<VehicleLocationInfo> getVehicleLocationMeAndFollowing(String deviceId , String profileId );
}
