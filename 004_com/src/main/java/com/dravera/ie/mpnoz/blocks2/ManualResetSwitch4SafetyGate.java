/*
 * Defines the manual-reset "NCNCNO-NS" safety gate with fixed hardware data: module id 21, five
 * inputs, one output, switch type 4 and reset mode MANUAL_NS. Its structure matches the other
 * gates in this package. The superclass is built first, and then the boolean flag goes to
 * setSimultanety for new blocks only. The byte-array constructor serves both loading and
 * cloneBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ManualResetSwitch4SafetyGate extends SimultaneityBlock{

	//- Module data
		// ----------------------------------
			private static short physicalModuleId  = 21;
		    /**
		     * Five inputs, the count every manual or monitored reset gate in this package reports;
		     * automatic ones report four.
		     */
		    private static int physicalInputSize  = 5;
		    private static int physicalOutputSize = 1;
		    private static String internalBlockName= "NCNCNO-NS";
		    
		    
			public ManualResetSwitch4SafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
				super(bm, number, subnetsignum, usedSubnetNumbers );
				this.setSimultanety( simulationMode);        
			}
			
			public ManualResetSwitch4SafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
				super(number, subnetsignum, usedSubnetNumbers );
				this.setSimultanety( simulationMode);        
			}

			/**
			 * Used both for loading and by cloneBlock. It leaves the setSimultanety setting to the
			 * superclass constructor.
			 */
			public ManualResetSwitch4SafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
				// Returns 4, as every "NCNCNO" variant does, while the "NCNCNC" variants return 5.
				return 4;
			}
			@Override
			public MonitorMode getResetType() {
				return MonitorMode.MANUAL_NS;
			}

			@Override
			public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
				ManualResetSwitch4SafetyGate clonedBlock = new ManualResetSwitch4SafetyGate( blockman, blockbytes, extraBytes); 
				return createGenericFunctionBlock(clonedBlock, blockman);
			}

			@Override
			public SafetyBlockType getBlockType() {
				return SafetyBlockType.SAFETY_GATE;
			}
}
