/*
 * Base for link status blocks that keep a module number inside the block's table byte stream and
 * look up a bus cable length in the hardware configuration. Subclasses supply the module ID and
 * the byte offset of the module number. setModuleNumber adds one before storing, except for
 * integrated link positions, and getModuleNumber subtracts it again. createGenericLinkStatusBlock
 * uses these getters to turn a concrete block into the generic StatusBlockLink with the same
 * position, module number, cable length, IDs and I/O flags.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CableLengthModuleRef;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StatusBlockLinkBuilder;
import com.dravera.ie.mpnoz.j.a.a.blocks.BaseReserveBlock;
import com.dravera.ie.mpnoz.hardware.BusCableConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;
import com.dravera.ie.mpnoz.hardware.module.ConnectionExpansionModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public abstract class StatusBlockLink extends BaseReserveBlock implements CableLengthModuleRef
{

	
	private static String statusBlockName = "Status Block Link";
	
	private int  _cableLength;
		
		public StatusBlockLink(byte blockCode, int position, byte moduleNumber, int cableLength,byte extraByte) {
			super(blockCode, position);
			// setModuleNumber calls the abstract getLinkModuleNumberOffset before the subclass
			// constructor runs, so subclasses must return the offset without relying on fields set
			// in their own constructors.
			setModuleNumber(moduleNumber);		
			setCableLength(cableLength);
		}
		
		public StatusBlockLink(byte blockCode, int position, byte moduleNumber, int cableLength)
		{
			super(blockCode, position);
			setModuleNumber(moduleNumber);		
			setCableLength(cableLength);
		}
		
		public StatusBlockLink( BlockWorkspace blockManager,byte blockCode, int position, byte moduleNumber, int cableLength)
		{
			super( blockManager, blockCode,  position);		
			setModuleNumber(moduleNumber);		
			setCableLength(cableLength);
		}
		
		public StatusBlockLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
		{
			super(blockManager,featureValues, featureValidity);
		}

		@Override
		public abstract short getPhysicalModuleID();
		
		abstract public byte getLinkModuleNumberOffset();

		/**
		 * For example, a non-integrated number 2 is written as 3; byte addition wraps, so 127
		 * would be stored as -128.
		 */
		public void setModuleNumber(byte moduleNumber) { 
			if (!IntegratedLinkBaseModule.isIntegratedLinkPosition(moduleNumber)) {
				moduleNumber++;
			}
			setTableByteStreamIndex(getLinkModuleNumberOffset(), moduleNumber); 
		}
		
		@Override
		public byte getModuleNumber() 
		{
			// The integrated-position test is applied to the stored value, so a stored 3 that is
			// not such a position reads back as 2.
			byte moduleNumber = getTableByteStreamIndex(getLinkModuleNumberOffset());
			
			if(!IntegratedLinkBaseModule.isIntegratedLinkPosition(moduleNumber))
			{
				moduleNumber--;
			}
				
			return moduleNumber;
		}
				
		@Override
		public String getInternalBlockName()
		{
			return statusBlockName;
		}
		
		@Override
		/*
		 * Returns the value of cable length
		 */
		public int getCableLength() 
		{
			// Yields -1 without a block manager, for module number -1, when no left-hand-side
			// module sits at that position, or when the module is not a ConnectionExpansionModule.
			// Integrated positions take the base module's cable length instead.
			if(blockManager != null)
			{		
				HardwareConfigManager manager = blockManager.getTableManager().getHardwareModuleManager();
				byte moduleNumber = getModuleNumber();
				if(moduleNumber == -1)
					return -1;
				if(IntegratedLinkBaseModule.isIntegratedLinkPosition(moduleNumber))
				{
					return manager.getBaseModuleConfigurationDataManager().getCableLength();
				}
				HardwareModule2 hwModule = manager.getHardwareModuleFromPosition(new ModulePosition(moduleNumber, ModuleCategory.LEFT_HAND_SIDE));
				if(hwModule == null )
					return -1;
				
				if(hwModule instanceof ConnectionExpansionModule)
				{
					return ((BusCableConfiguration)hwModule.getConfigData()).getCableLength();
				}
			}
			return -1;
		}

		/**
		 * Sets the length of the bus cable.
		 * @param length the cable length
		 */
		public void setCableLength(int length) 
		{
			_cableLength = length;
		}
		
		
		@Override
		/**
		 * Method used to get the block type.
		 */
		public SafetyBlockType getBlockType()
		{
			return SafetyBlockType.STATUS_BLOCK_LINK;
		}
		
		protected com.dravera.ie.mpnoz.blocks.StatusBlockLink createGenericLinkStatusBlock(StatusBlockLink newBlock,
				BlockWorkspace workspace) {
			com.dravera.ie.mpnoz.blocks.StatusBlockLink block = null;
			// A null workspace falls back to the main program's block manager.
			if (workspace == null ) {
				workspace = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
			}
			
			// Must come before the builder call: getCableLength returns -1 while the block has no
			// block manager, so setting it first lets the real cable length be copied.
			newBlock.setBlockManager(workspace);
			StatusBlockLinkBuilder newBuilder = com.dravera.ie.mpnoz.blocks.StatusBlockLink.newBuilder(newBlock.getBlockType(),newBlock.getX(),newBlock.getY(),newBlock.getModuleNumber()).
					withCableLength(newBlock.getCableLength());
			
			newBuilder.blockManager(workspace);
			block = newBuilder.build();
			block.setUniqueId(newBlock.getUniqueId());  //to set the unique id for the block
			block.setDiagnosticModuleID(newBlock.getDiagnosticModuleID());
			block.setIOFlagsToGenericBlock(newBlock);
			return block;
		}
	
}
