/*
 * Mirrors the proximity block on the IncrementalEncoderMsBlock base, with the -MS name suffix and
 * sensor type 2. The shaft-break flag is held only in this object.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderProximityMsBlock extends IncrementalEncoderMsBlock {
	private static String internalBlockName = "INCREMENTALENCODER_PROXIMITY-MS";
	boolean _isShaftBreakMonitoringEnabled;
	
	@Override
	public boolean isShaftBreakMonitoringEnabled() {
		return _isShaftBreakMonitoringEnabled;
	}

	@Override
	public boolean setShaftBreakMonitoringEnabled(boolean enable) {
		// Every value is accepted, so the method always reports success.
		_isShaftBreakMonitoringEnabled = enable;	
		return true;
	}
	
	public IncrementalEncoderProximityMsBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
		// Set after super returns, so it overrides the base constructor's value at that index.
		positionByteStream[positionByteStream.length-2] = 0x20;
	}
	
	public IncrementalEncoderProximityMsBlock(byte tslot, int id) {
		super(tslot, id);
		positionByteStream[positionByteStream.length-2] = 0x20;
	}
	
	public IncrementalEncoderProximityMsBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
		super(bm, bArray, sArray);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, final byte[] bArray, final byte[] sArray) {
		
		// Builds the copy through the byte-array constructor, so the 0x20 write is skipped, then
		// hands it to createGenericSpeedMonitorMxpElement and returns that result.
		IncrementalEncoderProximityMsBlock b = new IncrementalEncoderProximityMsBlock(bm, bArray, sArray);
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
