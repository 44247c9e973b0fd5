package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.util.Hashtable;

/**
 * Byte lengths and offsets used when building and parsing the parameter blocks exchanged over USB,
 * plus factory methods for the lookup tables that map between displayed names and their codes.
 */
public class USBParserConstants {

	// USB Load Lengths

	public final static int HEAD_PARAM_LEN = 6;

	public final static int MODULE_PARAM_LEN = 5;

	public final static int OUTPUT_PARAM_LEN = 14;

	public final static int INPUT_PARAM_LEN = 20;

	public final static int RTD_PARAM_LEN = 24;

	public final static int TC_PARAM_LEN = 24;

	public final static int ABS_PARAM_LEN = 2;

	public final static int INC_PARAM_LEN = 2;

	public final static int SERIAL_PARAM_LEN = 4;

	public final static byte WORD_ZERO = 0x0000;

	public final static byte BYTE_ZERO = 0x00;

	public final static String BYTE_ZERO_STR = "00";

	public final static short RESET_SHORT = -1;

	public final static int RESET_LENGTH = 2;

	// Input paramater offsets

	public final static int METER_RANGE_INDEX = 7;

	public final static int METER_RANGE_LEN = 4;

	public final static int CONN_TYPE_INDEX = 1;

	public final static int CONN_TYPE_LEN = 2;

	public final static int FILTER_CONST_INDEX = 6;

	public final static int FILTER_CONST_LEN = 3;

	public final static int ADC_RAW_VALUE_INDEX = 3;

	public final static int ADC_RAW_VALUE_LEN = 2;

	public final static int DIAGNOSTIC_PARAM_LEN = 5;

	public final static short TC_REFERENCE_TEMP_GAIN = 0x0100;

	/**
	 * Sets up the possible modules available in the system.
	 * 
	 * @return
	 * @throws PSSUException
	 */
	@SuppressWarnings("unchecked")
	public static final Hashtable<String, Module> setUpDefaultModules()
			throws PSSUException {
		Hashtable<String, Module> MODULES = new Hashtable<String, Module>();
		// Called only for its side effect; the returned collection is discarded.
		PSSU.getInstance().getModules(true);

		// Device ids of the modules that get default ST parameters; each is cloned from the unit
		// catalogue.
		short[] analogModules = { (short) 0x0310, (short) 0x0300, (short) 0x0500,
				(short) 0x0301, (short) 0x0501, (short) 0x0510, (short) 0x0322,
				(short) 0x0321, (short) 0x0320, (short) 0x0303, (short) 0x0304,
				(short) 0x0410, (short) 0x0411, (short) 0x000a, (short) 0x0403,
				(short) 0x0404 };

		Input in;
		Output out;
		Module m = null;
		int size = analogModules.length;
		// A PSSUException stops the loop at the failing id and is passed on to the caller.
		try {
			for (int i = 0; i < size; i++) {

				m = PSSU.getInstance().clone(analogModules[i]);
				in = m.getModuleChoice().getIo().getInput();

				// if a standard module, in will be null
				if (in != null) {
					// One fresh InputSTParams per input channel, indexed from zero, so each module
					// starts with its own defaults.
					for (int k = 0; k < in.getNumInputs(); k++) {
						in.addInputSTParams(k, new InputSTParams());
					}
					// Keyed by module name, so two ids sharing a name keep only the later module.
					MODULES.put(m.getName(), m);
				} else {
					// A module with no input block is assumed to have an output block; a module
					// with neither would throw a NullPointerException here.
					out = m.getModuleChoice().getIo().getOutput();
					for (int k = 0; k < out.getNumOutputs(); k++)
						out.addOutputSTParams(k, new OutputSTParams());
					MODULES.put(m.getName(), m);
				}
			}
		} catch (PSSUException e) {
			e.printStackTrace();
			throw e;
		}

		return MODULES;
	}

	/**
	 * Creates a hashtable and initializes it to hold the Op Mode string values
	 * and their associated hex values.
	 * 
	 * @return
	 */
	public static final Hashtable<String, Integer> setUpOpModeHashtable() {
		// Hashtable for setting Output ST Op Mode
		Hashtable<String, Integer> OP_MODE_HT = new Hashtable<String, Integer>();
		// Keys "0" to "2" hold output op modes and keys "3" to "14" hold input op modes, so
		// several different keys map to the same code.
		OP_MODE_HT.put("0", new Integer(0));
		OP_MODE_HT.put("1", new Integer(1));
		OP_MODE_HT.put("2", new Integer(2));

		// Hashtable for setting Input ST Op Mode
		OP_MODE_HT.put("3", new Integer(0));
		OP_MODE_HT.put("4", new Integer(0));
		OP_MODE_HT.put("5", new Integer(1));
		OP_MODE_HT.put("6", new Integer(0));
		OP_MODE_HT.put("7", new Integer(1));
		OP_MODE_HT.put("8", new Integer(0));
		OP_MODE_HT.put("9", new Integer(1));
		OP_MODE_HT.put("10", new Integer(0));
		OP_MODE_HT.put("11", new Integer(0));
		OP_MODE_HT.put("12", new Integer(0));
		OP_MODE_HT.put("13", new Integer(0));
		OP_MODE_HT.put("14", new Integer(0));

		return OP_MODE_HT;
	}

