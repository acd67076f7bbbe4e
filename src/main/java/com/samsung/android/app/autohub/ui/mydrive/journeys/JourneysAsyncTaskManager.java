/*
 * Declares a factory for tasks that geocode a journey's start and end points into address views.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.view.View;

public interface JourneysAsyncTaskManager {

    JourneysAsyncTaskManagerImpl.AddressGeoCodingTask getAddressGeoCodingTask(long journeyId, View startAddressView, View endAddressView);
}
