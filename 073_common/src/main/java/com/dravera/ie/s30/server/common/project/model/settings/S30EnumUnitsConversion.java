package com.dravera.ie.s30.server.common.project.model.settings;

public enum S30EnumUnitsConversion {

    /**
     * The arguments are: the pair label, the speed unit, the distance unit, then the left and
     * right sides of the conversion. For the frequency pairs the conversion is Hz against impulses
     * or edges per second. For the others it is the distance unit against impulses.
     */
    DISPLAY_UNITS_HERTZ_IMPULSE("Hz - Imp", "Hz", "Imp", "Hz", "Imp/s"),
    DISPLAY_UNITS_HERTZ_EDGES("Hz - Edg", "Hz", "Edg", "Hz", "Edg/s"),
    DISPLAY_UNITS_METERPERSECOND_METER("m/s - m", "m/s", "m", "m", "Imp"),
    DISPLAY_UNITS_METERPERMINUTE_METER("m/min - m", "m/min", "m", "m", "Imp"),
    DISPLAY_UNITS_METERPERHOURMETER_METER("m/h - m", "m/h", "m", "m", "Imp"),
    DISPLAY_UNITS_RPM_ROT("rpm - rot", "rpm", "rot", "rot", "Imp"),
    DISPLAY_UNITS_RPS_ROT("rps - rot", "rps", "rot", "rot", "Imp");

    /**
     * The pair of units
     */
    private String unitsPair;
    /**
     * The speed units
     */
    private String speedUnit;
    /**
     * The distance units
     */
    private String distanceUnit;
    /**
     * The left side conversion unit
     */
    private String leftSideConversionUnit;
    /**
     * The right side conversion unit
     */
    private String rightSideConversionUnit;

    /**
     * Enum constructor
     *
     * @param unitsPair               The unit pair
     * @param speedUnit               The speed unit
     * @param distanceUnit            The distance unit
     * @param leftSideConversionUnit  The left side conversion unit
     * @param rightSideConversionUnit The right side conversion unit
     */
    S30EnumUnitsConversion(String unitsPair, String speedUnit, String distanceUnit, String leftSideConversionUnit, String rightSideConversionUnit) {
        this.unitsPair = unitsPair;
        this.speedUnit = speedUnit;
        this.distanceUnit = distanceUnit;
        this.leftSideConversionUnit = leftSideConversionUnit;
        this.rightSideConversionUnit = rightSideConversionUnit;
    }

    /**
     * Gets the enum value of conversion units with passed units pair
     *
     * @param unitsPair The unit pair to be used (For instance Hz - Edg)
     * @return the value of the enum for the given a unit pair
     */
    public static S30EnumUnitsConversion getConversionUnitsByPair(String unitsPair) {
        for (S30EnumUnitsConversion f : S30EnumUnitsConversion.values()) {
            // The label must match exactly, including its spaces. For example, "m/s - m" matches
            // DISPLAY_UNITS_METERPERSECOND_METER.
            if (f.unitsPair.equals(unitsPair)) {
                return f;
            }
        }

        return null;
    }

    /**
     * Getter for the speed unit
     *
     * @return the speed unit
     */
    public String getSpeedUnit() {
        return speedUnit;
    }

    /**
     * Getter for the distance unit
     *
     * @return the distance unit
     */
    public String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * Getter for the left side conversion unit
     *
     * @return the left side conversion unit
     */
    public String getLeftSideConversionUnit() {
        return leftSideConversionUnit;
    }

    /**
     * Getter for the right side conversion unit
     *
     * @return the right side conversion unit
     */
    public String getRightSideConversionUnit() {
        return rightSideConversionUnit;
    }


}
