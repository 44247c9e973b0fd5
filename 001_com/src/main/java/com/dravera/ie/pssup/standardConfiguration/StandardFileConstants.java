/*
 * Holds fixed values used to build EDS and GSD description files: format codes, revision strings,
 * template paths, name suffixes, separators and path fragments. It also has static checks and
 * helpers that work alongside these values. The checks scan a module list by device id to decide
 * whether a newer file variant is needed. The table methods build a new Hashtable on each call: UI
 * texts per language, plus module names mapped to EDS, GSD and DCF ids and operating modes.
 * Because each call builds its own table, a caller can change its copy without affecting later
 * calls. Two hex helpers turn bytes into hex text and back into a signed 16-bit number. No call
 * order is required.
 */
package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.pssup.model.project.Module;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Every member is static, so the class is used through its name. The protected constants can be
 * reached only from subclasses or from classes in the same package.
 */
public class StandardFileConstants {
    
    /**
     * Output format codes. The value 2 is not assigned, so code switching on these values sees
     * only 0, 1 and 3.
     */
    public static final int EDS = 0;
    public static final int GSD = 1;
    public static final int INTERBUS = 3;    
    
    public static final int NUM_DIOZ_BITS_ON_ST_PI = 3;
   
    /**
     * -1 lies outside every operating-mode key in the mode tables below, which run from "0" to
     * "9". It can therefore mark the lack of a mode without clashing with a real one.
     */
    public static final int NO_OPERATIONG_MODE_EXISTS = -1;
       
    public static final int FIRST_POWER_SLOT_NUM = 1;
    
    /**
     * Header codes compared as ints. In decimal, 0x204 is 516, 0x201 is 513 and 0x202 is 514,
     * which is how they appear when printed with Integer.toString.
     */
    public static final int ST_ONLY_HEAD_CAN = 0x204;

    public static final int ST_ONLY_HEAD_DP = 0x201;
    
    public static final int ST_ONLY_HEAD_DN = 0x202;
    
    /**
     * ST_ONLY_MAJ_REV_3 matches the leading 3 of the REVISION_ST_ONLY strings. FS_ST_MAJ_REV_2
     * matches the leading 2 of REVISION_V7, REVISION_WIRELESS and REVISION_v181.
     */
    public static final int ST_ONLY_MAJ_REV_3 = 3;
    
    public static final int FS_ST_MAJ_REV_2 = 2;
    
    public static final int FS_ST_MAJ_REV_1= 1;
    
    /** Minor revisions start with 1 and increase in steps of two */
    public static final int MIN_REV_1 = 1;

    /**
     * With MIN_REV_1, these give the minor digits 1, 3, 5, 7 and 9 that follow the point in
     * REVISION_ST_ONLY through REVISION_ST_ONLY_v200 (3.1 to 3.9).
     */
    public static final int MIN_REV_3 = 3;

    public static final int MIN_REV_5 = 5;
    
    public static final int MIN_REV_7 = 7;
    
    public static final int MIN_REV_9 = 9;
        
    public static final int FIRMWARE_VERSION_5 = 0x05;
    public static final int FIRMWARE_VERSION_6 = 0x06;
    
    /**
     * Each revision string has exactly one digit on each side of the point. For the values defined
     * here, text order and numeric order therefore agree.
     */
    public static final String REVISION_V5 = "1.0";

    public static final String REVISION_V7 = "2.1";

    public static final String REVISION_WIRELESS = "2.3";

    public static final String REVISION_v181 = "2.5";
    
    public static final String REVISION_ST_ONLY = "3.1";
    public static final String REVISION_ST_ONLY_WIRELESS = "3.3";
    
    public static final String REVISION_ST_ONLY_v181 = "3.5";   
        
    public static final String REVISION_ST_ONLY_v190 = "3.7";
    
    public static final String REVISION_ST_ONLY_v200 = "3.9";
    
    /**
     * These run from 0 to 2, so any array indexed by them needs at least three elements.
     */
    public static final int INDEX_CPU_A = 0;
    public static final int INDEX_CPU_B = 1;
    public static final int INDEX_CPU_C = 2;
    
    public static final int STATE_OK = 1;
    
    /** Empty slot */
    public static final short EMPTY_SLOT = (short)0xFFFF;
    
    /**
     * Device ids checked by hasNewModules; there are 22, so a scan does up to 22 compares per
     * module. All four ST_DIAGNOSTIC_MODULES ids are also here, so a list that passes
     * hasSTDiagnosticModules also passes hasNewModules. Order does not matter, because the lookups
     * compare against every entry.
     */
    public static final int[] NEW_MODULES = {7, 8, 9, 10, 800, 801, 771, 772, 1027, 1028, 1040, 1041, 5, 6, 98, 99, 560, 1072, 1584, 
        1824, 1825, 528};
    
    /**
     * Adds 517, 1029 and 1541, which NEW_MODULES lacks. The other six ids (1824, 1825, 560, 1072,
     * 1584, 528) also appear in NEW_MODULES.
     */
    public static final int[] NEW_MODULES_v181 = {1824, 1825, 560, 1072, 1584, 528, 517, 1029, 1541};
    
    /**
     * Holds a single id. hasNewModulesVersion190 runs its 2048/2049/2050 test inside the loop over
     * this array, once per entry. If the array were emptied, that test would never run.
     */
    public static final int[] NEW_MODULES_v190 = {802};
    
    /**
     * The single id, 11, that hasNewModulesVersion200 looks for.
     */
    public static final int[] NEW_MODULES_v200 = {11};
    
    public static final int[] ST_DIAGNOSTIC_MODULES = {10, 1040, 1041, 528};
    
    /**
     * These are relative path strings under templates/. Nothing in this class opens or resolves
     * them.
     */
    public static final String GSD_TEMPLATE_A_V5 = "templates/GSDTemplateAv5.txt";
    public static final String GSD_TEMPLATE_A_V7 = "templates/GSDTemplateAv7.txt";
    
    public static final String GSD_TEMPLATE_A_V12 = "templates/GSDTemplateAv12.txt";
    
    public static final String GSD_TEMPLATE_A_V12_DE = "templates/GSDTemplateAv12_DE.txt";
    
    public static final String GSD_TEMPLATE_B_V5 = "templates/GSDTemplateBv5.txt";
    public static final String GSD_TEMPLATE_B_V7 = "templates/GSDTemplateBv7.txt";
    public static final String GSD_TEMPLATE_B_V12 = "templates/GSDTemplateBv12.txt";
    public static final String GSD_TEMPLATE_B_V12_ST_ONLY = "templates/GSDTemplateBStOnly12.txt";
    public static final String GSD_TEMPLATE_B_ST_ONLY = "templates/GSDTemplateBStOnly.txt";
    
    public static final String GSD_TEMPLATE_C = "templates/GSDTemplateC.txt";
    public static final String GSD_TEMPLATE_C12 = "templates/GSDTemplateC12.txt";
    public static final String GSD_TEMPLATE_C12B = "templates/GSDTemplateC12b.txt";
    
