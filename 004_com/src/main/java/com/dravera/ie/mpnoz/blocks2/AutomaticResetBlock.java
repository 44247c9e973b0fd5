/*
 * Abstract base for event-counter blocks that differ from EventCounterBlock3 only in the reset
 * mode they report. Each constructor passes its arguments unchanged to the matching superclass
 * constructor.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

public abstract class AutomaticResetBlock extends EventCounterBlock3 {

	protected AutomaticResetBlock(BlockWorkspace workspace, byte inputCounter, int numberOfInputs, int interval_Quick_Timer) {
		super(workspace, inputCounter, numberOfInputs, interval_Quick_Timer);
	}

	protected AutomaticResetBlock(byte inputCounter, int numberOfInputs, int interval_Quick_Timer) {
		super(inputCounter, numberOfInputs, interval_Quick_Timer);
	}

	protected AutomaticResetBlock(BlockWorkspace workspace, byte[] positionByteStream, byte[] configByteStream) {
		super(workspace, positionByteStream, configByteStream);
	}
    
	@Override
	public MonitorMode getResetType(){
		// The mode is fixed here, so every subclass reports automatic reset unless it overrides
		// this method again.
		return MonitorMode.AUTOMATIC_AS;
	}
	
}
