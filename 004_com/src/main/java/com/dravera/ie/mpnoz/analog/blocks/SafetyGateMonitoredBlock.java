/*
 * Passes every constructor argument straight to its parent. Only the two source-list constructors
 * take immediateFlag; the table-entry constructor instead takes settings already decoded.
 * cloneBlock decodes the reset type, startup-test and suppress-test-pulse values from the given
 * table entry. It builds a new instance with them and returns createGenericFunctionBlock's result
 * for the workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate built on NcNcNcMb1Block. Like the other gate variants, it reports
 * SAFETY_GATE.
 */
public class SafetyGateMonitoredBlock extends NcNcNcMb1Block {

	public SafetyGateMonitoredBlock(BlockWorkspace ws, byte index, int offset, List<String> source, boolean immediateFlag,
			short moduleid, MonitorMode resetType, boolean filterTime, boolean observeDiscrepancyTime) {
		super(ws, index, offset, source, immediateFlag, moduleid, resetType, filterTime, observeDiscrepancyTime);
	}

	public SafetyGateMonitoredBlock(byte index, int offset, List<String> source, boolean immediateFlag,
			short moduleid, MonitorMode resetType, boolean filterTime, boolean observeDiscrepancyTime) {
		super(index, offset, source, immediateFlag, moduleid, resetType, filterTime, observeDiscrepancyTime);
	}

	/**
	 * Used by cloneBlock, which supplies the three settings after decoding them from tableEntry.
	 */
	public SafetyGateMonitoredBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData, MonitorMode resetType,
			boolean filterTime, boolean observeDiscrepancyTime) {
		super(ws, tableEntry, metaData, resetType, filterTime, observeDiscrepancyTime);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// The three decoded values fill resetType, filterTime and observeDiscrepancyTime in that
		// order, so the copy depends on tableEntry, not on this instance's fields.
		final SafetyGateMonitoredBlock clone = new SafetyGateMonitoredBlock(ws, tableEntry, metaData, getResetType(tableEntry),
				getStartupTest(tableEntry), getSuppressTestPulses(tableEntry));
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
