/*
 * Holds one message text with its id, message code, language code and expiry, start and end times;
 * nothing assigns the fields, so they come only from reflection, as in JSON deserialization.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import java.util.Date;

/**
 * Additional information related a notification.
 */

public class NotificationMessage {
    private long messageId;
    private String messageCode;
    private String languageCode;
    private String message;
    private Date expireDatetime;
    private Date startDatetime;
    private Date endDatetime;

    public long getId() {
        return messageId;
    }

    /**
     * Returns the messageCode field; there is no separate type field.
     */
    public String getType() {
        return messageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getMessage() {
        return message;
    }

    public Date getExpireDateTime() {
        return expireDatetime;
    }

    public Date getStartDateTime() {
        return startDatetime;
    }

    public Date getEndDateTime() {
        return endDatetime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty message prints as '' and a null
        // one as 'null', which keeps the two cases apart in the output.
        return "NotificationMessage{" +
                "\nmessageId=" + messageId +
                ",\nmessageCode='" + messageCode + '\'' +
                ",\nlanguageCode='" + languageCode + '\'' +
                ",\nmessage='" + message + '\'' +
                ",\nexpireDatetime=" + expireDatetime +
                ",\nstartDatetime=" + startDatetime +
                ",\nendDatetime=" + endDatetime +
                "\n}\n";
    }
}
