/*
 * Mode-switch block that configures AbstractSwitchBlock purely through fixed values: a module id,
 * 8 physical inputs and 6 outputs, an internal block name, switch type 0x0A, the AUTOMATIC_AS
 * reset mode and the MODE_SWITCH block type. It also allows delay-time changes. Its cloneBlock
 * rebuilds a ModeSwitch3 from internal byte arrays and passes it, with the workspace, to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch3 extends AbstractSwitchBlock {

	private static final long serialVersionUID = -4366024723217257382L;

	/**
	 * These are class-level values shared by every instance, and the getters below return them
	 * directly; there are two more inputs than outputs.
	 */
	private static short physicalModuleId = 13855;
	private static int physicalInputSize = 8;
	private static int physicalOutputSize = 6;
	private static String internalBlockName = "MODESWITCH1-3-MB0";

	public ModeSwitch3(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch3(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch3(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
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
	 * 0x0A is 10, which is one above ModeSwitch2's value and one below ModeSwitch4's.
	 */
	@Override
	public byte getSwitchType() {
		return (byte) 0x0A;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		ModeSwitch3 tb = new ModeSwitch3(bw, inputInternal, outputInternal);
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
