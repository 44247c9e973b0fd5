/*
 * Supplies localized option texts for analog and temperature settings and translates between those
 * texts and stored values. The public arrays are filled from PilzResourceManager when the class is
 * first initialized. Each array follows the numeric suffixes of its keys, so an array index
 * matches the key suffix. The four setUp methods build lookup tables lazily: each fills its
 * private static Hashtable on the first call and hands back that same table afterwards. The tables
 * come in pairs, one from display text to an OperatingModeType or filter identifier and one in the
 * reverse direction, and both members of a pair read the same resource keys.
 */
package com.dravera.ie.pssup.st;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;

import java.util.Hashtable;

/**
 * Only static members; the first access to the class runs every array initializer below in textual
 * order, so the resource manager must already be able to answer lookups at that moment.
 */
public class StConstants
{
	/**
	 * Cache for setUpOperatingModeTable, null until its first call; the three fields below follow
	 * the same pattern for their own setUp methods.
	 */
	private static Hashtable<String,OperatingModeType> _modeTable = null;
	private static Hashtable<OperatingModeType,String> _modeStringTable = null;
	private static Hashtable<String,String> _filterConstantTable = null;
	private static Hashtable<String,String> _filterConstantStringTable = null;
	
	/**
	 * Seven entries, suffixes 0 to 6, so an index into this array must stay below 7; adding a key
	 * here changes the length every reader sees.
	 */
	public static final String[] BAUD_RATE_VALUES =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_2"),
		PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_3"),
		PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_4"),
		PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_5"),
		PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_6")
	};

	/**
	 * Three entries, suffixes 0 to 2, the same length as STATUS_INPUT_VALUES,
	 * CONNECTION_TYPE_VALUES and ADC_RAW_VALUES.
	 */
	public static final String[] QUAD_EVAL_VALUES =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_QUAD_EVAL_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_QUAD_EVAL_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_QUAD_EVAL_COMBO_2")
	};

	public static final String[] STATUS_INPUT_VALUES =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_STATUS_IMPORT_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_STATUS_IMPORT_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_STATUS_IMPORT_COMBO_2")
	};

	/**
	 * Only two entries, so the valid indices are 0 and 1.
	 */
	public static final String[] PERIOD_MEASURING_VALUES =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_PERIOD_MEASURING_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_PERIOD_MEASURING_COMBO_1")
	};

	/*******************************************************************************************************************
	 * 	Temperature Properties Constants
	 ******************************************************************************************************************/

	/** SWITCH_ON_MANU,SWITCH_ON_USER = Constant strings for the manufacturer / user switch selection */
	public static String SWITCH_ON_MANU = "Manufacturer";
	public static String SWITCH_ON_USER = "User";
	
	public static final String[] CONNECTION_TYPE_VALUES =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_2")
		
	};
	
	public static final String[] ADC_RAW_VALUES =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_ADC_RAW_VALUE_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_ADC_RAW_VALUE_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_ADC_RAW_VALUE_COMBO_2")
	};
	
	/**
	 * Eight entries, while METER_RANGE_TC below has eleven, so an index valid in METER_RANGE_TC,
	 * for example 9, is out of range here.
	 */
	public static final String[] METER_RANGE_RTD =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_2"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_3"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_4"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_5"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_6"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_7")
	};

	public static final String[] METER_RANGE_TC =
	{
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_2"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_3"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_4"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_5"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_6"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_7"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_8"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_9"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_10")
	};

	/**
	 * Eight entries, suffixes 0 to 7; these texts exist only as an indexed array, with no table
	 * mapping them to identifiers as the filter constant tables below do.
	 */
	public static final String[] TEMP_FILTER_VALUES =
	{
        PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_0"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_1"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_2"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_3"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_4"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_5"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_6"),
		PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_7")
	};
	
	public static Hashtable<String,OperatingModeType> setUpOperatingModeTable()
	{
		// The null check is the only guard, so the first caller pays for the fifteen resource
		// lookups. Every later caller receives the same Hashtable object, including any entries
		// another caller added or removed.
		if (_modeTable==null)
		{
			_modeTable = new Hashtable<String,OperatingModeType>();
			// Hashtable rejects null keys and values, so a null resource string here throws
			// NullPointerException. If two keys resolve to the same text, the later put replaces
			// the earlier mode and the table ends up with fewer than fifteen entries.
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_1"),OperatingModeType.VALUE_0);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_2"),OperatingModeType.VALUE_1);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_3"),OperatingModeType.VALUE_2);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_4"),OperatingModeType.VALUE_3);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_5"),OperatingModeType.VALUE_4);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_6"),OperatingModeType.VALUE_5);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_7"),OperatingModeType.VALUE_6);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_8"),OperatingModeType.VALUE_7);
			// The suffix-to-value order breaks here: COMBO_9 maps to VALUE_10, COMBO_10 to VALUE_8
			// and COMBO_11 to VALUE_9. Below, COMBO_12 maps to VALUE_12 and COMBO_13 to VALUE_11,
			// so the enum value cannot be derived as the key suffix minus one.
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_9"),OperatingModeType.VALUE_10);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_10"),OperatingModeType.VALUE_8);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_11"),OperatingModeType.VALUE_9);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_12"),OperatingModeType.VALUE_12);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_13"),OperatingModeType.VALUE_11);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_14"),OperatingModeType.VALUE_13);
			_modeTable.put(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_15"),OperatingModeType.VALUE_14);
		}
		return _modeTable;
	}
	
	/**
	 * Reverse of setUpOperatingModeTable, read from the same keys so that a mode turned into text
	 * and looked up again yields the same mode; for example VALUE_10 gives the COMBO_9 text, which
	 * the forward table maps back to VALUE_10.
	 */
	public static Hashtable<OperatingModeType,String> setUpOperatingModeStringTable()
	{
		if (_modeStringTable==null)
		{
			_modeStringTable = new Hashtable<OperatingModeType,String>();
			_modeStringTable.put(OperatingModeType.VALUE_0,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_1"));
			_modeStringTable.put(OperatingModeType.VALUE_1,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_2"));
			_modeStringTable.put(OperatingModeType.VALUE_2,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_3"));
			_modeStringTable.put(OperatingModeType.VALUE_3,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_4"));
			_modeStringTable.put(OperatingModeType.VALUE_4,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_5"));
			_modeStringTable.put(OperatingModeType.VALUE_5,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_6"));
			_modeStringTable.put(OperatingModeType.VALUE_6,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_7"));
			_modeStringTable.put(OperatingModeType.VALUE_7,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_8"));
			// Keeps the same pairing as the forward table, including the VALUE_10, VALUE_8,
			// VALUE_9 sequence; editing one table without the other breaks that round trip.
			_modeStringTable.put(OperatingModeType.VALUE_10,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_9"));
			_modeStringTable.put(OperatingModeType.VALUE_8,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_10"));
			_modeStringTable.put(OperatingModeType.VALUE_9,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_11"));
			_modeStringTable.put(OperatingModeType.VALUE_12,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_12"));
			_modeStringTable.put(OperatingModeType.VALUE_11,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_13"));
			_modeStringTable.put(OperatingModeType.VALUE_13,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_14"));
			_modeStringTable.put(OperatingModeType.VALUE_14,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_15"));
			// This sixteenth entry, VALUE_15 with the COMBO_16 text, has no counterpart in
			// setUpOperatingModeTable, so looking up that text there returns null.
			_modeStringTable.put(OperatingModeType.VALUE_15,PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_16"));
		}
		return _modeStringTable;
	}
	
	/**
	 * Maps each localized filter constant text to a fixed literal identifier, so the stored
	 * identifier does not depend on what the resource strings contain.
	 */
	public static Hashtable<String,String> setUpFilterConstantTable()
	{
		if (_filterConstantTable==null)
		{
			_filterConstantTable = new Hashtable<String,String>();
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO1"),"2ndOrder FIR");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO2"),"1stOrder IIR 1kHz");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO3"),"1stOrder IIR 100Hz");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO4"),"1stOrder IIR 50Hz");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO5"),"1stOrder IIR 20Hz");
			// The frequencies do not follow key order: COMBO6 gives 5Hz and COMBO7 gives 10Hz, so
			// a key's position says nothing about its frequency.
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO6"),"1stOrder IIR 5Hz");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO7"),"1stOrder IIR 10Hz");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO8"),"1stOrder IIR 1Hz");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO9"),"FIR 50Hz");
			_filterConstantTable.put(PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO10"),"FIR 60Hz");
		}
		return _filterConstantTable;
	}
	
	/**
	 * Reverse of setUpFilterConstantTable. Its literal keys must match the values there character
	 * for character, since Hashtable compares strings with equals; the COMBO9 text maps to FIR
	 * 50Hz there, and FIR 50Hz maps back to that text here.
	 */
	public static Hashtable<String,String> setUpFilterConstantStringTable()
	{
		if (_filterConstantStringTable==null)
		{
			_filterConstantStringTable = new Hashtable<String,String>();
			_filterConstantStringTable.put("2ndOrder FIR",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO1"));
			_filterConstantStringTable.put("1stOrder IIR 1kHz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO2"));
			_filterConstantStringTable.put("1stOrder IIR 100Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO3"));
			_filterConstantStringTable.put("1stOrder IIR 50Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO4"));
			_filterConstantStringTable.put("1stOrder IIR 20Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO5"));
			_filterConstantStringTable.put("1stOrder IIR 5Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO6"));
			_filterConstantStringTable.put("1stOrder IIR 10Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO7"));
			_filterConstantStringTable.put("1stOrder IIR 1Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO8"));
			_filterConstantStringTable.put("FIR 50Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO9"));
			// Last of ten pairs; both filter tables hold the same ten pairs, so a new filter
			// constant has to be added to both methods.
			_filterConstantStringTable.put("FIR 60Hz",PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO10"));
		}
		return _filterConstantStringTable;
	}
}
