/*
 * Defines the "NCNCNC-T-MS" safety gate with fixed hardware data: module id 39, five inputs, one
 * output, switch type 5, reset mode MONITORED_MS, and isStartupTestOn returning true. Its values
 * match the monitored "NCNCNC-MS" gate apart from the module id, the name and the startup-test
 * answer. New blocks pass the boolean flag to setSimultanety after super. Blocks loaded from
 * bytes, including clones, skip that call.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class StartupTestMonitoredResetSafetyGate extends SimultaneityBlock{

	
	//- Module data
	// ----------------------------------
		private static short physicalModuleId  = 39;
	    /**
	     * Five inputs, shared with every MONITORED_MS and MANUAL_NS gate in this package; the
	     * startup test does not change the count.
	     */
	    private static int physicalInputSize  = 5;
	    private static int physicalOutputSize = 1;
	    private static String internalBlockName= "NCNCNC-T-MS";
	    
	    
		public StartupTestMonitoredResetSafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(bm, number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}
		
		public StartupTestMonitoredResetSafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}

		/**
		 * Rebuilds from stored bytes only. The setSimultanety setting is left to the superclass
		 * constructor.
		 */
		public StartupTestMonitoredResetSafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
			// MONITORED_MS for every instance; among the "-T" gates here, the manual one returns
			// MANUAL_NS and the automatic ones AUTOMATIC_AS.
			return MonitorMode.MONITORED_MS;
		}

		@Override
		public boolean isStartupTestOn() {
			return true;
		}
		
		@Override
		public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
			StartupTestMonitoredResetSafetyGate clonedBlock = new StartupTestMonitoredResetSafetyGate( blockman, blockbytes, extraBytes); 
			return createGenericFunctionBlock(clonedBlock, blockman);
		}

		@Override
		public SafetyBlockType getBlockType() {
			return SafetyBlockType.SAFETY_GATE;
		}
}
