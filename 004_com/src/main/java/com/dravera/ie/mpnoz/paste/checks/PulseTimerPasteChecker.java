package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Paste checker for pulse timer blocks. Besides the common checks, only the feature flag matters,
 * with no rule about device programs.
 */
public class PulseTimerPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = 7224515248339202225L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PulseTimerPasteChecker(TableBlock2 parentBlock)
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

		// Check if Pulse timer block is supported for the current project:
		if (!table.getTableManager().isFeatureSupported(FeatureId.PULSE_TIMER_FEATURE))
		{
			pasteErrorElementNotAvailable(table);
			result = false;
		}

		return result;
	}
}
