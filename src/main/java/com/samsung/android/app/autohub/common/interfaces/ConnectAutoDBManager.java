/*
 * Single access point for the table-level stores; each getter returns one DB interface. The
 * driving-score and fuel-usage stores each have a monthly and a weekly instance of the same
 * interface type.
 */
package com.samsung.android.app.autohub.common.interfaces;

public interface ConnectAutoDBManager {

    //=========================================================
    // Table
    //=========================================================
    public DrivingScoreDB getMonthlyDrivingScoreDB();
    public DrivingScoreDB getWeeklyDrivingScoreDB();
    public FuelUsageDB getFuelUsageMonthlyDB();
    public FuelUsageDB getFuelUsageWeeklyDB();
    public JourneyDB getJourneyDB();
    public JourneyEventDB getJourneyEventDB();
    public ProfileDB getProfileDB();
    public GeoLocationDB getGeoLocationDB();
    public VehicleInfoDB getVehicleInfoDB();
    public VehicleLocationDB getVehicleLocationDB();
    public AlertHistoryDB getAlertHistoryDB();
    public GeofenceDB getGeofenceDB();
    public VehicleHealthDB getVehicleHealthDB();
    public GeofenceAlertDB getGeofenceAlertDB();
    public DashboardDB getDashboardDB();
    public DBPreferences getDBPreferences();
    public FollowInfoDB getFollowInfoDB();

    /**
     * Takes one device ID and reports only success or failure as a boolean, where the per-table
     * deletes return counts or nothing.
     */
    public boolean dbDeleteForDeviceId(String deviceId );
}
