package com.dravera.ie.pssup;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.types.ModuleType;

import java.awt.SystemColor;
import java.text.DecimalFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * This interface contains the constants used by the PSSUP.
 * These include module ids and names, errorstack values,
 * module dimensions, colours, etc...
 */
public interface IPSSUP
{
    /** The default name for the project xml file. */
    public static final String XML_FILE = "project.xml";
    
    /** This is the order number for the 'End Section'. */
    public static final String END_BRACKET_ORDER_NO = "312902";
    
    /** This is the order number for the mounting rail. */
    public static final String MOUNTING_RAIL_ORDER_NO = "1";
    
    /** Name of the price list file. */
    public static final String PRICE_LIST_FILE = "priceList.txt";
    /** Constant string to indicate the currency line when parsing price list files. */
    public static final String PRICE_LIST_CURRENCY_ENTRY = "currency";
    /** Link module inter-connect cable order number. */
    public static final String LINK_MODULES_CABLE_ORDER_NO = "314094";

    
    /**
     * Always a bare line feed, whatever the platform's line separator is.
     */
    public static final String NEW_LINE = "\n";
    public static final String TAB_BULLET_POINT = "\t- ";
    
    /** This is the maximum size of the project/unit/module name. */
    public static final int MAX_UNIT_NAME_LENGTH = 64;
    public static final int MAX_COMMENT_LENGTH = 255;
    public final static int DEFAULT_UPDATE_TIME = 200;
    public final static int MAX_PROJ_NAME_LENGTH = 64;
    /** Maximum number of wireless remotes. */
    public static final int MAX_WIRELESS_REMOTES = 4;
    
    /**
     * Interface fields are implicitly public static final, so this is a constant despite the
     * missing modifiers.
     */
    public String MIN_CURRENT_ALLOWED_PD_STR = "0.0";
    public final static int SLOT_NUMBER_HEIGHT = 30;
    public final static int TABLE_COLUMN_WIDTH_SMALL = 200;
    public final static int TABLE_COLUMN_WIDTH_LARGE = 350;
    /** PSSu H S PD IDN module id. */
    public static final int PSSU_H_SB_ID = 544;
    /** PSSu H DP module id. */
    public static final int PSSU_H_DP_ID = 513;
    /** PSSu H DN module id. */
    public static final int PSSU_H_DN_ID = 514;
    /** PSSu H CAN module id. */
    public static final int PSSU_H_CAN_ID = 516;
    /** PSSu H S DP IDN module id. */
    public static final int PSSU_H_SB_DP_ID = 545;
    /** PSSu H S DN IDN module id. */
    public static final int PSSU_H_SB_DN_ID = 546;
    /** PSSu H S CAN IDN module id. */
    public static final int PSSU_H_SB_CAN_ID = 548;
    /** PSSu H S IBS ENET module id. */
    public static final int PSSU_H_SB_IBSE_ID = 547;
    /** PSSu H IBS extended module id. */
    public static final int PSSU_H_IBSE_ID = 515;
    /** PSSu H S IBS open module id. */
    public static final int PSSU_H_SB_IBSO_ID = 549;
    /** PSSu H IBS open module id. */
    public static final int PSSU_H_IBSO_ID = 517;
    /** PSSu H PN module id. */
    public static final int PSSU_H_PN_ID = 518;

    /** PSSu H F PN module id. */
    public static final int PSSU_H_F_PN_ID = 550;
    /** PSSu H F PN module id. old version. */
    public static final int PSSU_H_F_PN_o_ID = 552;
    /** PSSu H F PN HB module id. */
    public static final int PSSU_H_F_PN_HB_ID = 553;
    
    /** Order number of the PSSu H F PN module. */
    public static final int PSSU_H_F_PN_ORDER_NUMBER = 312040;
    /** Order number of the PSSu H F PN HB module. */
    public static final int PSSU_H_F_PN_HB_ORDER_NUMBER = 312043;    
    
    
    
