/*
 * Decides whether a copied press operating mode block may be pasted. After the shared parent
 * checks, the project must support both the operating mode feature and the cam arrangement
 * feature. When it does not, the error message is chosen by whether the target is a device
 * program.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

public class PressOperatingModePasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = 955143763102518130L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PressOperatingModePasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
			return false;

		// Check if operating mode and cam arrangement are supported for the
		// current project:
		if (!table.getTableManager().isFeatureSupported(FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE)
				|| !table.getTableManager().isFeatureSupported(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE))
		{
			// Missing either feature is enough to fail, for example operating mode supported but
			// cam arrangement not. Device programs get the invalid-block message, and other
			// programs get the generic main-program one.
			if (table.getTableManager().isDeviceProgram())
			{
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			}
			else
			{
				pasteErrorMainProgramGenericMessage();
			}
			result = false;
		}

		return result;
	}
}
