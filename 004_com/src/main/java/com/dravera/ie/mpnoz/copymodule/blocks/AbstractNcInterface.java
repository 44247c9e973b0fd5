/*
 * Abstract switch block that fixes the hardware description of one interface variant: module ID
 * 0x3401, 4 physical inputs, 1 physical output, switch type 0x01, AUTOMATIC_AS reset mode,
 * delay-time changes allowed and INTERFACE coupling. Concrete subclasses supply the rest of the
 * behavior, and all three constructors only forward their arguments to AbstractSwitchBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class AbstractNcInterface extends AbstractSwitchBlock {

	/**
	 * These static values are shared by every instance; the getters below return them unchanged.
	 */
	private static short physicalModuleId = 0x3401;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NC-LHS-Interface";

	public AbstractNcInterface(BlockWorkspace man, byte moduleNumber, int id, List<String> stringRecources,
	        short rangeID) {
		super(man, moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcInterface(byte moduleNumber, int id, List<String> stringRecources, short rangeID) {
		super(moduleNumber, id, stringRecources, rangeID);
	}

	/**
	 * Rebuilds the block from a stored byte image and its comment bytes, leaving all decoding to
	 * the superclass.
	 */
	public AbstractNcInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
		super(man, bytes, comment);
	}

	@Override
	public byte getSwitchType() {
		return 0x01;
	}

	/**
	 * This class does not override isStartupTestOn, unlike the T variants, so that setting comes
	 * from AbstractSwitchBlock.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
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
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.INTERFACE;
	}
}
