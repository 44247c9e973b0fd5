/*
 * Checks whether a block for a SEC module can be pasted. After the base checks, it needs the SEC
 * module feature and a base module that matches the containsSecModule filter. The two checks are
 * chained, so only the first failure is reported. A device program without the feature gets the
 * device-program error instead of the SEC-specific message.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class SecModuleBlock extends BlockPasteChecker {
	private static final long serialVersionUID = -2481274980827075645L;

	public SecModuleBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.SEC_MODULE_FEATURE)) {
			// In a device program the shared device-program error replaces the SEC feature
			// message.
			if (workspace.getTableManager().isDeviceProgram()) {
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			} else {
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SEC_PASTE_ERROR_SEC_BLOCK_SUPPORTED"));
			}
			isSupported = false;
		}
		else if(!ModuleFilters.anyMatch3(Lists.newArrayList(new HardwareModule2[]{workspace.getTableManager().getBaseModule()}), ModuleFilters.containsSecModule))
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SEC_PASTE_ERROR_SEC_MODULE"));
			isSupported = false;
		}
		
		return isSupported;
	}
}
