/*
 * Shows a driver's fuel summary for one week or one month and lets the user step or pick between
 * periods. onCreateView sets the views up disabled and, when the auto info manager is available,
 * asks a FuelPresenter for weekly and monthly FuelInfo covering up to two years back, but no
 * earlier than the registration time. The presenter answers through refreshInformationData, which
 * stores each FuelInfo by mode and redraws when it matches the period on screen. showFuelData
 * fills the figures from the FuelInfo's current entry, converted to the user's units, then calls
 * updateDateRange, which relabels the date button and sets the previous and next buttons. The
 * prev, next and picker listeners all go through updateDateRange to select an entry, then redraw
 * or show the empty state.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;
import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.common.utils.FuelCapacityConverter;
import com.samsung.android.app.autohub.common.utils.FuelEconomyConverter;
import com.samsung.android.app.autohub.common.utils.FuelFormatter;
import com.samsung.android.app.autohub.ui.base.BaseFragment;
import com.samsung.android.app.autohub.ui.mydrive.fuel.distancetravelled.DistanceTravelledActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy.FuelEconomyActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.fuelusage.FuelUsageActivity;
import com.samsung.autohub.winsetlib.datepicker.DatePickerSelectionListener;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;
import com.samsung.autohub.winsetlib.datepicker.FiniteDatePicker;
import com.samsung.autohub.winsetlib.datepicker.weekandmonth.WeekAndMonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the FuelView the presenter reports to and as the click listener for the three detail
 * rows; the date, prev and next buttons use their own listeners below.
 */
public class FuelFragment extends BaseFragment implements View.OnClickListener, FuelView {
    /**
     * Created only when a manager group with an available auto info manager exists, otherwise
     * stays null; isInRegisterPeriod reads it.
     */
    private FuelPresenter presenter;
    private View rootView;

    private LinearLayout distanceTravelledLayout = null;
    private LinearLayout fuelEconomyLayout = null;
    private LinearLayout fuelUsageLayout = null;
    /**
     * Captured once in onCreateView; every current-period check and every navigation clone uses
     * this instant, not the clock at the time of a tap.
     */
    private Calendar today;

    /**
     * Passed to Calendar.add on YEAR, so the request range starts two years before today.
     */
    private static final int LOOKBACK_YEARS = -2;
    /**
     * periodType is compared directly with FuelInfo.getMode, so these values must match the
     * presenter's modes: 0 is weekly and 1 is monthly, the same value as MODE_MONTHLY.
     */
    private static final int DURATION_WEEK = 0;
    private static final int DURATION_MONTH = 1;
    private Button datePickButton, prevButton, nextButton;
    /**
     * Built by the presenter in onCreateView and handed to the picker each time it opens; stays
     * null if no presenter was made.
     */
    private List<DurationCalendar> availableDurations;
    private FiniteDatePicker datePicker;

