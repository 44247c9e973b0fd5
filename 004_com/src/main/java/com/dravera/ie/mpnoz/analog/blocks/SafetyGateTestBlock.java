/*
 * Safety gate on the NcNcMb1Block base that reports SAFETY_GATE. Its constructors and clone logic
 * match WaitOnLockBlock, which shares the same base and differs only in the block type it returns.
 * cloneBlock decodes reset type, startup-test and suppress-test-pulse settings from the table
 * entry, then passes the new copy to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateTestBlock extends NcNcMb1Block {

	/**
	 * Arguments are forwarded unchanged, including immediateFlag, which the table-entry
	 * constructor does not take.
	 */
	public SafetyGateTestBlock(BlockWorkspace ws, byte index, int offset, List<String> source, boolean immediateFlag,
			short moduleid, MonitorMode resetType, boolean filterTime, boolean observeDiscrepancyTime) {
		super(ws, index, offset, source, immediateFlag, moduleid, resetType, filterTime, observeDiscrepancyTime);
	}

	public SafetyGateTestBlock(byte index, int offset, List<String> source, boolean immediateFlag, short moduleid,
			MonitorMode resetType, boolean filterTime, boolean observeDiscrepancyTime) {
		super(index, offset, source, immediateFlag, moduleid, resetType, filterTime, observeDiscrepancyTime);
	}

	public SafetyGateTestBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData, MonitorMode resetType,
			boolean filterTime, boolean observeDiscrepancyTime) {
		super(ws, tableEntry, metaData, resetType, filterTime, observeDiscrepancyTime);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// Decoded values go into resetType, filterTime and observeDiscrepancyTime in that order,
		// read from tableEntry rather than from this instance.
		final SafetyGateTestBlock clone = new SafetyGateTestBlock(ws, tableEntry, metaData, getResetType(tableEntry),
				getStartupTest(tableEntry), getSuppressTestPulses(tableEntry));
		return createGenericFunctionBlock(clone, ws);
	}

}
