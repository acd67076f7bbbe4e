/*
 * Holds one geofence record (a named center position, a radius with its unit, and a list of
 * targets with entry and exit alert flags) plus audit fields, and a QueryParameter holder for
 * filter and sort values used through UrlBuilder.QueryMap. The nested Radius, Target and
 * Target.UserName types carry their own data. Each type's toString(int) prints its fields as one
 * "key": value line each and recurses into non-null nested objects at indent + 1, so the whole
 * tree renders as indented text. The enums' SerializedName values equal their constant names, so
 * getValue() returns the same string that appears in JSON.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.connectedcar.services.unit.UrlBuilder;
import com.samsung.android.sdk.connectedcar.utils.StringUtil;

import java.util.Date;
import java.util.List;

/**
 * Only name, centerLocation, radius, targets and id have setters; creator, modifier and the two
 * dates have no setter in this class and are only read.
 */
public class Geofence {

    private String name;

    private Position centerLocation;

    private Radius radius;

    /**
     * Exposed as getTargetList and setTargetList, but with Gson's default naming the JSON key
     * follows the field name targets, not targetList.
     */
    private List<Target> targets;

    /**
     * Boxed, so it stays null on a new instance until setId is called or a value is read from
     * data.
     */
    private Long id;

    private String creator;

    private String modifier;

    private Date createDatetime;

    private Date updateDatetime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Position getCenterLocation() {
        return centerLocation;
    }

    public void setCenterLocation(Position centerLocation) {
        this.centerLocation = centerLocation;
    }

    public Radius getRadius() {
        return radius;
    }

    public void setRadius(Radius radius) {
        this.radius = radius;
    }

    public List<Target> getTargetList() {
        return targets;
    }

    public void setTargetList(List<Target> targetList) {
        this.targets = targetList;
    }

    /**
     * Unboxes id, so on a new Geofence this throws NullPointerException until setId has been
     * called.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
     * Every line is prefixed by StringUtil.getIndent(indent), and nested objects are written by
     * their own toString(indent + 1) between braces at this level. With indent 0, for example, the
     * radius braces sit at level 0 and its value and unit lines at level 1. Lines carry no commas
     * and values are not quoted.
     */
    public String toString(int indent) {
        StringBuffer sb = new StringBuffer();
        String fmt = StringUtil.getIndent(indent);

        sb.append(fmt).append("\"name\": " + this.name).append("\n");

        // A null centerLocation prints as a single "centerLocation": null line instead of an empty
        // brace block.
        if (this.centerLocation != null) {
            sb.append(fmt).append("\"centerLocation\": {").append("\n");
            sb.append(this.centerLocation.toString(indent + 1));
            sb.append(fmt).append("}").append("\n");
        } else {
            sb.append(fmt).append("\"centerLocation\": " + this.centerLocation).append("\n");
        }

        if (this.radius != null) {
            sb.append(fmt).append("\"radius\": {").append("\n");
            sb.append(this.radius.toString(indent + 1));
            sb.append(fmt).append("}").append("\n");
        } else {
            sb.append(fmt).append("\"radius\": " + this.radius).append("\n");
        }

        // An empty list also takes the else branch and prints the list's own toString, so both
        // empty and null targets fit on one line. Two targets print two brace blocks inside the
        // brackets with no separator, and a null element would throw NullPointerException at
        // target.toString.
        if (targets != null && targets.size() > 0) {
            sb.append(fmt).append("\"targets\": [").append("\n");
            for (Target target : targets) {
                sb.append(fmt).append("{").append("\n");
                sb.append(target.toString(indent + 1));
                sb.append(fmt).append("}").append("\n");
            }
            sb.append(fmt).append("]").append("\n");
        } else {
            sb.append(fmt).append("\"targets\": " + this.targets).append("\n");
        }

        // Null values print as null through string concatenation, and the dates use Date.toString
        // rather than the wire format.
        sb.append(fmt).append("\"id\": " + this.id).append("\n");
        sb.append(fmt).append("\"creator\": " + this.creator).append("\n");
        sb.append(fmt).append("\"modifier\": " + this.modifier).append("\n");
        sb.append(fmt).append("\"createDateTime\": " + this.createDatetime).append("\n");
        sb.append(fmt).append("\"updateDateTime\": " + this.updateDatetime).append("\n");

        return sb.toString();
    }
    
    @Override
    public String toString() {
        return toString(0);
    }

	/**
	 * Distance value paired with its unit; both are set only by the constructor, and no setters
	 * exist.
	 */
	public static class Radius {

        public enum Unit {
            /**
             * Because each SerializedName string equals its constant name, JSON "MILE" maps to
             * MILE and getValue() returns "MILE" again.
             */
            @SerializedName("KILOMETER") KILOMETER, @SerializedName("MILE") MILE;

            public String getValue() {
                return name();
            }
        }

        public Radius(float value, Unit unit) {
            this.value = value;
            this.unit = unit;
        }

        private Float value;

        private Unit unit;

