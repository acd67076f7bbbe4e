/*
 * Distance units with display names, short labels, speed labels and mile/kilometer conversions;
 * each constant overrides only the conversion away from itself, and the other conversion returns
 * the value unchanged.
 */
package com.samsung.android.app.autohub.common.entity;

public enum  DistanceUnit {
    MILE("mile", "mi"){

        @Override
        public String getUnitText(float value) {
            // 1 and 0 take the singular and every other value takes the plural, e.g. 2.5 gives
            // "miles"; the test is exact float equality, so 0.99 is plural.
            return (value == 1.0f || value == 0.0f ? "mile" : "miles");
        }

        @Override
        public float toKilometer(float value) {
            // Multiplies by the miles-to-kilometers factor, e.g. 10 miles gives about 16.09 km.
            return value * 1.609344f;
        }

        @Override
        public String getSpeedUnitText() {
            return "mph";
        }
    },
    KILOMETER("kilometer", "km"){
        @Override
        public String getUnitText(float value) {
            return (value == 1.0f || value == 0.0f  ? "kilometer" : "kilometers");
        }

        @Override
        public float toMile(float value) {
            return value * 0.621371f;
        }

        @Override
        public String getSpeedUnitText() {
            return "km/h";
        }
    },
    ;

    String unitText;
    private String shortUnitText;

    String speedUnitText;


    private DistanceUnit (String unitText) {
        this(unitText, unitText);
    }

    private DistanceUnit (String unitText, String shortUnitText) {
        this.unitText = unitText;
        this.shortUnitText = shortUnitText;
        // Calls the constant body's override, so speedUnitText holds "mph" or "km/h".
        this.speedUnitText = getSpeedUnitText();

    }

    public String getUnitText(float value) {
        return unitText;
    }


    public String getShortUnitText() {
        return shortUnitText;
    }


    public float toMile(float value) {
        return value;
    }

    public float toKilometer(float value) {
        return value;
    }

    public String getSpeedUnitText() {
        return speedUnitText;
    }

    
}
