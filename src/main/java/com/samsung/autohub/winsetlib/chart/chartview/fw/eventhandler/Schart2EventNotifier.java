/*
 * Contract for sending event codes to registered event–listener pairs or straight to one given
 * listener.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.eventhandler;

public interface Schart2EventNotifier {
	void notify(int event);

	void notify(Schart2EventListener listener, int event);

	void addEventPair(int event, Schart2EventListener listener);

	class EventPair {
		public int event;

		public Schart2EventListener listener;
	}
}
