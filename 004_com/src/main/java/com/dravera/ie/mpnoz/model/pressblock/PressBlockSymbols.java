/*
 * Maps numeric slot positions of a press block to their display parts: a text label, a state code,
 * a pair of icons, a caption, a default code and a pair of plain icons. Lookups are static
 * switches on int codes and keep no state between calls. Callers pick a family and then ask it
 * about one slot: a single index; a layout chosen by `left` with a slot chosen by `top`; a
 * monitoring type with an index; or a valve type with an index. Within a family, the label, state
 * code and icon lookups for the same slot line up, so a slot whose label is null carries a state
 * code of AUTOMATIC_MODE and the UP icon pair. Icon lookups come in twins, SWT `Image` and AWT
 * `BufferedImage`, and both go through IconManager.
 */
package com.dravera.ie.mpnoz.model.pressblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;

/**
 * Utility class that contains the textual and graphical representation of all the symbols used
 * in the press block.
 */
public class PressBlockSymbols {

    /**
     * Sentinel returned by every state-code and default-code lookup when a slot has no code. Being
     * -1, it stays outside the 0..2 mode values, so it never collides with a real code.
     */
    public static final int UNKNOWN = -1;

    /**
     * Mode values 0..2, used as case labels in getLabel(int) and getIcons(int). Of these,
     * AUTOMATIC_MODE (2) is the only value any int-returning method here gives back, apart from
     * UNKNOWN.
     */
    public static final int SETUP_MODE = 0;
    public static final int SINGLE_STROKE_MODE = 1;
    public static final int AUTOMATIC_MODE = 2;

    /**
     * Selectors for the `left` argument of the two-argument lookups. The value 2 is handled as a
     * third layout with a literal case label and no constant of its own.
     */
    public static final int STANDARD_MODE = 0;
    public static final int SWEDEN_MODE = 1;

    /**
     * Selectors for the `monitoring` argument. Many index helpers below also reuse these constants
     * as plain slot numbers 0, 1 and 2 in their case labels, so their values must not change.
     */
    public static final int CAM_SHAFT_MONITORING = 0x0;
    public static final int PULSE_DETECTION = 0x1;
    public static final int MOTION_CONTROL = 0x2;

    /**
     * Selectors for the `valve` argument. getTypeLabel, getBasicIcons, getFullIcons and
     * getCompactIcons also reuse them as plain slot numbers 0..2, so their values must stay 0, 1
     * and 2.
     */
    public static final int SIMPLE_VALVE = 0x0;
    public static final int DOUBLE_VALVE = 0x1;
    public static final int DIRECTION_VALVE = 0x2;

    /**
     * Connected-state image paths. Each icon pair built below puts one of these at element 0.
     */
    public static final String IMG_MODE = "images/10x10_MODE_connected.png";
    public static final String IMG_ON = "images/10x10_ON_Connected.png";
    public static final String IMG_STOP = "images/10x10_STOP_connected.png";
    public static final String IMG_IMP = "images/10x10_IMP_connected.png";
    public static final String IMG_CAM1 = "images/10x10_Cam1_connected.png";
    public static final String IMG_CAM2 = "images/10x10_CAM2_connected.png";
    public static final String IMG_CAM3 = "images/10x10_CAM3_connected.png";
    public static final String IMG_TOP = "images/10x10_TOP_connected.png";
    public static final String IMG_UP = "images/10x10_UP_Connected.png";
    public static final String IMG_LC = "images/24x24_Light_Curtain_Connected.png";
    public static final String IMG_EN1 = "images/10x10_EN1_connected.png";
    public static final String IMG_EN2 = "images/10x10_EN2_connected.png";
    public static final String IMG_EN3 = "images/10x10_EN3_connected.png";
    public static final String IMG_P_ON = "images/10x10_P_ON_connected.png";
    public static final String IMG_P_ON2 = "images/10x10_P_ON2_connected.png";
    public static final String IMG_FB1 = "images/10x10_FB1_connected.png";
    public static final String IMG_FB2 = "images/10x10_FB2_connected.png";

    /**
     * Not-connected counterparts of the paths above, always placed at element 1 of a pair. Most
     * are GIF files; IMG_LC_NOT_CONNECTED is the only PNG among them.
     */
    public static final String IMG_MODE_NOT_CONNECTED = "images/10x10_MODE_not_connected.gif";
    public static final String IMG_ON_NOT_CONNECTED = "images/10x10_ON_Not_Connected.gif";
    public static final String IMG_STOP_NOT_CONNECTED = "images/10x10_STOP_not_connected.gif";
    public static final String IMG_IMP_NOT_CONNECTED = "images/10x10_IMP_not_connected.gif";
    public static final String IMG_CAM1_NOT_CONNECTED = "images/10x10_Cam1_not_connected.gif";
    public static final String IMG_CAM2_NOT_CONNECTED = "images/10x10_CAM2_not_connected.gif";
    public static final String IMG_CAM3_NOT_CONNECTED = "images/10x10_CAM3_not_connected.gif";
    public static final String IMG_TOP_NOT_CONNECTED = "images/10x10_TOP_not_connected.gif";
    public static final String IMG_UP_NOT_CONNECTED = "images/10x10_UP_Not_Connected.gif";
    public static final String IMG_LC_NOT_CONNECTED = "images/24x24_Light_Curtain_Not_Connected.png";
    public static final String IMG_EN1_NOT_CONNECTED = "images/10x10_EN1_not_connected.gif";
    public static final String IMG_EN2_NOT_CONNECTED = "images/10x10_EN2_not_connected.gif";
    public static final String IMG_EN3_NOT_CONNECTED = "images/10x10_EN3_not_connected.gif";
    public static final String IMG_P_ON_NOT_CONNECTED = "images/10x10_P_ON_Not_Connected.gif";
    public static final String IMG_P_ON2_NOT_CONNECTED = "images/10x10_P_ON2_Not_Connected.gif";
    public static final String IMG_FB1_NOT_CONNECTED = "images/10x10_FB1_not_connected.gif";
    public static final String IMG_FB2_NOT_CONNECTED = "images/10x10_FB2_not_connected.gif";

