/*
 * Pairs a list of Notification objects with a separately stored totalCount that nothing ties to
 * the list's size; with no assignment, the list getter returns null and the count is 0.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import java.util.List;

public class NotificationList {
    private List<Notification> notificaions;
    private long totalCount;

    public List<Notification> getNotificationList() {
        return notificaions;
    }

    public long getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "NotificationList{" +
                "\ntotalCount=" + totalCount +
                ",\nnotificaions=" + notificaions +
                "\n}\n";
    }
}
