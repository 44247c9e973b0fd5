/*
 * Checks a SafetyNET block. All CopyModuleInputBlock rules run first through super. The table
 * manager must then report the SafetyNET user-program feature, and the hardware module manager
 * must have a SafetyNET device. The two checks are chained, so only the first unmet one adds a
 * message.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class SafetyNetBlock extends CopyModuleInputBlock {
	private static final long serialVersionUID = 2378859065349054048L;

	public SafetyNetBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE)) {
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_PASTE_ERROR_SAFETYNET_SUPPORTED"));
			isSupported = false;
		}
		else if(workspace.getTableManager().getHardwareModuleManager().getSafetyNetDevice() == null)
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MODULE"));
			isSupported = false;
		}
		
		return isSupported;
	}
}
