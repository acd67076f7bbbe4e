package com.samsung.android.app.autohub.ui.vehiclehealth;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable record of one fault. The list screen uses index both to group faults into sections
 * and to pick the area label, and the id is what opens the detail screen.
 */
public class VirtualMechanicFault implements Serializable {

    private long id;
    private String code;
    private String description;
    private String explanation;
    /**
     * The per-fault MIL string is separate from the summary's MIL flag, which drives the summary
     * title.
     */
    private String mil;
    private Date lastReceivedDateAndTimeUtc;
    /**
     * There are two timestamps, and the list rows display lastReceivedDateAndTimeUtc.
     */
    private Date dateAndTimeUtc;
    private int severity;
    private String status;
    /**
     * This field is read and written through getOccurances and setOccurances.
     */
    private int occurrenceCount;
    private String type;
    /**
     * area is stored separately from index, and the list screen groups and labels by index, not by
     * area.
     */
    private int area;
    private int index;

    /**
     * Gets the type index of this fault Item, used for its section and area name
     *
     * @return the type index of the fault Item
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the type index of this fault Item
     *
     * @param index the type index of the fault Item
     */
    public void setIndex(int index) { this.index = index; }

    /**
     * Gets the vehicle area this fault Item is associated with
     *
     * @return the vehicle area of the fault Item
     */
    public int getArea() {
        return area;
    }

    /**
     * Sets the vehicle area this fault Item is associated with
     *
     * @param area the vehicle area of the fault Item
     */
    public void setArea(int area) {
        this.area = area;
    }

    /**
     * Gets the fault code of the fault Item
     *
     * @return the fault code of the fault Item
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the fault code of the fault Item
     *
     * @param code the fault code of the fault Item
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the date and time (UTC) of this fault
     */
    public Date getDateAndTimeUtc() {
        return dateAndTimeUtc;
    }

    /**
     * @param dateAndTimeUtc the date and time (UTC) of this fault
     */
    public void setDateAndTimeUtc(Date dateAndTimeUtc) {
        this.dateAndTimeUtc = dateAndTimeUtc;
    }

    /**
     * Gets the fault description of the fault Item
     *
     * @return the fault description of the fault Item
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the fault description of the fault Item
     *
     * @param description the fault description of the fault Item
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the extra details of the fault Item
     *
     * @return the extra details of the fault Item
     */
    public String getExplanation() {
        return explanation;
    }

    /**
     * Sets the extra details of the fault Item
     *
     * @param explanation the extra details of the fault Item
     */
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * Gets the unique id of the fault item
     *
     * @return the unique id of the fault item
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the unique id of the fault item
     *
     * @param id the unique id of the fault item
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the date when the fault was received last
     */
    public Date getLastReceivedDateAndTimeUtc() {
        return lastReceivedDateAndTimeUtc;
    }

    /**
     * @param lastReceivedDateAndTimeUtc the date when the fault was received last
     */
    public void setLastReceivedDateAndTimeUtc(Date lastReceivedDateAndTimeUtc) {
        this.lastReceivedDateAndTimeUtc = lastReceivedDateAndTimeUtc;
    }

    /**
     * @return the number of times this fault occurred
     */
    public int getOccurances() {
        return occurrenceCount;
    }

    /**
     * @param occurances the number of times this fault occurred
     */
    public void setOccurances(int occurances) {
        this.occurrenceCount = occurances;
    }

    /**
     * @return the severity of this fault
     */
    public int getSeverity() {
        return severity;
    }

    /**
     * @param severity the severity of this fault
     */
    public void setSeverity(int severity) {
        this.severity = severity;
    }

    /**
     * Gets the status of the MIL symbol in a string
     *
     * @return the String representation of the MIL symbol
     */
    public String getMil() {
        return mil;
    }

    /**
     * Sets the status of the MIL symbol in a string
     *
     * @param mil the String representation of the MIL symbol
     */
    public void setMil(String mil) {
        this.mil = mil;
    }

    /**
     * Gets the status of the fault item
     *
     * @return the String representation of the status of the fault item
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the status of the fault item
     *
     * @param status the String representation of the status of the fault item
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Gets the type of the fault Item
     *
     * @return the type of the fault Item
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of the fault Item
     *
     * @param type the type of the fault Item
     */
    public void setType(String type) {
        this.type = type;
    }
}