    /**
     * Private constructor: the class holds only static lookups and is not meant to be
     * instantiated.
     */
    private PressBlockSymbols() {
    }

    /**
     * Label for the single-index family, slots 0..3. Slots 0..2 read resource keys _M, _L and _C
     * through MPNOZResourceManager. Slot 3 returns null instead of text, and any other index,
     * including negatives, returns "".
     */
    public static String getLabel(int index) {
        String label;
        switch (index) {
            case SETUP_MODE:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_M");
                break;
            case SINGLE_STROKE_MODE:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_L");
                break;
            case AUTOMATIC_MODE:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_C");
                break;
            // Null here, not "", marks slot 3 as a slot shown by its state. getStateCode(3)
            // returns 2 and getIcons(3) returns the UP pair for the same slot.
            case 3:
                label = null;
                break;
            // Out-of-range indexes give "" so that null stays reserved for the state slot. Callers
            // can therefore tell the two cases apart.
            default:
               label = "";
        }
        return label;
    }

    /**
     * Only slot 3 has a code. The literal 2 equals AUTOMATIC_MODE, so getStateCode(3) gives 2 and
     * getStateCode(0) gives -1.
     */
    public static int getStateCode(int index) {
        int stateCode;
        switch (index) {
            case 3:
                stateCode = 2;
                break;
            default:
                stateCode = UNKNOWN;
        }
        return stateCode;
    }

    /**
     * Builds a new two-element array on each call: the connected image at [0] and the
     * not-connected image at [1], each fetched with its own IconManager call. Slots 0..3 map to
     * the MODE, LC, TOP and UP pairs.
     */
    public static Image[] getIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case SETUP_MODE:
                icons = new Image[] { loadIcon(IMG_MODE), loadIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case SINGLE_STROKE_MODE:
                icons = new Image[] { loadIcon(IMG_LC), loadIcon(IMG_LC_NOT_CONNECTED) };
                break;
            case AUTOMATIC_MODE:
                icons = new Image[] { loadIcon(IMG_TOP), loadIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 3:
                icons = new Image[] { loadIcon(IMG_UP), loadIcon(IMG_UP_NOT_CONNECTED) };
                break;
        }
        // The switch has no default, so any index outside 0..3 returns the initial null.
        return icons;
    }
    
