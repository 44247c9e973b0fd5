/*
 * Defines the "NCNCNO-T" safety gate: automatic reset, module id 22, four inputs, one output,
 * switch type 4, and isStartupTestOn returning true. It pairs with the automatic "NCNCNO" gate and
 * adds the startup-test answer. New blocks set the boolean flag through setSimultanety once the
 * superclass is built. Stored and cloned blocks come through the byte-array constructor, and
 * cloneBlock returns the generic function block built from that copy.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class StartupTestAutoResetSwitch4SafetyGate extends SimultaneityBlock {

	//- Module data
		// ----------------------------------
		private static short physicalModuleId  = 22;
	    /**
	     * Four inputs, like every AUTOMATIC_AS gate in this package; whether the startup test is
	     * on does not change the count.
	     */
	    private static int physicalInputSize  = 4;
	    private static int physicalOutputSize = 1;
	    private static String internalBlockName= "NCNCNO-T";
	    
	    
		public StartupTestAutoResetSwitch4SafetyGate( BlockWorkspace bm, byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
			super(bm, number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);
		}
		
		public StartupTestAutoResetSwitch4SafetyGate( byte number, int subnetsignum , List<String>usedSubnetNumbers, boolean simulationMode ) {
			super(number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);
		}
		
		/**
		 * Reads a stored block through the superclass and does not call setSimultanety.
		 */
		public StartupTestAutoResetSwitch4SafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
			// Returns 4, the value shared by every "NCNCNO" gate here, with or without startup
			// test.
			return 4;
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
			StartupTestAutoResetSwitch4SafetyGate clonedBlock = new StartupTestAutoResetSwitch4SafetyGate( blockman, blockbytes, extraBytes); 
			return createGenericFunctionBlock(clonedBlock, blockman);
			
		}

		@Override
		public SafetyBlockType getBlockType() {
			return SafetyBlockType.SAFETY_GATE;
		}
		
		
	
		
}
