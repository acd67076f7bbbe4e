/*
 * Builds distance text from a number made by DateTimeUtils.convertFloatText (whole or two-decimal)
 * and a unit label that the DistanceUnit picks using the value, joined by a space.
 */
package com.samsung.android.app.autohub.common.utils;

import com.samsung.android.app.autohub.common.entity.DistanceUnit;

public class DistanceFormatter {
    public static String getValue(float value) {
        return DateTimeUtils.convertFloatText(value);
    }

    public static String getUnit(float value, DistanceUnit fromDistanceUnit) {
        return fromDistanceUnit.getUnitText(value);
    }

    public static String getValueAndUnit(float value, DistanceUnit fromDistanceUnit) {
        return DateTimeUtils.convertFloatText(value) + " " + fromDistanceUnit.getUnitText(value);
    }
}
