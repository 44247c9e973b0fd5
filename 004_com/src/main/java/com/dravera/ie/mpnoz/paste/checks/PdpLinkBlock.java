/*
 * Checks a block that depends on an interface module. All CopyModuleInputBlock rules run first
 * through super. The workspace must then support interface modules and have a left-hand-side
 * module with child modules, and the target must not be a device program.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class PdpLinkBlock extends CopyModuleInputBlock {
	private static final long serialVersionUID = 6166498278273510152L;

	public PdpLinkBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		if (!workspace.getTableManager().areInterfaceModulesSupported())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_PDP_LINK_MODULE_NOT_SUPPORTED"));
			isSupported = false;
		}
		else if(!ModuleFilters.anyMatch3(workspace.getTableManager().getLeftHandSideModules(), ModuleFilters.hasChildModules))
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_PDP_LINK_MODULE"));
			// This branch returns at once, so the device-program check below is skipped and only
			// this message is added.
			return false;
		}
		
		// This is reached after the unsupported-interface failure as well, so that case can report
		// two messages.
		if (workspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			isSupported = false;
		}
		
		return isSupported;
	}
}
