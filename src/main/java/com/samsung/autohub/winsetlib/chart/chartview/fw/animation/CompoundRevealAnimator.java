/*
 * Runs a staged reveal for candle bar and candle curve charts. The constructor finds the candle
 * graph, its goal line and the drawing type, then builds up to six ValueAnimators, each driving
 * one part of the chart: the graph path, focus, axis, goal line, tick marks, and an end signal.
 * All of them share drawingType and the graph references, which updateGraphs refreshes on every
 * path frame. start launches every built animator together, and each one's own start delay sets
 * the order. When the last stage ends, reveal is switched off on the view and its listener is
 * told.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.animation;

import android.animation.ValueAnimator;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartBaseChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent.EDrawingType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Focus;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalLine;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseXyGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleCurveGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;

public class CompoundRevealAnimator {
	SchartChartBaseView view;
	SchartBaseChart chart;
	Axis axis;
	GoalLine goalLine;
	Focus focus;


	CandleBarGraph candleBarGraph;
	CandleCurveGraph candleCurveGraph;
	/**
	 * Drawing type of the last series read by updateGraphs. Every listener branches on it, so any
	 * other type leaves the stages doing nothing but redraws.
	 */
	int drawingType;

	ValueAnimator pathAnimator;
	ValueAnimator focusAnimator;
	ValueAnimator tickMarkAnimator;
	ValueAnimator axisAnimator;
	ValueAnimator revealEndAnimator;
	ValueAnimator goalLineAnimator;

	/**
	 * Multiplies each 600 ms duration and the delay offsets. The animators read it only while they
	 * are being built, so it must hold its final value before that.
	 */
	int speedScale = 1;
	float minPathScale = 0.7f;

	int startDelay = 300; /* delay before the animations start */

	public CompoundRevealAnimator(SchartChartBaseView chartView, int startDelay) {
		this.startDelay = startDelay;
		view = chartView;
		updateGraphs();

		// Assumes the chart's component list holds the axis at index 1 and the focus at index 2.
		// Anything else there fails the cast.
		axis = (Axis) chart.getComponentList().get(1);
		focus = (Focus) chart.getComponentList().get(2);

		// Nothing is built unless a candle bar or candle curve graph was found, so start and stop
		// do nothing for other charts.
		if (candleBarGraph != null || candleCurveGraph != null) {
			pathAnimator = ValueAnimator.ofFloat(0f, 1f);
			pathAnimator.setDuration(600 * speedScale);
			pathAnimator.setStartDelay(this.startDelay);
			pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Re-reads the chart on every frame, so later frames follow whichever candle
					// series the chart holds now.
					updateGraphs();
					if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
						// Scale and alpha follow the same eased progress e: scale = 0.7 + 0.3·e
						// and alpha = (int)(e·255). So e = 0.5 gives 0.85 and 127, and e = 1 gives
						// full size and 255.
						candleBarGraph.setPathScale(minPathScale
								+ (1 - minPathScale) * cubicBezier((float) animation.getAnimatedValue(), 0.4f, 0, 0.21f, 1));
						candleBarGraph.setPathAlpha((int) (cubicBezier((float) animation.getAnimatedValue(), 0.4f, 0, 0.21f, 1)
								* 255));
					} else if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
						candleCurveGraph.setPathScale(minPathScale
								+ (1 - minPathScale) * cubicBezier((float) animation.getAnimatedValue(), 0.4f, 0, 0.21f, 1));
						candleCurveGraph.setPathAlpha((int) (cubicBezier((float) animation.getAnimatedValue(), 0.4f, 0, 0.21f, 1)
								* 255));
					}

					view.postInvalidateOnAnimation();
				}
			});
			focusAnimator = ValueAnimator.ofFloat(0f, 1f);
			focusAnimator.setDuration(600 * speedScale);
			focusAnimator.setStartDelay(this.startDelay);
			focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
						focus.setPathScale(cubicBezier((float) animation.getAnimatedValue(), 0.4f, 0, 0.21f, 1));
					} else if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
						focus.setPathScale((float) animation.getAnimatedValue());
					}
					view.postInvalidateOnAnimation();
				}
			});

			// Tick marks exist only for the bar type. Their delay adds the path stage's 600 ms, so
			// they begin once the path has finished growing.
			if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
				tickMarkAnimator = ValueAnimator.ofFloat(0f, 1f);
				tickMarkAnimator.setDuration(600 * speedScale);
				tickMarkAnimator.setStartDelay(this.startDelay + 600 * speedScale);
				tickMarkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {

						candleBarGraph.setTickMarkScale((float) animation.getAnimatedValue());
						candleBarGraph.setTickMarkAlpha(255);
						view.postInvalidateOnAnimation();
						// The final frame delivers exactly 1. That frame ends the bar reveal:
						// reveal is switched off and the optional listener is notified.
						if ((float) animation.getAnimatedValue() == 1) {
							view.setIsRevealEnabled(false);
							if (view.getRevealAnimationListener() != null) {
								view.getRevealAnimationListener().onRevealAnimationEnd();
							}
						}
					}
				});
			}

			axisAnimator = ValueAnimator.ofFloat(0f, 1f);
			axisAnimator.setDuration(600 * speedScale);
			axisAnimator.setStartDelay(this.startDelay);
			axisAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
						axis.setRevealProgress(cubicBezier((float) animation.getAnimatedValue(), 0.4f, 0, 0.21f, 1));
					} else if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
						axis.setRevealProgress((float) animation.getAnimatedValue());
					}
					view.postInvalidateOnAnimation();

				}

			});
			revealEndAnimator = ValueAnimator.ofFloat(0f, 1f);
			revealEndAnimator.setDuration(600 * speedScale);
			// With speedScale 1 the offset truncates to 99 ms. Only the curve type acts on this
			// stage, using it as its end signal because it has no tick mark stage.
			revealEndAnimator.setStartDelay(this.startDelay + (int) (99.600006f * speedScale));
			revealEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					view.postInvalidateOnAnimation();
					if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
						if ((float) animation.getAnimatedValue() == 1) {
							view.setIsRevealEnabled(false);
							if (view.getRevealAnimationListener() != null) {
								view.getRevealAnimationListener().onRevealAnimationEnd();
							}
						}
					}
				}
			});

			goalLineAnimator = ValueAnimator.ofFloat(0f, 1f);
			goalLineAnimator.setDuration(600 * speedScale);
			goalLineAnimator.setStartDelay(this.startDelay);
			goalLineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
						goalLine.setRevealProgressMax(cubicBezier((float) animation.getAnimatedValue(), 0.4f, 0, 0.21f, 1));
					} else if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
						goalLine.setRevealProgressMax((float) animation.getAnimatedValue());
					}
					view.postInvalidateOnAnimation();

				}
			});
		}
	}

	/**
	 * Keeps the last candle bar and last candle curve graph met, each with its goal line.
	 * drawingType ends as the last series' type, whatever that is. An empty series list leaves
	 * everything unchanged.
	 */
	private void updateGraphs() {
		chart = view.getChart();
		for (int i = 0; i < chart.getSeriesComponentList().size(); i++) {
			BaseGraph graph = chart.getSeriesComponentList().get(i).GetBaseGraph();
			drawingType = graph.GetDrawingType();
			if (drawingType == EDrawingType.ECANDLE_BAR_TYPE) {
				goalLine = ((BaseXyGraph) graph).GetGoalLine();
				candleBarGraph = (CandleBarGraph) graph;
			} else if (drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
				speedScale = 1; // curve animation speed scale.
				goalLine = ((BaseXyGraph) graph).GetGoalLine();
				candleCurveGraph = (CandleCurveGraph) graph;
			}
		}
	}

	/**
	 * Each animator carries its own delay, so starting them all together still runs the stages in
	 * timed order. The null checks skip stages that were never built, such as tick marks on curve
	 * charts.
	 */
	public void start() {

		if (pathAnimator != null) {
			pathAnimator.start();
		}
		if (focusAnimator != null) {
			focusAnimator.start();
		}
		if (axisAnimator != null) {
			axisAnimator.start();
		}
		if (tickMarkAnimator != null) {
			tickMarkAnimator.start();
		}
		if (goalLineAnimator != null) {
			goalLineAnimator.start();
		}
		if (revealEndAnimator != null) {
			revealEndAnimator.start();
		}
	}

	/**
	 * Cancelling leaves components at the progress they last received and sends no reveal-end
	 * notice.
	 */
	public void stop() {

		if (pathAnimator != null) {
			pathAnimator.cancel();
		}
		if (focusAnimator != null) {
			focusAnimator.cancel();
		}
		if (axisAnimator != null) {
			axisAnimator.cancel();
		}
		if (tickMarkAnimator != null) {
			tickMarkAnimator.cancel();
		}
		if (revealEndAnimator != null) {
			revealEndAnimator.cancel();
		}
		if (goalLineAnimator != null) {
			goalLineAnimator.cancel();
		}
	}

	/* Bisects for the curve parameter t whose x equals the input, then returns the curve's y at t. */
	float cubicBezier(float x, float x1, float y1, float x2, float y2) {
		float epsilon = 0.0001f;
		float f, t = 0.0f;
		float min = 0.0f, max = 1.0f;
		float diff = 1.0f;
		// Bisects t in [0, 1] until the curve's x at t is within 0.0001 of the input. This needs
		// the input in [0, 1] and x rising with t, which holds for control x values inside [0, 1].
		while (diff > epsilon) {
			t = (min + max) / 2;
			// Example: for input 0.5 with controls 0.4 and 0.21, the first t = 0.5 gives 0.15 +
			// 0.07875 + 0.125 = 0.35375. That is below 0.5, so the search moves to [0.5, 1].
			f = 3 * (1 - t) * (1 - t) * t * x1 + 3 * (1 - t) * t * t * x2 + t * t * t;
			diff = Math.abs(f - x);
			if (f > x) {
				max = t;
			} else {
				min = t;
			}
		}
		// With y controls 0 and 1, the result runs from about 0 at input 0 to about 1 at input 1.
		float y = 3 * (1 - t) * (1 - t) * t * y1 + 3 * (1 - t) * t * t * y2 + t * t * t;
		return y;
	}
}
