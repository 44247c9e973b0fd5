/*
 * Holds shared numeric constants for block tables: short and byte codes, small byte and int pairs,
 * counts of logical inputs and outputs, and physical input and output sizes. Several names hold
 * the same value under a suffix such as _2 or _3, so code that compares by value cannot tell them
 * apart. The muting, OPC and XOR blocks in this package return literal numbers rather than reading
 * these fields, so editing a constant here does not change what those blocks report.
 */
package com.dravera.ie.mpnoz.analog.blocks;

public class BlockCodes {
    /**
     * Declared as short, so these can go into short fields or short return values without a cast;
     * 43 to 57 run consecutively, followed by 68, 90, 92, 115, 116 and 119.
     */
    public static final short CODE_43 = 43;
    public static final short CODE_44 = 44;
    public static final short CODE_45 = 45;
    public static final short CODE_46 = 46;
    public static final short CODE_47 = 47;
    public static final short CODE_48 = 48;
    public static final short CODE_49 = 49;
    public static final short CODE_50 = 50;
    public static final short CODE_51 = 51;
    public static final short CODE_52 = 52;
    public static final short CODE_53 = 53;
    public static final short CODE_54 = 54;
    public static final short CODE_55 = 55;
    public static final short CODE_56 = 56;
    public static final short CODE_57 = 57;
    public static final short CODE_68 = 68;
    public static final short CODE_90 = 90;
    public static final short CODE_92 = 92;
    public static final short CODE_115 = 115;
    public static final short CODE_116 = 116;
    public static final short CODE_119 = 119;
    /**
     * Byte codes listed in pairs whose second value is the first plus 8: 0 and 8, 1 and 9, 2 and
     * 10, 4 and 12, 5 and 13, 6 and 14.
     */
    public static final byte CODE_0 = (byte) 0;
    public static final byte CODE_8 = (byte) 8;
    public static final byte CODE_1 = (byte) 1;
    public static final byte CODE_9 = (byte) 9;
    public static final byte CODE_2 = (byte) 2;
    public static final byte CODE_10 = (byte) 10;
    public static final byte CODE_4 = (byte) 4;
    public static final byte CODE_12 = (byte) 12;
    public static final byte CODE_5 = (byte) 5;
    public static final byte CODE_13 = (byte) 13;
    public static final byte CODE_6 = (byte) 6;
    public static final byte CODE_14 = (byte) 14;
    /**
     * More short codes, interleaved as 63/70 and 64/71, then 65, 66, 88 and 89; the declaration
     * order does not affect their values.
     */
    public static final short CODE_63 = 63;
    public static final short CODE_70 = 70;
    public static final short CODE_64 = 64;
    public static final short CODE_71 = 71;
    public static final short CODE_65 = 65;
    public static final short CODE_66 = 66;
    public static final short CODE_88 = 88;
    public static final short CODE_89 = 89;
    /**
     * The _2 suffix gives a second name to a value already declared above, so CODE_1_2 equals
     * CODE_1. The values 3, 7, 11 and 15 to 32 first appear in this run.
     */
    public static final byte CODE_1_2 = (byte) 1;
    public static final byte CODE_2_2 = (byte) 2;
    public static final byte CODE_3 = (byte) 3;
    public static final byte CODE_4_2 = (byte) 4;
    public static final byte CODE_5_2 = (byte) 5;
    public static final byte CODE_6_2 = (byte) 6;
    public static final byte CODE_7 = (byte) 7;
    public static final byte CODE_8_2 = (byte) 8;
    public static final byte CODE_9_2 = (byte) 9;
    public static final byte CODE_10_2 = (byte) 10;
    public static final byte CODE_11 = (byte) 11;
    public static final byte CODE_12_2 = (byte) 12;
    public static final byte CODE_13_2 = (byte) 13;
    public static final byte CODE_14_2 = (byte) 14;
    public static final byte CODE_15 = (byte) 15;
    public static final byte CODE_16 = (byte) 16;
    public static final byte CODE_17 = (byte) 17;
    public static final byte CODE_18 = (byte) 18;
    public static final byte CODE_19 = (byte) 19;
    public static final byte CODE_20 = (byte) 20;
    public static final byte CODE_21 = (byte) 21;
    public static final byte CODE_22 = (byte) 22;
    public static final byte CODE_23 = (byte) 23;
    public static final byte CODE_24 = (byte) 24;
    public static final byte CODE_25 = (byte) 25;
    public static final byte CODE_26 = (byte) 26;
    public static final byte CODE_27 = (byte) 27;
    public static final byte CODE_28 = (byte) 28;
    public static final byte CODE_29 = (byte) 29;
    public static final byte CODE_30 = (byte) 30;
    public static final byte CODE_31 = (byte) 31;
    public static final byte CODE_32 = (byte) 32;
    /**
     * Every byte constant in this class lies between 0 and 126, so each (byte) cast keeps the
     * literal's value. A literal above 127 would wrap to a negative byte; for example, (byte) 130
     * gives -126.
     */
    public static final byte CODE_107 = (byte) 107;
    public static final byte CODE_108 = (byte) 108;
    public static final byte CODE_109 = (byte) 109;
    public static final byte CODE_106 = (byte) 106;
    public static final byte CODE_110 = (byte) 110;
    public static final byte CODE_111 = (byte) 111;
    public static final byte CODE_112 = (byte) 112;
    public static final byte CODE_113 = (byte) 113;
    public static final byte CODE_33 = (byte) 33;
    public static final byte CODE_58 = (byte) 58;
    public static final byte CODE_59 = (byte) 59;
    public static final byte CODE_60 = (byte) 60;
    public static final byte CODE_61 = (byte) 61;
    public static final byte CODE_62 = (byte) 62;
    public static final byte CODE_67 = (byte) 67;
    public static final byte CODE_84 = (byte) 84;
    public static final byte CODE_85 = (byte) 85;
    public static final byte CODE_86 = (byte) 86;
    public static final byte CODE_87 = (byte) 87;
    public static final byte CODE_94 = (byte) 94;
    public static short CODE_114 = 114;
    public static final byte CODE_126 = (byte) 126;
    public static final short CODE_122 = 122;
    /**
     * Equals FIVE_INPUTS and matches the five inputs that the XOR5 blocks return from
     * getNumInputs.
     */
    public static final int MAX_NUMBER_OF_LOGIC_BLOCK_INPUTS = 5;
    /**
     * Each byte pair has an int twin with the same values. In CODE_ARRAY_0M1 the element (byte) -1
     * corresponds to -1 in the int twin, not 255.
     */
    public static final byte[] CODE_ARRAY_00 = {(byte) 0, (byte) 0};
    public static final int[] CODE_ARRAY_00_INT = {0, 0};
    public static final byte[] CODE_ARRAY_0M1 = {(byte) 0, (byte) -1};
    public static final int[] CODE_ARRAY_0M1_INT = {0, -1};
    public static final byte[] CODE_ARRAY_01 = {(byte) 0, (byte) 1};
    public static final int[] CODE_ARRAY_01_INT = {0, 1};
    /**
     * Third names for 1 and 5, alongside CODE_1, CODE_1_2, CODE_5 and CODE_5_2.
     */
    public static final byte CODE_1_3 = (byte) 1;
    public static final byte CODE_5_3 = (byte) 5;
    /**
     * Logical input counts from zero to eight, one constant for each value.
     */
    public static final int ZERO_INPUTS = 0;
    public static final int ONE_INPUT = 1;
    public static final int TWO_INPUTS = 2;
    public static final int THREE_INPUTS = 3;
    public static final int FOUR_INPUTS = 4;
    public static final int FIVE_INPUTS = 5;
    public static final int SIX_INPUTS = 6;
    public static final int SEVEN_INPUTS = 7;
    public static final int EIGHT_INPUTS = 8;
    /**
     * Output counts exist only for 0, 1, 2, 4 and 8.
     */
    public static final int ZERO_OUTPUTS = 0;
    public static final int ONE_OUTPUT = 1;
    public static final int TWO_OUTPUTS = 2;
    public static final int FOUR_OUTPUTS = 4;
    public static final int EIGHT_OUTPUTS = 8;
    /**
     * Includes 12, 14, 21 and 25, the sizes returned by the XOR and muting blocks; the OPC block's
     * input size of 6 has no constant here.
     */
    public static final int PHYSICAL_INPUT_SIZE_OF_FIVE = 5;
    public static final int PHYSICAL_INPUT_SIZE_OF_EIGHT = 8;
    public static final int PHYSICAL_INPUT_SIZE_OF_TEN = 10;
    public static final int PHYSICAL_INPUT_SIZE_OF_TWELVE = 12;
    public static final int PHYSICAL_INPUT_SIZE_OF_FOURTEEN = 14;
    public static final int PHYSICAL_INPUT_SIZE_OF_TWENTYONE = 21;
    public static final int PHYSICAL_INPUT_SIZE_OF_TWENTYFIVE = 25;
    public static final int PHYSICAL_INPUT_SIZE_OF_FORTY = 40;
    /**
     * 2 and 4 match the XOR and muting blocks' output sizes; the OPC block's 0 has no constant
     * here.
     */
    public static final int PHYSICAL_OUTPUT_SIZE_OF_TWO = 2;
    public static final int PHYSICAL_OUTPUT_SIZE_OF_FOUR = 4;
    public static final int PHYSICAL_OUTPUT_SIZE_OF_EIGHT = 8;
    /**
     * Two more aliases: CODE_2_3 equals CODE_2, and CODE_3_2 equals CODE_3.
     */
    public static final byte CODE_2_3 = (byte) 2;
    public static final byte CODE_3_2 = (byte) 3;
}
