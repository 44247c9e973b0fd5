/*
 * Interface status block reporting module ID 0x002A, 2 physical inputs, 1 physical output and an
 * interface-module-number offset of 2. Every constructor, including the one that restores from
 * bytes, ends by writing getReserveDefaultValue() into the table byte stream at getReserveIndex(),
 * so the reserve slot holds the default after construction. Cloning goes through the byte-image
 * constructor and then the inherited createGenericInterfaceStatusBlock helper.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 *
 * Interface status block that writes the reserve default value on creation.
 *
 */
public class ReservedInterfaceStatusBlock extends StatusBlockInterface {

	private static final long serialVersionUID = -1614285988434195956L;
	private static short physicalModuleId = 0x002A;
	/**
	 * Offset 2 here against 4 in InterfaceStatusBlock; getInterfaceModuleNumberOffset returns it.
	 */
	private final int INTERFACE_MODULE_NUMBER_INDEX = 2;
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;

	public ReservedInterfaceStatusBlock(byte moduleNumber, int id, byte iMoudleNumber) {
		super(moduleNumber, id, iMoudleNumber);
		// This runs after super(...) so that the table stream set up by the superclass exists
		// before the reserve slot is written.
		this.setTableByteStreamIndex(this.getReserveIndex(), this.getReserveDefaultValue());
	}

	public ReservedInterfaceStatusBlock(byte moduleNumber, int id, byte iMoudleNumber, byte size) {
		super(moduleNumber, id, iMoudleNumber, size);
		this.setTableByteStreamIndex(this.getReserveIndex(), this.getReserveDefaultValue());
	}

	public ReservedInterfaceStatusBlock(BlockWorkspace man, byte moduleNumber, int id, byte iMoudleNumber) {
		super(man, moduleNumber, id, iMoudleNumber);
		this.setTableByteStreamIndex(this.getReserveIndex(), this.getReserveDefaultValue());
	}

	public ReservedInterfaceStatusBlock(BlockWorkspace man, byte[] bytes, byte[] comment) {
		super(man, bytes, comment);
		// It overwrites whatever the restored bytes held at the reserve index, so a stored
		// non-default value there does not survive loading or cloning.
		this.setTableByteStreamIndex(this.getReserveIndex(), this.getReserveDefaultValue());
	}

	@Override
    protected TableBlock2 cloneBlock(BlockWorkspace man, byte[] bytes, byte[] comment) {
		return createGenericInterfaceStatusBlock(new ReservedInterfaceStatusBlock(man, bytes, comment), man);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId; /* 0x002A */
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