    /** Order number for ES 2DO2. */
    public static final int PSSU_ES_2DO2 = 0x400;
    /** Order number for ES 4DO0.5. */
    public static final int PSSU_ES_4DO_05 = 0x401;
    /** Order number for ES 4DI. */
    public static final int PSSU_ES_4DI = 0x200;
    /** Order number for ES 4DI with timing function. */
    public static final int PSSU_ES_4DI_D = 0x210;
    /** Order number for ES 2DOR10. */
    public static final int PSSU_ES_2DOR10 = 0x403;
    /** Order number for ES 2DOR2. */
    public static final int PSSU_ES_2DOR2 = 0x404;
    
    /** Order number for ES 4D0 D Timing Module. */
    public static final int PSSU_ES_4D0_D = 0x411;
    /** Order number for ES 2D0 D Timing Module. */
    public static final int PSSU_ES_2D0_D = 0x410;
    /**
     * These follow the file's id pattern: 0x2.. for inputs (as in ES 4DI 0x200), 0x4.. for outputs
     * (as in ES 2DO2 0x400), and 0x6.. for the mixed module.
     */
    public static final int PSSU_K_S_16DI = 0x230;
    public static final int PSSU_K_S_16DO = 0x430;
    public static final int PSSU_K_S_8DI_8DO = 0x630;
    
    /** Order number for ES ABS Module. */
    public static final int PSSU_ES_ABS = 0x320;
    /** Order number for ES INC Module. */
    public static final int PSSU_ES_INC = 0x321;
    /** Order number for ES INC 24V SE Module. */
    public static final int PSSU_ES_INC_24V_SE = 0x322;
    /** Order number for ES RTD Module. */
    public static final int PSSU_ES_RTD = 0x303;
    /** Order number for ES TC Module. */
    public static final int PSSU_ES_TC = 0x304;
    /** Order number for ES 2AIISE Module. */
    public static final int PSSU_ES_2AIISE = 0x310;
    /** Order number for ES 2AIU Module. */
    public static final int PSSU_ES_2AIU = 0x300;
    /** Order number for ES 2AOI Module. */
    public static final int PSSU_ES_2AOI = 0x510;
    /** Order number for ES 2AOU Module. */
    public static final int PSSU_ES_2AOU = 0x500;
    /** Order number for ES 4AIU Module. */
    public static final int PSSU_ES_4AIU = 0x301;
    /** Order number for ES 4AOU Module. */
    public static final int PSSU_ES_4AOU = 0x501;
    /** Order number for ES SER1 Module. */
    public static final int PSSU_ES_RS232 = 0x720;
    /** Order number for ES SER2 Module. */
    public static final int PSSU_ES_RS485 = 0x721;
    
    // failsafe modules.
    /** Order number for EF 4DI Module. */
    public static final int PSSU_EF_4DI = 0xA00;
    /** Order number for EF 2DO2 Module. */
    public static final int PSSU_EF_2DO2 = 0xC00;
    /** Order number for EF 4DO0.5 Module. */
    public static final int PSSU_EF_4DO_05 = 0xC01;
    /** Order number for EF BSW Module. */
    public static final int PSSU_EF_BSW = 0xC02;
    /** Order number for EF DIOZ Module. */
    public static final int PSSU_EF_DIOZ = 0xE00;
    /** Order number for EF 2DOR8 Module. */
    public static final int PSSU_EF_2DOR_8 = 0xC03;
    /** Order number for EF PS Module. */
    public static final int PSSU_EF_PS = 0x801;
    /**
     * PS1, PS and PS-P take consecutive ids 0x800, 0x801 and 0x802.
     */
    public static final int PSSU_EF_PS1 = 0x800;  
    public static final int PSSU_EF_PS_P = 0x802;


    

    /**
     * Module description ids. They are distinct small integers, 0 to 11 with 4 unused, and 11 is
     * declared above out of order. A new id must not reuse one of them.
     */
    public static final int PSSU_E_PD_MODULE_TYPE_ID = 0;
    public static final int EPD = 1;
    public static final int EPD1 = 2;
    
    /**
     * Part of the same id sequence as the constants above.
     */
    public static final int PSSu_E_AI_SHT1 = 3;
    