    // EDS templates
    public static final String EDS_TEMPLATE_A = "templates/EDSTemplate_SectionA.txt";
    /**
     * Section templates A to D. Section B has a v7 variant and section D has v7 and v12 variants;
     * A and C have one version each.
     */
    public static final String EDS_TEMPLATE_B = "templates/EDSTemplate_SectionB.txt";
    public static final String EDS_TEMPLATE_BV7 = "templates/EDSTemplate_SectionBv7.txt";
    public static final String EDS_TEMPLATE_C = "templates/EDSTemplate_SectionC.txt";
    public static final String EDS_TEMPLATE_D = "templates/EDSTemplate_SectionD.txt";
    public static final String EDS_TEMPLATE_DV7 = "templates/EDSTemplate_SectionDv7.txt";
    public static final String EDS_TEMPLATE_DV12 = "templates/EDSTemplate_SectionDv12.txt";
    /**
     * Module-list templates. The ST_ONLY group and the plain group each have wireless, 181, 190
     * and 200 variants; only the plain group has an analog list.
     */
    public static final String EDS_TEMPLATE_MODULE_LIST = "templates/EDSTemplate_ModuleListV5.txt";
    public static final String EDS_TEMPLATE_MODULE_ANALOG_LIST = "templates/EDSTemplate_ModuleListAnalog.txt";
    public static final String EDS_TEMPLATE_MODULE_ST_ONLY_LIST = "templates/EDSTemplate_ModuleListSTOnly.txt";
    public static final String EDS_TEMPLATE_MODULE_ST_ONLY_WIRELESS_LIST = "templates/EDSTemplate_ModuleListSTOnlyWireless.txt";
    public static final String EDS_TEMPLATE_MODULE_ST_ONLY_181_LIST = "templates/EDSTemplate_ModuleListSTOnly181.txt";
    public static final String EDS_TEMPLATE_MODULE_ST_ONLY_190_LIST = "templates/EDSTemplate_ModuleListSTOnly190.txt";
    
    public static final String EDS_TEMPLATE_MODULE_ST_ONLY_200_LIST = "templates/EDSTemplate_ModuleListSTOnly200.txt";
    
    public static final String EDS_TEMPLATE_MODULE_WIRELESS_LIST = "templates/EDSTemplate_ModuleListWireless.txt";
    public static final String EDS_TEMPLATE_MODULE_181_LIST = "templates/EDSTemplate_ModuleList181.txt";
    public static final String EDS_TEMPLATE_MODULE_190_LIST = "templates/EDSTemplate_ModuleList190.txt";
    public static final String EDS_TEMPLATE_MODULE_200_LIST = "templates/EDSTemplate_ModuleList200.txt";
    
    public static final String EDS_TEMPLATE_FIRST_POWER_MODULE_LIST = "templates/EDSTemplate_FirstPowerModuleList.txt";
    public static final String EDS_TEMPLATE_FIRST_POWER_MODULE_190_LIST = "templates/EDSTemplate_FirstPowerModuleList190.txt";
    /** Major revision identifier in the EDS */
    public static final String MAJ_REV = "MajRev";
    /** Minor revision identifier in the EDS */
    public static final String MIN_REV = "MinRev";
    /** Comment describing the major revision */
    public static final String MAJ_REV_COMMENT = "$ Identity Object - Major Revision";
    
    /**
     * Suffixes appended to module base names to form the keys of the EDS, GSD and DCF tables.
     * Adding READ gives a key ending in " R", and WRITE gives one ending in " &". Each starts with
     * a space, so they are joined to the base name with no separator.
     */
    public static final String READ = " R";
    public static final String WRITE = " &";
    public static final String ANALOGUE_STATUS = " S";
   
    /**
     * Gives the keys ending in " X", which appear among the analog input names in the EDS and GSD
     * tables.
     */
    public static final String ANALOGUE_VALUE_STATUS = " X";
    /**
     * DIAG_STATUS has the same text as ANALOGUE_STATUS, so a name built with either suffix
     * produces the same key.
     */
    public static final String DIAG_STATUS = " S";
    /**
     * Appended to a base name, it forms the " -DiagSuppr" keys found in both the EDS and GSD
     * tables. The DCF table has no such keys.
     */
    public static final String DIAG_SUPPRESSION = " -DiagSuppr";
    /**
     * ANALOGUE_STATUS_INT and DIAG_STATUS_INT are both 1, so the value 1 alone does not show which
     * family it came from.
     */
    public static final int ANALOGUE_STATUS_INT = 1;
    public static final int ANALOGUE_VALUE_INT = 2;
    public static final int DIAG_STATUS_INT = 1;
    public static final int PE_DIAG_STATUS_INT = 2;
    public static final int ANALOGUE_VALUE_STATUS_INT = 3;
    
    /**
     * A status entry takes 1 byte and a value takes 2, matching ANALOGUE_VALUE_INT = 2.
     */
    public static final int ANALOGUE_STATUS_BYTE_SIZE = 1;
    public static final int ANALOGUE_VALUE_BYTE_SIZE = 2;
    
    /**
     * The plain incremental counts differ by direction (9 in, 5 out), while the 24V counts are the
     * same both ways (9 and 9).
     */
    public static final int ANALOGUE_INC_BYTE_IN_COUNT = 9;
    public static final int ANALOGUE_INC_BYTE_OUT_COUNT = 5;    
    public static final int ANALOGUE_INC_24V_BYTE_IN_COUNT = 9;
    public static final int ANALOGUE_INC_24V_BYTE_OUT_COUNT = 9;  

    public static final int ANALOGUE_SERIAL_BYTE_IN_COUNT = 10;
    public static final int ANALOGUE_SERIAL_BYTE_OUT_COUNT = 10;
    
    public static final int ANALOGUE_ABS_BYTE_COUNT = 5;
   
    /* Marks a parameter as subsequent, part of a group of parameters */
    public static final String SUBSEQUENT = "*";
    
    public static final String EMPTY_STRING = "";
    
    // EDS generation constants
    protected static final String NEW_LINE = "\r\n";
    /**
     * Built from NEW_LINE, so this is four characters: CR LF CR LF.
     */
    protected static final String TWO_NEW_LINE = NEW_LINE + NEW_LINE;
    protected static final String TAB = "\t";
    protected static final String DOUBLE_TAB = TAB + TAB;
    /**
     * QUOTE wraps the display texts in the language tables. DOUBLE_QUOTE is two quote marks, which
     * is the empty quoted string.
     */
    protected static final String QUOTE = "\"";
    protected static final String DOUBLE_QUOTE = "\"\"";
    protected static final String COMMA = ",";
    protected static final String HYPHEN = "-";
    protected static final String COLON = ":";
    protected static final String SEMICOLON = ";";
    public static final String EQUALS = "=";
    public static final String SPACE = " ";
    /**
     * Same text as COMMA + NEW_LINE + three tabs. It lets a comma-separated list continue on a
     * new, indented line.
     */
    public static final String EDS_FORMAT = ",\r\n\t\t\t";
    public static final int BYTE_LENGTH = 8;
    public static final int DIAG_STATUS_LENGTH = 8;
    /** Open circuit detection off / on */
    public static final String OPEN_CIRCUIT_DETECTION_OFF = "0x00";
    /**
     * Kept as hex text so it can be written into the file as is; the matching off value above is
     * "0x00".
     */
    public static final String OPEN_CIRCUIT_DETECTION_ON = "0x01";
    
