/*
 * Pins down the numbers the unit converters and formatters produce, the bounds of week and month
 * ranges, the whole-day difference between dates, and how version strings compare. Each test calls
 * the static helpers directly and compares the results against fixed values.
 */
package com.samsung.android.app.autohub.common.utils;

import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;
import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The unit converters and formatters the trip, fuel and distance screens show, the date ranges they query, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class UnitsAndDatesTest {

    @Test
    public void distanceConvertsAndFormatsWithPlural() {
        // One mile is 1.609344 km, so 10 miles give 16.09344. The reverse factor 0.621371 gives
        // 6.21371, and a same-unit call must return its input exactly.
        assertEquals(16.09344f, DistanceConverter.convert(DistanceUnit.MILE, DistanceUnit.KILOMETER, 10f), 1e-4f);
        assertEquals(6.21371f, DistanceConverter.convert(DistanceUnit.KILOMETER, DistanceUnit.MILE, 10f), 1e-4f);
        assertEquals(10f, DistanceConverter.convert(DistanceUnit.KILOMETER, DistanceUnit.KILOMETER, 10f), 0f);
        // The unit word is singular only for exactly 1. getValue shows 3.14159 as 3.14 and 12 with
        // no decimal part.
        assertEquals("1 mile", DistanceFormatter.getValueAndUnit(1f, DistanceUnit.MILE));
        assertEquals("2.5 kilometers", DistanceFormatter.getValueAndUnit(2.5f, DistanceUnit.KILOMETER));
        assertEquals("3.14", DistanceFormatter.getValue(3.14159f));
        assertEquals("12", DistanceFormatter.getValue(12f));
        assertEquals("km/h", DistanceUnit.KILOMETER.getSpeedUnitText());
    }

    @Test
    public void fuelEconomyAndCapacityConvert() {
        // US mpg to litres per 100 km divides about 235.2 by the value, so 30 gives 7.84. A value
        // of 12.5 km per litre gives 100 / 12.5 = 8, and converting 7.84 back gives 30.
        assertEquals(7.84f, FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, FuelEconomyUnit.LITER_PER_100_KILOMETER, 30f), 0.01f);
        assertEquals(8f, FuelEconomyConverter.convert(FuelEconomyUnit.KILOMETER_PER_LITER, FuelEconomyUnit.LITER_PER_100_KILOMETER, 12.5f), 1e-4f);
        assertEquals(30f, FuelEconomyConverter.convert(FuelEconomyUnit.LITER_PER_100_KILOMETER, FuelEconomyUnit.US_MILE_PER_GALLON, 7.84048f), 0.01f);
        // A zero input must give zero, not the infinity a plain division would produce.
        assertEquals(0f, FuelEconomyConverter.convert(FuelEconomyUnit.LITER_PER_100_KILOMETER, FuelEconomyUnit.KILOMETER_PER_LITER, 0f), 0f);
        // One US mpg is about 1.20095 UK mpg and 0.425144 km per litre, so 10 gives 12.0095 and
        // 4.25144.
        assertEquals(12.0095f, FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, FuelEconomyUnit.UK_MILE_PER_GALLON, 10f), 1e-3f);
        assertEquals(4.25144f, FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, FuelEconomyUnit.KILOMETER_PER_LITER, 10f), 1e-3f);

        // One litre is 0.264172 US gallons and one UK gallon is 4.54609 litres, so 10 US gallons
        // come to 8.32674 UK gallons.
        assertEquals(2.64172f, FuelCapacityConverter.convert(FuelCapacityUnit.LITER, FuelCapacityUnit.US_GALLON, 10f), 1e-4f);
        assertEquals(4.54609f, FuelCapacityConverter.convert(FuelCapacityUnit.UK_GALLON, FuelCapacityUnit.LITER, 1f), 1e-4f);
        assertEquals(8.32674f, FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON, FuelCapacityUnit.UK_GALLON, 10f), 1e-4f);
        assertEquals("12.5 L", FuelFormatter.getValueAndUnit(12.5f, FuelCapacityUnit.LITER));
        assertEquals("3 gal", FuelFormatter.getValueAndUnit(3f, FuelCapacityUnit.US_GALLON));
    }

    /**
     * Prints the date, the time with milliseconds and the short weekday in a fixed locale, so the
     * expected strings hold under any default locale.
     */
    private static String text(Calendar c) {
        return String.format(Locale.US, "%1$tF %1$tT.%1$tL %1$ta", c);
    }

    @Test
    public void weekAndMonthRangesBoundTheDay() {
        Calendar wednesday = new GregorianCalendar(2027, Calendar.MARCH, 3, 15, 42);
        // A week runs Monday 00:00:00.000 to Sunday 23:59:59.999, and the argument itself must
        // stay unchanged, as the next check confirms.
        assertEquals("2027-03-01 00:00:00.000 Mon", text(DateTimeUtils.getFirstDateOfWeek(wednesday)));
        assertEquals("2027-03-07 23:59:59.999 Sun", text(DateTimeUtils.getLastDateOfWeek(wednesday)));
        assertEquals("2027-03-03 15:42:00.000 Wed", text(wednesday));
        Calendar sunday = new GregorianCalendar(2027, Calendar.MARCH, 7, 10, 0);
        // A Sunday ends its week; it does not start a new one.
        assertEquals("2027-03-01 00:00:00.000 Mon", text(DateTimeUtils.getFirstDateOfWeek(sunday)));
        assertEquals("2027-03-07 23:59:59.999 Sun", text(DateTimeUtils.getLastDateOfWeek(sunday)));

        assertEquals("2028-01-01 00:00:00.000 Sat", text(DateTimeUtils.getFirstDateOfMonth(new GregorianCalendar(2028, Calendar.JANUARY, 31, 9, 0))));
        assertEquals("2028-01-31 23:59:59.999 Mon", text(DateTimeUtils.getLastDateOfMonth(new GregorianCalendar(2028, Calendar.JANUARY, 31, 9, 0))));
        // In a leap year, February ends on the 29th.
        assertEquals("2028-02-29 23:59:59.999 Tue", text(DateTimeUtils.getLastDateOfMonth(new GregorianCalendar(2028, Calendar.FEBRUARY, 10))));
        // Month 2 is March because Calendar months count from 0, and 36 hours apart counts as 1
        // day.
        assertEquals(1, DateTimeUtils.diffOfDate(new GregorianCalendar(2027, 2, 1).getTime(), new GregorianCalendar(2027, 2, 2, 12, 0).getTime()));
    }

    @Test
    public void newVersionComparesPartsAsNumbers() {
        // Parts compare as numbers, so 10 beats 9 even though "1.10" sorts before "1.9" as text.
        assertTrue(VersionControl.hasNewVersion("1.9", "1.10"));
        assertFalse(VersionControl.hasNewVersion("1.10", "1.9"));
        // A trailing .0 does not count as newer, while an extra nonzero part does. A null first
        // argument gives false.
        assertFalse(VersionControl.hasNewVersion("1.2.0", "1.2"));
        assertTrue(VersionControl.hasNewVersion("1.2", "1.2.1"));
        assertFalse(VersionControl.hasNewVersion(null, "1.0"));
    }
}
