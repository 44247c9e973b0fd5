/*
 * Checks a switch block against target features and the base module version after the base check
 * passes. A user-defined switch on a target without its feature fails at once. The remaining
 * stages are bounce duration, enable switch type 2, a device program without inputs, and
 * suppressed test pulses. Each of these adds a message and clears valid, so several problems can
 * be reported in one paste.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Checks, if a switch-block is valid to paste
 * 
 */
public class SwitchBlockPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = -7394110678433031644L;

	public SwitchBlockPasteCheck(TableBlock2 parentBlock)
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

		if (_parentBlock.getBlockType() == SafetyBlockType.USER_DEFINED_SWITCH)
		{
			if (!blockManager.getTableManager().isFeatureSupported(FeatureId.USER_DEFINED_BLOCK_FEATURE))
			{
				pasteErrorElementNotAvailable(blockManager);
				return false;
			}
		}

		short bounceDuration = _parentBlock.getBounceDuration();
		// Any duration other than -1 is tested, but only targets lacking
		// NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE can reject it, and 40 passes there too. A duration
		// of 25, for example, fails on such a target.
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

		if (((FunctionBlockBase) _parentBlock).getBlockType() == SafetyBlockType.ENABLE_SWITCH)
		{
			// Only switch type 2 is limited by version: with base module version 93 it fails, and
			// with 94 it passes.
			if (((FunctionBlockBase) _parentBlock).getSwitchType() == 2)
			{
				if (blockManager.getTableManager().getBaseModuleVersionInt() < 94)
				{
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_ENABLE-SWITCH_TYPE2_WRONG_VERSION"));
					valid = false;
				}
			}
		}

		if (blockManager.getTableManager().isDeviceProgram() && !blockManager.getTableManager().isDeviceProgramWithInputs())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			valid = false;
		}

		// Blocks that are not FunctionBlockBase skip this stage. With suppressed test pulses, base
		// module version 100 fails and 101 passes.
		if ((_parentBlock instanceof FunctionBlockBase) && ((FunctionBlockBase) _parentBlock).areTestPulsesSuppressed() && (blockManager.getTableManager().getBaseModuleVersionInt() < 101))
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_COPY-PASTE-TEST-PULSE-SUPPRESSION_CANNOT_PASTE_ON_BASE_MODULE_VERSION"));
			valid = false;
		}

		return valid;
	}
}
