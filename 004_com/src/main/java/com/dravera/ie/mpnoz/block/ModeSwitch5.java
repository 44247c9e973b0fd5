/*
 * Defines one mode-switch block type whose overrides return fixed per-type values (module ID,
 * input and output sizes, internal name, switch type code, reset mode, block type), while
 * construction and other behaviour stay in AbstractSwitchBlock. cloneBlock rebuilds a block from
 * stored internal byte formats and finishes it through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch5 extends AbstractSwitchBlock {

	private static final long serialVersionUID = -6270135654110553473L;

	/**
	 * Class-wide values shared by every instance; the getters below return them unchanged.
	 */
	private static short physicalModuleId = 13857;
	private static int physicalInputSize = 12;
	private static int physicalOutputSize = 10;
	private static String internalBlockName = "MODESWITCH1-5-MB0";

	public ModeSwitch5(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public ModeSwitch5(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	/**
	 * Rebuilds a block from previously stored internal input and output byte formats; cloneBlock
	 * uses this path.
	 */
	public ModeSwitch5(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
		super(currentBlockWorkspace, oldInternalInputFormat, oldInternalOutputFormat);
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
	public byte getSwitchType() {
		return (byte) 0x0C;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		ModeSwitch5 tb = new ModeSwitch5(bw, inputInternal, outputInternal);
		// The base class helper finishes the new instance and also receives the target workspace.
		return createGenericFunctionBlock(tb, bw);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MODE_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		// Enables delay-time edits for this block type.
		return true;
	}

}