    public static final int PSSU_WB_S_IDN = 5;
    public static final int PSSU_WR_S_IDN = 6;
    /** PSSu PD PS IP 67 WR MODULE DESCRIPTION ID. */
    public static final int PSSU_PDP67_WR_S_IDN = 11;
    public static final int PSSU_E_PSP_5V = 7;
    public static final int PSSU_E_PSP_10V = 8;
    public static final int PSSU_E_PSP_15V = 9;
    /**
     * The highest value declared in this group. PSSU_PDP67_WR_S_IDN above uses 11.
     */
    public static final int PSSU_ES_PD_D = 10;
    
    /** Ids of the PROFINET head modules. */ 
    public final static ImmutableSet<Integer> PROFINET_HEAD_DEVICE_IDS =
        ImmutableSet.of(new Integer(PSSU_H_F_PN_HB_ID), new Integer(PSSU_H_F_PN_o_ID), 
                new Integer(PSSU_H_PN_ID), new Integer(PSSU_H_F_PN_ID));
    
    /** Constant to enumerate the head modules with Half Byte input images. */ 
    public final static ImmutableSet<Integer> HALFBYTE_DEVICE_IDS =
        ImmutableSet.of(new Integer(PSSU_H_F_PN_o_ID), new Integer(PSSU_H_F_PN_HB_ID));
    
    /** PSSu EPD DESCRIPTION ID. */
    public static final String PSSU_EPD = "PSSu E PD";
    /** PSSu EPD1 DESCRIPTION ID. */
    public static final String PSSU_EPD1 = "PSSu E PD1";


    
    /** PSSu PD S IP 67 MODULE DESCRIPTION ID. */
    public static final String WIRELESS_REMOTE_IP67_NAME = "PDP67 WR S 8DI 8DO 0.5 IDN";
    /** PSSu WR S IDN MODULE DESCRIPTION ID. */
    public static final String WIRELESS_REMOTE_NAME = "PSSu WR S IDN";
    public static final String WIRELESS_BASE_NAME = "PSSu WB S IDN";
    public static final String LINK_REMOTE_NAME = "PSSu XR F";
    public static final String LINK_BASE_NAME = "PSSu XB F";
    public static final String PSSU_ES_ABS_NAME = "PSSu E S ABS SSI";
    public static final String PSSU_ES_INC_NAME = "PSSu E S INC";
    public static final String PSSU_E_PSP_5V_NAME = "PSSu E PS-P 5V";
    public static final String PSSU_E_PSP_10V_NAME = "PSSu E PS-P +/-10V";
    public static final String PSSU_E_PSP_15V_NAME = "PSSu E PS-P +/- 15V";
    public static final String PSSU_E_AI_SHT1_NAME = "PSSu E AI SHT1";
    
    public static final String LINK_MODULE_PS = "PSSu E F PS";
    public static final String PSSU_E_PSP_NAME = "PSSu E F PS-P";

    // Compact components.
    public static final int COMPACT_CONNECTOR_1_10_ID = 0;
    /**
     * Index values for the two compact connectors. The matching names follow below.
     */
    public static final int COMPACT_CONNECTOR_3_30_ID = 1;

    public static final String COMPACT_CONNECTOR_1_10 = "PSSu A Con 1/10 C";
    public static final String COMPACT_CONNECTOR_3_30 = "PSSu A Con 3/30 C";
    public static final String COMPACT_LABEL_CLIP_NAME = "PSSu A LC 0.1";
    public static final String COMPACT_LABEL_CLIP_PART_NUMBER = "312966";
    
    /**
     * Suffix that marks the half-byte variant of a PROFINET head.
     */
    public static final String PROFINET_HALF_BYTE_SUFFIX = "_HB";


    
    /** Base types. */
    public static final int CLAMP_BASE = 0;
    /**
     * Pairs with CLAMP_BASE. The display names are CAGE_CLAMP and SCREW_CLAMP.
     */
    public static final int SCREW_BASE = 1;
    /** Name of the cage clamp base. */
    public static final String CAGE_CLAMP = "Cage Clamp";
    /** Name of the screw clamp base. */
    public static final String SCREW_CLAMP = "Screw Clamp";
    
