/*
 * Describes one output module type as a table block, with a fixed module id, 8 physical input
 * bytes and 2 output bytes. Its flags report feedback and isSil3PleKat4 as true, and double-out
 * and redundant-diverse as false. The power-up and switch-off monitoring times are stored in table
 * bytes 6–9 as high-then-low counts of 10 ms, and the getters convert them back to milliseconds.
 * Output connections are pairs placed after the physical input bytes. The id-based constructors
 * write both times through the setters, while the byte-array constructor, which cloneBlock also
 * uses, keeps whatever the given bytes hold.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockTagD;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SemiconductorBlockAltBase;

import java.util.List;

public class Sil3HlOutputBlock extends SemiconductorBlockAltBase implements BlockTagD {

	private static short physicalModuleId = 0x6663;

	private static int physicalInputSize = 8;

	private static int physicalOutputSize = 2;

	private static String internalBlockName = "HLOUT-SIL3-FB-MB0";

	/**
	 * Offset of the two-byte power-up time. The switch-off time follows at 8, so the two times
	 * occupy offsets 6 to 9.
	 */
	private static byte powerUpMonitoringIndex = 6;

	private static byte switchOffMonitoringIndex = 8;

	/**
	 * Both times go through the setters, so when assertions are enabled each must be 50–3000 ms in
	 * steps of 10.
	 */
	public Sil3HlOutputBlock(final BlockWorkspace blockWorkspace, final byte id, final int position,
			final int powerUpMonitoringTOn, final int switchOffMonitoringTOff, final List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
		setPowerUpMonitoringTOn(powerUpMonitoringTOn);
		setSwitchOffMonitoringTOff(switchOffMonitoringTOff);
	}

	public Sil3HlOutputBlock(final byte id, final int position, final int powerUpMonitoringTOn,
			final int switchOffMonitoringTOff, final List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
		setPowerUpMonitoringTOn(powerUpMonitoringTOn);
		setSwitchOffMonitoringTOff(switchOffMonitoringTOff);
	}

	/**
	 * The monitoring times are not set here, so the getters return whatever these bytes hold at
	 * offsets 6–9.
	 */
	public Sil3HlOutputBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		return createGenericOutputBlock(new Sil3HlOutputBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return true;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

	@Override
	public boolean isSil3PleKat4() {
		return true;
	}

	/**
	 * Takes the high byte at offset 8 and the low byte at offset 9, each masked to 0–255, and
	 * multiplies the result by 10. For example, bytes 1 and 44 give (256 + 44) * 10 = 3000 ms.
	 */
	@Override
	public int getSwitchOffMonitoringTOff() {
		final byte[] time = new byte[2];
		time[1] = getTableByteStreamIndex(switchOffMonitoringIndex);
		time[0] = getTableByteStreamIndex(switchOffMonitoringIndex + 1);
		return ((time[1] & 0x00FF) * 256 + (time[0] & 0x00FF)) * 10;
	}

	/**
	 * Decoded the same way from offsets 6 and 7, so the result is always a multiple of 10 between
	 * 0 and 655350.
	 */
	@Override
	public int getPowerUpMonitoringTOn() {
		final byte[] time = new byte[2];
		time[1] = getTableByteStreamIndex(powerUpMonitoringIndex);
		time[0] = getTableByteStreamIndex(powerUpMonitoringIndex + 1);
		return ((time[1] & 0x00FF) * 256 + (time[0] & 0x00FF)) * 10;
	}

	/**
	 * switch-off monitoring time<br>
	 * range: 50ms - 3000ms<br>
	 * granularity: 10ms<br>
	 * 
	 * @param milliSeconds, should be val % 10 == 0
	 */
	public void setSwitchOffMonitoringTOff(final int milliSeconds) {
		// The assertion is checked only when assertions are enabled. Otherwise the division
		// truncates, so 55 is stored as 5 and reads back as 50. For example, 300 becomes 30,
		// written as 0 at offset 8 and 30 at offset 9.
		assert milliSeconds >= 50 && milliSeconds <= 3000 && milliSeconds % 10 == 0;
		final int msShort = milliSeconds / 10;
		final byte[] time = new byte[2];
		time[0] = (byte) ((msShort >> 8) & 0xFF);
		time[1] = (byte) (msShort & 0xFF);
		setTableByteStreamIndex(switchOffMonitoringIndex, time[0]);
		setTableByteStreamIndex(switchOffMonitoringIndex + 1, time[1]);
	}

	/**
	 * switch-on monitoring time<br>
	 * range: 50ms - 3000ms<br>
	 * granularity: 10ms<br>
	 * 
	 * @param milliSeconds, should be val % 10 == 0
	 */
	public void setPowerUpMonitoringTOn(final int milliSeconds) {
		// Writes the high byte at offset 6 and the low byte at 7, the order that
		// getPowerUpMonitoringTOn reads.
		assert milliSeconds >= 50 && milliSeconds <= 3000 && milliSeconds % 10 == 0;
		final int msShort = milliSeconds / 10;
		final byte[] time = new byte[2];
		time[0] = (byte) ((msShort >> 8) & 0xFF);
		time[1] = (byte) (msShort & 0xFF);
		setTableByteStreamIndex(powerUpMonitoringIndex, time[0]);
		setTableByteStreamIndex(powerUpMonitoringIndex + 1, time[1]);
	}

	@Override
	public int getNumInputs() {
		return 2;
	}

	@Override
	public byte[] getByteOutput(byte index) {
		// Pair i starts after one byte, addIfFourDigitModuleID and the 8 physical input bytes.
		// With addIfFourDigitModuleID at 0, index 1 reads offsets 11 and 12. Indices outside 0 to
		// getNumOutputs()-1 return NO_CONNECTION_BYTES.
		final int offsetFirst = 1 + addIfFourDigitModuleID;
		final int offsetSecond =  getPhysicalInputSize();
		final int numberOfOuputs = getNumOutputs();
		final byte[] values = new byte[2];
		if (index >= 0 && index < numberOfOuputs) {
			values[0] = getTableByteStreamIndex(offsetFirst + offsetSecond + index * 2);
			values[1] = getTableByteStreamIndex(offsetFirst + offsetSecond + index * 2 + 1);
			return values;
		}
		return NO_CONNECTION_BYTES;
	}

	@Override
	public int[] getIntOutput(byte index) {
		// Uses the same layout through the int stream.
		final int offsetFirst = 1 + addIfFourDigitModuleID;
		final int offsetSecond = getPhysicalInputSize();
		final int numberOfOuputs = getNumOutputs();
		final int[] values = new int[2];
		if (index >= 0 && index < numberOfOuputs) {
			values[0] = getTableIntStreamIndex(offsetFirst + offsetSecond + index * 2);
			values[1] = getTableIntStreamIndex(offsetFirst + offsetSecond + index * 2 + 1);
			return values;
		}
		return NO_CONNECTION_INTS;
	}

	@Override
	public boolean setByteOutput(final byte index, final byte valueHigh, final byte valueLow) {
		// This method does not check the index, so callers must keep it below getNumOutputs. It
		// always returns true.
		final int offsetFirst = 1 + addIfFourDigitModuleID;
		final int offsetSecond = getPhysicalInputSize();
		setTableByteStreamIndex(offsetFirst + offsetSecond + index * 2, valueHigh);
		setTableByteStreamIndex(offsetFirst + offsetSecond + index * 2 + 1, valueLow);
		return true;
	}

	@Override
	public boolean setIntOutput(final byte index, final int high, final int low) {
		final int offsetSecond = getPhysicalInputSize();
		final int offsetFirst = 1 + addIfFourDigitModuleID;
		setTableIntStreamIndex(offsetFirst + offsetSecond + index * 2, high);
		setTableIntStreamIndex(offsetFirst + offsetSecond + index * 2 + 1, low);
		return true;
	}

}
