/*
 * Marks a DualNormallyClosedMonitoredBlock as a safety gate and lets it clone itself as this
 * class. Its hardware data comes entirely from the superclass. The new-block constructors pass
 * their boolean flag to the superclass, and the byte-array constructor rebuilds a stored block.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ExtendedSafetyGate extends DualNormallyClosedMonitoredBlock{

	public ExtendedSafetyGate( BlockWorkspace bm, byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(bm, number, subnetsignum, usedSubnetNumbers, simulationMode);
	}
	
	public ExtendedSafetyGate( byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(number, subnetsignum, usedSubnetNumbers, simulationMode);
	}

	public ExtendedSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		super( blockman, blockbytes, extraBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		
		ExtendedSafetyGate clonedBlock = new ExtendedSafetyGate( blockman, blockbytes, extraBytes); 
		return createGenericFunctionBlock(clonedBlock, blockman);
		
	}

}
