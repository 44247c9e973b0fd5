/*
 * Update rule run on a module or axis change. It finds the motion monitoring block for the
 * selected module position and axis and adds a Range rule to all four limits, from 10 to that
 * block's track A/B maximum frequency times 1000, or to 500000000 when no block matches. It does
 * nothing while the module or the axis has no value.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock;

import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock;

/**
 * This rule checks the module and axis and change the speed limit maximum
 * value.
 * 
 */
class UpdateLimitMaximumValue implements UpdateRule {
	final SafeSpeedMonitorUIModel model;

	/**
	 * @param model
	 *            the UI model whose limits are updated
	 */
	UpdateLimitMaximumValue(SafeSpeedMonitorUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		if (model.module.getValue() != null
				&& model.sensorAxes.getValue() != null) {

			long minRange = 10;
			long maxFreq = 500000000;

			SafeSpeedMonitorBlock controller = model.getController();

			byte moduleBytePos = controller.getHardwareModuleBytePos(model.module
					.getValue());
			byte motionMonitoringAxis = controller
					.getAxisByteForText(model.sensorAxes.getValue());
			SmartMotionMonitorBlock motionMonitoringBlock = controller
					.getBlockInterface().getMotionMonitoringBlockByHWPositionAndAxis(
							moduleBytePos, motionMonitoringAxis);

			if (motionMonitoringBlock instanceof SmartMotionMonitorBlock) {

				// The instanceof test also skips a null lookup result. Example: a maximum of 2000
				// gives 2000000, matching the limits' millihertz unit.
				maxFreq = ((SmartMotionMonitorBlock) motionMonitoringBlock)
						.getSmartMotionConfiguration().getTrackABMaxFrequency() * 1000; // mHz
			}

			model.limit1.addRule(Range
					.createRule(Long.valueOf(minRange), Long.valueOf(maxFreq)));
			model.limit2.addRule(Range
					.createRule(Long.valueOf(minRange), Long.valueOf(maxFreq)));
			model.limit3.addRule(Range
					.createRule(Long.valueOf(minRange), Long.valueOf(maxFreq)));
			model.limit4.addRule(Range
					.createRule(Long.valueOf(minRange), Long.valueOf(maxFreq)));
		}
	}
}
