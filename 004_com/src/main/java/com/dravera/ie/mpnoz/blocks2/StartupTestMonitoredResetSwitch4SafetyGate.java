/*
 * Defines the "NCNCNO-T-MS" safety gate with fixed hardware data: module id 23, five inputs, one
 * output, switch type 4, reset mode MONITORED_MS, and isStartupTestOn returning true. It is the
 * monitored "NCNCNO-MS" gate with the startup-test answer added. New blocks are set up by
 * SimultaneityBlock first and then receive the boolean flag through setSimultanety. Stored blocks
 * and clones come through the byte-array constructor, which does not make that call, and
 * cloneBlock wraps each copy with createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class StartupTestMonitoredResetSwitch4SafetyGate extends SimultaneityBlock{

	
	//- Module data
		// ----------------------------------
			private static short physicalModuleId  = 23;
		    /**
		     * Five inputs, the count every MONITORED_MS gate here reports, with or without the
		     * startup test.
		     */
		    private static int physicalInputSize  = 5;
		    private static int physicalOutputSize = 1;
		    private static String internalBlockName= "NCNCNO-T-MS";
		    
		    
			public StartupTestMonitoredResetSwitch4SafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
				super(bm, number, subnetsignum, usedSubnetNumbers );
				this.setSimultanety( simulationMode);        
			}
			
			public StartupTestMonitoredResetSwitch4SafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
				super(number, subnetsignum, usedSubnetNumbers );
				this.setSimultanety( simulationMode);        
			}

			/**
			 * Loads a stored block by passing both arrays to the superclass unchanged;
			 * setSimultanety is not called here.
			 */
			public StartupTestMonitoredResetSwitch4SafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
				// Returns 4, like every "NCNCNO" gate in this package, so only the reset type, the
				// startup-test answer, the module id and the name distinguish this gate from its
				// siblings.
				return 4;
			}
			@Override
			public MonitorMode getResetType() {
				return MonitorMode.MONITORED_MS;
			}

			@Override
			public boolean isStartupTestOn() {
				return true;
			}
			
			@Override
			public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
				StartupTestMonitoredResetSwitch4SafetyGate clonedBlock = new StartupTestMonitoredResetSwitch4SafetyGate( blockman, blockbytes, extraBytes); 
				return createGenericFunctionBlock(clonedBlock, blockman);
			}

			@Override
			public SafetyBlockType getBlockType() {
				return SafetyBlockType.SAFETY_GATE;
			}
}
