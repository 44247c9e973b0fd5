/*
 * Largest of the three mode-switch descriptions, reporting ten inputs, eight outputs, module ID
 * 12847 and switch type 15. Nothing here holds per-instance state: the module data are static
 * fields read by the getters, and the constructors only forward to AbstractSwitchBlock.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch8Bounce extends AbstractSwitchBlock {

	private static final long serialVersionUID = -73021136663466160L;

	private static  short moduleId = 12847;
	private static  int inputSize = 10;
	private static  int outputSize = 8;
	private static String blockName = "MODESWITCH1-8-BOUNCE";

	/**
	 * Two of the constructors differ only in whether a BlockWorkspace is passed; both forward id,
	 * logic address, enabled jumper names and resistor code unchanged.
	 */
	public ModeSwitch8Bounce(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
	}

	public ModeSwitch8Bounce(byte id, int logicAddress,
			List<String> enabledJumpers, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
	}

	public ModeSwitch8Bounce(BlockWorkspace workspace, byte[] blockPhysicalID,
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
		return 15;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Returns the result of createGenericFunctionBlock rather than the freshly constructed object
	 * itself, so any setup that call performs applies to the copy.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new ModeSwitch8Bounce(workspace, blockPhysicalID, consistentHierarchyID), workspace);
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
