package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;

import java.util.Map;

public class HwModulePasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = -8416079906510130708L;

	public HwModulePasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
											boolean checkMaxBlockCount,
											Map<Integer, Integer> copiedBlockTypes) {
		boolean result = true;
		
		// If base checks fail return false
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount, copiedBlockTypes)) {
			return false;
		}
		//
		// Pasting into a device program is only allowed if the associated hardware module of the
		// device program is a ModuleMarker2.
		// 
		if (!(blockWorkspace.getTableManager().getAssociatedHWModule() instanceof ModuleMarker2) && blockWorkspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}
		return result;
	}
}