    /** EDS File Name */
    public static final String EDS_FILENAME = "Pilz_PSSuniversal.eds";
    
    /**
     * Two-digit text ids. EDS_DIAG_PARAMETER_ID is 42 and does not follow the 01, 02, 03 run.
     */
    public static final String EDS_FORMAT_ID = "01";
    public static final String EDS_SEQUENCE_ID = "01";
    public static final String EDS_MODULE_ID = "01";
    public static final String EDS_DIGITAL_PARAMETER_ID = "02";
    public static final String EDS_ANALOG_PARAMETER_ID = "03";
    public static final String EDS_DIAG_PARAMETER_ID = "42";
    /**
     * The data-type codes and the descriptor are kept as hex text so they go into the output
     * unchanged.
     */
    public static final String EDS_MODULE_DATA_TYPE = "0xC6";
    public static final String EDS_PARAMETER_DATA_TYPE = "0xD1";
    public static final String EDS_DESCRIPTOR = "0x0002";
    public static final String EDS_FORMAT_TYPE_COMMENT = "\"\"";
    public static final String EDS_SEQUENCE_TYPE_COMMENT = "\"\"";
    /**
     * Byte count of a link path. EDS_FIRST_3_BYTES_OF_INPUT_PATH gives three bytes and
     * EDS_LAST_2_BYTES_OF_INPUT_PATH gives two, so one byte placed between them makes six. The
     * five bytes of EDS_FIRST_5_BYTES_OF_PARAM_PATH likewise need one more byte to reach six.
     */
    public static final String EDS_PATH_SIZE = "6";
    public static final String EDS_DATA_TYPE_LENGTH = "1";
    /**
     * Each path prefix opens the quoted byte string and ends in a space, so the next byte can be
     * appended directly. The input-path suffix starts with a space and closes the quote.
     */
    public static final String EDS_FIRST_5_BYTES_OF_PARAM_PATH = "\"20 65 24 41 30 ";
    public static final String EDS_FIRST_3_BYTES_OF_PARAM_PATH = "\"20 65 24 ";
    public static final String EDS_FIRST_3_BYTES_OF_INPUT_PATH = "\"20 04 24 ";
    public static final String EDS_LAST_2_BYTES_OF_INPUT_PATH = " 30 03 \"";
    public static final String EDS_PATH_COMMENT = "$ link path and size";
    /**
     * Padded with a space on both sides so it can sit between two other bytes of a path.
     */
    public static final String EDS_5TH_BYTE_OF_PATH = " 30 ";
    public static final String EDS_POLLING = "0x0001,  $Polling";
    public static final String EDS_RESERVED_ZERO = "0";
    public static final String EDS_INPUT_ASSEMBLY_STRING = "\" Assembly Instance 102 \"";
    public static final String EDS_OUTPUT_ASSEMBLY_STRING = "\"Assembly Instance 101 \"";
    public static final int EDS_MAX_UNIT_SIZE = 64;
    
    public static final int EDS_OPEN_CIRCUIT_VALUE = 0x10;
    
    /** Minimum number of modules in the EDS file */
    public static final int EDS_MIN_MODULES = 0;
    /** Maximum number of modules in the EDS file */
    public static final int EDS_MAX_MODULES = 0xFF;
    /** Maximum number of sequence items*/
    public static final int EDS_MAX_SEQUENCE = 0x0F;
    /**
     * As decimals: EDS_MAX_MODULES 0xFF is 255, EDS_MAX_SEQUENCE 0x0F is 15 and EDS_MAX_PARAMS
     * 0x3F is 63.
     */
    public static final int EDS_MAX_PARAMS = 0x3F;
    
    /** The byte size of ST data */
    public static final int ANALOGUE_BYTE_DATA_SIZE = 8;
    
    /** The word size of ST data */
    public static final int ANALOGUE_WORD_DATA_SIZE = 16;
    
    /**
     * Uses the same unit as ANALOGUE_BYTE_DATA_SIZE (8) and ANALOGUE_WORD_DATA_SIZE (16), so 32 is
     * two words and 64 is four.
     */
    public static final int ANALOGUE_INC_COUNTER_DATA_SIZE_INPUT = 32;
    
    public static final int ANALOGUE_SERIAL_DATA_SIZE_INPUT = 64;
    
    public static final int ANALOGUE_INC_PERIOD_DATA_SIZE_INPUT = 32;
    
    public static final int ANALOGUE_INC_DATA_SIZE_OUTPUT = 32;
    
    public static final int ANALOGUE_INC_24V_LIMIT_VALUE_SIZE_OUTPUT = 32;
    
    public static final int ANALOGUE_ABS_DATA_SIZE = 32;
    
    // GSD generation constants; see also NEW_LINE above
    protected static final String GSD_COMMA = ", ";
    /**
     * Expands to a comma, a space, a backslash and a space, then CR LF. The backslash is escaped
     * in the Java literal. This lets a GSD value list carry on onto the next line.
     */
    protected static final String GSD_COMMA_SLASH = ", \\ " + NEW_LINE;
    /**
     * Already wrapped in quotes, so it can go into the file without further quoting.
     */
    protected static final String GSD_MODULE_NAME = QUOTE + "PSSu Device" + QUOTE;
    
    /**
     * Parameter-block lengths that pair with the ids below: anding, mode and diag take 2, dual
     * pole and serial take 3, and RTD and TC take 5.
     */
    protected static final int GSD_ANDING_PRM_LEN = 2;
    protected static final int GSD_MODE_PRM_LEN = 2;
    protected static final int GSD_DUAL_POLE_PRM_LEN = 3;
       
    protected static final int GSD_RTD_PRM_LEN = 5;
    protected static final int GSD_TC_PRM_LEN = 5;
    
    protected static final int GSD_DIAG_PRM_LEN = 2;
    
    protected static final int GSD_SERIAL_PRM_LEN = 3;
    
    /**
     * The reserved byte and the parameter ids are hex text, so they can be joined with GSD_COMMA
     * without conversion.
     */
    protected static final String GSD_RESERVED_BYTE = "0x00";
    protected static final String GSD_ANDING_PRM_ID = "0x10";
    protected static final String GSD_DUAL_POLE_PRM_ID = "0x11";
    protected static final String GSD_MODE_PRM_ID = "0x12";
    protected static final String GSD_RTD_PRM_ID = "0x13";
    
    protected static final String GSD_DIAG_PRM_ID = "0x14";
    protected static final String GSD_SERIAL_PRM_ID = "0x15";
    protected static final String GSD_USER_PARAM = "User_Prm_Data";
    protected static final String GSD_USER_PARAM_LEN = "User_Prm_Data_Len";
    protected static final String GSD_MODULE = "Module";
    protected static final String GSD_END_MODULE = "EndModule";
    protected static final String GSD_MODEL_NAME = "Model_Name";
    protected static final String GSD_PSSU_MODULE_NAME = "PSSuniversal";
    protected static final String GSD_PSSU_HW_RELEASE = "Hardware_Release";
    protected static final String GSD_PSSU_SW_RELEASE = "Software_Release";
    /**
     * Release labels come in two styles: zero-padded (V03, V07) and unpadded (V1, V3, V12 to V19).
     */
    protected static final String GSD_PSSU_HW_RELEASE_V3 = "V03";
    protected static final String GSD_PSSU_SW_RELEASE_V7 = "V07";            
    
