/*
 * Callbacks the presenter uses to push one day's journeys and their date to the card, or to report
 * the auto info manager unavailable.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import com.samsung.android.app.autohub.common.entity.Journey;

import java.util.ArrayList;
import java.util.Date;

public interface JourneysDashboardItemView {
    void refresh(final ArrayList<Journey> journeys, final Date selectedDate);

    void isAutoInfoManagerIsNotAvailable();
}
