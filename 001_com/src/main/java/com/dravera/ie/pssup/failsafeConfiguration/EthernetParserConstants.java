/*
 * Holds the object IDs, byte lengths, code bytes and bit patterns for fail-safe configuration
 * data, one section per configuration object, and gathers the IDs into DEVICE_OBJ_IDS at the end.
 * Only the ANDING_ID pair, the clock pulse values and the char IDs are final. The other fields,
 * arrays included, can be reassigned or changed, so callers must treat them as read-only.
 */
package com.dravera.ie.pssup.failsafeConfiguration;

public class EthernetParserConstants {
	
	//General data 
	public static short GENERAL_DATA_ID = 0x01;
	/**
	 * Each *_BYTE_LEN belongs to the ID above it. Most objects use 1, the two suppression objects
	 * use 5, and the CRC uses 2, which matches its 16 bits.
	 */
	public static int GENERAL_DATA_ID_BYTE_LEN = 1;
	//CRC 16 Bit 
	public static short CRC_16_BIT_ID = (short) 0x3001;
	public static int CRC_16_BIT_BYTE_LEN = 2;
	/**
	 * 0x8005 is the usual CRC-16 generator polynomial x^16 + x^15 + x^2 + 1 in non-reflected form,
	 * with the x^16 term left implicit.
	 */
	public static int CRC_POLYNOMIAL = 0x8005;
				
	//Output Activation Test: 
	public static short OUTPUT_ACT_TEST_ID = 0x1001;
	public static int OUTPUT_ACT_TEST_ID_BYTE_LEN = 1;
				
	//Output Deactivation Test
	public static short OUTPUT_DEACT_TEST_ID = 0x1002;
	public static int OUTPUT_DEACT_TEST_ID_BYTE_LEN = 1;
				
	//Test Clock Pulses
	public static short TEST_CLOCK_PULSES_ID = 0x1003;
	public static int TEST_CLOCK_PULSES_ID_BYTE_LEN = 1;
				
	//Reaction by Input Errors
	public static short REACTION_BY_INPUT_ERRORS_ID = 0x1004;
	public static int REACTION_BY_INPUT_ERRORS_ID_BYTE_LEN = 1;
				
	//Suppress Warnings on Missing Supply Voltage UA
	public static short SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_ID = 0x1005;
	public static int SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_ID_BYTE_LEN = 5;
	
	//Suppress Diagnostic Information to ST Fieldbus
	public static short SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_ID = 0x1006;
	public static int SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_ID_BYTE_LEN = 5;
	
	//Application program: 
	public static short APP_PROG_ID = 0x2001;
	public static int APP_PROG_ID_BYTE_LEN = 1;
	public static byte APP_PROG_1INPUT_1OUTPUT_1 = (byte)0x00;
	public static byte APP_PROG_1INPUT_2OUTPUT_1 = 0x01;
	public static byte APP_PROG_1INPUT_1OUTPUT_2 = 0x02;
	public static byte APP_PROG_1INPUT_2OUTPUT_2 = 0x03;
	public static byte APP_PROG_DISCREP_CTRL = (byte)0x04;
	
	//ANDING 
	public static final short ANDING_ID = 0x2002;
	public static final int ANDING_ID_BYTE_LEN = 1;
	public static byte FILL_BYTE = (byte)0x00;
	/**
	 * Each array lists application program codes: 1-to-1 holds 0x00 and 0x02, the one-output
	 * programs, and 1-to-2 holds 0x01 and 0x03, the two-output programs.
	 */
	public static byte[] FEEDBACK_1_TO_1_GROUP_STOP = {0x00, 0x02};
	public static byte[] FEEDBACK_1_TO_2_GROUP_STOP = {0x01, 0x03};
	
	//Bitwise ordering: 	
	public static int WORD_LENGTH = 16;

	//Clock Pulse: 
	public static final short CLOCK_PULSE_0 = 0x0;
	public static final short CLOCK_PULSE_1 = 0x1;
	
	//Discrepancy Control: 
	//bit 0 : provide zero value, bit 4 : sensor 0-> equivalent, 1-> antivalent, bit 5 : zero test required
	public static byte DISCREPANCY_CONTROL_BYTE = (byte)0x04;
	/**
	 * The eight patterns below OR together the flag bits: 0x01 for zero value, 0x10 for antivalent
	 * and 0x20 for zero test required. For example, 0x31 = 0x01 | 0x10 | 0x20.
	 */
	public static byte PROVIDE_LAST_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_NOT_REQUIRED = 0x00;
	public static byte PROVIDE_LAST_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_REQUIRED = 0x20;
	public static byte PROVIDE_LAST_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_NOT_REQUIRED = 0x10;
	public static byte PROVIDE_LAST_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_REQUIRED = 0x30;
	public static byte PROVIDE_ZERO_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_NOT_REQUIRED = 0x01;
	public static byte PROVIDE_ZERO_VALUE_AND_EQUIVALENT_AND_ZERO_TEST_REQUIRED = 0x21;
	public static byte PROVIDE_ZERO_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_NOT_REQUIRED = 0x11;
	public static byte PROVIDE_ZERO_VALUE_AND_ANTIVALENT_AND_ZERO_TEST_REQUIRED = 0x31;
	
	//character IDs
	public static final char ACTIVATION = '1';
	public static final char DEACTIVATION = '1';
	public static final char TEST_PULSE = '0';
	
	//device object IDs
	public static short[] DEVICE_OBJ_IDS = {GENERAL_DATA_ID, 
											OUTPUT_ACT_TEST_ID,
											OUTPUT_DEACT_TEST_ID,
											TEST_CLOCK_PULSES_ID,  
											REACTION_BY_INPUT_ERRORS_ID,
											SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_ID,
											SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_ID,
											APP_PROG_ID,
											ANDING_ID,
											CRC_16_BIT_ID};
	
	
}