    /** When requesting the size of a parameter set, use this to identify byte params. */
    public static final int PARAM_SIZE_BYTE = 0;
    public static final int PARAM_SIZE_WORD = 1;

    public final static int FREEZE_TIME_OFFSET = 0x10;

    public final static int OPTIONAL_WR_OFFSET = 0x300;
    /**
     * One flag offset per wireless remote, 0x301 to 0x304, which matches MAX_WIRELESS_REMOTES = 4.
     */
    public final static int OPTIONAL_WR_1_OFFSET = OPTIONAL_WR_OFFSET + 1;
    public final static int OPTIONAL_WR_2_OFFSET = OPTIONAL_WR_OFFSET + 2;
    public final static int OPTIONAL_WR_3_OFFSET = OPTIONAL_WR_OFFSET + 3;
    public final static int OPTIONAL_WR_4_OFFSET = OPTIONAL_WR_OFFSET + 4;
    public final static int FIRST_REMOTE_ADDRESS_OFFSET = 0x1000;
    /**
     * Trailer layout. The 12-character signature fills 0x7FE0 to 0x7FEB, the system string starts
     * at 0x7FEB, and the 5-character version fills 0x7FF7 to 0x7FFB.
     */
    public final static int SIGNATURE_OFFSET = 0x7FE0;
    public final static long SYSTEM_OFFSET = 0x7FEBL;
    public final static long VERSION_OFFSET = 0x7FF7L;
    /**
     * CRC takes 0x7FFC to 0x7FFD, and the two magic bytes take 0x7FFE to 0x7FFF. Moving any offset
     * must keep these ranges from overlapping.
     */
    public final static int CRC_OFFSET = 0x7FFC;
    public final static long MAGIC_NUMBER_OFFSET = 0x7FFEL;
    /**
     * 0xFFFF is 65535, the same value as MAX_DISCREP_TIME.
     */
    public final static int INFINITE_TIMEOUT_DEACTIVATED = 0XFFFF;
    public final static byte OPTIONAL_WR_TRUE = 1;
    public final static byte OPTIONAL_WR_FALSE = 0;

    /** This is what is stored in the programs uC. */
    public static final String SIGNATURE_VALUE = "InduraNET p ";
    /**
     * Exactly 11 characters including the trailing spaces. Changing the length shifts how much of
     * the trailer region it fills.
     */
    public static final String SYSTEM_VALUE = "PSSu ST    ";
    public static final String VERSION_VALUE = "v1.00";
    public static final byte MAGIC_NUMBER_VALUE_1 = 0x55;
    /**
     * The cast is needed because 0xAA (170) exceeds the byte range. It is stored as -86 but keeps
     * the same bit pattern.
     */
    public static final byte MAGIC_NUMBER_VALUE_2 = (byte) 0xAA;
    /** 
     * Frequency table SFR field value.
     * Used for xml output file.
     */
    public static final String FREQUENCY_TABLE_ADDRESS_XML = "0100";
    
    /** 
     * Pilot channels SFR field value.
     * Used for xml output file.
     */
    public static final String PILOT_CHANNELS_ADDRESS_XML = "0200";
    
    /** The addressBytes expected in the xml file. */
    public static final int ABS_OFFSET = 2;

    /** The start string for the name of the failsafe modules. */
    public static final String FAILSAFE_STR_NAME = "PSSu E F";
    /** The start string for the name of the standard modules. */
    public static final String STANDARD_STR_NAME = "PSSu E S";
    

    
    
    /** Node types. */
    public final static int ROOT = 0;
    /**
     * Node type codes. MODULES is 44, not 6, so the values are not a contiguous range and must not
     * be used as array indices.
     */
    public final static int PROJECT = 1;
    public final static int UNITS = 2;
    public final static int UNIT = 3;
    public final static int MODULE = 4;
    public final static int MODULES = 44;
    public final static int HEAD_MODULE = 5;

    /**
     * Units and modules share the same limit of 64.
     */
    public final static int MAX_UNITS = 64;
    public final static int MAX_MODULES = 64;
    
