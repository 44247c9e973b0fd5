package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Checks for paste operation is done for this block - Foot Switch block type.<br>
 * Such checks are overridden from its base class {@link BlockPasteChecker}
 * 
 * @see BlockPasteChecker, BlockPasteChecker
 * 
 */
public class FootSwitchBlockPaste extends BlockPasteChecker
{
	private static final long serialVersionUID = 6157367985502458510L;

	/**
	 * Constructor takes the parent block reference as a parameter.
	 * 
	 * @param parentBlock
	 *            - For which the paste is done and reference of it is saved in particular paste checking class.
	 */
	public FootSwitchBlockPaste(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	/**
	 * Checks for the paste is done for this block type, Checks are carried based upon the project type and checks are
	 * overridden from the {@link BlockPasteChecker#checkIfBlockIsSupported(BlockWorkspace, boolean, Map)}
	 * 
	 * @param blockManager
	 *            - Destination block manager where paste is being done
	 * @param isOverwrite
	 *            - flag passed on to the base class check
	 * @param blockTypeCounters
	 *            - Map which contains the block would be paste and it depends upon the count of block type
	 * @return true if block pasted without the error result else False.
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isOverwrite,
		Map<Integer, Integer> blockTypeCounters)
	{
		boolean pasteResult = true;
		if (!super.checkIfBlockIsSupported(blockManager, isOverwrite, blockTypeCounters))
		{
			return false;
		}

		// Only the feature flag is checked. Device programs are not rejected for this block type.
		if (!blockManager.getTableManager().isFeatureSupported(
			FeatureId.FOOT_SWITCH_BLOCK_FEATURE))
		{
			pasteErrorElementNotAvailable(blockManager);
			pasteResult = false;
		}
		return pasteResult;
	}
}
