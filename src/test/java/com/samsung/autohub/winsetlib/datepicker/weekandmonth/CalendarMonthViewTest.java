/*
 * Checks that two month pickers built on the same duration list and start date keep separate
 * years. Paging one picker back a year must not move the other. A March pick in the other picker
 * must then give March of its own year.
 */
package com.samsung.autohub.winsetlib.datepicker.weekandmonth;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The month picker, set up as the week and month dialog sets it up. */
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthViewTest {

    @Test
    public void backYearInOnePickerLeavesTheOtherOnItsOwnYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(layout);
        List<DurationCalendar> durations = new ArrayList<>();
        // One range from 2022-01-01 to 2024-12-31, with an initial date of 2024-06-15, so both
        // pickers open on 2024 with room to page back.
        durations.add(new DurationCalendar(new GregorianCalendar(2022, Calendar.JANUARY, 1), new GregorianCalendar(2024, Calendar.DECEMBER, 31)));
        CalendarMonthView first = new CalendarMonthView(activity);
        CalendarMonthView second = new CalendarMonthView(activity);
        // Both pickers receive the same durations list object, which is what lets one picker's
        // paging affect the other.
        for (CalendarMonthView view : new CalendarMonthView[] {first, second}) {
            layout.addView(view);
            view.setTitle(new TextView(activity));
            view.setShowDot(false);
            view.setCalendarRange(durations, new GregorianCalendar(2024, Calendar.JUNE, 15));
        }
        // Drains the looper so each grid has laid out its month cells before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // The first picker steps back to 2023; the second must stay on 2024.
        first.findViewById(R.id.datepicker_month_back_year_imageview).performClick();
        // The second picker still shows 2024; the user picks March in it.
        GridView grid = (GridView) second.findViewById(R.id.datepicker_month_calendar_gridview);
        // Calendar.MARCH is 2, used as both child index and position, which holds while the grid
        // lists January first at position 0.
        grid.performItemClick(grid.getChildAt(Calendar.MARCH), Calendar.MARCH, 0);

        assertEquals(2024, second.getSelectedDate().get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, second.getSelectedDate().get(Calendar.MONTH));
    }
}
