package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Paste checker for PVIS muting blocks. They need base module support and are rejected in device
 * programs.
 */
public class PvisMutingBlockPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = 7991937034724600900L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PvisMutingBlockPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		// Only the common checks return early. Module and device program errors are both reported
		// when both apply.
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// Check if PVIS Muting Block is supported for this base module:
		if (!table.getTableManager().arePVISMutingBlocksSupported())
		{
			pasteErrorElementNotAvailable(table);
			result = false;
		}

		// Another check for PVIS Muting Blocks, they are not allowed in
		// device programs:
		if (table.getTableManager().isDeviceProgram())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}

		return result;
	}
}
