/*
 * Emergency-stop variant of NcNcMb1Block with no state of its own. It reports
 * SafetyBlockType.E_STOP and recreates itself from raw bytes. Every constructor forwards its
 * arguments to the parent unchanged.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopFunctionBlock extends NcNcMb1Block {
	public EStopFunctionBlock(BlockWorkspace bm, byte canId, int index, List<String> moduleLabels, boolean isNormallyOpen,short switchMode, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,canId, index, moduleLabels, isNormallyOpen, switchMode, resetType, startuptest, suppresspulses);
	}

	public EStopFunctionBlock(byte canId, int index, List<String> moduleLabels, boolean isNormallyOpen,short switchMode, MonitorMode resetType,boolean startuptest, boolean suppressTestPulses) {
		super(canId, index, moduleLabels, isNormallyOpen, switchMode, resetType, startuptest, suppressTestPulses);
	}

	/**
	 * Byte-stream constructor; cloneBlock supplies the reset and test settings it decodes from the
	 * same bytes.
	 */
	public EStopFunctionBlock(BlockWorkspace bm, byte[] bytes, byte[] inputs, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes, inputs, resetType, startuptest, suppresspulses);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs) {
		return createGenericFunctionBlock(new EStopFunctionBlock(bm,bytes, inputs, getResetType(bytes),getStartupTest(bytes),getSuppressTestPulses(bytes)), bm);	
	}

}
