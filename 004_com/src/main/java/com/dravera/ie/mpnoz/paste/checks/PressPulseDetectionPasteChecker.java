package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DeviceProgram2;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Paste checker for press pulse detection blocks. They are allowed only in device programs whose
 * module is an MBXDualPoleOutput8DI2DotModule.
 */
public class PressPulseDetectionPasteChecker extends BlockPasteChecker
{
	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PressPulseDetectionPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// The checks form one chain, so at most one message is added: program type first, then
		// module type, then input usage.
		if (!table.getTableManager().isDeviceProgram())
		{
			pasteErrorDeviceProgramBlockToNonDeviceProgramProject();
			result = false;
		}
		// So now we know we are a device program, but the question is to which
		// module we are pasting, and if the block is allowed in the given
		// device program:
		else if (!(((DeviceProgramTable) table.getTableManager()).getAssociatedHWModule() instanceof MBXDualPoleOutput8DI2DotModule))
		{
			// Reached only for device programs, which the DeviceProgramTable cast above relies on.
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}
		else // In valid device program type, now check the I/O usage:
		{
			// The counter is raised before the check, so this block is included in the count. The
			// cast to DeviceProgram2 relies on the target being a device program.
			incrementBlockTypesCounters(blockTypesAndNumberInProgramMap, pressPulseDetectionBlockType);
			if (!((DeviceProgram2) table).canPasteAnotherPressPulseDetectionBlock(blockTypesAndNumberInProgramMap.get(pressPulseDetectionBlockType)))
			{
				this._errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NOT_ENOUGH_INPUTS_AVAILABLE")
						+ "\n" + MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"),
						this._parentBlock.getPhysicalBlockName()));
				result = false;
			}
		}

		return result;
	}
}
