/*
 * Turns a connection-request push bundle into an alert. After the base fields, it reads the alert
 * ID and a millisecond timestamp from string entries, then parses the message entry as JSON into a
 * holder with a connection ID, the follower and a list of the owner's vehicles. Parsing uses Gson
 * with a Date adapter that maps epoch milliseconds. The public getters read straight from the
 * parsed holder and return null when parsing failed, while the ID and date come from the bundle
 * alone.
 */
package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import com.samsung.android.sdk.connectedcar.utils.StringUtil;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class FollowRequestAlert extends Alert {

    public static final String TAG = FollowRequestAlert.class.getSimpleName();

    public static final String CODE_CONNECTION_REQUEST = "TT_CONNECTION_REQUEST";
    private static final String DATA_KEY_MESSAGE = "message";
    protected static final String DATA_KEY_ALERT_ID = "alertId";
    protected static final String DATA_KEY_ALERT_TIMESTAMP = "alertTimestamp";

    /**
     * Gson fills these fields by matching the JSON keys connectionId, follower and
     * ownerVehicleList; an absent key leaves its field null.
     */
    class Message {
        private String connectionId;
        private Follower follower;
        private List<OwnerVehicle> ownerVehicleList;

        public String getConnectionId() {
            return connectionId;
        }

        public Follower getFollower() {
            return follower;
        }
        public List<OwnerVehicle> getOwnerVehicleList(){

            return ownerVehicleList;
        }
    }

    public static class Follower {
        private String userKey;
        private String firstName;
        private String lastName;

        /**
         * The follower's ID is the userKey field from the JSON.
         */
        public String getId() {
            return userKey;
        }
        public String getFirstName() {
            return firstName;
        }
        public String getLastName() {
            return lastName;
        }

        /**
         * Writes one line per field, each starting with the indent string from StringUtil and
         * ending in a newline, so the result ends with a newline; toString() uses indent 0.
         */
        public String toString(int indent) {
            StringBuffer buf = new StringBuffer();
            String indentStr = StringUtil.getIndent(indent);

            buf.append(indentStr).append("\"userKey\": " + userKey)
                    .append("\n");
            buf.append(indentStr).append("\"firstName\": " + firstName)
                    .append("\n");
            buf.append(indentStr).append("\"lastName\": " + lastName)
                    .append("\n");

            return buf.toString();
        }
        @Override
        public String toString() {
            return toString(0);
        }
    }

    public static class OwnerVehicle {
        private String deviceUuid;
        private String manufacturerName;
        private String modelName;

        public String getDeviceId() {
            return deviceUuid;
        }
        public String getManufacturer(){
            return manufacturerName;
        }
        public String getModel(){
            return modelName;
        }

        public String toString(int indent) {
            StringBuffer buf = new StringBuffer();
            String indentStr = StringUtil.getIndent(indent);

            buf.append(indentStr).append("\"deviceUuid\": " + deviceUuid)
                    .append("\n");
            buf.append(indentStr).append("\"manufacturerName\": " + manufacturerName)
                    .append("\n");
            buf.append(indentStr).append("\"modelName\": " + modelName)
                    .append("\n");

            return buf.toString();
        }
        @Override
        public String toString() {
            return toString(0);
        }
    }

    private String message;
    private Message messageInstance = null;
    private Long alertId;
    private Date dateTime;

    public FollowRequestAlert(Bundle bundle) {
        super(bundle);
        // Both entries default to "0", so a missing ID gives 0 and a missing timestamp gives the
        // epoch Date; a non-numeric value throws NumberFormatException out of the constructor,
        // unlike the message parse below.
        alertId = Long.parseLong(bundle.getString(DATA_KEY_ALERT_ID, "0"));
        dateTime = new Date(Long.parseLong(bundle.getString(DATA_KEY_ALERT_TIMESTAMP, "0")));
        message = bundle.getString(DATA_KEY_MESSAGE, "");

        if(message != null) {
            try {
                MLog.d("Push message = " + message);
                // Any failure here, such as malformed JSON, is only logged and leaves
                // messageInstance null, so the constructor still completes.
                messageInstance = new GsonBuilder().registerTypeAdapter(Date.class, new UnixTimeTypeAdapter()).create().fromJson(message, Message.class);
            } catch (Exception e) {
                MLog.e(TAG, "Fail to parse message", e);
            }
        }
    }

    /**
     * Reads a JSON number as milliseconds since the epoch, so 1500 becomes a Date 1.5 seconds
     * after it, and reads JSON null as a null Date; writing does the reverse, emitting null for a
     * null Date.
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

    /**
     * The follow ID is the message's connectionId.
     */
    public String getFollowId() {
        return messageInstance != null ? messageInstance.getConnectionId() : null;
    }
    public Follower getFollower() {
        return messageInstance != null ? messageInstance.getFollower() : null;
    }

    public List<OwnerVehicle> getOwnerVehicleList(){
        return  messageInstance != null ? messageInstance.getOwnerVehicleList() : null;
    }
}
