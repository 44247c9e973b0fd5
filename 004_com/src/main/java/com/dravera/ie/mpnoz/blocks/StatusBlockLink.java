/*
 * Models a status block tied to a link module, with one extra setting: the cable length, which the
 * code compares against 100 (version 1 modules) and 1000 (version 2 modules). The cable length is
 * passed on through the copy constructor, through the copy data list, where it is appended after
 * the superclass entries, and through project export. Pasting uses two methods. prepareToPaste
 * picks a link module position from the stored module name or from the hardware manager's free
 * link modules, and can reject the paste with a message. processCopyData moves the block off a
 * module already used by another status block, and applies the copied cable length only where the
 * target module's version accepts it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacyblock2.StatusLinkBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.MultiLinkStatusBlockValidator;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.Ml1pConstants;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusBlockLink extends AbstractStatusBlock
implements CableLengthModuleRef

{

	private static final long serialVersionUID = 8009015983996566755L;
	private static final Logger logger = LoggerFactory.getLogger( StatusBlockLink.class );

	/**Constants for the acceptable values for the cable length for a Link module*/
	public static final int CABLE_LENGTH_100M_VERSION_1 = 100;
	public static final int CABLE_LENGTH_1000M_VERSION_2 = 1000;

	/**
	 * Returns a new builder holding the block type, coordinates and module number; the constructor
	 * later reads the cable length from the builder's cableLength field.
	 */
	public static StatusBlockLinkBuilder newBuilder(SafetyBlockType safetyBlockType, int blockXCoord, int blockYCoord, byte moduleNumber) {

		return new StatusBlockLinkBuilder(safetyBlockType, blockXCoord, blockYCoord, moduleNumber);
	}

	static BlockValidator<StatusBlockLink> validator = new NoOpValidator2<>();

	/**
	 * Cable length in metres; the code compares it only against 100 and 1000, and exports any
	 * value above 100 as the longer range.
	 */
	private int _cableLength;


	/**
	 * Construct a status block
	 * @param statusBlockLinkBuilder
	 */
	protected StatusBlockLink(final StatusBlockLinkBuilder statusBlockLinkBuilder)
	{
		super( statusBlockLinkBuilder );
		setCableLength( statusBlockLinkBuilder.cableLength );
	}

	/**
	 * Copy constructor
	 *
	 * @param src
	 */
	public StatusBlockLink( final StatusBlockLink src )
	{
		super( src );
		setCableLength( src._cableLength );
	}

	public void setCableLength( final int cableLength )
	{
		_cableLength       = cableLength;
	}

	@Override
	public int getCableLength()
	{
		return _cableLength;
	}


	@Override
	public boolean prepareToAddBlock()
	{
		// The superclass result is ignored; the block always reports success after writing the
		// stored cable length back through the setter.
		super.prepareToAddBlock();
		setCableLength( _cableLength );
		return true;
	}


	@Override
	public boolean update( final int bsdChange )
	{
		final boolean result = super.update( bsdChange );

		// The cable length is written back only when the superclass accepted the update, and the
		// superclass result is returned unchanged.
		if ( result )
		{
			setCableLength( _cableLength );
		}

		return result;
	}




	@Override
	public String getAssociatedHWModuleEquipmentId() {
		String hwModuleEquipmentId = "";
		// An empty string is returned when there is no block manager, when the module number is
		// -1, when the integrated link dummy module is absent, or when the position lookup throws
		// NullPointerException.
		if ( (this.blockManager != null) && (this.getModuleNumber() != -1))
		{
			HardwareConfigManager hwCfgMngr = this.getBlockManager().getTableManager().getHardwareModuleManager();
			// For integrated link positions, the id comes from the base module's dummy child
			// module instead of a left-hand side position lookup.
			if(IntegratedLinkBaseModule.isIntegratedLinkPosition(this.getModuleNumber()))
			{
				IntegratedLinkChildModule linkDummyModule = hwCfgMngr.getBaseModule().getIntegratedLinkDummyModule();
				if(linkDummyModule != null) {
					hwModuleEquipmentId = linkDummyModule.getEquipmentId();
				}
			}

			else
			{
				// A missing module at the position surfaces as NullPointerException from the
				// chained call, which is logged and not propagated.
				try
				{
					ModulePosition modPos = new ModulePosition( this.getModuleNumber(), ModuleCategory.LEFT_HAND_SIDE );
					hwModuleEquipmentId = hwCfgMngr.getHardwareModuleFromPosition( modPos ).getEquipmentId();
				}
				catch(NullPointerException npe)
				{
					LOG.error("Unable to find symbolic Name for Link Module number" + this.getModuleNumber(), npe);
				}
			}
		}

		return hwModuleEquipmentId;
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager ) {
		// Both clone paths ignore the workspace and the key arrays and return a copy made by the
		// copy constructor, which carries the cable length.
		return new StatusBlockLink(this);
	}

	@Override
	protected TableBlock2 cloneBlock( BlockWorkspace blockManager, byte[] oldKeys, byte[] newKeys ) {
		return new StatusBlockLink(this);
	}

	@Override
	public String getInternalBlockName() {
		return new StringBuilder(super.getInternalBlockName()).append(" Link").toString();
	}

	@Override
	public com.dravera.ie.mpnoz.j.a.a.d.blocks.StatusBlockLink getBlockForBSGenerator() {
		final StatusLinkBlockGenerator bsBlockGeneratorHelper =
				new StatusLinkBlockGenerator();

		com.dravera.ie.mpnoz.j.a.a.d.blocks.StatusBlockLink statusBlockLink = null;

		// On BlockCreationException the error is logged and null is returned, so callers get no
		// generator block.
		try {
			statusBlockLink = bsBlockGeneratorHelper.generateBlockForBS(this);
		} catch (BlockCreationException ex) {
			logger.error("Unable to create " + this.getClass() + " block for bytestream", ex);
		}

		return statusBlockLink;
	}

	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport() {
		Map<BlockProperty, Object> blockDataToExport = super.getBlockDataForProjectExport();
		// For example, 1000 is exported as ">100m" and 100 as "<=100m"; only the range is
		// exported, never the exact length.
		final String blockCableLength = (this.getCableLength()>CABLE_LENGTH_100M_VERSION_1) ? ">100m" : "<=100m";
		blockDataToExport.put(BlockProperty.CABLE_LENGTH, blockCableLength);
		return blockDataToExport;
	}

	@Override
	public List<Object> getCopyData( TableBlock2 src )
	{
		List<Object> copyData = super.getCopyData( src );
		// The cable length is appended after the superclass entries; processCopyData and
		// prepareToPaste read it back at index 1 and read index 0 as the source module name.
		copyData.add( this.getCableLength());

		return copyData;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean processCopyData( List<Object> storedCopyDataList, boolean doPosCheck )
	{
		final byte moduleType   = this.getModuleNumber();
		HardwareConfigManager hardwareModuleManager = getBlockManager().getTableManager().getHardwareModuleManager();
		List<String> availableLinkBlocks = null;

		// A copied length of 100 may use any free link module for status; any other value limits
		// the candidates to modules supporting 1000m cables.
		final int copiedCableLength = (Integer) (storedCopyDataList.get( 1 ) );
		if(copiedCableLength == CABLE_LENGTH_100M_VERSION_1)
		{
			availableLinkBlocks   = hardwareModuleManager.getAvailableLinkModulesForStatus("");
		}
		else
		{
			availableLinkBlocks   = hardwareModuleManager.getAvailableLinkModulesSupporting1000mCableForStatus();
		}
		/*block on an integrated link position or on an ML1P module: keep it on its link module unless another status block already uses it*/
		if(IntegratedLinkBaseModule.isIntegratedLinkPosition(moduleType) ||
				hardwareModuleManager.getLeftHandSideModuleAtPosition(moduleType)  instanceof Ml1pConstants)
		{
			// The current module's equipment id is compared with that of every other link status
			// block. The first other block found on the same module moves this block to the first
			// candidate module, if there is one, and the method returns true.
			String ml1pEquipmentID = this.getAssociatedHWModuleEquipmentId();
			List statusBlocksInProject = getBlockManager().getLinkStatusBlocks();

			for(Iterator itr = statusBlocksInProject.iterator();itr.hasNext();)
			{
				StatusBlockLink blockLink = (StatusBlockLink) itr.next();

				if( !this.equals( blockLink ) &&
						ml1pEquipmentID.equals(blockLink.getAssociatedHWModuleEquipmentId()) )
				{
					//link block is already present.
					//move status block to next link module, if a suitable one is available
					if( !availableLinkBlocks.isEmpty() )
					{
						int destModulePos = hardwareModuleManager.getPositionByHardwareModuleName(availableLinkBlocks.get( 0 ) );
						this.setModuleNumber((byte)destModulePos);
						// The copied cable length is applied only if the target module's version
						// accepts it; otherwise the block keeps its current length.
						if(compatibleCableLengthCopied(destModulePos,copiedCableLength)){
							this.setCableLength(copiedCableLength);
						}
					}

					return true;
				}

				// When the other block is on a different module, the block stays on its current
				// module unless candidates exist and that module cannot take the copied length; in
				// that case it moves to the first candidate. The copied length is set in both
				// cases.
				int position = hardwareModuleManager.getPositionByHardwareModuleName(ml1pEquipmentID);
				if(availableLinkBlocks == null || availableLinkBlocks.size() <= 0 || compatibleCableLengthCopied(position,copiedCableLength))
				{
					//replace at the same position
				}
				else
				{
					//move to proper position which is compatible with copied cable length
					position =
							(this.getBlockManager().getTableManager().getHardwareModuleManager()).getPositionByHardwareModuleName(availableLinkBlocks.get( 0 ) );
				}

				this.setModuleNumber((byte)position);
				this.setCableLength(copiedCableLength);
			}
		}
		else  //paste in possible position and change number
		{
			if( availableLinkBlocks.size() <= 0 ){
				//no suitable L1P module available for status block. Don't copy status.
				return false;
			}

			int destModulePos = hardwareModuleManager.getPositionByHardwareModuleName(availableLinkBlocks.get( 0 ) );
			this.setModuleNumber((byte)destModulePos);
			// As above, a version 1 target keeps the block's own cable length when the copied
			// length is 1000.
			if(compatibleCableLengthCopied(destModulePos,copiedCableLength)){
				this.setCableLength(copiedCableLength);
			}
		}

		return true;
	}


	/*
	 * Returns true if possible position and the copied cable length are compatible when module is moved to another position
	 * false if the module is move to position which supports 100m cable module and tried to move status block with 1000m cable length
	 */
	private boolean compatibleCableLengthCopied( int position, int copiedCableLength )
	{
		HardwareConfigManager hardwareModuleManager = getBlockManager().getTableManager().getHardwareModuleManager();
		ModulePosition modulePosition = new ModulePosition( (byte) position, ModuleCategory.LEFT_HAND_SIDE );
		int moduleVersion = hardwareModuleManager.getVersionFromPosition(modulePosition);
		if( copiedCableLength == CABLE_LENGTH_1000M_VERSION_2 && moduleVersion == 1)
		{
			return false;
		}

		return true;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public IPasteResult prepareToPaste( BlockPasteService pasteService, HardwareConfigManager hwCfgMgr,
			int noOfBlocksBeingPasted )
	{
		final List storedCopyData   = this.getStoredCopyData();
		final String moduleName     = (String) storedCopyData.get( 0);
		// Index 0 is read as the source module's equipment id and index 1 as the cable length,
		// matching the order written by getCopyData.
		final int copiedCableLength = (int) storedCopyData.get( 1);
		byte hwModulePos      = hwCfgMgr.getPositionByHardwareModuleName( moduleName );
		int blockModuleType = this.getModuleNumber();
		int finalHWModulePos = hwModulePos;
		// When several blocks with length 100 are pasted together and free modules of both
		// versions exist, the block is placed on the next free version 1 module. A result of -1
		// from that lookup keeps the original position.
		if(copiedCableLength == CABLE_LENGTH_100M_VERSION_1 && noOfBlocksBeingPasted > 1)
		{
			byte nextFreeLinkV1ModPos = hwCfgMgr.getPositionOfNextLinkV1ModuleWithoutStatus();
			if(nextFreeLinkV1ModPos !=-1 && hwCfgMgr.containsBothLinkModuleVersionsWithoutStatus())
			{
				hwModulePos = nextFreeLinkV1ModPos;
				finalHWModulePos = hwModulePos;
			}
		}
		if(!IntegratedLinkBaseModule.isIntegratedLinkPosition(hwModulePos))
		{
			finalHWModulePos = hwModulePos;
		}
		// A position of -1 sends the paste to the else branch, which takes the first suitable free
		// link module or fails with a message.
		if(  hwModulePos != -1 )
		{
			if(blockModuleType != finalHWModulePos){
				//set location of status block to specific module.
				this.setModuleNumber( hwModulePos );
			}
			List<String> namesList = hwCfgMgr.getAvailableLinkModulesSupporting1000mCableForStatus();
			// A length of 1000 with no module supporting 1000m cables fails the paste as a
			// non-positional error. Both lengths are formatted with no decimals into the message.
			if((copiedCableLength == CABLE_LENGTH_1000M_VERSION_2) && (namesList==null || namesList.size()==0))
			{
				MessageFormat messageFormat = new MessageFormat(
						MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_Ml1PV2_CABLE_LENGTH_NOT_COMPATIBLE"));
				Object[] substitutions = {
						LocalisationManager.getInstance().formatValueWithDecimalPlaces((double)CABLE_LENGTH_100M_VERSION_1, 0, 0),
						LocalisationManager.getInstance().formatValueWithDecimalPlaces((double)CABLE_LENGTH_1000M_VERSION_2, 0, 0)
				};
				String formattedMessage = messageFormat.format(substitutions);
				PasteResult result = new PasteResult();
				result.setResult(false);
				result.setPositionalError(false);
				pasteService.addMessage( formattedMessage );
				return result;
			}
		}
		else
		{
			List<String> linkModulesForStatusBlocks   = null;

			if (copiedCableLength == CABLE_LENGTH_100M_VERSION_1)
			{
				linkModulesForStatusBlocks = hwCfgMgr.getAvailableLinkModulesForStatus("");
			}
			else
			{
				/*A status block with a cable length above 100m needs a link module supporting 1000m cables.*/
				linkModulesForStatusBlocks = hwCfgMgr.getAvailableLinkModulesSupporting1000mCableForStatus();
			}
			if(linkModulesForStatusBlocks==null || linkModulesForStatusBlocks.size() == 0){
				//unsuccessful pasting
				PasteResult result = new PasteResult();
				result.setResult(false);
				result.setPositionalError(false);
				pasteService.addMessage(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MORE_MULTI_LINK_MODULES"));
				return result;
			}
			else
			{
				String moduleEquipmentId= linkModulesForStatusBlocks.get(0);
				int possiblePosition = hwCfgMgr.getPositionByHardwareModuleName(moduleEquipmentId);
				this.setModuleNumber((byte)possiblePosition);
			}

		}
		// The superclass paste preparation runs only once a module has been chosen without error.
		return super.prepareToPaste( pasteService, hwCfgMgr, noOfBlocksBeingPasted);
	}

	@Override
	protected void setPasteRule()
	{
		setPasteRule( new MultiLinkStatusBlockValidator(this) );
	}

}
