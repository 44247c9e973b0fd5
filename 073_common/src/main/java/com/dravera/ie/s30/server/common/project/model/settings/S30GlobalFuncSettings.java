package com.dravera.ie.s30.server.common.project.model.settings;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A function-wide setting, stored with the discriminator value "function" in the shared settings
 * table.
 */
@Entity
@DiscriminatorValue("function")
public class S30GlobalFuncSettings extends S30AbstractDeviceSettings {

    /**
     * These type keys are persisted, so renaming one leaves existing rows unmatched.
     */
    public static final String TYPE_POS_AUTOSTART = "AutoStart";

    public static final String TYPE_DIR_AUTORESET = "AutoReset";

    /**
     * There is one hysteresis key per function from 1 to 9.
     */
    public static final String TYPE_HYSTERESIS1 = "Hysteresis1";

    public static final String TYPE_HYSTERESIS2 = "Hysteresis2";

    public static final String TYPE_HYSTERESIS3 = "Hysteresis3";

    public static final String TYPE_HYSTERESIS4 = "Hysteresis4";

    public static final String TYPE_HYSTERESIS5 = "Hysteresis5";

    public static final String TYPE_HYSTERESIS6 = "Hysteresis6";

    public static final String TYPE_HYSTERESIS7 = "Hysteresis7";

    public static final String TYPE_HYSTERESIS8 = "Hysteresis8";

    public static final String TYPE_HYSTERESIS9 = "Hysteresis9";

    /**
     * Constructor
     * Needed for JPA
     */
    private S30GlobalFuncSettings (){
        // Should not be instantiated
    }

    /**
     * Constructor
     *
     * @param type the settings type
     * @param value the settings value as double type
     * @param units the units attached along with the type
     * @param gIndex the order index
     */
    public S30GlobalFuncSettings (String type, Double value, String units, Integer gIndex) {
        // The Double is passed on boxed, unlike S30GeneralDeviceSettings, which unboxes it first.
        super(type, value, units, gIndex);
    }

    /**
     * Constructor
     *
     * @param type the settings type
     * @param boolValue the boolean settings value
     * @param gIndex the order index
     */
     public S30GlobalFuncSettings (String type, Boolean boolValue, Integer gIndex) {
        super(type, boolValue, gIndex);
    }

    /**
     * Constructor
     *
     * @param type the settings type
     * @param stringValue the settings value as string
     * @param gIndex the order index
     */
    public S30GlobalFuncSettings (String type, String stringValue, Integer gIndex) {
        super(type, stringValue, gIndex);
    }



}
