/*
 * Converts a fuel volume by calling the source unit's toUSGallon, toUKGallon or toLiter for the
 * target. A target with no case returns the value unchanged.
 */
package com.samsung.android.app.autohub.common.utils;

import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;

public class FuelCapacityConverter {
    public static float convert(FuelCapacityUnit from, FuelCapacityUnit to, float value) {
        switch (to) {
            case US_GALLON:
                value = from.toUSGallon(value);
                break;
            case UK_GALLON:
                value = from.toUKGallon(value);
                break;
            case LITER:
                value = from.toLiter(value);
            default:
                break;
        }

        return value;
    }
}
