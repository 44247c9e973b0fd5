/*
 * Mode-switch block that configures AbstractSwitchBlock purely through fixed values: a module id,
 * 6 physical inputs and 4 outputs, an internal block name, switch type 0x09, the AUTOMATIC_AS
 * reset mode and the MODE_SWITCH block type. It also allows delay-time changes. Its cloneBlock
 * rebuilds a ModeSwitch2 from internal byte arrays and passes it, with the workspace, to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch2 extends AbstractSwitchBlock {

	private static final long serialVersionUID = -1774531619799219526L;

	/**
	 * These are class-level values shared by every instance, and the getters below return them
	 * directly; there are two more inputs than outputs.
	 */
	private static short physicalModuleId = 13854;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 4;
	private static String internalBlockName = "MODESWITCH1-2-MB0";

	public ModeSwitch2(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch2(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch2(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
		super(currentBlockWorkspace, oldInternalInputFormat, oldInternalOutputFormat);
	}

	/**
	 * Returns this class's fixed id, not the physicalModuleID argument given to a constructor.
	 */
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

	/**
	 * 0x09 is 9; across the mode-switch classes this value rises by one per class, up to 0x0E in
	 * ModeSwitch7.
	 */
	@Override
	public byte getSwitchType() {
		return (byte) 0x09;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		ModeSwitch2 tb = new ModeSwitch2(bw, inputInternal, outputInternal);
		return createGenericFunctionBlock(tb, bw);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MODE_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
