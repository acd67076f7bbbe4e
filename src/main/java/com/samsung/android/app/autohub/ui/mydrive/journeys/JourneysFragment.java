/*
 * Shows the journeys recorded on one selected day for the current vehicle in a RecyclerView, with
 * an empty-state view when there are none. onCreateView builds the presenter only when the auto
 * info manager is available, then loads journeys from the database and asks for an update; the
 * presenter answers through refresh, which redraws the list. Date picker callbacks pick a new date
 * and post a delayed updateView, and onResume reloads when the 24-hour setting or time zone has
 * changed. onDestroyView clears the presenter, and every delayed or callback path checks it for
 * null first.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.interfaces.JourneyDatePickerClickListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.base.BaseFragment;
import com.samsung.android.app.autohub.ui.mydrive.MyDriveActivity;
import com.samsung.android.app.autohub.ui.mydrive.journeys.detail.JourneyDetailActivity;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.autohub.winsetlib.datepicker.DatePickerSelectionListener;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;
import com.samsung.autohub.winsetlib.datepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class JourneysFragment extends BaseFragment implements JourneyDatePickerClickListener, JourneysView {

    /**
     * Null until onCreateView finds the manager available, and null again after onDestroyView;
     * most methods check it before doing anything.
     */
    private JourneysPresenter presenter;

    private JourneysAsyncTaskManager asyncTaskManager;
    private RecyclerView recyclerView;
    private View noDataView;

    private DatePickerDialog datePickerDialog;

    /**
     * Last seen 24-hour setting and default time zone, compared in onResume to detect changes made
     * while the fragment was away.
     */
    private boolean is24HourFormat;
    private TimeZone currentTimeZone;

    /**
     * Cached in refresh and passed to the picker in day mode.
     */
    private List<DurationCalendar> durationCalendars;

    /**
     * True moves the prev/next buttons by one calendar day; false asks the presenter for the
     * previous or next date it knows.
     */
    private Boolean isDayMode = true;

    private DatePickerSelectionListener datePickerSelectionListener = new DatePickerSelectionListener() {
        @Override
        public void onDateSelected(Calendar year, Calendar monthOfYear, Calendar dayOfMonth) {

            // Uses only the first Calendar argument, round-tripping its time through
            // DateTimeUtils' year-month-day text and back into a Date.
            Date convertedDate =
                    DateTimeUtils.convertYearMonthDayDate(DateTimeUtils.covertYearMonthDayText(year.getTime()));

            if (presenter != null) {
                // A zero delay still posts the update to the handler instead of running it inline.
                updateViewDelayed(0, convertedDate);
            }
        }

        @Override
        public void onNothingSelected() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydrive_journeys, container, false);

        ManagerGroup managerGroup = getManagerGorup();
        if (managerGroup != null && managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            presenter = new JourneysPresenterImpl(this, getManagerGorup());
            presenter.onCreate();

            noDataView = view.findViewById(R.id.noData);

            is24HourFormat = DateFormat.is24HourFormat(getActivity());
            currentTimeZone = TimeZone.getDefault();

            datePickerDialog = new DatePickerDialog(getActivity(), datePickerSelectionListener);

            // The list, task manager and first load are set up only when a current vehicle exists,
            // so recyclerView and asyncTaskManager stay null otherwise.
            Vehicle vehicle = managerGroup.getConnectAutoInfoManager()
                    .getCurrentVehicle();
            if (vehicle != null) {
                String deviceId = vehicle.getDeviceId();

                recyclerView = (RecyclerView) view.findViewById(R.id.journeyRecyclerView);
                asyncTaskManager = new JourneysAsyncTaskManagerImpl(getActivity(), deviceId, getManagerGorup());

                JourneysRecyclerViewLayoutManager layoutManager =
                        new JourneysRecyclerViewLayoutManager(getActivity());

                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Casting requires the host to be MyDriveActivity; the extra layout space equals
                // that activity's fragment layout height.
                layoutManager.setExtraLayoutSpace(((MyDriveActivity)getActivity()).getFragmentLayoutHeight(getActivity()));

                recyclerView.setLayoutManager(layoutManager);

                // Cached journeys are read first, then a refresh of the stored journeys is
                // requested.
                presenter.getJourneysFromDB();

                presenter.updateJourneysToDB();
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTimeFormat();
        // Both checks run on every resume; each acts only when its value differs from the stored
        // one.
        updateTimeZone();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.onDestroy();
            // Pending delayed updates see null here and do nothing.
            presenter = null;
        }
    }

    @Override
    public void startJourneyDetailActivity(Journey journey) {
        Intent intent = new Intent(getActivity(), JourneyDetailActivity.class);
        intent.putExtra(JourneyDetailActivity.JOURNEY, journey);
        startActivity(intent);
    }

    @Override
    public void isAutoInfoManagerIsNotAvailable() {
        ((MyDriveActivity) getActivity()).isAutoInfoManagerIsNotAvailable();
    }

    @Override
    public void refresh(Journey journey) {
        // Rebuilds a presenter if it was never created or was cleared by onDestroyView, so a late
        // refresh still draws the list.
        if(presenter == null) {
            presenter = new JourneysPresenterImpl(this, getManagerGorup());
            presenter.onCreate();
        }

        durationCalendars = presenter.getDurationCalendarList();
        updateView(presenter.getCurrentDate(),
                presenter.getJourneysByTargetDate(presenter.getCurrentDate()));
    }

    private void updateTimeFormat() {
        boolean is24HourFormat = DateFormat.is24HourFormat(getActivity());

        if (this.is24HourFormat != is24HourFormat) {
            this.is24HourFormat = is24HourFormat;

            // Rebinding existing rows is enough here, because only the time text format changes.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void updateTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();

        if (!timeZone.equals(currentTimeZone)) {
            currentTimeZone = timeZone;

            if (presenter != null) {
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    // Dropping the adapter makes the next updateView rebuild, because
                    // shouldRebuildAdapter returns true on a null adapter.
                    recyclerView.setAdapter(null);
                }

                Date date = presenter.getCurrentDate();
                if (date != null) {
                    // The stored date is normalized again through convertYearMonthDay before
                    // journeys are reloaded.
                    presenter.setCurrentDate(DateTimeUtils.convertYearMonthDay(date));
                }

                presenter.getJourneysFromDB();
            }
        }
    }

    /**
     * Expects recyclerView and noDataView to have been set in onCreateView. A null date becomes
     * today, normalized by convertYearMonthDay.
     */
    public synchronized void updateView(Date date, ArrayList<Journey> journeys) {
        Calendar cal = Calendar.getInstance();

        if (date == null) {
            date = DateTimeUtils.convertYearMonthDay(cal.getTime());
        }
        cal.setTime(date);

        if (shouldRebuildAdapter((JourneysRecyclerViewAdapter) recyclerView.getAdapter(),
                journeys.size(), date)) {
            JourneysRecyclerViewAdapter adapter =
                    new JourneysRecyclerViewAdapter(getActivity(), presenter, asyncTaskManager,
                            JourneysFragment.this);

            recyclerView.setItemViewCacheSize(journeys.size());
            adapter.setJourneys(journeys);
            recyclerView.setAdapter(adapter);
        }

        if (journeys.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    private boolean shouldRebuildAdapter(JourneysRecyclerViewAdapter adapter,
                                         int itemSize, Date date) {
        // The adapter is expected to report one more item than there are journeys: with 5 journeys
        // and getItemCount 6, 6 - 1 == 5 keeps it. The date test uses !=, which compares Date
        // references, so an equal date held in another Date object still forces a rebuild.
        return adapter == null || adapter.getItemCount() - 1 != itemSize || adapter.getCurrentDate() != date;
    }

    @Override
    public void onDatePickerPreviousButtonClicked(Date currentDate) {
        if (presenter != null) {

            Date date;

            if (!isDayMode) {
                date = presenter.findPrevDate(currentDate);
            } else {
                // In day mode the date moves back one calendar day, so 10 March becomes 9 March,
                // and the month rolls over when needed.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                calendar.add(Calendar.DATE, -1);
                date = calendar.getTime();
            }

            // The 200 ms delay lets the tap finish before the list is redrawn.
            updateViewDelayed(200, date);
        }
    }

    @Override
    public void onDatePickerNextButtonClicked(Date currentDate) {
        if (presenter != null) {

            Date date;

            if (!isDayMode) {
                date = presenter.findNextDate(currentDate);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                calendar.add(Calendar.DATE, 1);
                date = calendar.getTime();
            }

            updateViewDelayed(200, date);
        }
    }

    @Override
    public void onDatePickerBodyButtonClicked(Date currentDate) {
        if (presenter != null) {

            Calendar currentDay = Calendar.getInstance();
            Calendar minimumDate = Calendar.getInstance();
            Calendar maximumDate = Calendar.getInstance();

            currentDay.setTime(currentDate);
            minimumDate.setTime(presenter.getMinimumDate());
            maximumDate.setTime(presenter.getMaximumDate());

            if (datePickerDialog != null) {

                // Day mode limits the picker to the cached durationCalendars; otherwise the
                // presenter's minimum and maximum dates bound it.
                if (isDayMode) {
                    datePickerDialog.showDatePicker(durationCalendars, currentDay);
                } else {
                    datePickerDialog.showDatePicker(minimumDate, maximumDate, currentDay);
                }
            }
        }
    }

    private void updateViewDelayed(int delayMills, final Date newDate) {
        if(presenter != null) {
            // The new Handler is bound to the calling thread's Looper, so run executes on that
            // thread after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the view may have been destroyed during the delay.
                    if (presenter != null) {
                        updateView(newDate, presenter.getJourneysByTargetDate(newDate));
                        // The date is stored only after updateView has drawn the list for it.
                        presenter.setCurrentDate(newDate);
                    }
                }
            }, delayMills);
        }
    }
}