    public final static int DEFAULT_Y_LOC = 25;
    public final static int LINK_MODULES_Y_OFFSET = 425;
    public final static int INDURANET_MODULES_Y_OFFSET = 500;
    public final static int INDURANET_IP67WR_MODULES_Y_OFFSET = 100;
    public final static int CABINET_MAXIMUM_WIDTH = 2500;
    public final static int CABINET_MINIMUM_WIDTH = 150;
    /**
     * Severity codes: WARNING is 0 and ERROR is 1.
     */
    public final static int WARNING = 0;
    public final static int ERROR = 1;
    /**
     * Fixed per-character width, used to estimate text width without measuring.
     */
    public final static int FONT_WIDTH = 8;
    /** The offset that head modules appear into the list of nodes. */
    public static final int MODULE_START_POS = 2;
    
    /**
     * Used with the currency entry of the price list.
     */
    public static final int MAX_CURRENCY_LENGTH = 6;
    
    /** For initial drag of LM and PM. */
    public static final int DEFAULT_X_LOC = 50;
    /** For initial drag of XR. */
    public static final int DEFAULT_X_LOC_XR = 50;
    /** For initial drag of wirelessRemote1. */
    public static final int DEFAULT_X_LOC_WR1 = 50;
    /** For initial drag of wirelessRemote2. */
    public static final int DEFAULT_X_LOC_WR2 = 50;
    /** For initial drag of wirelessRemote3. */
    public static final int DEFAULT_X_LOC_WR3 = 50;
    /** For initial drag of wirelessRemote4. */
    public static final int DEFAULT_X_LOC_WR4 = 50;
    
    /**
     * Zero, so it adds no spacing wherever it is applied.
     */
    public static final int BOTTOM_SPACE = 0;
    
    /**
     * Evaluated when the interface initialises, from the enum's toString. Changing the ModuleType
     * names changes these strings.
     */
    public static final String FAILSAFE = ModuleType.FS.toString();
    public static final String STANDARD = ModuleType.ST.toString();
    public static final String POWER_SUPPLY = ModuleType.PS.toString();
    public static final String OTHER = ModuleType.OT.toString();
    public static final String WIRELESS_BASE = ModuleType.WB.toString();
    public static final String WIRELESS_REMOTE = ModuleType.WR.toString();
    public static final String WIRELESS_REMOTE_IP67 = ModuleType.WR_IP67.toString();
    
    public static final String LINK_REMOTE = ModuleType.XR.toString(); 
    public static final String LINK_BASE = ModuleType.XB.toString();
    
    public static final String HEAD = ModuleType.HD.toString();
    
    /** The default cycle time. */
    public static final String DEFAULT_CYCLE_TIME = "4";
    /**
     * Same value as LINK_MODULE_PS.
     */
    public static final String DEFAULT_POWER_SUPPLY = LINK_MODULE_PS;
    
    
    /** Base Server IDs for text in different languages. */
    public final static int SBC_LANG_ENGLISH = 9;
    /**
     * The same numeric codes as the ERRORSTACK language codes below. Keep both sets in step.
     */
    public final static int SBC_LANG_GERMAN = 7;
    public final static int SBC_LANG_FRENCH = 12;
    public final static int SBC_LANG_SPANISH = 10;
    public final static int SBC_LANG_ITALIAN = 16;
    
    /**
     * Kept slightly below MIN_WIDTH_FOR_SMALL_SCALE, 0.63 versus 0.65.
     */
    public static final double MIN_SCALE = 0.63;
    public static final double MIN_WIDTH_FOR_SMALL_SCALE = 0.65;
    
    /** This fixes the wrapping of the wrapped error message (errorstack). */
    public static final int TEMP_WRAP_FIX = 80;
    
