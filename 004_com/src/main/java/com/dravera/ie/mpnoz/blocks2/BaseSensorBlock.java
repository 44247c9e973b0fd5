/*
 * Abstract base that adds no state or behaviour of its own: each of its three constructors passes
 * its arguments unchanged to the matching CounterBlock constructor, so subclasses get exactly
 * CounterBlock's construction paths.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;

public abstract class BaseSensorBlock extends CounterBlock {

	protected BaseSensorBlock(BlockWorkspace bm, byte tslot, int stop, int report,
			int id) {
		super(bm, tslot, stop, report, id);
	}

	protected BaseSensorBlock(byte tslot, int stop, int report, int id) {
		super(tslot, stop, report, id);
	}


	protected BaseSensorBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
		super(bm, bArray, sArray);
	}
	
}
