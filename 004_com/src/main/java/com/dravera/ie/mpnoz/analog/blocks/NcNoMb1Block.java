/*
 * Fixes the values for an NCNO-MB1 simultaneity block: module ID 44, physical sizes 13 in and 2
 * out, switch type 2 and the name NCNO-MB1. The constructors store the simultaneity flag, the
 * reset mode, the startup test flag and the test-pulse suppression flag.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcNoMb1Block extends SimultaneityBlock {
	private static short moduleID = 44;
	private static int inputSize = 13;
	private static int outputSize = 2;
	private static String blockName = "NCNO-MB1";
	
	public NcNoMb1Block(BlockWorkspace bm, byte offset, int inputSize,
			List<String> connectedInputs, boolean simultaneity, short moduleID,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// The constructor parameters inputSize and moduleID shadow the static fields, and the
		// parameter values are what go to super.
		super(bm, offset, inputSize, connectedInputs, moduleID);
		// Puts the simultaneity byte into table slot 8 before the other settings are stored.
		this.setSimultanety(simultaneity);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		// Called once all three fields are set, so it reads their new values.
		updateByteStream();
	}
	
	public NcNoMb1Block(byte offset, int inputSize,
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
	
	public NcNoMb1Block(BlockWorkspace bm, byte[] safety, byte[] block,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// The simultaneity flag is not set here; it is whatever byte 8 of the given table holds.
		super(bm, safety, block);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		updateByteStream();
	}
	
	@Override
	public MonitorMode getResetType() { 
		// Replaces a null reset mode with AUTOMATIC_AS and keeps it.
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
		return 2;
	}

	@Override
	 public int getNumInputs() {
			// Two inputs with automatic reset, and three without.
			if(isAutomaticReset()) return 2;
			else return 3;
	 }

}
