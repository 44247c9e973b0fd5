/*
 * Decides whether a copied copy-module output block may be pasted. After the base checks, it needs
 * the output feature, interface module support, a left-hand-side module with child modules, and
 * spare output capacity. Apart from the early exit on a missing feature, each failed rule adds its
 * own message to _errorMessages and clears the result.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class CopyModuleOutputBlock extends BlockPasteChecker {
	private static final long serialVersionUID = -1901613089195517954L;

	public CopyModuleOutputBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		// The macro message is chosen over the generic one when the workspace is a macro block
		// manager.
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE)) {
			if (workspace.isMacroBlockManager())
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED_IN_MACRO"));
			}
			else
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED"));
			
			return false;
		}
		
		if (!workspace.areInterfaceModulesSupported())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_PDP_LINK_MODULE_NOT_SUPPORTED"));
			isSupported = false;
		}
		else if(!ModuleFilters.anyMatch3(workspace.getTableManager().getLeftHandSideModules(), ModuleFilters.hasChildModules))
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_PDP_LINK_MODULE"));
			isSupported = false;
		}
		else
		{
			// The counter is raised before the capacity query, so the value passed includes this
			// block: with two outputs already counted, 3 is checked. It is raised only when both
			// module checks above pass.
			incrementBlockTypesCounters(blockTypeCounters, BLOCKTYPE_COUNTER);
			if (!workspace.getTableManager().getHardwareModuleManager().canPasteAnotherInterfaceModuleOutput(blockTypeCounters.get(BLOCKTYPE_COUNTER)))
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MORE_PDP_LINK_STATUS_BLOCK_OUTPUTS"));
				isSupported = false;
			}
		}
		
		// This runs after the module checks whatever they found, so a device program can add a
		// second message.
		if (workspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			isSupported = false;
		}
		
		return isSupported;
	}
}
