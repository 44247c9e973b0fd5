/*
 * Decides whether a SIL3/Kat4 output block can be pasted into the target workspace, after the
 * shared checks in BlockPasteChecker pass.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class Sil3Kat4OutputPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = -7053313505090058572L;

	public Sil3Kat4OutputPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
			boolean checkMaxBlockCount,
			Map<Integer, Integer> copiedBlockTypes) {
		boolean result = true;
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount,copiedBlockTypes)) {
			return false;
		}
		// Both checks below run even if this one fails, so a device program without the feature
		// gets two messages.
		if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE)){
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_OUTPUT_BLOCK_SIL3_KAT4_SUPPORTED"));
			result = false;
		}
		// Device programs reject this block whatever features they support.
		if (blockWorkspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}
		
		return result;
	}
}
