/*
 * Converts a distance by calling the source unit's toMile or toKilometer for the target. Any other
 * target returns the value unchanged.
 */
package com.samsung.android.app.autohub.common.utils;

import com.samsung.android.app.autohub.common.entity.DistanceUnit;

public class DistanceConverter {
    public static float convert(DistanceUnit from, DistanceUnit to, float value) {
        switch (to) {
            case MILE:
                value = from.toMile(value);
                break;
            case KILOMETER:
                value = from.toKilometer(value);
            default:
                break;
        }

        return value;
    }
}
