/*
 * Rejects a paste once the running count for the pasted block's type goes past a limit. The count
 * lives in the caller's blockTypesCounter map, which is shared across one paste. The base check
 * runs first, and only when it passes is the counter raised and tested. The test weighs the new
 * count and the connection points used before the paste against a limit of 255. If it fails, a
 * formatted error is added and the method returns false.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Checks, if maximum occurrences of a block has been exceeded.
 */
public class BlockCountPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = -5848478299424113704L;

	public BlockCountPasteCheck(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@SuppressWarnings("javadoc")
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isMainProgram, Map<Integer, Integer> blockTypesCounter)
	{
	
		if (!super.checkIfBlockIsSupported(blockManager, isMainProgram, blockTypesCounter))
		{
			return false;
		}

		// Increment counter for the pasted block type.
		incrementBlockTypesCounters(blockTypesCounter, _blockTypeId);
		int newCount = blockTypesCounter.get(_blockTypeId);
		if (!canPasteAnotherBlockType(blockManager.getUsedConectionPointsSizeBeforePaste(), newCount, 255))
		{
			// Two resource strings are joined with a newline and then formatted, with the block's
			// physical name and the limit 255 as arguments.
			_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MAXIMIMUM_OF_BLOCK_X_HAS_BEEN_EXCEEDED") + "\n" + MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"), _parentBlock.getPhysicalBlockName(), 255));
			return false;
		}
		return true;
	}
}
