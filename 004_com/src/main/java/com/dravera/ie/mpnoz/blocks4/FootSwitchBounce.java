package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Class for normally closed and normally open foot switches with
 * bounce filter
 * 
 */
public class FootSwitchBounce extends SimultaneityBlock {

	/**
	 * Keep this value unchanged so that serialized blocks of this class can still be read back.
	 */
	private static final long serialVersionUID = 4041424788294520265L;
	
	/**
	 * Differs from FootSwitchTestBounce (0x320A). Both share five inputs and one output.
	 */
	private static short physicalModuleId = 0x3207;
	private static int physicalInputSize = 5;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-BOUNCE";

	/**
	 * Create a new and empty {@link FootSwitchBounce} block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param slot
	 *            The safety slot of this block
	 * @param startIndex
	 *            The input index of this block
	 * @param connections
	 *            List which contains all the names of the blocks this block is
	 *            connected to
	 * @param simultanety
	 *            Flag which states if the simultaneity function of this
	 *            input is ON or OFF
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public FootSwitchBounce(final BlockWorkspace blockManager, final byte slot, final int startIndex,
			final List<String> connections, final boolean simultanety, final short moduleId) {
		super(blockManager, slot, startIndex, connections, moduleId);
		// Set after super() because Java runs the superclass constructor first.
		setSimultanety(simultanety);
	}

	/**
	 * Create a new and empty {@link FootSwitchBounce} block
	 * 
	 * @param slot
	 *            The safety slot of this block
	 * @param startIndex
	 *            The input index of this block
	 * @param connections
	 *            List which contains all the names of the blocks this block is
	 *            connected to
	 * @param simultanety
	 *            Flag which states if the simultaneity function of this
	 *            input is ON or OFF
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public FootSwitchBounce(final byte slot, final int startIndex,
			final List<String> connections, final boolean simultanety, final short moduleId) {
		super(slot, startIndex, connections, moduleId);
		// Set after super(), the same as in the block manager constructor.
		setSimultanety(simultanety);
	}

	/**
	 * Create a FootSwitchBounce with given block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param oldBlockDescription
	 *            The block description
	 * @param indices
	 *            The indices
	 */
	public FootSwitchBounce(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
			final byte[] indices) {
		// Unlike the other constructors, this one does not call setSimultanety.
		super(blockManager, oldBlockDescription, indices);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public byte getSwitchType() {
		// Switch type 2, the same value as FootSwitchTestBounce.
		return 2;
	}

	@Override
	public MonitorMode getResetType() {
		// Returns the same constant as every other reset type override in this package.
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		// Built from buffer through the description constructor. The caller gets whatever
		// createGenericFunctionBlock returns.
		final FootSwitchBounce newBlock = new FootSwitchBounce(blockManager, buffer, indices);
		return createGenericFunctionBlock(newBlock, blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		// Returns true for every instance.
		return true;
	}
	
}
