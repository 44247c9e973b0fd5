/*
 * Defines the monitored-reset "NCNCNO-MS" safety gate with fixed hardware data: module id 20, five
 * inputs, one output, switch type 4 and reset mode MONITORED_MS. New blocks are built by the
 * superclass constructor first, and then the boolean flag is handed to setSimultanety. Loaded and
 * cloned blocks go through the byte-array constructor, which skips that call. cloneBlock returns
 * the generic function block built around such a copy.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class MonitoredResetSwitch4SafetyGate extends SimultaneityBlock {

	//- Module data
		// ----------------------------------
			private static short physicalModuleId  = 20;
		    /**
		     * Five inputs, like every MANUAL_NS or MONITORED_MS gate in this package; the
		     * AUTOMATIC_AS gates report four.
		     */
		    private static int physicalInputSize  = 5;
		    private static int physicalOutputSize = 1;
		    private static String internalBlockName= "NCNCNO-MS";
		    
		    
			public MonitoredResetSwitch4SafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
				super(bm, number, subnetsignum, usedSubnetNumbers );
				this.setSimultanety( simulationMode);        
			}
			
			public MonitoredResetSwitch4SafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
				super(number, subnetsignum, usedSubnetNumbers );
				this.setSimultanety( simulationMode);        
			}

			/**
			 * Used for loading and by cloneBlock. It passes both arrays on unchanged and does not
			 * call setSimultanety.
			 */
			public MonitoredResetSwitch4SafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
				// Returns 4, the value shared by every "NCNCNO" gate here; "NCNCNC" gates return
				// 5.
				return 4;
			}
			@Override
			public MonitorMode getResetType() {
				return MonitorMode.MONITORED_MS;
			}

			@Override
			public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
				MonitoredResetSwitch4SafetyGate clonedBlock = new MonitoredResetSwitch4SafetyGate( blockman, blockbytes, extraBytes); 
				return createGenericFunctionBlock(clonedBlock, blockman);
			}

			@Override
			public SafetyBlockType getBlockType() {
				return SafetyBlockType.SAFETY_GATE;
			}
}