    /* Device description file types.
     */
    public static final int TYPE_GSD = 0;
    /**
     * Consecutive codes 0 to 3, starting with TYPE_GSD = 0.
     */
    public static final int TYPE_EDS = 1;
    public static final int TYPE_CAN_OPEN_EDS = 2;
    public static final int TYPE_INTERBUS = 3;
    
    
    /**
     * Clearance and size values share this group. Units are not stated here.
     */
    public static final int MIN_CLEARANCES = 0;
    public static final int SUB_UNIT_CLEARANCES = 35;
    /**
     * Fractional sizes are held as double so the decimals are kept.
     */
    public static final double XR_WIDTH = 50.2;
    public static final double MACHINE_DEPTH = 72.7;
    public static final double MACHINE_HEIGHT = 128.9;
    public static final double BASE2_MACHINE_HEIGHT = 154.6;
    
    /** Slot numbers of the special modules. */
    public static final int PD_SLOT = -1;
    /**
     * Each special module has its own negative slot number. New values must stay distinct, so
     * continue from -11.
     */
    public static final int WB_SLOT = -2;
    public static final int WR_SLOT = -3;
    public static final int PSP_5V_SLOT = -4;
    public static final int PSP_10V_SLOT = -5;
    public static final int PSP_15V_SLOT = -6;
    public static final int XB_SLOT = -7;
    public static final int XR_SLOT = -8;
    public static final int PSSU_E_AI_SHT1_SLOT = -9;
    public static final int WR_IP67_SLOT = -10;
    
    /** Tags of the special module slots. */  
    public static final String PD_SLOT_TAG = "PD";
    /**
     * PSP_SLOT_TAG is one tag shared by the three PS-P slots (-4, -5 and -6).
     */
    public static final String WB_SLOT_TAG = "WB";
    public static final String WR_SLOT_TAG = "WR";
    public static final String PSP_SLOT_TAG = "PS";
    public static final String PSSU_E_AI_SHT1_SLOT_TAG = "SHT1";
    public static final String XR_SLOT_TAG = "XR";
    public static final String XB_SLOT_TAG = "XB";
    
    
    /**
     * Two-character tag like the slot tags above, used for exception messages.
     */
    public static final String MESSAGE_EXCEPTION_SLOT = "EX";
    
    /** Name suffix used for the rugged modules. */
    public final static String RUGGED_EXTENSION = " -T";
    /**
     * Rugged variants differ from the standard part number by 2000 and add the " -T" name suffix.
     */
    public final static int RUGGED_PART_NUMBER_DIFF = 2000;
    public final static int CRAIL_SINGLE_LEN_BASE = 1;
    public final static int CRAIL_DOUBLE_LEN_BASE = 2;
    /** Clamp indices. */
    public final static int INDEX_CLAMP_11 = 0;
    /**
     * Indices are not in name order: 11→0, 21→1, 14→2, 24→3.
     */
    public final static int INDEX_CLAMP_14 = 2;
    public final static int INDEX_CLAMP_21 = 1;
    public final static int INDEX_CLAMP_24 = 3;
    
    /** Priority of error appended to the error Stack. */
    public static final int ERROR_STACK_TABLE_VALUE_PRIORITY_WARNING = 8;
    /**
     * Priorities are not ordered by severity: error 3, warning 8, status 13.
     */
    public static final int ERROR_STACK_TABLE_VALUE_PRIORITY_STATUS = 13;
    public static final int ERROR_STACK_TABLE_VALUE_PRIORITY_ERROR = 3;
    
    /** ErrorStack Text Codes. */
    public static final short ERRORSTACK_ENGLISH = 9;
    public static final short ERRORSTACK_GERMAN = 7;
    public static final short ERRORSTACK_FRENCH = 12;
    public static final short ERRORSTACK_SPANISH = 10;
    public static final short ERRORSTACK_ITALIAN = 16;
    
    /**
     * Resolved once, when the interface initialises, so the resource manager must be usable by
     * then. A later language change does not update it.
     */
    public static final String NOT_RECOMMENDED =
        " " + PilzResourceManager.instance().getResourceString("NOT_RECOMMENDED");
    
    // Discrepancy Time Info.
    final public static int MIN_DISCREP_TIME = 10;
    /**
     * Valid discrepancy times run from 10 to 65535.
     */
    final public static int MAX_DISCREP_TIME = 0xFFFF;
    
    final public static String DEFAULT_PROJECT_NAME = "Configure1";
    
