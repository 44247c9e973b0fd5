package com.dravera.ie.common.palette;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.PaletteObserver;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/** This is enumeration of all the data for each button on the palette.
 ** This class defines all the parameters that will be used be each button on the palette. Each button contains:
 ** 1. <b>name:</b> Mapped to specific resource text.
 ** 2. <b>family:</b> Define the button type (drawing object or not).
 ** 3. <b>blockId:</b> The program block ID (for the group of the blockTypeId).
 ** 4. <b>blockTypeId:</b> The program block type ID (for ex' AND block).
 ** 5. <b>imageRowFileName:</b> the name of the icon (added later based on button size).
 */
public enum PaletteButtonData {

    // Function Blocks - 1
    E_STOP("PALETTE_TEXT_E_STOP", 1, 1, "newPalette_EStop"), SAFETY_GATE("PALETTE_TEXT_SAFETY_GATE", 1, 2, "newPalette_SafetyGate"), LIGHT_CURTAIN(
            "PALETTE_TEXT_LIGHT_CURTAIN", 1, 3, "newPalette_LightCurtain"), TWO_HAND_SWITCH("PALETTE_TEXT_TWO_HAND_SWITCH", 1, 4,
            "newPalette_2HandSwitch"), ENABLE_SWITCH("PALETTE_TEXT_ENABLE_SWITCH", 1, 6, "newPalette_EnableSwitch"), MODE_SWITCH(
            "PALETTE_TEXT_MODE_SWITCH", 1, 7, "newPalette_ModeSwitch"), USER_DEFINED("PALETTE_TEXT_USER_DEFINED", 1, 8, "newPalette_UserDefinedBlock"), WAIT_ON_LOCK(
            "PALETTE_TEXT_WAIT_ON_LOCK", 1, 11, "newPalette_WaitOnLock"), FOOT_SWITCH("PALETTE_TEXT_FOOT_SWITCH", 1, 12, "newPalette_FootSwitch"), TIP_SWITCH(
            "PALETTE_TEXT_TIP_SWITCH", 1, 13, "newPalette_TipSwitch"), KEY_SWITCH("PALETTE_TEXT_KEY_SWITCH", 1, 14, "newPalette_KeySwitch"), LIMIT_SWITCH(
            "PALETTE_TEXT_LIMIT_SWITCH", 1, 15, "newPalette_LimitSwitch"),

    // Press Function Blocks - 11
    PRESS_OPERANTING_MODE_SWITCH("PALETTE_TEXT_PRESS_OPERATING_MODE_SWITCH", 11, 0, "newPalette_PressOperatingMode"), PRESS_CAMSHAFT("PALETTE_TEXT_PRESS_CAMSHAFT",
            11, 3, "newPalette_PressCamShaft"), PRESS_LIGHTCURTAIN("PALETTE_TEXT_PRESS_LIGHTCURTAIN", 11, 6, "newPalette_PressLightCurtain"), PRESS_PULSEDETECTION(
            "PALETTE_TEXT_PRESS_PULSE_DETECTION", 11, 4, "newPalette_PressPulseDetection"),