    protected static final String GSD_PSSU_HW_RELEASE_V1 = "V1";
    protected static final String GSD_PSSU_SW_RELEASE_V3 = "V3";
    protected static final String GSD_PSSU_SW_RELEASE_V12 = "V12";
    protected static final String GSD_PSSU_SW_RELEASE_V15 = "V15";
    protected static final String GSD_PSSU_SW_RELEASE_V16 = "V16";
    protected static final String GSD_PSSU_SW_RELEASE_V18 = "V18";
    protected static final String GSD_PSSU_SW_RELEASE_V19 = "V19";
    
    public static final String GSD_IMAGES_DIR = "images/gsd"; 
    
    public static final String IMAGES_DIR = "images";
    /**
     * These are regular expressions, not glob patterns. The dot before the extension matches any
     * character, so both "icon.dib" and "icondib" match, but "dib" alone does not.
     */
    public static final String BITMAP_REGEX = ".*.dib";
    public static final String EDS_ICON_FILES = ".*.ico";
    public static final String GSD_1_FILENAME = "PILZ092f.gsd";
    public static final String GSD_2_FILENAME = "PLZ2092f.gsd"; 
    public static final String ST_ONLY_GSD_FILENAME = "PILZ0A94.gsd";
    
    /** English GSD file extension */
    public static final String GSD_FILE_EXT_EN = ".gse";
    
    /** German GSD file extension */
    public static final String GSD_FILE_EXT_DE = ".gsg";
    
    /** Default GSD file extension */
    public static final String GSD_FILE_EXT_DEFAULT = ".gsd";
      
    /** Evaluates whether any of the modules is listed in NEW_MODULES */
    public static final boolean hasNewModules(Vector<STConfiguredModule> modules){
        // Scans modules in order, comparing each device id with every NEW_MODULES entry. An empty
        // vector leaves the flag false.
        boolean hasNewModules = false;
        int size = modules.size();
        for(int i=0; i < size; i++){
            // The inner break leaves only the id loop. This check stops the outer loop on the next
            // pass, so the first matching module ends the scan.
            if(hasNewModules){
                break;
            }
            STConfiguredModule module = modules.get(i);
            int len = NEW_MODULES.length;
            for(int j=0;j<len;j++){
                int deviceId = module.getDeviceId();
                if(deviceId == NEW_MODULES[j]){
                    hasNewModules = true;
                    break;
                }
            }
        }
        return hasNewModules;
    }
    
    /** Evaluates whether any of the modules is listed in NEW_MODULES_v181 */
    public static final boolean hasNewModulesVersion181(Vector<STConfiguredModule> modules){
        // Same scan against the nine NEW_MODULES_v181 ids. A module with id 560 makes both this
        // method and hasNewModules return true, while id 517 makes only this one return true.
        boolean hasNewModules = false;
        int size = modules.size();
        for(int i=0; i < size; i++){
            if(hasNewModules){
                break;
            }
            STConfiguredModule module = modules.get(i);
            int len = NEW_MODULES_v181.length;
            for(int j=0;j<len;j++){
                int deviceId = module.getDeviceId();
                if(deviceId == NEW_MODULES_v181[j]){
                    hasNewModules = true;
                    break;
                }
            }
        }
        return hasNewModules;
    }
    
    /** Evaluates whether any of the modules is an ST diagnostic module */
    public static final boolean hasSTDiagnosticModules(Vector<STConfiguredModule> modules){
        // Same early-exit scan against the four ST_DIAGNOSTIC_MODULES ids. For device ids [1,
        // 1040], the first fails all four compares, the second matches, and the result is true.
        boolean hasSTDiagnosticModules = false;
        int size = modules.size();
        for(int i=0; i < size; i++){
            if(hasSTDiagnosticModules){
                break;
            }
            STConfiguredModule module = modules.get(i);
            int len = ST_DIAGNOSTIC_MODULES.length;
            for(int j=0;j<len;j++){
                int deviceId = module.getDeviceId();
                if(deviceId == ST_DIAGNOSTIC_MODULES[j]){
                    hasSTDiagnosticModules = true;
                    break;
                }
            }
        }
        return hasSTDiagnosticModules;
    }

    
    /** Evaluates whether any of the modules is listed in NEW_MODULES_v190, or is a power module
     *  with low voltage diagnostics suppressed */
    public static final boolean hasNewModulesVersion190(Vector<STConfiguredModule> modules){
        // Same early-exit scan, but with a second way to match inside the id loop.
        boolean hasNewModules = false;
        int size = modules.size();
        for(int i=0; i < size; i++){
            if(hasNewModules){
                break;
            }
            STConfiguredModule module = modules.get(i);
            int len = NEW_MODULES_v190.length;
            for(int j=0;j<len;j++){
                int deviceId = module.getDeviceId();
                // Uses the non-short-circuit | on booleans, so all three compares always run; the
                // result is the same as with ||.
                boolean newFeature = (deviceId == 2049)
                                        | (deviceId == 2048)
                                        | (deviceId == 2050);
                // The suppression flag is read only for ids 2048, 2049 and 2050. So id 2049 with
                // suppression off does not match, while id 802 matches whatever its flag is.
                if(deviceId == NEW_MODULES_v190[j] || (newFeature && module.getSuppressLowVoltageDiagnostics())){
                    hasNewModules = true;
                    break;
                }
            }
        }
        return hasNewModules;
    }
    
    /** Evaluates whether any of the modules is listed in NEW_MODULES_v200 */
    public static final boolean hasNewModulesVersion200(Vector<STConfiguredModule> modules){
        // Early-exit scan of the same shape as the Vector overloads above.
        boolean hasNewModules = false;
        int size = modules.size();
        for(int i=0; i < size; i++){
            if(hasNewModules){
                break;
            }
            STConfiguredModule module = modules.get(i);
            int len = NEW_MODULES_v190.length;
            for(int j=0;j<len;j++){
                int deviceId = module.getDeviceId();
                if(deviceId == NEW_MODULES_v200[j]){
                    hasNewModules = true;
                    break;
                }
            }
        }
        return hasNewModules;
    }
    
    /** Evaluates whether any of the modules is listed in NEW_MODULES */
    public static final boolean hasNewModules(Module[] modules){
        // Array overload with the same matching as hasNewModules(Vector); a zero-length array
        // returns false.
        boolean hasNewModules = false;
        int size = modules.length;
        for(int i=0; i < size; i++){
            if(hasNewModules){
                break;
            }
            Module module = modules[i];
            int len = NEW_MODULES.length;
            for(int j=0;j<len;j++){
                int deviceId = module.getDeviceId();
                if(deviceId == NEW_MODULES[j]){
                    hasNewModules = true;
                    break;
                }
            }
        }
        return hasNewModules;
    }
    
