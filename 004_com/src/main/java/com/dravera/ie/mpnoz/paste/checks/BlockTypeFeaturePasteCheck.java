/*
 * Decides whether a copied block may be pasted into the target workspace, based on its block type
 * and the features the target table manager reports. The inherited check runs first and a failure
 * there ends the check at once. Otherwise one rule chosen by block type runs, then a negation rule
 * that covers every type. Each failing rule adds an error and sets the result to false.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Checks, if block type of a block requires special feature to paste. In this case this feature is checked.
 */
public class BlockTypeFeaturePasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = 3705241289633736828L;

	public BlockTypeFeaturePasteCheck(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@SuppressWarnings("javadoc")
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isMainProgram, Map<Integer, Integer> blockTypesCounter)
	{
		// Kept as a flag rather than returned early so that the type rule and the negation rule
		// can both report their errors in one call.
		boolean valid = true;
		if (!super.checkIfBlockIsSupported(blockManager, isMainProgram, blockTypesCounter))
		{
			return false;
		}

		switch (_parentBlock.getBlockType())
		{
			case RS_FLIP_FLOP:
				if (!blockManager.getTableManager().isFeatureSupported(FeatureId.RS_FLIP_FLOP_FEATURE))
				{
					pasteErrorElementNotAvailable(blockManager);
					valid = false;
				}

				else if (_parentBlock.isNegated())
				{
					// A negated flip-flop needs this second feature as well as the base one. It is
					// checked only when the base feature is present, so a missing base feature
					// yields a single error.
					if (!blockManager.getTableManager().isFeatureSupported(FeatureId.RS_FLIP_FLOP_NEGATED_FEATURE))
					{
						_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_RS_FLIP_FLOP_WITH_NEGATION_NOT_SUPPORTED"));
						valid = false;
					}
				}
				break;
			case XOR_NODD:
				if (!blockManager.getTableManager().isFeatureSupported(FeatureId.XOR_NODD_BLOCKS_FEATURE))
				{
					pasteErrorElementNotAvailable(blockManager);
					valid = false;
				}
				break;
			case XOR:
				// Only XOR blocks with more than two inputs need the extra feature: a 3-input
				// block is checked, a 2-input block is not.
				if (_parentBlock.getNumInputs() > 2)
				{
					if (!blockManager.getTableManager().isFeatureSupported(FeatureId.XOR_BLOCKS_345_INPUTS_FEATURE))
					{
						_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_XOR_BLOCKS_WITH_345_INPUTS_NOT_SUPPORTED"));
						valid = false;
					}
				}
				break;
			case EQU:
				if (!blockManager.getTableManager().isFeatureSupported(FeatureId.EQU_N_BLOCKS_FEATURE))
				{
					pasteErrorElementNotAvailable(blockManager);
					valid = false;
				}
				break;
			case PULSE_EDGE_EVALUATION:
				if (!blockManager.getTableManager().isFeatureSupported(FeatureId.PULSE_EDGE_EVALUATION_BLOCKS_FEATURE))
				{
					pasteErrorElementNotAvailable(blockManager);
					valid = false;
				}
				break;
			case AND:
				// AND is not gated by a feature; instead a standard AND block is refused when the
				// target is a device program.
				if (_parentBlock.isStandardBlock() && blockManager.getTableManager().isDeviceProgram())
				{
					pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
					valid = false;
				}
				break;
			default:
				break;
		}

		// This runs after the switch for any type, so a negated flip-flop with no negation support
		// can collect two errors.
		if (!blockManager.getTableManager().isFeatureSupported(FeatureId.NEGATION_FEATURE) && _parentBlock.isNegated())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NEGATION_NOT_SUPPORTED"));
			valid = false;
		}

		// True only when the inherited check passed and no rule above failed.
		return valid;
	}
}
