/*
 * Checks a two-hand button block after the base check passes. Deactivation and a selected delay
 * time each require their own feature, and a device program without inputs refuses the block.
 * Every stage runs whatever the earlier stages found, adding its own message and clearing valid.
 * All unmet requirements are therefore listed together.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Checks, if a two-hand-switch block is valid to paste
 * 
 */
public class TwoHandButtonPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = 7031194238086535880L;

	public TwoHandButtonPasteCheck(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@SuppressWarnings("javadoc")
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isMainProgram, Map<Integer, Integer> blockTypesCounter)
	{
		boolean valid = true;
		if (!super.checkIfBlockIsSupported(blockManager, isMainProgram, blockTypesCounter))
		{
			return false;
		}

		// Check whether deactivation is supported for two-hand switch.
		if (((FunctionBlockBase) _parentBlock).isDeactivationOn())
		{
			if (!blockManager.getTableManager().isFeatureSupported(FeatureId.TWO_HAND_BUTTON_WITH_DEACTIVATION_FEATURE))
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_TWO_HAND_SWITCH_WITH_DEACTIVATION_NOT_SUPPORTED"));
				valid = false;
			}
		}

		// Check whether bounce is supported for two-hand button.
		if (_parentBlock.delayTimeSelected())
		{
			// The bounce feature is consulted only when a delay time is selected, so blocks
			// without one pass this stage on any target.
			if (!blockManager.getTableManager().isFeatureSupported(FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE))
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_TWO-HAND-BUTTON-BOUNCE_PASTE_ERROR_TWO_HAND_SWITCH_WITH_BOUNCE_NOT_SUPPORTED"));
				valid = false;
			}
		}

		// Targets that are not device programs skip this stage, and a device program passes only
		// when isDeviceProgramWithInputs is true.
		if (blockManager.getTableManager().isDeviceProgram() && !blockManager.getTableManager().isDeviceProgramWithInputs())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			valid = false;
		}

		return valid;
	}
}
