/*
 * Defines a safety gate block with fixed hardware data: module id 25, four inputs, one output, the
 * name "NCNCNC", switch type 5 and automatic reset. A block is created in one of two ways. It can
 * be made new from a number, subnet values and the list of used subnet numbers, or it can be
 * rebuilt from stored bytes. Only the constructors that make a new block pass their boolean flag
 * to setSimultanety. cloneBlock rebuilds the same concrete class, so a copy keeps all these fixed
 * answers.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class AutoResetSafetyGate extends SimultaneityBlock {

	
	//- Module data
	// ----------------------------------
	private static short physicalModuleId  = 25;
    private static int physicalInputSize  = 4;
    private static int physicalOutputSize = 1;
    private static String internalBlockName= "NCNCNC";
    
    
	/**
	 * setSimultanety can run only after super, because Java requires the superclass constructor to
	 * come first.
	 */
	public AutoResetSafetyGate( BlockWorkspace bm, byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(bm, number, subnetsignum, usedSubnetNumbers );
		this.setSimultanety( simulationMode);
	}
	
	public AutoResetSafetyGate( byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
		super(number, subnetsignum, usedSubnetNumbers );
		this.setSimultanety( simulationMode);
	}
	
	/**
	 * This constructor does not call setSimultanety, so that setting is left to the superclass
	 * constructor.
	 */
	public AutoResetSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
	/**
	 * Returns 5, the same value as every other "NCNCNC" gate in this package; the "NCNCNO" gates
	 * return 4.
	 */
	@Override
	public byte getSwitchType() {
		return 5;
	}
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
		AutoResetSafetyGate clonedBlock = new AutoResetSafetyGate( blockman, blockbytes, extraBytes); 
		return createGenericFunctionBlock( clonedBlock, blockman);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}
}