    /**
     * Bounds of the selected week and month; updateDateRange replaces them and the prev and next
     * listeners step from them. The end calendars are null until updateDateRange first sets them.
     */
    private Calendar weekStartCalendar, weekEndCalendar;
    private Calendar monthStartCalendar, monthEndCalendar;
    /**
     * Latest results from the presenter, one per mode; each keeps a current index that
     * selectFuelInfoForPeriod moves and showFuelData reads.
     */
    private FuelInfo weeklyFuelInfo, monthlyFuelInfo;
    /**
     * Which period is on screen; it picks the FuelInfo for drawing, for navigation and for the
     * detail rows.
     */
    private int periodType;
    /**
     * Localized texts read once in onCreateView; the format strings receive the arguments passed
     * to String.format in showFuelData.
     */
    private String oneTripText = "";
    private String pluralTripFormat = "";
    private String averageDistanceLabel = "";
    private String averageDistanceFormat = "";
    private String belowPotentialFormat = "";
    private String usedEfficientlyLabel = "";
    private String wastedLabel = "";
    private CharSequence thisWeekLabel = "";
    private CharSequence thisMonthLabel = "";
    /**
     * Used by getPeriodType, which compares a range's span in seconds with one week plus one hour.
     */
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_DAY = 86400;
    private static final int SECONDS_PER_WEEK = 86400 * 7;
    private static final int DAYS_PER_WEEK = 7;
    /**
     * Intent extra key under which the shown period's FuelInfo goes to each detail activity.
     */
    private static final String EXTRA_FUEL_INFO = "FuelInfo";
    private static final int MODE_MONTHLY = 1;
    /**
     * Upper bound for displayed economy, applied after conversion to the user's unit.
     */
    private static final float MAX_DISPLAY_ECONOMY = 99.99f;
    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Creates the picker on the first tap and reuses it after that; each tap refreshes its
     * available durations before showing it.
     */
    private final View.OnClickListener datePickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (datePicker == null) {
                datePicker = new WeekAndMonthPickerDialog(rootView.getContext(), new DatePickerSelectionListener() {

                    @Override
                    public void onNothingSelected() {
                    }

                    @Override
                    public void onDateSelected(Calendar date, Calendar startDate, Calendar endDate) {
                        // The picker hands back the chosen range; updateDateRange decides week or
                        // month from its length and reports whether a matching entry exists.
                        if (updateDateRange(startDate, endDate)) {
                            showFuelData();
                        } else {
                            showNoData();
                        }
                    }
                });
            }
            // The same list is passed twice, once per kind, each anchored at the currently
            // selected start of that kind.
            datePicker.setAvailableDuration(availableDurations, monthStartCalendar, DURATION_MONTH);
            datePicker.setAvailableDuration(availableDurations, weekStartCalendar, DURATION_WEEK);
            datePicker.showDot(false);
            datePicker.showDatePicker();
        }
    };
    /**
     * Moves the selection one period forward from the stored bounds. Both calendars start as
     * clones of today so they keep its time zone and settings before setTime replaces the instant.
     */
    private final View.OnClickListener nextPeriodListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Calendar startCal = (Calendar) today.clone();
            Calendar endCal = (Calendar) today.clone();

            if (periodType == DURATION_WEEK) {
                startCal.setTime(weekStartCalendar.getTime());
                // Shifts both ends by seven days, then snaps them to that week's first and last
                // dates.
                startCal.add(Calendar.DAY_OF_MONTH, DAYS_PER_WEEK);
                endCal.setTime(weekEndCalendar.getTime());
                endCal.add(Calendar.DAY_OF_MONTH, DAYS_PER_WEEK);

                startCal = DateTimeUtils.getFirstDateOfWeek(startCal);
                endCal = DateTimeUtils.getLastDateOfWeek(endCal);

                if (updateDateRange(startCal, endCal)) {
                    showFuelData();
                } else {
                    showNoData();
                }
            } else {
                startCal.setTime(monthStartCalendar.getTime());
                // DURATION_MONTH is 1, so each end moves one month; snapping then handles months
                // of differing length, e.g. day 28 of a 28-day month becomes day 28 of the next
                // and is snapped to that month's last day.
                startCal.add(Calendar.MONTH, DURATION_MONTH);
                endCal.setTime(monthEndCalendar.getTime());
                endCal.add(Calendar.MONTH, DURATION_MONTH);

                startCal = DateTimeUtils.getFirstDateOfMonth(startCal);
                endCal = DateTimeUtils.getLastDateOfMonth(endCal);

                if (updateDateRange(startCal, endCal)) {
                    showFuelData();
                } else {
                    showNoData();
                }
            }
        }
    };

    /**
     * Mirror of nextPeriodListener stepping back; updateDateRange disables the prev button once
     * the selection reaches the registration week or month.
     */
    private final View.OnClickListener prevPeriodListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Calendar startCal = (Calendar) today.clone();
            Calendar endCal = (Calendar) today.clone();
            if (periodType == DURATION_WEEK) {
                startCal.setTime(weekStartCalendar.getTime());
                startCal.add(Calendar.DAY_OF_MONTH, -DAYS_PER_WEEK);
                endCal.setTime(weekEndCalendar.getTime());
                endCal.add(Calendar.DAY_OF_MONTH, -DAYS_PER_WEEK);

                startCal = DateTimeUtils.getFirstDateOfWeek(startCal);
                endCal = DateTimeUtils.getLastDateOfWeek(endCal);

                if (updateDateRange(startCal, endCal)) {
                    showFuelData();
                } else {
                    showNoData();
                }
            } else {
                startCal.setTime(monthStartCalendar.getTime());
                // Steps each end back one month, then snaps to the month bounds as in
                // nextPeriodListener.
                startCal.add(Calendar.MONTH, -1);
                endCal.setTime(monthEndCalendar.getTime());
                endCal.add(Calendar.MONTH, -1);

                startCal = DateTimeUtils.getFirstDateOfMonth(startCal);
                endCal = DateTimeUtils.getLastDateOfMonth(endCal);

                if (updateDateRange(startCal, endCal)) {
                    showFuelData();
                } else {
                    showNoData();
                }
            }
        }
    };

    /**
     * Builds the screen showing this week with all buttons and rows disabled; they are enabled
     * only after data arrives and showFuelData runs.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fuel_economy, container, false);
        // Set before the start calendars are cloned from it, so all three share one instant.
        today = Calendar.getInstance();
        monthStartCalendar = (Calendar) today.clone();
        weekStartCalendar = (Calendar) today.clone();

        oneTripText = getActivity().getString(R.string.one_trip);
        pluralTripFormat = getActivity().getString(R.string.plural_trip);
        averageDistanceLabel = getActivity().getString(R.string.average_distance_traveled);
        averageDistanceFormat = getActivity().getString(R.string.average_distance_travled_per_trip);
        belowPotentialFormat = getActivity().getString(R.string.below_your_potential_fuel_economy);
        usedEfficientlyLabel = getActivity().getString(R.string.used_efficiently);
        wastedLabel = getActivity().getString(R.string.wasted);
        thisWeekLabel = getActivity().getText(R.string.this_week);
        thisMonthLabel = getActivity().getText(R.string.this_month);

        distanceTravelledLayout = (LinearLayout) rootView.findViewById(R.id.distance_travelled_layout);
        fuelEconomyLayout = (LinearLayout) rootView.findViewById(R.id.fuel_economy_layout);
        fuelUsageLayout = (LinearLayout) rootView.findViewById(R.id.fuel_usage_layout);
        distanceTravelledLayout.setOnClickListener(this);
        fuelEconomyLayout.setOnClickListener(this);
        fuelUsageLayout.setOnClickListener(this);

        datePickButton = (Button) rootView.findViewById(R.id.btnFuelEconomyDatepick);
        prevButton = (Button) rootView.findViewById(R.id.btnFuelEconomyDatepickPrev);
        nextButton = (Button) rootView.findViewById(R.id.btnFuelEconomyDatepickNext);

        // showFuelData later enables the date button and the rows, and updateDateRange sets prev
        // and next.
        distanceTravelledLayout.setEnabled(false);
        fuelEconomyLayout.setEnabled(false);
        fuelUsageLayout.setEnabled(false);

        datePickButton.setOnClickListener(datePickListener);
        prevButton.setOnClickListener(prevPeriodListener);
        nextButton.setOnClickListener(nextPeriodListener);

        datePickButton.setEnabled(false);
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        datePickButton.setText(thisWeekLabel);

        periodType = DURATION_WEEK;

        ManagerGroup group = getManagerGorup();
        // Without an available auto info manager no presenter is made and nothing is requested,
        // leaving the disabled, empty screen.
        if (group != null && group.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {

            presenter = new FuelPresenterImpl(this, group);
            presenter.initView();

            Calendar requstEndDate = (Calendar) today.clone();
            Calendar requestStartDate = (Calendar) requstEndDate.clone();
            // LOOKBACK_YEARS is negative, so this moves two years back; the next step raises the
            // start to the registration time when that is later.
            requestStartDate.add(Calendar.YEAR, LOOKBACK_YEARS);

            long registerTimeUtc = presenter.getRegisterDateTimeUtc();
            if (requestStartDate.getTimeInMillis() < registerTimeUtc) {
                requestStartDate.setTimeInMillis(registerTimeUtc);
            }

            TimeZone tz = requestStartDate.getTimeZone();
            // The weekly query starts on the first day of the week holding the start, and the
            // monthly query on the first day of the month holding that week start, so both cover
            // whole periods in the start's time zone.
            Calendar weekStartDate = DateTimeUtils.getFirstDateOfWeekWithDST(tz, requestStartDate);
            Calendar refCalendar = DateTimeUtils.getFirstDateOfMonthWithDST(tz, weekStartDate);

            // The picker's selectable periods run from the clamped start to today.
            availableDurations = presenter.getDurationCalendarList((Calendar) today.clone(), requestStartDate);

            // Both queries end today; results come back through refreshInformationData, whose mode
            // tells them apart.
            presenter.queryFuelEconomyWeeklyPeriodAPI(weekStartDate, requstEndDate);
            presenter.queryFuelEconomyMonthlyPeriodAPI(refCalendar, requstEndDate);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Applies a selected range: moves the matching FuelInfo's index, stores the range as the
     * current week or month, sets periodType, relabels the date button and sets prev and next.
     * Next is off for the current period, prev is off for the registration period. Returns whether
     * an entry for the range exists, and callers then choose showFuelData or showNoData.
     */
    private boolean updateDateRange(Calendar startCal, Calendar endCal) {
        datePickButton.setOnClickListener(datePickListener);
        prevButton.setOnClickListener(prevPeriodListener);
        nextButton.setOnClickListener(nextPeriodListener);
        // The kind comes from the span length, not from periodType, so a month-long range from the
        // picker switches the screen to monthly.
        int curType = getPeriodType(startCal, endCal);
        // When no entry matches, the FuelInfo's current index is left as it was.
        boolean ret = selectFuelInfoForPeriod(startCal, curType);
        boolean isCurrent = isInCurrentPeriod(startCal, curType);
        boolean isInRegisterPeriod = isInRegisterPeriod(startCal, curType);
        if (curType == DURATION_WEEK) {
            weekStartCalendar = startCal;
            weekEndCalendar = endCal;
            periodType = DURATION_WEEK;
            if (isCurrent) {
                datePickButton.setText(thisWeekLabel);
                nextButton.setEnabled(false);
                if (isInRegisterPeriod) {
                    prevButton.setEnabled(false);
                } else {
                    prevButton.setEnabled(true);
                }
            } else {
                int startYear = startCal.get(Calendar.YEAR);
                int endYear = endCal.get(Calendar.YEAR);
                int flags;
                // The year is shown only when the week spans two years, e.g. a week starting in
                // December and ending in January.
                if (startYear != endYear) {
                    flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
                } else {
                    flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
                }
                // formatDateRange takes millisecond instants; the flags ask for an abbreviated
                // month.
                String dateText = DateUtils.formatDateRange(rootView.getContext(), startCal.getTime().getTime(), endCal.getTime().getTime(), flags);
                datePickButton.setText(dateText);
                // A past week allows both directions, then prev is turned back off if this is the
                // registration week.
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                if (isInRegisterPeriod) {
                    prevButton.setEnabled(false);
                }
            }
        } else {
            monthStartCalendar = startCal;
            monthEndCalendar = endCal;
            periodType = DURATION_MONTH;
            if (isCurrent) {
                datePickButton.setText(thisMonthLabel);
                nextButton.setEnabled(false);
                if (isInRegisterPeriod) {
                    prevButton.setEnabled(false);
                } else {
                    prevButton.setEnabled(true);
                }

            } else {
                int startYear = startCal.get(Calendar.YEAR);
                int endYear = endCal.get(Calendar.YEAR);
                SimpleDateFormat fmt;
                // The year is added when the month is not in today's year, so a month of this year
                // shows only its name.
                if (startYear != endYear || startYear != today.get(Calendar.YEAR)) {
                    fmt = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                } else {
                    fmt = new SimpleDateFormat("MMMM", Locale.getDefault());
                }
                String dateText = fmt.format(startCal.getTime());
                datePickButton.setText(dateText);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                if (isInRegisterPeriod) {
                    prevButton.setEnabled(false);
                }
            }
        }
        return ret;
    }

    /**
     * Finds the entry whose start falls on the first day of cal's week, or in cal's month, by
     * comparing dates formatted as "yyyy-MM-dd" or "yyyy-MM". The first match becomes the current
     * index and true is returned. Returns false when the info or its list is null or nothing
     * matches.
     */
    private boolean selectFuelInfoForPeriod(Calendar cal, int periodType) {
        SimpleDateFormat fmt;
        String calDate;
        boolean ret = false;
        if (periodType == DURATION_WEEK) {
            // Reassigns cal to its week's first day, so any day of the week matches the entry that
            // begins that week.
            cal = DateTimeUtils.getFirstDateOfWeek(cal);
            if (weeklyFuelInfo != null) {
                List<FuelData> fuelList = weeklyFuelInfo.getFuelList();
                if (fuelList != null) {
                    fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    calDate = fmt.format(cal.getTime());
                    for (int i = 0; i < fuelList.size(); i++) {
                        if (calDate.equals(fmt.format(fuelList.get(i).getStartCalendar().getTime()))) {
                            weeklyFuelInfo.setCurrentIndex(i);
                            ret = true;
                            break;
                        }
                    }
                }
            }
        } else { // month
            cal = DateTimeUtils.getFirstDateOfMonth(cal);
            if (monthlyFuelInfo != null) {
                List<FuelData> fuelList = monthlyFuelInfo.getFuelList();
                if (fuelList != null) {
                    // Only year and month are compared, so any day of the month matches.
                    fmt = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                    calDate = fmt.format(cal.getTime());
                    for (int i = 0; i < fuelList.size(); i++) {
                        if (calDate.equals(fmt.format(fuelList.get(i).getStartCalendar().getTime()))) {
                            monthlyFuelInfo.setCurrentIndex(i);
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Called by the presenter with each query result. Mode 0 is stored as weekly and mode 1 as
     * monthly; the screen redraws only when the result's mode is the one shown, so the other
     * result waits until the user switches.
     */
    @Override
    public void refreshInformationData(FuelInfo info) {
        if (info != null) {
            if (info.getMode() == DURATION_WEEK) {
                weeklyFuelInfo = info;
            } else if (info.getMode() == MODE_MONTHLY) {
                monthlyFuelInfo = info;
            }
            if (info.getMode() == periodType) {
                showFuelData();
            }
        } else if (weeklyFuelInfo == null && monthlyFuelInfo == null) {
            weeklyFuelInfo = null;
            monthlyFuelInfo = null;
            weekStartCalendar = (Calendar) today.clone();
            monthStartCalendar = (Calendar) today.clone();

            periodType = DURATION_WEEK;
            showFuelData();
            // Both calendars are clones of today, so this labels the current week and sets prev
            // and next for it.
            updateDateRange(DateTimeUtils.getFirstDateOfWeek(weekStartCalendar), DateTimeUtils.getLastDateOfWeek(monthStartCalendar));
        }
    }

    /**
     * Draws the current entry of the FuelInfo for periodType, or the empty state when there is
     * none or it has no trips. Stored values are in miles, US miles per gallon and US gallons and
     * are converted to the units in SettingModel. Ends with updateDateRange on the entry's own
     * bounds so the label and buttons follow the shown entry.
     */
    private void showFuelData() {
        FuelData curFuelData = null;
        if (periodType == DURATION_WEEK) {
            if (weeklyFuelInfo != null && weeklyFuelInfo.getSize() > 0) {
                curFuelData = weeklyFuelInfo.getCurrentFuelEconomyData();
            }
        } else {
            if (monthlyFuelInfo != null && monthlyFuelInfo.getSize() > 0) {
                curFuelData = monthlyFuelInfo.getCurrentFuelEconomyData();
            }
        }

        // Enabled in both branches, so the user can pick another period even when this one is
        // empty.
        datePickButton.setEnabled(true);
        // The trips check also keeps the divisor for the average distance below above zero.
        if (curFuelData == null || curFuelData.getNumberOfTrips() <= 0) {
            showNoData();
        } else {
            rootView.findViewById(R.id.no_data_top).setVisibility(View.GONE);
            rootView.findViewById(R.id.no_data_bottom).setVisibility(View.GONE);
            rootView.findViewById(R.id.fuel_economy_duration_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fuel_economy_total_trip_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fuel_economy_fuel_usage_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fuel_economy_total_fuel_wasted_layout).setVisibility(View.VISIBLE);

            TextView txt = (TextView) rootView.findViewById(R.id.fuel_economy_distance_traveled_value);
            txt.setText(DateTimeUtils.convertFloatText(DistanceConverter.convert(DistanceUnit.MILE,
                    SettingModel.getDistanceUnit(),
                    curFuelData.getDistance())));
            rootView.findViewById(R.id.fuel_economy_distance_traveled_value).setVisibility(View.VISIBLE);

            txt = (TextView) rootView.findViewById(R.id.fuel_economy_distance_traveled_unit);
            txt.setText(SettingModel.getDistanceUnit().getShortUnitText());
            rootView.findViewById(R.id.fuel_economy_distance_traveled_unit).setVisibility(View.VISIBLE);

            txt = (TextView) rootView.findViewById(R.id.fuel_economy_duration);
            txt.setText(DateTimeUtils.getTimeStringFormatShort(rootView.getContext(), curFuelData.getTime()));
            txt = (TextView) rootView.findViewById(R.id.fuel_economy_total_trip);
            int trips = curFuelData.getNumberOfTrips();
            txt.setText(trips == 1 ? oneTripText : String.format(pluralTripFormat, trips));

            txt = (TextView) rootView.findViewById(R.id.fuel_economy_fuel_economy);
            float curFuelEco = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON,
                    SettingModel.getFuelEconomyUnit(),
                    curFuelData.getEconomy());
            float potFuelEco = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON,
                    SettingModel.getFuelEconomyUnit(),
                    curFuelData.getPotentialEconomy());

            // Both values are capped at 99.99 in the display unit before their difference is
            // taken.
            if (curFuelEco > MAX_DISPLAY_ECONOMY) {
                curFuelEco = MAX_DISPLAY_ECONOMY;
            }
            if (potFuelEco > MAX_DISPLAY_ECONOMY) {
                potFuelEco = MAX_DISPLAY_ECONOMY;
            }

            float diffFuelEco;
            // In litres per 100 km lower is better, so the shortfall is current minus potential;
            // otherwise potential minus current. E.g. 9 against a potential of 7 gives 2, and 25
            // against 30 mpg gives 5; a negative result, better than potential, shows as 0.
            if (SettingModel.getFuelEconomyUnit().getUnitText().equals(FuelEconomyUnit.LITER_PER_100_KILOMETER.getUnitText())) {
                diffFuelEco = curFuelEco - potFuelEco;
            } else {
                diffFuelEco = potFuelEco - curFuelEco;
            }
            if (diffFuelEco < 0) {
                diffFuelEco = 0;
            }

            txt.setText(String.valueOf(DateTimeUtils.convertFloatText(curFuelEco)));
            rootView.findViewById(R.id.fuel_economy_fuel_economy).setVisibility(View.VISIBLE);
            txt = (TextView) rootView.findViewById(R.id.fuel_economy_unit);
            txt.setText(SettingModel.getFuelEconomyUnit().getUnitText());
            rootView.findViewById(R.id.fuel_economy_unit).setVisibility(View.VISIBLE);

            txt = (TextView) rootView.findViewById(R.id.fuel_economy_fuel_usage);
            txt.setText(FuelFormatter.getValueAndUnit(FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(),
                    curFuelData.getUsed()), SettingModel.getFuelCapacityUnit()));
            txt = (TextView) rootView.findViewById(R.id.fuel_economy_total_fuel_wasted);
            txt.setText(FuelFormatter.getValueAndUnit(FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(),
                    curFuelData.getWasted()), SettingModel.getFuelCapacityUnit()));

            txt = (TextView) rootView.findViewById(R.id.fuel_economy_average_distance_traveled);
            // Average per trip in the display unit, e.g. 120 over 4 trips gives 30.
            float avgDistance = DistanceConverter.convert(DistanceUnit.MILE,
                    SettingModel.getDistanceUnit(),
                    curFuelData.getDistance()) / curFuelData.getNumberOfTrips();
            txt.setText(averageDistanceLabel + ": " +
                    String.format(averageDistanceFormat,
                            DateTimeUtils.convertFloatText(avgDistance),
                            SettingModel.getDistanceUnit().getShortUnitText()));

            txt = (TextView) rootView.findViewById(R.id.fuel_economy_average_fuel_economy);
            txt.setText(String.format(belowPotentialFormat, DateTimeUtils.convertFloatText(diffFuelEco),
                    SettingModel.getFuelEconomyUnit().getUnitText()));

            txt = (TextView) rootView.findViewById(R.id.fuel_economy_used_efficiently);
            // Used minus wasted in US gallons, clamped at 0, then converted; e.g. 10 used and 1.5
            // wasted gives 8.5 before conversion.
            float efficientUsed = (curFuelData.getUsed() - curFuelData.getWasted());
            if (efficientUsed < 0) {
                efficientUsed = 0;
            }
            txt.setText(String.format("%s: %s %s", usedEfficientlyLabel,
                    DateTimeUtils.convertFloatText(FuelCapacityConverter.convert(
                            FuelCapacityUnit.US_GALLON,
                            SettingModel.getFuelCapacityUnit(),
                            efficientUsed)),
                    SettingModel.getFuelCapacityUnit().getUnitText()));

            ((ImageView) rootView.findViewById(R.id.fuel_economy_fuel_usage_wasted_icon)).setVisibility(View.VISIBLE);
            txt = (TextView) rootView.findViewById(R.id.fuel_economy_fuel_usage_wasted);
            txt.setText(String.format("%s: %s %s", wastedLabel,
                    DateTimeUtils.convertFloatText(FuelCapacityConverter.convert(
                            FuelCapacityUnit.US_GALLON,
                            SettingModel.getFuelCapacityUnit(),
                            curFuelData.getWasted())),
                    SettingModel.getFuelCapacityUnit().getUnitText()));
            ((LinearLayout) rootView.findViewById(R.id.fuel_economy_fuel_usage_wasted_area)).setVisibility(View.VISIBLE);

            distanceTravelledLayout.setEnabled(true);
            fuelEconomyLayout.setEnabled(true);
            fuelUsageLayout.setEnabled(true);

            // Sets the usage row to its with-data height; showNoData sets the no-data height.
            int height = (int) rootView.getContext().getResources().getDimension(R.dimen.fuel_usage_layout_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            fuelUsageLayout.setLayoutParams(params);

            // The entry's bounds recompute the period kind, label and buttons, and select this
            // same entry again by its start date.
            updateDateRange(curFuelData.getStartCalendar(), curFuelData.getEndCalendar());
        }
    }

    /**
     * Hides the figures and the wasted-fuel area, shows the no-data views, puts the no-trip text
     * into the three summary lines and disables the detail rows. The date, prev and next buttons
     * are left as they are, so updateDateRange's settings stay.
     */
    private void showNoData() {
        ((ImageView) rootView.findViewById(R.id.fuel_economy_fuel_usage_wasted_icon)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.fuel_economy_fuel_usage_wasted_area)).setVisibility(View.GONE);
        rootView.findViewById(R.id.no_data_top).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.no_data_bottom).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.fuel_economy_duration_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.fuel_economy_total_trip_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.fuel_economy_fuel_usage_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.fuel_economy_total_fuel_wasted_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.fuel_economy_distance_traveled_unit).setVisibility(View.GONE);
        rootView.findViewById(R.id.fuel_economy_distance_traveled_value).setVisibility(View.GONE);
        rootView.findViewById(R.id.fuel_economy_unit).setVisibility(View.GONE);
        rootView.findViewById(R.id.fuel_economy_fuel_economy).setVisibility(View.GONE);

        TextView txt = (TextView) rootView.findViewById(R.id.fuel_economy_average_distance_traveled);
        txt.setText(R.string.journey_no_trip);
        txt = (TextView) rootView.findViewById(R.id.fuel_economy_average_fuel_economy);
        txt.setText(R.string.journey_no_trip);
        txt = (TextView) rootView.findViewById(R.id.fuel_economy_used_efficiently);
        txt.setText(R.string.journey_no_trip);

        distanceTravelledLayout.setEnabled(false);
        fuelEconomyLayout.setEnabled(false);
        fuelUsageLayout.setEnabled(false);

        int height = (int) rootView.getContext().getResources().getDimension(R.dimen.fuel_usage_layout_height_no_data);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        fuelUsageLayout.setLayoutParams(params);
    }

    /**
     * Opens the detail screen for the tapped row with the FuelInfo of the shown period; the rows
     * are disabled whenever no data is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distance_travelled_layout:
                Intent distanceIntent = new Intent(getActivity(), DistanceTravelledActivity.class);
                if (periodType == DURATION_WEEK) {
                    distanceIntent.putExtra(EXTRA_FUEL_INFO, weeklyFuelInfo);
                } else {
                    distanceIntent.putExtra(EXTRA_FUEL_INFO, monthlyFuelInfo);
                }
                startActivity(distanceIntent);
                break;
            case R.id.fuel_economy_layout:

                Intent intent = new Intent(getActivity(), FuelEconomyActivity.class);
                if (periodType == DURATION_WEEK) {
                    intent.putExtra(EXTRA_FUEL_INFO, weeklyFuelInfo);
                } else {
                    intent.putExtra(EXTRA_FUEL_INFO, monthlyFuelInfo);
                }
                startActivity(intent);
                break;
            case R.id.fuel_usage_layout:
                Intent fuelUsageIntent = new Intent(getActivity(), FuelUsageActivity.class);
                if (periodType == DURATION_WEEK) {
                    fuelUsageIntent.putExtra(EXTRA_FUEL_INFO, weeklyFuelInfo);
                } else {
                    fuelUsageIntent.putExtra(EXTRA_FUEL_INFO, monthlyFuelInfo);
                }
                startActivity(fuelUsageIntent);
                break;
        }
    }

    /**
     * Classifies a range by its length in seconds: over one week plus one hour is a month,
     * anything else a week. E.g. seven days is 604800 seconds and stays a week, while 28 days is
     * 2419200 and counts as a month; the extra 3600 seconds let a week run an hour long.
     */
    private int getPeriodType(Calendar startDate, Calendar endDate) {
        long diff = (endDate.getTimeInMillis() - startDate.getTimeInMillis()) / MILLIS_PER_SECOND;
        if (diff > (SECONDS_PER_WEEK + SECONDS_PER_HOUR)) {
            return DURATION_MONTH;
        }
        return DURATION_WEEK;
    }

    /** True if both fall in one week, compared by the week's first day (so across a new year too). */
    private static boolean isSameWeek(Calendar a, Calendar b) {
        // Passes clones to the helper, so the callers' calendars are never handed to it.
        Calendar aWeekStart = DateTimeUtils.getFirstDateOfWeek((Calendar) a.clone());
        Calendar bWeekStart = DateTimeUtils.getFirstDateOfWeek((Calendar) b.clone());
        return aWeekStart.get(Calendar.YEAR) == bWeekStart.get(Calendar.YEAR)
                && aWeekStart.get(Calendar.DAY_OF_YEAR) == bWeekStart.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True if calendar falls in the same week or month as today. Weeks are compared by their first
     * day, so a week spanning the new year still matches.
     */
    private boolean isInCurrentPeriod(Calendar calendar, int periodType) {
        boolean ret = false;
        Calendar todayCal = (Calendar) today.clone();
        if (periodType == DURATION_WEEK) {
            return isSameWeek(calendar, todayCal);
        }
        // Months match by year and month number, so the same month of another year does not count.
        if (calendar.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
            ret = (calendar.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH));
        }
        return ret;
    }

    /**
     * True if calendar falls in the same week or month as the registration time. Callers use this
     * to block stepping back before registration. Weeks are compared by their first day, as in
     * isInCurrentPeriod.
     */
    private boolean isInRegisterPeriod(Calendar calendar, int periodType) {
        boolean ret = false;
        Date registerDate = new Date(presenter.getRegisterDateTimeUtc());
        // Cloned from today to keep its time zone and calendar settings, then set to the
        // registration instant.
        Calendar registerDateCal = (Calendar) today.clone();
        registerDateCal.setTime(registerDate);
        if (periodType == DURATION_WEEK) {
            return isSameWeek(calendar, registerDateCal);
        }
        if (calendar.get(Calendar.YEAR) == registerDateCal.get(Calendar.YEAR)) {
            ret = (calendar.get(Calendar.MONTH) == registerDateCal.get(Calendar.MONTH));
        }
        return ret;
    }
}
