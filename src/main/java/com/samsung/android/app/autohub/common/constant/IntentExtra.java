/*
 * Defines string keys for intent extras, where each key's value equals its field name.
 */
package com.samsung.android.app.autohub.common.constant;

public class IntentExtra {
    public static final String HAS_VEHICLE_REGISTERED = "HAS_VEHICLE_REGISTERED";
    public static final String ADD_VEHICLE_INFO = "ADD_VEHICLE_INFO";
    public static final String FROM_BACK = "FROM_BACK";
}
