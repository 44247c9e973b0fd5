package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.model.project.types.OutputSequenceType;

import java.util.Hashtable;

/**
 * This is a collection of constants that are used throughout the various
 * Models.
 */
public final class ConfigConstants {

    public static final int    SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_LEN = 5;
    public static final int    SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_LEN = 5;


	// used when parsing and encoding the configuration
	protected static final short YES 			= 1;
	protected static final short NO 			= 0;
	/**
	 * Shares the value 0 with NO; it is a separate name so that padding words can be told apart
	 * from flag values.
	 */
	protected static final short EMPTY_WORD 	= 0;
	// IO item a do not use a descriptor, this value has to be higher than
	// all othe IDs and Feedbackloop id
	protected static final short INSTANCE_ITEM 	= 0x0201;
	// bit mask with all bits set
	protected static final short ONE_MASK 		= (short) 0xFFFF;
	// bit mask used to extract all of descriptor byte, but descriptor LSB
	// identifies group number from 0 (lowest)
	// to 7 (highest) but currently only 0 and 7 are
	// allowed, so masking it off for now.
	protected static final short GROUP 			= (short) 0xFF00;
	// padding byte
	protected static final String FILL_BYTE 	= "00";
	// word is sized 2 bytes(16bits)
	protected static final int   WORD_LENGTH 	= 16;
	/**
	 * Only the number 7 in GROUP limits the group to 0 or 7; a mask of 0xFF00 keeps the high byte,
	 * so it always clears the low byte.
	 */
	protected static final int   ZERO 			= 0;
	// According to config file, every data includes ID,len and data
	protected static final int   PRE_CONFIG_COUNT = 2;
	/**
	 * With one length byte, LONG_CONFIG_LEN of 3 is 1 length byte plus a 2-byte word.
	 */
	protected static final int   LEN_OF_SIZE_BYTE = 1;
	// Size of Function Block(2 bytes)
	protected static final int   SIZE_OF_FB 	= 2;
	// If len is 3, it means len byte + 1word config data
	protected static final int   LONG_CONFIG_LEN = 3;
	// If len is 4, it means len byte + 1word config data + 1byte of item 1
	protected static final int   LONG_CONFIG_LEN_ITEM1 = 4;
	// If len is 2, it means len byte + 1byte config data
	protected static final int   SHORT_CONFIG_LEN = 2;
	// If len is 1, it means len byte + 0byte config data
	protected static final int   CONFIG_LEN_ONE = 1;
	// default name for unit when user does not enter one
	protected static final String DEFAULT_UNIT_NAME = "Unit1";

	// used when parsing and encoding the module list
	// no. of bytes required to hold parameters of table 0 of module list.
	protected static final int   PRE_TABLE_SIZE = 8;
	// no. of bytes required to hold parameters of tables 1 and 2 of module
	// list
	protected static final int   IO_ITEM_TABLE_SIZE = 6;
	// no. of tables in module list
	protected static final short NUM_TABLES     = 3;

	// a module which is not of the same type as one of the pre-defined possible
	// modules (0 or 3)
	protected static final int   OTHER_MODULE_ID = 0;
	// a module which is not an input, output or combination module
	protected static final int   OTHER_SLOT_ID   = -1;

	// network device type IDs
	// serial 232 module
	protected static final short EPD_TEMP_ID = 1;
	// serial 485 module
	protected static final short EPD1_TEMP_ID = 2;
	/**
	 * Regular modules use 0, the same value as OTHER_MODULE_ID.
	 */
	protected static final short REG_MODULE_TEMP_ID = 0;

	// number of parameters for various modules/units
	protected static final int NUM_OUT_PARAMS         = 13;
	/**
	 * Each count is the number of parameters that module type reads or writes, so it must change
	 * together with its parser.
	 */
	protected static final int NUM_IN_PARAMS          = 22;
	protected static final int NUM_ABS_PARAMS         = 7;
	protected static final int NUM_INC_PARAMS         = 8;
	protected static final int NUM_SERIAL232_PARAMS   = 8;
	protected static final int NUM_SERIAL485_PARAMS   = 8;
	protected static final int NUM_RTD_PARAMS         = 30;
	protected static final int NUM_TC_PARAMS          = 34;
	protected static final int NUM_OUT_MODULE_PARAMS  = 1;
	protected static final int NUM_IN_MODULE_PARAMS   = 2;
	protected static final int NUM_ANALOG_UNIT_PARAMS = 2;

