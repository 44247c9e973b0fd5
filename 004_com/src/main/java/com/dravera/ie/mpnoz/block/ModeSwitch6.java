/*
 * Mode-switch block that configures AbstractSwitchBlock purely through fixed values: a module id,
 * 14 physical inputs and 12 outputs, an internal block name, switch type 0x0D, the AUTOMATIC_AS
 * reset mode and the MODE_SWITCH block type. It also allows delay-time changes. Its cloneBlock
 * rebuilds a ModeSwitch6 from internal byte arrays and passes it, with the workspace, to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch6 extends AbstractSwitchBlock {

	private static final long serialVersionUID = -8130173126407575025L;

	/**
	 * These are class-level values shared by every instance, and the getters below return them
	 * directly; there are two more inputs than outputs.
	 */
	private static short physicalModuleId = 13869;
	private static int physicalInputSize = 14;
	private static int physicalOutputSize = 12;
	private static String internalBlockName = "MODESWITCH1-6-MB0";

	public ModeSwitch6(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch6(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch6(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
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
	 * 0x0D is 13, which is one above ModeSwitch5's value and one below ModeSwitch7's.
	 */
	@Override
	public byte getSwitchType() {
		return (byte) 0x0D;
	}

	@Override

	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		ModeSwitch6 tb = new ModeSwitch6(bw, inputInternal, outputInternal);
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
