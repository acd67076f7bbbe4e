package com.samsung.autohub.winsetlib.chart.chartview.fw.eventhandler;

/**
 * Base for receivers of chart events. The codes below are what onEvent gets.
 */
public abstract class Schart2EventListener {

	/*
	 * constants about events
	 */
	public static final int SCROLL_LEFT = 0;
	public static final int SCROLL_RIGHT = 1;
	public static final int DATA_ZOOM_IN = 2;
	public static final int DATA_ZOOM_OUT = 3;

	/*
	 * description of event... param1 : parameter that listener use or return.
	 * param2 : not used
	 */
	public abstract boolean onEvent(int event, Object param1, Object param2);

}
