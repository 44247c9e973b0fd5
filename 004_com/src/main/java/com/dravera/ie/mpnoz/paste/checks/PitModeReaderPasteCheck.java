/*
 * Accepts an authorisation element only in a program that is not a device program. That program's
 * hardware module manager must also hold a pit-mode reader whose equipment id equals the element's
 * reader name. After the base check, a device-program target or a project with no pit-mode readers
 * fails at once. Otherwise the reader list is searched, and if nothing matches, a formatted
 * message naming the element, the module type and the missing id is added.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Checks, if an authorisation element is valid to paste, i.e. its pit-mode-reader exists in the target project.
 */
public class PitModeReaderPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = -8413664588354338765L;

	public PitModeReaderPasteCheck(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@SuppressWarnings("javadoc")
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isMainProgram, Map<Integer, Integer> blockTypesCounter)
	{
		boolean valid = true;
		if (!super.checkIfBlockIsSupported(blockManager, isMainProgram, blockTypesCounter))
		{
			return false;
		}

		if (blockManager.getTableManager().isDeviceProgram())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			return false;
		}

		// An empty reader list gives the shorter element-not-available error before any name
		// lookup, so the id-specific message only appears when at least one reader exists.
		if (blockManager.getTableManager().getHardwareModuleManager().getPitModeReaderModules().isEmpty())
		{
			pasteErrorElementNotAvailable(blockManager);
			return false;
		}

		String pitReaderName = ((AuthorisationBlock) _parentBlock).getPitReaderName();
		// Matching uses exact, case-sensitive String.equals on each equipment id, and findFirst
		// stops at the first match.
		boolean isUnitPresentOnTargetProject = blockManager.getTableManager().getHardwareModuleManager().getPitModeReaderModules().stream().filter(pm -> pm.getEquipmentId().equals(pitReaderName)).findFirst().isPresent();

		String authorisationElementName = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_AUTHORISATION_ELEMENT");
		if (!isUnitPresentOnTargetProject)
		{
			String pitReaderModuleNameString = MPNOZResourceManager.instance().getResourceString("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER");
			String pasteErrorText = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_PASTE_ERROR_PIT_MODE_NO_MODULE_EXISTS_WITH_ELEMENT_ID"), authorisationElementName, pitReaderModuleNameString, pitReaderName);
			_errorMessages.add(pasteErrorText);
			valid = false;
		}

		return valid;
	}
}
