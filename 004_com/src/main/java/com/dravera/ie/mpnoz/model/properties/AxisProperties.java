/*
 * Holds the availability flags for an axis block's properties as named entries in the list
 * inherited from the property list base. The constructor fills the list once. createPropertyList
 * clears it first, so calling it again restores the defaults below instead of appending
 * duplicates, and undoes any availability changed through getProperty. Of the 36 entries, five
 * start available: hysteresis, standstill, input 1, proximity switch standstill and switch-off
 * delay time. Every other entry starts unavailable, including the shared text, module ID and PVIS
 * entries.
 */
package com.dravera.ie.mpnoz.model.properties;

@SuppressWarnings("nls")
public class AxisProperties extends PropertyListBase {

    /**
     * Each description doubles as the lookup key for getProperty, which compares by string
     * content, so changing a text here changes which entry callers find.
     */
    public static final String EXPANSION_MODULE_DESC = "Expansion module";
    public static final String AXIS_NUM_DESC = "Axis number";
    public static final String SENSOR_TYPE_DESC = "Sensor type";
    public static final String AXIS_TYPE_DESC = "Axis type";
    public static final String GEAR_RATIO_DESC = "Gear ration";
    public static final String LEAD_SCREW_PITCH_DESC = "Lead screw pitch";
    public static final String PULSES_DESC = "Pulses per rev";
    public static final String TOLERANCE_DESC = "Tolerance";
    public static final String HYSTERESIS_DESC = "Hysteresis";
    public static final String STANDSTILL_DESC = "Standstill";
    public static final String FREE_AXIS_TEXT_DESC = "Free axis text";
    public static final String INPUT1_DESC = "Input1";
    public static final String INPUT2_DESC = "Input2";
    public static final String INPUT3_DESC = "Input3";
    public static final String INPUT4_DESC = "Input4";
    public static final String INPUT5_DESC = "Input5";
    public static final String INPUT6_DESC = "Input6";
    public static final String INPUT7_DESC = "Input7";
    public static final String INPUT8_DESC = "Input8";
    public static final String PROXIMITY_STANDSTILL_DESC = "Proximity Switch Standstill";
    public static final String STANDSTILL_OUT_DESC = "Standstill out";
    public static final String OVERSPEED_OUT_DESC = "Overspeed out";
    public static final String SWITCH_OFF_DESC = "Switch-off delay time";
    public static final String CLOCKWISE_OUT_DESC = "Clockwise out";
    public static final String COUNTER_CLOCKWISE_OUT_DESC = "Counterclockwise out";
    public static final String AUTO_RESET_DESC = "Auto reset";
    public static final String MONITORED_RESET_DESC = "Monitored reset";
    public static final String MANUAL_RESET_DESC = "Manual reset";
    public static final String SHAFT_BREAK_MONITORING = "Shaft break monitoring";

    /**
     * The base list field is initialized before this body runs, so createPropertyList already has
     * a list to fill.
     */
    public AxisProperties() {
        this.createPropertyList();
    }

    @Override
    public void createPropertyList() {
        // Clearing first keeps the list free of repeats when this is called more than once.
        this.getPropertyList().clear();

        // The axis identification entries all start unavailable.
        this.addPropertyAvailability(new PropertyAvailability(EXPANSION_MODULE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(AXIS_NUM_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(SENSOR_TYPE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(AXIS_TYPE_DESC, false));
        // Hysteresis is the only entry in this first group that starts available.
        this.addPropertyAvailability(new PropertyAvailability(HYSTERESIS_DESC, true));
        this.addPropertyAvailability(new PropertyAvailability(FREE_AXIS_TEXT_DESC, false));

        // These four start available, input 1 among them, while inputs 2 to 8 below start
        // unavailable.
        this.addPropertyAvailability(new PropertyAvailability(STANDSTILL_DESC, true));
        this.addPropertyAvailability(new PropertyAvailability(INPUT1_DESC, true));
        this.addPropertyAvailability(new PropertyAvailability(PROXIMITY_STANDSTILL_DESC, true));
        this.addPropertyAvailability(new PropertyAvailability(SWITCH_OFF_DESC, true));

        // Text and base-class entries shared with the other property lists; all start unavailable
        // here.
        this.addPropertyAvailability(new PropertyAvailability(USER_TEXT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(LONG_TEXT_DESC, false));

        this.addPropertyAvailability(new PropertyAvailability(MODULE_ID_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_ACTIVATE_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_TABLE_DESC, false));
        // PVIS_COMBO holds the same text as PVIS_EDIT_BUTTON, so getProperty for either name
        // returns this entry, not the next one.
        this.addPropertyAvailability(new PropertyAvailability(PVIS_EDIT_BUTTON, false));
        this.addPropertyAvailability(new PropertyAvailability(PVIS_COMBO, false));

        // The gear ratio, lead screw pitch, pulses and tolerance entries all start unavailable.
        this.addPropertyAvailability(new PropertyAvailability(GEAR_RATIO_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(LEAD_SCREW_PITCH_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(PULSES_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(TOLERANCE_DESC, false));

        this.addPropertyAvailability(new PropertyAvailability(INPUT2_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT3_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT4_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT5_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT6_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT7_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT8_DESC, false));

        // The four output entries start unavailable.
        this.addPropertyAvailability(new PropertyAvailability(STANDSTILL_OUT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(OVERSPEED_OUT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(CLOCKWISE_OUT_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(COUNTER_CLOCKWISE_OUT_DESC, false));

        // The reset modes and shaft break monitoring also start unavailable, so none of them shows
        // until switched on through getProperty.
        this.addPropertyAvailability(new PropertyAvailability(AUTO_RESET_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MONITORED_RESET_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(MANUAL_RESET_DESC, false));
        this.addPropertyAvailability(new PropertyAvailability(SHAFT_BREAK_MONITORING, false));
    }
}
