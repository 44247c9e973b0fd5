package com.dravera.ie.s30.server.common.project.model.settings;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The S30GeneralDeviceSettings entity class holds the parameters that are used along the whole device and are not attached to any specific position
 */
@Entity
@DiscriminatorValue("general")
public class S30GeneralDeviceSettings extends S30AbstractDeviceSettings {

    /**
     * These type keys are stored with each row and used by S30EnumGeneralDevSettings. Renaming one
     * changes stored data and breaks lookups.
     */
    public static final String TYPE_DELAY_STARTUP = "DelayStartup";

    public static final String TYPE_DEVICE_LANGUAGE = "DeviceLanguage";

    public static final String TYPE_PERM_DISPLAY = "PermDisplay";

    /**
     * Unlike the keys above, the password-related keys begin with a lowercase letter.
     */
    public static final String TYPE_USES_DEFAULT_PASSWORD = "usesDefaultPassword";

    public static final String TYPE_MASTER_PASSWORD = "masterPassword";

    public static final String TYPE_MASTER_PASSWORD_CONFIRM = "masterPasswordConfirm";

    public static final String TYPE_CUSTOMER_PASSWORD = "customerPassword";

    public static final String TYPE_CUSTOMER_PASSWORD_CONFIRM = "customerPasswordConfirm";

    /*
    Devices Language types
     */
    public static final String DEVICE_LANGUAGE_ENGLISH = "English";
    public static final String DEVICE_LANGUAGE_GERMAN = "German";
    public static final String DEVICE_LANGUAGE_FRENCH = "French";

    /**
     * Permanent displays types
     */
    public static final String PERMANENT_DISPLAY_V_Z_V_AB_POS = "vZ, vAB, Pos";
    /**
     * The permanent display options are stored as the exact text shown here.
     */
    public static final String PERMANENT_DISPLAY_F1_F9_V_AB_POS = "F1-F9, vAB, Pos";
    public static final String PERMANENT_DISPLAY_F1_F2_VAB1 = "F1, F2, VAB";
    public static final String PERMANENT_DISPLAY_F3_F2_V_AB = "F3, F2, vAB";
    public static final String PERMANENT_DISPLAY_F5_F4_V_AB = "F5, F4, vAB";
    public static final String PERMANENT_DISPLAY_F7_F6_V_AB = "F7, F6, vAB";
    public static final String PERMANENT_DISPLAY_F9_F8_V_AB = "F9, F8, vAB";
    public static final String PERMANENT_DISPLAY_TIME_V_AB_POS1 = "Time, vAB, Pos";

    /*
    Constructor with a numeric value and its units
     */
    public S30GeneralDeviceSettings (String type, Double value, String units, Integer gIndex) {
        // value is unboxed, so it must not be null.
        super (type, value.doubleValue(), units, gIndex);
    }

    /*
       Constructor with a string value
     */
    public S30GeneralDeviceSettings (String type, String stringValue, Integer gIndex) {
        // Rows built through this class are stored with the discriminator value "general".
        super (type, stringValue, gIndex);
    }

    /*
      Constructor with a password value
     */
    public S30GeneralDeviceSettings (String type, Double passValue, Integer gIndex) {
        // The password is passed as a Double and goes to a different superclass constructor than
        // the numeric one above.
        super(type, passValue, gIndex);
    }

    /*
      Constructor with a boolean value
     */
    public S30GeneralDeviceSettings (String type, Boolean boolValue, Integer gIndex) {
        super(type, boolValue, gIndex);
    }

    /**
     * Constructor
     */
    private S30GeneralDeviceSettings () {
        // Should not be instantiated
    }

}
