/*
 * Abstract base that adds no behaviour of its own: each of its three constructors passes its
 * arguments unchanged to TimerBlockBase, and implementing SafetyNetBlockMarker gives every
 * subclass that marker type.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

public abstract class ExtendedBlock extends TimerBlockBase implements SafetyNetBlockMarker {

	protected ExtendedBlock(BlockWorkspace blockManager, byte poleType, int outputStartIndex, int numberOfOutputs) {
		super(blockManager,poleType, outputStartIndex, numberOfOutputs);
	}

	
	protected ExtendedBlock(byte poleType, int outputStartIndex, int numberOfOutputs) {
		super(poleType, outputStartIndex, numberOfOutputs);
	}

	protected ExtendedBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
		super(blockManager,table2, table3);
	}


}
