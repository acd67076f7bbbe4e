/*
 * Relays scroll events: onEvent unpacks a scroll amount and pressed flag, and when pressed
 * forwards SCROLL_LEFT or SCROLL_RIGHT to every listener registered for that code through
 * addEventPair.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.eventhandler;

import android.content.Context;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

import java.util.ArrayList;

public class Schart2XyEventManager extends Schart2EventManager {

	float scrollValue;
	boolean isPressed;
	
	ArrayList<EventPair> eventPairs;
	SchartChartBaseView chartView;

	private static final Class<?> logClass = Schart2XyEventManager.class;

	public Schart2XyEventManager(Context context, SchartChartBaseView view) {
		super(context, view);
		
		eventPairs = new ArrayList<Schart2EventManager.EventPair>();
		chartView = view;
		isPressed = false;
	}

	@Override
	public boolean onEvent(int event, Object param1, Object param2) {
		// param1 must be a Float and param2 a Boolean; other types throw ClassCastException, and
		// null throws NullPointerException on unboxing.
		scrollValue = (Float) param1;
		isPressed = (Boolean) param2;
		
		if(event == Schart2EventListener.SCROLL_LEFT && isPressed) {
			notify(Schart2EventListener.SCROLL_LEFT);
		}
		if(event == Schart2EventListener.SCROLL_RIGHT && isPressed){
			notify(Schart2EventListener.SCROLL_RIGHT);
		}
		// Always returns false, whether or not anything was dispatched.
		return false;
	}

	@Override
	public void addEventPair(int event, Schart2EventListener listener) {
		EventPair pair = new EventPair();
		pair.event = event;
		pair.listener = listener;
		eventPairs.add(pair);
	}

	@Override
	public void notify(int event) {
		// Pairs are checked in registration order, and a listener added twice for one event is
		// called twice.
		for(EventPair pair : eventPairs){
			if(pair.event == event){
				// Listeners receive 0.0f for both parameters, so the scroll amount stored in
				// onEvent is not passed on.
				pair.listener.onEvent(event, 0.0f, 0.0f);
			}
		}
	}

	@Override
	public void notify(Schart2EventListener listener, int event) {
		if(listener != null) {
			listener.onEvent(event, 0.0f, 0.0f);
		} else {
			Utils.utilLog(logClass, "Graph", Utils.ELogLevel.EDBG,
						"Variable :listener is null ");
		}
	}
}
