package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * A class which can validate that an Speed Monitor Block is supported 
 */
public class SpeedMonitorBlockValidator extends BlockPasteChecker{

	private static final long serialVersionUID = 3581975547481559441L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public SpeedMonitorBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the Speed Monitor Function Block to be
	 * pasted can be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the Speed Monitor can be pasted, <code>false</code>
	 * if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;

		// The base check runs first. If it fails, this method returns at once and adds none of its
		// own messages.
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}

		HardwareConfigManager hardwareModuleManager = workspace.getTableManager().getHardwareModuleManager();
		SpeedMonitorBlock speedMonitorBlock = (SpeedMonitorBlock) _parentBlock;
		int errorCount = 0;
		boolean ms4pAxesNotSupported = false;

		// Check the Right-Hand side Generic Modules
		if (!ModuleFilters.anyMatch3(hardwareModuleManager.getRightHandSideModules(), ModuleFilters.isGenericModule)) {
			// errorCount only records a missing generic module on the right-hand side. Any
			// non-zero value skips every later check.
			errorCount++;

			// In a macro block manager the generic "element not available" error is reported
			// instead of the speed monitor message.
			if(workspace.isMacroBlockManager()) {
				pasteErrorElementNotAvailable(workspace);
				result = false;
			}else {
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_SPEED_MONITOR"));
				result = false;
			}
		}

		// Only check other considerations if there is at least one generic module
		if (errorCount == 0) {
			boolean speedMonitorVersionOk = true;
			byte configDataVersion = speedMonitorBlock.getConfigDataVersion();

			// Check that the generic module version is supported
			if (!hardwareModuleManager.isSpeedMonitorVersionSupported(configDataVersion)) {
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_SPEED_MONITOR_VERSION"));
				result = false;
				speedMonitorVersionOk = false;
			}

			// The axis and input tag checks run only when the block's config data version is
			// supported by the hardware.
			if(speedMonitorVersionOk) {
				// If axes are not checked, or the H/W position and axis are not
				// available, a free axis is needed
				if(!checkAxes || !hardwareModuleManager.isAxisAndPositionAvailable(speedMonitorBlock.getHWPositionWrappper().getPosition(), 
						speedMonitorBlock.getAxis(),
						configDataVersion)) {

					//Check that an axis is available
					byte freeHWAxis = -1, freeHWPosition;
					// Reached when axes are not checked, or when the block's own position and axis
					// are taken. Then any free position and axis for the same version and input
					// device type will do. A position of -1 means none is free, so freeHWAxis
					// keeps -1 and the axis error follows.
					freeHWPosition = hardwareModuleManager.getNextFreeSpeedMonitorHWPosition(configDataVersion, 
							speedMonitorBlock.getInputDeviceType());
					if(freeHWPosition != -1) {
						freeHWAxis = hardwareModuleManager.getNextFreeAxis(configDataVersion, freeHWPosition);
					}

					if(freeHWAxis == -1) {
						//No more Speed Monitor Axes!!
						if(ms4pAxesNotSupported) {
							_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_MORE_SPEED_MONITOR_MS4P_AXES_NO_SUPPORTED"));
							result = false;
						} else {
							_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_MORE_SPEED_MONITOR_AXIS_1") +
									"\n" + MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_MORE_SPEED_MONITOR_AXIS_2") +
									"\n" + MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_MORE_SPEED_MONITOR_AXIS_3"));
							result = false;
						}
					}
					// The block's config data version is set to -1 whenever a free axis was
					// searched for, found or not. The local configDataVersion keeps the earlier
					// value for the rest of this method.
					speedMonitorBlock.setConfigDataVersion((byte)-1);
				}

				// Check that there are enough input tags available
				int numVirtualIOs = speedMonitorBlock.getNumVirtualIOs();
				// The block needs at least getNumVirtualIOs free input tags at its position. This
				// check runs even when an axis error has already been added.
				if (workspace.getNumFreeInputTagsForYPos(speedMonitorBlock.getX(), speedMonitorBlock.getY()) < numVirtualIOs)
				{	
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("NO_AVAIL_INPUTS_MSG"));
					result =  false;
				}
			}
		}
		return result;
	}
}
