/*
 * Narrows the test pulse lists of the parent class when the base module supports reconfigurable
 * IOs. Each of the three list methods takes the parent's result and drops every test pulse whose
 * address is currently configured as a standard output on the base module, keeping the rest in
 * their original order. Without reconfigurable IO support, the parent's result is returned
 * unchanged.
 */
package com.dravera.ie.mpnoz.testpulse;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReconfigurableIoTestPulses extends TestPulseClocks {

    private static final long serialVersionUID = 7687151504735635148L;

    public ReconfigurableIoTestPulses(final ProgramTableManager tableManager, final byte[] clockByteStream) {
        super(tableManager);
        // The stored clock stream is loaded after the parent constructor finishes; the other
        // constructor clears the clocks instead.
        setClockByteStream(clockByteStream);
    }

    public ReconfigurableIoTestPulses(final ProgramTableManager tableManager) {
        super(tableManager);
        clearClocks();
    }

    @Override
    public byte[] getAvailableTestPulses() {
        if (!getTableManager().doesBaseModuleSupportReconfigurableIOs()) return super.getAvailableTestPulses();

        byte[] resultBeforeOverwritting = super.getAvailableTestPulses();
        List<Byte> resultList = new ArrayList<Byte>();

        byte[] baseModuleOutputBytestream;
        // Arrays.binarySearch below gives a defined result only if this array is sorted in
        // ascending order.
        baseModuleOutputBytestream = getTableManager().getHardwareModuleManager().getBaseModuleConfigurationDataManager()
                .getSortedStandardConfiguredOutputsBytestream();

        // drop test pulses whose address is configured as a standard output
        for (byte i : resultBeforeOverwritting) {
            // A test pulse is kept when its converted address is absent from the outputs: for
            // example, if the parent returns 0, 1, 2 and 3 and only the address of 2 is an output,
            // the result is 0, 1 and 3.
            if (Arrays.binarySearch(baseModuleOutputBytestream, getTableManager().convertTestPulseNameToAddress(i)) < 0) {
                resultList.add(i);
            }
        }

        // Copies the kept values into a primitive array of exactly their count, which can be zero.
        byte[] result = new byte[resultList.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = resultList.get(i);
        }

        return result;
    }

    @Override
    public byte[] getTestPulsesNotUsed() {
        // Same filtering as getAvailableTestPulses, applied to the parent's unused test pulses.
        if (!getTableManager().doesBaseModuleSupportReconfigurableIOs()) return super.getTestPulsesNotUsed();

        byte[] resultBeforeOverwritting = super.getTestPulsesNotUsed();
        List<Byte> resultList = new ArrayList<Byte>();

        byte[] baseModuleOutputBytestream;
        baseModuleOutputBytestream = getTableManager().getHardwareModuleManager().getBaseModuleConfigurationDataManager()
                .getSortedStandardConfiguredOutputsBytestream();

        for (byte i : resultBeforeOverwritting) {
            if (Arrays.binarySearch(baseModuleOutputBytestream, getTableManager().convertTestPulseNameToAddress(i)) < 0) {
                resultList.add(i);
            }
        }

        byte[] result = new byte[resultList.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = resultList.get(i);
        }

        return result;
    }

    @Override
    public byte[] getTestPulsesIncludingSafetyMatNotUsed() {
        // Same filtering again, applied to the parent's unused test pulses that also account for
        // safety mats.
        if (!getTableManager().doesBaseModuleSupportReconfigurableIOs()) return super.getTestPulsesIncludingSafetyMatNotUsed();

        byte[] resultBeforeOverwritting = super.getTestPulsesIncludingSafetyMatNotUsed();
        List<Byte> resultList = new ArrayList<Byte>();

        byte[] baseModuleOutputBytestream;
        baseModuleOutputBytestream = getTableManager().getHardwareModuleManager().getBaseModuleConfigurationDataManager()
                .getSortedStandardConfiguredOutputsBytestream();

        for (byte i : resultBeforeOverwritting) {
            if (Arrays.binarySearch(baseModuleOutputBytestream, getTableManager().convertTestPulseNameToAddress(i)) < 0) {
                resultList.add(i);
            }
        }

        byte[] result = new byte[resultList.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = resultList.get(i);
        }

        return result;
    }

}
