/*
 * Accepts a block only in a device program that is tied to a motion monitoring module. Unlike the
 * other checks, the target tests run before the base check. The base check is reached only when
 * all target tests pass, and its result becomes the answer. Each failing target test adds its
 * message and returns at once.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;

import java.util.Map;

/**
 * Checks, if a block is valid to paste into the device program of a motion monitoring module.
 */
public class HardwareModulePasteCheck extends BlockPasteChecker
{

	private static final long serialVersionUID = 2733200881622736029L;

	public HardwareModulePasteCheck(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@SuppressWarnings("javadoc")
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isMainProgram, Map<Integer, Integer> blockTypesCounter)
	{
		if (!blockManager.getTableManager().isDeviceProgram())
		{
			pasteErrorDeviceProgramBlockToNonDeviceProgramProject();
			return false;
		}

		if (!(blockManager.getTableManager().getAssociatedHWModule() instanceof AbstractMotionMonitoringModule))
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			return false;
		}

		// The cast to DeviceProgramTable is reached only after isDeviceProgram returned true and
		// the module test above passed.
		if (!(((DeviceProgramTable) blockManager.getTableManager()).getAssociatedHWModule() instanceof AbstractMotionMonitoringModule))
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			return false;
		}

		return super.checkIfBlockIsSupported(blockManager, isMainProgram, blockTypesCounter);
	}
}
