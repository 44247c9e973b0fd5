/*
 * Decides whether a copied pit mode flex block may be pasted. After the shared parent checks, it
 * stops at once when no pit mode reader module exists. Otherwise it looks for a reader whose
 * equipment id equals the reader name stored in the block, and it checks that the target program
 * supports pit mode flex elements. These two checks run independently, so a rejected paste can
 * carry both messages; either failure makes the result false.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * This Paste checker is used to check if a pasted block is supported for the current project.
 */
public class PitModeFlexPasteChecker extends BlockPasteChecker {

	private static final long serialVersionUID = -7373911792793692014L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PitModeFlexPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap) {
		boolean result = true;

		// Clearing first leaves only this call's messages in the list, with nothing left over from
		// earlier checks on the same checker.
		this._errorMessages.clear();
		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap)) {
			return false;
		}

		// Fail fast if no modules exist.
		if (table.getTableManager().getHardwareModuleManager().getPitModeReaderModules().isEmpty()) {
			pasteErrorElementNotAvailable(table);
			return false;
		}

		// The cast relies on the parent block being a PitModeBlock; any other type throws
		// ClassCastException here.
		PitModeBlock block = (PitModeBlock) this._parentBlock;
		
		// check if the pit modes exist.
		String pitReader = block.getPitReaderName();

		// True when any reader module's equipment id matches. For example, readers "R1" and "R2"
		// with a block naming "R3" give false, and the message below quotes "R3".
		boolean allModuleExist =
				table.getTableManager().getHardwareModuleManager().getPitModeReaderModules().stream().filter(module -> module.getEquipmentId().equals(pitReader)).findFirst().isPresent();
		String blockName = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_PITMODEFLEX_ELEMENT");

		if (!allModuleExist) {
			// Pit Mode Reader
			String hardwareName = MPNOZResourceManager.instance().getResourceString("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER");
			String msg = MessageFormat.format(
					MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_PASTE_ERROR_PIT_MODE_NO_MODULE_EXISTS_WITH_ELEMENT_ID"),
					blockName, hardwareName, pitReader);
			this._errorMessages.add(msg);
			result = false;
		}
		if (!table.getTableManager().arePitFlexElementsSupported()) {
			String msg = MessageFormat.format(
					MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_SUPPORTED_PIT_MODE_FLEX_ELEMENTS"),
					MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName());
			this._errorMessages.add(msg);
			result = false;
		}

		return result;
	}


}
