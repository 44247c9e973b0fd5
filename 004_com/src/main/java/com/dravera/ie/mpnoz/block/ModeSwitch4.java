/*
 * Mode-switch block that configures AbstractSwitchBlock purely through fixed values: a module id,
 * 10 physical inputs and 8 outputs, an internal block name, switch type 0x0B, the AUTOMATIC_AS
 * reset mode and the MODE_SWITCH block type. It also allows delay-time changes. Its cloneBlock
 * rebuilds a ModeSwitch4 from internal byte arrays and passes it, with the workspace, to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch4 extends AbstractSwitchBlock {

	private static final long serialVersionUID = 8814133943076089155L;

	/**
	 * These are class-level values shared by every instance, and the getters below return them
	 * directly; there are two more inputs than outputs.
	 */
	private static short physicalModuleId = 13856;
	private static int physicalInputSize = 10;
	private static int physicalOutputSize = 8;
	private static String internalBlockName = "MODESWITCH1-4-MB0";

	public ModeSwitch4(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch4(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch4(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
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
	 * 0x0B is 11, which is one above ModeSwitch3's value and one below ModeSwitch5's.
	 */
	@Override
	public byte getSwitchType() {
		return (byte) 0x0B;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		ModeSwitch4 tb = new ModeSwitch4(bw, inputInternal, outputInternal);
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
