/*
 * Lists three fuel volume units, each with a display label and conversions to the other two. A
 * unit inherits the base method for its own conversion, and that method returns the input
 * unchanged.
 */
package com.samsung.android.app.autohub.common.entity;

public enum FuelCapacityUnit {
	US_GALLON("gal") {
		@Override
		public float toUKGallon(float us) {
			// For example, 10 US gallons gives 8.32674 UK gallons, and toLiter below gives 37.8541
			// liters.
			return us * 0.832674f;
		}

		@Override
		public float toLiter(float us) {
			return us * 3.78541f;
		}
	},
	/**
	 * Shares the label "gal" with US_GALLON, so getUnitText alone cannot tell the two apart.
	 */
	UK_GALLON("gal") {
		@Override
		public float toUSGallon(float uk) {
			return uk * 1.20095f;
		}

		@Override
		public float toLiter(float uk) {
			return uk * 4.54609f;
		}
	},
	LITER("L") {
		@Override
		public float toUSGallon(float liter) {
			return liter * 0.264172f;
		}

		@Override
		public float toUKGallon(float liter) {
			return liter * 0.219969f;
		}
	};

	String unitText;

	private FuelCapacityUnit(String unitText) {
		this.unitText = unitText;
	}

	public String getUnitText() {
		return unitText;
	}

	public float toUSGallon(float gallon) {
		return gallon;
	}

	public float toUKGallon(float gallon) {
		return gallon;
	}

	public float toLiter(float liter) {
		return liter;
	}
}
