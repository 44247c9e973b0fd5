/*
 * Status block for an interface, extending StatusBlockInterface, that reports module ID 0x362A, 2
 * physical outputs, 1 physical input and an interface-module-number offset of 4. Cloning rebuilds
 * the block from its bytes and comment and passes it to the inherited
 * createGenericInterfaceStatusBlock helper together with the workspace.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 *
 * Status-Information Block for creating an interface.
 *
 */
public class InterfaceStatusBlock extends StatusBlockInterface {

	private static final long serialVersionUID = -5550078324050967330L;
	private static short physicalModuleId = 0x362A;
	/**
	 * This instance constant is returned by getInterfaceModuleNumberOffset as a byte; the
	 * compile-time constant 4 fits there without a cast.
	 */
	private final int INTERFACE_MODULE_NUMBER_INDEX = 4;
	private static int physicalOutputSize = 2;
	private static int physicalInputSize = 1;

	public InterfaceStatusBlock(byte moduleNumber, int id, byte iMoudleNumber) {
		super(moduleNumber, id, iMoudleNumber);
	}

	public InterfaceStatusBlock(byte moduleNumber, int id, byte iMoudleNumber, byte size) {
		super(moduleNumber, id, iMoudleNumber, size);
	}

	public InterfaceStatusBlock(BlockWorkspace man, byte moduleNumber, int id, byte iMoudleNumber) {
		super(man, moduleNumber, id, iMoudleNumber);
	}

	public InterfaceStatusBlock(BlockWorkspace man, byte[] bytes, byte[] comment) {
		super(man, bytes, comment);
	}

	@Override
    protected TableBlock2 cloneBlock(BlockWorkspace man, byte[] bytes, byte[] comment) {
		// Builds through the byte-image constructor, so the clone reflects the given bytes rather
		// than this instance's current state.
		return createGenericInterfaceStatusBlock(new InterfaceStatusBlock(man, bytes, comment), man);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId; /* 0x362A */
	}

	@Override
	public byte getInterfaceModuleNumberOffset() {
		return INTERFACE_MODULE_NUMBER_INDEX;
	}

	@Override
	public int getPhysicalOutputSize() {
		return this.physicalOutputSize;
	}

	@Override
	public int getPhysicalInputSize() {
		return this.physicalInputSize;
	}

}
