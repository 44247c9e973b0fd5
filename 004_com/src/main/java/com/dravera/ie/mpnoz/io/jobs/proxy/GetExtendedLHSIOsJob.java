/*
 * Reads returnData as two 128-bit masks, bytes 0–15 for inputs and 16–31 for outputs, turning each
 * set bit into a {1, index} row packed at the front of a fixed array.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

import java.util.Arrays;
import java.util.BitSet;

public class GetExtendedLHSIOsJob extends com.dravera.ie.mpnoz.io.jobs2.GetExtendedLHSIOsJob implements JobDefinition {

	private int INPUT_START = 0;
	private int INPUT_END = 15;

	private int OUTPUT_START = 16;
	private int OUTPUT_END = 31;

	@Override
	public DriverJob generateProxy() {
		return new GetExtendedLHSIOsJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZGetExtendedLHSIOsJobPObject();
	}

	public byte[][] getExtendedInputs() {
		return this.parseValues(INPUT_START, INPUT_END);
	}

	public byte[][] getExtendedOutputs() {
		return this.parseValues(OUTPUT_START, OUTPUT_END);
	}

	private byte[][] parseValues(int start, int end) {
		// Picks the index encoding: output indices are shifted by -128, so output bit 5 yields
		// byte -123.
		boolean isInputs = ((start == INPUT_START) && (end == INPUT_END)) ? true : false;

		// BitSet.valueOf is little-endian, so bit 0 is the lowest bit of the first byte; end is
		// inclusive, hence the +1.
		BitSet bitSet = BitSet.valueOf(Arrays.copyOfRange(this.returnData, start, end + 1 ));
		// The array always has 128 rows; rows after the last set bit stay {0, 0}.
		byte[][] bytes = new byte[128][2];
		int counter = 0;
		for (int i = 0; i < bitSet.size(); i++) {
			if (bitSet.get(i)) {
				byte[] bs = new byte[]{1, isInputs ? (byte) (i + 0) : (byte) (i + -128)};
				bytes[counter++] = bs;
			}
		}

		return bytes;

	}
}
