/*
 * Accepts a device-program block only when the target is a device program whose associated
 * hardware module is an AnalogInputEF4AIModule. The base check runs first. A target that is not a
 * device program fails at once with its own message. A wrong module adds a different message and
 * returns false through the valid flag.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;

import java.util.Map;

/**
 * Checks, if a block that belongs to a device program is valid to paste
 */
public class DeviceProgramBlockPasteCheck<T extends TableBlock2> extends BlockPasteChecker
{
	private static final long serialVersionUID = -7905976915903491545L;

	public DeviceProgramBlockPasteCheck(TableBlock2 parentBlock)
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
		
		if (!blockManager.getTableManager().isDeviceProgram())
		{
			pasteErrorDeviceProgramBlockToNonDeviceProgramProject();
			return false;
		}

		// An instanceof test is false for null, so a device program with no associated module is
		// refused as well.
		if (!(blockManager.getTableManager().getAssociatedHWModule() instanceof AnalogInputEF4AIModule))
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			valid = false;
		}

		return valid;
	}
}
