/*
 * Holds one recorded journey: ids, type, start and stop times and points, the route points, fuel
 * figures, driving events and start and stop addresses, plus an encoded location string and a
 * selection flag. The nested Event, EventPoint, Address, Fuel and Point are inner classes, not
 * static ones, so each instance is bound to an enclosing object and is created with syntax such as
 * journey.new Point(lat, lon). Serializing one of them also writes its enclosing object through
 * the hidden outer reference.
 */
package com.samsung.android.app.autohub.common.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Journey implements Serializable {
	private long id;
	private long type;
	private long startEventId;
	private long endEventId;
	private Event event;
	/**
	 * Inside Journey, Fuel means the nested Journey.Fuel below, with only distance, economy, time
	 * and used; that name hides the package's top-level Fuel class.
	 */
	private Fuel fuel;
	private List<Point> points;
	private Point startPoint;
	private Point stopPoint;
	/**
	 * Start and stop Dates are stored and returned as the caller's own objects, with no copy and
	 * no check that stop comes after start.
	 */
	private Date startDateAndTimeUtc;
	private Date stopDateAndTimeUtc;
	private Address address;
	/**
	 * These strings are set apart from startPoint and stopPoint; nothing here keeps the string and
	 * Point forms in step.
	 */
	private String startPointString;
	private String stopPointString;
	/**
	 * Starts null and is read and written only through getEnCodedLocation and setEnCodedLocation.
	 */
	private String encodedLocation = null;
	/**
	 * Held on the journey object itself and false until setSelected(true) is called.
	 */
	private boolean selected = false;

	public Journey() {

	}

	public long getId() {
		return id;
	}

	public long getType() {
		return type;
	}

	public long getStartEventId() {
		return startEventId;
	}

	public long getEndEventId() {
		return endEventId;
	}

	public Event getEvent() {
		return event;
	}

	public Fuel getFuel() {
		return fuel;
	}

	public List<Point> getPoints() {
		return points;
	}

	public Date getStartDateAndTimeUtc() {
		return startDateAndTimeUtc;
	}

	public Point getStartPoint() {
		return startPoint;
	}

	public Date getStopDateAndTimeUtc() {
		return stopDateAndTimeUtc;
	}

	public Point getStopPoint() {
		return stopPoint;
	}

	public Address getAddress() {
		return address;
	}

	public String getStartPointString() {
		return startPointString;
	}

	public String getStopPointString() {
		return stopPointString;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(long type) {
		this.type = type;
	}

	public void setStartEventId(long startEventId) {
		this.startEventId = startEventId;
	}

	public void setEndEventId(long endEventId) {
		this.endEventId = endEventId;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public void setFuel(Fuel fuel) {
		this.fuel = fuel;
	}

	public void setPoints(List<Point> points) {
		this.points = points;
	}

	public void setStartDateAndTimeUtc(Date startDateAndTimeUtc) {
		this.startDateAndTimeUtc = startDateAndTimeUtc;
	}

	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}

	public void setStartPointString(String startPointString) {
		this.startPointString = startPointString;
	}

	public void setStopPointString(String stopPointString) {
		this.stopPointString = stopPointString;
	}

	public void setStopDateAndTimeUtc(Date stopDateAndTimeUtc) {
		this.stopDateAndTimeUtc = stopDateAndTimeUtc;
	}

	public void setStopPoint(Point stopPoint) {
		this.stopPoint = stopPoint;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getEnCodedLocation() {
		return encodedLocation;
	}

	public void setEnCodedLocation(String enCodedLocation) {
		this.encodedLocation = enCodedLocation;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public class Event implements Serializable {
		private int hardAccelerationCount;
		private int hardBrakingCount;
		private int hardCorneringCount;
		private int timeSpeeding;
		private int speedingCount;

		public int getHardAccelerationCount() {
			return this.hardAccelerationCount;
		}

		public int getHardBrakingCount() {
			return this.hardBrakingCount;
		}

		public int getHardCorneringCount() {
			return this.hardCorneringCount;
		}

		public int getTimeSpeeding() {
			return this.timeSpeeding;
		}

		public int getSpeedingCount() {
			return this.speedingCount;
		}

		public void setHardAccelerationCount(int hardAccelerationCount) {
			this.hardAccelerationCount = hardAccelerationCount;
		}

		public void setHardBrakingCount(int hardBrakingCount) {
			this.hardBrakingCount = hardBrakingCount;
		}

		public void setHardCorneringCount(int hardCorneringCount) {
			this.hardCorneringCount = hardCorneringCount;
		}

		public void setTimeSpeeding(int timeSpeeding) {
			this.timeSpeeding = timeSpeeding;
		}

		public void setSpeedingCount(int speedingCount) {
			this.speedingCount = speedingCount;
		}

		/**
		 * Null until setEventPoints is called; the getter returns the stored list itself.
		 */
		private List<EventPoint> eventPoints;

		/**
		 * As an inner class of Event, an EventPoint is created from an Event instance, as in
		 * event.new EventPoint().
		 */
		public class EventPoint implements Serializable {
			private long eventDate;
			private double eventLatitude;
			private double eventLongitude;
			private String eventReasonCodePhraseCode;

			public long getEventDate() {
				return eventDate;
			}

			public double getEventLatitude() {
				return eventLatitude;
			}

			public double getEventLongitude() {
				return eventLongitude;
			}

			public String getEventReasonCodePhraseCode() {
				return eventReasonCodePhraseCode;
			}

			public void setEventDate(long eventDate) {
				this.eventDate = eventDate;
			}

			public void setEventLatitude(double eventLatitude) {
				this.eventLatitude = eventLatitude;
			}

			public void setEventLongitude(double eventLongitude) {
				this.eventLongitude = eventLongitude;
			}

			public void setEventReasonCodePhraseCode(String eventReasonCodePhraseCode) {
				this.eventReasonCodePhraseCode = eventReasonCodePhraseCode;
			}
		}

		public List<EventPoint> getEventPoints() {
			return this.eventPoints;
		}

		public void setEventPoints(List<EventPoint> eventPoints) {
			this.eventPoints = eventPoints;
		}
	}


	/**
	 * The fields are public and also have getters and setters, so direct assignment and the
	 * setters have the same effect.
	 */
	public class Address implements Serializable {
		public String start;
		public String stop;
		public String locale;

		public Address() {
		};

		public Address(String start, String stop, String locale) {
			this.start = start;
			this.stop = stop;
			this.locale = locale;
		}

		public String getStart() {
			return start;
		}

		public String getStop() {
			return stop;
		}

		public String getLocale() {
			return locale;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public void setStop(String stop) {
			this.stop = stop;
		}

		public void setLocale(String locale) {
			this.locale = locale;
		}
	}

	/**
	 * A reduced fuel record with four of the top-level Fuel's fields. The two types share no
	 * supertype, so moving values between them means copying field by field.
	 */
	public class Fuel implements Serializable {
		private double distance;
		private double economy;
		private long time;
		private double used;

		public double getDistance() {
			return distance;
		}

		public double getEconomy() {
			return economy;
		}

		public long getTime() {
			return time;
		}

		public double getUsed() {
			return used;
		}

		public void setDistance(double distance) {
			this.distance = distance;
		}

		public void setEconomy(double economy) {
			this.economy = economy;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public void setUsed(double used) {
			this.used = used;
		}
	}

	/**
	 * The only constructor takes both coordinates, so a Point cannot be created without them.
	 */
	public class Point implements Serializable {
		private double latitude;
		private double longitude;

		public Point(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
	}
}
