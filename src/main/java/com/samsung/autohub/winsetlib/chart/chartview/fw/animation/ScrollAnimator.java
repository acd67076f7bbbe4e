/*
 * Animates a chart scroll from one float value to another and hands each frame's change to the
 * chart view as a scroll offset. Each update frame may cancel the scroll and restart the view's
 * focus routine from the current value while a scroll residue remains. On reaching the end value
 * it clears the view's auto-scroll state and either refocuses or reports the focused label through
 * the view's listener. State is shared with the view through its public fields, such as
 * scrollOffset, autoScrollResidue, lastFrame and scheduleFocus.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.samsung.autohub.winsetlib.chart.chartview.api.chart.BaseChartView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.util.Date;

public class ScrollAnimator extends BaseAnimator {
	final float startValue;
	final float endValue;
	/**
	 * Animated value of the previous frame; it starts at startValue so the first delta is measured
	 * from the start.
	 */
	float currentValue;
	SchartChartBaseView chartView;
	/**
	 * Count of residue-driven restarts already made; at most two are attempted for one animator.
	 */
	int retryCount = 0;

	public AnimatorType getType() {
		return AnimatorType.EScroll;
	}

	public ScrollAnimator(final SchartChartBaseView view, final float from,
			final float to, int duration, final boolean focusflag) {
		// Durations under 50 ms are raised to 50, so a zero or negative duration still animates
		// briefly.
		super(duration < 50 ? 50 : duration, new AccelerateDecelerateInterpolator());

		this.startValue = from;
		this.endValue = to;
		this.chartView = view;
		this.currentValue = this.startValue;
		mAnimator = ValueAnimator.ofFloat(startValue, endValue);

		mAnimator.setDuration(mDuration);
		mAnimator.setInterpolator(mInterpolator);

		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				chartView.isSelectEndCalled = false;
				final float val = (float) animator.getAnimatedValue();
				// The offset is the change since the last frame, not the absolute position: going
				// from 0 to 100 with frames at 30 then 55 yields offsets 30 then 25.
				chartView.scrollOffset = val - currentValue;
				currentValue = val;
				// A leftover residue above 0.01 in either direction stops this scroll and
				// refocuses from the current value; after two restarts the residue is ignored.
				if (retryCount < 2 && Math.abs(chartView.autoScrollResidue) > 0.01f) {
					// Failed, try again
					retryCount++;
					// The end check below still runs on this same frame after the cancel.
					mAnimator.cancel();
					chartView.focusPivot = val;
					chartView.runFocus(false);
				}
				if (Math.abs(((Float) animator.getAnimatedValue()).floatValue()
						- endValue) < 0.01f) { // End of animation
					chartView.isAutoScrollRunning = false;
					chartView.autoScrollResidue = 0;
					// Call onSelectEnd once all scroll animation is done
					if (!(Math.abs(chartView.autoScrollResidue) > 0.00001f)) {
						if (chartView.listener != null) {

							if (chartView.scheduleFocus) { // Schedule a late
															// focusing
								mAnimator.cancel();
								chartView.runFocus(false);
								chartView.scheduleFocus = false; // Reset schedule
																	// flag
							} else if (chartView.lastFrame == true
									&& chartView.startMinMax == false) {
								// A finished scroll while lastFrame is set and no min/max pass is
								// pending refocuses once more and clears the flag, so the next
								// finished scroll reports onFocused instead.
								chartView.lastFrame = false;
								mAnimator.cancel();
								chartView.runFocus(false);
							} else {
								// Recording that focus was reported makes the following finished
								// scroll take the refocus branch above unless startMinMax is set.
								chartView.lastFrame = true;
								chartView.listener.onFocused(
										chartView.getCurrentLabelEpocTime(),
										focusflag);
								chartView.isSelectEndCalled = true;
								LOG.i(BaseChartView.class, "onSelectEnd : "
										+ new Date((long) chartView.getCurrentLabelEpocTime()));
							}

							int[] loc = { 0, 0 };
							chartView.getLocationInWindow(loc);

							// An extra refocus runs only when verticalForceAnim is set and the
							// parent offset minus the view height exceeds the view's window y
							// minus 400 pixels.
							if (chartView.getParentYOffset() - chartView.getViewHeight() > loc[1] - 400
									&& chartView.verticalForceAnim) {
								chartView.runFocus(false);
								chartView.verticalForceAnim = false;

							}
						}
						// The animator is detached whether or not a listener is set, and before
						// any min/max pass starts.
						chartView.removeScrollAnim();
						if (chartView.startMinMax) {
							chartView.startMinMax();
						}
					}
				} else {
					// Frames short of the end only request a redraw, through postInvalidate.
					chartView.postInvalidate();
				}

			}
		});

		// All lifecycle callbacks are empty; start, cancel and end handling happen in the update
		// listener above.
		mAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

		});
	}

}
