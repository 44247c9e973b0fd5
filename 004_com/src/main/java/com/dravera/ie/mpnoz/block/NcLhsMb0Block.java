/*
 * Fixes the constant properties of an abstract switch block. These are its physical module ID,
 * four input and two output entries in the table row, its internal name, switch type 1, the
 * automatic reset mode and support for delay time changes. Each constructor only forwards to the
 * switch block base. Two of them build a new row from a column, a row, output names and a bounce
 * duration, and one rebuilds the block from stored byte and int rows.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcLhsMb0Block extends AbstractSwitchBlock {
	/**
	 * Static and not final, so changing it changes the ID reported by every instance of every
	 * subclass.
	 */
	private static short physicalModuleId = 0x3601;

	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 2;

	private static String internalBlockName = "NC-LHS-MB0";

	protected boolean _suppressTestPulses;

	public NcLhsMb0Block(final BlockWorkspace blockManager, final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames, final short bounceDuration) {
		super(blockManager, columnIndex, rowIndex, outputBlockNames, bounceDuration);
	}

	public NcLhsMb0Block(final byte columnIndex, final int rowIndex, final List<String> outputBlockNames,
			final short bounceDuration) {
		super(columnIndex, rowIndex, outputBlockNames, bounceDuration);
	}

	public NcLhsMb0Block(final BlockWorkspace blockManager, final byte[] blockTableByteRow,
			final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
	}

	@Override
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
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
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
