/*
 * Builds fuel volume text from DateTimeUtils.convertFloatText's number, a space and the unit's
 * fixed label.
 */
package com.samsung.android.app.autohub.common.utils;

import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;

public class FuelFormatter {
    public static String getValueAndUnit(float value, FuelCapacityUnit fromFuelCapacityUnit) {
        return DateTimeUtils.convertFloatText(value) + " " + fromFuelCapacityUnit.getUnitText();
    }
}
