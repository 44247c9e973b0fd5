package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Checks whether the SEC block of this type can be pasted into
 * the given workspace. 
 */
public class SecBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = -1877851349770607697L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public SecBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the SecBlock to be pasted can  
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the SecBlock can be pasted, <code>false</code>
	 * if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;

		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}
		
		//Check whether the SEC block feature is supported.
		if(!workspace.getTableManager().isFeatureSupported(FeatureId.SEC_MODULE_FEATURE)) {
			// In a macro block manager, an unsupported SEC feature returns at once with its own
			// message.
			if(workspace.isMacroBlockManager())
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SEC_PASTE_ERROR_SEC_IN_MACRO"));
				return false;
			} else
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SEC_PASTE_ERROR_SEC_BLOCK_SUPPORTED"));
				result = false;
			}
		} else {
			// Update the counter so that we know how many of this block are in the workspace
			incrementBlockTypesCounters(blockTypeCounts, secBlockTypeId);
			
			//Check whether the maximum number of SEC blocks have been exceeded or not.
			int paste_count = blockTypeCounts.get(secBlockTypeId);
			// paste_count already includes this block. The limit is the number of SEC modules in
			// the hardware configuration, and the StatusBlockSec blocks already in the workspace
			// are counted as well.
			int max_num_sec_blocks = 
					workspace.getTableManager().getHardwareModuleManager().getNumSECModules();

			// Can we still add more Blocks to the workspace?
			if(!canPasteAnotherBlockType((BlockPredicates.filterByType(workspace.getBlocks(),StatusBlockSec.class)).size(), paste_count, max_num_sec_blocks)) {
				// When the limit is reached, a device program gets the device program error
				// instead of the "no more status block" message.
				if(workspace.getTableManager().isDeviceProgram())
				{
					pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
				} else
				{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SEC_PASTE_ERROR_NO_MORE_STATUS_BLOCK"));
				}
				result = false;
			}
		}

		return result;
	}
}
