package com.dravera.ie.s30.server.common.project.model.settings;

import javax.persistence.Embeddable;

/**
 * Device settings model class for the parameters saved in the "S30_INPUT_SETTINGS" table.
 * The table contains properties related to input settings.
 */
// Embeddable class unlike Entity class can't have id field
@Embeddable
public class S30InputSettings {

    /** Table name */
    public static final String TABLE_NAME = "S30_INPUT_SETTINGS";

    /** constants for the database column names */

    public static final String COLUMN_PROJECT_ID = "PROJECT_ID";

    /**
     * The columns of the embedded input settings, joined to the project by PROJECT_ID.
     */
    public static final String COLUMN_INPUT_MODE = "INPUT_MODE";

    public static final String COLUMN_INPUT_DELAY_TIME = "INPUT_DELAY_TIME";

    public static final String COLUMN_INPUT_DELAY_TIME_UNITS = "INPUT_DELAY_TIME_UNITS";

    /*
      Input modes
     */
    public static final int OPERATING_MODE_1_4 = 4;
    /**
     * The operating mode constants are 1 for none, 4 for the 1_4 mode and 16 for the 1_16 mode.
     * The mode field holds one of these values.
     */
    public static final int OPERATING_MODE_1_16 = 16;
    public static final int OPERATING_MODE_NONE = 1;

    /** properties */
    private Integer mode;
    /**
     * The delay is stored as a number, and its unit is kept as text in delayTimeUnits.
     */
    private Double delayTime;
    private String delayTimeUnits;

    /**
     * Constructor
     */
    private S30InputSettings() {
    }

    /**
     * Constructor
     * @param mode input mode type
     * @param delayTime the time of delay
     * @param delayTimeUnits the units in which delay time is stored
     */
    public S30InputSettings(Integer mode, Double delayTime, String delayTimeUnits) {

        // All three values are stored as given, with no check, and any of them may be null.
        this.mode = mode;
        this.delayTime = delayTime;
        this.delayTimeUnits = delayTimeUnits;

    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Double getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Double delayTime) {
        this.delayTime = delayTime;
    }

    public String getDelayTimeUnits() {
        return delayTimeUnits;
    }

    public void setDelayTimeUnits(String delayTimeUnits) {
        this.delayTimeUnits = delayTimeUnits;
    }

    @Override
    public String toString() {
        return "S30InputSettings{"
                + "mode=" + mode
                + ", delayTime=" + delayTime
                + ", delayTimeUnits=" + delayTimeUnits
                + '}';
    }



}
