/*
 * Runs a one-second set of timed ValueAnimators. They fade out the chart's candle graph, swap in
 * new chart data halfway through, and then scale and fade the new graph in. The constructor picks
 * either the candle curve path or the candle bar path. That setup finds the candle graph, its goal
 * line and the axis, makes them fully visible and builds the animators. start() then launches
 * every animator together, and their start delays do the sequencing. The sweep animator redraws
 * the view, calls the strategy once, and ends the animation. The other stages read the axis and
 * goal line fields, which the sweep and scale-in stages replace.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.animation;

import android.animation.ValueAnimator;

import com.samsung.autohub.winsetlib.chart.chartview.api.chart.XyTimeChartView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartBaseChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent.EDrawingType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalLine;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseXyGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleCurveGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;

/**
 * Animates a depth level change of an XyTimeChartView.
 * The old candle bar (or candle curve) graph, its goal line and the axis labels fade out,
 * the chart is updated through the DepthLevelChangeAnimationStrategy, and the new graph
 * scales and fades in while the axis labels are revealed again.
 */
public class DepthLevelChangeAnimator {
    /**
     * Smallest scale of the new graph when scale-in begins; the scale-in listener adds 0.3 times
     * the animated value to it, so the scale runs from 0.7 to 1.0, for example 0.85 at animated
     * value 0.5.
     */
    private static final float SCALE_FACTOR = 0.7f;
    /**
     * End value of the sweep animator; only the check for its final frame reads the value, nothing
     * is drawn from it.
     */
    private static final float MAX_SWEEP_VALUE = 3000f;

    /**
     * Full opacity on the 0–255 alpha scale; fades multiply the animated fraction by it and
     * truncate to int, so 0.5 gives 127.
     */
    private static final int MAX_ALPHA = 0xff;
    /**
     * With startOffsetMs at 0 the timeline is: sweep 0–1000 ms, fade-out and axis hide 167–500 ms,
     * chart swap at 500 ms, axis reveal and scale-in 500–833 ms, tick marks 833–1000 ms.
     */
    private static final int SWEEP_DURATION_MS = 1000;
    private static final int FADE_DURATION_MS = 333;
    private static final int MID_DELAY_MS = 500;
    private static final int EARLY_DELAY_MS = 167;
    /**
     * 500 + 333 = 833 ms, so tick marks start as the scale-in ends and, lasting 167 ms, finish
     * with the sweep at 1000 ms.
     */
    private static final int TICK_DELAY_MS = MID_DELAY_MS + FADE_DURATION_MS;

    /**
     * Chart the view held at setup; its graph, goal line and axis are the ones faded out.
     */
    private SchartBaseChart chart;
    /**
     * Chart read back from the view after the strategy has updated it; the scale-in stage scans it
     * for the graph to fade in.
     */
    private SchartBaseChart newChart;
    private XyTimeChartView chartView;
    private DepthLevelChangeAnimationStrategy strategy;

    private ValueAnimator barFadeAnimator;
    private ValueAnimator axisRevealAnimator;
    private ValueAnimator scaleInAnimator;
    private ValueAnimator sweepAnimator;
    private ValueAnimator tickMarkAnimator;
    private ValueAnimator axisHideAnimator;

    /**
     * Set and then cleared within the same scale-in frame, so after the swap the new chart's
     * series are scanned again on every frame.
     */
    private boolean scaleInStarted;
    /**
     * Starts true and is cleared by the sweep listener right after the single call to
     * updateChartView. The scale-in stage waits for it to become false before it touches the new
     * chart. Nothing sets it back to true, so one instance swaps only once.
     */
    private boolean pendingChartSwap = true;
    /**
     * Scratch value shared by every series scan, overwritten for each series.
     */
    private int drawingType;
    /**
     * Added to every start delay; it stays 0 here, so the delays are the constants alone.
     */
    private int startOffsetMs = 0;

    // bar graph to apply animation
    private CandleBarGraph barGraph, newBarGraph;
    // curve graph to apply animation
    private CandleCurveGraph curveGraph, newCurveGraph;

    /**
     * Goal line of the candle graph: first the old chart's, then the new chart's once scale-in
     * scans it, so one field drives both the fade-out and the fade-in.
     */
    private GoalLine goalLine;
    /**
     * Axis whose label reveal progress is animated; the sweep listener points it at the new
     * chart's axis at the swap, so the hide stage works on the old axis and the reveal stage on
     * the new one.
     */
    private Axis axis;

