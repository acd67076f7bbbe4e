package com.samsung.android.sdk.connectedcar.services.data;

import java.util.List;

/**
 * Alert payload with the fault ids, alert type, triggering event and device id. There are no
 * setters and no explicit constructor, so every field stays null unless it is filled by
 * reflection.
 */
public class AlertData {

    /**
     * fault ids that raised alert
     */
    private List<Long> faultIds;

    /**
     * represents type of alert
     */
    private String type;

    /**
     * the event information of this alert
     */
    private Event event;

    /**
     * the id of device
     */
    private String deviceId;

    /**
     * Returns the fault ids that raised alert
     * @return the fault ids that raised alert
     */
    public List<Long> getFaultIdList() {
        // Returns the stored list itself, not a copy, so changes made by a caller show up here. It
        // may also be null when the field was never filled.
        return faultIds;
    }

    /**
     * get the type of alert
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the event information of this alert
     * @return the event information of this alert
     */
    public Event getEvent() {
        return event;
    }

    /**
     * Returns the id of device
     * @return the id of device
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Multi-line debug text. Null fields print as "null", and event and its alert rule are
     * expanded through their own toString.
     */
    @Override
    public String toString() {
        return "AlertData{" +
                "\nfaultIds=" + faultIds +
                "\ntype=" + type +
                "\nevent=" + event +
                "\ndeviceId=" + deviceId +
                '}';
    }

    /**
     * Static nested class, so an instance needs no enclosing AlertData. Every field is read-only
     * from outside and keeps its default until filled by reflection.
     */
    private static class AlertRule {
        /**
         * unit of the frequency value
         */
        private String frequencyUnit;

        /**
         * condition of the alert rule
         */
        private String condition;

        /**
         * unit of the alert rule
         */
        private String unit;

        /**
         * the code of the alert rule
         */
        private String code;

        /**
         * the parameter
         */
        private String parameter;

        /**
         * the value of the frequency
         */
        private String frequencyValue;


        /**
         * The int id reads 0 when unset, because Java defaults int fields to zero.
         */
        private int id;

        /**
         * The getter for this flag is isProblem(), not getIsProblem(), and it reads false when
         * unset.
         */
        private boolean isProblem;

        private String category;

        private String actions;

        private String value;

        private String frequency;

        /**
         *
         * @return returns frequencyUnit
         */
        public String getFrequencyUnit() {
            return frequencyUnit;
        }

        /**
         *
         * @return returns alert rule condition
         */
        public String getCondition() {
            return condition;
        }

        /**
         *
         * @return returns unit of the alert rule
         */
        public String getUnit() {
            return unit;
        }

        /**
         *
         * @return returns parameter
         */
        public String getParameter() {
            return parameter;
        }

        /**
         *
         * @return returns value of the frequency
         */
        public String getFrequencyValue() {
            return frequencyValue;
        }

        /**
         *
         * @return returns id
         */

        public int getId() {
            return id;
        }

        /**
         *
         * @return returns category
         */
        public String getCategory() {
            return category;
        }

        /**
         *
         * @return returns actions
         */
        public String getActions() {
            return actions;
        }

        /**
         *
         * @return returns value
         */

        public String getValue() {
            return value;
        }

        /**
         *
         * @return returns frequency
         */

        public String getFrequency() {
            return frequency;
        }

        /**
         *
         * @return returns a flag of this alert rule
         */

        public boolean isProblem() {
            return isProblem;
        }

        @Override
        public String toString() {
            return "alertRule{" +
                    "\nfrequencyUnit=" + frequencyUnit +
                    "\ncondition=" + condition +
                    "\nunit=" + unit +
                    "\ncode=" + code +
                    "\nparameter=" + parameter +
                    "\nfrequencyValue=" + frequencyValue +
                    "\nid=" + id +
                    "\nisProblem=" + isProblem +
                    "\ncategory=" + category +
                    "\nactions=" + actions +
                    "\nvalue=" + value +
                    "\nfrequency=" + frequency +
                    '}';
        }
    }

    /**
     * Static nested holder pairing the alert rule with its configuration id.
     */
    private static class Event {

        /**
         * the rule of the alert
         */
        private AlertRule alertRule;

        /**
         * the id of this configuration
         */
        private int alertConfigurationId;

        /**
         *
         * @return the alert rule
         */
        public AlertRule getAlertRule() {
            return alertRule;
        }

        /**
         *
         * @return the id of this configuration
         */
        public int getAlertConfigurationId() {
            // Reads 0 when the value was never filled, since it is a primitive int.
            return alertConfigurationId;
        }

        @Override
        public String toString() {
            return "Event{" + "\nalertRule=" + alertRule +
                    "\nalertConfigurationId=" + alertConfigurationId +
                    '}';
        }
    }
}
