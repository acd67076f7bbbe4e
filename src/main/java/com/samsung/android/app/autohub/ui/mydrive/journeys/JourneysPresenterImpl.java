/*
 * Presents a day-by-day view of recorded journeys. It asks the interactor for journeys stored in
 * the database, turns their start and stop times into a list of calendar days with driving, and
 * derives the minimum, maximum and current day from that list for the view. onCreate must run
 * first so the interactor callback is registered. The callback's integer events either rebuild the
 * day list or push one refreshed journey to the view. Value helpers convert stored miles, US
 * gallons and US miles-per-gallon into the units chosen in settings. After onDestroy the
 * interactor is null, so delegating methods do nothing or return empty or null results.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;
import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.common.utils.DistanceFormatter;
import com.samsung.android.app.autohub.common.utils.FuelCapacityConverter;
import com.samsung.android.app.autohub.common.utils.FuelEconomyConverter;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JourneysPresenterImpl extends BasePresenterImpl implements JourneysPresenter {

	private JourneysView view;
	/**
	 * Created in the constructor and set to null in onDestroy; every method that uses it checks
	 * for null first.
	 */
	private JourneysInteractor interactor;

	public JourneysPresenterImpl(JourneysView view, ManagerGroup managerGroup) {
		super(managerGroup);
		this.view = view;
		availableDates = new ArrayList<>();
		this.interactor = new JourneysInteractorImpl(managerGroup);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Without this registration no reload or refresh events reach the presenter, and the day
		// list is then built only through getJourneysFromDB.
		registerInteractorCallback();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (interactor != null) {
			interactor.onDestroy();
			// Clearing the reference turns later delegating calls into no-ops instead of reaching
			// a torn-down interactor.
			interactor = null;
		}
	}

	@Override
	public Date getCurrentDate() {
		return currentDate;
	}

	@Override
	public void setCurrentDate(Date date) {
		currentDate = date;
	}

	@Override
	public void updateJourneysToDB() {
		if (interactor != null) {
			interactor.updateJourneysToDB();
		}
	}

	@Override
	public ArrayList<Journey> getJourneysByTargetDate(Date date) {
		// Starts as an empty list so callers get an empty result rather than null once the
		// interactor is gone.
		ArrayList<Journey> journeys = new ArrayList<>();
		if (interactor != null) {
			journeys = interactor.getJourneysByTargetDateFromDB(date);
		}
		return journeys;
	}

	@Override
	public void getJourneyWithEvent(Journey journey) {
		if (interactor != null) {
			interactor.getJourneysWithEvent(journey);
		}
	}

	@Override
	public void startJourneyDetailActivity(Journey item) {

		// Stored start and stop points arrive as JSON strings; they are parsed into Point objects
		// and attached to the journey before it reaches the view. A null item skips parsing but is
		// still passed on.
		if (interactor != null && item != null) {

			Journey.Point startPoint = interactor.convertJsonObjectToJourneyPoint(item.getStartPointString());
			Journey.Point stopPoint = interactor.convertJsonObjectToJourneyPoint(item.getStopPointString());

			item.setStartPoint(startPoint);
			item.setStopPoint(stopPoint);
		}

		view.startJourneyDetailActivity(item);
	}

	@Override
	public Date getMinimumDate() {
		return minimumDate;
	}

	private Date minimumDate;

	@Override
	public Date getMaximumDate() {
		return maximumDate;
	}

	private Date maximumDate;

	@Override
	public String getDistanceValue(float value) {
		// Stored distances are in miles; the converter maps them to the distance unit from
		// settings before formatting.
		float distance = DistanceConverter.convert(DistanceUnit.MILE, SettingModel.getDistanceUnit(), value);
		return DistanceFormatter.getValue(distance);
	}

	@Override
	public String getShortDistanceUnit() {
		return SettingModel.getDistanceUnit().getShortUnitText();
	}

	@Override
	public String getFuelEcoValue(float value) {
		float fuelEco = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, SettingModel.getFuelEconomyUnit(), value);
		// Caps the shown figure: a converted economy above 100, e.g. 120.5, is shown as 99.99,
		// while exactly 100 is kept.
		if (fuelEco > 100) {
			fuelEco = 99.99f;
		}
		return DateTimeUtils.convertFloatText(fuelEco);
	}

	@Override
	public int getSpeedValue(float value) {
		float result = DistanceConverter.convert(DistanceUnit.MILE, SettingModel.getDistanceUnit(), value);
		// With kilometres selected the result is the constant 100 whatever the input; otherwise
		// the converted value is truncated toward zero, e.g. 55.9 becomes 55.
		return SettingModel.getDistanceUnit().equals(DistanceUnit.KILOMETER) ? 100 : (int) result;
	}

	@Override
	public String getSpeedUnit() {
		return SettingModel.getSpeedUnit();
	}

	@Override
	public String getFuelEcoUnit() {
		return SettingModel.getFuelEconomyUnit().getUnitText();
	}

	@Override
	public String getFuelUsedValue(float value) {
		// Stored fuel volumes are US gallons, converted to the capacity unit from settings.
		float fuelEco = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON, SettingModel.getFuelCapacityUnit(), value);
		return DateTimeUtils.convertFloatText(fuelEco);
	}

	@Override
	public String getFuelUsedUnit() {
		return SettingModel.getFuelCapacityUnit().getUnitText();
	}

	@Override
	public List<DurationCalendar> getDurationCalendarList() {
		List<DurationCalendar> durationCalendars = new ArrayList<>();
		ArrayList<Date> availableDateList = getAvailableDateList();
		int size = availableDateList.size();
		int sequentDayCount = 0;
		Calendar startDay;
		for (int i = 0; i < size; i++) {
			startDay = Calendar.getInstance();
			startDay.setTime(availableDateList.get(i));
			Calendar endDay = Calendar.getInstance();
			endDay.setTime(availableDateList.get(i));
			endDay.add(Calendar.DATE, 1);
			Calendar nextDay = Calendar.getInstance();
			for (int j = i; j < size; j++) {
				// While the next entry continues the run, the end moves forward a day and the run
				// length grows. On a gap or at the last entry, the range closes at entry j and i
				// skips past the run.
				if (j < size - 1 && endDay.getTime().getTime() == availableDateList.get(j + 1).getTime()) {
					endDay.add(Calendar.DATE, 1);
					sequentDayCount++;
				} else {
					nextDay.setTime(availableDateList.get(j));
					durationCalendars.add(new DurationCalendar(startDay, nextDay));
					i = i + sequentDayCount;
					sequentDayCount = 0;
					break;
				}
			}
			sequentDayCount = 0;
		}
		Calendar cal = Calendar.getInstance();
		durationCalendars.add(new DurationCalendar(cal, cal));
		return durationCalendars;
	}

	@Override
	public void getJourneysFromDB() {
		reloadJourneys();
	}

	@Override
	public Date findNextDate(Date targetDate) {
		ArrayList<Date> availableDateList = getAvailableDateList();
		// An unknown target gives indexOf -1, so the result is the first entry; stepping past the
		// last entry wraps to the first. The list must not be empty, which reloadJourneys ensures
		// once it has run.
		int index = availableDateList.indexOf(targetDate) + 1;
		return (index < availableDateList.size()) ? availableDateList.get(index) : availableDateList.get(0);
	}

	@Override
	public Date findPrevDate(Date targetDate) {
		ArrayList<Date> availableDateList = getAvailableDateList();
		// An unknown target gives -2 and wraps to the last entry, as does stepping back from the
		// first.
		int index = availableDateList.indexOf(targetDate) - 1;
		return (index >= 0) ? availableDateList.get(index) : availableDateList.get(availableDateList.size() - 1);
	}

	private void registerInteractorCallback() {
		JourneysInteractorImpl.onReceiveCallback callback = new JourneysInteractorImpl.onReceiveCallback() {
			@Override
			public void onReceive(int type) {
				handleInteractorEvent(type);
			}
		};
		if (interactor != null) {
			interactor.registerReceiveCallback(callback);
		}
	}

	/**
	 * 502 and 503 rebuild the day list; 602, 603 and 604 push the interactor's current journey to
	 * the view; 801 is reported to the view; any other code is ignored.
	 */
	private void handleInteractorEvent(int event) {
		switch (event) {
		case 502:
		case 503:
			reloadJourneys();
			break;
		case 602:
			refreshJourneyWithEvent();
			break;
		case 603:
		case 604:
			refreshJourneyWithEvent();
			break;
		case 801:
			view.isAutoInfoManagerIsNotAvailable();
			break;
		default:
			break;
		}
	}

	private void refreshJourneyWithEvent() {
		if (interactor != null) {
			Journey journey = interactor.getJourneyWithEvent();
			view.refresh(journey);
		}
	}

	/**
	 * Rebuilds the day list, makes sure it holds at least today, then takes the bounds from its
	 * first and last entries. currentDate is filled only while null, so a day already chosen
	 * survives reloads. The view is refreshed with null, unlike the event path, which passes a
	 * journey.
	 */
	private void reloadJourneys() {
		if (interactor != null) {
			buildAvailableDates(interactor.getJourneysFromDB());
			if (availableDates.isEmpty()) {
				availableDates.add(DateTimeUtils.convertYearMonthDay(Calendar.getInstance().getTime()));
			}
			minimumDate = availableDates.get(0);
			maximumDate = availableDates.get(availableDates.size() - 1);
            if(currentDate == null) {
                currentDate = maximumDate;
            }
			view.refresh(null);
		}
	}

	private Date currentDate;
	private ArrayList<Date> availableDates;

	@Override
	public ArrayList<Date> getAvailableDateList() {
		return availableDates != null ? availableDates : null;
	}

	@Override
	public Journey.Address getJourneyAddressFromDB(String key, String pointType, String pointString) {
		if (interactor != null) {
			return interactor.getJourneyAddressFromDB(key, pointType, pointString);
		} else {
			return null;
		}
	}

	/**
	 * Clears and refills availableDates with every day touched by a journey, each day once because
	 * Date.equals compares milliseconds. Days keep the order in which journeys are returned;
	 * nothing is sorted here. Example: a journey from day D to D+2, where diffOfDate reports 2,
	 * adds D, D+1 and D+2. A null list yields only today. A vehicle register date, when present,
	 * is inserted at index 0 and so becomes the minimum in reloadJourneys.
	 */
	private void buildAvailableDates(ArrayList<Journey> journeyList) {
		int interval;
		Date startDate, endDate;
		ArrayList<Date> onlyAviableDates = new ArrayList<>();
		availableDates.clear();
		if (journeyList != null) {
			for (Journey journey : journeyList) {
				startDate = DateTimeUtils.convertYearMonthDay(journey.getStartDateAndTimeUtc());
				endDate = DateTimeUtils.convertYearMonthDay(journey.getStopDateAndTimeUtc());
				interval = (int) DateTimeUtils.diffOfDate(startDate, endDate);
				if (interval > 0) {
					//if the start date and the end date are not the same date, add the date value of 0 < i < interval
					if (!onlyAviableDates.contains(startDate)) {
						onlyAviableDates.add(startDate);
					}
					for (int i = 0; i < interval; i++) {
						// 86400000 ms = one day
						Date dayDate = new Date(startDate.getTime() + (i + 1) * 86400000);
						if (!onlyAviableDates.contains(dayDate)) {
							onlyAviableDates.add(dayDate);
						}
					}
					if (!onlyAviableDates.contains(endDate)) {
						onlyAviableDates.add(endDate);
					}
				} else {
					// Same-day case: start and end collapse into one entry when they are equal.
					if (!onlyAviableDates.contains(startDate)) {
						onlyAviableDates.add(startDate);
					}
					if (!onlyAviableDates.contains(endDate)) {
						onlyAviableDates.add(endDate);
					}
				}
			}

			availableDates.addAll(onlyAviableDates);

		} else {
			Calendar calendar = Calendar.getInstance();
			availableDates.add(DateTimeUtils.convertYearMonthDay(calendar.getTime()));
		}

		if (interactor != null) {
			Date registeredDate = interactor.getCurrentVehicleRegisterDate();
			if (registeredDate != null) {
				availableDates.add(0, registeredDate);
			}
		}
	}
}
