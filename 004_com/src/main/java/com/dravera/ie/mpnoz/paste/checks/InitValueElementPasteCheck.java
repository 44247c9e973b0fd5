/*
 * Refuses an init-value element when the target table lacks INIT_VALUE_ELEMENT_FEATURE, but only
 * after the base check has passed. The failure is reported with the generic main-program message.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.Map;

/**
 * Checks, if an init-value-element is valid to paste
 */
public class InitValueElementPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = -7905976915903491545L;

	public InitValueElementPasteCheck(TableBlock2 parentBlock)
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

		// This is reached only when the base check passes, and the feature is the only extra
		// condition, so valid changes at most once.
		if (!blockManager.getTableManager().isFeatureSupported(FeatureId.INIT_VALUE_ELEMENT_FEATURE))
		{
			pasteErrorMainProgramGenericMessage();
			valid = false;
		}

		return valid;
	}
}
