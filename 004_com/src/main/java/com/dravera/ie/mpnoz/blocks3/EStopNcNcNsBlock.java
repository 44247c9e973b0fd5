/*
 * Adds the E_STOP block type to the NCNC manual-reset fieldbus base, along with a copy method. The
 * constructors forward to AbstractNcNcNsFieldbusBlock, which sets the simultaneity flag for new
 * blocks, so module ID 13583, 9 inputs and switch type 3 come from there.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Represents a E-Stop (2 NC) with extension bus.
 * 
 *
 */
public class EStopNcNcNsBlock extends AbstractNcNcNsFieldbusBlock
{
	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = -6919058690350083436L;

	/**
	 * The simultaneity flag reaches setSimultanety in the base constructor.
	 */
	public EStopNcNcNsBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, simultaneityCause,
				moduleIndex);
	}

	public EStopNcNcNsBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, simultaneityCause, moduleIndex);
	}

	/**
	 * Rebuilds from byte arrays; the base does not call setSimultanety on this path.
	 */
	public EStopNcNcNsBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}

	/**
	 * The only behaviour this class adds besides copying; FootSwitchNcNcBlock shares the same base
	 * and returns FOOT_SWITCH instead.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	/**
	 * Built again as EStopNcNcNsBlock, so the copy keeps E_STOP and the NCNC manual-reset settings
	 * of the base.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new EStopNcNcNsBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}

}