    // Logic Blocks -7
    AND("PALETTE_TEXT_AND", 7, 1, "newPalette_AND"), OR("PALETTE_TEXT_OR", 7, 2, "newPalette_OR"), NOT("PALETTE_TEXT_NOT", 7, 4, "newPalette_NOT"), XOR(
            "PALETTE_TEXT_XOR", 7, 10, "newPalette_XOR"), XOR_NODD("PALETTE_TEXT_XOR_NODD", 7, 11, "newPalette_XOR_NODD"), EQU_N("PALETTE_TEXT_EQU_N",
            7, 12, "newPalette_EQU_N"), FLIPFLOP("PALETTE_TEXT_FLIPFLOP", 7, 9, "newPalette_RsFlipFlop"),
    PSEN("PALETTE_TEXT_PSEN", 27, 27, "newPalette_PSEN"),
    /**
     * Block id 6 has no switch case, so the family is MISCELLANEOUS_BLOCKS unless it is a device
     * program block id.
     */
    MOTION_MONITOR_OLD("PALETTE_TEXT_MOTION_CONTROL", 6, -1, "newPalette_SpeedMonitor"),
    MOTION_MONITOR_MP("PALETTE_TEXT_MOTION_MONITOR", 29, 1, "mB0MotionMonitoring"),
    /**
     * Block id 30 maps to MAIN_MOTION_BLOCKS in the switch, unless the device check overrides it.
     */
    SPEED_MONITOR("PALETTE_TEXT_SAFE_SPEED_MONITOR", 30, 2, "mB0SSMonitoring"),
    /**
     * Block id is the ProgramBlockType type code. Whether the family becomes DEVICE_MOTION_BLOCKS
     * depends on ProgramBlockType.isDeviceProgramBlock for that code.
     */
    MOTION_MONITOR_DP("PALETTE_TEXT_DEVICE_MOTION_MONITOR", ProgramBlockType.MOTION_MONITOR.getTypeCode(), 3, "device_MM"),
    SDIM_MONITOR("PALETTE_TEXT_DEVICE_SDIM", ProgramBlockType.SDI_M.getTypeCode(), 4, "device_SDI-M"),
    SOSM_MONITOR("PALETTE_TEXT_DEVICE_SOSM", ProgramBlockType.SOS_M.getTypeCode(), 5, "device_SOS-M"),
    SSRM_MONITOR("PALETTE_TEXT_DEVICE_SSRM", ProgramBlockType.SSR_M.getTypeCode(), 6, "device_SSR-M"),
    SS1M_MONITOR("PALETTE_TEXT_DEVICE_SS1M", ProgramBlockType.SS1_M.getTypeCode(), 7, "device_SS1-M"),
    SS2M_MONITOR("PALETTE_TEXT_DEVICE_SS2M", ProgramBlockType.SS2_M.getTypeCode(), 8, "device_SS2-M"),
    SSM_MONITOR("PALETTE_TEXT_DEVICE_SSM", ProgramBlockType.SSM.getTypeCode(), 9, "device_SSM"),
    SLA_MONITOR("PALETTE_TEXT_DEVICE_SLAM", ProgramBlockType.SLA_M.getTypeCode(), 10, "device_SLAM"),
    SAR_MONITOR("PALETTE_TEXT_DEVICE_SARM", ProgramBlockType.SAR_M.getTypeCode(), 11, "device_SARM"),
    // Connection Blocks
    INPUT_CONNECTION("PALETTE_TEXT_INPUT_LABEL", 9, -1, "newPalette_SourceCP"), OUTPUT_CONNECTION("PALETTE_TEXT_OUTPUT_LABEL", 10, -1,
            "newPalette_DestinationCP"),
    // Diagnostic Blocks
    DIAGNOSTIC_WORD("PALETTE_TEXT_DIAGNOSTIC_WORD", 13, -1, "newPalette_DiagnosticWord"), DIAGNOSTIC_POINT("PALETTE_TEXT_DIAGNOSIS_POINT", 17, -1,
            "newPalette_DiagnosticPoint"),
    // Miscellaneous Blocks
    MUTE_PVIS("PALETTE_TEXT_MUTE_PVIS_MESSAGES", 21, -1, "newPalette_MutePVISMessages"), COLLECTIVE_PVIS("PALETTE_TEXT_COLLECTIVE_PVIS", 23, -1,
            "newPalette_CollectivePvis"), ANALOG_MBX_FUNCTION_BLOCK("PALETTE_TEXT_ANALOG_MBX_FUNCTION_BLOCK", 36, -1, "Analog_Sensor_MB1"), ANALOG_LIMIT(
            "PALETTE_TEXT_ANALOG_LIMIT_BLOCK", 33, -1, "Analog_Limit"), ANALOG_RANGE("PALETTE_TEXT_ANALOG_RANGE_BLOCK", 39, -1, "Analog_Range"), SCALING(
            "PALETTE_TEXT_SCALING_BLOCK", 34, -1, "Analog_Scaling"), ANALOG_PLAUSIBILITY("PALETTE_TEXT_ANALOG_PLAUSIBILITY_BLOCK", 35, -1,
            "Analog_Plausibility"), ANALOG_MATH("PALETTE_TEXT_ANALOG_MATH_BLOCK", 37, -1, "Analog_Math"), ANALOG_CONSTANT("PALETTE_TEXT_ANALOG_CONSTANT_BLOCK",
            38, -1, "Analog_Constant"), OPC_MAPPING("PALETTE_TEXT_OPC_MAPPING_BLOCK", 40, -1, "Analog_OPC_Mapping"), RESET_BLOCK(
            "PALETTE_TEXT_RESET_BLOCK", 3, -1, "newPalette_Reset"), TIMER_BLOCK("PALETTE_TEXT_TIMER_BLOCK", 4, -1, "newPalette_Timer"), DECCOUNTERMANUAL(
            "PALETTE_TEXT_DECCOUNTERMANUAL", 5, -1, "newPalette_EventCounter"), FWD_BKWD_COUNTER("PALETTE_TEXT_FWD_BKWD_COUNTER", 22, -1,
            "newPalette_FwdBkwd"), PULSE_EDGE("PALETTE_TEXT_EDGE", 7, 13, "newPalette_EDGE"), DIAGNOSTIC_BIT_ELEM("PALETTE_TEXT_MACRO_DIAG_BIT_BLOCK",
            26, -1, "newPalette_diagnosticBit(add bits)"), MUTING_SENSOR("PALETTE_TEXT_MUTING_SENSOR", 12, 0, "newPalette_MutingSensor"), INIT_VALUE(
            "PALETTE_TEXT_INIT_VALUE_BLOCK", 31, -1, "newPalette_InitValue"),

