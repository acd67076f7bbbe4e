/*
 * Describes one recorded trip: ids for the trip and for its start and end events, start and stop
 * times and positions, the list of route points, an encoded location string, and two nested
 * summaries. Fuel gives distance, economy, time and amount used. Events gives hard-driving counts,
 * optional speeding figures and a list of event points with coordinates and a reason code. Fields
 * have no setters and are filled by reflection such as Gson, which also maps TripType from the
 * JSON values "0" and "1".
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Trip data
 */
public class Trip {
    private long id;
    private long startEventId;
    private long endEventId;
    private Events events;
    private Fuel fuel;
    private List<Position> points;
    private Date startDateAndTimeUtc;
    private Position startPosition;
    private Date stopDateAndTimeUtc;
    private Position stopPosition;
    private String encodedLocation;

    public long getId() {
        return id;
    }
    public long getStartEventId() {
        return startEventId;
    }

    public long getEndEventId() {
        return endEventId;
    }

    public Events getEvents() {
        return events;
    }

    public Fuel getFuel() {
        return fuel;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this Trip; the
     * result is null if the field was never set.
     */
    public List<Position> getPoints() {
        return points;
    }

    public Date getStartDateAndTimeUtc() {
        return startDateAndTimeUtc;
    }

    public Position getStartPosition() {
        return startPosition;
    }

    public Date getStopDateAndTimeUtc() {
        return stopDateAndTimeUtc;
    }

    public Position getStopPosition() {
        return stopPosition;
    }

    public String getEncodedLocation() {
        return encodedLocation;
    }

    public enum TripType {
        @ SerializedName("0")
        Business(0),
        @ SerializedName("1")
        Personal(1);
        private int key;

        TripType (int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }

        /**
         * Linear scan of values(): fromKey(0) returns Business and fromKey(1) returns Personal,
         * while any other key, such as -1, returns null rather than throwing.
         */
        public static TripType fromKey(int key) {
            for (TripType value : TripType.values()) {
                if (value.getKey() == key) {
                    return value;
                }
            }
            return null;
        }
    }

    @Override
    public String toString() {
        // Single-line form in which events, fuel and points use their own toString; the labels
        // read startDataAndTimeUtc and stopDataAndTimeUtc, so search logs by those strings.
        return "Trip{" +
                "id=" + id +
                ", startEventId=" + startEventId +
                ", endEventId=" + endEventId +
                ", events=" + events +
                ", fuel=" + fuel +
                ", points=" + points +
                ", startDataAndTimeUtc=" + startDateAndTimeUtc +
                ", startPosition=" + startPosition +
                ", stopDataAndTimeUtc=" + stopDateAndTimeUtc +
                ", stopPosition=" + stopPosition +
                ", encodedLocation=" + encodedLocation +
                '}';
    }

    /**
     * A non-static inner class, so building one directly needs an enclosing Trip; time is a long
     * while the other three values are doubles.
     */
    public class Fuel {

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

        @Override
        public String toString() {
            // Example output: TripFuel{, distance=12.5, economy=6.1, time=900, used=0.75}.
            return "TripFuel{" +
                    ", distance=" + distance +
                    ", economy=" + economy +
                    ", time=" + time +
                    ", used=" + used +
                    '}';
        }
    }

    /**
     * The hard-driving counts are primitive ints that default to 0, while timeSpeeding and
     * speedingCount are Integer, so an absent value stays null instead of reading as 0.
     */
    public class Events {
        private List<EventPoints> eventPoints;
        private int hardAccelerationCount;
        private int hardBrakingCount;
        private int hardCorneringCount;
        @Deprecated
        private int distanceUnitOverLimit;
        private Integer timeSpeeding;
        private Integer speedingCount;

        public List<EventPoints> getEventPoints() {
            return eventPoints;
        }

        public int getHardAccelerationCount() {
            return hardAccelerationCount;
        }

        public int getHardBrakingCount() {
            return hardBrakingCount;
        }

        public int getHardCorneringCount() {
            return hardCorneringCount;
        }

        /**
         * May return null, and assigning the result to an int then throws NullPointerException
         * during unboxing; the same holds for getSpeedingCount.
         */
        public Integer getTimeSpeeding() {
            return timeSpeeding;
        }

        public Integer getSpeedingCount() {
            return speedingCount;
        }

        @Deprecated
        public int getDistanceUnitOverLimit() {
            return distanceUnitOverLimit;
        }

        /**
         * Each point is one located event with a date, latitude, longitude and reason code; as a
         * non-static inner class of Events, it needs an Events instance to be built directly.
         */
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

        @Override
        public String toString() {
            // distanceUnitOverLimit is never printed, and each Integer field is appended only when
            // non-null: with timeSpeeding 30 and speedingCount null, the output ends with ",
            // timeSpeeding=30}".
            final StringBuilder sb = new StringBuilder( "Events{" );
            sb.append( "eventsPoints=" ).append( eventPoints );
            sb.append( ", hardAccelerationCount=" ).append( hardAccelerationCount );
            sb.append( ", hardBrakingCount=" ).append( hardBrakingCount );
            sb.append( ", hardCorneringCount=" ).append( hardCorneringCount );
            sb.append( timeSpeeding != null ? ", timeSpeeding=" + timeSpeeding : "" );
            sb.append( speedingCount != null ? ", speedingCount=" + speedingCount : "" );
            sb.append( '}' );
            return sb.toString();
        }
    }
}
