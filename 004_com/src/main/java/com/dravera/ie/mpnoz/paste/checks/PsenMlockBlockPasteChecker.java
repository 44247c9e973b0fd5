package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Paste checker for PSEN mlock blocks. The block needs the PSEN mlock feature and must not go into
 * a device program.
 */
public class PsenMlockBlockPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = 8860639913958552254L;
	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PsenMlockBlockPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		// Both later checks run even when the first one fails, so every error that applies is
		// collected before returning.
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// Check if Block is supported for this base module:
		if (!table.getTableManager().isFeatureSupported(FeatureId.PSEN_MLOCK_BLOCKS_FEATURE))
		{
			pasteErrorElementNotAvailable(table);
			result = false;
		}

		// PSEN mlock blocks are not allowed in device programs:
		if (table.getTableManager().isDeviceProgram())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}

		return result;
	}
}
