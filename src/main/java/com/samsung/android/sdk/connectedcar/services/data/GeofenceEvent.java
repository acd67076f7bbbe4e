/*
 * Holds one geofence event record: which user and device it concerns, the ENTRY or EXIT kind with
 * its time in a nested EventType, and audit fields, all read-only here. toString(int) writes one
 * "key": value line per field and nests event and userName at indent + 1 when they are non-null,
 * the same layout Geofence uses. QueryParameter collects sort and filter values, including device
 * and event type, for a search through UrlBuilder.QueryMap.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.connectedcar.services.unit.UrlBuilder;
import com.samsung.android.sdk.connectedcar.utils.StringUtil;

import java.util.Date;

public class GeofenceEvent {

    private Long id;

    private String creator;

    private String modifier;

    private Date createDatetime;

    private Date updateDatetime;

    private String userKey;

    private String deviceUuid;

    /**
     * A nested object rather than a bare enum, because it carries both a time and the ENTRY or
     * EXIT value.
     */
    private EventType event;

    /**
     * Reuses Geofence.Target.UserName, so any change to that type also changes the shape of this
     * record.
     */
    private Geofence.Target.UserName userName;

    private String model;

    /**
     * Returns the id, or null if the record has none.
     */
    public Long getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public String getModifier() {
        return modifier;
    }

    public Date getCreateDateTime() {
        return createDatetime;
    }

    public Date getUpdateDateTime() {
        return updateDatetime;
    }

    /**
     * Returns userKey, the same field that Geofence.Target exposes as getUserId.
     */
    public String getOwnerId() {
        return userKey;
    }

    public String getDeviceId() {
        return deviceUuid;
    }

    public EventType getEventType() {
        return event;
    }

    public Geofence.Target.UserName getUserName() {
        return userName;
    }

    public String getModel() {
        return model;
    }

    /**
     * Field order differs from Geofence.toString: audit fields come first and model comes last.
     * Every line is prefixed by StringUtil.getIndent(indent).
     */
    public String toString(int indent) {
        StringBuffer sb = new StringBuffer();
        String fmt = StringUtil.getIndent(indent);

        sb.append(fmt).append("\"id\": " + this.id).append("\n");
        sb.append(fmt).append("\"creator\": " + this.creator).append("\n");
        sb.append(fmt).append("\"modifier\": " + this.modifier).append("\n");
        sb.append(fmt).append("\"createDatetime\": " + this.createDatetime).append("\n");
        sb.append(fmt).append("\"updateDatetime\": " + this.updateDatetime).append("\n");
        sb.append(fmt).append("\"userKey\": " + this.userKey).append("\n");
        sb.append(fmt).append("\"deviceUuid\": " + this.deviceUuid).append("\n");

        // A null event prints as a single "event": null line; otherwise its datetime and eventType
        // lines appear one level deeper inside braces.
        if (this.event != null) {
            sb.append(fmt).append("\"event\": {").append("\n");
            sb.append(this.event.toString(indent + 1));
            sb.append(fmt).append("}").append("\n");
        } else {
            sb.append(fmt).append("\"event\": " + this.event).append("\n");
        }

        if (this.userName != null) {
            sb.append(fmt).append("\"userName\": {").append("\n");
            sb.append(this.userName.toString(indent + 1));
            sb.append(fmt).append("}").append("\n");
        } else {
            sb.append(fmt).append("\"userName\": " + this.userName).append("\n");
        }

        sb.append(fmt).append("\"model\": " + this.model).append("\n");

        return sb.toString();
    }
    
    @Override
    public String toString() {
        return toString(0);
    }

	public static class EventType {

        public enum Value {

            /**
             * Each SerializedName string equals its constant name, so getValue() returns the JSON
             * text; for example, EXIT gives "EXIT".
             */
            @SerializedName("ENTRY") ENTRY, @SerializedName("EXIT") EXIT;

            public String getValue() {
                return name();
            }
        }

        /**
         * A field distinct from the record's createDatetime.
         */
        private Date datetime;

        private Value eventType;

        public Date getDateTime() {
            return datetime;
        }

        public Value getEventType() {
            return eventType;
        }

        public String toString(int indent) {
            StringBuffer sb = new StringBuffer();
            String fmt = StringUtil.getIndent(indent);

            sb.append(fmt).append("\"datetime\": " + this.datetime).append("\n");
            sb.append(fmt).append("\"eventType\": " + this.eventType).append("\n");

            return sb.toString();
        }
        
        @Override
        public String toString() {
            return toString(0);
        }
    }

	/**
	 * Filter holder for an event search. eventType is a plain String here, so this class does not
	 * check that it is ENTRY or EXIT. The long bounds stay 0 and the strings stay null until their
	 * setters are called.
	 */
	public static class QueryParameter implements UrlBuilder.QueryMap {
        private String sortBy;

        private String sortOrder;

        private String creator;

        private String modifier;

        private long fromCreateDatetime;

        private long toCreateDatetime;

        private long fromUpdateDatetime;

        private long toUpdateDatetime;

        private String deviceUuid;

        private String eventType;

        public String getSortBy() {
            return sortBy;
        }

        public void setSortBy(String sortBy) {
            this.sortBy = sortBy;
        }

        public String getDeviceUuid() {
            return deviceUuid;
        }

        public void setDeviceUuid(String deviceUuid) {
            this.deviceUuid = deviceUuid;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public long getFromCreateDatetime() {
            return fromCreateDatetime;
        }

        public void setFromCreateDatetime(long fromCreateDatetime) {
            this.fromCreateDatetime = fromCreateDatetime;
        }

        public long getToCreateDatetime() {
            return toCreateDatetime;
        }

        public void setToCreateDatetime(long toCreateDatetime) {
            this.toCreateDatetime = toCreateDatetime;
        }

        public long getFromUpdateDatetime() {
            return fromUpdateDatetime;
        }

        public void setFromUpdateDatetime(long fromUpdateDatetime) {
            this.fromUpdateDatetime = fromUpdateDatetime;
        }

        public long getToUpdateDatetime() {
            return toUpdateDatetime;
        }

        public void setToUpdateDatetime(long toUpdateDatetime) {
            this.toUpdateDatetime = toUpdateDatetime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }
    }
}
