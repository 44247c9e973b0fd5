/*
 * Marks a DualNormallyClosedBlock as a safety gate and lets it clone itself as this class. Module
 * id, input and output sizes and the name all come from the superclass. Its new-block constructors
 * forward the boolean flag to the superclass instead of calling setSimultanety here.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BasicSafetyGate extends DualNormallyClosedBlock {

	public BasicSafetyGate( BlockWorkspace bm, byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(bm, number, subnetsignum, usedSubnetNumbers, simulationMode);
	}
	
	public BasicSafetyGate( byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(number, subnetsignum, usedSubnetNumbers, simulationMode);
	}

	public BasicSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		super( blockman, blockbytes, extraBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		
		BasicSafetyGate clonedBlock = new BasicSafetyGate( blockman, blockbytes, extraBytes); 
		return createGenericFunctionBlock( clonedBlock, blockman);
	}
}
