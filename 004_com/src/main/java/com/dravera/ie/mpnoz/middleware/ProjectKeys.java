/*
 * Shared constants with no behaviour: string fragments for building keys, complete key names, two
 * separator characters, byte type codes 1 to 7 and two int table selectors. The prefixes end with
 * an underscore and the suffixes start with one.
 */
package com.dravera.ie.mpnoz.middleware;

public interface ProjectKeys {

    /**
     * This is the only String constant written in angle brackets, so it cannot match any of the
     * upper-case underscore keys below.
     */
    public static final String END_OF_KEY = "<KEY_END>";

    public static final String HARDWARE_MODULE_UNDERSCORE = "HARDWARE_MODULE_";
    public static final String CONNECTION_POINT_UNDERSCORE = "CONNECTION_POINT_";

    public static final String PAGE_UNDERSCORE = "PAGE_";
    public static final String BLOCK_UNDERSCORE = "BLOCK_";
    public static final String UNDERSCORE_NAME = "_NAME";
    public static final String UNDERSCORE_COMMENT = "_COMMENT";
    public static final String UNDERSCORE_ID = "_ID";
    public static final String UNDERSCORE_SHORT_TEXT = "_SHORT_TEXT";
    public static final String UNDERSCORE_LONG_TEXT = "_LONG_TEXT";
    public static final String PROJECT_EDITOR = "PROJECT_EDITOR";
    public static final String PROJECT_REVIEWER = "PROJECT_REVIEWER";
    public static final String PROJECT_COMPANY = "PROJECT_COMPANY";
    public static final String PROJECT_CUSTOMER = "PROJECT_CUSTOMER";
    public static final String PROJECT_COMMENT = "PROJECT_COMMENT";
    public static final String SHORT_PROJECT_NAME = "SHORT_PROJECT_NAME";
    public static final String DEVICE_PROGRAM_UNDERSCORE = "DEV_PROG_";
    public static final String NEW_DEVICE_PROGRAM_UNDERSCORE = "NEW_DEVICE_PROGRAM_";

    /**
     * The character form of the underscore is the same separator already embedded in the string
     * prefixes and suffixes above.
     */
    public static final char UNDERSCORE_CHAR = '_';
    public static final char EQUALS_CHAR = '=';

    /**
     * These are complete key names. They end in _SHORT_TEXT or _LONG_TEXT, the same endings as
     * UNDERSCORE_SHORT_TEXT and UNDERSCORE_LONG_TEXT.
     */
    public static final String CASCADING_INPUT_SHORT_TEXT = "CASCADING_INPUT_SHORT_TEXT";
    public static final String CASCADING_OUTPUT_SHORT_TEXT = "CASCADING_OUTPUT_SHORT_TEXT";
    public static final String CASCADING_INPUT_LONG_TEXT = "CASCADING_INPUT_LONG_TEXT";
    public static final String CASCADING_OUTPUT_LONG_TEXT = "CASCADING_OUTPUT_LONG_TEXT";


    // The CRC Key
    public static final String CRC = "CRC";

    // Type code constants
    public static final byte TYPE_CODE_1 = 1;
    public static final byte TYPE_CODE_2 = 2;
    public static final byte TYPE_CODE_3 = 3;
    public static final byte TYPE_CODE_4 = 4;
    public static final byte TYPE_CODE_5 = 5;
    public static final byte TYPE_CODE_6 = 6;
    public static final byte TYPE_CODE_7 = 7;
    /**
     * Table selectors are int, unlike the byte type codes: 1 selects the active table and 0 the
     * read-only one.
     */
    public static final int ACTIVE_CONFIGURED_MODULES_TABLE = 1;
    public static final int READONLY_CONFIGURED_MODULES_TABLE = 0;
}
