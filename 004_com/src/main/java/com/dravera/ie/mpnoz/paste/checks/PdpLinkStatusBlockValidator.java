package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * A class which can validate that a PDP Link Status Block is supported 
 */
public class PdpLinkStatusBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = 6046352697859507080L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public PdpLinkStatusBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the PDP Link Status Block to be pasted can 
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the PDP Link Status Block can be pasted, 
	 * <code>false</code> if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}

		if (!workspace.getTableManager().areInterfaceModulesSupported()) {
			// Without interface module support the message names the current program. The device
			// program and count checks are then skipped.
			String errorPasteString = MessageFormat.format(MPNOZResourceManager.instance()
					.getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_SUPPORTED_PDP_LINK_STATUS_BLOCKS"),
					MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName());
			_errorMessages.add(errorPasteString);
			result = false;
		} else if (workspace.getTableManager().isDeviceProgram()){
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		} else {
			// Update the counter so that we know how many of this block are in the workspace
			incrementBlockTypesCounters(blockTypeCounts, pdpLinkStatusBlockTypeId);

			// Check to see if any more PDP Link status blocks can be added..
			if(!canPasteAnotherBlockType(0, blockTypeCounts.get(pdpLinkStatusBlockTypeId), 
					workspace.getTableManager().getHardwareModuleManager().getAvailableInterfaceModulesForStatus("").size())) {

				// The counter already includes this block. Existing workspace blocks are passed as
				// 0, so only the blocks counted during this paste are weighed against the
				// available interface modules. If no fieldbus module is on the left-hand side, the
				// "no module" message is shown; otherwise all modules are in use.
				if(!ModuleFilters.anyMatch3(workspace.getTableManager().getLeftHandSideModules(), ModuleFilters.isFieldbusModule)) { 
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_PDP_LINK_MODULE"));
					result = false;
				} else {
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MORE_PDP_LINK_MODULES"));
					result = false;
				}
			}
		}

		return result;
	}
}