    /**
     * When isWarpAnimationApplied is true the candle curve path is used, otherwise the candle bar
     * path; both fill the same fields, and only the bar path creates a tick mark animator.
     */
    public DepthLevelChangeAnimator(final DepthLevelChangeAnimationStrategy strategy,
            final XyTimeChartView xyTimeChartView,
            final boolean isWarpAnimationApplied) {
        scaleInStarted = false;
        
        if (isWarpAnimationApplied) {
            setUpCurveAnimations(strategy, xyTimeChartView, true);
        } else {
            setUpBarAnimations(strategy, xyTimeChartView);
        }
    }

    /**
     * Casts the component at index 1 to Axis without a check, so the chart must hold an Axis
     * there. If several series use the candle bar type, the last one in the list is the one
     * animated.
     */
    private void setUpBarAnimations(final DepthLevelChangeAnimationStrategy strategy,
                                     final XyTimeChartView view) {

        chart = view.getChart();
        chartView = view;
        
        this.strategy = strategy;
        // Stays enabled until the sweep's final frame. If no candle bar graph is found, no
        // animator is created and start() clears it.
        chartView.setIsDepthLevelChangeAnimationEnabled(true);

        for (int i = 0; i < chart.getSeriesComponentList().size(); i++) {
            BaseXyGraph baseGraph = (BaseXyGraph) chart.getSeriesComponentList().get(i)
                    .GetBaseGraph();
            drawingType = baseGraph.GetDrawingType();
            if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
                goalLine = baseGraph.GetGoalLine();
                barGraph = (CandleBarGraph) baseGraph;
            }
        }
        
        axis = (Axis) chart.getComponentList().get(1);

        // goal line fully visible at start
        if (goalLine != null) {
            goalLine.setGoalAlphaForDepthAnimation(MAX_ALPHA);
        }

        // axis text fully revealed at start
        axis.setRevealProgress(1);

