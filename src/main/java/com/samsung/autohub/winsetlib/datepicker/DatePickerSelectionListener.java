/*
 * Callback contract reporting a chosen from/to range plus a third calendar, or that nothing was
 * chosen.
 */
package com.samsung.autohub.winsetlib.datepicker;

import java.util.Calendar;

public interface DatePickerSelectionListener {

    public void onDateSelected(Calendar from, Calendar to, Calendar calendar);
    public void onNothingSelected();
}
