/*
 * Foot-switch block whose logic is inherited from NcManualResetBlock; this class only reports
 * FOOT_SWITCH as its block type and makes cloneBlock produce another FootSwitch1.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitch1 extends NcManualResetBlock {

	/**
	 * An explicit serial version means compatible changes to the class do not invalidate
	 * previously serialized blocks.
	 */
	private static final long serialVersionUID = -3820236829968175667L;

	public FootSwitch1(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public FootSwitch1(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	public FootSwitch1(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
		super(currentBlockWorkspace, oldInternalInputFormat, oldInternalOutputFormat);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Builds the copy with the byte-array constructor, then passes it and the same workspace to
	 * createGenericFunctionBlock and returns that call's result.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		FootSwitch1 tb = new FootSwitch1(bw, inputInternal, outputInternal);
		return createGenericFunctionBlock(tb, bw);

	}

}
