/*
 * Serializable record of one vehicle fault: id, type, status, mil, area, code, description,
 * explanation, first and last received UTC times, occurrence count and severity. Every accessor is
 * a plain get or set with no validation, so dates and strings stay null until set.
 */
package com.samsung.android.app.autohub.common.entity;

import java.io.Serializable;
import java.util.Date;

public class Fault implements Serializable {

    /**
     * No serialVersionUID is declared, so adding, removing or retyping fields changes the default
     * serialized identity, and faults serialized earlier no longer deserialize.
     */
    private long id;
    private String type;
    private String status;
    private String mil;
    private String area;
    private String code;
    private String description;
    private String explanation;
    /**
     * The two timestamps are set independently; nothing here keeps the last received time at or
     * after the first.
     */
    private Date dateAndTimeUtc;
    private Date lastReceivedDateAndTimeUtc;
    /**
     * occurrences and severity default to 0 until set.
     */
    private int occurrences;
    private int severity;


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getDateAndTimeUtc() {
        return dateAndTimeUtc;
    }

    public void setDateAndTimeUtc(Date dateAndTimeUtc) {
        this.dateAndTimeUtc = dateAndTimeUtc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getLastReceivedDateAndTimeUtc() {
        return lastReceivedDateAndTimeUtc;
    }

    public void setLastReceivedDateAndTimeUtc(Date lastReceivedDateAndTimeUtc) {
        this.lastReceivedDateAndTimeUtc = lastReceivedDateAndTimeUtc;
    }

    public String getMil() {
        return mil;
    }

    public void setMil(String mil) {
        this.mil = mil;
    }

    public int getOccurances() {
        return occurrences;
    }

    public void setOccurances(int occurances) {
        this.occurrences = occurances;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