    /**
     * SEMICONDUCTOR_OUTPUT shares block id 8 with RELAY_OUTPUT and differs only by block type id,
     * 0 against 1.
     */
    RELAY_OUTPUT("PALETTE_TEXT_RELAY", 8, 1, "newPalette_Relay"), SEMICONDUCTOR_OUTPUT("PALETTE_TEXT_SEMICONDUCTOR", 8, 0, "newPalette_Semiconductor"), SAFETY_VALVE(
            "PALETTE_TEXT_PRESS_VALVE", 11, 8, "newPalette_PressValve"),

    // Aux button for cascading outputs of device program blocks
    CASCADING_BLOCK_FOR_SMART_MODULE("PALETTE_TEXT_CASCADING_FOR_SMART_MODULES", 44, -1, "newPalette_CascadingOutput"),
    // Digital coder block
    DIGITAL_CODER("PALETTE_TEXT_DIGITAL_CODER_BLOCK", 46, -1, "newPalette_Digital_Coder");

    /** The family constants*/
    public static final int FUNCTION_BLOCKS = 1;
    /**
     * Family codes must stay distinct, because setIconsPaths tells families apart with ==.
     */
    public static final int LOGIC_BLOCKS = 2;
    public static final int MAIN_MOTION_BLOCKS = 3;
    /**
     * DEVICE_MOTION_BLOCKS is never set by the switch, only by the isDeviceProgramBlock override
     * in setFamily.
     */
    public static final int DEVICE_MOTION_BLOCKS = 31;
    public static final int CONNECTION_BLOCKS = 4;
    public static final int PRESS_BLOCKS = 5;
    public static final int OUTPUTS_BLOCKS = 6;
    public static final int DIAGNOSTIC_BLOCKS = 7;
    public static final int MISCELLANEOUS_BLOCKS = 8;
    public static final int DEVICE_ANALOG_BLOCKS = 9;

    /**
     * This is the resource key, not display text; getText() resolves it.
     */
    private String _name; // Button name start from "PALETTE_TEXT" for easy get it from resource text.
    private int _family; // Family of the button - which define button type
    private int _blockId; // The group of the blockTypeId.
    /**
     * -1 marks entries that have no type within their block id group.
     */
    private int _blockTypeId; // The program block type.
    public boolean avilable; // True if the block is available on palette and false if not.
    private String _EULargeImagePathStr; // Define the icon for :EU size 32 pixels
    private String _EULargeImagePathStrDisabled; // Define the icon for :EU size 32 pixels (Disabled)
    private String _EUSmallImagePathStr; // Define the icon for :EU size 24 pixels
    private String _EUSmallImagePathStrDisabled; // Define the icon for :EU size 24 pixels (Disabled)
    private String _USLargeImagePathStr; // Define the icon for :US size 32 pixels
    private String _USLargeImagePathStrDisabled; // Define the icon for :US size 32 pixels (Disabled)
    private String _USSmallImagePathStr; // Define the icon for :US size 24 pixels
    private String _USSmallImagePathStrDisabled; // Define the icon for :US size 24 pixels (Disabled)
    private String _blockImageRowFile;
    private PaletteObserver _observer;
    

    /**
     * Constructor. Specify all the required parameters from the button.
     * 
     * @param name
     *            - Button name start from "PALETTE_TEXT" for easy get it from resource text.
     * @param blockId
     *            - The group of the blockTypeId.
     * @param blockTypeId
     *            - The program block type.
     * @param imageRowFile
     *            - The name of the icon (added later based on button size).
     */
    private PaletteButtonData(String name, int blockId, int blockTypeId, String imageRowFile) {
        _name = name;
        _blockTypeId = blockTypeId;
        _blockId = blockId;
        this._blockImageRowFile = imageRowFile;
        // Family must be set before icon paths, because setIconsPaths picks the file-name pattern
        // by getFamily(); it also reads _blockTypeId, which is assigned above.
        setFamily(blockId);
        setIconsPaths(imageRowFile);
    }

