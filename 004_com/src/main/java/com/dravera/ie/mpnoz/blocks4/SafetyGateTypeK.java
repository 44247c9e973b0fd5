/*
 * Extends NcNcTNsBounceBlock with just two overrides: a SAFETY_GATE block type and a cloneBlock
 * that keeps this class. Each constructor hands its arguments, synch included, to the parent
 * constructor of matching form.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate variant of {@link NcNcTNsBounceBlock}.
 */
public class SafetyGateTypeK extends NcNcTNsBounceBlock{
			
	/**
	 * Keep as is so previously serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 7528460925631954913L;

	public SafetyGateTypeK(BlockWorkspace bm, byte blockType, int blockID, List<String> acList,boolean synch, short address) {
		super(bm, blockType, blockID, acList, synch, address);
	}
	public SafetyGateTypeK(byte blockType, int blockID, List<String> acList,boolean synch, short address)  {
		super(blockType, blockID, acList, synch, address);
	}
	public SafetyGateTypeK(BlockWorkspace bm, byte[] data,byte[] preInfo) {
		super(bm, data, preInfo);
	}
	
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.SAFETY_GATE;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] data, byte[] preInfo){
		// Constructing this subclass, not the parent, makes the clone answer SAFETY_GATE too.
		return createGenericFunctionBlock(new SafetyGateTypeK(bm,data,preInfo), bm);
	}
}
