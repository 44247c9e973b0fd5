/*
 * Decides whether a SafetyNet status block may be pasted. After the base-class checks, a SafetyNet
 * device must be configured in the hardware manager. The program must then support the
 * user-program SafetyNet feature and not be a device program; otherwise a message naming the block
 * and the current program is added. Within a supported program, canPasteAnotherBlockType is given
 * the existing SafetyNet block count, a paste count of one and a limit of one.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class SafetyNetBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = 5823212643644372490L;

	public SafetyNetBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}

		// A missing device is reported alone; the feature and program checks are skipped.
		if (workspace.getTableManager().getHardwareModuleManager().getSafetyNetDevice() == null) {
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MODULE"));
			result = false;
		} else if (workspace.getTableManager().isFeatureSupported(FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE) && 
				!workspace.getTableManager().isDeviceProgram()){
			// Check to see if any more SafetyNet status blocks can be added..
			boolean canPaste = canPasteAnotherBlockType(workspace.getSafetyNetBlocks().size(), 1, 1);
			if(!canPaste) {
				if (workspace.getTableManager().isDeviceProgram()) {
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_PASTE_ERROR_NO_MORE_STATUS_BLOCK_SAFETYNET"));
				} else {
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_PASTE_ERROR_NO_MORE_STATUS_BLOCK_SAFETYNET"));
				}
				result = false;
			} 
		}else {
			// Covers both an unsupported feature and a device program.
			_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_BLOCK_TO_PROGRAM"), 
					_parentBlock.getPhysicalBlockName(), MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName()));
			result = false;
		}
		return result;
	}

}
