/*
 * Slides the chart's handler from startValue to endValue over 200 ms with an accelerating curve.
 * Each frame hands the current value to the view's setHandlerPosition and asks for a redraw
 * through postInvalidate, which may be called off the UI thread.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.animation;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

public class MagneticAnimator extends BaseAnimator {


    final float startValue;
    final float endValue;
    SchartChartBaseView chartView;

    public MagneticAnimator(SchartChartBaseView iChartView, float iStartValue, float iEndValue) {
        super(200, new AccelerateInterpolator());
        startValue = iStartValue;
        endValue = iEndValue;
        chartView = iChartView;
        // Unlike the other animators, this one animates the real positions rather than a 0–1
        // fraction.
        mAnimator = ValueAnimator.ofFloat(startValue, endValue);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chartView.setHandlerPosition((float) animation.getAnimatedValue());
                chartView.postInvalidate();

            }

        });
    }

    @Override
    public AnimatorType getType() {
        return AnimatorType.EMagnetic;
    }


}