	// stuff relating to crcs on feedback loops
	// this value indicates that a crc is not required for this feedback loop
	protected static final int NO_CRAIL               = 0;
	// this value indicates that a crc is required for this feedback loop
	protected static final int CRAIL                  = 1;
	// if the software version does not support the CRAIL_2 attribute then
	// this indicates that crc2 is not required and no value for crail
	// will be specified in the config file
	protected static final int NO_CRAIL_2             = 2;
	// if the crail has a value of 3 in the config file this indicates that
	// crail2 is selected and add a value of 2 to the crail to give a value
	// which indicates that a crc2 is required for that feedback loop
	protected static final int CRAIL_2                = 3;
	// When the crail has 3 attached to it in the config file then
	// add 2 to the crail to give a value which indicates that crc2 is
	// required for this feedback loop
	protected static final int CRAIL_2_SELECTED       = 2;
	// if crail does not have 3 attached to it add 0 to the unit to give
	// a value with indicates that crc2 is not required for this feedback loop
	protected static final int CRAIL_2_NOT_SELECTED   = 0;

	// default output format after Project creation
	protected static final String DEFAULT_OUTPUT_FORMAT = OutputFormatType.INTEL.toString();

	// default output sequence after Project creation
	protected static final String DEFAULT_OUTPUT_SEQUENCE = OutputSequenceType.SLOTORIENTED.toString();

	// used in order to convert parameter data to strings and
	// vice versa
	public static final Hashtable<String, Integer> setUpParamHashtable() {
		// Each name maps to a unique code from 0 to 35; this table must stay the exact inverse of
		// setUpParamValuesHashtable, so any entry added or renumbered here has to be changed there
		// too.
		final Hashtable<String, Integer> PARAM_STRINGS_HT = new Hashtable<String, Integer>();

		// Hashtable rejects null keys and values, and a repeated name would silently replace the
		// earlier code.
		PARAM_STRINGS_HT.put("Manufacturer", new Integer(0));
		PARAM_STRINGS_HT.put("User", new Integer(1));
		PARAM_STRINGS_HT.put("1stOrder IIR 100Hz", new Integer(2));
		PARAM_STRINGS_HT.put("1stOrder IIR 50Hz", new Integer(3));
		PARAM_STRINGS_HT.put("1stOrder IIR 20Hz", new Integer(4));
		PARAM_STRINGS_HT.put("1stOrder IIR 10Hz", new Integer(5));
		PARAM_STRINGS_HT.put("1stOrder IIR 5Hz", new Integer(6));
		PARAM_STRINGS_HT.put("1stOrder IIR 1Hz", new Integer(7));
		PARAM_STRINGS_HT.put("FIR 50Hz", new Integer(8));
		PARAM_STRINGS_HT.put("FIR 60Hz", new Integer(9));
		PARAM_STRINGS_HT.put("2ndOrder FIR", new Integer(10));
		PARAM_STRINGS_HT.put("1stOrder IIR 1kHz", new Integer(11));
		PARAM_STRINGS_HT.put("2x 0..10V se", new Integer(12));
		PARAM_STRINGS_HT.put("2x 0..10V diff", new Integer(13));
		PARAM_STRINGS_HT.put("2x -10..10V diff", new Integer(14));
		PARAM_STRINGS_HT.put("4x 0..10V se", new Integer(15));
		PARAM_STRINGS_HT.put("2x 0..20mA se", new Integer(16));
		PARAM_STRINGS_HT.put("2x 4..20mA se", new Integer(17));
		PARAM_STRINGS_HT.put("2x 0..10V", new Integer(18));
		PARAM_STRINGS_HT.put("2x -10..10V", new Integer(19));
		PARAM_STRINGS_HT.put("2x 0..20mA", new Integer(20));
		PARAM_STRINGS_HT.put("2x 4..20mA", new Integer(21));
		PARAM_STRINGS_HT.put("4x 0..10V", new Integer(22));
		PARAM_STRINGS_HT.put("1x Abs SSI", new Integer(23));
		PARAM_STRINGS_HT.put("1x Inc", new Integer(24));
		PARAM_STRINGS_HT.put("valueStatus", new Integer(25));
		PARAM_STRINGS_HT.put("status", new Integer(26));
		PARAM_STRINGS_HT.put("value", new Integer(27));
		PARAM_STRINGS_HT.put("Motorola", new Integer(28));
		PARAM_STRINGS_HT.put("Intel", new Integer(29));
		PARAM_STRINGS_HT.put("SlotOriented", new Integer(30));
		PARAM_STRINGS_HT.put("wordsFirst", new Integer(31));
		PARAM_STRINGS_HT.put("wordsLast", new Integer(32));
		PARAM_STRINGS_HT.put("2x RTD", new Integer(33));
		PARAM_STRINGS_HT.put("2x TC", new Integer(34));
		PARAM_STRINGS_HT.put("1x Ser", new Integer(35));

		return PARAM_STRINGS_HT;
	}

