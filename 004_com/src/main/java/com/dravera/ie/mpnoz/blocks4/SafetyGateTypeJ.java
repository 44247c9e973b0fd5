/*
 * Takes all behavior from AbstractTimedMsBounce and overrides only getBlockType, which returns
 * SAFETY_GATE, and cloneBlock. Its constructors forward every argument, including the simultanety
 * flag, to the parent constructor of the same shape.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate variant of {@link AbstractTimedMsBounce}.
 */
public class SafetyGateTypeJ extends AbstractTimedMsBounce{
	
	/**
	 * Fixed for serialization; a new value makes saved instances unreadable.
	 */
	private static final long serialVersionUID = -5127371111077365929L;

	public SafetyGateTypeJ(BlockWorkspace bm, byte blockType, int blockID, List<String> acList,boolean simultanety, short address) {
		super(bm, blockType,blockID, acList, simultanety, address);
	}
	public SafetyGateTypeJ(byte blockType, int blockID, List<String> acList, boolean simultanety, short address){
		super(blockType, blockID, acList, simultanety, address);
	}
	public SafetyGateTypeJ(BlockWorkspace bm, byte[] data,byte[] preInfo) {
		super(bm, data, preInfo);
	}
	
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.SAFETY_GATE;
	}
			
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] data, byte[] preInfo){
		// Builds a SafetyGateTypeJ so the copy still reports SAFETY_GATE.
		return createGenericFunctionBlock(new SafetyGateTypeJ(bm,data,preInfo), bm);
	}
}
