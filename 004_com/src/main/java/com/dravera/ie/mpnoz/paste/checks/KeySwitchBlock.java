/*
 * Allows a key switch block to be pasted only when the base checks pass and the table manager
 * reports the key switch block feature.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.Map;

public class KeySwitchBlock extends BlockPasteChecker {
	private static final long serialVersionUID = -2199326192172699893L;

	public KeySwitchBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		// A missing feature is reported through pasteErrorElementNotAvailable for this workspace
		// rather than with a message of its own.
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.KEY_SWITCH_BLOCK_FEATURE)) {
			pasteErrorElementNotAvailable(workspace);
			isSupported = false;
		}
		
		return isSupported;
	}
}
