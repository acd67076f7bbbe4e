/*
 * Click callbacks for a date picker's previous, next and body buttons; each passes a Date.
 */
package com.samsung.android.app.autohub.common.interfaces;

import java.util.Date;

public interface JourneyDatePickerClickListener {
    public void onDatePickerPreviousButtonClicked(Date date);
    public void onDatePickerNextButtonClicked(Date date);
    public void onDatePickerBodyButtonClicked(Date date);
}
