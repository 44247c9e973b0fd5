/*
 * Fixes the values for an NCNCNO-MB1 simultaneity block: module ID 46, physical sizes 15 in and 2
 * out, switch type 4 and the name NCNCNO-MB1. The constructors store the simultaneity flag, the
 * reset mode, the startup test flag and the test-pulse suppression flag.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcNcNoMb1Block extends SimultaneityBlock {
	
	private static short moduleID = 46;
	private static int inputSize = 15;
	private static int outputSize = 2;
	
	private static String blockName = "NCNCNO-MB1";
	
	public NcNcNoMb1Block(BlockWorkspace bm, byte offset, int inputSize,
			List<String> connectedInputs, boolean simultaneity, short moduleID,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// inputSize and moduleID refer to the parameters here, which hide the static fields used
		// by the getters.
		super(bm, offset, inputSize, connectedInputs, moduleID);
		// The simultaneity byte at table offset 8 is written before the remaining settings.
		this.setSimultanety(simultaneity);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		// Comes after the field assignments, so it works with the values given to this
		// constructor.
		updateByteStream();
	}
	
	public NcNcNoMb1Block(byte offset, int inputSize,
			List<String> connectedInputs, boolean simultaneity, short moduleID,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		super(offset, inputSize, connectedInputs, moduleID);
		this.setSimultanety(simultaneity);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		updateByteStream();
	}
	
	public NcNcNoMb1Block(BlockWorkspace bm, byte[] safety, byte[] block,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// No simultaneity value is passed here, so byte 8 keeps whatever the given table bytes put
		// there.
		super(bm, safety, block);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		updateByteStream();
	}
	
	@Override
	public MonitorMode getResetType() { 
		// A null reset mode is replaced by AUTOMATIC_AS, and that value is stored.
		if (_resetType == null) 
			_resetType =  MonitorMode.AUTOMATIC_AS;
		return _resetType;
	}
	
	@Override
	public short getPhysicalModuleID() {
		return moduleID;
	}


	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}


	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public byte getSwitchType () {
		return 4;
	}
	
	/**
	 * Number of inputs, one less with automatic reset.
	 */
	@Override
	 public int getNumInputs() {
			// Gives 3 with automatic reset and 4 otherwise.
			if(isAutomaticReset()) return 3;
			else return 4;
	 }



}
