package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Paste checker for safety mat blocks. The only extra rule is the feature flag, so device programs
 * are not rejected here.
 */
public class SafetyMatPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = -4461293565746572979L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public SafetyMatPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// Check if safety Mat block is supported for the current project:
		if (!table.getTableManager().isFeatureSupported(FeatureId.SAFETY_MAT_BLOCK_FEATURE))
		{
			pasteErrorElementNotAvailable(table);
			result = false;
		}

		return result;
	}
}
