package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Scores;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;
import com.samsung.android.app.autohub.ui.dashboard.DashboardLifeCycleState;

import java.util.Calendar;
import java.util.List;

/**
 * Dashboard card with the latest weekly driving score and its grade, or a no-data message when no
 * weekly score is stored. Tapping it opens the driving score tab of My Drive.
 */
public class DrivingScoreDashboardItem extends BaseDashboardItem implements DrivingScoreView {

    private static final String TAG = DrivingScoreDashboardItem.class.getSimpleName();
    private static final int DRIVING_SCORE_TAB = 1;

    private ManagerGroup managerGroup;
    private DrivingScorePresenter presenter;
    private View scoreView;
    private List<Scores> scores;

    public DrivingScoreDashboardItem(View view, int viewType) {
        super(view, R.layout.dashboard_driving_score_layout, viewType);

        // The view's context must be an Activity whose application implements
        // AutoHubApplicationInterface, as for the other cards.
        managerGroup = ((AutoHubApplicationInterface) ((Activity) view.getContext()).getApplication())
                .getManagerGroup();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {
        Log.d(TAG, "onCreateViewHolder()");

        scoreView = viewHolder.itemView.findViewById(R.id.dashboard_driving_score);
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_MY_DRIVING");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.samsung.android.app.autohub.SHOW_MY_DRIVE_POSITION", DRIVING_SCORE_TAB);
                v.getContext().startActivity(intent);
            }
        });

        // Stored scores are shown at once; updateDashboardItem asks the service for new ones.
        createPresenterIfNeeded();
        presenter.initScoreDashboardView();
        return viewHolder;
    }

    @Override
    public void onDetachedViewHolder() {
    }

    @Override
    public void onBindViewHolder() {
        updateView();
    }

    /**
     * Fetches the weekly and then the monthly scores, also before the card's view exists, as the
     * journeys card does. Completion is reported from refresh, which the presenter calls when the
     * fetch ends, whether it succeeded or not. Without a signed-in vehicle nothing is fetched, so
     * completion is reported at once.
     */
    @Override
    public void updateDashboardItem(DashboardItemUpdateListener updateListener) {
        super.updateDashboardItem(updateListener);
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            createPresenterIfNeeded();
            presenter.updateScoresToDB(0);
        } else {
            dashboardItemUpdateCompleted();
        }
    }

    @Override
    public void onDashboardLifeCycleChanged(int event) {
        // Scores stored while another screen was shown are picked up on resume.
        if (event == DashboardLifeCycleState.ONRESUME && presenter != null) {
            presenter.initScoreDashboardView();
        }
    }

    /**
     * May be called off the main thread when a fetch fails, so the view work is posted to the
     * main looper.
     */
    @Override
    public void refresh(final List<Scores> list) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dashboardItemUpdateCompleted();
                scores = list;
                updateView();
            }
        });
    }

    @Override
    public void isAutoInfoManagerIsNotAvailable() {
    }

    private void createPresenterIfNeeded() {
        if (presenter == null) {
            presenter = new DrivingScorePresenterImpl(this, managerGroup);
            presenter.onCreate();
        }
    }

    private void updateView() {
        if (scoreView == null || presenter == null) {
            return;
        }
        if (scores == null || scores.isEmpty()) {
            showNoData();
            return;
        }

        // Scores are stored oldest first, so the last one is the latest week.
        Scores score = scores.get(scores.size() - 1);
        scoreView.findViewById(R.id.no_data).setVisibility(View.GONE);
        scoreView.findViewById(R.id.driving_score_data).setVisibility(View.VISIBLE);

        ((TextView) scoreView.findViewById(R.id.dashboard_driving_score_total))
                .setText(String.valueOf(score.getTotal()));
        ((TextView) scoreView.findViewById(R.id.dashboard_driving_score_grade))
                .setText(getGradeText(presenter.getTextGrade(score.getTotal())));

        // The stored dates carry the local time as UTC, as in DrivingScoreFragment, so the zone
        // offset is taken off before the week is compared and shown.
        Calendar start = Calendar.getInstance();
        int offset = start.getTimeZone().getOffset(score.getStartDateUtc().getTime());
        start.setTimeInMillis(score.getStartDateUtc().getTime() - offset);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(score.getEndDateUtc().getTime()
                - end.getTimeZone().getOffset(score.getEndDateUtc().getTime()));

        TextView periodView = (TextView) scoreView.findViewById(R.id.dashboard_driving_score_period);
        periodView.setVisibility(View.VISIBLE);
        long thisWeek = DateTimeUtils.getFirstDateOfWeek(Calendar.getInstance()).getTimeInMillis();
        if (DateTimeUtils.getFirstDateOfWeek(end).getTimeInMillis() == thisWeek) {
            periodView.setText(R.string.this_week);
        } else {
            int flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE;
            if (start.get(Calendar.YEAR) != end.get(Calendar.YEAR)) {
                flags |= DateUtils.FORMAT_SHOW_YEAR;
            }
            periodView.setText(DateUtils.formatDateRange(scoreView.getContext(),
                    start.getTimeInMillis(), end.getTimeInMillis(), flags));
        }
    }

    private void showNoData() {
        scoreView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        scoreView.findViewById(R.id.driving_score_data).setVisibility(View.GONE);
        scoreView.findViewById(R.id.dashboard_driving_score_period).setVisibility(View.GONE);
    }

    /**
     * Same grade labels as the driving score tab.
     */
    private String getGradeText(int grade) {
        switch (grade) {
            case 21:
                return scoreView.getContext().getString(R.string.great);
            case 22:
                return scoreView.getContext().getString(R.string.good);
            case 24:
                return scoreView.getContext().getString(R.string.need_improvement);
            default:
                return scoreView.getContext().getString(R.string.poor);
        }
    }
}