    /**
     * Define the button family based its blockId.
     * 
     * @param blockId
     */
    private void setFamily(int blockId) {
        // The family comes from blockId alone, not from where a constant sits in the list.
        // PULSE_EDGE (7) becomes LOGIC_BLOCKS, SAFETY_VALVE (11) becomes PRESS_BLOCKS, and
        // MUTING_SENSOR (12) falls to MISCELLANEOUS_BLOCKS.
        switch (blockId) {
        case 1:
            _family = FUNCTION_BLOCKS;
            break;
        case 5:
        case 30:
            _family = MAIN_MOTION_BLOCKS;
            break;
        case 7:
            _family = LOGIC_BLOCKS;
            break;
        case 8:
            _family = OUTPUTS_BLOCKS;
            break;
        case 9:
        case 10:
            _family = CONNECTION_BLOCKS;
            break;
        case 11:
            _family = PRESS_BLOCKS;
            break;
        case 13:
        case 17:
            _family = DIAGNOSTIC_BLOCKS;
            break;
        case 33:
        case 34:
        case 35:
        case 37:
        case 38:
        case 39:
        case 40:
            _family = DEVICE_ANALOG_BLOCKS;
            break;
        default:
            _family = MISCELLANEOUS_BLOCKS;
            break;
        }
        // This check runs after the switch, so a device program block id overrides whatever family
        // the switch chose, including MISCELLANEOUS_BLOCKS.
        if (ProgramBlockType.isDeviceProgramBlock(blockId)) {
            this._family = DEVICE_MOTION_BLOCKS;
        }
    }

    /**
     * Define the paths for the icons. If it's needes to change Button's size, change this function...
     * 
     * @param imageBaseName
     */
    private void setIconsPaths(String imageBaseName) {
        // Paths are relative and built from the row file name, e.g. "newPalette_AND" gives the
        // base "images/newPalette_AND".
        String basePath = "images/" + imageBaseName;
        // 1 is FUNCTION_BLOCKS. Large icons here are .gif and small ones are .png, e.g. E_STOP
        // gives "images/newPalette_EStop_32.gif" and "images/newPalette_EStop_24.png".
        if (getFamily() == 1) {
            _EULargeImagePathStr = basePath + "_32.gif";
            _EULargeImagePathStrDisabled = null;// TBD for disabled images
            _EUSmallImagePathStr = basePath + "_24.png";
            _EUSmallImagePathStrDisabled = null;// TBD for disabled images
            _USLargeImagePathStr = basePath + "_32.gif";
            _USLargeImagePathStrDisabled = null;// TBD for disabled images
            _USSmallImagePathStr = basePath + "_24.png";
            _USSmallImagePathStrDisabled = null;// TBD for disabled images

        } else if (getFamily() == DEVICE_MOTION_BLOCKS) {
            // Only device motion and device analog families get disabled icon paths. Every other
            // family leaves the four disabled paths null, so callers must handle null.
            _EULargeImagePathStr = basePath + "_32.png";
            _EULargeImagePathStrDisabled = basePath + "_32_disabled.png";
            _EUSmallImagePathStr = basePath + "_24.png";
            _EUSmallImagePathStrDisabled = basePath + "_24_disabled.png";
            _USLargeImagePathStr = basePath + "_32.png";
            _USLargeImagePathStrDisabled = basePath + "_32_disabled.png";
            _USSmallImagePathStr = basePath + "_24.png";
            _USSmallImagePathStrDisabled = basePath + "_24_disabled.png";
        } else if (getFamily() == DEVICE_ANALOG_BLOCKS)  {
            _EULargeImagePathStr = basePath + "_32.png";
            _EULargeImagePathStrDisabled = basePath + "_32_disabled.png";
            _EUSmallImagePathStr = basePath + "_24.png";
            _EUSmallImagePathStrDisabled = basePath + "_24_disabled.png";
            _USLargeImagePathStr = basePath + "_32.png";
            _USLargeImagePathStrDisabled = basePath + "_32_disabled.png";
            _USSmallImagePathStr = basePath + "_24.png";
            _USSmallImagePathStrDisabled = basePath + "_24_disabled.png";
        } else
        if (getFamily() == CONNECTION_BLOCKS) {
            _EULargeImagePathStr = basePath + "_32.png";
            _EULargeImagePathStrDisabled = null;// TBD for disabled images
            _EUSmallImagePathStr = basePath + "_24.png";
            _EUSmallImagePathStrDisabled = null;// TBD for disabled images
            _USLargeImagePathStr = basePath + "_32.png";
            _USLargeImagePathStrDisabled = null;// TBD for disabled images
            _USSmallImagePathStr = basePath + "_24.png";
            _USSmallImagePathStrDisabled = null;// TBD for disabled images
        } else if (getFamily() == LOGIC_BLOCKS) {
            // Logic icons carry a region tag, e.g. AND gives "images/newPalette_AND_EU_32.png" and
            // "images/newPalette_AND_US_24.png".
            _EULargeImagePathStr = basePath + "_EU_32.png";
            _EULargeImagePathStrDisabled = null;// TBD for disabled images
            _EUSmallImagePathStr = basePath + "_EU_24.png";
            _EUSmallImagePathStrDisabled = null;// TBD for disabled images
            _USLargeImagePathStr = basePath + "_US_32.png";
            _USLargeImagePathStrDisabled = null;// TBD for disabled images
            _USSmallImagePathStr = basePath + "_US_24.png";
            _USSmallImagePathStrDisabled = null;// TBD for disabled images
            // Runs after the EU/US paths above and overwrites all of them. It is only reached
            // inside the LOGIC_BLOCKS branch, so blockTypeId 9 in another family keeps that
            // family's names.
            if (this.getBlockTypeId() == 9) {// Flip-flop has no EU/US variants
                _EULargeImagePathStr = basePath + "_32.png";
                _EULargeImagePathStrDisabled = null;// TBD for disabled images
                _EUSmallImagePathStr = basePath + "_24.png";
                _EUSmallImagePathStrDisabled = null;// TBD for disabled images
                _USLargeImagePathStr = basePath + "_32.png";
                _USLargeImagePathStrDisabled = null;// TBD for disabled images
                _USSmallImagePathStr = basePath + "_24.png";
                _USSmallImagePathStrDisabled = null;// TBD for disabled images
            }
        } else {
            // This covers MAIN_MOTION_BLOCKS, PRESS_BLOCKS, OUTPUTS_BLOCKS, DIAGNOSTIC_BLOCKS and
            // MISCELLANEOUS_BLOCKS, with the same .png names for EU and US.
            _EULargeImagePathStr = basePath + "_32.png";
            _EULargeImagePathStrDisabled = null;// TBD for disabled images
            _EUSmallImagePathStr = basePath + "_24.png";
            _EUSmallImagePathStrDisabled = null;// TBD for disabled images
            _USLargeImagePathStr = basePath + "_32.png";
            _USLargeImagePathStrDisabled = null;// TBD for disabled images
            _USSmallImagePathStr = basePath + "_24.png";
            _USSmallImagePathStrDisabled = null;// TBD for disabled images

        }

    }

