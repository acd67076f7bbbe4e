/*
 * Holds driving results as two parts: a Score with per-category values, a total and start and end
 * dates, and a DrivingEvents with hard-driving counts and speeding time and distance. Both parts
 * are non-static inner classes with getters only, so their values come from reflection-based
 * deserialization such as Gson. The Period enum converts between the numeric keys 0 and 1 and the
 * constants Weekly and Monthly, in JSON through @SerializedName and in code through getKey and
 * fromKey.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Driving Scores.
 */
public class Scores {

    private DrivingEvents drivingEvents;
    private Score score;

    public enum Period {
        @SerializedName("0")
        Weekly(0),
        @SerializedName("1")
        Monthly(1);
        private int key;

        Period (int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose key matches:
         * fromKey(1) gives Monthly, while fromKey(2) or any other unknown key gives null, so check
         * the result before using it.
         */
        public static Period fromKey(int key) {
            for (Period value : Period.values()) {
                if (value.getKey() == key) {
                    return value;
                }
            }
            return null;
        }
    }

    public DrivingEvents getDrivingEvents() {
        return drivingEvents;
    }

    public Score getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "Scores{" +
                "\ndrivingEvents=" + drivingEvents +
                ",\nscore=" + score +
                "\n}\n";
    }

    /**
     * A non-static inner class, so building one directly needs an enclosing Scores instance; its
     * fields are package-private and have no setters.
     */
    public class Score {

        int acceleration;
        int braking;
        int cornering;
        Date endDateUtc;
        int speeding;
        Date startDateUtc;
        int total;

        public int getAcceleration() {
            return acceleration;
        }

        public int getBraking() {
            return braking;
        }

        public int getCornering() {
            return cornering;
        }

        public Date getEndDateUtc() {
            return endDateUtc;
        }

        public int getSpeeding() {
            return speeding;
        }

        public Date getStartDateUtc() {
            return startDateUtc;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "score{" +
                    "\nacceleration=" + acceleration +
                    ",\nbraking=" + braking +
                    ",\ncornering=" + cornering +
                    ",\nendDateUtc=" + endDateUtc +
                    ",\nspeeding=" + speeding +
                    ",\nstartDateUtc=" + startDateUtc +
                    ",\ntotal=" + total +
                    "\n}\n";
        }
    }

    /**
     * distanceSpeeding is the only double here; the counts and timeSpeeding are ints that default
     * to 0.
     */
    public class DrivingEvents {
        double distanceSpeeding;
        int hardAccelerationCount;
        int hardBrakingCount;
        int hardCorneringCount;
        int timeSpeeding;
        @Deprecated
        EventPoints eventsPoints;
        @Deprecated
        int distanceUnitOverLimit;

        public int getHardAccelerationCount() {
            return hardAccelerationCount;
        }

        public int getHardBrakingCount() {
            return hardBrakingCount;
        }

        public int getHardCorneringCount() {
            return hardCorneringCount;
        }

        public int getTimeSpeeding() {
            return timeSpeeding;
        }

        public double getDistanceSpeeding() {
            return distanceSpeeding;
        }

        @Deprecated
        public EventPoints getEventPoints() {
            return eventsPoints;
        }

        @Deprecated
        public int DistanceUnitOverLimit() {
            return distanceUnitOverLimit;
        }

        @Override
        public String toString() {
            // Prints eventsPoints first and leaves out distanceUnitOverLimit, which is readable
            // only through its accessor.
            return "DrivingEvents{" +
                    "\neventsPoints=" + eventsPoints +
                    ",\nhardAccelerationCount=" + hardAccelerationCount +
                    ",\nhardBrakingCount=" + hardBrakingCount +
                    ",\nhardCorneringCount=" + hardCorneringCount +
                    ",\ntimeSpeeding=" + timeSpeeding +
                    ",\ndistanceSpeeding=" + distanceSpeeding +
                    "\n}\n";
        }

        /**
         * Has the same shape as Trip.Events.EventPoints but is a separate deprecated type nested
         * under DrivingEvents, so instances of one cannot be assigned to the other.
         */
        @Deprecated
        public class EventPoints {
            private Date eventDate;
            private double eventLatitude;
            private double eventLongitude;
            private String eventReasonCodePhraseCode;

            public Date getEventDate() {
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

            @Override
            public String toString() {
                return "EventPoints{" +
                        "\neventData=" + eventDate +
                        ",\neventLatitude=" + eventLatitude +
                        ",\neventLongitude=" + eventLongitude +
                        ",\neventReasonCodePhraseCode=" + eventReasonCodePhraseCode +
                        "\n}\n";
            }
        }
    }
}