        // Every animator is created only inside this block, so with no candle bar graph they all
        // stay null and start() just ends the animation at once.
        if (barGraph != null) {
            barGraph.setPathAlpha(MAX_ALPHA);
            barGraph.setPathScale(1.0f);

            barGraph.setTickMarkAlpha(MAX_ALPHA);
            barGraph.setTickMarkScale(1.0f);

            // bar graph fade out stage
            barFadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            // Runs 167–500 ms; bars, tick marks and goal line fade together, for example animated
            // value 0.4 gives alpha 102.
            barFadeAnimator.setDuration(FADE_DURATION_MS);
            barFadeAnimator.setStartDelay(startOffsetMs + EARLY_DELAY_MS);
            barFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    barGraph.setPathAlpha((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                    barGraph.setTickMarkAlpha((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                    if (goalLine != null) {
                        goalLine.setGoalAlphaForDepthAnimation((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                    }
                }
            });

            // axis text hide stage
            axisHideAnimator = ValueAnimator.ofFloat(1f, 0f);
            // Same 167–500 ms window as the fade-out, taking the old axis labels from fully
            // revealed to hidden.
            axisHideAnimator.setDuration(FADE_DURATION_MS);
            axisHideAnimator.setStartDelay(startOffsetMs + EARLY_DELAY_MS);
            axisHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    axis.setRevealProgress((Float) animation.getAnimatedValue());
                }
            });

            // drawing sweeper stage
            sweepAnimator = ValueAnimator.ofFloat(0, MAX_SWEEP_VALUE);
            // Spans the whole 1000 ms because its listener calls postInvalidateOnAnimation on
            // every frame; the other stages' listeners only set values and rely on this redraw.
            sweepAnimator.setDuration(SWEEP_DURATION_MS);
            sweepAnimator.setStartDelay(startOffsetMs);
            sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    // swap to the new chart once half of the sweep has elapsed
                    if (pendingChartSwap && animation.getCurrentPlayTime() >= MID_DELAY_MS) {
                        // After this, axis refers to the new chart's axis and pendingChartSwap
                        // lets scale-in proceed, so frames of the reveal and scale-in stages that
                        // come later act on the new chart.
                        strategy.updateChartView();
                        newChart = chartView.getChart();
                        axis = (Axis) newChart.getComponentList().get(1);
                        pendingChartSwap = false;
                    }

                    // The default interpolator ends exactly at 1, so the value reaches 3000 only
                    // on the final frame; there the flag is cleared and the listener is told once.
                    if ((Float) animation.getAnimatedValue() == MAX_SWEEP_VALUE) {
                        chartView.setIsDepthLevelChangeAnimationEnabled(false);
                        if (chartView.getDepthLevelChangeAnimationListener() != null) {
                            chartView.getDepthLevelChangeAnimationListener().onDepthLevelChangeAnimationEnd();
                        }
                    }

                    chartView.postInvalidateOnAnimation();
                }
            });

            // drawing text reveal stage
            axisRevealAnimator = ValueAnimator.ofFloat(0f, 1f);
            // Runs 500–833 ms on the axis replaced at the swap, from hidden back to fully
            // revealed.
            axisRevealAnimator.setDuration(FADE_DURATION_MS);
            axisRevealAnimator.setStartDelay(startOffsetMs + MID_DELAY_MS);
            axisRevealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    axis.setRevealProgress((Float) animation.getAnimatedValue());
                }
            });

            // drawing scale + appear stage

            scaleInAnimator = ValueAnimator.ofFloat(0f, 1f);
            // Runs 500–833 ms; any frame that comes before the swap does nothing, because
            // pendingChartSwap is still true.
            scaleInAnimator.setDuration(FADE_DURATION_MS);
            scaleInAnimator.setStartDelay(startOffsetMs + MID_DELAY_MS);

            scaleInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    // Takes the last candle bar graph of the new chart and its goal line,
                    // replacing the old goal line for the fade-in.
                    if (!scaleInStarted && !pendingChartSwap) {
                        scaleInStarted = true;
                        newChart = chartView.getChart();
                        for (int i = 0; i < newChart.getSeriesComponentList().size(); i++) {
                            BaseXyGraph baseGraph = (BaseXyGraph) newChart
                                    .getSeriesComponentList().get(i).GetBaseGraph();
                            drawingType = baseGraph.GetDrawingType();
                            if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
                                goalLine = baseGraph.GetGoalLine();
                                newBarGraph = (CandleBarGraph) baseGraph;
                            }
                        }
                    }
                    // The flag is cleared straight away, so the scan above reruns on the next
                    // frame; the new chart must contain a candle bar graph, because newBarGraph is
                    // used directly here.
                    if (scaleInStarted) {
                        scaleInStarted = false;
                        if (goalLine != null) {
                            goalLine.setGoalAlphaForDepthAnimation((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                        }
                        // Scale goes 0.7 to 1.0 and alpha 0 to 255 in step; at value 0.5 the scale
                        // is 0.85 and the path and goal line alpha are both 127.
                        newBarGraph.setPathScale((Float) animation.getAnimatedValue() * 0.3f + SCALE_FACTOR);
                        newBarGraph.setPathAlpha((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                    }
                }
            });

            // drawing tickmark appear stage
            tickMarkAnimator = ValueAnimator.ofFloat(0f, 1f);
            // Runs 833–1000 ms, growing tick marks from scale 0 to 1 at full alpha after the bars
            // have scaled in; frames are skipped while no new bar graph has been found.
            tickMarkAnimator.setDuration(EARLY_DELAY_MS);
            tickMarkAnimator.setStartDelay(startOffsetMs + TICK_DELAY_MS);

            tickMarkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    if (newBarGraph != null) {
                        newBarGraph.setTickMarkScale((Float) animation.getAnimatedValue());
                        newBarGraph.setTickMarkAlpha(MAX_ALPHA);
                    }
                }
            });
        }        
    }

    /**
     * Same sequence as the bar path, for candle curve graphs and without a tick mark stage; it
     * also needs an Axis at component index 1 and animates the last candle curve series.
     */
    private void setUpCurveAnimations(final DepthLevelChangeAnimationStrategy strategy,
            final XyTimeChartView xyTimeChartView,
            final boolean isWarpAnimationApplied) {

        chart = xyTimeChartView.getChart();
        chartView = xyTimeChartView;
        
        this.strategy = strategy;
        chartView.setIsDepthLevelChangeAnimationEnabled(true);

        for (int i = 0; i < chart.getSeriesComponentList().size(); i++) {
            BaseXyGraph baseGraph = (BaseXyGraph) chart.getSeriesComponentList().get(i)
                    .GetBaseGraph();
            drawingType = baseGraph.GetDrawingType();
            if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
                goalLine = baseGraph.GetGoalLine();
                curveGraph = (CandleCurveGraph) baseGraph;
            }
        }
        
        axis = (Axis) chart.getComponentList().get(1);

        // goal line fully visible at start
        if (goalLine != null) {
            goalLine.setGoalAlphaForDepthAnimation(MAX_ALPHA);
        }

        // axis text fully revealed at start
        axis.setRevealProgress(1);

        // As in the bar path, animators exist only when a candle curve graph was found.
        if (curveGraph != null) {
            curveGraph.setPathAlpha(MAX_ALPHA);
            curveGraph.setPathScale(1.0f);

            // curve graph fade out stage
            barFadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            // Runs 167–500 ms, fading the curve path and its goal line together.
            barFadeAnimator.setDuration(FADE_DURATION_MS);
            barFadeAnimator.setStartDelay(startOffsetMs + EARLY_DELAY_MS);
            barFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    curveGraph.setPathAlpha((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                    if (goalLine != null) {
                        goalLine.setGoalAlphaForDepthAnimation((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                    }
                }
            });

            // axis text hide stage
            axisHideAnimator = ValueAnimator.ofFloat(1f, 0f);
            axisHideAnimator.setDuration(FADE_DURATION_MS);
            axisHideAnimator.setStartDelay(startOffsetMs + EARLY_DELAY_MS);
            axisHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    axis.setRevealProgress((Float) animation.getAnimatedValue());
                }
            });

            // drawing sweeper stage
            sweepAnimator = ValueAnimator.ofFloat(0, MAX_SWEEP_VALUE);
            // Same 1000 ms sweep as the bar path: it redraws every frame, swaps the chart at 500
            // ms and ends the animation on its final frame.
            sweepAnimator.setDuration(SWEEP_DURATION_MS);
            sweepAnimator.setStartDelay(startOffsetMs);
            sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    // swap to the new chart once half of the sweep has elapsed
                    if (pendingChartSwap && animation.getCurrentPlayTime() >= MID_DELAY_MS) {
                        strategy.updateChartView();
                        newChart = chartView.getChart();
                        axis = (Axis) newChart.getComponentList().get(1);
                        pendingChartSwap = false;
                    }

                    if ((Float) animation.getAnimatedValue() == MAX_SWEEP_VALUE) {
                        chartView.setIsDepthLevelChangeAnimationEnabled(false);
                        if (chartView.getDepthLevelChangeAnimationListener() != null) {
                            chartView.getDepthLevelChangeAnimationListener().onDepthLevelChangeAnimationEnd();
                        }
                    }

                    chartView.postInvalidateOnAnimation();
                }
            });

            // drawing text reveal stage
            axisRevealAnimator = ValueAnimator.ofFloat(0f, 1f);
            axisRevealAnimator.setDuration(FADE_DURATION_MS);
            axisRevealAnimator.setStartDelay(startOffsetMs + MID_DELAY_MS);
            axisRevealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    axis.setRevealProgress((Float) animation.getAnimatedValue());
                }
            });

            // drawing scale + appear stage

            scaleInAnimator = ValueAnimator.ofFloat(0f, 1f);
            scaleInAnimator.setDuration(FADE_DURATION_MS);
            scaleInAnimator.setStartDelay(startOffsetMs + MID_DELAY_MS);

            scaleInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    // Scans the new chart for the last candle curve series and its goal line; the
                    // flag is reset just below, so this runs on every frame after the swap.
                    if (!scaleInStarted && !pendingChartSwap) {
                        scaleInStarted = true;
                        newChart = chartView.getChart();
                        for (int i = 0; i < newChart.getSeriesComponentList().size(); i++) {
                            BaseXyGraph baseGraph = (BaseXyGraph) newChart
                                    .getSeriesComponentList().get(i).GetBaseGraph();
                            drawingType = baseGraph.GetDrawingType();
                            if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
                                goalLine = baseGraph.GetGoalLine();
                                newCurveGraph = (CandleCurveGraph) baseGraph;
                            }
                        }
                    }
                    if (scaleInStarted) {
                        scaleInStarted = false;
                        if (goalLine != null) {
                            goalLine.setGoalAlphaForDepthAnimation((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                        }
                        // Scale from 0.7 to 1.0 and alpha from 0 to 255, as in the bar path.
                        newCurveGraph.setPathScale((Float) animation.getAnimatedValue() * 0.3f + SCALE_FACTOR);
                        newCurveGraph.setPathAlpha((int) ((Float) animation.getAnimatedValue() * MAX_ALPHA));
                    }
                }
            });

        }  
    }

    /**
     * Resets the view's scroll, then starts every created animator at once and leaves the ordering
     * to their start delays. Without a sweep animator it clears the flag and notifies the listener
     * at once. Since the other animators are built together with the sweep, none of them start in
     * that case.
     */
    public void start() {
        chartView.resetScroll();
        if (sweepAnimator != null) {
            sweepAnimator.start();
        } else {
            chartView.setIsDepthLevelChangeAnimationEnabled(false);
            if (chartView.getDepthLevelChangeAnimationListener() != null) {
                chartView.getDepthLevelChangeAnimationListener().onDepthLevelChangeAnimationEnd();
            }
        }
        if (barFadeAnimator != null) {
            barFadeAnimator.start();
        }
        if (axisHideAnimator != null) {
            axisHideAnimator.start();
        }
        if (axisRevealAnimator != null) {
            axisRevealAnimator.start();
        }
        if (tickMarkAnimator != null) {
            tickMarkAnimator.start();
        }
        if (scaleInAnimator != null) {
            scaleInAnimator.start();
        }
    }
}
