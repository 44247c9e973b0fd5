/*
 * Hands the SimultaneityBlock base fixed values for one gate kind: module id 12824, 7 inputs, 1
 * output, switch type 4, reset type MANUAL_NS, startup test on and delay-time changes allowed. The
 * two creating constructors set simultaneity after super. The byte-array constructor restores
 * saved data and backs cloneBlock.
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
 * Module: NCNCNO-T-NS-BOUNCE
 * Module-ID: 12824
 */
public class NcNcNoTestNsBounceGate extends SimultaneityBlock{

	/**
	 * Changing this invalidates serialized copies made with the current value.
	 */
	private static final long serialVersionUID = 1922039095493374842L;
	private static short moduleId = 12824;
	/**
	 * Returned by getPhysicalInputSize. Because it is static and not final, any reassignment
	 * affects every instance at once.
	 */
	private static int inputSize = 7;
	private static int outputSize = 1;
	private static String internalBlockName = "NCNCNO-T-NS-BOUNCE";
	
	public NcNcNoTestNsBounceGate(BlockWorkspace bm , byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		super(bm, blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNcNoTestNsBounceGate(byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		super(blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNcNoTestNsBounceGate(BlockWorkspace bm, byte[] data,byte[] preInfo) {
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
		return 4;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.MANUAL_NS;
	}
	
	@Override
	public boolean isStartupTestOn(){
		// Returns true unconditionally, so every instance reports the startup test on.
		return true;
	}
		
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] data, byte[] preInfo){
		// Cloning through this constructor keeps the subclass, so the copy still answers 12824 and
		// MANUAL_NS.
		return createGenericFunctionBlock(new NcNcNoTestNsBounceGate(bm,data,preInfo), bm);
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
