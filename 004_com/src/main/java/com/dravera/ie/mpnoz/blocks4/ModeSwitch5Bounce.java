package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Mode switch type 1-5 with 7 inputs and 5 outputs with bounce filter. The
 * physical module ID is set to 0x3221.
 * 
 */
public class ModeSwitch5Bounce extends AbstractSwitchBlock {

	/**
	 * Keep this value unchanged so that serialized blocks of this class can still be read back.
	 */
	private static final long serialVersionUID = -8874704809372938321L;

	/**
	 * The highest of the mode switch IDs, one above ModeSwitch4 (0x3220). Keep each class's ID
	 * distinct.
	 */
	private static short physicalModuleId = 0x3221;
	/**
	 * The input count is the output count plus two: 7 inputs for 5 outputs.
	 */
	private static int physicalInputSize = 7;
	private static int physicalOutputSize = 5;
	private static String internalBlockName = "MODESWITCH1-5-BOUNCE";

	/**
	 * Create an empty mode switch block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param slot
	 *            The safety slot of the block
	 * @param startIndex
	 *            The input index
	 * @param connections
	 *            List which contains all the names of the blocks this block is
	 *            connected to
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public ModeSwitch5Bounce(final BlockWorkspace blockManager, final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		super(blockManager, slot, startIndex, connections, moduleId);
	}

	/**
	 * Create an empty mode switch block
	 * 
	 * @param slot
	 *            The safety slot of the block
	 * @param startIndex
	 *            The input index
	 * @param connections
	 *            List which contains all the names of the blocks this block is
	 *            connected to
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public ModeSwitch5Bounce(final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		super(slot, startIndex, connections, moduleId);
	}

	/**
	 * Create a mode switch block with given block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param oldBlockDescription
	 *            The block description
	 * @param indices
	 *            The indices
	 */
	public ModeSwitch5Bounce(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
			final byte[] indices) {
		// Restores a block from a stored description. cloneBlock builds its copies through this
		// constructor.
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
		// The switch type is 7 plus the output count: 7 + 5 gives 12.
		return 12;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		// Must construct ModeSwitch5Bounce so that the copy keeps this class's module ID, sizes and
		// switch type.
		final ModeSwitch5Bounce newBlock = new ModeSwitch5Bounce(blockManager, buffer, indices);
		return createGenericFunctionBlock(newBlock, blockManager);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MODE_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		// Returns true for every instance, as in every other mode switch class.
		return true;
	}

}
