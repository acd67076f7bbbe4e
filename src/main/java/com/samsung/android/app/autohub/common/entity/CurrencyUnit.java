/*
 * Lists the supported currencies, each pairing a display symbol with a three-letter code supplied
 * by its constant body.
 */
package com.samsung.android.app.autohub.common.entity;

public enum  CurrencyUnit {
    US_DOLLAR("$") {
        @Override
        public String getUnitPlainText() {
            return "USD";
        }
    },
    POUND("£"){
        @Override
        public String getUnitPlainText() {
            return "GBP";
        }
    },
    EURO("€"){
        @Override
        public String getUnitPlainText() {
            return "EUR";
        }
    },
    ;

    String unitText;
    String unitPlainText;

    private CurrencyUnit (String unitText) {
        this.unitText = unitText;
        // Runs the constant body's override, so US_DOLLAR stores "USD"; every constant overrides,
        // so this field only mirrors that return value.
        this.unitPlainText = getUnitPlainText();

    }

    /**
     * Plain text code of the currency; overridden by each constant.
     */
    public String getUnitPlainText() {
        return unitPlainText;
    }

    public String getUnitText () {
        return unitText;
    }


}