	/**
	 * Creates a hashtable and initializes it with the possible Filter Constant
	 * string values and their associated hex values.
	 * 
	 * @return
	 */
	public static final Hashtable<String, String> setUpFilterConstantHashtable() {
		Hashtable<String, String> FILTER_HT = new Hashtable<String, String>();

		// Codes are four-character binary strings; this table must stay the exact inverse of
		// setUpReadFilterConstantHashtable.
		FILTER_HT.put("2ndOrder FIR", "0000");
		FILTER_HT.put("1stOrder IIR 1kHz", "0001");
		FILTER_HT.put("1stOrder IIR 100Hz", "0010");
		FILTER_HT.put("1stOrder IIR 50Hz", "0011");
		FILTER_HT.put("1stOrder IIR 20Hz", "0100");
		FILTER_HT.put("1stOrder IIR 5Hz", "0101");
		FILTER_HT.put("1stOrder IIR 10Hz", "0110");
		FILTER_HT.put("1stOrder IIR 1Hz", "0111");
		FILTER_HT.put("FIR 50Hz", "1000");
		FILTER_HT.put("FIR 60Hz", "1001");

		return FILTER_HT;
	}

	/**
	 * Creates a hashtable and initializes it with the possible Filter Constant
	 * hex values and their associated string values.
	 * 
	 * @return
	 */
	public static final Hashtable<String, String> setUpReadFilterConstantHashtable() {
		Hashtable<String, String> READ_FILTER_HT = new Hashtable<String, String>();

		// Inverse of setUpFilterConstantHashtable; a code not listed here, such as "1010", gets
		// null back.
		READ_FILTER_HT.put("0000", "2ndOrder FIR");
		READ_FILTER_HT.put("0001", "1stOrder IIR 1kHz");
		READ_FILTER_HT.put("0010", "1stOrder IIR 100Hz");
		READ_FILTER_HT.put("0011", "1stOrder IIR 50Hz");
		READ_FILTER_HT.put("0100", "1stOrder IIR 20Hz");
		READ_FILTER_HT.put("0101", "1stOrder IIR 5Hz");
		READ_FILTER_HT.put("0110", "1stOrder IIR 10Hz");
		READ_FILTER_HT.put("0111", "1stOrder IIR 1Hz");
		READ_FILTER_HT.put("1000", "FIR 50Hz");
		READ_FILTER_HT.put("1001", "FIR 60Hz");

		return READ_FILTER_HT;
	}

	/**
	 * Creates a hashtable and initializes it with the possible Parameter Value
	 * values.
	 * 
	 * @return
	 */
	public static final Hashtable<Integer, String> setUpParamValuesHashtable() {
		Hashtable<Integer, String> PARAM_VALUES_HT = new Hashtable<Integer, String>();

		// Keys 0 to 12 are the indexes of the displayed parameter choices.
		PARAM_VALUES_HT.put(new Integer(0), "2x 0..10V se");
		PARAM_VALUES_HT.put(new Integer(1), "2x 0..10V diff");
		PARAM_VALUES_HT.put(new Integer(2), "2x -10..10V diff");
		PARAM_VALUES_HT.put(new Integer(3), "4x 0..10V se");
		PARAM_VALUES_HT.put(new Integer(4), "2x 0..20mA se");
		PARAM_VALUES_HT.put(new Integer(5), "2x 4..20mA se");
		PARAM_VALUES_HT.put(new Integer(6), "2x 0..10V");
		PARAM_VALUES_HT.put(new Integer(7), "2x -10..10V");
		PARAM_VALUES_HT.put(new Integer(8), "2x 0..20mA");
		PARAM_VALUES_HT.put(new Integer(9), "2x 4..20mA");
		PARAM_VALUES_HT.put(new Integer(10), "4x 0..10V");
		PARAM_VALUES_HT.put(new Integer(11), "1x Abs SSI");
		PARAM_VALUES_HT.put(new Integer(12), "1x Inc");

		return PARAM_VALUES_HT;
	}
}
