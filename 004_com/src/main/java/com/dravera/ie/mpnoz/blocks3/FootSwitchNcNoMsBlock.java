/*
 * Describes a FOOT_SWITCH fieldbus block with MONITORED_MS reset directly on SimultaneityBlock,
 * with no abstract base in between. It holds its own constants: module ID 13576, 9 inputs, 1
 * output, the name "NCNO-MS-LHS-ExtFieldbus", switch type 2 and FIELDBUS coupling. The building
 * constructors set the simultaneity flag after super, and the byte-array constructor does not.
 * cloneBlock rebuilds the same class.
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
 * Foot switch block NC NO with monitored reset.
 *
 */
public class FootSwitchNcNoMsBlock extends SimultaneityBlock {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = -6710026025939739409L;

	/**
	 * The four static fields are shared by all instances and returned unchanged by the physical
	 * and name getters.
	 */
	private static short moduleId = 13576;

	private static int inputSize = 9;

	private static int outputSize = 1;

	private static String blockName = "NCNO-MS-LHS-ExtFieldbus";

	/**
	 * The workspace arrives in the parameter named inputIds. The simultaneity flag is not a
	 * superclass argument, so it is set once super has run.
	 */
	public FootSwitchNcNoMsBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, moduleIndex);
		setSimultanety(simultaneityCause);
	}

	public FootSwitchNcNoMsBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, moduleIndex);
		setSimultanety(simultaneityCause);
	}

	/**
	 * Rebuilds a block from its byte arrays; cloneBlock relies on this form, and no setSimultanety
	 * call is made here.
	 */
	public FootSwitchNcNoMsBlock(BlockWorkspace module, byte[] genericBlock,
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
	 * Switch type 2 is used only by the two NCNO foot switch classes; the NCNC bases return 3 and
	 * the single-channel bases return 1.
	 */
	@Override
	public byte getSwitchType() {
		return 2;
	}

	/**
	 * Only the reset mode, module ID and name separate this class from FootSwitchNcNoNsBlock.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	/**
	 * Rebuilds the copy as FootSwitchNcNoMsBlock so it keeps every constant above, then wraps it
	 * with the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FootSwitchNcNoMsBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}
	
	/**
	 * Returns true for every instance, so the delay time is always changeable.
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
	/**
	 * FIELDBUS coupling matches every other block class in this package.
	 */
	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.FIELDBUS;
	}
}
