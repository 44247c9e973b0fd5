/*
 * Inherits everything from NcNcTBounceBlock except the block type, which it reports as
 * SAFETY_GATE, and cloning into its own class. All three constructors forward their arguments,
 * synch among them, to the parent unchanged.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate variant of {@link NcNcTBounceBlock}.
 */
public class SafetyGateTypeL extends NcNcTBounceBlock{

	/**
	 * A changed value breaks loading of instances serialized before.
	 */
	private static final long serialVersionUID = 8687911148464162858L;

	public SafetyGateTypeL(BlockWorkspace bm, byte blockType, int blockID, List<String> acList,boolean synch, short address) {
		super(bm, blockType, blockID, acList,synch, address);
	}
	public SafetyGateTypeL(byte blockType, int blockID, List<String> acList,boolean synch, short address)   {
		super(blockType, blockID, acList, synch, address);
	}
	public SafetyGateTypeL(BlockWorkspace bm, byte[] data,byte[] preInfo) {
		super(bm, data, preInfo);
	}	
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.SAFETY_GATE;
	}
			
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] data, byte[] preInfo){
		// Using SafetyGateTypeL here keeps the SAFETY_GATE answer on the copy.
		return createGenericFunctionBlock(new SafetyGateTypeL(bm,data,preInfo), bm);
	}
}
