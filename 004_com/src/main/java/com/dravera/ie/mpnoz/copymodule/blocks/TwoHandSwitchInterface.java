/*
 * Two-hand-switch interface block on AbstractSwitchBlock reporting module ID 13341, 4 physical
 * inputs, 1 output, switch type 0x07, AUTOMATIC_AS reset mode, startup test off, INTERFACE
 * coupling and block type TWO_HAND_SWITCH. Unlike the abstract interface classes, it is concrete
 * and its constructors take no range ID. It clones by rebuilding from bytes and passing the result
 * to the inherited createGenericFunctionBlock helper.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 *
 * Interface for 2-Hand-Switch
 *
 */
public class TwoHandSwitchInterface extends AbstractSwitchBlock {

	private static final long serialVersionUID = -7446433311827106130L;
	private static short physicalModuleId = 13341;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "2NO-LHS-Interface";

	public TwoHandSwitchInterface(BlockWorkspace man, byte moduleNumber, int id, List<String> stringRecources) {
		super(man, moduleNumber, id, stringRecources);
	}

	public TwoHandSwitchInterface(byte moduleNumber, int id, List<String> stringRecources) {
		super(moduleNumber, id, stringRecources);
	}

	public TwoHandSwitchInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
		super(man, bytes, comment);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId; // 0x341D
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
		return 0x07;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace man, byte[] bytes, byte[] comment) {
		// The new instance comes from the byte-image constructor, so the clone takes its state
		// from the given bytes and comment; the workspace is passed on to the helper.
		return createGenericFunctionBlock(new TwoHandSwitchInterface(man, bytes, comment), man);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TWO_HAND_SWITCH;
	}

	@Override
	public boolean isStartupTestOn() {
		// Forced off for every instance, in contrast with the T interface variants that force it
		// on.
		return false;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.INTERFACE;
	}
}
