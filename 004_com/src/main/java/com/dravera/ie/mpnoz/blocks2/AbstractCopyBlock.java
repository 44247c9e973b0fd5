/*
 * Describes a copy-style switch block to the rest of the program through fixed answers: module id
 * 0x42, one input, one output, the internal name "ICOPY", automatic reset and no filter time. The
 * class is abstract and holds no state of its own. Each constructor hands its arguments straight
 * to AbstractSwitchBlock, and concrete subclasses supply whatever the superclass still needs.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

public abstract class AbstractCopyBlock extends AbstractSwitchBlock implements SafetyNetBlockMarker{

	//- Module data
		// ----------------------------------
		private static short physicalModuleId  = 0x42;
	    /**
	     * These fields are static, so every instance of every subclass shares them, and the
	     * getters below return them unchanged.
	     */
	    private static int   physicalInputSize  = 1;
	    private static int   physicalOutputSize = 1;
	    private static String internalBlockName= "ICOPY";
	    
	    
		public AbstractCopyBlock(BlockWorkspace bm, byte number, int subnetsignum, List<String>usedSubnetNumbers ) {
			super(bm, number, subnetsignum, usedSubnetNumbers );
		}
		
		public AbstractCopyBlock(byte number, int subnetsignum, List<String>usedSubnetNumbers) {
			super(number, subnetsignum, usedSubnetNumbers);
		}

		/**
		 * Rebuilds a block from stored bytes by passing the workspace and both arrays to the
		 * superclass unchanged.
		 */
		public AbstractCopyBlock( BlockWorkspace blockman, byte[] blockbytes, byte[] extraBytes) {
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
		public boolean withFilterTime() {
			return false;
		}
		
		@Override
		public MonitorMode getResetType() {
			return MonitorMode.AUTOMATIC_AS;
		}
}
