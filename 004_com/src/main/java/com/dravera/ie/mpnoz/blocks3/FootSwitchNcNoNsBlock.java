/*
 * Describes a FOOT_SWITCH fieldbus block with MANUAL_NS reset directly on SimultaneityBlock. It
 * holds its own constants: module ID 13577, 9 inputs, 1 output, the name
 * "NCNO-NS-LHS-ExtFieldbus", switch type 2 and FIELDBUS coupling. The two building constructors
 * set the simultaneity flag after super, while the byte-array constructor only forwards.
 * cloneBlock rebuilds the same class, and isStartupTestOn is left to SimultaneityBlock.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot switch block NC NO with manual reset.
 *
 */
public class FootSwitchNcNoNsBlock extends SimultaneityBlock {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = -7604358074276469535L;

	/**
	 * Static and private, so every instance reports the same module data through the getters
	 * below.
	 */
	private static short moduleId = 13577;

	private static int inputSize = 9;

	private static int outputSize = 1;

	private static String blockName = "NCNO-NS-LHS-ExtFieldbus";

	/**
	 * The BlockWorkspace is passed in the parameter named inputIds. setSimultanety runs after
	 * super because the flag is not a superclass argument.
	 */
	public FootSwitchNcNoNsBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, moduleIndex);
		setSimultanety(simultaneityCause);
	}

	public FootSwitchNcNoNsBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, moduleIndex);
		setSimultanety(simultaneityCause);
	}

	/**
	 * Rebuilds from byte arrays for cloneBlock; simultaneity is not set on this path.
	 */
	public FootSwitchNcNoNsBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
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

	/**
	 * Switch type 2 is shared with FootSwitchNcNoMsBlock and differs from the NCNC (3) and
	 * single-channel (1) bases.
	 */
	@Override
	public byte getSwitchType() {
		return 2;
	}

	/**
	 * MANUAL_NS here, against MONITORED_MS in FootSwitchNcNoMsBlock, is the reset difference
	 * between the two NCNO classes.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	/**
	 * Constructs the copy as this class so FOOT_SWITCH and the constants above carry over, then
	 * passes it with the workspace to createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FootSwitchNcNoNsBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}
	
	/**
	 * Returns true unconditionally, so delay time changes are always allowed.
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.FIELDBUS;
	}
}
