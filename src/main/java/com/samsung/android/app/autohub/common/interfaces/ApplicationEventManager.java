package com.samsung.android.app.autohub.common.interfaces;

/**
 * Central fan-out point for events: each notifyListeners call is passed on to the registered
 * listeners through ApplicationEventListener.handleEvent.
 */
public interface ApplicationEventManager {
    /**
     * add event listener
     *
     * @param listener
     */
    void addEventListener(final ApplicationEventListener listener);

    /**
     * remove event listener.
     *
     * @param listener
     */
    void removeEventListener(final ApplicationEventListener listener);

    /**
     * notify to all listeners of his/her object to handle the event.
     *
     * @param eventId event id.
     * @param data    data object.
     */
    void notifyListeners(final int eventId, final Object... data);
}