        /**
         * Unboxes value; when the object is built through the constructor this is non-null,
         * because the float argument is boxed on assignment.
         */
        public float getValue() {
            return value;
        }

        public Unit getUnit() {
            return unit;
        }

        public String toString(int indent) {
            StringBuffer sb = new StringBuffer();
            String fmt = StringUtil.getIndent(indent);

            sb.append(fmt).append("\"value\": " + this.value).append("\n");
            sb.append(fmt).append("\"unit\": " + this.unit).append("\n");

            return sb.toString();
        }
        
        @Override
        public String toString() {
            return toString(0);
        }
    }

	/**
	 * One subscriber of a geofence: a user and device, with flags for alerts on entry, exit or
	 * both. State, model, id and userName have getters only.
	 */
	public static class Target {

        public static enum State { 
            @SerializedName("ACTIVATE") ACTIVATE, 
            @SerializedName("PENDING") PENDING;

            public String getValue() {
                return name();
            }
        }

        /**
         * userKey and deviceUuid are read and written through getUserId/setUserId and
         * getDeviceId/setDeviceId, while JSON keys follow the field names.
         */
        private String userKey;

        private String deviceUuid;

        /**
         * Primitive flags default to false until they are set.
         */
        private boolean isEntryAlert;

        private boolean isExitAlert;

        private State state;

        private String model;

        private Long id;

        private UserName userName;

        public String getUserId() {
            return userKey;
        }

        public void setUserId(String userId) {
            this.userKey = userId;
        }

        public String getDeviceId() {
            return deviceUuid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceUuid = deviceId;
        }

        public boolean isEntryAlert() {
            return isEntryAlert;
        }

        public void setEntryAlert(boolean entryAlert) {
            this.isEntryAlert = entryAlert;
        }

        public boolean isExitAlert() {
            return isExitAlert;
        }

        public void setExitAlert(boolean exitAlert) {
            this.isExitAlert = exitAlert;
        }

        public State getState() {
            return state;
        }

        public String getModel() {
            return model;
        }
        
        public UserName getUserName() {
        	return userName;
        }

        /**
         * Read-only name parts, also used as the userName type of GeofenceEvent.
         */
        public static class UserName {
            private String firstName;
            private String lastName;
            private String middleName;

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getMiddleName() {
                return middleName;
            }

            public String toString(int indent) {
                StringBuffer sb = new StringBuffer();
                String fmt = StringUtil.getIndent(indent);

                sb.append(fmt).append("\"firstName\": " + this.firstName).append("\n");
                sb.append(fmt).append("\"lastName\": " + this.lastName).append("\n");
                sb.append(fmt).append("\"middleName\": " + this.middleName).append("\n");

                return sb.toString();
            }

            @Override
            public String toString() {
                return toString(0);
            }
        }

        /**
         * Prints the scalar fields first, then userName as a nested block at indent + 1, or as a
         * single null line.
         */
        public String toString(int indent) {
            StringBuffer sb = new StringBuffer();
            String fmt = StringUtil.getIndent(indent);

            sb.append(fmt).append("\"userKey\": " + this.userKey).append("\n");
            sb.append(fmt).append("\"deviceUuid\": " + this.deviceUuid).append("\n");
            sb.append(fmt).append("\"id\": " + this.id).append("\n");
            sb.append(fmt).append("\"isEntryAlert\": " + this.isEntryAlert).append("\n");
            sb.append(fmt).append("\"isExitAlert\": " + this.isExitAlert).append("\n");
            sb.append(fmt).append("\"state\": " + this.state).append("\n");
            sb.append(fmt).append("\"model\": " + this.model).append("\n");

            if (this.userName != null) {
                sb.append(fmt).append("\"userName\": {").append("\n");
                sb.append(this.userName.toString(indent + 1));
                sb.append(fmt).append("}").append("\n");
            } else {
                sb.append(fmt).append("\"userName\": " + this.userName).append("\n");
            }

            return sb.toString();
        }
        
        @Override
        public String toString() {
                return toString(0);
        }
    }

	/**
	 * Plain holder of filter and sort values for a geofence search, passed where a
	 * UrlBuilder.QueryMap is expected; this class does no encoding itself. The four long datetime
	 * bounds stay 0 and the strings stay null unless their setters are called.
	 */
	public static class QueryParameter implements UrlBuilder.QueryMap {
        private String sortBy;

        private String name;

        private String sortOrder;

        private String creator;

        private String modifier;

        private String createApplicationId;

        private String updateApplicationId;

        private long fromCreateDatetime;

        private long toCreateDatetime;

        private long fromUpdateDatetime;

        private long toUpdateDatetime;

        public String getSortBy() {
            return sortBy;
        }

        public void setSortBy(String sortBy) {
            this.sortBy = sortBy;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateApplicationId() {
            return createApplicationId;
        }

        public void setCreateApplicationId(String createApplicationId) {
            this.createApplicationId = createApplicationId;
        }

        public String getUpdateApplicationId() {
            return updateApplicationId;
        }

        public void setUpdateApplicationId(String updateApplicationId) {
            this.updateApplicationId = updateApplicationId;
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
