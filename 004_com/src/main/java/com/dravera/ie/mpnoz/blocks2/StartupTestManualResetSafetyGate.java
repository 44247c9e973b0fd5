/*
 * Defines the "NCNCNC-T-NS" safety gate with fixed hardware data: module id 40, five inputs, one
 * output, switch type 5, reset mode MANUAL_NS, and isStartupTestOn returning true. It combines the
 * manual-reset gate's values with the startup-test answer. New blocks store the boolean flag
 * through setSimultanety after the superclass constructor. The byte-array constructor serves
 * loading and cloneBlock alike.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class StartupTestManualResetSafetyGate extends SimultaneityBlock {

	//- Module data
	// ----------------------------------
	private static short physicalModuleId  = 40;
    /**
     * Five inputs, as with the manual-reset gate without startup test; the startup test does not
     * add an input here.
     */
    private static int physicalInputSize  = 5;
    private static int physicalOutputSize = 1;
    private static String internalBlockName= "NCNCNC-T-NS";
    
    
	public StartupTestManualResetSafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
		super(bm, number, subnetsignum, usedSubnetNumbers );
		this.setSimultanety( simulationMode);        
	}
	
	public StartupTestManualResetSafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
		super(number, subnetsignum, usedSubnetNumbers );
		this.setSimultanety( simulationMode);        
	}

	/**
	 * Rebuilds from bytes. setSimultanety is not called, so that value comes from whatever the
	 * superclass sets.
	 */
	public StartupTestManualResetSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		super( blockman, blockbytes, extraBytes);
	}
	
	@Override
	public short getPhysicalModuleID() {
		return this.physicalModuleId;
	}
	@Override
	public int getPhysicalInputSize() {
		return this.physicalInputSize;
	}
	@Override
	public int getPhysicalOutputSize() {
		return this.physicalOutputSize;
	}
	@Override
	public String getInternalBlockName() {
		return this.internalBlockName;
	}
	
	@Override
	public byte getSwitchType() {
		return 5;
	}
	@Override
	public MonitorMode getResetType() {
		// MANUAL_NS for every instance, the same as the manual-reset gate without startup test.
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		StartupTestManualResetSafetyGate clonedBlock = new StartupTestManualResetSafetyGate( blockman, blockbytes, extraBytes); 
		return createGenericFunctionBlock(clonedBlock, blockman);
		
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}
	
}
