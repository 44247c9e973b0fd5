/*
 * Emergency-stop variant of NcMb1Block that adds no state. It tags itself as
 * SafetyBlockType.E_STOP and supplies a cloneBlock that recreates an EStopBlock from raw bytes.
 * Its constructors pass their arguments straight to the parent.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopBlock extends NcMb1Block {
    public EStopBlock(BlockWorkspace bm,byte canId, int index, List<String> moduleLabels, short switchMode,MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
        super(bm,canId, index, moduleLabels, switchMode, resetType,startuptest, suppresspulses);
	}

	public EStopBlock(byte canId, int index, List<String> moduleLabels, short switchMode, MonitorMode resetType, boolean startuptest, boolean suppressTestPulses) {
        super(canId, index, moduleLabels, switchMode, resetType, startuptest,suppressTestPulses);
	}

	public EStopBlock(BlockWorkspace bm,byte[] bytes, byte[] inputData, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
        super(bm,bytes, inputData, resetType, startuptest,suppresspulses);
	}

	@Override
    public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputData) {
        MonitorMode resetType2= getResetType(bytes);
        boolean startuptest = getStartupTest(bytes);
        boolean suppresspulses = getSuppressTestPulses(bytes);
		return createGenericFunctionBlock(new EStopBlock(bm,bytes, inputData, resetType2,startuptest,suppresspulses), bm);
    }

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}
}
