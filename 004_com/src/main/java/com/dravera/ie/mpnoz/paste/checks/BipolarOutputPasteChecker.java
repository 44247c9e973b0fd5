/*
 * Decides whether a copied bipolar-output block may be pasted into a workspace, on top of the
 * superclass checks. It fails when the right-hand-side modules include neither a non-root module
 * nor a feedback module type, or when a device program's hardware module is not an
 * MBXDualPoleOutput8DI2DotModule.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class BipolarOutputPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = 2437477540961115002L;

	public BipolarOutputPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);

	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace,
			boolean checkMaxBlockCount,
			Map<Integer, Integer> copiedBlockTypes)
	{
		boolean result = true;
		// A superclass rejection returns at once, so the bipolar checks and their messages are
		// skipped.
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount,copiedBlockTypes)) {
			return false;
		}
		
		if (!ModuleFilters.anyMatch3(blockWorkspace.getTableManager().getRightHandSideModules(),
				ModuleFilters.isNonRootModule)
				&& !ModuleFilters.anyMatch3(blockWorkspace.getTableManager().getRightHandSideModules(),
						ModuleFilters.isFeedbackModuleType))
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_BIPOLAR"));
			// The method does not return here, so the device-program check below can also add its
			// error in the same call.
			result = false;
		}
		
		if (blockWorkspace.getTableManager().isDeviceProgram()
			 && !(((DeviceProgramTable)blockWorkspace.getTableManager()).getAssociatedHWModule() instanceof MBXDualPoleOutput8DI2DotModule)) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}
		
		return result;
	}
}
