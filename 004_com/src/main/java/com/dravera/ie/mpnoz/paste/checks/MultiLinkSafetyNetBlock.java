/*
 * Checks a multi-link SafetyNET block. All CopyModuleInputBlock rules run first through super. A
 * block whose equipment id falls under the configured SafetyNET device is then accepted outright.
 * Any other block needs link module support and a link module in the hardware, and is refused in a
 * device program.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class MultiLinkSafetyNetBlock extends CopyModuleInputBlock {
	private static final long serialVersionUID = -2481274980827075645L;

	public MultiLinkSafetyNetBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		ProgramTableManager tm = workspace.getTableManager();
		// A block belonging to the configured SafetyNET device needs no link module
		if (tm.isFeatureSupported(FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE) &&
				tm.getHardwareModuleManager().getSafetyNetDevice() != null &&
				_parentBlock.getEquipmentId().startsWith(tm.getHardwareModuleManager().getSafetyNetDevice().getEquipmentId().trim()))
		{
			// Returning here skips the link-module and device-program checks below. Only the
			// device's id is trimmed before the prefix test: a device id "N1 " becomes "N1" and
			// matches a block id "N1.4".
			return true;
		}
		else if (!tm.areLinkModulesSupported())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MULTI_LINK_MODULE_NOT_SUPPORTED"));
			isSupported = false;
		}
		else if(!tm.getHardwareModuleManager().containsLinkModule())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_MULTI_LINK_MODULE"));
			isSupported = false;
		}
		
		// This runs after either link-module failure as well, so one call can report two problems.
		if (workspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			isSupported = false;
		}
		
		return isSupported;
	}
}
