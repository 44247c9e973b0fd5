/*
 * Counter block built on ManualResetCounterBlock that fixes its physical description in static
 * fields: a module ID, four physical inputs, one physical output and an internal name, each
 * returned unchanged by its getter.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockAttribute;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class EventCounterBlock2 extends ManualResetCounterBlock implements BlockAttribute {

	/**
	 * Module ID returned by getPhysicalModuleID; because it is static, it is shared by every
	 * instance.
	 */
	private static short main = 0xA5;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "INC COUNTER MANUAL RESET";

	public EventCounterBlock2(BlockWorkspace blockManager, byte row, int col, int type) {
		super(blockManager, row, col, type);
	}

	public EventCounterBlock2(byte type, int col, int row) {
		super(type, col, row);
	}

	/**
	 * Creates the block from its byte data.
	 */
	public EventCounterBlock2(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		super(blockManager, b1, b2);
	}

	public static void main(String[] args) {
	}

	public short getPhysicalModuleID() {
		return main;
	}

	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	public String getInternalBlockName() {
		return internalBlockName;
	}

	/**
	 * Uses createGenericEventCounterBlock, not the function-block variant, on a new instance
	 * decoded from the two byte arrays.
	 */
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		return createGenericEventCounterBlock(new EventCounterBlock2(blockManager, b1, b2), blockManager);
	}
}
