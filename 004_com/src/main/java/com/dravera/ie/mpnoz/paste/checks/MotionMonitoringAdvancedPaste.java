package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;
import java.util.Map;

/**
 * Checks for paste operation is done for this block - Motion Monitoring Advanced type.<br>
 * Such checks are overridden from its base class {@link HardwareModulePasteCheck}
 * 
 * @see BlockPasteChecker, HardwareModulePasteCheck
 * 
 */
public class MotionMonitoringAdvancedPaste extends HardwareModulePasteCheck
{
	private static final long serialVersionUID = 1048614828509013754L;

	/**
	 * Constructor with the parent block as a parameter.
	 * 
	 * @param parent
	 *            - parent block for which the paste is checked.
	 */
	public MotionMonitoringAdvancedPaste(TableBlock2 parent)
	{
		super(parent);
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
		// In order to paste a motion monitoring advance block, we must first verify
		// that the stored copy data contains a motion sensor configuration. If so, then we may
		// perform additional validation checks. Otherwise the paste is rejected.
		List<Object> copyDataList = _parentBlock.getStoredCopyData();
		// The copy data's first element must be a MotionSensorConfiguration before any other check
		// runs.
		if (copyDataList != null && copyDataList.get(0) != null
			&& (copyDataList.get(0) instanceof MotionSensorConfiguration))
		{
			// The base hardware-module checks run only after the copy data is accepted. A failure
			// there returns without adding the unsupported-feature message.
			boolean basicCheckResult = super.checkIfBlockIsSupported(blockManager, isOverwrite, blockTypeCounters);
			if (!basicCheckResult)
			{
				return basicCheckResult;
			}

			// The module's relative position is what the project hardware interface uses to decide
			// advanced support.
			HardwareModuleInfo hardwareModule = blockManager.getTableManager().getAssociatedHWModule();
			// Check if this module supports the Motion Monitoring Advanced block
			boolean supportedModule =
				MPNOZFrame.getInstance()
					.getMiddleInterface().getProject().getHardwareInterface()
					.doesModuleSupportMotionMonitoringAdvancedConfiguration(
						hardwareModule.getRelativePosition());

			// Check if the Motion Monitoring Advanced part of this block is used, i.e. this
			// will be the case if the filter times are active, otherwise we can
			// allow the copy paste.
			if (!((DeviceProgramMotionMonitoringBlock) (_parentBlock)).areFilterTimesActive() || supportedModule)
			{
				// Accepted when the filter times are inactive, because the advanced part is
				// unused, or when the module supports it. The cast requires the parent to be a
				// DeviceProgramMotionMonitoringBlock.
				return true;
			}
			else
			{
				// Display an error message in case the Motion Monitoring Advanced part is used in
				// the block and the selected module doesn't support it
				_errorMessages.add(MPNOZResourceManager
					.instance()
					.getResourceString(
						"GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_BLOCK_TO_PROGRAM_UNSUPPORTED_FEATURE"));
				return false;
			}
		}
		else
		{
			// The base checks are skipped here, so this is the only message for missing or
			// mismatched copy data.
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			return false;
		}
	}
}
