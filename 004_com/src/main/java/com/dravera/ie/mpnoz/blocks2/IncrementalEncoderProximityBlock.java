/*
 * Sets up the proximity-sensor variant of an incremental encoder block. It reports a fixed
 * internal name and sensor type 2, and keeps its own on/off flag for shaft-break monitoring. When
 * a block is built from a slot and id, it also overwrites the second-to-last byte of the inherited
 * positionByteStream with 0x20.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderProximityBlock extends IncrementalEncoderBlock {
	private static String internalBlockName = "INCREMENTALENCODER_PROXIMITY";
	/**
	 * Starts false; only the setter below changes it.
	 */
	boolean _isShaftBreakMonitoringEnabled;
	
	@Override
	public boolean isShaftBreakMonitoringEnabled() {
		return _isShaftBreakMonitoringEnabled;
	}

	@Override
	public boolean setShaftBreakMonitoringEnabled(boolean enable) {
		_isShaftBreakMonitoringEnabled = enable;	
		return true;
	}
	
	public IncrementalEncoderProximityBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
		// Runs after super, so this value replaces whatever the base constructor stored at that
		// index.
		positionByteStream[positionByteStream.length-2] = 0x20;
	}
	
	public IncrementalEncoderProximityBlock(byte tslot, int id) {
		super(tslot, id);
		positionByteStream[positionByteStream.length-2] = 0x20;
	}
	
	/**
	 * Unlike the other two constructors, this one leaves positionByteStream as the superclass sets
	 * it.
	 */
	public IncrementalEncoderProximityBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
		super(bm, bArray, sArray);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, final byte[] bArray, final byte[] sArray) {
		
		IncrementalEncoderProximityBlock b = new IncrementalEncoderProximityBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
	
	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public byte getSensorType() {
		return 2;
	}
}
