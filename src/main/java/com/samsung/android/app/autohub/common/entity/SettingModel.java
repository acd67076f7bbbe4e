/*
 * Keeps the chosen distance, fuel volume, currency and fuel economy units and a fuel cost in
 * static fields shared by every caller in the process. They start as MILE, US_GALLON, US_DOLLAR,
 * US_MILE_PER_GALLON and 1.0. load and save move the four unit choices to and from the private
 * SharedPreferences file "setting_unit". fuelCost lives only in memory, so it is back to 1.0 in a
 * new process.
 */
package com.samsung.android.app.autohub.common.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingModel {
	private static DistanceUnit distanceUnit = DistanceUnit.MILE;
	private static FuelCapacityUnit fuelCapacityUnit = FuelCapacityUnit.US_GALLON;
	private static CurrencyUnit currencyUnit = CurrencyUnit.US_DOLLAR;
	private static FuelEconomyUnit fuelEconomyUnit = FuelEconomyUnit.US_MILE_PER_GALLON;
	private static float fuelCost = 1.0f;

	public static DistanceUnit getDistanceUnit() {
		return distanceUnit;
	}

	public static void setDistanceUnit(DistanceUnit distanceUnit) {
		SettingModel.distanceUnit = distanceUnit;
	}

	public static FuelCapacityUnit getFuelCapacityUnit() {
		return fuelCapacityUnit;
	}

	public static void setFuelCapacityUnit(FuelCapacityUnit fuelCapacityUnit) {
		SettingModel.fuelCapacityUnit = fuelCapacityUnit;
	}

	public static CurrencyUnit getCurrencyUnit() {
		return currencyUnit;
	}

	/**
	 * Reads through the current currency unit, so the text follows any later setCurrencyUnit call;
	 * getSpeedUnit does the same with the distance unit.
	 */
	public static String getUnitPlainText() {
		return currencyUnit.getUnitPlainText();
	}

	public static void setCurrencyUnit(CurrencyUnit currencyUnit) {
		SettingModel.currencyUnit = currencyUnit;
	}

	public static FuelEconomyUnit getFuelEconomyUnit() {
		return fuelEconomyUnit;
	}

	public static void setFuelEconomyUnit(FuelEconomyUnit fuelEconomyUnit) {
		SettingModel.fuelEconomyUnit = fuelEconomyUnit;
	}

	public static float getFuelCost() {
		return fuelCost;
	}

	public static void setFuelCost(float fuelCost) {
		SettingModel.fuelCost = fuelCost;
	}

	public static String getSpeedUnit() {
		return distanceUnit.getSpeedUnitText();
	}

	public static void save(final Context context) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences("setting_unit", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Each unit is stored as its enum ordinal under its enum's simple class name; for example
		// US_GALLON is stored as 0 under the key "FuelCapacityUnit". Reordering or inserting
		// constants changes what a stored number means.
		editor.putInt(DistanceUnit.class.getSimpleName(), distanceUnit.ordinal());
		editor.putInt(FuelCapacityUnit.class.getSimpleName(), fuelCapacityUnit.ordinal());
		editor.putInt(CurrencyUnit.class.getSimpleName(), currencyUnit.ordinal());
		editor.putInt(FuelEconomyUnit.class.getSimpleName(), fuelEconomyUnit.ordinal());
		// commit writes to storage synchronously on the calling thread before returning.
		editor.commit();
	}

	public static void load(final Context context) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences("setting_unit", Context.MODE_PRIVATE);
		// A missing key gives ordinal 0, the first declared constant. A stored number outside the
		// enum's range throws ArrayIndexOutOfBoundsException.
		distanceUnit = DistanceUnit.values()[sharedPreferences.getInt(DistanceUnit.class.getSimpleName(), 0)];
		fuelCapacityUnit = FuelCapacityUnit.values()[sharedPreferences.getInt(FuelCapacityUnit.class.getSimpleName(), 0)];
		currencyUnit = CurrencyUnit.values()[sharedPreferences.getInt(CurrencyUnit.class.getSimpleName(), 0)];
		fuelEconomyUnit = FuelEconomyUnit.values()[sharedPreferences.getInt(FuelEconomyUnit.class.getSimpleName(), 0)];
	}
}
