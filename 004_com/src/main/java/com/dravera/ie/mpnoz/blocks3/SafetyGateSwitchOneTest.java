/*
 * Configures a safety gate on AbstractNcTimedMsFieldbusBlock with switch type 1, monitored reset
 * (MONITORED_MS) and the startup test on, reported as SAFETY_GATE. It mirrors
 * SafetyGateSwitchOneManual except for the base class and the reset mode.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateSwitchOneTest extends AbstractNcTimedMsFieldbusBlock {
		
	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 4379301045959898645L;

	public SafetyGateSwitchOneTest(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, delayTime);
	}
	
	public SafetyGateSwitchOneTest(byte id, int inArea, List<String> gAreaFunctions,
			short delayTime) {
		super(id, inArea, gAreaFunctions, delayTime);
	}
	
	public SafetyGateSwitchOneTest(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}

	@Override
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		// Monitored reset here, where SafetyGateSwitchOneManual returns MANUAL_NS.
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public boolean isStartupTestOn() {
		// Always true, whatever arguments the block was constructed with.
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Rebuilds through the table constructor, then createGenericFunctionBlock completes the
		// copy.
		return createGenericFunctionBlock(new SafetyGateSwitchOneTest(workspace, table, blockColumnIndices), workspace);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
