/*
 * Feeds a RecyclerView with one daily summary row at position 0 followed by one card per journey,
 * so a journey's index is its adapter position minus one. setJourneys must be called before
 * anything shows, because a null list gives an item count of zero. Unit conversion, the selected
 * day and its lower bound all come from the presenter. The summary's previous, next and date
 * buttons report the selected day to the date-picker listener, and tapping a card sends that
 * journey to the presenter's detail screen. Both holder types cache their child views lazily
 * through small wrapper classes.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.interfaces.JourneyDatePickerClickListener;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JourneysRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder rejects any other value with a
     * RuntimeException.
     */
    private static final int TYPE_SUMMARY = 0;
    private static final int TYPE_ITEM = 1;

    private JourneyDatePickerClickListener datePickerListener;
    /**
     * Supplies a geocoding task for each bound journey card, given that card's start and stop
     * address layouts.
     */
    private JourneysAsyncTaskManager asyncTaskManager;

    private JourneysPresenter presenter;
    /**
     * Null until setJourneys is first called; getItemCount treats null as no rows at all.
     */
    private ArrayList<Journey> journeys;
    private Context context;

    public JourneysRecyclerViewAdapter(Context context, JourneysPresenter presenter,
                                       JourneysAsyncTaskManager asyncTaskManager,
                                       JourneyDatePickerClickListener datePickerListener) {
        this.context = context;
        this.presenter = presenter;
        this.asyncTaskManager = asyncTaskManager;
        this.datePickerListener = datePickerListener;
    }

    /**
     * Keeps a private copy, so later changes to the caller's list do not reach the adapter; the
     * old list is emptied first. The adapter is not notified here, so the caller has to request a
     * redraw. A null argument throws in the ArrayList copy constructor.
     */
    public void setJourneys(ArrayList<Journey> journeys) {
        if ((this.journeys != null) && (this.journeys.size() > 0)) {
            this.journeys.clear();
        }
        this.journeys = new ArrayList<Journey>(journeys);
    }

    public Date getCurrentDate() {
        return presenter != null ? presenter.getCurrentDate() : null;
    }

    /**
     * Inflates the card layout for journey rows and the summary layout for position 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (TYPE_ITEM == viewType) {
            viewHolder = new ListItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_journey_cardview, viewGroup, false));
        } else {
            if (TYPE_SUMMARY == viewType) {
                viewHolder = new SummaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_journey_summary, viewGroup, false));
            } else
                throw new RuntimeException("ViewHolder viewType Error RuntimeException: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListItemHolder) {
            ListItemHolder viewHolder = (ListItemHolder) holder;

            // With an empty list the count is 1, so only the summary position exists; this guard
            // keeps position - 1 from being used on an empty list.
            if (!journeys.isEmpty()) {
                Journey journey = journeys.get(position - 1);
                // The journey index, not the adapter position, is stored as the tag so the card's
                // click listener can find the journey later.
                viewHolder.getListItemView().setTag(position - 1);

                // A new task is started on every bind, with the stored start and stop point
                // strings as its arguments.
                asyncTaskManager.getAddressGeoCodingTask(journey.getId(), viewHolder.getWrapper().getStartAddressLayout(), viewHolder.getWrapper().getStopAddressLayout())
                        .execute(journey.getStartPointString(), journey.getStopPointString());
                // Both times are formatted against the presenter's selected day, which
                // DateTimeUtils receives as the reference date.
                viewHolder.getWrapper().getStartTimeText().setText(
                        DateTimeUtils.formatDateTime(this.context, presenter.getCurrentDate(), journey.getStartDateAndTimeUtc()));
                viewHolder.getWrapper().getEndTimeText().setText(
                        DateTimeUtils.formatDateTime(this.context, presenter.getCurrentDate(), journey.getStopDateAndTimeUtc()));

                // The spoken description reads whatever the address and time views hold at this
                // moment and fills the journey_from_to_tts format in the order from, from time,
                // to, to time.
                String from = ((TextView) viewHolder.getWrapper().getStartAddressLayout().findViewById(R.id.startAddress)).getText() + "";
                String fromTime = viewHolder.getWrapper().getStartTimeText().getText() + "";
                String to = ((TextView) viewHolder.getWrapper().getStopAddressLayout().findViewById(R.id.stopAddress)).getText() + "";
                String toTime = viewHolder.getWrapper().getEndTimeText().getText() + "";
                String contentDescription = String.format(context.getResources().getString(R.string.journey_from_to_tts), from, fromTime, to, toTime);
                viewHolder.getWrapper().getFromToLayout().setContentDescription(contentDescription);

                // Card values come from the journey's own fuel record, including its stored time
                // for the duration. Each number is joined to its unit through the value_unit
                // format.
                String valueWithUnit = this.context.getString(R.string.value_unit);
                viewHolder.getWrapper().getDistanceText().setText(String.format(valueWithUnit, presenter.getDistanceValue((float) journey.getFuel().getDistance()), presenter.getShortDistanceUnit()));
                viewHolder.getWrapper().getDurationText().setText(DateTimeUtils.getTimeStringFormatShort(this.context, journey.getFuel().getTime()));
                viewHolder.getWrapper().getFuelUsedText().setText(String.format(valueWithUnit, presenter.getFuelUsedValue((float) journey.getFuel().getUsed()), presenter.getFuelUsedUnit()));
                viewHolder.getWrapper().getFuelEcoText().setText(String.format(valueWithUnit, presenter.getFuelEcoValue((float) journey.getFuel().getEconomy()), presenter.getFuelEcoUnit()));
            }
        } else if (holder instanceof SummaryViewHolder) {
            SummaryViewHolder viewHolder = (SummaryViewHolder) holder;
            // Date buttons are bound whether or not the day has journeys.
            bindDatePickButtons(presenter.getCurrentDate(), presenter.getMinimumDate(),
                    viewHolder.getWrapper2().getPrevButton(),
                    viewHolder.getWrapper2().getNextButton(),
                    viewHolder.getWrapper2().getDatePickButton());

            // The header announces its section role to screen readers by joining daily_summary and
            // tts_section_header with a comma.
            viewHolder.getWrapper2().getHeaderText().setContentDescription(context.getResources().getString(R.string.daily_summary)
                    + ", " + context.getResources().getString(R.string.tts_section_header));
            // Totals are shown only when the day has journeys; otherwise the contents block is
            // hidden and only the header and date buttons remain.
            if (!journeys.isEmpty()) {
                viewHolder.getWrapper2().getContentsLayout().setVisibility(View.VISIBLE);

                float distance = 0f, used = 0f, economy = 0f;
                long driveTimeMiliSec = 0L;
                // Distance and fuel are summed in stored units (miles, US gallons) and converted
                // only at the end through the presenter. Drive time is the sum of stop minus start
                // timestamps, not the fuel-record time used on the cards. Economy is recomputed
                // after each journey once any fuel has been used, so it ends as total distance
                // over total fuel: 30 and 10 miles on 1 and 0.5 gallons give 40 / 1.5 ≈ 26.67.
                // With no fuel used it stays 0.
                for (Journey journey : journeys) {
                    distance += journey.getFuel().getDistance();
                    driveTimeMiliSec += (journey.getStopDateAndTimeUtc().getTime() - journey.getStartDateAndTimeUtc().getTime());
                    used += journey.getFuel().getUsed();
                    if (used > 0.0f) {
                        economy = distance / used;
                    }
                }

                // Milliseconds become whole seconds by truncation, e.g. 5,400,500 ms gives 5,400
                // s, before formatting.
                long driveTimeSec = driveTimeMiliSec / 1000;
                String distanceValue = presenter.getDistanceValue(distance);
                String usedValue = presenter.getFuelUsedValue(used);
                String ecoValue = presenter.getFuelEcoValue(economy);
                String valueWithUnit = this.context.getString(R.string.value_unit);
                String distanceText = String.format(valueWithUnit, distanceValue, presenter.getShortDistanceUnit());
                String usedText = String.format(valueWithUnit, usedValue, presenter.getFuelUsedUnit());
                String ecoText = String.format(valueWithUnit, ecoValue, presenter.getFuelEcoUnit());


                SpannableStringBuilder distanceBuilder;
                SpannableStringBuilder durationBuilder;
                SpannableStringBuilder usedBuilder;
                SpannableStringBuilder ecoBuilder;
                // If the duration string, the fuel-used text or the economy text is longer than 10
                // characters, those three figures switch to the downscaled text size. For example,
                // a fuel-used text of 11 characters downsizes all three. Distance uses the same
                // sizes in both branches.
                if (DateTimeUtils.getTimeStringFormatShort(context, driveTimeSec).length() > 10
                        || usedText.length() > 10 || ecoText.length() > 10) {
                    distanceBuilder = DateTimeUtils.setSpannableValueAndUnitBuilder(context, distanceText, distanceValue, R.dimen.journey_total_distance_text_size, R.dimen.journey_total_distance_unit_text_size);
                    durationBuilder = DateTimeUtils.setSpannableTimeStringFormatShort(context, driveTimeSec, R.dimen.journey_summary_text_size_downscale_size, R.dimen.journey_summary_unit_text_size);
                    usedBuilder = DateTimeUtils.setSpannableValueAndUnitBuilder(context, usedText, usedValue, R.dimen.journey_summary_text_size_downscale_size, R.dimen.journey_summary_unit_text_size);
                    ecoBuilder = DateTimeUtils.setSpannableValueAndUnitBuilder(context, ecoText, ecoValue, R.dimen.journey_summary_text_size_downscale_size, R.dimen.journey_summary_unit_text_size);
                } else {
                    distanceBuilder = DateTimeUtils.setSpannableValueAndUnitBuilder(context, distanceText, distanceValue, R.dimen.journey_total_distance_text_size, R.dimen.journey_total_distance_unit_text_size);
                    durationBuilder = DateTimeUtils.setSpannableTimeStringFormatShort(context, driveTimeSec, R.dimen.journey_summary_text_size_default_size, R.dimen.journey_summary_unit_text_size);
                    usedBuilder = DateTimeUtils.setSpannableValueAndUnitBuilder(context, usedText, usedValue, R.dimen.journey_summary_text_size_default_size, R.dimen.journey_summary_unit_text_size);
                    ecoBuilder = DateTimeUtils.setSpannableValueAndUnitBuilder(context, ecoText, ecoValue, R.dimen.journey_summary_text_size_default_size, R.dimen.journey_summary_unit_text_size);
                }

                // Holders are reused across binds, so each text is emptied before its styled
                // builder is appended; appending to an old value would stack figures.
                viewHolder.getWrapper2().getDistanceText().setText("");
                viewHolder.getWrapper2().getDurationText().setText("");
                viewHolder.getWrapper2().getFuelUsedText().setText("");
                viewHolder.getWrapper2().getFuelEcoText().setText("");

                viewHolder.getWrapper2().getDistanceText().append(distanceBuilder);
                viewHolder.getWrapper2().getDurationText().append(durationBuilder);
                viewHolder.getWrapper2().getFuelUsedText().append(usedBuilder);
                viewHolder.getWrapper2().getFuelEcoText().append(ecoBuilder);
            } else {
                viewHolder.getWrapper2().getContentsLayout().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both dates must be non-null because Calendar.setTime reads them. Days are compared by year
     * first and then by day of year, so time of day is ignored.
     */
    private void bindDatePickButtons(final Date date, Date minimumDate, Button prevButton,
                                     Button nextButton, Button datePickView) {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(date);
        Calendar minimumDateCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        minimumDateCalendar.setTime(minimumDate);


        // Previous is enabled only when the minimum day is strictly earlier than the selected day.
        // A minimum on day 40 and a selection on day 41 of the same year enable it; the same day
        // disables it.
        if (minimumDateCalendar.get(Calendar.YEAR) < selectedCalendar.get(Calendar.YEAR)
                || (minimumDateCalendar.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)
                && minimumDateCalendar.get(Calendar.DAY_OF_YEAR) < selectedCalendar.get(Calendar.DAY_OF_YEAR))) {
            prevButton.setEnabled(true);
        } else {
            prevButton.setEnabled(false);
        }

        // Next is enabled only while the selected day is before today, so the next button never
        // steps past today.
        if (selectedCalendar.get(Calendar.YEAR) < todayCalendar.get(Calendar.YEAR)
                || (selectedCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                && selectedCalendar.get(Calendar.DAY_OF_YEAR) < todayCalendar.get(Calendar.DAY_OF_YEAR))) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        // Today is shown by its label; any other day is shown as a date with an abbreviated
        // weekday, and that same text doubles as the spoken description.
        if (DateUtils.isToday(date.getTime())) {
            datePickView.setText(context.getString(R.string.journey_datepick_today));
            datePickView.setContentDescription(context.getString(R.string.journey_datepick_today));
        } else {
            datePickView.setText(DateUtils.formatDateTime(context,
                    date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY));
            datePickView.setContentDescription(datePickView.getText());
        }
        // The date button stays enabled for every day, unlike the previous and next buttons.
        datePickView.setEnabled(true);

        // Each listener captures the day bound here, so a click reports the day the row showed at
        // its last bind.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerListener.onDatePickerPreviousButtonClicked(date);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerListener.onDatePickerNextButtonClicked(date);
            }
        });

        datePickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerListener.onDatePickerBodyButtonClicked(date);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot for the summary row; zero when setJourneys has not been called.
        return (null != journeys) ? journeys.size() + 1 : 0;//add summary
    }

    @Override
    public int getItemViewType(int position) {
        return isSummaryPosition(position) ? TYPE_SUMMARY : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private boolean isSummaryPosition(int position) {
        return 0 == position;
    }

    /**
     * Holds one journey card. A tap reads the index tag set in onBindViewHolder and opens that
     * journey's detail through the presenter.
     */
    public class ListItemHolder extends RecyclerView.ViewHolder {
        private View cardView;
        private ItemWrapper wrapper;

        public ListItemHolder(View v) {
            super(v);
            this.cardView = v.findViewById(R.id.journeyListCardView);
            this.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((journeys != null) && (journeys.size() > 0) && (presenter != null)) {
                        // The unboxing cast needs the tag that onBindViewHolder sets; the tag is
                        // the journey index, so it indexes journeys directly.
                        int position = (int) view.getTag();
                        presenter.startJourneyDetailActivity(journeys.get(position));
                    }
                }
            });
            this.wrapper = new ItemWrapper(this.cardView);
        }

        public View getListItemView() {
            if (null != this.cardView) {
                this.cardView = itemView.findViewById(R.id.journeyListCardView);
            }
            return this.cardView;
        }

        public ItemWrapper getWrapper() {
            return this.wrapper;
        }

        /**
         * Looks each child view up under the card view on first request and caches it, so
         * rebinding the same holder avoids repeated findViewById calls.
         */
        private class ItemWrapper {
            View itemView;
            LinearLayout fromToLayout = null;
            TextView distanceText = null;
            TextView fuelEcoText = null;
            TextView durationText = null;
            TextView fuelUsedText = null;
            TextView startTimeText = null;
            TextView endTimeText = null;
            FrameLayout startAddressLayout = null;
            FrameLayout stopAddressLayout = null;

            public ItemWrapper(View view) {
                itemView = view;
            }

            LinearLayout getFromToLayout() {
                if (null == fromToLayout) {
                    fromToLayout = (LinearLayout) itemView.findViewById(R.id.fromTo);
                }
                return fromToLayout;
            }

            TextView getDistanceText() {
                if (null == distanceText) {
                    distanceText = (TextView) itemView.findViewById(R.id.distance);
                }
                return distanceText;
            }

            TextView getDurationText() {
                if (null == durationText) {
                    durationText = (TextView) itemView.findViewById(R.id.durationText);
                }
                return durationText;
            }

            TextView getFuelEcoText() {
                if (null == fuelEcoText) {
                    fuelEcoText = (TextView) itemView.findViewById(R.id.fuelEco);
                }
                return fuelEcoText;
            }

            TextView getFuelUsedText() {
                if (null == fuelUsedText) {
                    fuelUsedText = (TextView) itemView.findViewById(R.id.fuelUsed);
                }
                return fuelUsedText;
            }

            TextView getStartTimeText() {
                if (null == startTimeText) {
                    startTimeText = (TextView) itemView.findViewById(R.id.startTime);
                }
                return startTimeText;
            }

            TextView getEndTimeText() {
                if (null == endTimeText) {
                    endTimeText = (TextView) itemView.findViewById(R.id.endTime);
                }
                return endTimeText;
            }

            FrameLayout getStartAddressLayout() {
                if (null == startAddressLayout) {
                    startAddressLayout = (FrameLayout) itemView.findViewById(R.id.startAddressLayout);
                }
                return startAddressLayout;
            }

            FrameLayout getStopAddressLayout() {
                if (null == stopAddressLayout) {
                    stopAddressLayout = (FrameLayout) itemView.findViewById(R.id.stopAddressLayout);
                }
                return stopAddressLayout;
            }
        }
    }

    /**
     * Its wrapper searches only inside the journey_summary layout, not the whole item view.
     */
    private class SummaryViewHolder extends RecyclerView.ViewHolder {
        private SummaryWrapper wrapper;
        private LinearLayout summaryLayout;

        public SummaryViewHolder(View v) {
            super(v);
            this.summaryLayout = (LinearLayout) v.findViewById(R.id.journey_summary);
            this.wrapper = new SummaryWrapper(summaryLayout);
        }

        public SummaryWrapper getWrapper2() {
            return this.wrapper;
        }

        /**
         * Uses the same lookup-and-cache pattern as ItemWrapper for the header, the totals, the
         * three date buttons and the contents block.
         */
        private class SummaryWrapper {
            View view;
            private TextView headerText;
            private TextView distanceText;
            private TextView durationText;
            private TextView fuelUsedText;
            private TextView fuelEcoText;
            private Button prevButton;
            private Button nextButton;
            private Button datePickButton;
            private LinearLayout contentsLayout;

            public SummaryWrapper(View summaryLayout) {
                this.view = summaryLayout;
            }

            public TextView getHeaderText() {
                if (headerText == null) {
                    headerText = (TextView) this.view.findViewById(R.id.summaryHeader);
                }
                return headerText;
            }

            public TextView getDistanceText() {
                if (distanceText == null) {
                    distanceText = (TextView) this.view.findViewById(R.id.summaryDistance);
                }
                return distanceText;
            }

            public TextView getDurationText() {
                if (durationText == null) {
                    durationText = (TextView) this.view.findViewById(R.id.summaryDuration);
                }
                return durationText;
            }

            public TextView getFuelUsedText() {
                if (fuelUsedText == null) {
                    fuelUsedText = (TextView) this.view.findViewById(R.id.summaryFuelUsed);
                }
                return fuelUsedText;
            }

            public TextView getFuelEcoText() {
                if (fuelEcoText == null) {
                    fuelEcoText = (TextView) this.view.findViewById(R.id.summaryFuelEco);
                }
                return fuelEcoText;
            }

            public Button getPrevButton() {
                if (prevButton == null) {
                    prevButton = (Button) this.view.findViewById(R.id.prevDatePickButton);
                }
                return prevButton;
            }

            public Button getNextButton() {
                if (nextButton == null) {
                    nextButton = (Button) this.view.findViewById(R.id.nextDatePickButton);
                }
                return nextButton;
            }

            public Button getDatePickButton() {
                if (datePickButton == null) {
                    datePickButton = (Button) this.view.findViewById(R.id.datePickButton);
                }
                return datePickButton;
            }

            public LinearLayout getContentsLayout() {
                if (contentsLayout == null) {
                    contentsLayout = (LinearLayout) this.view.findViewById(R.id.summaryContents);
                }
                return contentsLayout;
            }
        }
    }
}