    /** Wireless remote firmware required for the standard relay modules. */
    final public static short WR_FIRMWARE_REQUIRED_FOR_ST_RELAY_MODULES = 9;
    
    /** Wireless remote firmware required for the standard KOMPAKT modules. */
    final public static short WR_FIRMWARE_REQUIRED_FOR_ST_KOMPAKT_MODULES = 9;
    
    /** CPU C firmware with support for suppressing diagnostics. */
    final public static short CPU_C_FIRMWARE_WITH_SUPPORT_FOR_SUPPRESS_DIAGNOSTICS = 18;
    
    /** PROFINET firmware with support for suppressing diagnostics. */
    final public static short PROFINET_FIRMWARE_WITH_SUPPORT_FOR_SUPPRESS_DIAGNOSTICS = 6;
       
    /** CPU D firmware with support for subnet upgrades. */
    final public static short CPU_D_FIRMWARE_WITH_SUPPORT_FOR_SUBNET_UPGRADES = 5;
    
    /** PROFINET firmware with support for ANDing. */
    public static final short PROFINET_FIRMWARE_WITH_SUPPORT_FOR_ANDING = 6;
    
    /**
     * 0 to 511 inclusive gives 512 addresses.
     */
    public final static int PROFIsafe_ADDRESS_LOWER_LIMIT = 0;
    public final static int PROFIsafe_ADDRESS_UPPER_LIMIT = 511;
    
    
    /** Global Font. */
    public final static Font PSSU_FONT = new Font(Display.getDefault(), "Tahoma", 8, SWT.NORMAL);
    
    /** ERRORSTACK INFO. */
    public static final int ERROR_STACK_LOCATION_CPU_A = 3;
    public static final int ERROR_STACK_LOCATION_CPU_B = 5;
    public static final int ERROR_STACK_LOCATION_CPU_AB = 7;
    public static final int ERROR_STACK_LOCATION_CPU_C = 8;
    public static final int ERROR_STACK_LOCATION_CPU_STM = 16;
    public static final int ERROR_STACK_LOCATION_CPU_FSM = 17;
    
    public static final int ERROR_STACK_LOCATION_REMOTE_CPU_C = 168;
    public static final int ERROR_STACK_LOCATION_REMOTE_CPU_STM = 176;
    public static final int ERROR_STACK_LOCATION_REMOTE_CPU_FSM = 177;
    
    
    /** SWT Colours Used. */
    public final static Color RED = new Color(Display.getCurrent(), 255, 0, 0);
    public final static Color WHITE = new Color(Display.getCurrent(), 255, 255, 255);
    public final static Color GREY = new Color(Display.getCurrent(), 80, 80, 80);
    public final static Color LIGHT_GREY = new Color(Display.getCurrent(), 148, 148, 148);
    public final static Color WORKSPACE_GREY = new Color(Display.getCurrent(), 128, 128, 128);
    public final static Color LIGHTER_GREY = new Color(Display.getCurrent(), 198, 198, 198);
    public final static Color MID_GREY = new Color(Display.getCurrent(), 50, 55, 53);
    public final static Color DARK_GREY = new Color(Display.getCurrent(), 10, 10, 10);
    public final static Color ORANGE = new Color(Display.getCurrent(), 255, 150, 0); 
    public final static Color PALE_ORANGE = new Color(Display.getCurrent(), 255, 204, 150);
    public final static Color BLUE = new Color(Display.getCurrent(), 0, 0, 255);
    public final static Color GREEN = new Color(Display.getCurrent(), 50, 205, 50);
    public final static Color BLACK = new Color(Display.getCurrent(), 0, 0, 0);
    /**
     * Copies the AWT highlight colour once, at initialisation. Later system colour changes are not
     * picked up.
     */
    public final static Color LINK_COLOR = new Color(Display.getCurrent(), 
            SystemColor.textHighlight.getRed(), SystemColor.textHighlight.getGreen(), SystemColor.textHighlight.getBlue());
    public final static Color TABLE_ROW_BLUE = new Color(Display.getCurrent(), 221, 238, 255);
    /**
     * 00 is simply zero, the same as 0.
     */
    public final static Color YELLOW = new Color(Display.getCurrent(), 255, 255, 00);
    
