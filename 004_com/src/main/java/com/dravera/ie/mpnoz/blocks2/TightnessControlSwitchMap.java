/*
 * Table indexed by TightnessControl ordinal that gives the case number for each constant: 1 to 4
 * for the four constants set below, and 0 for any other.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.middleware.burnerModel.TightnessControl;

// Maps TightnessControl constants to the case labels of a switch on them
class TightnessControlSwitchMap {
    /**
     * Sized from the enum's constant count at load time, so any slot not set below keeps the
     * default 0.
     */
    static final int[] $SwitchMap$com$pilz$ie$mpnoz$middleware$burnerModel$TightnessControl = new int[TightnessControl.values().length];

    static {
        // Each assignment is guarded on its own. A constant missing at runtime raises
        // NoSuchFieldError, leaves its slot at 0 and does not stop the remaining assignments.
        try {
            $SwitchMap$com$pilz$ie$mpnoz$middleware$burnerModel$TightnessControl[TightnessControl.CONTINUOUS_VENTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$pilz$ie$mpnoz$middleware$burnerModel$TightnessControl[TightnessControl.NO_TIGHTNESS_CONTROL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$pilz$ie$mpnoz$middleware$burnerModel$TightnessControl[TightnessControl.VENTING_VIA_VENT_VALVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$pilz$ie$mpnoz$middleware$burnerModel$TightnessControl[TightnessControl.VENTING_VIA_SV2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
