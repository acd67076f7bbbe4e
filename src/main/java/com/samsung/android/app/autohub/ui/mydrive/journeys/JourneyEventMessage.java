/*
 * Shared constants for the journeys screens: string event-type keys and integer message codes. The
 * presenter switches on the integer codes delivered by the interactor callback, refreshing the
 * card on GET_JOURNEYS_SUCCEED and notifying the view on AUTOINFOMANAGER_IS_NOT_AVALIABLE.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

public class JourneyEventMessage {

    public static final String EVENTTYPE_INVALID = "EVENTTYPE_INVALID";
    public static final String EVENTTYPE_HARDBRAKES = "EVENTTYPE_TTP_EXCESSIVEDECELERATION";
    public static final String EVENTTYPE_HARDACCELERATION = "EVENTTYPE_TTP_EXCESSIVEACCELERATION";
    public static final String EVENTTYPE_HARDCORNERING = "EVENTTYPE_TTP_EXCESSIVEROTATIONSUDDENCOURSECHANGE";
    public static final String EVENTTYPE_OVERSPEED_START = "EVENTTYPE_TTP_OVERSPEEDSTART";
    public static final String EVENTTYPE_OVERSPEED_END = "EVENTTYPE_TTP_OVERSPEEDEND";
    public static final String EVENTTYPE_GPS_THRESHOLDEXCEEDED = "EVENTTYPE_TTP_GPSNOTNAVIGATINGTHRESHOLDEXCEEDED";

    /**
     * Codes are grouped by hundreds: 5xx for the plain journey request and its outcomes, 6xx for
     * the request with events, and 801 on its own.
     */
    public static final int AUTOINFOMANAGER_IS_NOT_AVALIABLE = 801;
    public static final int GET_JOURNEYS = 501;
    public static final int GET_JOURNEYS_SUCCEED = 502;
    public static final int GET_JOURNEYS_FAILED = 503;
    public static final int GET_JOURNEYS_NODATA = 504;
    public static final int GET_JOURNEYS_WITH_EVENT = 601;
    public static final int GET_JOURNEYS_WITH_EVENT_SUCCEED = 602;
    public static final int GET_JOURNEYS_WITH_EVENT_FAILED = 603;
    public static final int GET_JOURNEYS_WITH_EVENT_NODATA = 604;
    public static final int GET_JOURNEYS_WITH_EVENT_RETRY = 605;

}