	/**
	 * Reverse lookup from code to display name; a code outside 0 to 35 returns null from get.
	 */
	public static final Hashtable<Integer, String> setUpParamValuesHashtable() {
		final Hashtable<Integer, String> PARAM_VALUES_HT = new Hashtable<Integer, String>();

		PARAM_VALUES_HT.put(new Integer(0), "Manufacturer");
		PARAM_VALUES_HT.put(new Integer(1), "User");
		PARAM_VALUES_HT.put(new Integer(2), "1stOrder IIR 100Hz");
		PARAM_VALUES_HT.put(new Integer(3), "1stOrder IIR 50Hz");
		PARAM_VALUES_HT.put(new Integer(4), "1stOrder IIR 20Hz");
		PARAM_VALUES_HT.put(new Integer(5), "1stOrder IIR 10Hz");
		PARAM_VALUES_HT.put(new Integer(6), "1stOrder IIR 5Hz");
		PARAM_VALUES_HT.put(new Integer(7), "1stOrder IIR 1Hz");
		PARAM_VALUES_HT.put(new Integer(8), "FIR 50Hz");
		PARAM_VALUES_HT.put(new Integer(9), "FIR 60Hz");
		PARAM_VALUES_HT.put(new Integer(10), "2ndOrder FIR");
		PARAM_VALUES_HT.put(new Integer(11), "1stOrder IIR 1kHz");
		PARAM_VALUES_HT.put(new Integer(12), "2x 0..10V se");
		PARAM_VALUES_HT.put(new Integer(13), "2x 0..10V diff");
		PARAM_VALUES_HT.put(new Integer(14), "2x -10..10V diff");
		PARAM_VALUES_HT.put(new Integer(15), "4x 0..10V se");
		PARAM_VALUES_HT.put(new Integer(16), "2x 0..20mA se");
		PARAM_VALUES_HT.put(new Integer(17), "2x 4..20mA se");
		PARAM_VALUES_HT.put(new Integer(18), "2x 0..10V");
		PARAM_VALUES_HT.put(new Integer(19), "2x -10..10V");
		PARAM_VALUES_HT.put(new Integer(20), "2x 0..20mA");
		PARAM_VALUES_HT.put(new Integer(21), "2x 4..20mA");
		PARAM_VALUES_HT.put(new Integer(22), "4x 0..10V");
		PARAM_VALUES_HT.put(new Integer(23), "1x Abs SSI");
		PARAM_VALUES_HT.put(new Integer(24), "1x Inc");
		PARAM_VALUES_HT.put(new Integer(25), "valueStatus");
		PARAM_VALUES_HT.put(new Integer(26), "status");
		PARAM_VALUES_HT.put(new Integer(27), "value");
		PARAM_VALUES_HT.put(new Integer(28), "Motorola");
		PARAM_VALUES_HT.put(new Integer(29), "Intel");
		PARAM_VALUES_HT.put(new Integer(30), "SlotOriented");
		PARAM_VALUES_HT.put(new Integer(31), "wordsFirst");
		PARAM_VALUES_HT.put(new Integer(32), "wordsLast");
		PARAM_VALUES_HT.put(new Integer(33), "2x RTD");
		PARAM_VALUES_HT.put(new Integer(34), "2x TC");
	  	PARAM_VALUES_HT.put(new Integer(35), "1x Ser");

		return PARAM_VALUES_HT;
	}

	// item ids
	public interface ID {
		// General IDs which are used when sending the config file to the device
		public static final short OUTPUT_ITEMS    	= (short) 0x9001;
		public static final short INPUT_ITEMS     	= (short) 0x9002;
		public static final short SBUS            	= 1;
		/**
		 * Shares the value 1 with SBUS, so the two names cannot be told apart by value.
		 */
		public static final short DEVICE_LIST       	= SBUS;
		public static final short PULSE_DETECTION 	= 2;
		public static final short COMPONENT_ERROR    = 3;
		public static final short FS_CYCLE_TIME      = 4;
		public static final short ACTIVATION_TEST    = 0x1001;
		public static final short DEACTIVATION_TEST  = 0x1002;
		public static final short TEST_CLOCK_PULSES  = 0x1003;
		public static final short REACTION_INPUT_ERROR = 0x1004;
		public static final short SUPPRESS_WARNINGS_ON_MISSING_SUPPLY = 0x1005;
		public static final short SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS = 0x1006;
		// testable output ids, clockP0 is the same as test Clock Pulses but would
		// have a differnt item biuld up in the config file, so not required now.
		public static final short CLOCK_PULSE_0      = 0;
		/**
		 * These values overlap SBUS and the NO/YES constants, so they are only meaningful in the
		 * context of testable outputs.
		 */
		public static final short CLOCK_PULSE_1      = 1;
		public static final short FEEDBACK_LOOP      = (short) 0x2001;
		public static final short ANDING             = (short) 0x2002;

