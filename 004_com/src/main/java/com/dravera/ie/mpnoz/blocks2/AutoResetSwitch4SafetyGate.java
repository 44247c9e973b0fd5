/*
 * Defines the "NCNCNO" safety gate with fixed hardware data: module id 19, four inputs, one
 * output, switch type 4 and automatic reset. It differs from the "NCNCNC" automatic gate only in
 * these values. The new-block constructors call super first and then store the flag with
 * setSimultanety. The byte-array constructor rebuilds a stored block, and cloneBlock uses it so
 * that copies stay of this class.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class AutoResetSwitch4SafetyGate extends SimultaneityBlock {

	//- Module data
	// ----------------------------------
		private static short physicalModuleId  = 19;
	    /**
	     * Four inputs, the same as the other automatic-reset gates here; the manual and monitored
	     * variants report five.
	     */
	    private static int physicalInputSize  = 4;
	    private static int physicalOutputSize = 1;
	    private static String internalBlockName= "NCNCNO";
	    
	    
		public AutoResetSwitch4SafetyGate(BlockWorkspace bm, byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(bm, number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}
		
		public AutoResetSwitch4SafetyGate(byte number, int subnetsignum, List<String> usedSubnetNumbers, boolean simulationMode) {
			super(number, subnetsignum, usedSubnetNumbers );
			this.setSimultanety( simulationMode);        
		}

		/**
		 * Rebuilds a stored block. Unlike the other two constructors, it does not call
		 * setSimultanety, so that setting is left to the superclass.
		 */
		public AutoResetSwitch4SafetyGate( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
			// Switch type 4 is shared by every "NCNCNO" gate in this package, and 5 by every
			// "NCNCNC" gate.
			return 4;
		}
		@Override
		public MonitorMode getResetType() {
			return MonitorMode.AUTOMATIC_AS;
		}

		@Override
		public TableBlock2 cloneBlock(BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
			AutoResetSwitch4SafetyGate clonedBlock = new AutoResetSwitch4SafetyGate( blockman, blockbytes, extraBytes); 
			return createGenericFunctionBlock(clonedBlock, blockman);
		}

		@Override
		public SafetyBlockType getBlockType() {
			return SafetyBlockType.SAFETY_GATE;
		}
}
