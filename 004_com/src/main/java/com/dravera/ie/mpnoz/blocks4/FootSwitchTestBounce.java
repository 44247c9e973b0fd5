package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot switch class with bounce filter and test functionality
 * 
 */
public class FootSwitchTestBounce extends SimultaneityBlock {

	/**
	 * Keep this value unchanged so that serialized blocks of this class can still be read back.
	 */
	private static final long serialVersionUID = -57785028816726698L;

	/**
	 * Differs from FootSwitchBounce (0x3207), so the two classes report distinct module IDs. Both
	 * use five inputs and one output.
	 */
	private static short physicalModuleId = 0x320A;
	private static int physicalInputSize = 5;
	private static int physicalOutputSize = 1;
	/**
	 * Only this name, the module ID and isStartupTestOn set this class apart from
	 * FootSwitchBounce.
	 */
	private static String internalBlockName = "NCNO-T-BOUNCE";

	/**
	 * Create a new and empty {@link FootSwitchTestBounce} block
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
	public FootSwitchTestBounce(final BlockWorkspace blockManager, final byte slot, final int startIndex,
			final List<String> connections, final boolean simultanety, final short moduleId) {
		super(blockManager, slot, startIndex, connections, moduleId);
		// Set after super() because Java runs the superclass constructor first.
		setSimultanety(simultanety);
	}

	/**
	 * Create a new and empty {@link FootSwitchTestBounce} block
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
	public FootSwitchTestBounce(final byte slot, final int startIndex,
			final List<String> connections, final boolean simultanety, final short moduleId) {
		super(slot, startIndex, connections, moduleId);
		// Set after super(), the same as in the block manager constructor.
		setSimultanety(simultanety);
	}

	/**
	 * Create a FootSwitchTestBounce with given block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param oldBlockDescription
	 *            The block description
	 * @param indices
	 *            The indices
	 */
	public FootSwitchTestBounce(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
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
		// Same switch type as FootSwitchBounce. The startup test is reported separately through
		// isStartupTestOn.
		return 2;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public boolean isStartupTestOn() {
		// FootSwitchBounce does not have this override. It returns true for every instance,
		// whatever the constructor arguments were.
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		// Built through the description constructor, so the copy is read from buffer and not from
		// this instance. The caller gets whatever createGenericFunctionBlock returns.
		final FootSwitchTestBounce newBlock = new FootSwitchTestBounce(blockManager, buffer, indices);
		return createGenericFunctionBlock(newBlock, blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
}
