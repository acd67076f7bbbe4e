/*
 * Mutable pair of start and end Calendar objects; the constructor and setters store the given
 * references unchanged, without copying them or checking their order.
 */
package com.samsung.autohub.winsetlib.datepicker;

import java.util.Calendar;

public class DurationCalendar {
    private Calendar startDate;
    private Calendar endDate;

    public DurationCalendar(Calendar startCal, Calendar endCal){
        startDate = startCal;
        endDate = endCal;
    }

    public Calendar getStartDate(){
        return startDate;
    }

    public void setStartDate(Calendar cal){
        startDate = cal;
    }

    public Calendar getEndDate(){
        return endDate;
    }

    public void setEndDate(Calendar cal){
        endDate = cal;
    }
}
