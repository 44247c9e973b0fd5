/*
 * Stands in as an input block for a virtual copy module. It holds only an input ID, a position and
 * a block manager. It reports a fixed internal name, ignores value changes and supplies no block
 * stream to the generator.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.hardware.ValueChange;

/**
 * Dummy input block standing in for a virtual copy module.
 */
public class VirtualCopyModuleBlock extends InputBlock2 {
	
	private static final long serialVersionUID = 120520827416180224L;
	private static String inputDummyTag = "INPUT DUMMY TAG";

	public VirtualCopyModuleBlock(final BlockWorkspace blockManager, final int x, final int y, final String inputID) {
		this.setInput(inputID);
		this.setX(x);
		this.setY(y);
		this.setBlockManager(blockManager);
	}

	/**
	 * Copies the position fields, the input and the manager. cloneBlock relies on this and does
	 * not use its safety data arrays.
	 */
	protected VirtualCopyModuleBlock(VirtualCopyModuleBlock copy) {
		this._xPos = copy._xPos;
		this._yPos = copy._yPos;
		this.setInput(copy.getInput());
		this.setBlockManager(copy.getBlockManager());
	}
	
	public VirtualCopyModuleBlock() {
	}

	@Override
	public boolean isVirtualCopyModuleBlock() {
		return true;
	}
	
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] safetyData, byte[] safetyAddressW) {
		return new VirtualCopyModuleBlock(this);
	}	

	@Override
	public String getInternalBlockName() {
		return inputDummyTag;
	}

	@Override
	public void notifyChange(ValueChange<?> vchange) {}

	@Override
	public boolean isMB1PlusBlock() {
		return false;
	}

	/**
	 * Callers must handle a null stream for this block.
	 */
	@Override
	public BlockStream getBlockForBSGenerator() {
		return null;	
	}
	
}
