/*
 * Lock-wait block on the NcNcMb1Block base that reports WAIT_ON_LOCK as its block type, in
 * contrast to the SAFETY_GATE reported by SafetyGateTestBlock on the same base. Constructors
 * forward every argument unchanged to the parent. cloneBlock decodes the reset type, startup-test
 * and suppress-test-pulse settings from the table entry, then passes the new instance to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockBlock extends NcNcMb1Block {





	public WaitOnLockBlock(BlockWorkspace ws, byte index, int offset, List<String> source, boolean immediateFlag, short moduleid,
			MonitorMode resetType, boolean filterTime, boolean observeDiscrepancyTime) {
		super(ws, index, offset, source, immediateFlag, moduleid,resetType, filterTime,observeDiscrepancyTime);
	}

	public WaitOnLockBlock(byte index, int offset, List<String> source, boolean immediateFlag, short moduleid,
			MonitorMode resetType, boolean filterTime, boolean observeDiscrepancyTime) {
		super(index, offset, source, immediateFlag,  moduleid, resetType, filterTime,observeDiscrepancyTime);
	}

	public WaitOnLockBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData, MonitorMode resetType,
			boolean filterTime, boolean observeDiscrepancyTime) {
		super(ws, tableEntry, metaData, resetType, filterTime,observeDiscrepancyTime);
	}

	@Override
	public SafetyBlockType getBlockType() {
		// This type is the one behaviour that separates this class from SafetyGateTestBlock.
		return SafetyBlockType.WAIT_ON_LOCK;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// Decoded values fill resetType, filterTime and observeDiscrepancyTime in that order,
		// taken from tableEntry rather than this instance.
		final WaitOnLockBlock clone =  new WaitOnLockBlock(ws, tableEntry, metaData, getResetType(tableEntry), getStartupTest(tableEntry), getSuppressTestPulses(tableEntry));
		return createGenericFunctionBlock(clone, ws);

	}


}
