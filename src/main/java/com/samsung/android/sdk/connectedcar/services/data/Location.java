/*
 * Read-only snapshot of a location report: direction, ignition text, speed, position, UTC times of
 * the last position and the last response, and a list of link entries. The fields are protected,
 * so subclasses and classes in the same package can reach them directly. toString prints each
 * field on its own line and renders position and links through their own toString.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import java.util.Date;
import java.util.List;

public class Location {
	
	protected int direction;
	protected String ignition;
	protected Date lastPositionDateAndTimeUtc;
	protected Date lastResponseDateAndTimeUtc;	
	protected Position position;
	protected double speed;
	protected List<Links> links;

	/**
	 * Non-static inner class, so each Links instance is tied to an enclosing Location; each entry
	 * holds an href, a rel and a templated flag.
	 */
	public class Links {
		private String href;
		private String rel;
		private boolean templated;
		
		public String getHref() {
			return href;
		}
		
		public String getRel() {
			return rel;
		}
		
		public boolean getTemplated() {
			return templated;
		}
		
		@Override
		public String toString() {
			return 
					"Links{" + 
					"\nhref=" + href +
					",\nrel=" + rel +
					",\ntemplated=" + templated +
					"\n}\n";
		}
	}
	
	public int getDirection() {
		return direction;
	}
	
	public Date getLastPositionDateAndTimeUtc() {
		return lastPositionDateAndTimeUtc;
	}
	
	public Date getLastResponseDateAndTimeUtc() {
		return lastResponseDateAndTimeUtc;
	}
	
	public Position getPosition() {
		return position;
	}
	
	public double getSpeed() {
		return speed;
	}
	
	public String getIgniton() {
		return ignition;
	}
	
	public List<Links> getLinks() {
		return links;
	} 
	
	@Override
	public String toString() {
		return "Location{" +
					  "\ndirection=" + direction +
					  "\nignition=" + ignition +
					  ",\nlastPositionDateAndTimeUtc=" + lastPositionDateAndTimeUtc +
					  ",\nlastResponseDateAndTimeUtc=" + lastResponseDateAndTimeUtc +
					  ",\nposition=" + position +
					  ",\nlinks=" + links +
					  ",\nspeed=" + speed +
				   "\n}\n";
	}
}
