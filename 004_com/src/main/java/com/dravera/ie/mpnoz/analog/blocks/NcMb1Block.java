/*
 * Fixes the values for an NC-MB1 block stream: module ID 43, physical sizes 11 in and 2 out,
 * switch type 1 and the name NC-MB1. The reset mode, the startup test flag and the test-pulse
 * suppression flag are given at construction and stored.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcMb1Block extends BlockStream {
	
	private static short moduleID = 43;
	private static int inputSize = 11;
	private static int outputSize = 2;
	
	private static String blockName = "NC-MB1";
	
	public NcMb1Block(BlockWorkspace bm, byte offset, int inputSize,
			List<String> connectedInputs, short moduleID,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		// In this constructor, inputSize and moduleID are the parameters, which shadow the static
		// fields of the same name. The getters below return the static values.
		super(bm, offset, inputSize, connectedInputs, moduleID);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		// Runs after the three flags are assigned, so anything it reads from them has the new
		// values.
		updateByteStream();
	}
	
	public NcMb1Block(byte offset, int inputSize,
			List<String> connectedInputs, short moduleID,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		super(offset, inputSize, connectedInputs, moduleID);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		updateByteStream();
	}
	
	public NcMb1Block(BlockWorkspace bm, byte[] safety, byte[] block,
			MonitorMode resetType, boolean startupTest,
			boolean suppressTestPulses) {
		super(bm, safety, block);
		this._resetType = resetType;
		this._startupTest = startupTest;
		this._suppressTestPulses = suppressTestPulses;
		updateByteStream();
	}

	@Override
	public MonitorMode getResetType() {
		// A null reset mode, for example one passed to a constructor, is replaced by AUTOMATIC_AS
		// and kept for later calls.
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
		return 1;
	}

	@Override
	 public int getNumInputs() {
			// One input with automatic reset, and one extra input otherwise.
			if(isAutomaticReset()) return 1;
			else return 2;
	 }


}
