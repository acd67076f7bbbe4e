/*
 * Turns horizontal flings on a View into onSwipeRight or onSwipeLeft calls. onTouch passes each
 * MotionEvent to a GestureDetector, whose listener measures the fling and picks a direction.
 * Subclasses implement only the two swipe methods.
 */
package com.samsung.android.app.autohub.common.interfaces;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnSwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context) {
		this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
	}

	private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

		private static final int minSwipeDistance = 100;
		private static final int minSwipeVelocity = 100;

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true claims the gesture at the down event; without it the view would
			// receive no later events, so no fling would be seen.
			return true;
		}

		// Detects a horizontal swipe and calls onSwipeRight or onSwipeLeft
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean isFinished = false;

			// With either event missing no distance can be computed, so the fling is left
			// unhandled.
			if(e1 == null || e2 == null)
				return false;

			float dragDistanceX = e2.getX() - e1.getX();
			float dragDistanceY = e2.getY() - e1.getY();

			// Example: dx=150, dy=40 and vx=300 pass all three tests. dx=80 fails the 100-pixel
			// distance test. dx=150 with dy=200 counts as vertical and is ignored.
			if ((Math.abs(dragDistanceX) > Math.abs(dragDistanceY)) &&
					(Math.abs(dragDistanceX) > minSwipeDistance) &&
					(Math.abs(velocityX) > minSwipeVelocity)) {

				// A positive x distance means the finger moved right.
				if (dragDistanceX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}

				isFinished = true;
			}

			return isFinished;
		}
	}

	protected abstract void onSwipeRight();

	protected abstract void onSwipeLeft();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
