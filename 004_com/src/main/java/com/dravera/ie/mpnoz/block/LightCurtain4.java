/*
 * Light-curtain block whose behaviour comes from ManualNsBlock; it reports LIGHT_CURTAIN as its
 * block type and makes cloneBlock return a LightCurtain4. Each constructor forwards every argument
 * unchanged to the superclass, including the hasFeedback and first flags.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtain4 extends ManualNsBlock {

	private static final long serialVersionUID = 5835810768316021399L;

	public LightCurtain4(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, boolean hasFeedback, short physicalModuleID, boolean first) {
		super(bw, length, blockSize, blockNameList, hasFeedback, physicalModuleID, first);
	}

	public LightCurtain4(byte length, int blockSize, List<String> blockNameList, boolean hasFeedback, short physicalModuleID, boolean first) {
		super(length, blockSize, blockNameList, hasFeedback, physicalModuleID, first);
	}

	public LightCurtain4(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
		super(currentBlockWorkspace, oldInternalInputFormat, oldInternalOutputFormat);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	/**
	 * Builds the copy from the given internal input and output byte arrays, then returns the
	 * result of passing it and the workspace to createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bw, byte[] inputInternal, byte[] outputInternal) {
		LightCurtain4 tb = new LightCurtain4(bw, inputInternal, outputInternal);
		return createGenericFunctionBlock(tb, bw);
	}

}
