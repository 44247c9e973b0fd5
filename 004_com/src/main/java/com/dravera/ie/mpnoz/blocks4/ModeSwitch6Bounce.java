/*
 * Describes a mode-switch block with eight inputs and six outputs to the block framework through
 * constant-returning overrides of AbstractSwitchBlock. The three constructors pass their arguments
 * straight to the superclass. cloneBlock builds a copy with the identifier-array constructor and
 * hands it, with the target workspace, to the inherited createGenericFunctionBlock.
 * ModeSwitch7Bounce and ModeSwitch8Bounce follow the same pattern, each with one more input and
 * one more output.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch6Bounce extends AbstractSwitchBlock {

	private static final long serialVersionUID = -8278811131546133845L;

	/**
	 * Module IDs 12845 to 12847 and switch types 13 to 15 run in step for the six-, seven- and
	 * eight-output mode switches, so keep each pair matched when adding a size.
	 */
	private static  short moduleId = 12845;
	private static  int inputSize = 8;
	private static  int outputSize = 6;
	private static String blockName = "MODESWITCH1-6-BOUNCE";

	public ModeSwitch6Bounce(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
	}

	public ModeSwitch6Bounce(byte id, int logicAddress,
			List<String> enabledJumpers, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
	}

	public ModeSwitch6Bounce(BlockWorkspace workspace, byte[] blockPhysicalID,
			byte[] consistentHierarchyID) {
		super(workspace, blockPhysicalID, consistentHierarchyID);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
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
		return blockName;
	}

	@Override
	public byte getSwitchType() {
		return 13;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new ModeSwitch6Bounce(workspace, blockPhysicalID, consistentHierarchyID), workspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MODE_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
}