    /** Evaluates whether any of the modules is listed in NEW_MODULES_v181 */
    public static final boolean hasNewModulesVersion181(Module[] modules){
        // Reads the same NEW_MODULES_v181 array as the Vector overload, so editing that array
        // changes both results.
        boolean hasNewModules = false;
        int size = modules.length;
        for(int i=0; i < size; i++){
            if(hasNewModules){
                break;
            }
            Module module = modules[i];
            int len = NEW_MODULES_v181.length;
            for(int j=0;j<len;j++){
                int deviceId = module.getDeviceId();
                if(deviceId == NEW_MODULES_v181[j]){
                    hasNewModules = true;
                    break;
                }
            }
        }
        return hasNewModules;
    }
    
    /** Checks whether a module with device id 2048, 2049 or 2050 follows a module with device id 6 */
    public static final boolean isWirelessV15(Vector<STConfiguredModule> modules){
        // The flag becomes true only when a module with device id 6 is followed by a 2048, 2049 or
        // 2050 module before the next id-6 module or the end of the list. Example [6, 5, 2049, 6]:
        // index 0 opens a group and 5 is passed over. Then 2049 sets the flag, the outer loop
        // resumes at 2049, and the final 6, being last, returns true. A 2048 that comes before any
        // id-6 module does not count.
        boolean isWirelessV15 = false;
        int size = modules.size();
        for(int i=0; i < size; i++){
            STConfiguredModule module = modules.get(i);
            if(module.getDeviceId() == 6)
            {
                // Nothing follows the last module in the list
                if((size-1) == i){
                    // Returns the flag as found so far, so an id-6 module in last place keeps an
                    // earlier true result rather than resetting it.
                    return isWirelessV15;
                }
                // start at the next module
                i = i + 1;
                // The scan for this group stops at the next device-6 module. The outer loop then
                // carries on from the module where the scan stopped.
                for(module = modules.get(i); module.getDeviceId() != 6; module = modules.get(++i))
                {
                    if(module.getDeviceId() == 2049
                            || module.getDeviceId() == 2048
                            || module.getDeviceId() == 2050)
                    {
                        isWirelessV15 = true;
                        // Leaves only the inner scan. The outer loop keeps running, but nothing
                        // sets the flag back to false, so the method still returns true.
                        break;
                    }
                    // Stops at the last index so modules.get(++i) is never called past the end
                    // when a group runs to the end of the list.
                    if(i==size-1){
                        break;
                    }
                }
                // Cancels the outer loop's coming i++. When the inner scan ended at the list end,
                // the outer loop revisits the last module, which is not id 6, and then finishes.
                i = i - 1;
            }
        }
        return isWirelessV15;
    }
    
    /** English texts for the EDS file */
    public static final Hashtable<String,String> setUpENHashtable(){
        // English Text
        Hashtable<String, String> enTexts = new Hashtable<String, String>();
        // Both language tables hold the same 18 keys, so any key that works for English also works
        // for German. Values are either quoted display fragments or template paths. The slot text
        // has only an opening quote and a trailing space, so text appended after it stays inside
        // the quote.
        enTexts.put("slot",                 QUOTE + "Slot ");
        enTexts.put("format",               QUOTE + "Word Format" + QUOTE);
        enTexts.put("sequence",             QUOTE + "Bit/Word Sequence" + QUOTE);
        // Comment fragments begin with ": " and end with a closing quote, so they are meant to
        // follow text that has already opened the quote.
        enTexts.put("moduleComment", 		 ": Module Type" + QUOTE);
        enTexts.put("moduleType",           QUOTE + "Module Type" + QUOTE);
        enTexts.put("digitalParam",         ": Digital Parameter" + QUOTE);
        enTexts.put("opMode",               ": Operating Mode" + QUOTE);
        enTexts.put("paramType",            QUOTE + "Parameter Type " + QUOTE);
        // Template paths. analogParamList names the same file in both languages; the other
        // template keys have a German _DE counterpart.
        enTexts.put("formatEnumTemplate",   "templates/EDSTemplate_DataFormatParamList.txt");
        enTexts.put("sequenceEnumTemplate", "templates/EDSTemplate_OutputSequenceParamList.txt");
        enTexts.put("digitalParamList",     "templates/EDSTemplate_ParamList.txt");
        enTexts.put("analogParamList",      "templates/EDSTemplate_ParamListAnalog.txt");
        enTexts.put("stDiagnostics",        ": ST Diagnosis" + QUOTE);
        enTexts.put("diagActivation",       QUOTE + "Diagnosis Activation" + QUOTE);
        enTexts.put("groupList",            "templates/EDSTemplate_GroupList.txt");
        enTexts.put("groupList_group6",     "templates/EDSTemplate_GroupList_Group_6.txt");
        enTexts.put("diagParamList",        "templates/EDSTemplate_ParamListDiag.txt");
        // A finished enum line: two tabs, entry 0 named Empty in quotes, a trailing comma, then CR
        // LF.
        enTexts.put("empty",                TAB + TAB + "0,\"Empty\"," + NEW_LINE);
        return enTexts;
    }

    /** German texts for the EDS file */
    public static final Hashtable<String,String> setUpDEHashtable(){
        // German text
        Hashtable<String, String> deTexts = new Hashtable<String, String>();
        // Mirrors setUpENHashtable key for key, with German display texts and _DE templates.
        deTexts.put("slot",                 QUOTE + "Steckplatz ");
        deTexts.put("format",               QUOTE + "Datenformat" + QUOTE);
        deTexts.put("sequence",             QUOTE + "Bit/Word-Ausgabefolge" + QUOTE);
        deTexts.put("moduleComment",		 ": Modultyp" + QUOTE);
        deTexts.put("moduleType",           QUOTE + "Modultyp" + QUOTE);
        deTexts.put("digitalParam",         ": Digital-Parameter" + QUOTE);
        deTexts.put("opMode",               ": Modul-Betriebsart" + QUOTE);
        deTexts.put("paramType",            QUOTE + "Parametertyp " + QUOTE);
        deTexts.put("formatEnumTemplate",   "templates/EDSTemplate_DataFormatParamList_DE.txt");
        deTexts.put("sequenceEnumTemplate", "templates/EDSTemplate_OutputSequenceParamList_DE.txt");
        deTexts.put("digitalParamList",     "templates/EDSTemplate_ParamList_DE.txt");
        // Same path as the English table, so German output uses the English analog parameter list.
        deTexts.put("analogParamList",      "templates/EDSTemplate_ParamListAnalog.txt");
        deTexts.put("stDiagnostics",        ": ST-Diagnose" + QUOTE);
        deTexts.put("diagActivation",       QUOTE + "ST-Diagnose aktiviert" + QUOTE);
        deTexts.put("groupList",            "templates/EDSTemplate_GroupList_DE.txt");
        deTexts.put("groupList_group6",     "templates/EDSTemplate_GroupList_Group_6_DE.txt");
        deTexts.put("diagParamList",        "templates/EDSTemplate_ParamListDiag_DE.txt");
        // Same layout as the English empty entry, with the German label.
        deTexts.put("empty",                TAB + TAB + "0,\"leer\"," + NEW_LINE);
        return deTexts;
    }

