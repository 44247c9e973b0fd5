package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Paste checker for press valve output blocks. Outside device programs, only the feature flag is
 * checked.
 */
public class PressValveBlockPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = 7505473343403318820L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public PressValveBlockPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		// Feature errors and device program errors accumulate, so both can be reported.
		boolean result = true;

		// Checks for all blocks:
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
		{
			return false;
		}

		// Check if press valve output block is supported for the current
		// project:
		if (!table.getTableManager().isFeatureSupported(FeatureId.PRESS_VALVE_BLOCK_FEATURE))
		{
			pasteErrorElementNotAvailable(table);
			result = false;
		}

		// For device programs, additional checks have to be made:
		// Is user pasting to a device program?
		if (table.getTableManager().isDeviceProgram())
		{
			// Only in device programs is the target restricted to a dual-pole module. The
			// DeviceProgramTable cast relies on isDeviceProgram being true here.
			boolean isDualPoleModule = (((DeviceProgramTable) table.getTableManager()).getAssociatedHWModule() instanceof MBXDualPoleOutput8DI2DotModule);
			// Also check if safety valve block can be allowed to be pasted to
			// the module also:
			if (!isDualPoleModule)
			{
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
				result = false;
			}
			// In case the user is pasting a valve block with 'single' output
			// type to a device program, and the device program is associated to
			// a two channel safety module(dual pole), we reject it:
			else if (isDualPoleModule && ((PressValveOutputBlock) this._parentBlock).getOutputType() == PoleType.SINGLE_POLE)
			{
				// A dual-pole module rejects valve blocks with SINGLE_POLE output, and the parent
				// block must be a PressValveOutputBlock for the cast. The program name is read
				// through the frame's current program.
				this._errorMessages.add(MessageFormat.format(
						MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_BLOCK_TO_PROGRAM"),
						MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_SAFETY_VALVE_OUTPUT_WITH_SINGLE_POLE"),
						MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName()));
				result = false;
			}
		}

		return result;
	}
}