    public String getName() {
        return _name;
    }

    public int getFamily() {
        return _family;
    }

    public int getBlockId() {
        return _blockId;
    }

    public int getBlockTypeId() {
        return _blockTypeId;
    }

    /**
     * Returns the bare base name given to the constructor, without the "images/" prefix or any
     * size suffix.
     */
    public String getImageRowPathStr() {
        return _blockImageRowFile;
    }

    // Return the icons
    public String getEULargeImagePathStr() {
        return this._EULargeImagePathStr;
    }

    public String getEULargeImagePathStrDisabled() {
        return this._EULargeImagePathStrDisabled;
    }

    public String getEUSmallImagePathStr() {
        return this._EUSmallImagePathStr;
    }

    public String getEUSmallImagePathStrDisabled() {
        return this._EUSmallImagePathStrDisabled;
    }

    public String getUSLargeImagePathStr() {
        return this._USLargeImagePathStr;
    }

    public String getUSLargeImagePathStrDisabled() {
        return this._USLargeImagePathStrDisabled;
    }

    public String getUSSmallImagePathStr() {
        return this._USSmallImagePathStr;
    }

    public String getUSSmallImagePathStrDisabled() {
        return this._USSmallImagePathStrDisabled;
    }

    /**
     * This is an instance field, so each constant fetches the sole instance when the enum is
     * initialised.
     */
    PilzStateManager mgr = PilzStateManager.getSoleInstance();

    /**
     * Availability comes from the observer's isValid(), not from the avilable field. _observer
     * must be non-null when this is called.
     */
    public boolean isAvailable() {		
        return _observer.isValid();
    }

	
    // returns widget name.
    public String getWidgetName() {
        // The widget name is the upper-cased, trimmed resource text, e.g. resource text " And "
        // gives "GWT_insertElement_AND". Changing the resource text changes the widget name.
        return "GWT_insertElement_" + MPNOZResourceManager.instance().getResourceString(this._name).toUpperCase().trim();
    }

    /**
     * @return palette resource string
     */
    public String getText() {
        // The text is looked up on every call, not cached, so it follows the current resource
        // strings.
        return MPNOZResourceManager.instance().getResourceString(this._name);
    }
}