    /** The maximum number of steps for the analog output module. */
    public static final int MAX_ANALOG_OUTPUT_STEPS = 4096;
    /**
     * 4096 steps span the values 0 to 4095. The output maximum 4095.875 is 4095 plus 7/8.
     */
    public static final double MAX_ANALOG_OUTPUT_STEPS_ACTUAL = 4095;
    public static final double MAX_ANALOG_OUTPUT_STEPS_ACTUAL_OUTPUT = 4095.875;
    /**
     * Shared DecimalFormat instances are not thread-safe, so concurrent use needs external
     * coordination. "0.##" prints 1.5 as "1.5" and 2.0 as "2".
     */
    public static final DecimalFormat ANALOG_VALUE_FORMAT_2_DECIMAL_PLACES = new DecimalFormat("0.##");
    public static final DecimalFormat DIGITAL_VALUE_FORMAT = new DecimalFormat("0");

    /**
     * Scaling gains are divided by these denominators. With the default gain of 256 and the 256
     * denominator, the factor is 256 / 256 = 1.0.
     */
    public static final double AMPLICATION_FACTOR_DENOM_1024 = 1024.0;
    public static final double AMPLICATION_FACTOR_DENOM_256 = 256.0;
    
    public static final int DEFAULT_USER_SCALING_GAIN_INPUT = 256;
    public static final int DEFAULT_USER_SCALING_GAIN_OUTPUT = 256;
    /**
     * Input and output manufacturer defaults differ: 8194 versus 32.
     */
    public static final int DEFAULT_MANUFACTURER_SCALING_GAIN_INPUT = 8194;
    public static final int DEFAULT_MANUFACTURER_SCALING_GAIN_OUTPUT = 32;
    
    // Export file names.
    public static final String EXPORT_ERRORSTACK_FILENAME = "ErrorStack";
    public static final String EXPORT_ONLINE_INFORMATION_FILENAME = "OnlineSystemInformation";
    
    
    /**
     * Capital omega, the ohm symbol.
     */
    public static final String GREEK_CHARACTER_OMEGA_UNICODE = "\u03A9";
    public static final String DEGREE_CELSIUS = "\u02daC";
    public static final String VOLTAGE = "V";
    public static final String MILLIAMPS = "mA";
    
    
    public static final String ACTION_COMMAND = "ACTION_COMMAND";
    
    
    /**
     * Boxed widths, for APIs that take Integer.
     */
    public static final Integer TERMINAL_INFO_WIDTH_NARROW = new Integer(60);
    public static final Integer TERMINAL_INFO_WIDTH_LARGE = new Integer(80);
    public static final Integer TERMINAL_INFO_WIDTH_EXTRA_LARGE = new Integer(130);
    
    
    public static final String PILZ_WEBSITE_ADDRESS_LINK = "http://www.vendor.example/";
    /**
     * Windows launch command: rundll32 with url.dll's FileProtocolHandler opens the target with
     * its default handler.
     */
    public static final String WIN_PATH = "rundll32";
    public static final String WIN_FLAG = "url.dll,FileProtocolHandler";
    /**
     * Firmware and hardware thresholds are supplied by the implementation, not fixed as constants
     * here.
     */
    public short getHARDWARE_REQUIRED_FOR_ANALOG();
    public short getFIRMWARE_REQUIRED_FOR_ANALOG();
    public short getFIRMWARE_REQUIRED_FOR_READ_ANALOG();
    public short getFIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG();
    public short getFIRMWARE_REQUIRED_FOR_WIRELESS();
    
    public short getFIRMWARE_REQUIRED_FOR_RTD_TC();
    public short getFIRMWARE_REQUIRED_FOR_DIAGNOSTICS();
    public short getFIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D();
    
    public short getFIRMWARE_REQUIRED_FOR_SERIAL();
    
    public short getFIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES();
    
    public short getFIRMWARE_REQUIRED_FOR_INC24V_MODULES();
    
    public short getFIRMWARE_REQUIRED_FOR_IP67_WR_MODULES();
}
