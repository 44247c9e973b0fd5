package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class MacroOutputConnectorPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = -4717618141461110394L;

	public MacroOutputConnectorPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
											boolean checkMaxBlockCount,
											Map<Integer, Integer> copiedBlockTypes) {
		// A flag is used instead of returning early, so the connector checks and the
		// device-program check can each add a message.
		boolean result = true;
		
		// If base checks fail return false
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount, copiedBlockTypes)) {
			return false;
		}
		//
		// Check if the Maximum Macro Output Connectors has been reached based on the following factors:
		// 
		// Macro Output Limit = [number of current Output Connectors in the Macro] + [number of planned Output Connector pastes already done] + [number of Planned Output Connector pastes intended to do from the clipboard]
		//
		if (!blockWorkspace.areMacroConnectorBlocksSupported()) {
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_MACRO_CONNECTOR_NOT_SUPPORTED"));
			result = false;
		}
		else {
			incrementBlockTypesCounters(copiedBlockTypes, macroOutputConnectorBlockType);
			// The count is read after the increment, so this block is counted as planned. A
			// missing map entry would throw on unboxing.
			int plannedMacroOutputPastesToDo = copiedBlockTypes.get(macroOutputConnectorBlockType);
			
			if (!canPasteAnotherBlockType(	blockWorkspace.getNumMacroOutputConnectorBlocks(), 
											plannedMacroOutputPastesToDo,
											blockWorkspace.getMaxMacroOutputConnectorBlocks()))
			{
				// The limit is passed as a String to avoid locale grouping by MessageFormat.
				String errorMessage 			= MessageFormat.format(	MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_MORE_MACRO_OUTPUT_CONNECTOR_BLOCK_1"), 
																		Integer.toString(blockWorkspace.getMaxMacroOutputConnectorBlocks()));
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
}
