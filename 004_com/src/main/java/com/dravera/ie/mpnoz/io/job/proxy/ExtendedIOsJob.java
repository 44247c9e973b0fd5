package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.GetExtendedLHSIOsJob;
import java.util.Arrays;
import java.util.BitSet;

/**
 * This Class is used to get the extended Left Hand Side inputs and outputs of the MPNOZ device.
 */
public class ExtendedIOsJob extends GetExtendedLHSIOsJob implements ProxyJob {

    private int INPUT_START = 0;
    private int INPUT_END = 15;
    private int OUTPUT_START = 16;
    private int OUTPUT_END = 31;


    @Override
    public DriverJob generateProxy() {
        return new ExtendedIOsJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZGetExtendedLHSIOsJobTObject();
    }

    public byte[][] getExtendedInputs() {
        return parseValues(INPUT_START, INPUT_END);
    }

    public byte[][] getExtendedOutputs() {
        return parseValues(OUTPUT_START, OUTPUT_END);
    }

    /**
     * Collects an entry {1, address} for every set bit in the given byte range of the returned data;
     * output addresses are shifted by 95.
     */
    private byte[][] parseValues(int startIndex, int endIndex) {
        boolean isInput = startIndex == INPUT_START && endIndex == INPUT_END ? true : false;
        int address = 0;
        // The end index is inclusive, so bytes 0-15 or 16-31 are read. Bit i is bit i%8 of byte
        // i/8.
        BitSet bset = BitSet.valueOf(Arrays.copyOfRange(returnData, startIndex, endIndex + 1));
        // Sixteen bytes hold at most 128 set bits, so 128 rows are enough. Unused rows stay {0,
        // 0}.
        byte[][] ret = new byte[128][2];
        int j = 0;
        for (int i = 0; i < bset.size(); i++) {
            if (bset.get(i)) {
                // Output bit 3 gives address 98. Addresses above 127 turn negative in the byte
                // cast.
                address = isInput ? i : i + 95;
                ret[j++] = new byte[] {0x01, (byte)address};
            }

        }
        return ret;
    }
}
