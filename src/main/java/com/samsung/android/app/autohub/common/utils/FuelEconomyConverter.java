/*
 * Converts a fuel-economy figure by dispatching on the target unit to the matching conversion
 * method of the source FuelEconomyUnit, so the source unit owns every formula. A target without a
 * case returns the value unchanged.
 */
package com.samsung.android.app.autohub.common.utils;

import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;

public class FuelEconomyConverter {
    public static float convert(FuelEconomyUnit from, FuelEconomyUnit to, float value) {
        switch (to) {
            case US_MILE_PER_GALLON:
                value = from.toUSMilePerGallon(value);
                break;
            case UK_MILE_PER_GALLON:
                value = from.toUKMilePerGallon(value);
                break;
            case KILOMETER_PER_LITER:
                value = from.toKilometerPerLiter(value);
                break;
            case KILOMETER_PER_US_GALLON:
                value = from.toKilometerPerUSGallon(value);
                break;
            case KILOMETER_PER_UK_GALLON:
                value = from.toKilometerPerUKGallon(value);
                break;
            case MILE_PER_LITER:
                value = from.toMilePerLiter(value);
                break;
            // This target measures volume per distance, unlike the distance-per-volume targets
            // above, so the source unit's method has to invert the figure rather than only rescale
            // it.
            case LITER_PER_100_KILOMETER:
                value = from.toLiterPer100Kilometer(value);
                break;
            default:
                break;
        }

        return value;
    }
}
