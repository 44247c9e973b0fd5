package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.List;

/**
 * Instances of this interface are I/O modules that can be configured with an array of bytes.
 *
 */
public interface InputModuleConfiguration extends ModuleConfiguration2
{
	/** Header bytes */
	static final byte[] HEADER_BYTES				= new byte[] { 0x00, 0x0d };
	/** Second header bytes */
	static final byte[] SECOND_HEADER_BYTES 		= new byte[] { 0x00, 0x17 };
	/** Default on value */
	static final byte DEFAULT_ON_VALUE  			= (byte) 0x01;
	/** Default mode value */
	static final byte DEFAULT_MODE_VALUE			= (byte) 0x02;
	/** Default off value */
	static final byte DEFAULT_OFF_VALUE				= (byte) 0x00;
	
	/** Two zero bytes */
	static final byte[] ZERO_PAIR_BYTES			= new byte[] {0x00, 0x00};
	
	/**
	 * Layout: test pulses sit at 5, 7, 9 and 11, with NUM_BYTES_FOR_TEST_PULSE_DATA of 2 bytes
	 * each, so the last ends at 12. Input filter times start right after, at 13, and leave 8 bytes
	 * before the output configuration at 21. Moving one offset requires checking that it still
	 * does not overlap the next one.
	 */
	static final byte DEFAULT_BIT_COUNT			= 0x08;
	
	/** Offset to the hardware id index */
	static final int OFFSET_TO_HARDWARE_ID_INDEX = 0x00;
	
	/** Offset to the data of test pulse 0 */
	static final int OFFSET_TO_TEST_PULSE_0_DATA = 5;
	/** Offset to the data of test pulse 1 */
	static final int OFFSET_TO_TEST_PULSE_1_DATA = 7;
	/** Offset to the data of test pulse 2 */
	static final int OFFSET_TO_TEST_PULSE_2_DATA = 9;
	/** Offset to the data of test pulse 3 */
	static final int OFFSET_TO_TEST_PULSE_3_DATA = 11;
	
	/** How many bytes are used for the data of one test pulse */
	static final int NUM_BYTES_FOR_TEST_PULSE_DATA = 2;
	
	/** Default bit count of the inputs */
	static final byte DEFAULT_INPUT_BIT_COUNT = 8;
	
	/** Offset where the filter time starts  (inputs) */
	static final int OFFSET_TO_INPUT_0_FILTER_TIME = 13;
	/** Divisor of the filter time when stored in the configuration data  (inputs) */
	static final int FILTER_TIME_DIVISION_TOSET_IN_CONFIGDATA = 100;
	
	
	/** Offset where the output configuration starts  (outputs) */
	static final int OFFSET_TO_OUTPUT_0_CONFIGURATION = 21;
	
	/** Step  between the outputs.  Outputs have 2 byte configuration. */
	static final byte OUTPUT_CONFIG_STEP = 2;
	
	/** Default filter time of the inputs */
	static final int DEFAULT_INPUT_FILTER_TIME = 800;

	/** Value marking an unused byte */
	static final byte UNUSED_BYTE = (byte) 0xFF;
	
	/** Value marking an unused flag */
    static final byte UNUSED_FLAG_BYTE = (byte) 0xFE;

	/** Return the configuration data of this module without the level 3 parameters.
	 * @return	The configuration data without the level 3 parameters
	 */
	@Override
	public byte[] getConfigurationByteStreamWithoutLevel3Parameters();

	/**
	 * @return	A byte array containing the configuration of this module specific for this {@link Level3Configuration}
	 */
	@Override
	public byte[] getConfigurationByteStreamWithLevel3ParametersOnly();

	/** Adds the given test pulse for the given input.
	 * @param input the input to set the test pulse for
	 * @param value the value of the test pulse to set
	 * @return <code>true</code> if the test pulse was set, <code>false</code> otherwise
	 */
	public boolean addTestPulse(byte input, byte value);

	/** This method clears the test pulse for the supplied input.
	 * @param inputNumber the input for which the configuration should be deleted
	 * @return <code>true</code> if the value could be cleared, <code>false</code> otherwise
	 */
	public boolean clearTestPulseForInput(byte inputNumber);

	/**
	 * This method returns the test pulse value for the supplied input.
	 * @param inputNumber the input for which the test pulse value should be read
	 * @return the test pulse value of the supplied input
	 */
	public byte getTestPulseForInput(byte inputNumber);

	/**
	 * This method retrieves the list of inputs for which the supplied test pulse is set
	 * @param value the byte value for which the inputs should be evaluated
	 * @return the list of inputs for which the supplied test pulse is set
	 */
	public List<String> getInputsForTestPulse(byte value);


	/**
	 * Returns the offset to the first filter time value in the module configuration bytestream.
	 * @return the offset to the first filter time value in the module configuration bytestream
	 */
	public int getFirstFilterTimeOffset();

	/**
	 * Sets the filter time for the supplied input.
	 * 
	 * @param filter the input for which the filter time should be set
	 * @param valueInMs the filter time in ms which should be set
	 * @return <code>true</code> if the filter time could successfully be set, <code>false</code> otherwise
	 */
	public boolean setInputFilterTime(byte filter, int valueInMs);

	/**
	 * This method retrieves the filter time for the supplied input.
	 * @param filterNumber the input for which the filter time should be retrieved
	 * @return the filter time of this module in ms
	 */
	public int getInputFilterTime(byte filterNumber);


	/**
	 * Verifies if the filter configuration data of this module is consistent to the table.
	 * 
	 * @param filter the input for which the filter time should be verified
	 * @param filterTimeGroup the blocks of the filter time group
	 * @return <code>true</code> if the filter time configuration is valid against the tables
	 */
	public boolean verifyFilterTimeConsistency(byte filter, List<TableBlock2> filterTimeGroup);


	/**
	 * Returns the offset to the first wire break setting in the module config byte array.
	 * @return the offset to the first wire break setting in the module config byte array
	 */
	public int getFirstWireBreakOffset();

	/**
	 * Checks if the wire break detection settings in the module config data are consistent with the tables.
	 *
	 * @param module the module to check the wirebreak detections settings of
	 * @param factorTimeGroup the factor time group to check the wirebreak detection settings
	 * @return <code>true</code> if the wirebreak detection settings in the module data are consistent with the tables.
	 */
	public boolean verifyOutputWireBreakDetectionConsistency(HardwareModule2 module, List<TableBlock2> factorTimeGroup);


	/**
	 * Returns if wire break detection has been configured for this module
	 * @param outpuName the output for which the wire break was configured
	 * @return <code>true</code> if wirebreak is detected, <code>false</code> otherwise
	 */
	public boolean isWireBreakDetectionSetForOutput(byte outpuName);

	/**
	 * Setter for the wirebreak detection.
	 * @param output the output for which the wire break should be set
	 * @param value the wirebreak setting which should be set
	 * @return true if the value could be successfully set
	 */
	public boolean setWireBreakForOutput(byte output, WireBreakSetting value);

	/**
	 * Returns the configuration data of this module for the given high byte.
	 * @param highByte The associated high byte of this module.
	 * @return The configuration data
	 */
	public byte[] createDefaultConfigurationData(byte highByte);

}
