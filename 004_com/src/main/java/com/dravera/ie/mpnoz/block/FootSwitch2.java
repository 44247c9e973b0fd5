/*
 * Foot-switch block whose logic is inherited from NcTMb0Block; this class only reports FOOT_SWITCH
 * as its block type and makes cloneBlock produce another FootSwitch2.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitch2 extends NcTMb0Block {

	/**
	 * An explicit serial version means compatible changes to the class do not invalidate
	 * previously serialized blocks.
	 */
	private static final long serialVersionUID = 1770648131654073750L;

	public FootSwitch2(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public FootSwitch2(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	public FootSwitch2(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
		super(currentBlockWorkspace, oldInternalInputFormat, oldInternalOutputFormat);
	}

	/**
	 * Builds the copy with the byte-array constructor, then passes it and the same workspace to
	 * createGenericFunctionBlock and returns that call's result.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		FootSwitch2 tb = new FootSwitch2(bw, inputInternal, outputInternal);
		return createGenericFunctionBlock(tb, bw);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}
}
