package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class MacroInputConnectorPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = -50903963716523203L;

	public MacroInputConnectorPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
											boolean checkMaxBlockCount,
											Map<Integer, Integer> copiedBlockTypes) {
		// A flag is used instead of returning early, so every failing reason below is collected
		// and shown together.
		boolean result = true;
		
		// If base checks fail return false
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount, copiedBlockTypes)) {
			return false;
		}
		
		if (!blockWorkspace.areMacroConnectorBlocksSupported()) {
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_MACRO_CONNECTOR_NOT_SUPPORTED"));
			result = false;
		}
		else {
			//
			// Check if the Maximum Macro Input Connectors has been reached based on the following factors:
			// 
			// Macro Input Limit = [number of current Connectors in the Macro] + [number of planned Connector pastes already done] + [number of Planned Connector pastes intended to do from the clipboard]
			//
			incrementBlockTypesCounters(copiedBlockTypes, macroInputConnectorBlockType);
			// The count is read after the increment, so it covers this block too. Unboxing throws
			// NullPointerException if the map holds no entry for this type.
			int plannedMacroInputPastesToDo = copiedBlockTypes.get(macroInputConnectorBlockType);
			
			if (!canPasteAnotherBlockType(blockWorkspace.getNumMacroInputConnectorBlocks(), 
										  plannedMacroInputPastesToDo,
										  blockWorkspace.getMaxMacroInputConnectorBlocks()))
			{
				// The limit is passed as a String so that MessageFormat does not apply locale
				// number grouping to it.
				String errorMessage 			= java.text.MessageFormat.format(	MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_MORE_MACRO_INPUT_CONNECTOR_BLOCK_1"), 
																				Integer.toString(blockWorkspace.getMaxMacroInputConnectorBlocks()));
				String fullErrorMessageMessage 	= errorMessage + "\n" + MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");
				
				_errorMessages.add(fullErrorMessageMessage);
				result = false;
			}
			// Beyond a certain number of Macro Input Connectors the Macro Block has to be double, so make sure
			// the Macro Block can still be configured to be double to absorb the next Macro Input Connector
			else if (!canPasteAnotherMacroInputConnectorToMakeDoubleBlock(blockWorkspace, copiedBlockTypes.get(macroInputConnectorBlockType))) {
				String errorMessage 			= MPNOZResourceManager.instance().getResourceString("CANNOT_CREATE_MAKE_MACRO_DOUBLE_BLOCK_ADDING_INPUT_CONNECTOR_1");
				String fullErrorMessageMessage 	= errorMessage + "\n" + MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");
				
				_errorMessages.add(fullErrorMessageMessage);
				result = false;
			}
		}
		//
		// We can't paste any kind of connector into a device program
		//
		if (blockWorkspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false; 
		}
		return result;
	}
	
	//
	// Additional check to be done to avoid going over the maximum number of Macro Double Blocks you can paste 
	//
	private boolean canPasteAnotherMacroInputConnectorToMakeDoubleBlock(BlockWorkspace workspace, int plannedMacroInputPastesToDo) {
		// Current Connectors + Planned Connectors
		int numConfiguredInputConnectorsInMacro = workspace.getNumMacroInputConnectorBlocks() + plannedMacroInputPastesToDo;
		
		ProjectMacroValidator validator = workspace.getMacroValidatorInEditor();
		// More than 7 connectors requires a double block. For example, 6 existing plus 2 planned
		// gives 8, so the validator must still allow the double configuration.
		if (numConfiguredInputConnectorsInMacro > 7) {
			if (!validator.canConfigureToDoubleBlock()) {
				return false;
			}	
		}
		return true;
	}
}
