/*
 * Fixes the constant properties of an abstract switch block with six input and two output entries
 * in its table row. It also sets its physical module ID, its internal name, switch type 1 and the
 * manual reset mode. The startup test is reported as on and delay time changes as supported. Each
 * constructor only forwards to the switch block base, either building a new row from a column, a
 * row, output names and a bounce duration or rebuilding the block from stored byte and int rows.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcManualResetBlock extends AbstractSwitchBlock {
	private static short physicalModuleId = 0x3606;

	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 2;

	private static String internalBlockName = "NC-T-NS-LHS-MB0";

	public NcManualResetBlock(final BlockWorkspace blockManager, final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames, final short bounceDuration) {
		super(blockManager, columnIndex, rowIndex, outputBlockNames, bounceDuration);
	}

	public NcManualResetBlock(final byte columnIndex, final int rowIndex, final List<String> outputBlockNames,
			final short bounceDuration) {
		super(columnIndex, rowIndex, outputBlockNames, bounceDuration);
	}

	public NcManualResetBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow,
			final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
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
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		// Manual reset sets this block apart from NcLhsMb0Block and NcTMb0Block, which both report
		// the automatic mode.
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
