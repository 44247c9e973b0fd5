package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

/**
 * Access to the test pulses used by the inputs.
 */
public interface TestPulseManager {
	/**
	 * Interface fields are implicitly public static final. The four test pulse ids are the byte
	 * values 0 to 3.
	 */
	byte TEST_PULSE_0 = 0;
	byte TEST_PULSE_1 = 1;
	byte TEST_PULSE_2 = 2;
	byte TEST_PULSE_3 = 3;


	/**
	 * @return The Input Names as a String.
	 */
	public List<String> getInputsUsingTestPulse(byte testPulse);

	/**
	 * Returns a single byte per input, the same type as the test pulse passed to
	 * getInputsUsingTestPulse.
	 */
	public byte getTestPulseForInput(String ioName);

	/**
	 * @return array containing only the test pulses that aren't used for the safety
	 *         mat.
	 */
	public byte[] getTestPulsesNotUsedBySafetyMat();
	
	public byte[] getTestPulsesAvailableForSafetyMat();
	/**
	 * Takes the same byte type as getInputsUsingTestPulse, and the result also includes inputs
	 * used by safety mats.
	 */
	public List<String> getInputsIncludingSafetyMatsForTestPulse(byte channelIndex);

	public boolean addTestPulses(List<OutputConfig> configs);

	public boolean supportsTestPulses(String item);

	public byte getClockSize();
}
