package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Checks for paste operation is done for this block - Digital coder block type.<br>
 * Such checks are overridden from its base class {@link BlockPasteChecker}
 * 
 * @see BlockPasteChecker, BlockPasteChecker
 * 
 */
public class DigitalCoderPaste extends BlockPasteChecker
{
	private static final long serialVersionUID = -3461459193881098901L;

	/**
	 * Constructor takes the parent block reference as a parameter.
	 * 
	 * @param parentBlock
	 *            - For which the paste is done and reference of it is saved in particular paste checking class.
	 */
	public DigitalCoderPaste(TableBlock2 parentBlock)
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
		// The feature and device-program checks both set the flag without returning, so a paste
		// can collect both messages.
		if (!blockManager.getTableManager().isFeatureSupported(
			FeatureId.DIGITAL_CODER_ELEMENT_FEATURE))
		{
			pasteErrorElementNotAvailable(blockManager);
			pasteResult = false;
		}

		// Device programs always reject this block, whether or not the feature is supported.
		if (blockManager.getTableManager().isDeviceProgram())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			pasteResult = false;
		}
		return pasteResult;
	}
}
