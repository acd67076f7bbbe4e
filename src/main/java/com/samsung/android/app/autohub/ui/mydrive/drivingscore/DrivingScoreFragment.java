/*
 * Shows driving scores for a week or a month as a spline chart, a total score and grade, and four
 * driving-event rows, or a no-data message when there is no score. onCreateView creates a
 * DrivingScorePresenterImpl, reads the stored period and asks the presenter to load scores. The
 * scores arrive through refresh, the DrivingScoreView callback, which switches between the score
 * and no-data views and redraws the chart. Focusing a chart point runs the week or month focus
 * listener, which finds the chart item for that period and shows the matching score through
 * showScoreOrNoData. scorePeriod 0 means week and 1 means month everywhere in the class.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Scores;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.winset.popupwindow.CustomPopupWindow;
import com.samsung.android.app.autohub.ui.base.BaseFragment;
import com.samsung.android.app.autohub.ui.mydrive.MyDriveActivity;
import com.samsung.autohub.winsetlib.chart.SplineChart;
import com.samsung.autohub.winsetlib.chart.SplineChartControl;
import com.samsung.autohub.winsetlib.chart.TimeValueChartFocusListener;
import com.samsung.autohub.winsetlib.chart.TimeValueChartItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DrivingScoreFragment extends BaseFragment implements DrivingScoreView {
    private LinearLayout chartContainer;
    private TextView totalScoreText;
    private TextView totalGradeText;
    private LinearLayout totalScoreLayout;
    private View scoreContentsView;
    private View noDataView;
    private TextView noDataDescriptionView;

    protected CustomPopupWindow popup;

    private View contentView;
    private View hardAccelerationView;
    private View hardBrakesView;
    private View hardCorneringView;
    private View overSpeedView;
    private DrivingScorePresenter presenter;

    private SplineChartControl chartControl;
    /**
     * Filled by buildChartItems with one item per score, in the same order, so a position found by
     * indexOfChartItem is also a position in scores.
     */
    private List<TimeValueChartItem> chartItems;
    /**
     * Starts empty and is replaced by the list passed to refresh, which may be null.
     */
    private List<Scores> scores;

    /**
     * 0 selects week and 1 selects month. It is loaded from storage in setupPeriodPopup and
     * changed by the popup selection.
     */
    private int scorePeriod;
    /**
     * The default zone seen at creation, kept so that onResume can tell when the device zone has
     * changed.
     */
    private TimeZone timeZone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = layoutInflater.inflate(R.layout.fragment_mydrive_drivingscore, container, false);
        // The presenter is created before the views are looked up because the unit text below
        // already needs it.
        presenter = new DrivingScorePresenterImpl(this, getManagerGorup());
        presenter.onCreate();
        timeZone = TimeZone.getDefault();

        chartContainer = (LinearLayout) contentView.findViewById(R.id.scoreChart);
        totalScoreLayout = (LinearLayout) contentView.findViewById(R.id.totalScoreLayout);
        totalScoreText = (TextView) contentView.findViewById(R.id.totalScore);
        totalGradeText = (TextView) contentView.findViewById(R.id.totalScoreGrade);

        hardAccelerationView = contentView.findViewById(R.id.eventHardAcceleration);
        hardBrakesView = contentView.findViewById(R.id.eventHardBrakes);
        hardCorneringView = contentView.findViewById(R.id.eventHardCornering);
        overSpeedView = contentView.findViewById(R.id.eventOverSpeed);

        scoreContentsView = contentView.findViewById(R.id.scoreContents);
        noDataView = contentView.findViewById(R.id.noData);
        noDataDescriptionView = (TextView) contentView.findViewById(R.id.noDataDescription);
        String shortDistanceUnit = presenter.getShortDistanceUnit();
        // A unit of "mi" gives 16 and any other unit gives 25; for example "km" puts 25 and "km"
        // into the description format.
        int shortDistance = shortDistanceUnit.equals("mi") ? 16 : 25;
        String noDataDescription = String.format(getString(R.string.driving_score_no_data_description),
                shortDistance, shortDistanceUnit);
        noDataDescriptionView.setText(noDataDescription);

        chartControl = new SplineChart(getActivity()); // SplineChart implements SplineChartControl
        chartItems = new ArrayList<>();
        scores = new ArrayList<>();

        // TalkBack description for the events header
        LinearLayout eventHeader = (LinearLayout) contentView.findViewById(R.id.eventHeader);
        eventHeader.setContentDescription(getString(R.string.driving_events) + ","
                + getString(R.string.tts_section_header));
        TextView efficientInfo = (TextView) contentView.findViewById(R.id.efficientInfo);
        efficientInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent("com.samsung.android.app.autohub.SHOW_DRIVING_SCORE_EFFICIENT_SPEED_INFO");
                startActivity(infoIntent);
            }
        });

        ManagerGroup managerGorup = getManagerGorup();
        // The period popup and the first load only happen when a manager group exists and its auto
        // info manager is available; otherwise the chart container stays empty.
        if (managerGorup != null && managerGorup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            // Must run before the load, because it sets scorePeriod from storage; without it the
            // load would use the default 0.
            setupPeriodPopup();

            presenter.getScoresFromDB(scorePeriod);
            // Passes period 0 whatever period was selected.
            presenter.updateScoresToDB(0);
        }

        return contentView;
    }

    /**
     * Reads the stored period, hands it to the presenter and builds a two-entry menu. The entries
     * are in the order week, month, which matches period values 0 and 1. Does nothing when the
     * presenter is null.
     */
    private void setupPeriodPopup() {
        if (presenter != null) {
            scorePeriod = presenter.getScorePeriodFromDB();
            presenter.setScorePeriod(scorePeriod);
            popup = (CustomPopupWindow) contentView.findViewById(R.id.popup);
            ArrayList<String> popupMenu = new ArrayList<String>();
            popupMenu.add((String) getText(R.string.week));
            popupMenu.add((String) getText(R.string.month));
            // The TalkBack text names the current choice; any stored value other than 0 or 1 is
            // described as week.
            if (scorePeriod == 0) {
                popup.setContentDescription(getString(R.string.tts_dropdownlist) + ", " + getString(R.string.week));
            } else if (scorePeriod == 1) {
                popup.setContentDescription(getString(R.string.tts_dropdownlist) + ", " + getString(R.string.month));
            } else {
                popup.setContentDescription(getString(R.string.tts_dropdownlist) + ", " + getString(R.string.week));
            }

            CustomPopupWindow.onSelectedItemCallback callback = new CustomPopupWindow.onSelectedItemCallback() {
                @Override
                public void onSelectedItem(String selectedItem) {
                    // Cleared before the reload so that indexOfChartItem finds nothing until items
                    // are built for the new period.
                    chartItems.clear();
                    if (selectedItem.equals(getText(R.string.week))) {
                        scorePeriod = 0;
                    } else if (selectedItem.equals(getText(R.string.month))) {
                        scorePeriod = 1;
                    } else {
                        scorePeriod = 0;
                    }

                    // Stores the choice, tells the presenter, then reloads the scores for the new
                    // period.
                    presenter.setScorePeriodToDB(scorePeriod);
                    presenter.setScorePeriod(scorePeriod);
                    presenter.getScoresFromDB(scorePeriod);
                }
            };
            popup.setPopupMenu(callback, popupMenu, scorePeriod);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The time zone is compared again on every resume, because chart bounds depend on the
        // local offset.
        refreshOnTimeZoneChange();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
            // Cleared so that later code can see the presenter is gone; hasJourneyData builds a
            // new one if it is needed again.
            presenter = null;
        }
    }

    @Override
    public void refresh(List<Scores> scores) {
        this.scores = scores;
        if (this.scores != null && this.scores.size() > 0) {
            scoreContentsView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            noDataDescriptionView.setVisibility(View.GONE);
            showScoreOrNoData(this.scores.size() - 1, -1L, -1L);
        } else {
            scoreContentsView.setVisibility(View.GONE);
            Calendar curDate = Calendar.getInstance();
            // Both bounds are shifted by the local offset; for example, in a zone 9 hours ahead of
            // UTC with no daylight time, 32400000 ms is added to each.
            int localOffset = offsetFromUtc(curDate);
            Calendar fistDate;
            Calendar lastDate;
            if (scorePeriod == 0) {
                fistDate = DateTimeUtils.getFirstDateOfWeek(curDate);
                lastDate = DateTimeUtils.getLastDateOfWeek(curDate);
            } else {
                fistDate = DateTimeUtils.getFirstDateOfMonth(curDate);
                lastDate = DateTimeUtils.getLastDateOfMonth(curDate);
            }

            long fistMillis = fistDate.getTimeInMillis();
            long lastMillis = lastDate.getTimeInMillis();

            if (hasJourneyData(fistMillis + localOffset, lastMillis + localOffset)) {
                noDataView.setVisibility(View.GONE);
                noDataDescriptionView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                noDataDescriptionView.setVisibility(View.GONE);
            }
        }
        // Runs in both branches. A null list draws the empty chart, and an empty list leaves the
        // current chart as it is.
        updateChart(this.scores);
    }

    @Override
    public void isAutoInfoManagerIsNotAvailable() {
        ((MyDriveActivity) getActivity()).isAutoInfoManagerIsNotAvailable();
    }

    /**
     * Reloads only when the default zone differs from the stored one, so the first resume after
     * creation does not load a second time.
     */
    private void refreshOnTimeZoneChange() {
        TimeZone currentTimeZone = TimeZone.getDefault();
        if (!currentTimeZone.equals(timeZone)) {
            timeZone = currentTimeZone;
            if (presenter != null) {
                presenter.getScoresFromDB(scorePeriod);
            }
        }
    }

    /**
     * Hides the loading progress that updateChart showed. It then finds the chart item whose date
     * equals the focused week's start to the millisecond, and shows that score or the no-data
     * state for the offset-shifted week.
     */
    private TimeValueChartFocusListener weekFocusListener = new TimeValueChartFocusListener() {
        @Override
        public void onFocused(Calendar calendar) {
            chartControl.showLoadingProgress(false);

            // The DSTSavings amount is added only when the focused date falls in daylight
            // time.
            int localOffset = offsetFromUtc(calendar);

            long startDate = DateTimeUtils.getFirstDateOfWeek(calendar).getTimeInMillis();
            long endDate = DateTimeUtils.getLastDateOfWeek(calendar).getTimeInMillis();

            int hasScoreIndex = indexOfChartItem(startDate);

            showScoreOrNoData(hasScoreIndex,
                    startDate + localOffset, endDate + localOffset);
        }
    };

    /**
     * Same as the week listener, using the bounds of the focused calendar month.
     */
    private TimeValueChartFocusListener monthFocusListener = new TimeValueChartFocusListener() {
        @Override
        public void onFocused(Calendar calendar) {
            chartControl.showLoadingProgress(false);

            int localOffset = offsetFromUtc(calendar);

            long startDate = DateTimeUtils.getFirstDateOfMonth(calendar).getTimeInMillis();
            long endDate = DateTimeUtils.getLastDateOfMonth(calendar).getTimeInMillis();

            int hasScoreIndex = indexOfChartItem(startDate);

            showScoreOrNoData(hasScoreIndex,
                    startDate + localOffset, endDate + localOffset);
        }
    };

    /**
     * Draws the current week (7) or month (5) with no focus listener, so focusing a point shows
     * nothing. It is used only when the score list is null.
     */
    private void drawEmptyChart(boolean animation) {
        Calendar calendar = Calendar.getInstance();

        if (scorePeriod == 0) {
            long startDate = DateTimeUtils.getFirstDateOfWeek(calendar).getTime().getTime();
            chartControl.init(SplineChartControl.ChartPeriodType.Week, startDate, 7, null);
        } else if (scorePeriod == 1) {
            long startDate = DateTimeUtils.getFirstDateOfMonth(calendar).getTime().getTime();
            chartControl.init(SplineChartControl.ChartPeriodType.Month, startDate, 5, null);
        }
        chartControl.setAnimation(animation);
        // Replaces whatever chartItems holds with a single -1.0 placeholder.
        chartItems.clear();
        chartItems.add(new TimeValueChartItem(calendar, -1.0));
        chartControl.setChartData(chartItems);
        // The same SplineChart instance is reused, so it is removed from the container before
        // being added again; an Android view that already has a parent cannot be added a second
        // time.
        chartContainer.removeAllViews();
        chartContainer.addView((SplineChart) chartControl);

        chartControl.reveal();
    }

    /**
     * Anchors the chart at the week or month containing the last score's end date, shifted back by
     * the zone's raw offset and DST savings amount. For example, in a zone 9 hours ahead with no
     * DST savings, 32400000 ms is subtracted. Expects a non-empty list; updateChart only calls it
     * then.
     */
    private void drawChartWithScores(int period, List<Scores> scores, boolean animation) {
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.getTimeZone().getRawOffset();
        int dstOffset = calendar.getTimeZone().getDSTSavings();
        calendar.setTime(new Date(scores.get(scores.size() - 1).getEndDateUtc().getTime() - zoneOffset - dstOffset));

        if (period == 0) {
            chartControl.init(SplineChartControl.ChartPeriodType.Week,
                    DateTimeUtils.getFirstDateOfWeek(calendar).getTimeInMillis(), 7,
                    weekFocusListener);
            // Replaces chartItems with a new list built from the scores, which keeps the item and
            // score positions aligned.
            chartItems = buildChartItems(SplineChartControl.ChartPeriodType.Week, scores);
        } else if (period == 1) {
            chartControl.init(SplineChartControl.ChartPeriodType.Month,
                    DateTimeUtils.getFirstDateOfMonth(calendar).getTimeInMillis(), 5,
                    monthFocusListener);
            chartItems = buildChartItems(SplineChartControl.ChartPeriodType.Month, scores);
        }
        chartControl.setChartData(chartItems);
        chartContainer.removeAllViews();
        chartContainer.addView((SplineChart) chartControl);
        chartControl.setAnimation(animation);

        chartControl.reveal();
    }

    /**
     * The score flag from the presenter, or true when there is no presenter, controls both the
     * loading progress and the chart animation. The progress is hidden again by the focus
     * listeners.
     */
    private void updateChart(List<Scores> scores) {
        boolean scoreFlag = true;
        if (presenter != null) {
            scoreFlag = presenter.getScoreFlagFromDB();
        }

        if (scores == null) {
            drawEmptyChart(false);
        } else if (scores.size() > 0) {
            if (scoreFlag) {
                chartControl.showLoadingProgress(true);
            }
            drawChartWithScores(scorePeriod, scores, scoreFlag);
        }
    }

    /**
     * Makes one item per score, in order, valued at the score's total and dated at the start of
     * the week or month holding its shifted end date. It uses the same shift as
     * drawChartWithScores so that item dates can equal the start dates the focus listeners look
     * up.
     */
    private List<TimeValueChartItem> buildChartItems(SplineChartControl.ChartPeriodType type, List<Scores> scores) {
        List<TimeValueChartItem> items = new ArrayList<TimeValueChartItem>();
        Calendar cal = Calendar.getInstance();

        int zoneOffset = cal.getTimeZone().getRawOffset();
        int dstOffset = cal.getTimeZone().getDSTSavings();

        for (Scores score : scores) {
            switch (type) {
                case Week:
                    cal.setTime(new Date(score.getEndDateUtc().getTime() - zoneOffset - dstOffset));
                    Calendar startDate = DateTimeUtils.getFirstDateOfWeek(cal);

                    items.add(new TimeValueChartItem(startDate, score.getTotal()));
                    break;
                case Month:
                    cal.setTime(new Date(score.getEndDateUtc().getTime() - zoneOffset - dstOffset));
                    Calendar firstDateOfMonth = DateTimeUtils.getFirstDateOfMonth(cal);

                    items.add(new TimeValueChartItem(firstDateOfMonth, score.getTotal()));
                    break;
            }
        }

        return items;
    }

    /**
     * A linear scan that returns the first item whose date equals startDate to the millisecond, or
     * -1 when none matches or the list is empty.
     */
    private int indexOfChartItem(long startDate) {
        if (!chartItems.isEmpty() && chartItems.size() > 0) {
            int index = 0;
            for (TimeValueChartItem item : chartItems) {
                if (startDate == item.getDate().getTimeInMillis()) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * An index above -1 together with a non-null scores list shows that score. In that case from
     * and to are used only by the other branch. When the presenter is null, the score views become
     * visible but are not filled.
     */
    private void showScoreOrNoData(int hasScoreIndex, long from, long to) {
        if (scores != null && hasScoreIndex > -1) {
            scoreContentsView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            noDataDescriptionView.setVisibility(View.GONE);

            Scores score = scores.get(hasScoreIndex);

            if (presenter != null) {
                // event types: 11 acceleration, 12 braking, 13 cornering, 14 over speed
                setTotalScore(score.getTotal(), presenter.getTextGrade(score.getTotal()));
                setDrivingEventData(11, score.getHardAccelerationCount(),
                        score.getAcceleration(), presenter.getTextGrade(score.getAcceleration()));
                setDrivingEventData(12, score.getHardBrakingCount(),
                        score.getBraking(), presenter.getTextGrade(score.getBraking()));
                setDrivingEventData(13, score.getHardCorneringCount(),
                        score.getCornering(), presenter.getTextGrade(score.getCornering()));
                setDrivingEventData(14, score.getTimeSpeeding(),
                        score.getSpeeding(), presenter.getTextGrade(score.getSpeeding()));
            }
        } else {
            scoreContentsView.setVisibility(View.GONE);
            if (hasJourneyData(from, to)) {
                noDataView.setVisibility(View.GONE);
                noDataDescriptionView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                noDataDescriptionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates and starts a new presenter when the field is null, for example after onDestroyView
     * has cleared it. It then asks the presenter about journeys between from and to.
     */
    private boolean hasJourneyData(long from, long to) {
        if (presenter == null) {
            presenter = new DrivingScorePresenterImpl(this, getManagerGorup());
            presenter.onCreate();
        }

        return presenter.isJourneyDataExist(from, to);
    }

    private void setTotalScore(int totalScore, int totalGrade) {
        totalScoreText.setText(String.valueOf(totalScore));
        totalGradeText.setText(getGradeText(totalGrade));
        String totalScoreDescription = "";
        if (scorePeriod == 0) {
            // The TalkBack text reads the number back from the text just set and passes 100 as the
            // second format argument. It uses the weekly wording for period 0 and the monthly
            // wording for any other period.
            totalScoreDescription = String.format(
                    getString(R.string.tts_weekly_total_driving_score), Integer.parseInt((String) totalScoreText.getText()), 100);
        } else {
            totalScoreDescription = String.format(
                    getString(R.string.tts_monthly_total_driving_score), Integer.parseInt((String) totalScoreText.getText()), 100);
        }
        totalScoreLayout.setContentDescription(totalScoreDescription);
        totalScoreLayout.setSelected(true);
    }


    /**
     * Maps grade codes 21, 22, 24 and 25 to labels; any other code, such as 23, returns null.
     */
    private String getGradeText(int grade) {
        String gradeText = null;
        switch (grade) {
            case 21:
                gradeText = getString(R.string.great);
                break;
            case 22:
                gradeText = getString(R.string.good);
                break;
            case 24:
                gradeText = getString(R.string.need_improvement);
                break;
            case 25:
                gradeText = getString(R.string.poor);
                break;
        }
        return gradeText;
    }

    /**
     * Fills the row for event type 11 to 14 with its name, icon, count text, grade and score, plus
     * a TalkBack description of the score. Any other event type changes nothing.
     */
    public void setDrivingEventData(int eventType, int eventInstances, int eventScore, int eventGrade) {
        switch (eventType) {
            case 11: {
                TextView nameTextView = (TextView) hardAccelerationView.findViewById(R.id.event_name_textview);
                nameTextView.setText(getString(R.string.acceleration));
                hardAccelerationView.findViewById(R.id.driving_events_ico).setBackgroundResource(R.drawable.ico_drive_events_ass);
                TextView instancesTextView = (TextView) hardAccelerationView.findViewById(R.id.instances_textview);
                // A count of 1 (or any negative count) uses the "once" string; other counts, such
                // as 0 or 3, go through the "_n" format.
                if (eventInstances <= 1 && eventInstances != 0) {
                    instancesTextView.setText(getString(R.string.acceleration_instances_once));
                } else {
                    instancesTextView.setText(String.format(getString(R.string.acceleration_instances_n), eventInstances));
                }

                TextView gradeTextView = (TextView) hardAccelerationView.findViewById(R.id.event_text_grade_textview);
                gradeTextView.setText(getGradeText(eventGrade));
                TextView scoreTextView = (TextView) hardAccelerationView.findViewById(R.id.event_score_textview);
                scoreTextView.setText(String.valueOf(eventScore));
                String hardAccelerationScoreDescription = String.format(
                        hardAccelerationView.getResources().getString(R.string.tts_driving_event_score), eventScore, 100);
                hardAccelerationView.findViewById(R.id.driving_events_score_layout).setContentDescription(hardAccelerationScoreDescription);
                hardAccelerationView.findViewById(R.id.driving_events_score_layout).setSelected(true);
                break;
            }
            case 12: {
                TextView nameTextView = (TextView) hardBrakesView.findViewById(R.id.event_name_textview);
                nameTextView.setText(getString(R.string.braking));

                hardBrakesView.findViewById(R.id.driving_events_ico).setBackgroundResource(R.drawable.ico_drive_events_brak);
                TextView instancesTextView = (TextView) hardBrakesView.findViewById(R.id.instances_textview);
                if (eventInstances <= 1 && eventInstances != 0) {
                    instancesTextView.setText(getString(R.string.braking_instances_once));
                } else {
                    instancesTextView.setText(String.format(getString(R.string.braking_instances_n), eventInstances));
                }

                TextView gradeTextView = (TextView) hardBrakesView.findViewById(R.id.event_text_grade_textview);
                gradeTextView.setText(getGradeText(eventGrade));
                TextView scoreTextView = (TextView) hardBrakesView.findViewById(R.id.event_score_textview);
                scoreTextView.setText(String.valueOf(eventScore));
                String hardBrakesScoreDescription = String.format(
                        hardBrakesView.getResources().getString(R.string.tts_driving_event_score), eventScore, 100);
                hardBrakesView.findViewById(R.id.driving_events_score_layout).setContentDescription(hardBrakesScoreDescription);
                hardBrakesView.findViewById(R.id.driving_events_score_layout).setSelected(true);
                break;
            }
            case 13: {
                TextView nameTextView = (TextView) hardCorneringView.findViewById(R.id.event_name_textview);
                nameTextView.setText(getString(R.string.cornering));

                hardCorneringView.findViewById(R.id.driving_events_ico).setBackgroundResource(R.drawable.ico_drive_events_cor);
                TextView instancesTextView = (TextView) hardCorneringView.findViewById(R.id.instances_textview);
                if (eventInstances <= 1 && eventInstances != 0) {
                    instancesTextView.setText(getString(R.string.cornering_instances_once));
                } else {
                    instancesTextView.setText(String.format(getString(R.string.cornering_instances_n), eventInstances));
                }

                TextView gradeTextView = (TextView) hardCorneringView.findViewById(R.id.event_text_grade_textview);
                gradeTextView.setText(getGradeText(eventGrade));
                TextView scoreTextView = (TextView) hardCorneringView.findViewById(R.id.event_score_textview);
                scoreTextView.setText(String.valueOf(eventScore));
                String hardCorneringScoreDescription = String.format(
                        hardCorneringView.getResources().getString(R.string.tts_driving_event_score), eventScore, 100);
                hardCorneringView.findViewById(R.id.driving_events_score_layout).setContentDescription(hardCorneringScoreDescription);
                hardCorneringView.findViewById(R.id.driving_events_score_layout).setSelected(true);
                break;
            }
            case 14: {
                TextView nameTextView = (TextView) overSpeedView.findViewById(R.id.event_name_textview);
                nameTextView.setText(getString(R.string.efficient_speed));

                overSpeedView.findViewById(R.id.driving_events_ico).setBackgroundResource(R.drawable.ico_drive_events_speed);
                TextView instancesTextView = (TextView) overSpeedView.findViewById(R.id.instances_textview);
                // For this row eventInstances is treated as a time and formatted by DateTimeUtils.
                // The speed shown comes from presenter.getSpeedValue(60.0f) with the presenter's
                // speed unit.
                instancesTextView.setText(String.format(getString(R.string.efficient_over_speed_score),
                        presenter.getSpeedValue(60.0f), presenter.getSpeedUnit(),
                        DateTimeUtils.getTimeStringFormatShort(getActivity(), eventInstances)));

                TextView gradeTextView = (TextView) overSpeedView.findViewById(R.id.event_text_grade_textview);
                gradeTextView.setText(getGradeText(eventGrade));
                TextView scoreTextView = (TextView) overSpeedView.findViewById(R.id.event_score_textview);
                scoreTextView.setText(String.valueOf(eventScore));
                String overSpeedScoreDescription = String.format(
                        overSpeedView.getResources().getString(R.string.tts_driving_event_score), eventScore, 100);
                overSpeedView.findViewById(R.id.driving_events_score_layout).setContentDescription(overSpeedScoreDescription);
                overSpeedView.findViewById(R.id.driving_events_score_layout).setSelected(true);
                break;
            }
        }
    }

    /** The zone's raw offset, plus its DST savings only when the calendar's time is in daylight time. */
    private static int offsetFromUtc(Calendar calendar) {
        int zoneOffset = calendar.getTimeZone().getRawOffset();
        int dstOffset = calendar.getTimeZone().inDaylightTime(calendar.getTime())
                ? calendar.getTimeZone().getDSTSavings() : 0;
        // For example, with a 1-hour raw offset and 1 hour of DST savings, this gives 7200000 ms
        // for a summer date and 3600000 ms for a winter date.
        return zoneOffset + dstOffset;
    }
}
