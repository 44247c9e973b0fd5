/*
 * Gives the inherited interface status block its fixed MB1 layout through overrides: module id
 * 137, four physical inputs, two physical outputs, the MB1 flag and the output start index. Every
 * constructor hands its arguments to the parent unchanged, so the layout comes only from these
 * overrides. Cloning rebuilds this same class from the stored bytes before the generic status
 * block is made.
 */
package com.dravera.ie.mpnoz.core.project.blocks.mb1.status;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.copymodule.blocks.StatusBlockInterface;

/**
 * MB1 variant of the interface status block, laid out like the MB1 safety-net status block: the
 * interface module number at table index 5, the output at 6.
 */
public class MB1InterfaceStatusBlock extends StatusBlockInterface {

	private static final long serialVersionUID = 1L;
	private static final short physicalModuleId = 137;
	/**
	 * Final with a constant initializer, so it is a compile-time constant and narrows to the byte
	 * return of getInterfaceModuleNumberOffset without a cast.
	 */
	private final int INTERFACE_MODULE_NUMBER_INDEX = 5;
	private static final int outputStartIndex = 6;
	private static int physicalOutputSize = 2;
	private static int physicalInputSize = 4;

	public MB1InterfaceStatusBlock(byte x, int y, byte moduleNumber, byte version) {
		super(x, y, moduleNumber, version);
	}

	public MB1InterfaceStatusBlock(BlockWorkspace blockManager, byte x, int y, byte moduleNumber) {
		super(blockManager, x, y, moduleNumber);
	}

	public MB1InterfaceStatusBlock(BlockWorkspace blockManager, byte[] bytes, byte[] nameIndices) {
		super(blockManager, bytes, nameIndices);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] nameIndices) {
		// The copy is built as this subclass, not the parent, so it keeps module id 137 and the
		// index 5 and 6 layout.
		return createGenericInterfaceStatusBlock(new MB1InterfaceStatusBlock(blockManager, bytes, nameIndices), blockManager);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public byte getInterfaceModuleNumberOffset() {
		return INTERFACE_MODULE_NUMBER_INDEX;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return outputStartIndex;
	}
}
