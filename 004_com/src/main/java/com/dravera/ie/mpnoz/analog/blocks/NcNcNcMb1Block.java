/*
 * Fixes the values for an NCNCNC-MB1 simultaneity block: module ID 47, physical sizes 15 in and 2
 * out, switch type 5 and the name NCNCNC-MB1. The constructors store the simultaneity flag, the
 * reset mode, the startup test flag and the test-pulse suppression flag.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcNcNcMb1Block extends SimultaneityBlock {
	
	private static short moduleID = 47;
	private static int inputSize = 15;
	private static int outputSize = 2;
	
	private static String blockName = "NCNCNC-MB1";
	
	public NcNcNcMb1Block(BlockWorkspace bm, byte offset, int inputSize,
			List<String> connectedInputs, boolean simultaneity, short moduleID,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// The inputSize and moduleID passed on here are the parameters, not the static fields that
		// the getters return.
		super(bm, offset, inputSize, connectedInputs, moduleID);
		// Sets table byte 8 first, before the flags are stored and updateByteStream runs.
		this.setSimultanety(simultaneity);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		// Called after every field has been assigned, so it reads the values just set.
		updateByteStream();
	}
	
	public NcNcNcMb1Block(byte offset, int inputSize,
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
	
	public NcNcNcMb1Block(BlockWorkspace bm, byte[] safety, byte[] block,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// Byte-based construction does not set simultaneity, so the flag comes from byte 8 of the
		// given table.
		super(bm, safety, block);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		updateByteStream();
	}
	
	@Override
	public MonitorMode getResetType() { 
		// Turns a missing reset mode into AUTOMATIC_AS and keeps it.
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
		return 5;
	}
	
	@Override
	 public int getNumInputs() {
			// Three inputs with automatic reset, and four otherwise.
			if(isAutomaticReset()) return 3;
			else return 4;
	 }


}
