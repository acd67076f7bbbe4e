/*
 * Read-only holder for one vehicle fault record: ids, code and text, severity, occurrence count,
 * type, lamp and status enums, and two timestamps. The nested enums carry Gson @SerializedName
 * strings that map JSON values onto their constants. Fields have getters but no setters, and
 * toString dumps every field one per line.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Fault {

    /**
     * Each serialized string equals its constant's name, so a JSON value spelled any other way
     * will not map to one of these constants.
     */
    public enum FaultType {
        @SerializedName("ALL")
        ALL,
        @SerializedName("DTC")
        DTC,
        @SerializedName("PTC")
        PTC
    }

    public enum Mil {
        @SerializedName("ON") ON, @SerializedName("OFF") OFF
    }

    public enum Status {
        @SerializedName("ACTIVE") ACTIVE, @SerializedName("CLEARED") CLEARED
    }

    private long       id;
    private String     code;
    private String     description;
    private String     explanation;
    private int        severity;
    private int        occurances;
    /**
     * Exposed through getFaultType, not getType.
     */
    private FaultType type;
    private Mil        mil;
    private Status     status;
    private Date       dateAndTimeUtc;
    /**
     * Both timestamps are java.util.Date, so toString prints them through Date.toString in the
     * JVM's default time zone despite the Utc in the names.
     */
    private Date lastReceivedDateAndTimeUtc;

    private String     area;


    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    public String getArea() {
        return area;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }
    public String getExplanation() {
        return explanation;
    }
    /**
     * @return the occurances
     */
    public int getOccurances() {
        return occurances;
    }
    public int getSeverity() {
        return severity;
    }
    /**
     * @return the type
     */
    public FaultType getFaultType() {
        return type;
    }
    public Mil getMil() {
        return mil;
    }
    public Status getStatus() {
        return status;
    }
    public Date getDateAndTimeUtc() {
        return dateAndTimeUtc;
    }
    public Date getLastReceivedDateAndTimeUtc() {
        return lastReceivedDateAndTimeUtc;
    }

    @Override
    public String toString() {
        // Null fields print as null; area comes last and ends with a newline rather than a comma
        // before the closing brace.
        StringBuilder str = new StringBuilder();
        str.append("Fault{\n")
           .append("id=").append(id).append(",\n")
           .append("code='").append(code).append(",\n")
           .append("description='").append(description).append(",\n")
           .append("explanation='").append(explanation).append(",\n")
           .append("severity=").append(severity).append(",\n")
           .append("occurances=").append(occurances).append(",\n")
           .append("type=").append(type).append(",\n")
           .append("mil=").append(mil).append(",\n")
           .append("status=").append(status).append(",\n")
           .append("dateAndTimeUtc=").append(dateAndTimeUtc).append(",\n")
           .append("lastReceivedDateAndTimeUtc=").append(lastReceivedDateAndTimeUtc).append(",\n")
           .append("area='").append(area).append('\n')
           .append("}\n");
        return str.toString();
    }
}
