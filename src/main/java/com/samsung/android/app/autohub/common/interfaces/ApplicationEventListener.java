package com.samsung.android.app.autohub.common.interfaces;

/**
 * common event interface.
 * if there is a fragment which is not a activity, then it can receive event from the application.
 */
public interface ApplicationEventListener {
    /**
     * event handler executes when application event happens.
     *
     * @param eventId event Id
     * @param obj     object to be passed. you will cast the obj to your own  object.
     */
    void handleEvent(int eventId, Object... obj);
}
