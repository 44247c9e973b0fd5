package com.dravera.ie.mpnoz.testpulse;

import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

/**
 * Contract for assigning test pulses (clocks) to inputs and exposing those assignments as a byte
 * stream.
 */
public interface ClockStreamManager {

    /**
     * Named indices for the first four test pulses.
     */
    byte TEST_PULSE_0 = 0;
    byte TEST_PULSE_1 = 1;
    byte TEST_PULSE_2 = 2;
    byte TEST_PULSE_3 = 3;

    /**
     * return the byte array that holds the clocks
     */
    byte[] getClockByteStream();

    /**
     * Method is used to clear all byte streams.
     */
    boolean clearAllByteStreams();

    /**
     * Get the non safety mat inputs for a test pulse
     */
    List<String> getNonSafetyMatInputsForTestPulse(byte testPulse);

    /**
     * Like getNonSafetyMatInputsForTestPulse, but the result also includes inputs used by safety
     * mats.
     */
    List<String> getInputsIncludingSafetyMatsForTestPulse(byte testPulse);

    boolean removeTestPulsesFromInputs(List<String> inputsForTestPulse, boolean removeSafetyMatAssignments);

    /**
     * Get the clock for the given input. checkImmutableIO indicates, if the immutable IO information should be used,
     * checkBlocks tells, if the blocks information should be used (if Input is part of a block)
     */
    byte getClockForInput(String input, boolean checkImmutableIO, boolean checkBlocks);

    void printClockByteStream();

    boolean addClockInput(String clockInput, byte clockValue);

    /**
     * return a string representation of the byte array that holds the clocks
     */
    String getClockByteStreamAsString();

    void adjustClocksForPosition(ModulePosition module);

    boolean removeClockInput(OutputConfig outputConfig);

    /**
     * Swap exchanges the two positions; move transfers from one position to the other.
     */
    void swapClockPositions(int firstTestPulse, int secondTestPulse);

    void moveClockPositions(int fromTestPulse, int toTestPulse);

    /**
     * Implementations may narrow these pulse lists, for example by dropping pulses whose address
     * is a standard output.
     */
    byte[] getAvailableTestPulses();

    byte[] getTestPulsesNotUsed();

    byte[] getTestPulsesIncludingSafetyMatNotUsed();

    byte[] getClocksForPeripheralModule();

    /**
     * Overload that identifies the assignment by clock value rather than by OutputConfig.
     */
    boolean removeClockInput(byte clockForInput);

    boolean supportsTestPulses(String input);

    byte getClockSize();
}
