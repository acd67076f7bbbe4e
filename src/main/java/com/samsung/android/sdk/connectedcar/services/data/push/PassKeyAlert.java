package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

import com.google.gson.Gson;

/**
 * This class contains data of the received notification on PassKey update state.
 * This class contains the additional data of the received notification, @see Alert for more.
 */
public class PassKeyAlert extends Alert {

    private String message;
    private long updateDatetime;

    /**
     * message and updateDatetime are not read from the Bundle. They stay null and 0 until one of
     * the setters fills them.
     */
    public PassKeyAlert(Bundle bundle) {
        super(bundle);
    }

    /**
     * Returns the pass key message
     * @return String message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets message
     * @param message message to be set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets JsonStr to PassKey in the PassKeyAlert, from Json Formatted message
     * @param gson Gson instance used for parsing
     * @param jsonStr Json formatted message
     */
    public void setMessage(Gson gson, String jsonStr) {
        PassKey passkey = null;
        try {
            passkey = gson.fromJson(jsonStr, PassKey.class);
        } catch (Exception e) { }
        // If the JSON parses but has no passKey key, the message becomes null, not "".
        this.message = passkey == null ? "" : passkey.passKey;
        this.updateDatetime = passkey == null ? 0 : passkey.passKeyUpdateDatetime;
    }

    /**
     * Returns the update pass key datetime.
     * @return long Datetime to update
     */
    public long getUpdateDatetime() {
        return updateDatetime;
    }

    /**
     * Sets the update pass key datetime to update.
     * @param updateDatetime Datetime to be set
     */
    public void setUpdateDatetime(long updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    @Override
    public String toString() {
        return "PassKeyAlert{" + "\n"
                +"code=" + code + ",\n"
                +" notificationTitle=" + notificationTitle + ",\n"
                +" notificationBody=" + notificationBody + ",\n"
                +" message=" + message + ",\n"
                +" deviceUuid=" + deviceUuid + ",\n"
                +" updateDatetime=" + updateDatetime
                + "\n}";
    }

    /**
     * This class parses the data retrieved from message.
     * Used to parse data from message.
     */
    private class PassKey {
        /**
         * Gson reads the JSON keys passKey and passKeyUpdateDatetime into these fields by name.
         */
        private String passKey;
        private long passKeyUpdateDatetime;
    }
}
