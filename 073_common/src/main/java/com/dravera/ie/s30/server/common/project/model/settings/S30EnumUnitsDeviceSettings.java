package com.dravera.ie.s30.server.common.project.model.settings;

import com.dravera.ie.s30.server.common.project.model.functions.IS30DeviceSettingsEnum;

/**
 * The units settings: index 0 is the display unit and index 1 is the conversion value.
 */
public enum S30EnumUnitsDeviceSettings implements IS30DeviceSettingsEnum {

    DISPLAY_UNIT(0, "DisplayUnit"),
    CONVERSION_VALUE(1, "ConversionValue");

    private int index;
    private String type;
    /**
     * This static field is not assigned anywhere in this enum, so the getter returns whatever was
     * last stored in it.
     */
    private static S30EnumUnitsConversion enumUnitsConversion;

    /**
     * Enum constructor
     *
     * @param index the order index
     * @param name the type
     */
    S30EnumUnitsDeviceSettings(int index, String name) {
        this.index = index;
        this.type = name;
    }

    /**
     * Gets the enum value by the type
     *
     * @param type name
     * @return the value of the enum for the given a type
     */
    public static S30EnumUnitsDeviceSettings getDeviceSettingsEnumByType(String type) {
        // Exact match on "DisplayUnit" or "ConversionValue". Any other value returns null.
        for (S30EnumUnitsDeviceSettings f : S30EnumUnitsDeviceSettings.values()) {
            if (f.type.equals(type)) {
                return f;
            }
        }

        return null;
    }

    /**
     * Gets the enum value by the index
     *
     * @param index index of the settings
     * @return the value of the enum for the given index
     */
    public static S30EnumUnitsDeviceSettings getDeviceSettingsEnumByIndex(int index) {
        for (S30EnumUnitsDeviceSettings f : S30EnumUnitsDeviceSettings.values()) {
            if (f.index == index) {
                return f;
            }
        }

        return null;
    }

    /**
     * Gets the static field of the units conversion enum
     *
     * @return the units conversion
     */
    public static S30EnumUnitsConversion getEnumUnitsConversion() {
        return enumUnitsConversion;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        // Changes apply to the shared enum constant and affect every later lookup by index.
        this.index = index;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
}
