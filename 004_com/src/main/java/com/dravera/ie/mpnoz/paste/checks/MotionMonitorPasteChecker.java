/*
 * Decides whether a copied motion monitoring block may be pasted. The shared parent checks run
 * first, then the M:B0 base module family is required, then at least one motion monitoring module.
 * The first failed step records its message and returns false.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class MotionMonitorPasteChecker extends BlockPasteChecker
{
	private static final long serialVersionUID = -3375695156664877781L;

	/**
	 * This Constructor
	 * 
	 * @param parentBlock
	 *            the new parent block
	 */
	public MotionMonitorPasteChecker(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap)
	{
		if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap))
			return false;

		// Any other base module family is rejected, and the error names M:B0 through its resource
		// string.
		if (!table.getTableManager().is_mB0BaseModuleFamily())
		{
			// Base Module M:B0
			pasteErrorBetweenDifferentBaseUnits(MPNOZResourceManager.instance().getResourceString("BASE_MODULE_M_B0"));
			return false;
		}

		// check if module exists at all
		if (table.getTableManager().getHardwareModuleManager().getMBXRHSMotionMonitoringModules().isEmpty())
		{
			// An empty module list gets its own message rather than the generic
			// element-not-available one.
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_MOTION_MODULES_EXIST"));
			return false;
		}

		return true;
	}
}
