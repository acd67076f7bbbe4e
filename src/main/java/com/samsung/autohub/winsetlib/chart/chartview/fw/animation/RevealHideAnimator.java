/*
 * Animates which span of a graph is shown by moving its showFrom or showTill bound over 2000 ms,
 * eased in and out. One constructor exists per graph kind, and each sets only its own graph field.
 * Line, bar, grouped bar, stacked bar and candle graphs share one pattern: showFrom starts at the
 * start x for reveal or the stop x for hide, showTill starts at the start x, and each frame moves
 * showTill toward the stop x. The range graph can also run in reverse, moving showFrom instead.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.animation;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.GroupedBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.LineGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.RangeGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.StackedBarGraph;

public class RevealHideAnimator extends BaseAnimator {

    LineGraph lineGraph;
    SchartChartBaseView chartView;
    BarGraph barGraph;
    RangeGraph rangeGraph;
    CandleGraph candleGraph;
    StackedBarGraph stackedBarGraph;
    GroupedBarGraph groupedBarGraph;
    /**
     * Set only by the range graph constructor. It chooses both the animated bound and the
     * direction.
     */
    boolean reverse;

    enum RevealAnimatorType {
        ELineGraph, EBarGraph
    }

    /**
     * Reveal with start 0 and stop 100 begins with showFrom 0 and showTill 0, then grows showTill
     * to 100. Hide with the same inputs begins with showFrom 100 and showTill 0, and showTill
     * climbs to 100.
     */
    public RevealHideAnimator(SchartChartBaseView iChartView,
                              LineGraph iLineGraph, int iStartX, int iStopX, boolean isReveal) {
        super(2000, new AccelerateDecelerateInterpolator());
        chartView = iChartView;
        lineGraph = iLineGraph;
        if (isReveal) {
            lineGraph.showFrom = iStartX;

        } else {
            lineGraph.showFrom = iStopX;
        }
        // showTill starts at the start x in both modes; only showFrom differs.
        lineGraph.showTill = iStartX;

        mAnimator = ValueAnimator.ofFloat(iStartX, iStopX);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (float) animation.getAnimatedValue();
                // The cast truncates each frame's value, so 99.7 becomes 99. The final frame lands
                // exactly on the stop x.
                lineGraph.showTill = (int) newValue;
                chartView.postInvalidate();
            }

        });
    }

    /**
     * Same pattern as the line graph constructor, applied to a bar graph.
     */
    public RevealHideAnimator(SchartChartBaseView iChartView, BarGraph iLineGraph,
                              int iStartX, int iStopX, boolean isReveal) {
        super(2000, new AccelerateDecelerateInterpolator());
        barGraph = iLineGraph;
        chartView = iChartView;
        if (isReveal) {
            barGraph.showFrom = iStartX;
        } else {
            barGraph.showFrom = iStopX;
        }
        barGraph.showTill = iStartX;

        mAnimator = ValueAnimator.ofFloat(iStartX, iStopX);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (float) animation.getAnimatedValue();
                barGraph.showTill = (int) newValue;
                chartView.postInvalidate();
            }
        });
    }

    /**
     * Same pattern, applied to a grouped bar graph.
     */
    public RevealHideAnimator(SchartChartBaseView iChartView, GroupedBarGraph iLineGraph,
                              int iStartX, int iStopX, boolean isReveal) {
        super(2000, new AccelerateDecelerateInterpolator());
        groupedBarGraph = iLineGraph;
        chartView = iChartView;
        if (isReveal) {
            groupedBarGraph.showFrom = iStartX;
        } else {
            groupedBarGraph.showFrom = iStopX;
        }
        groupedBarGraph.showTill = iStartX;

        mAnimator = ValueAnimator.ofFloat(iStartX, iStopX);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (float) animation.getAnimatedValue();
                groupedBarGraph.showTill = (int) newValue;
                chartView.postInvalidate();
            }
        });
    }

    /**
     * Same pattern, applied to a stacked bar graph.
     */
    public RevealHideAnimator(SchartChartBaseView iChartView, StackedBarGraph iLineGraph,
                              int iStartX, int iStopX, boolean isReveal) {
        super(2000, new AccelerateDecelerateInterpolator());
        stackedBarGraph = iLineGraph;
        chartView = iChartView;
        if (isReveal) {
            stackedBarGraph.showFrom = iStartX;
        } else {
            stackedBarGraph.showFrom = iStopX;
        }
        stackedBarGraph.showTill = iStartX;

        mAnimator = ValueAnimator.ofFloat(iStartX, iStopX);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (float) animation.getAnimatedValue();
                stackedBarGraph.showTill = (int) newValue;
                chartView.postInvalidate();
            }
        });
    }

    /**
     * Same pattern, applied to a candle graph.
     */
    public RevealHideAnimator(SchartChartBaseView iChartView, CandleGraph iLineGraph, int iStartX,
                              int iStopX, boolean isReveal) {
        super(2000, new AccelerateDecelerateInterpolator());
        candleGraph = iLineGraph;
        chartView = iChartView;
        if (isReveal) {
            candleGraph.showFrom = iStartX;
        } else {
            candleGraph.showFrom = iStopX;
        }
        candleGraph.showTill = iStartX;

        mAnimator = ValueAnimator.ofFloat(iStartX, iStopX);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (float) animation.getAnimatedValue();
                candleGraph.showTill = (int) newValue;
                chartView.postInvalidate();
            }

        });
    }

    /**
     * The extra reverse flag selects among four start states and directions, traced below.
     */
    public RevealHideAnimator(SchartChartBaseView iChartView, RangeGraph iLineGraph,
                              int iStartX, int iStopX, boolean isReveal, boolean reverse) {
        super(2000, new AccelerateDecelerateInterpolator());
        rangeGraph = iLineGraph;
        chartView = iChartView;
        this.reverse = reverse;
        // Reveal starts both bounds on one end. Without reverse they sit at the start x and
        // showTill runs to the stop x. With reverse they sit at the stop x and showFrom runs back
        // to the start x.
        if (isReveal) {
            if (this.reverse) {
                rangeGraph.showFrom = iStopX;
                rangeGraph.showTill = iStopX;
                mAnimator = ValueAnimator.ofFloat(iStopX, iStartX);
            } else {
                rangeGraph.showFrom = iStartX;
                rangeGraph.showTill = iStartX;
                mAnimator = ValueAnimator.ofFloat(iStartX, iStopX);
            }
        } else {
            // Hide always starts with showFrom at the stop x and showTill at the start x. Reverse
            // then moves showFrom from the stop x to the start x; otherwise showTill moves from
            // the start x to the stop x.
            if (this.reverse) {
                rangeGraph.showFrom = iStopX;
                rangeGraph.showTill = iStartX;
                mAnimator = ValueAnimator.ofFloat(iStopX, iStartX);
            } else {
                rangeGraph.showFrom = iStopX;
                rangeGraph.showTill = iStartX;
                mAnimator = ValueAnimator.ofFloat(iStartX, iStopX);
            }
        }

        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        // The listener must match the bound chosen above: reverse updates showFrom, otherwise
        // showTill. Each truncates the frame value to an int.
        if (this.reverse) {
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newValue = (float) animation.getAnimatedValue();
                    rangeGraph.showFrom = (int) newValue;
                    chartView.postInvalidate();
                }
            });
        } else {
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newValue = (float) animation.getAnimatedValue();
                    rangeGraph.showTill = (int) newValue;
                    chartView.postInvalidate();
                }
            });
        }
    }

    @Override
    public AnimatorType getType() {
        return AnimatorType.EReveal;
    }

}
