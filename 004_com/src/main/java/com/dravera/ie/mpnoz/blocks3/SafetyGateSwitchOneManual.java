/*
 * Configures a safety gate on AbstractNcTimedNsFieldbusBlock with switch type 1, manual reset
 * (MANUAL_NS) and the startup test on, reported as SAFETY_GATE. Constructors take no sim flag, and
 * cloning goes through the table constructor.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateSwitchOneManual extends AbstractNcTimedNsFieldbusBlock {
		
	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 4273301579689647652L;

	public SafetyGateSwitchOneManual(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, delayTime);
	}
	
	public SafetyGateSwitchOneManual(byte id, int inArea, List<String> gAreaFunctions,
			short delayTime) {
		super(id, inArea, gAreaFunctions, delayTime);
	}
	
	public SafetyGateSwitchOneManual(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}

	@Override
	public byte getSwitchType() {
		// Switch type 1, the same value SafetyGateSwitchOneTest returns; the ExtFieldbus gates
		// return 2 or 3.
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}
	
	@Override
	public boolean isStartupTestOn() {
		// Fixed true, so every instance of this class has the startup test on.
		return true;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Copies are rebuilt from table and blockColumnIndices and finished by
		// createGenericFunctionBlock.
		return createGenericFunctionBlock(new SafetyGateSwitchOneManual(workspace, table, blockColumnIndices), workspace);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
