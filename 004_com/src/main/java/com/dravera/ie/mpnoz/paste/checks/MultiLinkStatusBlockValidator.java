/*
 * Decides whether a multi-link status block may be pasted into the current workspace. Once the
 * base checks pass, it rejects the paste when link modules are unsupported or the target is a
 * device program. Otherwise it counts this block type in the shared blockTypeCounts map and checks
 * that count against the available link modules. Each failure adds a localized message to
 * _errorMessages.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class MultiLinkStatusBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = 5823212643644372490L;

	public MultiLinkStatusBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;
		// The base checks run first, and a failure returns at once, so this class adds no messages
		// and no count.
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}

		if (!workspace.getTableManager().areLinkModulesSupported()) {
			// The message is filled in with the current program's name, taken from the
			// middleware's project.
			String errorPasteString = MessageFormat.format(MPNOZResourceManager.instance()
					.getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_SUPPORTED_MULTI_LINK_STATUS_BLOCKS"),
					MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName());
			_errorMessages.add(errorPasteString);
			result = false;
		} else if (workspace.getTableManager().isDeviceProgram()){
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		} else {
			// Update the counter so that we know how many of this block are in the workspace
			incrementBlockTypesCounters(blockTypeCounts, multiLinkStatusBlockTypeId);

			// Check to see if any more Multi Link status blocks can be added..
			if(!canPasteAnotherBlockType(0, blockTypeCounts.get(multiLinkStatusBlockTypeId), 
					workspace.getTableManager().getHardwareModuleManager().getAvailableLinkModulesForStatus("").size())) {

				HardwareConfigManager hardwareModuleManager = workspace.getTableManager().getHardwareModuleManager();

				// With no room for another block, the message tells apart hardware that has no
				// link module from hardware whose link modules are all taken.
				if(!hardwareModuleManager.containsLinkModule()) { 
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_MULTI_LINK_MODULE"));
					result = false;
				} else {
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MORE_MULTI_LINK_MODULES"));
					result = false;
				}
			}
		}

		return result;
	}

}
