/*
 * Maps the reset block onto the mB1 table, with the reset type in byte 5, the two-byte output from
 * 6 and the inputs from 8, and reports the mB1 module id and sizes. Only the MonitorMode
 * constructor writes the reset type. The other two constructors leave byte 5 as the parent sets it
 * or as the given table already holds it. isMonitoredReset reads that byte back, so it reflects
 * whatever the stream holds, not only values this class wrote.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * MB1 reset block. Unlike the MSTART and NSTART blocks it holds its reset type in the config
 * byte at 5; the output follows at 6 and the two inputs at 8.
 */
public class ResetBlock2 extends com.dravera.ie.mpnoz.blocks2.ResetBlock2 {

	private static int inputSize = 8;
	private static int outputSize = 2;
	private static String internalBlockName = "RESET BLOCK MB1";
	private static final int CONFIG_INDEX = 5;
	private static final int outputStartIndex = 6;
	private static final int inputStartIndex = 8;

	public ResetBlock2(MonitorMode resetType, byte x, int y) {
		super(x, y);
		// MONITORED_MS stores 1 and every other mode, null included, stores 0. Since
		// isMonitoredReset tests for exactly 1, it is true only for MONITORED_MS.
		setTableByteStreamIndex(CONFIG_INDEX, (byte) (resetType == MonitorMode.MONITORED_MS ? 1 : 0));
	}

	public ResetBlock2(BlockWorkspace blockManager, byte x, int y) {
		super(blockManager, x, y);
	}

	public ResetBlock2(BlockWorkspace blockManager, byte[] table, byte[] position) {
		super(blockManager, table, position);
	}

	@Override
	public boolean isMonitoredReset() {
		return getTableByteStreamIndex(CONFIG_INDEX) == 1;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		return createGenericResetBlock(new ResetBlock2(blockManager, table, position), blockManager);
	}

	@Override
	public short getPhysicalModuleID() {
		return 151;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return inputStartIndex;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return outputStartIndex;
	}
}
