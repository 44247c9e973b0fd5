package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;

import java.util.Map;

public class SafeInputPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = -8816939898819021590L;

	public SafeInputPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
											boolean checkMaxBlockCount,
											Map<Integer, Integer> copiedBlockTypes) {
		boolean result = true;
		
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount, copiedBlockTypes)) {
			return false;
		}

		boolean areSafeInputsReconfiguredAsStandardOutputsSupported = blockWorkspace.getTableManager()
				.areSafeInputsReconfiguredAsStandardOutputsSupported();
		boolean areTestPulsesReconfiguredAsStandardOutputsSupported = blockWorkspace.getTableManager()
				.areTestPulsesReconfiguredAsStandardOutputsSupported();

		/*
		 * Safety inputs can only be added into a Device Program whose associated hardware module
		 * is a ModuleMarker2.
		 */
		if (!(blockWorkspace.getTableManager().getAssociatedHWModule() instanceof ModuleMarker2) 
			&& blockWorkspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}
		/*
		 *  If the Project contains no custom modules AND (you can't re-configure safe inputs to standard 
		 *  outputs AND you can't re-configure test pulses to standard outputs) then you can't add the
		 *  Safety Input Block
		 */
		else if (!ModuleFilters.anyMatch3(blockWorkspace.getTableManager().getRightHandSideModules(), (ModuleFilters.isCustomModule)) &&
				 !areSafeInputsReconfiguredAsStandardOutputsSupported && 
				 !areTestPulsesReconfiguredAsStandardOutputsSupported) 
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}
		
		return result;
	}

}
