/*
 * Lists seven fuel economy units with display labels and per-constant conversions. Each constant
 * overrides only the conversions it defines. Any other call falls through to a base method that
 * returns the input unchanged, and that same path handles converting a unit to itself.
 */
package com.samsung.android.app.autohub.common.entity;

public enum FuelEconomyUnit {
	/**
	 * Shares the label "mpg" with UK_MILE_PER_GALLON, so the label alone does not identify the
	 * unit.
	 */
	US_MILE_PER_GALLON("mpg") {
		@Override
		public float toKilometerPerUKGallon(float milePerGallon) {
			// Plain scaling, for example 30 mpg times 1.9327416 is about 57.98.
			return milePerGallon * 1.9327416f;
		}

		@Override
		public float toUKMilePerGallon(float milePerGallon) {
			return milePerGallon * 1.20095f;
		}

		@Override
		public float toKilometerPerLiter(float milePerGallon) {
			return milePerGallon * 0.425144f;
		}

		@Override
		public float toKilometerPerUSGallon(float milePerGallon) {
			return milePerGallon * 1.609344f;
		}

		@Override
		public float toMilePerLiter(float milePerGallon) {
			return milePerGallon * 0.2641721f;
		}

		@Override
		public float toLiterPer100Kilometer(float milePerGallon) {
			// Distance per volume and volume per distance are reciprocals, so this divides a
			// constant by the input: 30 mpg gives 235.21458 / 30, about 7.84. A zero input returns
			// zero rather than the Infinity that float division would give.
			return milePerGallon != 0.0f ? 235.21458f / milePerGallon : milePerGallon;
		}
	},
	UK_MILE_PER_GALLON("mpg") {
		@Override
		public float toUSMilePerGallon(float milePerGallon) {
			return milePerGallon * 0.832674f;
		}

		@Override
		public float toKilometerPerLiter(float milePerGallon) {
			return milePerGallon * 0.354006f;
		}

		@Override
		public float toLiterPer100Kilometer(float milePerGallon) {
			return milePerGallon != 0.0f ? 282.48093f / milePerGallon : milePerGallon;
		}
	},
	KILOMETER_PER_LITER("km/L") {
		@Override
		public float toUSMilePerGallon(float kilometerPerLiter) {
			// Plain scaling, for example 10 km/L gives 23.5215 US mpg.
			return kilometerPerLiter * 2.35215f;
		}

		@Override
		public float toUKMilePerGallon(float kilometerPerLiter) {
			return kilometerPerLiter * 2.8248093f;
		}

		@Override
		public float toLiterPer100Kilometer(float kilometerPerLiter) {
			// Reciprocal with the constant 100: 20 km/L gives 5 L/100km, and zero stays zero.
			return kilometerPerLiter != 0.0f ? 100.0f / kilometerPerLiter : kilometerPerLiter;
		}
	},
	KILOMETER_PER_US_GALLON("km/gal") {
	},
	KILOMETER_PER_UK_GALLON("km/gal") {
	},
	MILE_PER_LITER("mi/L") {
	},
	LITER_PER_100_KILOMETER("L/100km") {
		@Override
		public float toUSMilePerGallon(float kilometerPerLiter) {
			// This reverses US_MILE_PER_GALLON's toLiterPer100Kilometer with the same constant: 8
			// gives 235.21458 / 8, about 29.4. Zero stays zero, and the two methods below follow
			// the same rule.
			return kilometerPerLiter != 0.0f ? 235.21458f / kilometerPerLiter : kilometerPerLiter;
		}

		@Override
		public float toUKMilePerGallon(float kilometerPerLiter) {
			return kilometerPerLiter != 0.0f ? 282.48093f / kilometerPerLiter : kilometerPerLiter;
		}

		@Override
		public float toKilometerPerLiter(float kilometerPerLiter) {
			return kilometerPerLiter != 0.0f ? 100.0f / kilometerPerLiter : kilometerPerLiter;
		}
	};

	String unitText;

	private FuelEconomyUnit(String unitText) {
		this.unitText = unitText;
	}

	public String getUnitText() {
		return unitText;
	}

	public float toUSMilePerGallon(float milePerGallon) {
		return milePerGallon;
	}

	public float toUKMilePerGallon(float milePerGallon) {
		return milePerGallon;
	}

	public float toKilometerPerLiter(float kilometerPerLiter) {
		return kilometerPerLiter;
	}

	public float toKilometerPerUSGallon(float milePerGallon) {
		return milePerGallon;
	}

	public float toKilometerPerUKGallon(float milePerGallon) {
		return milePerGallon;
	}

	public float toMilePerLiter(float milePerGallon) {
		return milePerGallon;
	}

	public float toLiterPer100Kilometer(float kilometerPerLiter) {
		return kilometerPerLiter;
	}
}
