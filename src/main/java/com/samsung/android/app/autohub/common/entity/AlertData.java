/*
 * Describes one device alert: its id, UTC time, type code, position and fault ids. It also maps
 * the type code to display text and icon resources. getTitleByType, getSubtitleForNotification and
 * getIconResourceByType all switch on the type string, so it must be non-null before any of them
 * is called. The read flag affects only the icon choice. Instances are Serializable with no
 * declared serialVersionUID, so changing the fields changes the default stream identity and
 * previously serialized alerts stop deserializing.
 */
package com.samsung.android.app.autohub.common.entity;

import android.content.Context;

import com.samsung.android.app.autohub.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertData implements Serializable {

    /**
     * Type codes are matched exactly and case-sensitively by the switches below; POLICY_RENEWAL
     * has an icon case but no title case, so its title is empty.
     */
    public static final String ALERT_TYPE_CRASH_ALERT = "TT_CRASH_ALERT";
    public static final String ALERT_TYPE_VIRTUAL_MECHANIC = "TT_VEHICLE_HEALTH";
    public static final String ALERT_TYPE_TAMPERING_DETECTED = "TT_TAMPERING_DETECTED";
    public static final String ALERT_TYPE_UNEXPECTED_VEHICLE_MOVEMENT = "TT_UNEXPECTED_VEHICLE_MOVEMENT";
    public static final String ALERT_TYPE_VEHICLE_BATTERY_POWER_LOW = "TT_VEHICLE_BATTERY_POWER_LOW";
    public static final String ALERT_TYPE_POLICY_RENEWAL = "POLICY_RENEWAL";

    public static final String ALERT_TYPE_NETWORK_USAGE_WARNING = "EPM_NETWORK_USAGE_WARNING";
    public static final String ALERT_TYPE_HOTSPOT_USAGE_WARNING = "EPM_HOTSPOT_USAGE_WARNING";
    public static final String ALERT_TYPE_HOTSPOT_USAGE_LIMIT = "EPM_HOTSPOT_USAGE_LIMIT";

    private long alertId;
    private Date dateAndTimeUtc;
    private String title;
    private String type;
    private String deviceId;
    private double latitude;
    private double longitude;
    private boolean read;
    private boolean needQuery;
    /**
     * Null stands for no fault ids. The getter returns this internal list itself, so a caller that
     * modifies it changes the alert.
     */
    private List<Long> faultIds = null;
    private String latitudeEncrypted;
    private String longitudeEncrypted;

    public long getAlertId() {
        return alertId;
    }
    public long getFaultId() {
        // Returns 0 when no ids are present and otherwise only the first id, e.g. ids [42, 7] give
        // 42.
        if (faultIds == null || faultIds.size() == 0)  return 0;
        return faultIds.get(0).longValue();
    }
    public List<Long> getFaultIds() {
        return faultIds;
    }

    public void setAlertId(long alertId) {
        this.alertId = alertId;
    }

    public Date getDateAndTimeUtc() {
        return dateAndTimeUtc;
    }

    public void setDateAndTimeUtc(Date dateAndTimeUtc) {
        this.dateAndTimeUtc = dateAndTimeUtc;
    }

    public String getTitle() {return title;}

    public void setTitle(String title) {this.title = title;}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * read is a primitive, so the getter boxes it and setRead unboxes its argument; passing null
     * to setRead throws NullPointerException.
     */
    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    /**
     * Replaces any existing ids with a new one-element list holding the given id.
     */
    public void setFaultIds(long faultIds) {
        this.faultIds = new ArrayList<Long>();
        this.faultIds.add(faultIds);
    }

    public void setFaultIds(List<Long> faultIds) {
        // Null or empty input is stored as null, giving one representation of "no faults";
        // otherwise a copy is taken, so later changes to the caller's list do not reach this
        // alert.
        if (faultIds == null || faultIds.size() == 0) this.faultIds = null;
        else {
            this.faultIds = new ArrayList<Long>(faultIds);
        }
    }

    public String getTitleByType(Context context) {
        String title = "";
        // A null type throws NullPointerException in this string switch; unmatched types,
        // POLICY_RENEWAL included, keep the empty-string default.
        switch (type) {
            case ALERT_TYPE_VIRTUAL_MECHANIC:
                title = context.getString(R.string.noti_title_virtual_mechanic);
                break;
            case ALERT_TYPE_CRASH_ALERT:
                title = context.getString(R.string.noti_title_vehicle_incident);
                break;
            case ALERT_TYPE_TAMPERING_DETECTED:
                title = context.getString(R.string.noti_title_tampering_detected);
                break;
            case ALERT_TYPE_VEHICLE_BATTERY_POWER_LOW:
                title = context.getString(R.string.noti_title_functions_not_available);
                break;
            case ALERT_TYPE_UNEXPECTED_VEHICLE_MOVEMENT:
                title = context.getString(R.string.noti_title_movement);
                break;
            case ALERT_TYPE_NETWORK_USAGE_WARNING:
                // The network and hotspot warnings share one format string, filled with the app
                // name or the hotspot menu name respectively.
                title =  context.getString(R.string.data_usage_warning_noti_title, context.getString(R.string.app_name));
                break;
            case ALERT_TYPE_HOTSPOT_USAGE_WARNING:
                title = context.getString(R.string.data_usage_warning_noti_title, context.getString(R.string.hotspot_menuname));
                break;
            case ALERT_TYPE_HOTSPOT_USAGE_LIMIT:
                title = context.getString(R.string.hotspot_data_usage_limit_dialog_title);
                break;
        }
        return title;
    }

    public String getSubtitleForNotification(Context context) {
        String subtitle = "";

        // Only tampering and low battery have a distinct subtitle; every other type reuses
        // getTitleByType, so an unknown type gives an empty subtitle.
        switch(type) {
            case ALERT_TYPE_TAMPERING_DETECTED:
                subtitle = context.getString(R.string.noti_subtitle_tampering_detected);
                break;

            case ALERT_TYPE_VEHICLE_BATTERY_POWER_LOW:
                subtitle = context.getString(R.string.noti_subtitle_functions_not_available);
                break;

            default:
                subtitle = getTitleByType(context);
                break;
        }

        return subtitle;
    }

    public int getSubTitleByType() {
        return 0;
    }

    public int getIconResourceByType() {

        // The _d data-usage drawable is the starting value. The three usage types keep it when
        // read and switch to the plain variant only when unread. The other listed types pick
        // between their own pair by read, e.g. an unread crash alert gives vh_ic_crash_alert.
        int icon = R.drawable.vh_ic_data_usage_alert_d;

        switch (type) {
            case ALERT_TYPE_VIRTUAL_MECHANIC:
                icon = read ? R.drawable.vh_ic_vehicle_maintainance_alert_d: R.drawable.vh_ic_vehicle_maintainance_alert;
                break;
            case ALERT_TYPE_POLICY_RENEWAL:
                icon = read ? R.drawable.vh_ic_policy_renewal_alert_d : R.drawable.vh_ic_policy_renewal_alert;
                break;
            case ALERT_TYPE_CRASH_ALERT:
                icon = read ? R.drawable.vh_ic_crash_alert_d : R.drawable.vh_ic_crash_alert;
                break;
            case ALERT_TYPE_TAMPERING_DETECTED:
                icon = read ? R.drawable.vh_ic_device_tampering_alert_d : R.drawable.vh_ic_device_tampering_alert;
                break;
            case ALERT_TYPE_VEHICLE_BATTERY_POWER_LOW:
                icon = read ? R.drawable.vh_ic_not_available_alert_d : R.drawable.vh_ic_not_available_alert;
                break;
            case ALERT_TYPE_UNEXPECTED_VEHICLE_MOVEMENT:
                icon = read ? R.drawable.vh_ic_vehicle_movement_detection_alert_d : R.drawable.vh_ic_vehicle_movement_detection_alert;
                break;
            case ALERT_TYPE_NETWORK_USAGE_WARNING:
                if (!read) {
                    icon = R.drawable.vh_ic_data_usage_alert;
                }
                break;
            case ALERT_TYPE_HOTSPOT_USAGE_WARNING:
                if (!read) {
                    icon = R.drawable.vh_ic_data_usage_alert;
                }
                break;
            case ALERT_TYPE_HOTSPOT_USAGE_LIMIT:
                if (!read) {
                    icon = R.drawable.vh_ic_data_usage_alert;
                }
                break;
            default:
                // Types outside the listed cases return 0 instead of a drawable id.
                icon = 0;
                break;
        }

        return icon;
    }

    public boolean isNeedQuery() {
        return needQuery;
    }

    public void setNeedQuery(boolean needQuery) {
        this.needQuery = needQuery;
    }


    public String getLatitudeEncrypted() {
        return latitudeEncrypted;
    }

    public void setLatitudeEncrypted(String latitudeEncryption) {
        this.latitudeEncrypted = latitudeEncryption;
    }

    public String getLongitudeEncrypted() {
        return longitudeEncrypted;
    }

    public void setLongitudeEncrypted(String longitudeEncryption) {
        this.longitudeEncrypted = longitudeEncryption;
    }
}
