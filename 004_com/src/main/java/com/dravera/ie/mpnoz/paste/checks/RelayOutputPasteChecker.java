package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Paste checker for relay output blocks. They need base module support and are rejected in device
 * programs.
 */
public class RelayOutputPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = 1164890759991977987L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public RelayOutputPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		// Both errors are collected when both apply.
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// Check if relay output blocks is supported for the current project:
		if (!table.getTableManager().areRelayOutputBlocksSupported())
		{
			pasteErrorElementNotAvailable(table);
			result = false;
		}

		// Also, relay output blocks are not allowed in device programs:
		if (table.getTableManager().isDeviceProgram())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}

		return result;
	}
}
