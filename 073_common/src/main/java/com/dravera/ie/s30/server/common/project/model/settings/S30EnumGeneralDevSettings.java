package com.dravera.ie.s30.server.common.project.model.settings;

import com.dravera.ie.s30.server.common.project.model.functions.IS30DeviceSettingsEnum;

/**
 * The general device settings, each with its position index and its type key. The type keys come
 * from S30GeneralDeviceSettings.
 */
public enum S30EnumGeneralDevSettings implements IS30DeviceSettingsEnum {

    /**
     * The indexes run from 0 to 7 with no gaps, and lookups by index rely on them.
     */
    DELAY_STARTUP(0, S30GeneralDeviceSettings.TYPE_DELAY_STARTUP),
    DEVICE_LANGUAGE(1, S30GeneralDeviceSettings.TYPE_DEVICE_LANGUAGE),
    PERM_DISPLAY(2, S30GeneralDeviceSettings.TYPE_PERM_DISPLAY),
    USES_DEFAULT_PASSWORD(3, S30GeneralDeviceSettings.TYPE_USES_DEFAULT_PASSWORD),
    MASTER_PASSWORD(4, S30GeneralDeviceSettings.TYPE_MASTER_PASSWORD),
    MASTER_PASSWORD_CONFIRM(5, S30GeneralDeviceSettings.TYPE_MASTER_PASSWORD_CONFIRM),
    CUSTOMER_PASSWORD(6, S30GeneralDeviceSettings.TYPE_CUSTOMER_PASSWORD),
    CUSTOMER_PASSWORD_CONFIRM(7, S30GeneralDeviceSettings.TYPE_CUSTOMER_PASSWORD_CONFIRM);

    private int index;
    private String type;

    /**
     * Enum constructor
     *
     * @param index the order index
     * @param name the type
     */
    S30EnumGeneralDevSettings(int index, String name) {
        this.index = index;
        this.type = name;
    }

    /**
     * Gets the enum value by the type
     *
     * @param type name
     * @return the value of the enum for the given a type
     */
    public static S30EnumGeneralDevSettings getDeviceSettingsEnumByType(String type) {
        // Matches by exact type string and returns null when nothing matches.
        for (S30EnumGeneralDevSettings f : S30EnumGeneralDevSettings.values()) {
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
    public static S30EnumGeneralDevSettings getDeviceSettingsEnumByIndex(int index) {
        for (S30EnumGeneralDevSettings f : S30EnumGeneralDevSettings.values()) {
            if (f.index == index) {
                return f;
            }
        }

        return null;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        // Enum constants are shared by the whole application, so calling these setters changes the
        // lookup results everywhere.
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
