/*
 * Declares journey data operations: reading all journeys, those for a target date or the latest
 * for a device from the database, pushing updates, registering a receive callback, looking up
 * addresses, getting the vehicle register date and parsing points from JSON.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import com.samsung.android.app.autohub.common.entity.Journey;

import java.util.ArrayList;
import java.util.Date;

public interface JourneysInteractor {

    ArrayList<Journey> getJourneysFromDB();

    ArrayList<Journey> getJourneysByTargetDateFromDB(Date date);

    Journey getLatestJourneyFromDB(String deviceId);

    void updateJourneysToDB();

    void registerReceiveCallback(JourneysInteractorImpl.onReceiveCallback callback);

    void unRegisterReceiveCallback();

    Journey getJourneyWithEvent();

    void getJourneysWithEvent(Journey currentEvent);

    Journey.Address getJourneyAddressFromDB(String journeyId, String startLatitude, String startLongitude);

    void onDestroy();

    Date getCurrentVehicleRegisterDate();

    Journey.Point convertJsonObjectToJourneyPoint(String jsonObject);
}
