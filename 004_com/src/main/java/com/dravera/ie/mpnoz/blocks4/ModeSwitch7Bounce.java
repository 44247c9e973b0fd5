/*
 * Same structure as the six-output mode switch, but describing nine inputs and seven outputs with
 * switch type 14 and AUTOMATIC_AS reset. Its getters return fixed values, so every instance
 * reports the same hardware shape. cloneBlock creates a new instance from the physical and
 * hierarchy ID arrays and returns what createGenericFunctionBlock makes of it in the destination
 * workspace.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch7Bounce extends AbstractSwitchBlock {

	private static final long serialVersionUID = -4823693113695580594L;

	private static  short moduleId = 12846;
	/**
	 * Input count is output count plus two here, as in the six- and eight-output variants (8 for
	 * 6, 10 for 8).
	 */
	private static  int inputSize = 9;
	private static  int outputSize = 7;
	private static String blockName = "MODESWITCH1-7-BOUNCE";

	public ModeSwitch7Bounce(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
	}

	public ModeSwitch7Bounce(byte id, int logicAddress,
			List<String> enabledJumpers, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
	}

	public ModeSwitch7Bounce(BlockWorkspace workspace, byte[] blockPhysicalID,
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
		return 14;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		// Uses the identifier-array constructor, the only one that takes no id, logic address,
		// jumpers or resistor code.
		return createGenericFunctionBlock(new ModeSwitch7Bounce(workspace, blockPhysicalID, consistentHierarchyID), workspace);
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
