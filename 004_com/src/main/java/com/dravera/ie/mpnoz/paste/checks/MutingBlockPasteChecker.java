/*
 * Decides whether a muting block can be pasted into the target workspace's table, after the shared
 * checks in BlockPasteChecker pass. The three feature checks that follow are independent, and each
 * adds its own message, so one paste attempt can report up to three errors.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.MutingType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class MutingBlockPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = 6240758851891771517L;

	public MutingBlockPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
											boolean checkMaxBlockCount,
											Map<Integer, Integer> copiedBlockTypes) {
		boolean result = true;
		// If base checks fail return false
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount, copiedBlockTypes)) {
			return false;
		}
		
		if(!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.MUTING_BLOCKS_FEATURE)){
			// Adds the device-program message in a device program, and otherwise the "element not
			// available" message, with a separate wording for macros.
			pasteErrorElementNotAvailable(blockWorkspace);
			result = false;
		}
		// The cast requires this checker to be built only for MutingBlock instances.
		MutingBlock mutingBlock = (MutingBlock) _parentBlock;
		// A block with muting-active enabled passes this check on any target; only a disabled one
		// needs the extra feature.
		if(!mutingBlock.isMutingActiveEnabled() && !blockWorkspace.getTableManager().isFeatureSupported(FeatureId.MUTING_BLOCK_WITH_MUTING_ACTIVE_DISABLED_FEATURE)){
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_MUTING_BLOCKS_WITH_MUTING_ACTIVE_DISABLED_NOT_SUPPORTED"));
			result = false;
		}
		// Only the LMUTING type needs its own feature; other muting types skip this check.
		if(mutingBlock.getMutingType() == MutingType.LMUTING
				&& !blockWorkspace.getTableManager().isFeatureSupported(FeatureId.LMUTING_MUTING_ELEMENT_FEATURE)){
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_LMUTING-MUTING-ELEMENT-FEATURE_PASTE_ERROR_MUTING_BLOCKS_WITH_LMUTING_NOT_SUPPORTED"));
			result = false;
		}	
		
		return result;
	}
}
