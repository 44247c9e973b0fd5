/*
 * Supplies fixed descriptor values to the SimultaneityBlock base. Each override returns a
 * constant, so this gate reports module id 12819, 6 inputs, 1 output, switch type 4, reset type
 * AUTOMATIC_AS and support for delay-time changes. New blocks get their synch flag after super;
 * stored blocks are rebuilt from bytes, and cloneBlock reuses that path.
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
 * Module: NCNCNO-BOUNCE
 * Module-ID: 12819
 */
public class NcNcNoBounceGate extends SimultaneityBlock {

	/**
	 * Changing this value breaks deserialization of instances saved under the old value.
	 */
	private static final long serialVersionUID = 3420708890184568083L;
	/**
	 * Static, so every instance shares it; 12819 stays under the short limit of 32767.
	 */
	private static short moduleId=12819;
	private static int inputSize=6;
	private static int outputSize=1;
	private static String internalBlockName="NCNCNO-BOUNCE";
	
	public NcNcNoBounceGate(BlockWorkspace bm, byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		// The base constructor takes no synch flag, so the next line stores it.
		super(bm, blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNcNoBounceGate(byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		super(blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNcNoBounceGate(BlockWorkspace bm, byte[] data,byte[] preInfo) {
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
	public String getInternalBlockName(){
		return internalBlockName;
	}
	
	@Override
	public byte getSwitchType(){
		return 4;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.AUTOMATIC_AS;
	}
		
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] data, byte[] preInfo){
		// Builds this subclass so the clone keeps these overrides, then passes it with the
		// workspace to createGenericFunctionBlock.
		return createGenericFunctionBlock(new NcNcNoBounceGate(bm,data,preInfo), bm);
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
