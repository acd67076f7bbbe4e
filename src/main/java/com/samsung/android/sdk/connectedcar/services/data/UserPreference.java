package com.samsung.android.sdk.connectedcar.services.data;

import java.util.List;

/**
 * The user's preferences, JSON {"emergencyContact": [{"contactNumber", "name"}],
 * "defaultTripType", "emergencyMessage"}.
 */
public class UserPreference {

    private List<EmergencyContact> emergencyContact;

    private String defaultTripType;

    private String emergencyMessage;

    /**
     * A person to tell in an emergency.
     */
    public static class EmergencyContact {
        private String contactNumber;
        private String name;

        public String getContactNumber() {
            return contactNumber;
        }

        public String getName() {
            return name;
        }
    }
}
