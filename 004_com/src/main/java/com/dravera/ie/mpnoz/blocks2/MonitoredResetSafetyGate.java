/*
 * Defines the monitored-reset "NCNCNC-MS" safety gate with fixed hardware data: module id 26, five
 * inputs, one output, switch type 5 and reset mode MONITORED_MS. Construction follows one order.
 * SimultaneityBlock is set up first, then the new-block constructors store the boolean flag
 * through setSimultanety. Stored blocks come back through the byte-array constructor, and
 * cloneBlock also uses that constructor to produce another instance of this class.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class MonitoredResetSafetyGate extends SimultaneityBlock{

	
	//- Module data
	// ----------------------------------
		private static short physicalModuleId  = 26;
	    /**
	     * Five inputs, matching the manual-reset "NCNCNC-NS" gate and one more than the automatic
	     * "NCNCNC" gate.
	     */
	    private static int physicalInputSize  = 5;
	    private static int physicalOutputSize = 1;
	    private static String internalBlockName= "NCNCNC-MS";
	    
	    
		public MonitoredResetSafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(bm, number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}
		
		public MonitoredResetSafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}

		/**
		 * Rebuilds from bytes without calling setSimultanety, leaving that setting to the
		 * superclass.
		 */
		public MonitoredResetSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
			// MONITORED_MS is returned for every instance; the manual gates return MANUAL_NS and
			// the automatic ones AUTOMATIC_AS.
			return MonitorMode.MONITORED_MS;
		}

		@Override
		public TableBlock2 cloneBlock( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
			MonitoredResetSafetyGate clonedBlock = new MonitoredResetSafetyGate( blockman, blockbytes, extraBytes); 
			return createGenericFunctionBlock( clonedBlock, blockman);
		}

		@Override
		public SafetyBlockType getBlockType() {
			return SafetyBlockType.SAFETY_GATE;
		}
}
