/*
 * Defines the "NCNCNC-T" safety gate: automatic reset, module id 38, four inputs, one output and
 * switch type 5. It matches the automatic "NCNCNC" gate except for its module id and name and one
 * addition: isStartupTestOn returns true. New blocks call setSimultanety after the superclass
 * constructor, and loaded or cloned blocks come through the byte-array constructor.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class StartupTestAutoResetSafetyGate extends SimultaneityBlock {

	//- Module data
	// ----------------------------------
	private static short physicalModuleId  = 38;
    /**
     * Four inputs, the same as the automatic gate without startup test; adding the test leaves the
     * count unchanged.
     */
    private static int physicalInputSize  = 4;
    private static int physicalOutputSize = 1;
    private static String internalBlockName= "NCNCNC-T";
    
    
	public StartupTestAutoResetSafetyGate( BlockWorkspace bm, byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(bm, number, subnetsignum, usedSubnetNumbers );
		this.setSimultanety( simulationMode);
	}
	
	public StartupTestAutoResetSafetyGate( byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(number, subnetsignum, usedSubnetNumbers );
		this.setSimultanety( simulationMode);
	}
	
	/**
	 * Rebuilds from bytes and leaves the setSimultanety setting to the superclass, since this
	 * constructor never calls it.
	 */
	public StartupTestAutoResetSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		StartupTestAutoResetSafetyGate clonedBlock = new StartupTestAutoResetSafetyGate( blockman, blockbytes, extraBytes); 
		return createGenericFunctionBlock(clonedBlock, blockman);
		
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}
	
	
}
