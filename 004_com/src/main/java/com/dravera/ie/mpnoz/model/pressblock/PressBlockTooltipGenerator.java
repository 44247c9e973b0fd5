/*
 * Maps a block category and a pin position to a localised tooltip string for press safety blocks.
 * Each public method switches on a category code (operating mode, mode variant, input type, status
 * type or valve type) and hands the pin index to a private helper. That helper switches on the
 * index and looks up a fixed resource key through the MPNOZResourceManager singleton. No state is
 * kept between calls, so the methods can be called in any order. Any category or index not covered
 * by a case falls out of its switch and yields null, so callers must handle null.
 */
package com.dravera.ie.mpnoz.model.pressblock;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class PressBlockTooltipGenerator {

    /**
     * Operating-mode codes. getModeTooltip and getOutputTooltip switch on the literal values 0 to
     * 2, not on these names, so changing a value here does not reroute those methods. UNKNOWN
     * matches no case and therefore yields null.
     */
    public static final int UNKNOWN = -1;
    public static final int SETUP_MODE = 0;
    public static final int SINGLE_STROKE_MODE = 1;
    public static final int AUTOMATIC_MODE = 2;

    public static final int STANDARD_MODE = 0;
    public static final int SWEDEN_MODE = 1;

    public static final int CAM_SHAFT_MONITORING = 0;
    public static final int PULSE_DETECTION = 1;
    public static final int MOTION_CONTROL = 2;

    /**
     * Valve-type codes with the same values 0, 1 and 2 that getValveTooltip switches on: 0 selects
     * the one-feedback list, 1 the two-feedback list and 2 the direction-valve list.
     */
    public static final int SIMPLE_VALVE = 0;
    public static final int DOUBLE_VALVE = 1;
    public static final int DIRECTION_VALVE = 2;

    /**
     * Selects the per-mode pin list: setup mode has six entries (0–5), while single-stroke and
     * automatic modes have eight each (0–7). Example: mode 2 with index 2 goes to
     * getAutomaticModeTooltip and returns the Stop text. Mode 1 with index 2 returns the Top text,
     * because that list has no Stop entry. A mode outside 0–2 returns null.
     */
    public static String getModeTooltip(int mode, int index) {
        String tooltip = null;
        switch (mode) {
            case 0:
                tooltip = getSetupModeTooltip(index);
                break;
            case 1:
                tooltip = getSingleModeTooltip(index);
                break;
            case 2:
                // The last case needs no break because the switch ends here, but a case added
                // after it must add one, or the earlier case would fall through and be
                // overwritten.
                tooltip = getAutomaticModeTooltip(index);
        }
        return tooltip;
    }

    /**
     * Each mode has exactly one output pin, so only index 0 gives text. Any other index returns
     * null, even for a valid mode.
     */
    public static String getOutputTooltip(int mode, int index) {
        String tooltip = null;
        switch (mode) {
            case 0:
                tooltip = getSetupOutputTooltip(index);
                break;
            case 1:
                tooltip = getSingleModeOutputTooltip(index);
                break;
            case 2:
                tooltip = getAutomaticModeOutputTooltip(index);
        }
        return tooltip;
    }

    /**
     * Variants 0 and 1 both end in getCommonModeTooltip, so they yield the same five-entry list.
     * Any other variant returns null.
     */
    public static String getModeVariantTooltip(int variant, int index) {
        String tooltip = null;
        switch (variant) {
            case 0:
                tooltip = getCamShaftModeTooltip(index);
                break;
            case 1:
                tooltip = getMotionModeTooltip(index);
        }
        return tooltip;
    }

    /**
     * Only index 0 is mapped. The Enable key is the same one that getStatusTooltip returns for
     * type 2, index 0.
     */
    public static String getEnableTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Enable");
        }
        return tooltip;
    }

    /**
     * Type 0 has five pins (0–4), type 1 has two (0–1) and type 2 has three (0–2). The On text
     * sits at index 0 for type 0 but at index 1 for type 2, so the same index means different pins
     * across types.
     */
    public static String getInputTooltip(int type, int index) {
        String tooltip = null;
        switch (type) {
            case 0:
                tooltip = getNlInputTooltip(index);
                break;
            case 1:
                tooltip = getCiInputTooltip(index);
                break;
            case 2:
                tooltip = getImpulseTooltip(index);
        }
        return tooltip;
    }

    /**
     * Type 0 covers three status pins. Types 1 and 2 each have a single pin at index 0.
     */
    public static String getStatusTooltip(int type, int index) {
        String tooltip = null;
        switch (type) {
            case 0:
                tooltip = getReleaseTooltip(index);
                break;
            case 1:
                tooltip = getOutputOnlyTooltip(index);
                break;
            case 2:
                tooltip = getEnableOutputTooltip(index);
        }
        return tooltip;
    }

    /**
     * Pin counts grow with the valve type: types 0, 1 and 2 have 3, 4 and 5 entries. Each list
     * ends with Reset at its last index (2, 3 and 4).
     */
    public static String getValveTooltip(int valveType, int index) {
        String tooltip = null;
        switch (valveType) {
            case 0:
                tooltip = getValveOneTooltip(index);
                break;
            case 1:
                tooltip = getValveTwoTooltip(index);
                break;
            case 2:
                tooltip = getDirectionValveTooltip(index);
        }
        return tooltip;
    }

    /**
     * Indices 0–2 match the single-stroke list. From index 3 on the two lists diverge, because
     * setup mode has no Up or EN3 entry, so Reset is at index 5 here and at index 7 in
     * single-stroke mode.
     */
    private static String getSetupModeTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                // The resource key, not the index, decides the text shown, so reordering these
                // cases changes which pin displays which text.
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Mode");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_OPMODE_ON");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Top");
                break;
            case 3:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_EN1");
                break;
            case 4:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_EN2");
                break;
            case 5:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    /**
     * Only index 0 is mapped. Each mode's output helper uses its own key, so the single output pin
     * can read differently per mode.
     */
    private static String getSetupOutputTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Setup_Mode_Output");
        }
        return tooltip;
    }

    private static String getSingleModeOutputTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_SingleMode_Output");
        }
        return tooltip;
    }

    /**
     * Eight entries (0–7). Compared with automatic mode, this list has EN3 at 6 and no Stop at 2,
     * so indices 2 to 6 hold different texts in the two modes, although both start with Mode and
     * OPMODE_ON and end with Reset at 7.
     */
    private static String getSingleModeTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Mode");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_OPMODE_ON");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Top");
                break;
            case 3:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Up");
                break;
            case 4:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_EN1");
                break;
            case 5:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_EN2");
                break;
            case 6:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_EN3");
                break;
            case 7:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    /**
     * Stop at index 2 moves Top, Up, EN1 and EN2 one place later than in the single-stroke list.
     * For example, Up is at 4 here but at 3 there.
     */
    private static String getAutomaticModeTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Mode");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_OPMODE_ON");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Stop");
                break;
            case 3:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Top");
                break;
            case 4:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Up");
                break;
            case 5:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_EN1");
                break;
            case 6:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_EN2");
                break;
            case 7:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    private static String getAutomaticModeOutputTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_AutomaticModeOutput");
        }
        return tooltip;
    }

    /**
     * Five entries (0–4), with On first and Reset last. Index 5 or higher returns null.
     */
    private static String getNlInputTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_On");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_NL");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_HL");
                break;
            case 3:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_DynNL");
                break;
            case 4:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    /**
     * Three entries (0–2). Indices 1 and 2 use separate keys, so those two pins can show different
     * texts.
     */
    private static String getReleaseTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Freigabe");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Presse_im_Hochlauf");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Signal_Presse_im_Hochlauf");
        }
        return tooltip;
    }

    /**
     * Two entries, 0 and 1. Index 2 or higher returns null.
     */
    private static String getCiInputTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_CI1");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_CI2");
        }
        return tooltip;
    }

    private static String getOutputOnlyTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Output");
        }
        return tooltip;
    }

    /**
     * Uses the same On and Reset keys as getNlInputTooltip, but at indices 1 and 2, after the
     * Impulse entry at 0.
     */
    private static String getImpulseTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Impulse");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_On");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    /**
     * Shares its key with getEnableTooltip, so editing that resource changes both tooltips.
     */
    private static String getEnableOutputTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Enable");
        }
        return tooltip;
    }

    /**
     * Both variant helpers pass the index on unchanged. Giving one variant its own list means
     * replacing the delegation with a separate switch.
     */
    private static String getCamShaftModeTooltip(int index) {
        return getCommonModeTooltip(index);
    }

    private static String getMotionModeTooltip(int index) {
        return getCommonModeTooltip(index);
    }

    /**
     * Five entries (0–4) shared by both mode variants. Mode and Reset use the same keys as the
     * operating-mode lists, so a change to those resources shows in every one of those places.
     */
    private static String getCommonModeTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Mode");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_LC");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_CyRs");
                break;
            case 3:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Up");
                break;
            case 4:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    /**
     * Three entries: valve on at 0, a single feedback pin at 1 and Reset at 2.
     */
    private static String getValveOneTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Valve_ON1");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_FB");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    /**
     * Four entries. The FB1 and FB2 keys here are the same ones the direction valve uses at
     * indices 2 and 3.
     */
    private static String getValveTwoTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Valve_ON2");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_FB1");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_FB2");
                break;
            case 3:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }

    /**
     * Five entries: two switch pins at 0–1, two feedback pins at 2–3 and Reset at 4. Example:
     * getValveTooltip(2, 3) lands here and returns the FB2 text.
     */
    private static String getDirectionValveTooltip(int index) {
        String tooltip = null;
        switch (index) {
            case 0:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_ON1");
                break;
            case 1:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_ON2");
                break;
            case 2:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_FB1");
                break;
            case 3:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_FB2");
                break;
            case 4:
                tooltip = MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset");
        }
        return tooltip;
    }
}
