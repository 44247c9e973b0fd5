package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Paste checker for press light curtain blocks. The only extra rule is the feature flag, so device
 * programs are not rejected here.
 */
public class PressLightCurtainPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = -5814146321230224069L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PressLightCurtainPasteChecker(TableBlock2 parentBlock)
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

		// Check for light curtain block, they are allowed in all programs (also
		// device programs):
		if (!table.getTableManager().isFeatureSupported(FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE))
		{
			pasteErrorElementNotAvailable(table);
			result = false;
		}

		return result;
	}
}
