package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.Map;

/**
 * Checks for paste operation is done for this block - Motion Monitoring SLAM element.<br>
 * Such checks are overridden from its base class {@link HardwareModulePasteCheck}
 * 
 * @see BlockPasteChecker, HardwareModulePasteCheck
 * 
 */
public class MotionMonitoringSlamPaste extends HardwareModulePasteCheck
{
	private static final long serialVersionUID = -6882960430555872776L;

	/**
	 * Constructor takes the parent block reference as a parameter.
	 * 
	 * @param parentBlock
	 *            - For which the paste is done and reference of it is saved in particular paste checking class.
	 */
	public MotionMonitoringSlamPaste(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	/**
	 * Checks for the paste is done for this block type, Checks are carried based upon the project type and checks are
	 * overridden from the {@link HardwareModulePasteCheck#checkIfBlockIsSupported(BlockWorkspace, boolean, Map)}
	 * 
	 * @param blockManager
	 *            - Destination block manager where paste is being done
	 * @param isOverwrite
	 *            - flag passed on to the base class check
	 * @param blockTypeCounters
	 *            - Map which contains the block would be paste and it depends upon the count of block type
	 * @return true if block pasted without the error result else False.
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isOverwrite,
		Map<Integer, Integer> blockTypeCounters)
	{
		// The feature check applies only to device programs. Every other table goes straight to
		// the base checks.
		if (blockManager.getTableManager().isDeviceProgram())
		{
			if (!blockManager.getTableManager().isFeatureSupported(
				FeatureId.MBX_MOTION_MONITORING_SLAM_ELEMENT))
			{
				// Returns before the base checks, so no base-class messages or counter changes
				// happen for this rejection.
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
				return false;
			}
		}
		// Reached for non-device-program tables and for device programs that support the SLAM
		// element feature.
		return super.checkIfBlockIsSupported(blockManager, isOverwrite, blockTypeCounters);
	}
}
