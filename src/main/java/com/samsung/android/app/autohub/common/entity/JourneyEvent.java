/*
 * Groups a journey's driving events, route points and encoded location string apart from the rest
 * of a Journey, reusing Journey's inner Event and Point types; all three fields stay null until
 * set.
 */
package com.samsung.android.app.autohub.common.entity;

import java.util.List;

public class JourneyEvent {
	private Journey.Event event;
	private List<Journey.Point> points;
	private String encodedLocation = null;
	public JourneyEvent()
	{

	}
	public String getEnCodedLocation() {
		return encodedLocation;
	}

	public void setEnCodedLocation(String enCodedLocation) {
		this.encodedLocation = enCodedLocation;
	}

	public Journey.Event getEvent() {
		return event;
	}
	public void setEvent(Journey.Event event) {
		this.event = event;
	}

	public List<Journey.Point> getPoints() {
		return points;
	}
	public void setPoints(List<Journey.Point> points) {
		this.points = points;
	}
}
