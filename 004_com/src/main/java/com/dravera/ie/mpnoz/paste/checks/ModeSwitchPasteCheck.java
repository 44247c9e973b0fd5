/*
 * Checks a mode-switch block against target features in several stages after the base check
 * passes. If the block does not support delay time changes, the number of inputs is limited; if it
 * does, the bounce feature is required. Next, any bounce duration other than -1 is checked, and
 * finally a device program without inputs is refused. Only the input-count failure returns early.
 * The other failures add messages and clear valid, so several can be reported together.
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
 * Checks, if a mode-switch block is valid to paste
 */
public class ModeSwitchPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = -9045368823491210916L;

	public ModeSwitchPasteCheck(TableBlock2 parentBlock)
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

		if (!_parentBlock.supportsDelayTimeChanges())
		{
			// For example, a mode switch with 6 inputs fails without MODE_SWITCHES_6_TO_8_FEATURE,
			// while one with 5 inputs passes on any target.
			if (((FunctionBlockBase) _parentBlock).isModeSwitch() && (_parentBlock.getNumInputs() > 5) && !blockManager.getTableManager().isFeatureSupported(FeatureId.MODE_SWITCHES_6_TO_8_FEATURE))
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_MODE_SWITCH"));
				return false;
			}
		}
		else
		{
			if (!blockManager.getTableManager().isFeatureSupported(FeatureId.OPERATING_MODE_SWITCH_WITH_BOUNCE_FEATURE))
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_OPERATING_MODE_BLOCK_WITH_BOUNCE"));
				valid = false;
			}
		}

		short bounceDuration = _parentBlock.getBounceDuration();
		// Without NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE, only -1 or exactly 40 passes; a duration
		// of 50, for example, adds the two-part bounce message.
		if (bounceDuration != -1)
		{
			if (!blockManager.getTableManager().isFeatureSupported(FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE))
			{
				if (bounceDuration != 40)
				{
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_BLOCK_NEW_SWITCH_TYPES_WITH_BOUNCE_1") + "\n"
							+ MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_BLOCK_NEW_SWITCH_TYPES_WITH_BOUNCE_2"));
					valid = false;
				}
			}
		}

		if (blockManager.getTableManager().isDeviceProgram() && !blockManager.getTableManager().isDeviceProgramWithInputs())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			valid = false;
		}

		return valid;
	}
}
