/*
 * Dashboard card that summarises one day's journeys: total distance, driving time, fuel used, fuel
 * economy and the day it covers. A JourneysDashboardItemPresenterImpl is created lazily by
 * whichever entry point runs first and reads the most recent journey day from the database. It
 * hands those journeys to refresh, which moves to the main thread and lets updateView sum the
 * trips and format each figure with the presenter's unit helpers. Until data arrives, showNoData
 * shows the empty state. A click destroys the presenter and opens the driving screen, and the next
 * bind, resume or update builds a fresh one.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;
import com.samsung.android.app.autohub.ui.dashboard.DashboardLifeCycleState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JourneysDashboardItem extends BaseDashboardItem implements JourneysDashboardItemView {

    private static final String TAG = JourneysDashboardItem.class.getSimpleName();
    protected ManagerGroup managerGroup;
    public TextView titleTextView;
    public View view;
    /**
     * Set to null when the card is clicked; each entry point recreates it before use, so code here
     * must not assume it survives between calls.
     */
    private JourneysDashboardItemPresenter presenter;

    /**
     * The parent's context must be an Activity whose Application implements
     * AutoHubApplicationInterface; any other context fails with ClassCastException.
     */
    public JourneysDashboardItem(View parent, int position) {
        super(parent, R.layout.dashboard_journeys_layout, position);

        AutoHubApplicationInterface application = (AutoHubApplicationInterface) ((Activity) parent.getContext()).getApplication();
        managerGroup = application.getManagerGroup();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {
        Log.d(TAG, "onCreateViewHolder()");

        // The presenter may already exist if onBindViewHolder, an update or a resume ran first.
        if (presenter == null) {
            presenter = new JourneysDashboardItemPresenterImpl(this, managerGroup);
        }
        // view must be found before showNoData, which dereferences it without a null check.
        titleTextView = (TextView) viewHolder.itemView.findViewById(R.id.title);
        view = viewHolder.itemView.findViewById(R.id.dashboard_journeys_layout);

        // Starts in the empty state so no stale figures show before the presenter delivers data.
        showNoData();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing the presenter here drops its interactor while the other screen is
                // open; the card rebuilds it on its next bind, resume or update.
                if (presenter != null) {
                    presenter.onDestroy();
                    presenter = null;
                }

                Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_MY_DRIVING");
                // Lets the start succeed even if the view's context is not an Activity, which
                // Android otherwise rejects.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        });

        // onCreate registers the interactor callback before the first refresh, so a later
        // GET_JOURNEYS_SUCCEED also refreshes this card.
        presenter.onCreate();
        presenter.refreshJourneysDashboardItem();
        return viewHolder;
    }

    @Override
    public void onDetachedViewHolder() {
        // not used now
    }

    @Override
    public void onBindViewHolder() {
        Log.d(TAG, "onBindViewHolder()");

        // Unlike updateView and showNoData, onCreate runs here only for a newly created presenter.
        if (presenter == null) {
            presenter = new JourneysDashboardItemPresenterImpl(this, managerGroup);
            presenter.onCreate();
        }
        presenter.refreshJourneysDashboardItem();
    }

    @Override
    public void updateDashboardItem(DashboardItemUpdateListener listener) {
        super.updateDashboardItem(listener);

        Log.d(TAG, "updateDashboardItem()");

        if (presenter == null) {
            presenter = new JourneysDashboardItemPresenterImpl(this, managerGroup);
            presenter.onCreate();
        }
        // Asks the interactor to update stored journeys; the figures change only when the
        // presenter later refreshes, for example on GET_JOURNEYS_SUCCEED, which ends in refresh
        // and dashboardItemUpdateCompleted.
        presenter.updateJourneysToDB();
    }

    @Override
    public void onDashboardLifeCycleChanged(int event) {
        // Only the resume event is acted on; every other lifecycle event is ignored.
        if (event == DashboardLifeCycleState.ONRESUME) {
            if (presenter == null) {
                presenter = new JourneysDashboardItemPresenterImpl(this, managerGroup);
                presenter.onCreate();
            }
            presenter.refreshJourneysDashboardItem();
        }
    }

    @Override
    public void refresh(final ArrayList<Journey> journeys, final Date selectedDate) {
        Log.d(TAG, "JourneyDashboardItem refresh()");

        // Callers may be on any thread, so the work is posted to the main looper, where views may
        // be changed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reported complete before the data check, so the listener hears back even when
                // nothing is drawn; the presenter calls refresh only with a non-empty list.
                dashboardItemUpdateCompleted();

                if ((journeys != null) && (journeys.size() > 0) && (selectedDate != null)) {
                    updateView(journeys, selectedDate);
                }
            }
        });
    }

    @Override
    public void isAutoInfoManagerIsNotAvailable() {
    }

    private void updateView(final ArrayList<Journey> journeys, final Date selectedDate) {
        Date date;

        if (view == null) {
            view = viewHolder.itemView.findViewById(R.id.dashboard_journeys_layout);
        }
        if (presenter == null) {
            presenter = new JourneysDashboardItemPresenterImpl(this, managerGroup);
        }
        // onCreate runs on every call, even for an existing presenter, so the interactor callback
        // is registered again each time.
        presenter.onCreate();

        // When the layout has no such view, nothing is drawn and the no-data state is not shown
        // either.
        if (view != null) {
            Log.d(TAG, "refresh updateView");

            if ((presenter != null) && (journeys != null)) {
                view.findViewById(R.id.noData).setVisibility(View.GONE);
                view.findViewById(R.id.journeyContents).setVisibility(View.VISIBLE);
                view.findViewById(R.id.recentDate).setVisibility(View.VISIBLE);

                float totalFuelEconomy = 0;
                float totalFuelUsed = 0;
                float totalDistance = 0;
                long sumActualDuration = 0;

                // Totals are raw sums that the presenter later converts, treating distance as
                // miles and fuel as US gallons; each duration is stop minus start in milliseconds.
                for (Journey journey : journeys) {
                    totalDistance += journey.getFuel().getDistance();
                    sumActualDuration += journey.getStopDateAndTimeUtc().getTime() - journey.getStartDateAndTimeUtc().getTime();
                    totalFuelUsed += journey.getFuel().getUsed();

                    // The ratio is recomputed on each pass once any fuel is recorded, so it ends
                    // as total distance over total fuel. Trips of 10 and 20 with 0.5 and 1.0 fuel
                    // give 30 / 1.5 = 20; with no fuel at all it stays 0.
                    if (totalFuelUsed > 0) {
                        totalFuelEconomy = totalDistance / totalFuelUsed;
                    }
                }

                // Integer division truncates, so 90500 ms becomes 90 seconds.
                long durationInSecond = sumActualDuration / 1000;

                String distanceValue = presenter.getDistanceValue(totalDistance);
                String fuelUsedValue = presenter.getFuelUsedValue(totalFuelUsed);
                String fuelEcoValue = presenter.getFuelEcoValue(totalFuelEconomy);
                String value_unit = view.getContext().getString(R.string.value_unit);
                String distanceText = String.format(value_unit, distanceValue, presenter.getShortDistanceUnit());
                String fuelUsedText = String.format(value_unit, fuelUsedValue, presenter.getFuelUsedUnit());
                String fuelEcoText = String.format(value_unit, fuelEcoValue, presenter.getFuelEcoUnit());
                /*
                Up until here common part
                 */

                SpannableStringBuilder distanceSpan;
                SpannableStringBuilder timeSpan;
                SpannableStringBuilder fuelUsedSpan;
                SpannableStringBuilder fuelEcoSpan;

                /*
                Check String length , adjust text size
                 */

                String time_value_unit = DateTimeUtils.getTimeStringFormatShort(view.getContext(), durationInSecond);
                // If the time text, the fuel-used text or the fuel-economy text exceeds 10
                // characters, the three summary figures use the downscale size. The distance text
                // length is not checked, and distance uses the same sizes in both branches.
                if ((time_value_unit.length() > 10 || fuelUsedText.length() > 10 || fuelEcoText.length() > 10)) {

                    distanceSpan = DateTimeUtils.setSpannableValueAndUnitBuilder(view.getContext(), distanceText, distanceValue,
                            R.dimen.journey_total_distance_text_size,
                            R.dimen.journey_total_distance_unit_text_size);
                    timeSpan = DateTimeUtils.setSpannableTimeStringFormatShort(view.getContext(),
                            durationInSecond,
                            R.dimen.journey_summary_text_size_downscale_size,
                            R.dimen.journey_summary_unit_text_size);
                    fuelUsedSpan = DateTimeUtils.setSpannableValueAndUnitBuilder(view.getContext(), fuelUsedText, fuelUsedValue,
                            R.dimen.journey_summary_text_size_downscale_size,
                            R.dimen.journey_summary_unit_text_size);
                    fuelEcoSpan = DateTimeUtils.setSpannableValueAndUnitBuilder(view.getContext(), fuelEcoText, fuelEcoValue,
                            R.dimen.journey_summary_text_size_downscale_size,
                            R.dimen.journey_summary_unit_text_size);
                } else {
                    distanceSpan = DateTimeUtils.setSpannableValueAndUnitBuilder(view.getContext(), distanceText, distanceValue,
                            R.dimen.journey_total_distance_text_size,
                            R.dimen.journey_total_distance_unit_text_size);
                    timeSpan = DateTimeUtils.setSpannableTimeStringFormatShort(view.getContext(),
                            durationInSecond,
                            R.dimen.journey_summary_text_size_default_size,
                            R.dimen.journey_summary_unit_text_size);
                    fuelUsedSpan = DateTimeUtils.setSpannableValueAndUnitBuilder(view.getContext(), fuelUsedText, fuelUsedValue,
                            R.dimen.journey_summary_text_size_default_size,
                            R.dimen.journey_summary_unit_text_size);
                    fuelEcoSpan = DateTimeUtils.setSpannableValueAndUnitBuilder(view.getContext(), fuelEcoText, fuelEcoValue,
                            R.dimen.journey_summary_text_size_default_size,
                            R.dimen.journey_summary_unit_text_size);
                }
                ((TextView) view.findViewById(R.id.summaryDistance)).setText("");
                ((TextView) view.findViewById(R.id.summaryDuration)).setText("");
                ((TextView) view.findViewById(R.id.summaryFuelUsed)).setText("");
                ((TextView) view.findViewById(R.id.summaryFuelEco)).setText("");

                ((TextView) view.findViewById(R.id.summaryDistance)).append(distanceSpan);
                ((TextView) view.findViewById(R.id.summaryDuration)).append(timeSpan);
                ((TextView) view.findViewById(R.id.summaryFuelUsed)).append(fuelUsedSpan);
                ((TextView) view.findViewById(R.id.summaryFuelEco)).append(fuelEcoSpan);

                Calendar calendar = Calendar.getInstance();
                Date today = calendar.getTime();
                date = selectedDate;

                // A non-null result shows the journey day as an abbreviated month and day; a null
                // result shows the journey_datepick_today string instead.
                String selectedDateString = DateTimeUtils.convertDayTextIfDifferentDate(viewHolder.itemView.getContext(),
                        today, date);
                if (selectedDateString != null) {
                    {
                        String recentDateStr = DateUtils.formatDateTime(viewHolder.itemView.getContext(), date.getTime(),
                                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
                        ((TextView) view.findViewById(R.id.recentDate)).setText(recentDateStr);
                    }
                } else {
                    {
                        ((TextView) view.findViewById(R.id.recentDate)).setText(viewHolder.itemView.getResources().getString(R.string.journey_datepick_today));
                    }
                }
            } else {
                // Reached only when journeys is null, since presenter was just ensured non-null.
                showNoData();
            }
        }
    }

    /**
     * Requires view to be non-null. Like updateView, it calls onCreate every time, registering the
     * interactor callback again.
     */
    private void showNoData() {
        if (presenter == null) {
            presenter = new JourneysDashboardItemPresenterImpl(this, managerGroup);
        }
        presenter.onCreate();

        view.findViewById(R.id.noData).setVisibility(View.VISIBLE);
        view.findViewById(R.id.recentDate).setVisibility(View.GONE);
        view.findViewById(R.id.journeyContents).setVisibility(View.GONE);
    }
}
