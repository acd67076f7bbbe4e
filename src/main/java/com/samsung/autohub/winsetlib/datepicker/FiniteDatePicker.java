/*
 * Contract for showing a date picker unbounded, within one start and end range or within a list of
 * ranges, for setting ranges with a selected position, and for toggling a dot.
 */
package com.samsung.autohub.winsetlib.datepicker;

import java.util.Calendar;
import java.util.List;

public interface FiniteDatePicker {
    public boolean showDatePicker();
    public boolean showDatePicker(Calendar startDate, Calendar endDate, Calendar showCal);
    public boolean showDatePicker(List<DurationCalendar> datePickerSelectionTabList, Calendar showCal);
    public void setAvailableDuration(List datePickerSelectionTabList,Calendar showCal,int selectedPos);
    public void showDot(boolean isload);

}
