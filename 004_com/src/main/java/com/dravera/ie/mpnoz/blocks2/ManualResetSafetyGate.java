/*
 * Defines the manual-reset "NCNCNC-NS" safety gate with fixed hardware data: module id 27, five
 * inputs, one output, switch type 5 and reset mode MANUAL_NS. New blocks get the boolean flag
 * through setSimultanety once the superclass constructor has run. Blocks read from bytes skip that
 * call. cloneBlock goes through the byte-array constructor, so a copy is again a
 * ManualResetSafetyGate.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ManualResetSafetyGate extends SimultaneityBlock {
	
	//- Module data
	// ----------------------------------
		private static short physicalModuleId  = 27;
	    /**
	     * Five inputs, one more than the automatic "NCNCNC" gate. Every gate here with MANUAL_NS
	     * or MONITORED_MS reset reports five, and every AUTOMATIC_AS gate reports four.
	     */
	    private static int physicalInputSize  = 5;
	    private static int physicalOutputSize = 1;
	    private static String internalBlockName= "NCNCNC-NS";
	    
	    
		public ManualResetSafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(bm, number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}
		
		public ManualResetSafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}

		/**
		 * No setSimultanety call here, so a block rebuilt from bytes keeps whatever setting the
		 * superclass establishes.
		 */
		public ManualResetSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
			// MANUAL_NS is returned for every instance, whatever state the block holds.
			return MonitorMode.MANUAL_NS;
		}

		@Override
		public TableBlock2 cloneBlock( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
			ManualResetSafetyGate clonedBlock = new ManualResetSafetyGate( blockman, blockbytes, extraBytes); 
			return createGenericFunctionBlock( clonedBlock, blockman);
		}

		@Override
		public SafetyBlockType getBlockType() {
			return SafetyBlockType.SAFETY_GATE;
		}
}
