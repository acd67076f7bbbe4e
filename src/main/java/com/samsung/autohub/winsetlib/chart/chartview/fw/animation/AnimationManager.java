/*
 * Builds the chart's animators for one view, adds each to a list, and returns it to the caller.
 * Reveal and hide factories work out the start and end pixels from the view's size and its chart
 * and graph region offsets. Line graphs sweep across the width, while bar, grouped, stacked,
 * candle and range graphs sweep across the height. Each hide overload uses the same two ends as
 * the matching reveal, in swapped order. Animators stay in the list until removeAnimator or
 * removeAllAnimators takes them out, even after they finish.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.animation;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.GroupedBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.LineGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.RangeGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.StackedBarGraph;

import java.util.ArrayList;

public class AnimationManager {

    /**
     * Holds every animator made by the create methods, in creation order. getAnimatorList returns
     * this same list.
     */
    ArrayList<BaseAnimator> animators;

    /**
     * Supplies the sizes and offsets for the ranges, and is handed to every animator built here.
     */
    SchartChartBaseView view;

    /**
     * Constructor
     * @param view
     */
    public AnimationManager(SchartChartBaseView view) {
        animators = new ArrayList<BaseAnimator>();
        this.view = view;
    }

    /**
     * Passes the old and new width, height and offset arrays to MinMaxAnimator unchanged.
     */
    public BaseAnimator createMinMaxAnimator(float[] oldWidth, float[] oldHeight,
            float[] oldOffset, float[] newWidth, float[] newHeight, float[] newOffset) {
        MinMaxAnimator minMaxAnimator = new MinMaxAnimator(this.view, oldWidth, oldHeight,
                oldOffset, newWidth, newHeight, newOffset);
        animators.add(minMaxAnimator);
        return minMaxAnimator;
    }

    public BaseAnimator createRevealAnimator(LineGraph lineGraph) {
        int[] range = new int[2];
        // The left end is the sum of the chart and graph left offsets, for example 20 + 30 = 50.
        range[0] = (int) (view.chartRegionOffsetLeft + view.graphRegionOffsetLeft);
        // The right end is the view width minus the right offsets. For example, 1000 − (10 + 40) =
        // 950, so the reveal runs from 50 to 950.
        range[1] = view.getViewWidth()
                - (int) (view.chartRegionOffsetRight + view.graphRegionOffsetRight);
        // true makes this a reveal; the hide overloads pass false.
        RevealHideAnimator animator = new RevealHideAnimator(view, lineGraph, range[0], range[1],
                true);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createRevealAnimator(BarGraph barGraph) {
        int[] range = new int[2];
        // The start is the sum of the bottom offsets, including fixedBottomOffset, truncated once
        // to int. For example, 20 + 30 + 10 = 60.
        range[0] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        // The end is the view height minus the top offsets. For example, 600 − (10 + 20) = 570, so
        // the reveal runs from 60 to 570.
        range[1] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        RevealHideAnimator animator = new RevealHideAnimator(view, barGraph, range[0], range[1],
                true);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createRevealAnimator(GroupedBarGraph groupedBarGraph) {
        int[] range = new int[2];
        // Uses the same vertical range as the BarGraph overload.
        range[0] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        range[1] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        RevealHideAnimator animator = new RevealHideAnimator(view, groupedBarGraph, range[0],
                range[1], true);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createRevealAnimator(StackedBarGraph stackedBarGraph) {
        int[] range = new int[2];
        // Uses the same vertical range as the BarGraph overload.
        range[0] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        range[1] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        RevealHideAnimator animator = new RevealHideAnimator(view, stackedBarGraph, range[0],
                range[1], true);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createRevealAnimator(CandleGraph candleGraph) {
        int[] range = new int[2];
        // Uses the same vertical range as the BarGraph overload.
        range[0] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        range[1] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        RevealHideAnimator animator = new RevealHideAnimator(view, candleGraph, range[0], range[1],
                true);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createRevealAnimator(RangeGraph rangeGraph) {
        int[] range = new int[2];
        range[0] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        range[1] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        // Unlike the other overloads, also passes the view's graph-inverted flag to the animator.
        RevealHideAnimator animator = new RevealHideAnimator(view, rangeGraph, range[0], range[1],
                true, view.getGraphInverted());
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createHideAnimator(LineGraph lineGraph) {
        int[] range = new int[2];
        // Swaps the reveal's ends, so with the numbers above the hide runs from 950 back to 50.
        range[0] = view.getViewWidth()
                - (int) (view.chartRegionOffsetRight + view.graphRegionOffsetRight);
        range[1] = (int) (view.chartRegionOffsetLeft + view.graphRegionOffsetLeft);
        RevealHideAnimator animator = new RevealHideAnimator(view, lineGraph, range[0], range[1],
                false);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createHideAnimator(BarGraph barGraph) {
        int[] range = new int[2];
        // Swaps the bar reveal's ends, so the hide runs from 570 down to 60.
        range[0] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        range[1] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        RevealHideAnimator animator = new RevealHideAnimator(view, barGraph, range[0], range[1],
                false);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createHideAnimator(GroupedBarGraph groupedBarGraph) {
        int[] range = new int[2];
        range[0] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        range[1] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        RevealHideAnimator animator = new RevealHideAnimator(view, groupedBarGraph, range[0],
                range[1], false);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createHideAnimator(StackedBarGraph stackedBarGraph) {
        int[] range = new int[2];
        range[0] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        range[1] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        RevealHideAnimator animator = new RevealHideAnimator(view, stackedBarGraph, range[0],
                range[1], false);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createHideAnimator(CandleGraph candleGraph) {
        int[] range = new int[2];
        range[0] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        range[1] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        RevealHideAnimator animator = new RevealHideAnimator(view, candleGraph, range[0], range[1],
                false);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createHideAnimator(RangeGraph rangeGraph) {
        int[] range = new int[2];
        range[0] = view.getViewHeight()
                - (int) (view.chartRegionOffsetTop + view.graphRegionOffsetTop);
        range[1] = (int) (view.chartRegionOffsetBottom + view.graphRegionOffsetBottom + view.fixedBottomOffset);
        // Passes the inverted flag here too, so reveal and hide of a range graph use the same
        // orientation.
        RevealHideAnimator animator = new RevealHideAnimator(view, rangeGraph, range[0], range[1],
                false, view.getGraphInverted());
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createMagneticAnimator(float translationX, float translationY) {
        // Takes the translations directly and computes no range from the view.
        MagneticAnimator animator = new MagneticAnimator(view, translationX, translationY);
        animators.add(animator);
        return animator;
    }

    public BaseAnimator createScrollAnimator(float originOffset, float newOffset, int segment,
            boolean scrollOut) {
        // Takes the start and target offsets, the segment and the scrollOut flag directly from the
        // caller.
        ScrollAnimator animator = new ScrollAnimator(view, originOffset, newOffset, segment,
                scrollOut);
        animators.add(animator);
        return animator;
    }

    /**
     * Cancels each running animator, which stops it where it is, and then clears the list,
     * including animators that were not running.
     */
    public void removeAllAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            if (animators.get(i).isRunning()) {
                animators.get(i).cancel();
            }
        }
        animators.clear();
    }

    public void removeAnimator(BaseAnimator baseAnimator) {
        // end rather than cancel lets a running animation jump to its final value before it is
        // removed.
        if (baseAnimator.isRunning()) {
            baseAnimator.end();
        }
        // If the animator is not in the list, nothing is removed.
        animators.remove(baseAnimator);
    }

    public ArrayList<BaseAnimator> getAnimatorList() {
        // Returns the live list, not a copy, so changes the caller makes affect what the removal
        // methods see.
        return animators;
    }
}
