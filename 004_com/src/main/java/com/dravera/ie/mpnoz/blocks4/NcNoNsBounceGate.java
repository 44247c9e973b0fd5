/*
 * Fixes the descriptor of one gate kind for the SimultaneityBlock base: module id 12809, 6 inputs,
 * 1 output, switch type 2, reset type MANUAL_NS and delay-time changes supported, with startup
 * testing left to the base. The creating constructors set simultaneity after super. The byte-array
 * constructor restores a saved block, and cloneBlock calls it.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Module: NCNO-NS-BOUNCE
 * Module-ID: 12809
 */
public class NcNoNsBounceGate extends SimultaneityBlock {

	/**
	 * Serialized instances depend on this value; changing it makes them fail to load.
	 */
	private static final long serialVersionUID = 1078828641179890914L;
	private static short moduleId = 12809;
	private static int inputSize = 6;
	private static int outputSize = 1;
	private static String internalBlockName = "NCNO-NS-BOUNCE";
	
	
	public NcNoNsBounceGate(BlockWorkspace bm , byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		super(bm, blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNoNsBounceGate(byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		super(blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNoNsBounceGate(BlockWorkspace bm, byte[] data,byte[] preInfo) {
		// Passes only the workspace and stored bytes up; setSimultanety is not called here.
		super(bm, data, preInfo);
	}
	
	@Override
	public short getPhysicalModuleID(){
		return moduleId;
	}
	
	@Override
	public int getPhysicalInputSize(){
		return inputSize;
	}
	
	@Override
	public int getPhysicalOutputSize(){
		return outputSize;
	}
	
	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public byte getSwitchType(){
		return 2;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.MANUAL_NS;
	}
		
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] data, byte[] preInfo){
		// Constructs this subclass so the clone keeps module id 12809 and MANUAL_NS, then returns
		// the factory's result.
		return createGenericFunctionBlock(new NcNoNsBounceGate(bm,data,preInfo), bm);
	}
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
