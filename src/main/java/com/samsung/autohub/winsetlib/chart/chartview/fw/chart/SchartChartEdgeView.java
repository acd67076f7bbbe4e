/*
 * Draws the Android overscroll glow on the left or right edge of a chart view, using one
 * EdgeEffect per side. The chart calls showEdges with a side, a state and either a distance or a
 * velocity, and the view then pulls the glow during a scroll, absorbs a fling velocity, or
 * releases and hides it. onDraw rotates the canvas so the effect lies along the vertical edge
 * recorded last, sized from the referenced chart view, which must be set through setRefChartView
 * before use.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;

public class SchartChartEdgeView extends View implements View.OnTouchListener {

	private SchartChartBaseView refChartView;
	/**
	 * edgeSide keeps the last non-zero edge passed to showEdges and decides which glow onDraw
	 * paints.
	 */
	private int edgeState = 0, edgeSide = 0;
	public static final int STATE_INVISIBLE = 0;
	public static final int STATE_FLING = 1;
	public static final int STATE_SCROLL = 2;
	public static final int EDGE_LEFT = 1;
	public static final int EDGE_RIGHT = 2;
	
	private EdgeEffect leftEdgeEffect;
	private EdgeEffect rightEdgeEffect;

	protected SchartChartEdgeView(Context context) {
		// The context argument is not used; the view and both effects take the ContextHolder
		// context.
		super(ContextHolder.getContext());
		// The view starts hidden until showEdges is called with a visible state.
		this.setVisibility(View.INVISIBLE);
		this.setOnTouchListener(this);
		leftEdgeEffect = new EdgeEffect(ContextHolder.getContext());
		rightEdgeEffect = new EdgeEffect(ContextHolder.getContext());
	}

	protected void setRefChartView(SchartChartBaseView refChartView) {
		this.refChartView = refChartView;
	}

	protected void showEdges(int edge, int state, float time) {
		edgeState = state;

		if (edge != 0) {
			edgeSide = edge;
		}

		if (edgeState == STATE_INVISIBLE) {
			if(edge == EDGE_LEFT) {
				leftEdgeEffect.onRelease();
			} else if(edge == EDGE_RIGHT) { 			
				rightEdgeEffect.onRelease();
			}
			this.setVisibility(View.INVISIBLE);
			invalidate();
		} else if (edgeState == STATE_SCROLL) {
			if(edge == EDGE_LEFT) {
				leftEdgeEffect.onRelease();
				// The pull fraction is the distance over the chart width: 90 pixels on a 900-pixel
				// chart pulls by 0.1.
				leftEdgeEffect.onPull(time/refChartView.getViewWidth());
			} else  {
				// Any edge other than EDGE_LEFT, including 0, drives the right glow here.
				rightEdgeEffect.onRelease();
				rightEdgeEffect.onPull(time/refChartView.getViewWidth());
			} 
			this.setVisibility(View.VISIBLE);
			invalidate();
		} else { // Fling
			if(edge == EDGE_LEFT) {
				leftEdgeEffect.onRelease();
				// Velocity is absorbed only when the release left the glow finished, and the float
				// is truncated to int.
				if(leftEdgeEffect.isFinished()) {
					leftEdgeEffect.onAbsorb((int)time);
				}				
			} else { 			
				
				rightEdgeEffect.onRelease();
				if(rightEdgeEffect.isFinished()) {
					rightEdgeEffect.onAbsorb((int)time);
				}
			}
			this.setVisibility(View.VISIBLE);
			invalidate();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets touches fall through without being consumed here.
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = refChartView.getViewWidth();
		int viewHeight = refChartView.getViewHeight();
		if(edgeSide == EDGE_LEFT) {
			if(!leftEdgeEffect.isFinished()) {
				final int restoreCount = canvas.save();
				// Moving the origin to the bottom-left and turning -90 degrees lays the glow along
				// the left side; the size is given as height by width because of the rotation.
				canvas.translate(0, viewHeight);
				canvas.rotate(-90, 0, 0);
				leftEdgeEffect.setSize(viewHeight, viewWidth);
				if (leftEdgeEffect.draw(canvas)) {
					// A true result means the glow is still animating, so another frame is
					// requested.
					invalidate();
				}
				canvas.restoreToCount(restoreCount);
			}
		}
		
		if(edgeSide == EDGE_RIGHT) {
			if(!rightEdgeEffect.isFinished()) {
				final int restoreCount = canvas.save();
				// The right side uses the top-right origin and a 90 degree turn for the same
				// effect.
				canvas.translate(viewWidth, 0);
				canvas.rotate(90, 0, 0);
				rightEdgeEffect.setSize(viewHeight, viewWidth);
				if (rightEdgeEffect.draw(canvas)) {
					invalidate();
				}
				canvas.restoreToCount(restoreCount);
			}
		}

	}
}