    /**
     * AWT twin of getIcons(int): the same slots load the same paths in the same order. A slot
     * changed in one method must also be changed in the other, or the SWT and AWT views will
     * disagree.
     */
    public static BufferedImage[] getBufferedIcons(int index) {
        BufferedImage[] bufferedIcons;
        switch (index) {
            case SETUP_MODE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_MODE), loadBufferedIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case SINGLE_STROKE_MODE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_LC), loadBufferedIcon(IMG_LC_NOT_CONNECTED) };
                break;
            case AUTOMATIC_MODE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_TOP), loadBufferedIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 3:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_UP), loadBufferedIcon(IMG_UP_NOT_CONNECTED) };
                break;
            // Unknown slots give null, the same as the SWT twin.
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Every branch, including default, assigns "", so the result is "" for any index. The separate
     * cases change nothing.
     */
    public static String getCaption(@SuppressWarnings("unused") int index) {
        String caption;
        switch (index) {
            case SETUP_MODE:
                caption = "";
                break;
            case 3:
                caption = "";
                break;
            default:
                caption = "";
        }
        return caption;
    }

    /**
     * Returns UNKNOWN for any index; the single-index family has no default codes.
     */
    public static int getDefaultCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * The `left` argument picks the layout: 0 uses getTypeLabel (slots 0..4), 1 uses getCycleLabel
     * (slots 0..6) and 2 uses getCompactLabel (slots 0..6). For example, getLabel(1, 3) goes to
     * getCycleLabel(3) and returns null, which matches getStateCode(1, 3) = 2.
     */
    public static String getLabel(@SuppressWarnings("unused") int left, int top) {
        String label;
        switch (left) {
            case STANDARD_MODE:
                label = getTypeLabel(top);
                break;
            case SWEDEN_MODE:
                label = getCycleLabel(top);
                break;
            case 2:
                label = getCompactLabel(top);
                break;
            // An unknown layout gives null, while an unknown `top` inside a known layout gives "".
            // The result alone can't separate this case from a known layout's null state slot.
            default:
                label = null;
        }
        return label;
    }

    /**
     * Uses the same dispatch as getLabel(int, int). Only (1, 3) and (2, 4) give AUTOMATIC_MODE;
     * layout 0 and unknown layouts always give UNKNOWN.
     */
    public static int getStateCode(@SuppressWarnings("unused") int left, int top) {
        int stateCode;
        switch (left) {
            case STANDARD_MODE:
                stateCode = getTypeStateCode(top);
                break;
            case SWEDEN_MODE:
                stateCode = getCycleStateCode(top);
                break;
            case 2:
                stateCode = getCompactStateCode(top);
                break;
            default:
                stateCode = UNKNOWN;
        }
        return stateCode;
    }

    /**
     * Dispatches by layout to getBasicIcons, getFullIcons or getCompactIcons. For example,
     * getIcons(2, 2) gives the STOP pair, while getIcons(0, 2) and getIcons(1, 2) give the TOP
     * pair, because layout 2 inserts STOP at slot 2.
     */
    public static Image[] getIcons(@SuppressWarnings("unused") int left, int top) {
        Image[] icons;
        switch (left) {
            case STANDARD_MODE:
                icons = getBasicIcons(top);
                break;
            case SWEDEN_MODE:
                icons = getFullIcons(top);
                break;
            case 2:
                icons = getCompactIcons(top);
                break;
            default:
                icons = null;
        }
        return icons;
    }
    
    /**
     * AWT twin of getIcons(int, int), with the same layout dispatch. Each helper mirrors its SWT
     * counterpart slot for slot.
     */
    public static BufferedImage[] getBufferedIcons(@SuppressWarnings("unused") int left, int top) {
        BufferedImage bufferedIcons[];
        switch (left) {
            case STANDARD_MODE:
                bufferedIcons = getBasicBufferedIcons(top);
                break;
            case SWEDEN_MODE:
                bufferedIcons = getFullBufferedIcons(top);
                break;
            case 2:
                bufferedIcons = getCompactBufferedIcons(top);
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * All three layouts give text only at top 0, from resource key _E, and "" for any other top.
     * An unknown layout gives null. For example, getCaption(2, 0) calls getTailLabel(0).
     */
    public static String getCaption(@SuppressWarnings("unused") int left, int top) {
        String caption;
        switch (left) {
            case STANDARD_MODE:
                caption = getEndLabel(top);
                break;
            case SWEDEN_MODE:
                caption = getSecondaryEndLabel(top);
                break;
            case 2:
                caption = getTailLabel(top);
                break;
            default:
                caption = null;
        }
        return caption;
    }

    /**
     * All three helpers return UNKNOWN, so the result is -1 for every input, whether or not the
     * layout is known.
     */
    public static int getDefaultCode(int left, int top) {
        int defaultCode;
        switch (left) {
            case STANDARD_MODE:
                defaultCode = getEndStateCode(top);
                break;
            case SWEDEN_MODE:
                defaultCode = getSecondaryEndStateCode(top);
                break;
            case 2:
                defaultCode = getTailStateCode(top);
                break;
            default:
                defaultCode = UNKNOWN;
        }
        return defaultCode;
    }

    /**
     * Every known layout gives the P_ON pair at top 0 and null at any other top. An unknown layout
     * also gives null, so a null result doesn't say which input was out of range.
     */
    public static Image[] getPlainIcons(@SuppressWarnings("unused") int left, int top) {
        Image[] plainIcons;
        switch (left) {
            case STANDARD_MODE:
                plainIcons = getPulseIcons(top);
                break;
            case SWEDEN_MODE:
                plainIcons = getSecondaryPulseIcons(top);
                break;
            case 2:
                plainIcons = getTailPulseIcons(top);
                break;
            default:
                plainIcons = null;
        }
        return plainIcons;
    }
 
    /**
     * AWT twin of getPlainIcons: the P_ON pair at top 0 in every known layout, and null otherwise.
     */
    public static BufferedImage[] getPlainBufferedIcons(@SuppressWarnings("unused") int left, int top) {
        BufferedImage[] plainBufferedIcons;
        switch (left) {
            case STANDARD_MODE:
                plainBufferedIcons = getPulseBufferedIcons(top);
                break;
            case SWEDEN_MODE:
                plainBufferedIcons = getSecondaryPulseBufferedIcons(top);
                break;
            case 2:
                plainBufferedIcons = getTailPulseBufferedIcons(top);
                break;
            default:
                plainBufferedIcons = null;
        }
        return plainBufferedIcons;
    }

    /**
     * CAM_SHAFT_MONITORING reads getStatusLabel (slots 0..3) and MOTION_CONTROL reads
     * getDirectionLabel (slots 0..1). For example, (CAM_SHAFT_MONITORING, 2) gives the text for
     * key _H.
     */
    public static String getMonitoringLabel(int monitoring, int index) {
        String label;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                label = getStatusLabel(index);
                break;
            case MOTION_CONTROL:
                label = getDirectionLabel(index);
                break;
            // PULSE_DETECTION lands here and gets null, the same as an unknown monitoring value.
            // Only the two plain-icon monitoring lookups have a PULSE_DETECTION branch.
            default:
                label = null;
        }
        return label;
    }

    /**
     * Both helpers return UNKNOWN for every index, so this always yields -1.
     */
    public static int getMonitoringStateCode(int monitoring, int index) {
        int stateCode;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                stateCode = getStatusStateCode(index);
                break;
            case MOTION_CONTROL:
                stateCode = getDirectionStateCode(index);
                break;
            default:
                stateCode = UNKNOWN;
        }
        return stateCode;
    }

    /**
     * CAM_SHAFT_MONITORING gives the status pairs P_ON, CAM1, CAM2 and CAM3 for slots 0..3.
     * MOTION_CONTROL gives the IMP and P_ON pairs for slots 0..1. Any other index or monitoring
     * value gives null.
     */
    public static Image[] getMonitoringIcons(int monitoring, int index) {
        Image[] icons;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                icons = getStatusIcons(index);
                break;
            case MOTION_CONTROL:
                icons = getDirectionIcons(index);
                break;
            default:
                icons = null;
        }
        return icons;
    }

    /**
     * AWT twin of getMonitoringIcons, with the same slot-to-path mapping.
     */
    public static BufferedImage[] getMonitoringBufferedIcons(int monitoring, int index) {
        BufferedImage[] bufferedIcons;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                bufferedIcons = getStatusBufferedIcons(index);
                break;
            case MOTION_CONTROL:
                bufferedIcons = getDirectionBufferedIcons(index);
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * For CAM_SHAFT_MONITORING, getModeLabel gives key _T at slot 1, null at slots 0 and 2, and ""
     * elsewhere. For MOTION_CONTROL, getDirectionCaption gives null at slot 0 and "" elsewhere.
     */
    public static String getMonitoringCaption(int monitoring, int index) {
        String caption;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                caption = getModeLabel(index);
                break;
            case MOTION_CONTROL:
                caption = getDirectionCaption(index);
                break;
            default:
                caption = null;
        }
        return caption;
    }

    /**
     * The only non-UNKNOWN result is (CAM_SHAFT_MONITORING, 2), which gives AUTOMATIC_MODE through
     * getModeStateCode. That slot also has a null caption and the UP plain icons.
     */
    public static int getMonitoringDefaultCode(int monitoring, int index) {
        int defaultCode;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                defaultCode = getModeStateCode(index);
                break;
            case MOTION_CONTROL:
                defaultCode = getDirectionDefaultCode(index);
                break;
            default:
                defaultCode = UNKNOWN;
        }
        return defaultCode;
    }

    /**
     * Handles all three monitoring values. CAM_SHAFT_MONITORING gives null, TOP or UP for slots
     * 0..2. PULSE_DETECTION gives IMP at slot 0 only. MOTION_CONTROL always gives null through
     * getEmptyIcons.
     */
    public static Image[] getMonitoringPlainIcons(int monitoring, int index) {
        Image[] plainIcons;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                plainIcons = getModeIcons(index);
                break;
            case PULSE_DETECTION:
                plainIcons = getImpIcons(index);
                break;
            case MOTION_CONTROL:
                plainIcons = getEmptyIcons(index);
                break;
            default:
                plainIcons = null;
        }
        return plainIcons;
    }

    /**
     * AWT twin of getMonitoringPlainIcons, with the same three branches and slots.
     */
    public static BufferedImage[] getMonitoringPlainBufferedIcons(int monitoring, int index) {
        BufferedImage[] plainBufferedIcons;
        switch (monitoring) {
            case CAM_SHAFT_MONITORING:
                plainBufferedIcons = getModeBufferedIcons(index);
                break;
            case PULSE_DETECTION:
                plainBufferedIcons = getImpBufferedIcons(index);
                break;
            case MOTION_CONTROL:
                plainBufferedIcons = getEmptyBufferedIcons(index);
                break;
            default:
                plainBufferedIcons = null;
        }
        return plainBufferedIcons;
    }

    /**
     * SIMPLE_VALVE reads getFlowLabel (keys _O, _F), DOUBLE_VALVE reads getFeedbackLabel (_O, _F,
     * _2) and DIRECTION_VALVE reads getExtendedLabel (_O, _2, _F, _2). An unknown valve gives
     * null.
     */
    public static String getValveLabel(int valve, int index) {
        String label;
        switch (valve) {
            case SIMPLE_VALVE:
                label = getFlowLabel(index);
                break;
            case DOUBLE_VALVE:
                label = getFeedbackLabel(index);
                break;
            case DIRECTION_VALVE:
                label = getExtendedLabel(index);
                break;
            default:
                label = null;
        }
        return label;
    }

    /**
     * All three helpers return UNKNOWN, so every valve slot gives -1.
     */
    public static int getValveStateCode(int valve, int index) {
        int stateCode;
        switch (valve) {
            case SIMPLE_VALVE:
                stateCode = getFlowStateCode(index);
                break;
            case DOUBLE_VALVE:
                stateCode = getFeedbackStateCode(index);
                break;
            case DIRECTION_VALVE:
                stateCode = getExtendedStateCode(index);
                break;
            default:
                stateCode = UNKNOWN;
        }
        return stateCode;
    }

    /**
     * The helper names shift against the label side. SIMPLE_VALVE uses getFeedbackIcons (P_ON,
     * FB1), DOUBLE_VALVE uses getExtendedFeedbackIcons (P_ON, FB1, FB2) and DIRECTION_VALVE uses
     * getAllFeedbackIcons (P_ON, P_ON2, FB1, FB2). For example, (DIRECTION_VALVE, 1) gives the
     * P_ON2 pair, beside label key _2.
     */
    public static Image[] getValveIcons(int valve, int index) {
        Image[] icons;
        switch (valve) {
            case SIMPLE_VALVE:
                icons = getFeedbackIcons(index);
                break;
            case DOUBLE_VALVE:
                icons = getExtendedFeedbackIcons(index);
                break;
            case DIRECTION_VALVE:
                icons = getAllFeedbackIcons(index);
                break;
            default:
                icons = null;
        }
        return icons;
    }

    /**
     * AWT twin of getValveIcons, dispatching to the matching buffered helpers.
     */
    public static BufferedImage[] getValveBufferedIcons(int valve, int index) {
        BufferedImage[] bufferedIcons;
        switch (valve) {
            case SIMPLE_VALVE:
                bufferedIcons = getFeedbackBufferedIcons(index);
                break;
            case DOUBLE_VALVE:
                bufferedIcons = getExtendedFeedbackBufferedIcons(index);
                break;
            case DIRECTION_VALVE:
                bufferedIcons = getAllFeedbackBufferedIcons(index);
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Every known valve yields "" for any index; an unknown valve yields null.
     */
    public static String getValveCaption(int valve, int index) {
        String caption;
        switch (valve) {
            case SIMPLE_VALVE:
                caption = getBlankCaption(index);
                break;
            case DOUBLE_VALVE:
                caption = getExtendedBlankCaption(index);
                break;
            case DIRECTION_VALVE:
                caption = getAllBlankCaption(index);
                break;
            default:
                caption = null;
        }
        return caption;
    }

    /**
     * Returns UNKNOWN for every valve and index.
     */
    public static int getValveDefaultCode(int valve, int index) {
        int defaultCode;
        switch (valve) {
            case SIMPLE_VALVE:
                defaultCode = getBlankStateCode(index);
                break;
            case DOUBLE_VALVE:
                defaultCode = getExtendedBlankStateCode(index);
                break;
            case DIRECTION_VALVE:
                defaultCode = getAllBlankStateCode(index);
                break;
            default:
                defaultCode = UNKNOWN;
        }
        return defaultCode;
    }

    /**
     * Slot 0 reads key _I and slot 1 reads key _O; any other slot gives "". The case labels are
     * monitoring constants used only as the numbers 0 and 1.
     */
    public static String getDirectionLabel(int index) {
        String directionLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                directionLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_I");
                break;
            case PULSE_DETECTION:
                directionLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            default:
                directionLabel = "";
        }
        return directionLabel;
    }

    /**
     * No slot of this group has a state code.
     */
    public static int getDirectionStateCode(int index) {
        return UNKNOWN;
    }

    /**
     * Slot 0 gives the IMP pair and slot 1 the P_ON pair. With no default branch, any other index
     * keeps the initial null.
     */
    public static Image[] getDirectionIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                icons = new Image[] { loadIcon(IMG_IMP), loadIcon(IMG_IMP_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                icons = new Image[] { loadIcon(IMG_P_ON), loadIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
        }
        return icons;
    }
    
    /**
     * AWT twin of getDirectionIcons.
     */
    public static BufferedImage[] getDirectionBufferedIcons(int index) {
        BufferedImage[] bufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_IMP), loadBufferedIcon(IMG_IMP_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Slot 0 gives null and every other slot gives "". The null at slot 0 comes with UNKNOWN from
     * getDirectionDefaultCode, so it is not a state slot.
     */
    public static String getDirectionCaption(int index) {
        String directionCaption;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                directionCaption = null;
                break;
            case PULSE_DETECTION:
                directionCaption = "";
                break;
            default:
                directionCaption = "";
        }
        return directionCaption;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getDirectionDefaultCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * Always null, whatever the index. It serves MOTION_CONTROL in getMonitoringPlainIcons.
     */
    public static Image[] getEmptyIcons(@SuppressWarnings("unused") int index) {
        return null;
    }
    
    /**
     * AWT twin, also always null.
     */
    public static BufferedImage[] getEmptyBufferedIcons(@SuppressWarnings("unused") int index) {
        return null;
    }

    /**
     * Slots 0..3 read keys _O, _N, _H and _D; any other slot gives "".
     */
    public static String getStatusLabel(int index) {
        String statusLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                statusLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            case PULSE_DETECTION:
                statusLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_N");
                break;
            case MOTION_CONTROL:
                statusLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_H");
                break;
            case 3:
                statusLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_D");
                break;
            default:
                statusLabel = "";
        }
        return statusLabel;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getStatusStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * Slot 0 gives the P_ON pair and slots 1..3 give CAM1, CAM2 and CAM3. Other indexes keep the
     * initial null because the switch has no default.
     */
    public static Image[] getStatusIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                icons = new Image[] { loadIcon(IMG_P_ON), loadIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                icons = new Image[] { loadIcon(IMG_CAM1), loadIcon(IMG_CAM1_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                icons = new Image[] { loadIcon(IMG_CAM2), loadIcon(IMG_CAM2_NOT_CONNECTED) };
                break;
            case 3:
                icons = new Image[] { loadIcon(IMG_CAM3), loadIcon(IMG_CAM3_NOT_CONNECTED) };
                break;
        }
        return icons;
    }
    
    /**
     * AWT twin of getStatusIcons.
     */
    public static BufferedImage[] getStatusBufferedIcons(int index) {
        BufferedImage[] bufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_CAM1), loadBufferedIcon(IMG_CAM1_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_CAM2), loadBufferedIcon(IMG_CAM2_NOT_CONNECTED) };
                break;
            case 3:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_CAM3), loadBufferedIcon(IMG_CAM3_NOT_CONNECTED) };
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Slot 1 reads key _T. Slots 0 and 2 return null, but only slot 2 is a state slot:
     * getModeStateCode(2) gives AUTOMATIC_MODE, while slot 0 has UNKNOWN and null icons.
     */
    public static String getModeLabel(int index) {
        String modeLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                modeLabel = null;
                break;
            case PULSE_DETECTION:
                modeLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_T");
                break;
            case MOTION_CONTROL:
                modeLabel = null;
                break;
            default:
                modeLabel = "";
        }
        return modeLabel;
    }

    /**
     * Slot 2 (MOTION_CONTROL's value) gives AUTOMATIC_MODE; every other slot gives UNKNOWN. For
     * example, getModeStateCode(2) is 2 and getModeStateCode(1) is -1.
     */
    public static int getModeStateCode(int index) {
        return index == MOTION_CONTROL ? AUTOMATIC_MODE : UNKNOWN;
    }
    
    /**
     * Slot 0 is explicitly null, slot 1 gives TOP and slot 2 gives UP. Other slots fall through to
     * the initial null.
     */
    public static Image[] getModeIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                icons = null;
                break;
            case PULSE_DETECTION:
                icons = new Image[] { loadIcon(IMG_TOP), loadIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                icons = new Image[] { loadIcon(IMG_UP), loadIcon(IMG_UP_NOT_CONNECTED) };
                break;
        }
        return icons;
    }
    
    /**
     * AWT twin of getModeIcons, with the same three slots.
     */
    public static BufferedImage[] getModeBufferedIcons(int index) {
        BufferedImage[] modeBufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                modeBufferedIcons = null;
                break;
            case PULSE_DETECTION:
                modeBufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_TOP), loadBufferedIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                modeBufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_UP), loadBufferedIcon(IMG_UP_NOT_CONNECTED) };
                break;
            default:
                modeBufferedIcons = null;
                break;
        }
        return modeBufferedIcons;
    }

    /**
     * Only slot 0 has icons, the IMP pair. It serves PULSE_DETECTION in getMonitoringPlainIcons.
     */
    public static Image[] getImpIcons(int index) {
        Image[] icons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                icons = new Image[] { loadIcon(IMG_IMP), loadIcon(IMG_IMP_NOT_CONNECTED) };
                break;
            default:
                icons = null;
        }
        return icons;
    }
    
    /**
     * AWT twin of getImpIcons.
     */
    public static BufferedImage[] getImpBufferedIcons(int index) {
        BufferedImage[] bufferedImages;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                bufferedImages = new BufferedImage[] { loadBufferedIcon(IMG_IMP), loadBufferedIcon(IMG_IMP_NOT_CONNECTED) };
                break;
            default:
                bufferedImages = null;
                break;
        }
        return bufferedImages;
    }

    /**
     * Labels for layout 0, slots 0..4: keys _M, _O, _T, _E and _2. The first three case labels are
     * valve constants used as the numbers 0..2. This layout has no null state slot.
     */
    public static String getTypeLabel(int index) {
        String label;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_M");
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_T");
                break;
            case 3:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_E");
                break;
            case 4:
                label = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_2");
                break;
            default:
                label = "";
        }
        return label;
    }

    /**
     * Layout 0 has no state codes.
     */
    public static int getTypeStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }
    
    /**
     * Layout 0 icons: slots 0..4 give MODE, ON, TOP, EN1 and EN2. These line up with the keys in
     * getTypeLabel.
     */
    public static Image[] getBasicIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                icons = new Image[] { loadIcon(IMG_MODE), loadIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                icons = new Image[] { loadIcon(IMG_ON), loadIcon(IMG_ON_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                icons = new Image[] { loadIcon(IMG_TOP), loadIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 3:
                icons = new Image[] { loadIcon(IMG_EN1), loadIcon(IMG_EN1_NOT_CONNECTED) };
                break;
            case 4:
                icons = new Image[] { loadIcon(IMG_EN2), loadIcon(IMG_EN2_NOT_CONNECTED) };
                break;
        }
        return icons;
    }
    
    /**
     * AWT twin of getBasicIcons.
     */
    public static BufferedImage[] getBasicBufferedIcons(int index) {
        BufferedImage[] bufferedIcons;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_MODE), loadBufferedIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_ON), loadBufferedIcon(IMG_ON_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_TOP), loadBufferedIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 3:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_EN1), loadBufferedIcon(IMG_EN1_NOT_CONNECTED) };
                break;
            case 4:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_EN2), loadBufferedIcon(IMG_EN2_NOT_CONNECTED) };
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Caption for layout 0: text for key _E at slot 0 only.
     */
    public static String getEndLabel(int index) {
        String endLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                endLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_E");
                break;
            default:
                endLabel = "";
        }
        return endLabel;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getEndStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * The P_ON pair at slot 0 only; any other slot gives null.
     */
    public static Image[] getPulseIcons(int index) {
        Image[] pulseIcon;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                pulseIcon = new Image[] { loadIcon(IMG_P_ON),  loadIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            default:
                pulseIcon = null;
        }
        return pulseIcon;
    }
    
    /**
     * AWT twin of getPulseIcons.
     */
    public static BufferedImage[] getPulseBufferedIcons(int index) {
        BufferedImage[] pulseBufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                pulseBufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            default:
                pulseBufferedIcons = null;
                break;
        }
        return pulseBufferedIcons;
    }

    /**
     * Labels for layout 1, slots 0..6: _M, _O, _T, null, _E, _2 and _3. Inserting the null state
     * slot at 3 moves _E and _2 up by one compared with layout 0.
     */
    public static String getCycleLabel(int index) {
        String cycle;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                cycle = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_M");
                break;
            case PULSE_DETECTION:
                cycle = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            case MOTION_CONTROL:
                cycle = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_T");
                break;
            // Null marks the state slot. getCycleStateCode(3) gives AUTOMATIC_MODE and
            // getFullIcons(3) gives the UP pair.
            case 3:
                cycle = null;
                break;
            case 4:
                cycle = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_E");
                break;
            case 5:
                cycle = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_2");
                break;
            case 6:
                cycle = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_3");
                break;
            default:
                cycle = "";
        }
        return cycle;
    }

    /**
     * For example, getCycleStateCode(3) is 2 and getCycleStateCode(4) is -1.
     */
    public static int getCycleStateCode(int index) {
        return index == 3 ? AUTOMATIC_MODE : UNKNOWN;  
    }

    /**
     * Layout 1 icons: slots 0..6 give MODE, ON, TOP, UP, EN1, EN2 and EN3. These match
     * getCycleLabel slot for slot.
     */
    public static Image[] getFullIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                icons =  new Image[] { loadIcon(IMG_MODE), loadIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                icons =  new Image[] { loadIcon(IMG_ON), loadIcon(IMG_ON_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                icons =  new Image[] { loadIcon(IMG_TOP), loadIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 3:
                icons =  new Image[] { loadIcon(IMG_UP), loadIcon(IMG_UP_NOT_CONNECTED) };
                break;
            case 4:
                icons =  new Image[] { loadIcon(IMG_EN1), loadIcon(IMG_EN1_NOT_CONNECTED) };
                break;
            case 5:
                icons =  new Image[] { loadIcon(IMG_EN2), loadIcon(IMG_EN2_NOT_CONNECTED) };
                break;
            case 6:
                icons =  new Image[] { loadIcon(IMG_EN3), loadIcon(IMG_EN3_NOT_CONNECTED) };
                break;
        }
        return icons;
    }
    
    /**
     * AWT twin of getFullIcons.
     */
    public static BufferedImage[] getFullBufferedIcons(int index) {
        BufferedImage[] bufferedIcons;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                bufferedIcons =  new BufferedImage[] { loadBufferedIcon(IMG_MODE), loadBufferedIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                bufferedIcons =  new BufferedImage[] { loadBufferedIcon(IMG_ON), loadBufferedIcon(IMG_ON_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                bufferedIcons =  new BufferedImage[] { loadBufferedIcon(IMG_TOP), loadBufferedIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 3:
                bufferedIcons =  new BufferedImage[] { loadBufferedIcon(IMG_UP), loadBufferedIcon(IMG_UP_NOT_CONNECTED) };
                break;
            case 4:
                bufferedIcons =  new BufferedImage[] { loadBufferedIcon(IMG_EN1), loadBufferedIcon(IMG_EN1_NOT_CONNECTED) };
                break;
            case 5:
                bufferedIcons =  new BufferedImage[] { loadBufferedIcon(IMG_EN2), loadBufferedIcon(IMG_EN2_NOT_CONNECTED) };
                break;
            case 6:
                bufferedIcons =  new BufferedImage[] { loadBufferedIcon(IMG_EN3), loadBufferedIcon(IMG_EN3_NOT_CONNECTED) };
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Returns the same result as getEndLabel: key _E at slot 0, "" elsewhere.
     */
    public static String getSecondaryEndLabel(int index) {
        String secondaryEndLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                secondaryEndLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_E");
                break;
            default:
                secondaryEndLabel = "";
        }
        return secondaryEndLabel;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getSecondaryEndStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * The P_ON pair at slot 0, null otherwise.
     */
    public static Image[] getSecondaryPulseIcons(int index) {
        Image[] secondaryPulseIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                secondaryPulseIcons = new Image[] { loadIcon(IMG_P_ON), loadIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            default:
                secondaryPulseIcons = null;
        }
        return secondaryPulseIcons;
    }
    
    /**
     * AWT twin of getSecondaryPulseIcons.
     */
    public static BufferedImage[] getSecondaryPulseBufferedIcons(int index) {
        BufferedImage[] secondaryPulseBufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                secondaryPulseBufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            default:
                secondaryPulseBufferedIcons = null;
        }
        return secondaryPulseBufferedIcons;
    }

    /**
     * Labels for layout 2, slots 0..6: _M, _O, _S, _T, null, _E and _2. The extra _S at slot 2
     * pushes the null state slot to 4.
     */
    public static String getCompactLabel(int index) {
        String compactLabel;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                compactLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_M");
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                compactLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                compactLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_S");
                break;
            case 3:
                compactLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_T");
                break;
            // The state slot: getCompactStateCode(4) gives AUTOMATIC_MODE and getCompactIcons(4)
            // gives the UP pair.
            case 4:
                compactLabel = null;
                break;
            case 5:
                compactLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_E");
                break;
            case 6:
                compactLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_2");
                break;
            default:
                compactLabel = "";
        }
        return compactLabel;
    }

    /**
     * For example, getCompactStateCode(4) is 2 and getCompactStateCode(3) is -1.
     */
    public static int getCompactStateCode(int index) {
        return index == 4 ? AUTOMATIC_MODE : UNKNOWN;
    }

    /**
     * Layout 2 icons: slots 0..6 give MODE, ON, STOP, TOP, UP, EN1 and EN2. These match
     * getCompactLabel slot for slot.
     */
    public static Image[] getCompactIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                icons = new Image[] { loadIcon(IMG_MODE), loadIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                icons = new Image[] { loadIcon(IMG_ON), loadIcon(IMG_ON_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                icons = new Image[] { loadIcon(IMG_STOP), loadIcon(IMG_STOP_NOT_CONNECTED) };
                break;
            case 3:
                icons = new Image[] { loadIcon(IMG_TOP), loadIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 4:
                icons = new Image[] { loadIcon(IMG_UP), loadIcon(IMG_UP_NOT_CONNECTED) };
                break;
            case 5:
                icons = new Image[] { loadIcon(IMG_EN1), loadIcon(IMG_EN1_NOT_CONNECTED) };
                break;
            case 6:
                icons = new Image[] { loadIcon(IMG_EN2), loadIcon(IMG_EN2_NOT_CONNECTED) };
                break;
        }
        return icons;
    }
    
    /**
     * AWT twin of getCompactIcons.
     */
    public static BufferedImage[] getCompactBufferedIcons(int index) {
        BufferedImage[] bufferedIcons;
        switch (index) {
            case PressBlockSymbols.SIMPLE_VALVE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_MODE), loadBufferedIcon(IMG_MODE_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DOUBLE_VALVE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_ON), loadBufferedIcon(IMG_ON_NOT_CONNECTED) };
                break;
            case PressBlockSymbols.DIRECTION_VALVE:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_STOP), loadBufferedIcon(IMG_STOP_NOT_CONNECTED) };
                break;
            case 3:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_TOP), loadBufferedIcon(IMG_TOP_NOT_CONNECTED) };
                break;
            case 4:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_UP), loadBufferedIcon(IMG_UP_NOT_CONNECTED) };
                break;
            case 5:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_EN1), loadBufferedIcon(IMG_EN1_NOT_CONNECTED) };
                break;
            case 6:
                bufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_EN2), loadBufferedIcon(IMG_EN2_NOT_CONNECTED) };
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Caption for layout 2: key _E at slot 0 only.
     */
    public static String getTailLabel(int index) {
        String tailLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                tailLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_E");
                break;
            default:
                tailLabel = "";
        }
        return tailLabel;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getTailStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * The P_ON pair at slot 0, null otherwise.
     */
    public static  Image[] getTailPulseIcons(int index) {
        Image[] tailPulseIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                tailPulseIcons =  new Image[] {
                    loadIcon(IMG_P_ON), loadIcon(IMG_P_ON_NOT_CONNECTED)
                     };
                break;
            default:
                tailPulseIcons = null;
        }
        return tailPulseIcons;
    }
    
    /**
     * AWT twin of getTailPulseIcons.
     */
    public static  BufferedImage[] getTailPulseBufferedIcons(int index) {
        BufferedImage[] tailPulseBufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                tailPulseBufferedIcons =  new BufferedImage[] {
                    loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED)
                     };
                break;
            default:
                tailPulseBufferedIcons = null;
        }
        return tailPulseBufferedIcons;
    }

    /**
     * SIMPLE_VALVE labels: slot 0 reads key _O and slot 1 reads key _F.
     */
    public static String getFlowLabel(int index) {
        String flowLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                flowLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            case PULSE_DETECTION:
                flowLabel = MPNOZResourceManager.instance().getResourceString("PressBlockSymbolGenerator_F");
                break;
            default:
                flowLabel = "";
        }
        return flowLabel;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getFlowStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * Serves SIMPLE_VALVE: slot 0 gives P_ON and slot 1 gives FB1. Other slots stay null because
     * there is no default.
     */
    public static Image[] getFeedbackIcons(int index) {
        Image[] icons = null;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                icons =  new Image[] {
                        loadIcon(IMG_P_ON), loadIcon(IMG_P_ON_NOT_CONNECTED)
                    };
                break;
            case PULSE_DETECTION:
                icons =  new Image[] {
                        loadIcon(IMG_FB1), loadIcon(IMG_FB1_NOT_CONNECTED)
                    };
                break;
        }
        return icons;
    }
    
    /**
     * AWT twin of getFeedbackIcons.
     */
    public static BufferedImage[] getFeedbackBufferedIcons(int index) {
        BufferedImage[] bufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                bufferedIcons =  new BufferedImage[] {
                        loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED)
                    };
                break;
            case PULSE_DETECTION:
                bufferedIcons =  new BufferedImage[] {
                        loadBufferedIcon(IMG_FB1), loadBufferedIcon(IMG_FB1_NOT_CONNECTED)
                    };
                break;
            default:
                bufferedIcons = null;
                break;
        }
        return bufferedIcons;
    }

    /**
     * Always "".
     */
    public static String getBlankCaption(@SuppressWarnings("unused") int index) {
        return "";
    }

    /**
     * Always UNKNOWN.
     */
    public static int getBlankStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * Serves DOUBLE_VALVE: slots 0..2 read keys _O, _F and _2.
     */
    public static String getFeedbackLabel(int index) {
        String feedbackLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                feedbackLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            case PULSE_DETECTION:
                feedbackLabel =  MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_F");
                break;
            case MOTION_CONTROL:
                feedbackLabel =  MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_2");
                break;
            default:
                feedbackLabel = "";
        }
        return feedbackLabel;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getFeedbackStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * Serves DOUBLE_VALVE: slots 0..2 give P_ON, FB1 and FB2, matching the keys in
     * getFeedbackLabel.
     */
    public static Image[] getExtendedFeedbackIcons(int index) {
        Image[] extendedFeedbackIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                extendedFeedbackIcons = new Image[] { loadIcon(IMG_P_ON), loadIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                extendedFeedbackIcons = new Image[] { loadIcon(IMG_FB1), loadIcon(IMG_FB1_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                extendedFeedbackIcons = new Image[] { loadIcon(IMG_FB2), loadIcon(IMG_FB2_NOT_CONNECTED) };
                break;
            default:
                extendedFeedbackIcons = null;
        }
        return extendedFeedbackIcons;
    }
    
    /**
     * AWT twin of getExtendedFeedbackIcons.
     */
    public static BufferedImage[] getExtendedFeedbackBufferedIcons(int index) {
        BufferedImage[] extendedFeedbackBufferedIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                extendedFeedbackBufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                extendedFeedbackBufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_FB1), loadBufferedIcon(IMG_FB1_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                extendedFeedbackBufferedIcons = new BufferedImage[] { loadBufferedIcon(IMG_FB2), loadBufferedIcon(IMG_FB2_NOT_CONNECTED) };
                break;
            default:
                extendedFeedbackBufferedIcons = null;
                break;
        }
        return extendedFeedbackBufferedIcons;
    }

    /**
     * Always "".
     */
    public static String getExtendedBlankCaption(@SuppressWarnings("unused") int index) {
        return "";
    }

    /**
     * Always UNKNOWN.
     */
    public static int getExtendedBlankStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * Serves DIRECTION_VALVE: slots 0..3 read _O, _2, _F and _2. Key _2 appears twice, beside the
     * P_ON2 icons at slot 1 and the FB2 icons at slot 3.
     */
    public static String getExtendedLabel(int index) {
        String extendedLabel;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                extendedLabel =  MPNOZResourceManager        
                        .instance().getResourceString("PressBlockSymbolGenerator_O");
                break;
            case PULSE_DETECTION:
                extendedLabel =  MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_2");
                break;
            case MOTION_CONTROL:
                extendedLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_F");
                break;
            case 3:
                extendedLabel = MPNOZResourceManager
                        .instance().getResourceString("PressBlockSymbolGenerator_2");
                break;
            default:
                extendedLabel = "";
        }
        return extendedLabel;
    }

    /**
     * Always UNKNOWN.
     */
    public static int getExtendedStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }
    
    /**
     * Serves DIRECTION_VALVE: slots 0..3 give P_ON, P_ON2, FB1 and FB2.
     */
    public static Image[] getAllFeedbackIcons(int index) {
        Image[] feedbackIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                feedbackIcons = new Image[] { loadIcon(IMG_P_ON), loadIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                feedbackIcons = new Image[] { loadIcon(IMG_P_ON2), loadIcon(IMG_P_ON2_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                feedbackIcons = new Image[] { loadIcon(IMG_FB1), loadIcon(IMG_FB1_NOT_CONNECTED) };
                break;
            case 3:
                feedbackIcons = new Image[] { loadIcon(IMG_FB2), loadIcon(IMG_FB2_NOT_CONNECTED) };
                break;
            default:
                feedbackIcons = null;
        }
        return feedbackIcons;
    }

    /**
     * AWT twin of getAllFeedbackIcons.
     */
    public static BufferedImage[] getAllFeedbackBufferedIcons(int index) {
        BufferedImage[] feedbackIcons;
        switch (index) {
            case CAM_SHAFT_MONITORING:
                feedbackIcons = new BufferedImage[] { loadBufferedIcon(IMG_P_ON), loadBufferedIcon(IMG_P_ON_NOT_CONNECTED) };
                break;
            case PULSE_DETECTION:
                feedbackIcons = new BufferedImage[] { loadBufferedIcon(IMG_P_ON2), loadBufferedIcon(IMG_P_ON2_NOT_CONNECTED) };
                break;
            case MOTION_CONTROL:
                feedbackIcons = new BufferedImage[] { loadBufferedIcon(IMG_FB1), loadBufferedIcon(IMG_FB1_NOT_CONNECTED) };
                break;
            case 3:
                feedbackIcons = new BufferedImage[] { loadBufferedIcon(IMG_FB2), loadBufferedIcon(IMG_FB2_NOT_CONNECTED) };
                break;
            default:
                feedbackIcons = null;
                break;
        }
        return feedbackIcons;
    }
    
    /**
     * Always "".
     */
    public static String getAllBlankCaption(@SuppressWarnings("unused") int index) {
        return "";
    }
    
    /**
     * Always UNKNOWN.
     */
    public static int getAllBlankStateCode(@SuppressWarnings("unused") int index) {
        return UNKNOWN;
    }

    /**
     * Loads one SWT image for a path through the IconManager singleton. The lookups put the result
     * straight into their arrays without keeping or disposing it.
     */
    private static Image loadIcon(String path) {
        return IconManager.getInstance().getImageIcon(path);
    }
    
    /**
     * AWT counterpart of loadIcon. It passes null as the first argument of getAWTImageIcon,
     * together with the same path constants.
     */
    private static BufferedImage loadBufferedIcon(String path) {
        return IconManager.getInstance().getAWTImageIcon(null, path);
    }

}
