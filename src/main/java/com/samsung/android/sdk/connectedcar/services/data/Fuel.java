/*
 * Holds a set of fuel statistics: distance, economy, fuel used, wasted amounts split by cause,
 * trip count and time. Period maps the Gson strings "0" and "1" to Weekly and Monthly and keeps
 * the same number as an int key, which fromKey looks up. The type field itself is a plain String.
 * toString prints every statistic one per line.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Fuel statistics data.
 */
public class Fuel {

    public enum Period {
        @SerializedName("0")
        Weekly(0),
        @SerializedName("1")
        Monthly(1);

        private int key;

        /**
         * The key equals the number in the constant's serialized string, so fromKey(getKey())
         * returns the same constant.
         */
        Period(int key) {
            this.key = key;
        }

        public int getKey() {
            return this.key;
        }

        /**
         * Example: fromKey(1) returns Monthly; any key other than 0 or 1 returns null, so callers
         * must check the result before using it.
         */
        public static Period fromKey(int key) {
            for (Period type : Period.values()) {
                if (type.getKey() == key) {
                    return type;
                }
            }
            return null;
        }
    }

    private Date   dateTimeUtc;
    private double distance;
    private double economy;
    private double potentialEconomy;
    private long   time;
    /**
     * Held as a String rather than a Period, so its text is not checked against Period's
     * constants.
     */
    private String type;
    private int    numberOfTrips;
    private double used;
    /**
     * Stored as its own value; nothing here derives it from the wasted breakdown fields below.
     */
    private double wasted;
    private double wastedBraking;
    private double wastedCongestion;
    private double wastedIdling;
    private double wastedOverSpeeding;
    private double wastedWrongGear;

    /**
     * @return the dateTimeUtc
     */
    public Date getDateTimeUtc() {
        return dateTimeUtc;
    }

    /**
     * @return the distance
     */
    public double getDistance() {
        return distance;
    }

    /**
     * @return the economy
     */
    public double getEconomy() {
        return economy;
    }

    /**
     * @return the potentialEconomy
     */
    public double getPotentialEconomy() {
        return potentialEconomy;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public int getNumberOfTrips() {
        return numberOfTrips;
    }

    public double getUsed() {
        return used;
    }

    public double getWasted() {
        return wasted;
    }

    public double getWastedBraking() {
        return wastedBraking;
    }

    public double getWastedCongestion() {
        return wastedCongestion;
    }

    public double getWastedIdling() {
        return wastedIdling;
    }

    public double getWastedWrongGear() {
        return wastedWrongGear;
    }

    public double getWastedOverSpeeding() {
        return wastedOverSpeeding;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("Fuel{\n");
        str.append("dateTimeUtc=").append(dateTimeUtc).append(",\n");
        str.append("distance=").append(distance).append(",\n");
        str.append("economy=").append(economy).append(",\n");
        str.append("potentialEconomy=").append(potentialEconomy).append(",\n");
        str.append("time=").append(time).append(",\n");
        str.append("type=").append(type).append(",\n");
        str.append("numberOfTrips=").append(numberOfTrips).append(",\n");
        str.append("used=").append(used).append(",\n");
        str.append("wasted=").append(wasted).append(",\n");
        str.append("wastedBraking=").append(wastedBraking).append(",\n");
        str.append("wastedCongestion=").append(wastedCongestion).append(",\n");
        str.append("wastedIdling=").append(wastedIdling).append(",\n");
        // wastedWrongGear is printed before wastedOverSpeeding, the reverse of the field order,
        // and the last entry ends without a comma.
        str.append("wastedWrongGear=").append(wastedWrongGear).append(",\n");
        str.append("wastedOverSpeeding=").append(wastedOverSpeeding).append('\n');
        str.append("}\n");
        return str.toString();
    }
}
