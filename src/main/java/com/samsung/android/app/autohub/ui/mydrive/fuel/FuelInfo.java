/*
 * Turns a list of stored fuel entities into per-period FuelData rows for the week or month view,
 * and keeps a cursor to the selected row. setFuelList must run before the list, the current row or
 * the row ranges are read; until then those reads return null and size is zero. Each row carries
 * its own start and end calendar, which getDurationCalendarList hands to the date picker.
 * startCalendar and endCalendar hold the overall range, which the interactor sets to the
 * registration date and the current time.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import com.samsung.android.app.autohub.common.entity.Fuel;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FuelInfo implements Serializable {

    /**
     * Mode values; setFuelList treats any value other than MODE_SCOPE_WEEK as the month scope.
     */
    public static final int MODE_SCOPE_WEEK = 0;
    public static final int MODE_SCOPE_MONTH = 1;
    private List<FuelData> fuelList;
    private int mode;
    /**
     * Index of the selected row; setFuelList points it at the last row.
     */
    private int currentIndex;
    private int size;
    private Calendar startCalendar;
    private Calendar endCalendar;

    public int getMode() {
        return mode;
    }

    public FuelInfo(int mode) {
        this.mode = mode;
        fuelList = null;
        currentIndex = 0;
        size = 0;
    }


    public void setFuelList(List<Fuel> fuels) {
        // A null or empty list leaves every field unchanged, so earlier rows and the index stay in
        // place.
        if(fuels != null && fuels.size() > 0) {
            size = fuels.size();
            currentIndex = size - 1;
            fuelList = new ArrayList<>();


            int i = 0;
            for (Fuel fuel : fuels) {

                FuelData data = new FuelData();
                data.setNumberOfTrips(fuel.getNumberOfTrips());
                data.setDistance((float) fuel.getDistance());
                data.setTime(fuel.getTime());
                // Potential economy is raised to at least the actual economy, compared after the
                // float cast: economy 12.5 with potential 11.0 stores 12.5, while 10.0 with 11.0
                // keeps 11.0.
                if ((float) fuel.getEconomy() <= (float) fuel.getPotentialEconomy()) {
                    data.setPotentialEconomy((float) fuel.getPotentialEconomy());
                } else {
                    data.setPotentialEconomy((float) fuel.getEconomy());
                }
                data.setEconomy((float) fuel.getEconomy());
                data.setType(fuel.getType());
                // Wasted fuel is capped at the fuel used: used 3.0 with wasted 4.0 stores 3.0.
                if ((float) fuel.getUsed() >= (float) fuel.getWasted()) {
                    data.setWasted((float) fuel.getWasted());
                } else {
                    data.setWasted((float) fuel.getUsed());
                }
                data.setUsed((float) fuel.getUsed());
                data.setWastedBraking((float) fuel.getWastedBraking());
                data.setWastedCongestion((float) fuel.getWastedCongestion());
                data.setWastedIdling((float) fuel.getWastedIdling());
                data.setWastedWrongGear((float) fuel.getWastedWrongGear());
                data.setWastedOverSpeeding((float) fuel.getWastedOverSpeeding());
                data.setDateTimeUtc(fuel.getDateTimeUtc());

                Calendar time = Calendar.getInstance();
                time.setTime(fuel.getDateTimeUtc());
                if (mode == MODE_SCOPE_WEEK) {

                    Calendar tmpStartCalendar = DateTimeUtils.getFirstDateOfWeek(time);
                    Calendar tmpEndCalendar = DateTimeUtils.getLastDateOfWeek(time);
                    // Only the last row (i equals size - 1) whose week ends after now gets its end
                    // moved to the current time, so the running week reaches only up to today.
                    if (tmpEndCalendar.getTime().getTime() > Calendar.getInstance().getTime().getTime()) {
                        if (i >= currentIndex) {
                            tmpEndCalendar = Calendar.getInstance();
                        }
                    }
                    data.setStartCalendar(tmpStartCalendar);
                    data.setEndCalendar(tmpEndCalendar);

                } else {
                    // Month rows keep the bounds as returned, with no clipping to now.
                    Calendar tmpStartCalendar = DateTimeUtils.getFirstDateOfMonth(time);
                    Calendar tmpEndCalendar = DateTimeUtils.getLastDateOfMonth(time);

                    data.setStartCalendar(tmpStartCalendar);
                    data.setEndCalendar(tmpEndCalendar);
                }

                fuelList.add(data);
                i++;
            }
        }
    }

    public List<FuelData> getFuelList() {
        return fuelList;
    }

    public FuelData getCurrentFuelEconomyData() {
        // Returns null before any list is set; otherwise the index is used as stored, so
        // setCurrentIndex must keep it within 0 to size - 1.
        if (currentIndex < 0 || fuelList == null) {
            return null;
        }
        return fuelList.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getSize() {
        return size;
    }

    /**
     * One DurationCalendar per row, in row order; returns null rather than an empty list when
     * there are no rows.
     */
    public List<DurationCalendar> getDurationCalendarList() {
        List<DurationCalendar> DurationCalendarList = null;
        if (fuelList != null && fuelList.size() > 0) {
            DurationCalendarList = new ArrayList();
            for (FuelData data : fuelList) {
                DurationCalendarList.add(new DurationCalendar(data.getStartCalendar(), data.getEndCalendar()));
            }
        }

        return DurationCalendarList;
    }


    public void setEndCalendar(Calendar endCalendar) {
        this.endCalendar = endCalendar;
    }

    public void setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }
}
