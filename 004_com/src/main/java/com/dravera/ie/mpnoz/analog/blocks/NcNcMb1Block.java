/*
 * Fixes the values for an NCNC-MB1 simultaneity block: module ID 45, physical sizes 13 in and 2
 * out, switch type 3 and the name NCNC-MB1. The constructors store the simultaneity flag, the
 * reset mode, the startup test flag and the test-pulse suppression flag.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcNcMb1Block extends SimultaneityBlock {
	
	private static short moduleID = 45;
	private static int inputSize = 13;
	private static int outputSize = 2;
	
	private static String blockName = "NCNC-MB1";
	
	public NcNcMb1Block(BlockWorkspace bm, byte offset, int inputSize,
			List<String> connectedInputs, boolean simultaneity, short moduleID,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// Here inputSize and moduleID are the parameters, which shadow the static fields that the
		// getters return.
		super(bm, offset, inputSize, connectedInputs, moduleID);
		// Writes the simultaneity flag straight into table byte 8, before the other settings are
		// stored.
		this.setSimultanety(simultaneity);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		// Runs last, so it sees every stored flag.
		updateByteStream();
	}
	
	public NcNcMb1Block(byte offset, int inputSize,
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
	
	public NcNcMb1Block(BlockWorkspace bm, byte[] safety, byte[] block,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// This constructor takes no simultaneity argument. withSimultaneity reports whatever table
		// byte 8 holds after the call to super.
		super(bm, safety, block);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		updateByteStream();
	}

	@Override
	public MonitorMode getResetType() {
		// A null reset mode becomes AUTOMATIC_AS and is stored for later calls.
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
		return 3;
	}
	
	@Override
	 public int getNumInputs() {
			// Two inputs with automatic reset, and three otherwise.
			if(isAutomaticReset()) return 2;
			else return 3;
	 }


}