    /**
     * Builds a new table of module names to EDS ids. The ids run without gaps from 0 to 88 and
     * each is used once, far below EDS_MAX_MODULES (255). Names follow the suffix scheme of READ,
     * WRITE, ANALOGUE_STATUS, ANALOGUE_VALUE_STATUS, SUBSEQUENT and DIAG_SUPPRESSION.
     */
    public static final Hashtable<String,Integer> setUpEDSHashtable(){
        // Hashtable holding the EDS module keys and ids
        Hashtable<String, Integer> EDS_NAMES_AND_IDS_HT = new Hashtable<String, Integer>();
        
        // Id 0 is the empty position, matching the 0,"Empty" line of the English text table.
        EDS_NAMES_AND_IDS_HT.put( "Empty", new Integer(0));
        
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS", new Integer(1));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS R", new Integer(2));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS1", new Integer(3));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS1 R", new Integer(4));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS-P", new Integer(5));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F BSW", new Integer(6));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F BSW R", new Integer(7));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F BSW R*", new Integer(8));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DI", new Integer(9));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DI*", new Integer(10));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5", new Integer(11));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5*", new Integer(12));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2", new Integer(13));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2*", new Integer(14));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DI", new Integer(15));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DI R", new Integer(16));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DI R*", new Integer(17));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5", new Integer(18));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 R", new Integer(19));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 R*", new Integer(20));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 &", new Integer(21));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 &*", new Integer(22));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2", new Integer(23));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 R", new Integer(24));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 R*", new Integer(25));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 &", new Integer(26));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 &*", new Integer(27));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8", new Integer(28));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 R", new Integer(29));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 R*", new Integer(30));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 &", new Integer(31));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 &*", new Integer(32));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2", new Integer(33));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 R", new Integer(34));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 R*", new Integer(35));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 &", new Integer(36));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 &*", new Integer(37));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4AI U", new Integer(38));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4AI U X", new Integer(39));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4AI U S", new Integer(40));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI U", new Integer(41));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI U X", new Integer(42));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI U S", new Integer(43));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI I se", new Integer(44));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI I se X", new Integer(45));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI I se S", new Integer(46));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4AO U", new Integer(47));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AO U", new Integer(48));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AO I", new Integer(49));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S ABS SSI", new Integer(50));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S INC", new Integer(51));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI RTD", new Integer(52));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI RTD X", new Integer(53));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI TC", new Integer(54));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2AI TC X", new Integer(55));
        EDS_NAMES_AND_IDS_HT.put( "PSSu XB F", new Integer(56));
        EDS_NAMES_AND_IDS_HT.put( "PSSu XR F", new Integer(57));
        EDS_NAMES_AND_IDS_HT.put( "PSSu WB S IDN", new Integer(58));
        EDS_NAMES_AND_IDS_HT.put( "PSSu WR S IDN", new Integer(59));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 10", new Integer(60));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 10*", new Integer(61));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D", new Integer(62));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D*", new Integer(63));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D S", new Integer(64));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D S*", new Integer(65));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D", new Integer(66));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D*", new Integer(67));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D S", new Integer(68));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D S*", new Integer(69));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S PD-D", new Integer(70));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S PD-D S", new Integer(71));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 2", new Integer(72));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 2*", new Integer(73));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S RS232", new Integer(74));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S RS485", new Integer(75));
        EDS_NAMES_AND_IDS_HT.put( "PSSu K S 16DI", new Integer(76));
        EDS_NAMES_AND_IDS_HT.put( "PSSu K S 16DO 0.5", new Integer(77));
        EDS_NAMES_AND_IDS_HT.put( "PSSu K S 8DI 8DO 0.5", new Integer(78));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DI-D", new Integer(79));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DI-D*", new Integer(80));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S 4DI-D S", new Integer(81));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E S INC 24V se", new Integer(82));
        
        // Variants with diagnosis suppression
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS -DiagSuppr", new Integer(83));
        // Ids 83 to 87 are the names from ids 1 to 5, in the same order, with DIAG_SUPPRESSION
        // appended.
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS R -DiagSuppr", new Integer(84));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS1 -DiagSuppr", new Integer(85));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS1 R -DiagSuppr", new Integer(86));
        EDS_NAMES_AND_IDS_HT.put( "PSSu E F PS-P -DiagSuppr", new Integer(87));
        // Takes the next free id, 88; the same name is also the last entry of the GSD table.
        EDS_NAMES_AND_IDS_HT.put( "PDP67 WR S 8DI 8DO 0.5 IDN", new Integer(88));
        
        return EDS_NAMES_AND_IDS_HT;
    }
    
    // GSD hashtable: maps module names to their GSD identifier bytes
    public static final Hashtable<String,String> setUpGSDHashtable(){
        // Each value is comma-separated hex byte text, three to five bytes long, ready to be
        // written into a module entry. A few variant names map to "", meaning no byte sequence. A
        // name missing from the table makes get return null, which is different from "".
        Hashtable<String, String> GSD_NAMES_AND_IDS_HT = new Hashtable<String, String>();
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS", "0x02, 0x08, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS R", "0x42, 0x00, 0x28, 0x01");
        // The names carrying a parenthesised "after" note exist only in this table. Each differs
        // from its plain entry only in the second byte: 0x00 instead of 0x08.
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS (after PSSu WR)", "0x02, 0x00, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS1", "0x02, 0x08, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS1 R", "0x42, 0x00, 0x28, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS1 (after PSSu WR)", "0x02, 0x00, 0x00");

        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS-P", "0x02, 0x08, 0x02");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS-P (after PSSu WR)", "0x02, 0x00, 0x02");

        GSD_NAMES_AND_IDS_HT.put( "PSSu E F BSW", "0x02, 0x0C, 0x02");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F BSW R", "0x42, 0x00, 0x2C, 0x02");
        // A name ending in * is a separate key from the same name without it. Each starred
        // sequence here is shorter than its unstarred counterpart: three bytes, or four where the
        // unstarred form has five.
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F BSW R*", "0x02, 0x6C, 0x02");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DI", "0x42, 0x00, 0x02, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DI*", "0x02, 0x42, 0x00");

        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5", "0x82, 0x00, 0x04, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5*", "0x02, 0x44, 0x01");  
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2", "0x82, 0x00, 0x04, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2*", "0x02, 0x44, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 10", "0x82, 0x00, 0x04, 0x03");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 10*", "0x02, 0x44, 0x03");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 2", "0x82, 0x00, 0x04, 0x04");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DOR 2*", "0x02, 0x44, 0x04");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DI", "0x02, 0x0A, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DI R", "0x42, 0x00, 0x2A, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DI R*", "0x02, 0x6A, 0x00");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5", "0x02, 0x0C, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 R", "0x42, 0x00, 0x2C, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 R*", "0x02, 0x6C, 0x01");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 &", "0xC2, 0x00, 0x00, 0x3C, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 4DO 0.5 &*", "0x02, 0x7C, 0x01");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2", "0x02, 0x0C, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 R", "0x42, 0x00, 0x2C, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 R*", "0x02, 0x6C, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 &", "0xC2, 0x00, 0x00, 0x3C, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DO 2 &*", "0x02, 0x7C, 0x00");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8", "0x02, 0x0C, 0x03");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 R", "0x42, 0x00, 0x2C, 0x03");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 R*", "0x02, 0x6C, 0x03");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 &", "0xC2, 0x00, 0x00, 0x3C, 0x03");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F 2DOR 8 &*", "0x02, 0x7C, 0x03");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2", "0x02, 0x0E, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 R", "0x42, 0x00, 0x2E, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 R*", "0x02, 0x6E, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 &", "0xC2, 0x00, 0x00, 0x3E, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F DI OZ 2 &*", "0x02, 0x7E, 0x00");
        
		// Analog modules
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4AI U", "0x42, 0xC3, 0x03, 0x01");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4AI U X", "0x42, 0xC5, 0x13, 0x01");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4AI U S", "0x42, 0xC1, 0x53, 0x01");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4AO U", "0x82, 0xC3, 0x05, 0x01");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI U", "0x42, 0xC1, 0x03, 0x00");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI U X", "0x42, 0xC2, 0x13, 0x00");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI U S", "0x42, 0xC0, 0x53, 0x00");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI I se", "0x42, 0xC1, 0x03, 0x10");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI I se X", "0x42, 0xC2, 0x13, 0x10");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI I se S", "0x42, 0xC0, 0x53, 0x10");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S ABS SSI", "0x42, 0x84, 0x03, 0x20");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S ABS SSI X", ""); // not supported
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S ABS SSI S", ""); // not supported
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S INC", "0xC2, 0x84, 0x88, 0x03, 0x21");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S INC X", ""); // not supported
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S INC S", ""); // not supported
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S INC 24V se", "0xC2, 0x88, 0x88, 0x03, 0x22");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AO U", "0x82, 0xC1, 0x05, 0x00");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AO I", "0x82, 0xC1, 0x05, 0x10");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI RTD", "0x42, 0xC1, 0x03, 0x03");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI RTD X", "0x42, 0xC2, 0x13, 0x03");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI TC", "0x42, 0xC1, 0x03, 0x04");
		GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2AI TC X", "0x42, 0xC2, 0x13, 0x04");    
        
        // Modules with diagnostics
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DI-D", "0x42, 0x00, 0x02, 0x10");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DI-D*", "0x02, 0x42, 0x10");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DI-D S", "0x42, 0x81, 0x12, 0x10");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D", "0x82, 0x00, 0x04, 0x11");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D*", "0x02, 0x44, 0x11");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D S", "0xC2, 0x00, 0x00, 0x14, 0x11");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 4DO 0.5-D S*", "0x42, 0x00, 0x54, 0x11   ");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D", "0x82, 0x00, 0x04, 0x10");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D*", "0x02, 0x44, 0x10");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D S", "0xC2, 0x00, 0x00, 0x14, 0x10");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S 2DO 2-D S*", "0x42, 0x00, 0x54, 0x10");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S PD-D", "0x02, 0x00, 0x0A");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S PD-D S", "0x42, 0x00, 0x10, 0x0A");
             
        /** Serial modules */    
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S RS232", "0xC2, 0x89, 0x89, 0x07, 0x20");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E S RS485", "0xC2, 0x89, 0x89, 0x07, 0x21");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu WB S IDN", "0x02, 0x00, 0x05");
        GSD_NAMES_AND_IDS_HT.put( "PSSu WR S IDN", "0x02, 0x00, 0x06");
        
        GSD_NAMES_AND_IDS_HT.put( "PSSu XB F", "0x02, 0x08, 0x83");
        GSD_NAMES_AND_IDS_HT.put( "PSSu XR F", "0x02, 0x08, 0x84");
        
        /** 16 digital input / output modules */
        GSD_NAMES_AND_IDS_HT.put( "PSSu K S 16DI", "0x42, 0x81, 0x02, 0x30");
        GSD_NAMES_AND_IDS_HT.put( "PSSu K S 16DO 0.5", "0x82, 0x81, 0x04, 0x30");
        GSD_NAMES_AND_IDS_HT.put( "PSSu K S 8DI 8DO 0.5", "0xC2, 0x00, 0x00, 0x06, 0x30");

        // Variants with diagnosis suppression
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS R -DiagSuppr", "0x42, 0x00, 0xA8, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS -DiagSuppr", "0x02, 0x88, 0x01");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS1 R -DiagSuppr", "0x42, 0x00, 0xA8, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS1 -DiagSuppr", "0x02, 0x88, 0x00");
        GSD_NAMES_AND_IDS_HT.put( "PSSu E F PS-P -DiagSuppr", "0x02, 0x88, 0x02");
        
        GSD_NAMES_AND_IDS_HT.put( "PDP67 WR S 8DI 8DO 0.5 IDN", "0x02, 0x00, 0x0B");
        
        return GSD_NAMES_AND_IDS_HT;
    }
    
    // DCF hashtable: maps module names to their ids
    public static final Hashtable<String,String> setUpDCFHashtable(){
        // Builds a new table mapping names to DCF ids. The R, R*, & and &* forms of a module map
        // to the same value as the plain form, so this table cannot tell them apart. Names missing
        // here make get return null, such as the -DiagSuppr, -D, serial and 16-channel modules.
        Hashtable<String, String> DCF_NAMES_AND_IDS_HT = new Hashtable<String, String>();
        
        // Most hex words equal the last two bytes of the plain module's GSD sequence: this first
        // entry's 0x0801 matches 0x08 and 0x01 there.
        DCF_NAMES_AND_IDS_HT.put("PSSu E F PS",   "0x0801"); 
        DCF_NAMES_AND_IDS_HT.put("PSSu E F PS R",   "0x0801"); 
        DCF_NAMES_AND_IDS_HT.put("PSSu E F PS1", 	"0x0800"); 
        DCF_NAMES_AND_IDS_HT.put("PSSu E F PS1 R", "0x0800"); 
        DCF_NAMES_AND_IDS_HT.put("PSSu E F PS-P", "0x0802");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E F BSW", "0x0C02");  
        DCF_NAMES_AND_IDS_HT.put("PSSu E F BSW R", "0x0C02");  
        DCF_NAMES_AND_IDS_HT.put("PSSu E F BSW R*", "0x0C02");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4DI", "0x0200");  
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4DI*", "0x0200");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4DO 0.5",   "0x0401");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4DO 0.5*",   "0x0401");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2DO 2",   "0x0400");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2DO 2*",   "0x0400");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DI",   "0x0A00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DI R",   "0x0A00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DI R*",   "0x0A00");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DO 0.5",   "0x0C01");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DO 0.5 R",   "0x0C01");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DO 0.5 R*",   "0x0C01");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DO 0.5 &",   "0x0C01");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 4DO 0.5 &*",   "0x0C01");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DO 2",   "0x0C00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DO 2 R",   "0x0C00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DO 2 R*",   "0x0C00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DO 2 &",   "0x0C00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DO 2 &*",   "0x0C00");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DOR 8",   "0x0C03");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DOR 8 R",   "0x0C03");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DOR 8 R*",   "0x0C03");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DOR 8 &",   "0x0C03");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F 2DOR 8 &*",   "0x0C03");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E F DI OZ 2",   "0x0E00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F DI OZ 2 R",   "0x0E00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F DI OZ 2 R*",   "0x0E00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F DI OZ 2 &",   "0x0E00");
        DCF_NAMES_AND_IDS_HT.put("PSSu E F DI OZ 2 &*",   "0x0E00");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4AI U",   "0x0301");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4AI U X",   "0x0301");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4AI U S",   "0x0301");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 4AO U",   "0x0501");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI U",   "0x0300");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI U X",   "0x0300");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI U S",   "0x0300");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI I se",   "0x0310");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI I se X",   "0x0310");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI I se S",   "0x0310");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S ABS SSI",   "0x0320");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S ABS SSI X",   "0x0320");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S ABS SSI S",   "0x0320");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S INC",    "0x0321");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S INC X",    "0x0321");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S INC S",    "0x0321");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AO U",    "0x0500");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AO I",    "0x0500");
        
        // These six names map to the decimal texts 1 to 6, in entry order, instead of hex words.
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI RTD",    "1");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI RTD X",    "2");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI TC",    "3");
        DCF_NAMES_AND_IDS_HT.put("PSSu E S 2AI TC X",    "4");
        
        DCF_NAMES_AND_IDS_HT.put("PSSu WB S IDN", "5");
        DCF_NAMES_AND_IDS_HT.put("PSSu WR S IDN", "6");
        
        return DCF_NAMES_AND_IDS_HT;
    }
    
    // Maps operating mode keys to EDS operating mode values
    public static final Hashtable<String, String> setUpOpModeHashtableEDS(){
        // Keys are mode numbers as text. "3" has no entry, so get("3") returns null. "0", "1" and
        // "2" shift up by one to "1", "2" and "3", and every other key maps to itself.
        Hashtable<String, String> OP_MODE_HT = new Hashtable<String, String>();
        OP_MODE_HT.put("0", "1");
        OP_MODE_HT.put("1", "2");
        OP_MODE_HT.put("2", "3");
        
        OP_MODE_HT.put("4", "4");
        OP_MODE_HT.put("5", "5");
        
        OP_MODE_HT.put("6", "6");
        OP_MODE_HT.put("7", "7");
        
        OP_MODE_HT.put("8", "8");
        OP_MODE_HT.put("9", "9");
        
        return OP_MODE_HT;
    }
     
    // Maps operating mode keys to the default mode values
    public static final Hashtable<String, String> setUpDefaultModes(){
        // Same nine pairs as setUpOpModeHashtableEDS. Each method builds its own table, so editing
        // one method does not change the other.
        Hashtable<String, String> OP_MODE_HT = new Hashtable<String, String>();
        OP_MODE_HT.put("0", "1");
        OP_MODE_HT.put("1", "2");
        OP_MODE_HT.put("2", "3");
        
        OP_MODE_HT.put("4", "4");
        OP_MODE_HT.put("5", "5");
        
        OP_MODE_HT.put("6", "6");
        OP_MODE_HT.put("7", "7");
        
        OP_MODE_HT.put("8", "8");
        OP_MODE_HT.put("9", "9");
        
        return OP_MODE_HT;
    }
    
    /** Maps operating mode keys to GSD operating mode values */
    public static final Hashtable<String, String> setUpOpModeHashtableGSD(){
        // GSD values are two-digit texts that restart in each pair: "0" to "2" give "00" to "02",
        // then "4"/"5", "6"/"7" and "8"/"9" each give "00" and "01". As in the EDS table, "3" is
        // missing and returns null.
        Hashtable<String, String> OP_MODE_HT = new Hashtable<String, String>();
        OP_MODE_HT.put("0", "00");
        OP_MODE_HT.put("1", "01");
        OP_MODE_HT.put("2", "02");
        
        OP_MODE_HT.put("4", "00");
        OP_MODE_HT.put("5", "01");
        
        OP_MODE_HT.put("6", "00");
        OP_MODE_HT.put("7", "01");
        
        OP_MODE_HT.put("8", "00");
        OP_MODE_HT.put("9", "01");
        
        return OP_MODE_HT;
    }
    
    /**
     * Joins two bytes into a 16-bit value, with b1 as the high byte, by way of a four-digit hex
     * string. Example: 0x01 and 0x2C give "012C", which is 300.
     */
    public static int readWord(byte b1, byte b2){
        byte [] inBytes =new byte[2];
        inBytes[0] = b1;
        inBytes[1] = b2;
        String hexString = byteToHex(inBytes, 0, 2);
        short outputShort;
        try{
            outputShort = Short.parseShort(hexString, 16);
        }catch(Exception e){
            outputShort = Short.MIN_VALUE;
        }
        try{
            short OFFSET_2 = 0;
            int MAXINT_2 = 32767;
            if(outputShort > MAXINT_2){
                outputShort -= OFFSET_2;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The result is parsed straight from the hex string. Integer.parseInt accepts all four
        // digits, then UnsignedToInteger folds values above 32767 into the signed range. So 0x80,
        // 0x00 gives 32768 and then -32768, and 0xFF, 0xFF gives -1.
        return UnsignedToInteger(Integer.parseInt(hexString, 16));
    }
    
    private static int UnsignedToInteger(int outputShort){
        // values above 32767 are turned into their signed 16-bit value
        short OFFSET_2 = 0;
        int MAXINT_2 = 32767;
        // The cast to short does the folding: 40000 becomes 40000 - 65536 = -25536. Values up to
        // 32767 come back unchanged.
        if(outputShort > MAXINT_2){
            outputShort = (short)(outputShort - OFFSET_2);
        }
        return outputShort;
    }

    /**
     * Converts the whole array; the three-argument form describes the digit rules.
     */
    public static String byteToHex(byte[] inBytes){
        return byteToHex(inBytes, 0, inBytes.length);
    }
    
    /**
     * Writes two uppercase hex digits per byte, high nibble first, for indexes from startIndex up
     * to but not including endIndex. For example, {0x0A, 0xFF} gives "0AFF".
     */
    public static String byteToHex(byte[] inBytes, int startIndex, int endIndex){
        byte newByte = 0x00;
        String hexChars   = "0123456789ABCDEF";
        StringBuffer outBuffer = new StringBuffer(endIndex - startIndex);
        //check for empty, null inputs
        if(inBytes == null || endIndex <= startIndex){
            return null;
        }
        //convert each byte into two hex characters
        for(int i = startIndex; i < endIndex; i++){
            newByte  = (byte)(inBytes[i] & 0xF0);
            // Java bytes are signed. For 0xF0 the masked byte is -16, and >>> 4 on its int
            // promotion gives 0x0FFFFFFF, which casts back to the byte -1. The & 0x0F on the next
            // line turns that into 15, the index of F; without it, substring would get a negative
            // index.
            newByte = (byte)(newByte >>> 4);
            newByte = (byte)(newByte & 0x0F);
            int hexIndex = newByte;;
            outBuffer.append(hexChars.substring(hexIndex, hexIndex + 1));
            // The low nibble needs no shift: masking with 0x0F already gives 0 to 15, even for
            // negative bytes.
            newByte = (byte)(inBytes[i] & 0x0F);
            hexIndex = newByte;
            outBuffer.append(hexChars.substring(hexIndex, hexIndex + 1));
        }
        return outBuffer.toString();
    }    
    
}
