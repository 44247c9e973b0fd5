/*
 * Checks whether a limit switch block can be pasted. After the base checks, it needs the limit
 * switch feature, interface module support, and at least one left-hand-side module with child
 * modules. The checks form one else-if chain, so only the first unmet condition adds a message and
 * the later ones are skipped.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class LimitSwitchBlock extends BlockPasteChecker {
	private static final long serialVersionUID = -6967666870307622652L;

	public LimitSwitchBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		// A missing feature is reported through pasteErrorElementNotAvailable and stops the chain
		// before the module checks.
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.LIMIT_SWITCH_BLOCK_FEATURE)) {
			pasteErrorElementNotAvailable(workspace);
			isSupported = false;
		}
		else if (!workspace.getTableManager().areInterfaceModulesSupported())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_PDP_LINK_MODULE_NOT_SUPPORTED"));
			isSupported = false;
		}
		else if(!ModuleFilters.anyMatch3(workspace.getTableManager().getLeftHandSideModules(), ModuleFilters.hasChildModules))
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_PDP_LINK_MODULE"));
			isSupported = false;
		}
		
		return isSupported;
	}
}
