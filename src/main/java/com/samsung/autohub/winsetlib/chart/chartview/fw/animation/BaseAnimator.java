package com.samsung.autohub.winsetlib.chart.chartview.fw.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Wraps a ValueAnimator. mAnimator is never assigned here, so a subclass must set it before any
 * method below is called.
 */
public abstract class BaseAnimator {

	protected enum AnimatorType {

		EMinMax, EWarping, EReveal, EMagnetic, EHandlerFade,
		EScroll
	}

    protected int mDuration;

    protected TimeInterpolator mInterpolator;

    protected ValueAnimator mAnimator;

    private long savedPlayTime;

    /**
     * Constructor
     * @param duration
     * @param interpolator
     */
    public BaseAnimator(int duration, TimeInterpolator interpolator) {
        mDuration = duration;
        mInterpolator = interpolator;
        savedPlayTime = 0;
    }

    /**
     * Returns the kind of animation this animator runs.
     */
    public abstract AnimatorType getType();

    /**
     * Starts the animation.
     */
    public void start() {
        mAnimator.start();
    }

    /**
     * Pause animation
     */
    public void pause() {
        // Saves the position before cancel; cancel leaves the values where they are.
        savedPlayTime = mAnimator.getCurrentPlayTime();
        mAnimator.cancel();
    }

    /**
     * Resume animation
     */
    public void resume() {
        // start rewinds to the beginning, so the saved position is applied after it. Without an
        // earlier pause, savedPlayTime is 0.
        mAnimator.start();
        mAnimator.setCurrentPlayTime(savedPlayTime);
    }

    /**
     * Ends the animation.
     */
    public void end() {
        mAnimator.end();
    }

    /**
     * Cancels the animation.
     */
    public void cancel() {
        mAnimator.cancel();
    }

    /**
     * isRunning
     * @return Returns whether an animation is running
     */
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
