package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Paste checker for PSEN blocks. The paste is rejected when the feature is missing or when the
 * target is a device program.
 */
public class PsenBlockPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = 8052590294284818915L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PsenBlockPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		// Checks keep running after a failure, so the user sees all reasons at once.
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// Check if Block is supported for this base module:
		if (!table.getTableManager().isFeatureSupported(FeatureId.PSEN_BLOCKS_FEATURE))
		{
			// A missing feature inside a macro gets its own message instead of the generic one.
			// Either way the paste fails.
			if (table.isMacroBlockManager())
			{
				// If pasting into a macro show a custom message:
				this._errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PSEN_PASTE_ERROR_PSEN_BLOCK_IN_MACRO"));
				result = false;
			}
			else
			{
				pasteErrorElementNotAvailable(table);
				result = false;
			}
		}

		// PSEN blocks are not allowed in device programs:
		if (table.getTableManager().isDeviceProgram())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}

		return result;
	}
}