		/**
		 * Negative IDs are never in ORDERED_IDS, so they are kept apart from the positive item IDs
		 * that are sent in order.
		 */
		public static final short WIRELESS          = -1;
		public static final short RUGGED             = -2;
		public static final short C1_DATA            = -3;
		public static final short ST_DIAG            = -4;
		public static final short COMPRESS_PROCESS_IMAGE = -5;
		public static final short COMPACT_MODULE_CONNECTOR_TYPE_FOR_UNIT = -6;

		public static final short LOW_VOLTAGE_DIAGNOSTIC_SUPPRESSION_DATA       = -7;

		public static final short WIRELESS_CUSTOM_COUNTRIES = -8;
		/**
		 * These four IDs are a run of consecutive negative values, one apart from each other.
		 */
		public static final short COUNTRY_CODE_ID            = -24575;
		public static final short FREQUENCY_TABLE_ID         = -24574;
		public static final short PILOT_CHANNELS_ID          = -24573;
		public static final short IS_CUSTOM_COUNTRY_SELECTED_ID   = -24572;

		// holding the ordered list of these IDs so that they can be used together
		public static final Short[] ORDERED_IDS = { new Short(PULSE_DETECTION),
			new Short(COMPONENT_ERROR), new Short(FS_CYCLE_TIME),
		    new Short(ACTIVATION_TEST), new Short(DEACTIVATION_TEST),
		    new Short(TEST_CLOCK_PULSES), new Short(REACTION_INPUT_ERROR), new Short(SUPPRESS_WARNINGS_ON_MISSING_SUPPLY),
		    new Short(SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS),
			new Short(FEEDBACK_LOOP), new Short(ANDING)
			};
	}

	// all Fid paremters are used to indicate the id of the feedback loop.
	protected interface Feedback_ID {
		/**
		 * Each array holds the codes for one feedback loop, with the none code first and the group
		 * stop code second, matching the byte constants below.
		 */
		final String[] FB1_1  ={"00", "02"};
		final String[] FB1_2  ={"01", "03"};

		/**
		 * Group stop adds 2 to the none code: 0 becomes 2 and 1 becomes 3.
		 */
		final byte FB1_1_NONE 	 = 0;
		final byte FB1_1_GROUP_STOP   = 2;
		final byte FB1_2_NONE 	 = 1;
		final byte FB1_2_GROUP_STOP   = 3;
	}

	protected interface Default {
		public final boolean PULSE_DETECTION  = false;
		public final boolean COMPONENT_ERROR  = true;
		public final boolean REACTION_TO_INPUTS = true;
		public final short FS_CYCLE_TIME    = 4;
		public final short NOT_CONFIGURED   = 0;
		/**
		 * As a short, -1 has all 16 bits set, the same value as ONE_MASK.
		 */
		public final short ALL_CONFIGURED   = -1;
		public final char ACTIVATION        = '1';
		public final char DEACTIVATION      = '1';
		public final char TEST_PULSE        = '0';
		public final char ANDING            = '0';
	}

	/**
	 * These duplicate the public constants in MemMapFile and must be kept equal to them.
	 */
	protected interface MemMap {
		public final int	PAGE_READONLY  	= 0x02;
		public final int	PAGE_READWRITE  	= 0x04;
		public final int	PAGE_WRITECOPY  	= 0x08;
		public final int	FILE_MAP_COPY  	= 0x0001;
		public final int	FILE_MAP_WRITE  	= 0x0002;
		public final int	FILE_MAP_READ  	= 0x0004;
	}

	protected interface STFieldBusData {
		public static final short ST_STATUS_ID        = 0;
		public static final short ST_READ_ID           = 1;
		public static final short ST_OPEN_CIRCUIT_ID   = 2;
		public static final short ST_WRITE_ID          = 3;
	}

}
