/*
 * Dashboard card that shows one week of fuel economy, fuel used and fuel wasted, or a no-data
 * message. When the view holder is created, the card builds a FuelDashboardPresenterImpl, first
 * shows data already in the database through initView, then requests up to two years of weekly
 * summaries. Each result comes back through refreshInformationData, which stores the FuelInfo and
 * redraws. updateDashboardItem repeats the request, and tapping the card opens the driving screen.
 * Values arrive in US gallons and US miles per gallon and are converted to the units chosen in
 * SettingModel before display.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;
import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.utils.FuelCapacityConverter;
import com.samsung.android.app.autohub.common.utils.FuelEconomyConverter;
import com.samsung.android.app.autohub.common.utils.FuelFormatter;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;

import java.util.Calendar;

public class FuelDashboardItem extends BaseDashboardItem implements FuelDashboardView {
    private static final String TAG = FuelDashboardItem.class.getSimpleName();
    private static final int VIEW_TYPE = 1;
    private FuelInfo fuelInfo;
    private FuelDashboardPresenter presenter;
    private View fuelEconomyView;
    /**
     * Empty until onCreateViewHolder fills it with the "this week" string.
     */
    private CharSequence periodText = "";

    public FuelDashboardItem(View view, int resourceId) {
        super(view, R.layout.dashboard_fuel_economy_eco_layout, resourceId);
        Log.d(TAG, "FuelDashboardItem");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {
        Log.d(TAG, "onCreateViewHolder Called");

        fuelEconomyView = viewHolder.itemView.findViewById(R.id.dashboard_fuel_economy_eco);
        periodText = viewHolder.itemView.getContext().getText(R.string.this_week);

        final TextView mTextView = (TextView) viewHolder.itemView.findViewById(R.id.no_data_to_display);
        mTextView.setText(R.string.fuel_economy_no_data_to_);

        // The item view's context must be an Activity whose Application implements
        // AutoHubApplicationInterface, or these casts throw ClassCastException.
        ManagerGroup managerGroup = ((AutoHubApplicationInterface)((Activity)fuelEconomyView.getContext()).
                getApplication()).getManagerGroup();

        fuelEconomyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_MY_DRIVING");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.samsung.android.app.autohub.SHOW_MY_DRIVE_POSITION", 2);
                v.getContext().startActivity(intent);
            }
        });

        int query_years = 2;

        // The presenter is created here rather than in the constructor, so updateDashboardItem
        // reports completion at once until a view holder exists. initView runs before the query so
        // saved data appears while the new request is pending.
        presenter = new FuelDashboardPresenterImpl(this, managerGroup);
        presenter.onCreate();
        presenter.initView();
        queryFuelUsage(query_years);

        return viewHolder;
    }

    @Override
    public void onDetachedViewHolder() {}

    @Override
    public void onBindViewHolder() {
        Log.d(TAG, "onBindViewHolder Called");
        updateView();
    }

    /**
     * Completion is reported to the dashboard before the redraw. The new FuelInfo replaces the old
     * one even when it is null, and a null value shows the no-data state.
     */
    @Override
    public void refreshInformationData(FuelInfo fuelInfo) {
        dashboardItemUpdateCompleted();
        this.fuelInfo = fuelInfo;
        updateView();
    }

    /**
     * Shows data only when the FuelInfo has entries and its current entry has at least one trip; a
     * week with 0 trips shows the no-data panel instead of zeros.
     */
    private void updateView() {
        Log.d(TAG, "refreshInfomationData Called");
        if (fuelInfo == null || fuelInfo.getSize() <= 0) {
            showNoData();
            return;
        }

        FuelData data = fuelInfo.getCurrentFuelEconomyData();
        if (data == null || data.getNumberOfTrips() == 0) {
            showNoData();
            return;
        }

        viewHolder.itemView.findViewById(R.id.no_data).setVisibility(View.GONE);
        viewHolder.itemView.findViewById(R.id.fuel_data).setVisibility(View.VISIBLE);

        TextView periodView = (TextView) viewHolder.itemView.
                findViewById(R.id.dashboard_fuel_economy_period);

        periodView.setVisibility(View.VISIBLE);
        // The current week shows the "this week" label. Any other week shows its date range, with
        // the year added only when start and end fall in different years, such as a week running
        // from December into January.
        if (isThisWeek(data.getStartCalendar())) {
            periodView.setText(periodText);
        } else {
            Calendar startCalendar = data.getStartCalendar();
            Calendar endCalendar = data.getEndCalendar();
            int flag = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE;
            if (startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
                flag |= DateUtils.FORMAT_SHOW_YEAR;
            }
            periodView.setText(DateUtils.formatDateRange(fuelEconomyView.getContext(),
                    startCalendar.getTime().getTime(),
                    endCalendar.getTime().getTime(), flag));
        }

        TextView economyView = (TextView) viewHolder.itemView.
                findViewById(R.id.dashboard_fuel_economy_fuel_economy);

        // Economy is converted from US miles per gallon and capped at 99.99, so a converted 123.4
        // displays as 99.99 while 45.6 passes through.
        float convertEconomy = FuelEconomyConverter.convert(
                FuelEconomyUnit.US_MILE_PER_GALLON, SettingModel.getFuelEconomyUnit(),
                data.getEconomy());
        economyView.setText(String.valueOf(DateTimeUtils.convertFloatText(convertEconomy > 99.99f ? 99.99f : convertEconomy)));

        ((TextView) viewHolder.itemView.findViewById(
                R.id.dashboard_fuel_economy_fuel_economy_unit)).setText(
                SettingModel.getFuelEconomyUnit().getUnitText());

        // Used and wasted fuel arrive in US gallons and are shown with the unit text from
        // FuelFormatter.
        float convertFuelUsed = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                SettingModel.getFuelCapacityUnit(), data.getUsed());
        ((TextView) viewHolder.itemView.findViewById(
                R.id.dashboard_fuel_economy_fuel_usage)).setText(
                FuelFormatter.getValueAndUnit(convertFuelUsed,
                        SettingModel.getFuelCapacityUnit()));

        float convertFuelWasted= FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                SettingModel.getFuelCapacityUnit(), data.getWasted());
        ((TextView) viewHolder.itemView.findViewById(
                R.id.dashboard_fuel_economy_total_fuel_wasted)).setText(
                FuelFormatter.getValueAndUnit(convertFuelWasted,
                        SettingModel.getFuelCapacityUnit()));
    }

    /**
     * Sets the message again and hides the period label as well as the data panel, so a period
     * from an earlier redraw does not stay on screen.
     */
    private void showNoData() {
        Log.d(TAG, "No data to display");
        TextView mTextView = (TextView) viewHolder.itemView.findViewById(R.id.no_data_to_display);
        mTextView.setText(R.string.fuel_economy_no_data_to_);
        viewHolder.itemView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        viewHolder.itemView.findViewById(R.id.fuel_data).setVisibility(View.GONE);
        viewHolder.itemView.findViewById(R.id.dashboard_fuel_economy_period)
                .setVisibility(View.GONE);
    }

    @Override
    public int getViewType() {
        return super.getViewType();
    }

    /**
     * super is called first with the update listener. When no presenter exists yet, the update is
     * reported complete straight away; otherwise completion is reported from
     * refreshInformationData.
     */
    @Override
    public void updateDashboardItem(DashboardItemUpdateListener updateListener) {
        super.updateDashboardItem(updateListener);
        if (presenter != null) {
            queryFuelUsage(2);
        } else {
            dashboardItemUpdateCompleted();
        }
    }

    @Override
    public void onDashboardLifeCycleChanged(int status){}

    // A Sunday counts as part of the previous week
    private boolean isThisWeek(Calendar calendar) {
        // Compares only YEAR and WEEK_OF_YEAR, with week numbers following each Calendar's own
        // first-day-of-week rules. Example: if today is a Sunday in week 10, a start in week 9 of
        // the same year matches; on any other day of week 10, the start must be in week 10.
        boolean result = false;
        Calendar currentTime = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)) {
            if (calendar.get(Calendar.WEEK_OF_YEAR)
                    == ((currentTime.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) ?
                    currentTime.get(Calendar.WEEK_OF_YEAR) - 1 :currentTime.get(Calendar.WEEK_OF_YEAR))) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Example with 2: the start moves back two years from now. If the car was registered after
     * that point, the registration time is used instead, while a -1 for no vehicle leaves the
     * start alone. The start is then replaced by what DateTimeUtils.getFirstDateOfWeekWithDST
     * returns for its time zone, and the end stays at the current time.
     */
    private void queryFuelUsage(int numberOfYears) {
        Calendar toCalendar = Calendar.getInstance();
        Calendar fromCalendar = (Calendar) toCalendar.clone();

        fromCalendar.add(Calendar.YEAR, -numberOfYears);
        long myConnectedCarRegisterDateTimeUtc = presenter.getRegisterDateTimeUtc();
        if (fromCalendar.getTimeInMillis() < myConnectedCarRegisterDateTimeUtc) {
            fromCalendar.setTimeInMillis(myConnectedCarRegisterDateTimeUtc);
        }

        Calendar newFromCalendar = DateTimeUtils.getFirstDateOfWeekWithDST(
                fromCalendar.getTimeZone(), fromCalendar);
        presenter.queryFuelUsageWeeklyAPI(newFromCalendar, toCalendar);
    }
}
