/*
 * Eases every XY series' y-axis maximum, minimum and interval from start to end values over 400 ms
 * with a decelerating curve. Array slot i maps to series i of the chart. Each frame also moves
 * fixed-position goal lines so they keep their fraction of the changing range. It then rebuilds
 * the view's matrix and posts a redraw.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.animation;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartXyChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalLine;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseXyGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;

public class MinMaxAnimator extends BaseAnimator {
    SchartChartBaseView chartView;
    final float[] startYMax;
    final float[] endYMax;
    final float[] startYMin;
    final float[] endYMin;
    final float[] startInterval;
    final float[] endInterval;
    public float value = 0.0f;

    public MinMaxAnimator(SchartChartBaseView iChartView, float[] iStartYMax, float[] iEndYMax,
                          float[] iStartYMin, float[] iEndYMin, float[] iIYStart, float[] iIYEnd) {
        super(400, new DecelerateInterpolator());
        chartView = iChartView;

        // Copies the inputs so later changes to the caller's arrays don't affect the animation.
        // iStartYMax's length sets the count, so every other array needs at least that many
        // entries, and the chart at least that many series.
        startYMax = new float[iStartYMax.length];
        startYMin = new float[iStartYMax.length];
        startInterval = new float[iStartYMax.length];
        endYMax = new float[iStartYMax.length];
        endYMin = new float[iStartYMax.length];
        endInterval = new float[iStartYMax.length];
        for (int i = 0; i < iStartYMax.length; i++) {
            startYMax[i] = iStartYMax[i];
            startYMin[i] = iStartYMin[i];
            startInterval[i] = iIYStart[i];

            endYMax[i] = iEndYMax[i];
            endYMin[i] = iEndYMin[i];
            endInterval[i] = iIYEnd[i];
        }

        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(mDuration);
        // The flag is raised as soon as the animator is built, not when it starts.
        chartView.isInMinMaxAnimation = true;
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Eased 0–1 progress. Each value is start + (end − start) · progress, so a max
                // moving from 100 to 200 is 150 at progress 0.5.
                float dDynamicPos = (float) animation.getAnimatedValue();
                for (int i = 0; i < startYMax.length; i++) {
                    BaseSeriesComponents component = ((SchartXyChart) chartView.getChart()).getSeriesComponentList().get(i);
                    ((XySeriesComponents) component).setYMaxValueOnYAxis(startYMax[i]
                            + (endYMax[i] - startYMax[i]) * dDynamicPos);
                    ((XySeriesComponents) component).setYMinValueOnYAxis(startYMin[i]
                            + (endYMin[i] - startYMin[i]) * dDynamicPos);
                    ((XySeriesComponents) component).setIntervalY(startInterval[i]
                            + (endInterval[i] - startInterval[i]) * dDynamicPos);

                    GoalLine goalLine = ((BaseXyGraph) component.GetBaseGraph()).GetGoalLine();
                    for (int index = 0; index < goalLine.GetGoalProperty().size(); index++) {
                        GoalProperty goalProperty = goalLine.GetGoalProperty().get(index);
                        if (goalProperty.isGoalLinePositionFixed()) {
                            // The goal value is the current max minus the current range times the
                            // stored fraction. Example: max 150 and min 0 at this frame, with
                            // fraction 0.25, give 150 − 150 · 0.25 = 112.5.
                            goalProperty.setFixedPositionGoalValue(startYMax[i]
                                    + (endYMax[i] - startYMax[i]) * dDynamicPos
                                    - (startYMax[i]
                                    + (endYMax[i] - startYMax[i]) * dDynamicPos
                                    - (startYMin[i]
                                    + (endYMin[i] - startYMin[i]) * dDynamicPos))
                                    * goalProperty.getGoalFractionToFixedY());
                        }
                    }
                }
                // Rebuilt after all series bounds change, so the redraw maps values with the new
                // ranges.
                chartView.prepareMatrix(true);
                // Exposes the latest progress to outside readers.
                value = (float) animation.getAnimatedValue();
                chartView.postInvalidate();
            }
        });
    }

    @Override
    public AnimatorType getType() {
        return AnimatorType.EMinMax;
    }


}
