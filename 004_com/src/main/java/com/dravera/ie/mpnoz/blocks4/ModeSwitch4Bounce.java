package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Mode switch type 1-4 with 6 inputs and 4 outputs with bounce filter. The
 * physical module ID is set to 0x3220.
 * 
 */
public class ModeSwitch4Bounce extends AbstractSwitchBlock {

	/**
	 * Keep this value unchanged so that serialized blocks of this class can still be read back.
	 */
	private static final long serialVersionUID = 7502354196998246128L;

	/**
	 * Lies one above ModeSwitch3 (0x321F) and one below ModeSwitch5 (0x3221). Keep each class's ID
	 * distinct.
	 */
	private static short physicalModuleId = 0x3220;
	/**
	 * The input count is the output count plus two: 6 inputs for 4 outputs.
	 */
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 4;
	private static String internalBlockName = "MODESWITCH1-4-BOUNCE";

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
	public ModeSwitch4Bounce(final BlockWorkspace blockManager, final byte slot, final int startIndex,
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
	public ModeSwitch4Bounce(final byte slot, final int startIndex,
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
	public ModeSwitch4Bounce(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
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
		// The switch type is 7 plus the output count: 7 + 4 gives 11.
		return 11;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		// Must construct ModeSwitch4Bounce so that the copy keeps this class's module ID, sizes and
		// switch type.
		final ModeSwitch4Bounce newBlock = new ModeSwitch4Bounce(blockManager, buffer, indices);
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
