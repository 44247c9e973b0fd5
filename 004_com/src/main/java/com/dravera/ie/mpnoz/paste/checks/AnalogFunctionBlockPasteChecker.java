package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Paste checker for analog function blocks. They are only allowed in device programs whose module
 * is an AnalogInputEF4AIModule.
 */
public class AnalogFunctionBlockPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = -2625179969000833137L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public AnalogFunctionBlockPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		// Program type and module errors return at once. Only the input count check falls through
		// with result false.
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// Check for analog function Blocks, they are only allowed in device
		// programs:
		if (!table.getTableManager().isDeviceProgram())
		{
			pasteErrorDeviceProgramBlockToNonDeviceProgramProject();
			return false;
		}
		// Also check if analog function block can be allowed to be pasted to the
		// module also:
		if (!(table.getTableManager().getAssociatedHWModule() instanceof AnalogInputEF4AIModule))
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			return false;
		}

		// The counter is raised before the table is asked, so the count passed in includes this
		// block.
		incrementBlockTypesCounters(blockTypesAndNumberInProgramMap, analogFunctionBlockType);
		if (!table.canPasteAnotherAnalogFunctionBlock(blockTypesAndNumberInProgramMap.get(analogFunctionBlockType)))
		{
			this._errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NOT_ENOUGH_INPUTS_AVAILABLE")
					+ "\n" + MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"),
					this._parentBlock.getPhysicalBlockName()));
			result = false;
		}

		return result;
	}
}
