/*
 * Decides whether a copied copy-module input block may be pasted into the target workspace, adding
 * a user message to _errorMessages for each reason it may not. The base class checks run first. A
 * missing copy-module input feature then ends the check at once. Otherwise the negation rule and
 * the user-program connector rule are both evaluated, so one call can report two problems.
 * Subclasses call this method first and add their own rules after it.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class CopyModuleInputBlock extends BlockPasteChecker {
	private static final long serialVersionUID = -2192575622648739437L;

	public CopyModuleInputBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		// Without the feature exactly one message is chosen. The macro message wins over the
		// device-program error, which wins over the generic message.
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE)) {
			if (workspace.isMacroBlockManager())
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED_IN_MACRO"));
			}
			else if (workspace.getTableManager().isDeviceProgram())
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			else
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED"));
			
			return false;
		}
		
		// The cast requires the checked block to be an InputBlock2; any other block type throws
		// ClassCastException here.
		InputBlock2 ib = (InputBlock2)_parentBlock;
		// A negated block is refused only when the negation feature is also missing.
		if (ib.isNegated() && !workspace.getTableManager().isFeatureSupported(FeatureId.COPY_MODULE_BLOCK_WITH_NEGATION_FEATURE)) {
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_COPY_MODULE_BLOCKS_NEGATION_NOT_SUPPORTED"));
			isSupported = false;
		}
		
		SafetyBlockType blockType = _parentBlock.getBlockType();
		if (blockType == SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK){
			if (workspace.getTableManager().isDeviceProgram())
			{
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
				isSupported = false;
			}
			else if (!ModuleFilters.anyMatch3(workspace.getTableManager().getCompleteModulesList(), ModuleFilters.supportsDeviceProgram))
			{
				String connectionStr = _parentBlock.getPhysicalBlockName();
				Object[] args = {connectionStr};
				_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MODULE_PROGRAMS_AVAILABLE"), args));
				isSupported = false;
			}
		}
		
		return isSupported;
	}
}
