/*
 * Turns a geofence-event push bundle into an alert. After the base fields, it reads the alert ID
 * and a millisecond timestamp from string entries, then parses the message entry as JSON into a
 * holder with geofence ID, manufacturer, model and alert kind. The getters read from that holder
 * and return null when parsing failed.
 */
package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.io.IOException;
import java.util.Date;

public class GeofenceEventAlert extends Alert {

    public static final String TAG = GeofenceEventAlert.class.getSimpleName();

    public static final String CODE_GEOFENCE_EVENT = "EPM_GEOFENCE_EVENT";
    private static final String DATA_KEY_MESSAGE = "message";
    protected static final String DATA_KEY_ALERT_ID = "alertId";
    protected static final String DATA_KEY_ALERT_TIMESTAMP = "alertTimestamp";

    /**
     * Gson fills these fields by matching the JSON keys geofenceId, manufacturerName, modelName
     * and alert.
     */
    class Message {
        private String geofenceId;
        private String manufacturerName;
        private String modelName;
        private String alert;

        public String getManufacturerName() {
            return manufacturerName;
        }
        public String getModel(){
            return modelName;
        }
        public String getAlert(){
            return alert;
        }
        public String getGeofenceId(){
            return geofenceId;
        }
    }

    private String message;
    private Message messageInstance = null;
    private Long alertId;
    private Date dateTime;

    public GeofenceEventAlert(Bundle bundle) {
        super(bundle);
        // Missing entries default to "0", giving ID 0 and the epoch as date; a non-numeric string
        // throws NumberFormatException from the constructor.
        alertId = Long.parseLong(bundle.getString(DATA_KEY_ALERT_ID, "0"));
        dateTime = new Date(Long.parseLong(bundle.getString(DATA_KEY_ALERT_TIMESTAMP, "0")));
        message = bundle.getString(DATA_KEY_MESSAGE, "");

        if(message != null) {
            try {
                MLog.d("Push message = " + message);
                // Parse errors are logged and leave messageInstance null rather than failing
                // construction.
                messageInstance = new GsonBuilder().registerTypeAdapter(Date.class, new UnixTimeTypeAdapter()).create().fromJson(message, Message.class);
            } catch (Exception e) {
                MLog.e(TAG, "Fail to parse message", e);
            }
        }
    }

    /**
     * Converts between Date and a JSON number of epoch milliseconds, so 60000 reads as one minute
     * after the epoch; JSON null maps to a null Date both ways.
     */
    final class UnixTimeTypeAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getTime());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    Long milliseconds = in.nextLong();
                    return new Date(milliseconds);
            }
        }
    }

    public Long getId() {
        return alertId;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getManufacturer() {
        return messageInstance != null ? messageInstance.getManufacturerName() : null;
    }
    public String getModel() {
        return messageInstance != null ? messageInstance.getModel() : null;
    }
    /**
     * The event type is the message's alert field, as sent.
     */
    public String getEventType() {
        return messageInstance != null ? messageInstance.getAlert() : null;
    }

    public String getGeofenceId() {
        return messageInstance != null ? messageInstance.getGeofenceId() : null;
    }
}
