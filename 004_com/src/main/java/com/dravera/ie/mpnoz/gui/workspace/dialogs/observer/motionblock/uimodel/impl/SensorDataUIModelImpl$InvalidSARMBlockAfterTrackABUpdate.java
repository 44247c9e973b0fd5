/*
 * Validation rule on the maximum AB frequency that, for an existing block, rejects a value that is
 * too low for any linked safe acceleration range monitoring block. The error text is built once in
 * the constructor, and isValid compares each linked block's limits in mHz.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionMonitorPriority;
import com.dravera.ie.mpnoz.middleware.config.AccelerationSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

class SensorDataUIModelImpl$InvalidSARMBlockAfterTrackABUpdate implements Rule<Integer> {

	final String maxFrequencyABParameter;
	final String vEdgeV2Parameter;
	final String targetV3Parameter;
	String mainMessage;
	final SensorDataUIModelImpl uiModel;

	/**
	 * The three localized parameter names fill placeholders 0, 1 and 2 of the message pattern, in
	 * this order.
	 */
	SensorDataUIModelImpl$InvalidSARMBlockAfterTrackABUpdate(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
		maxFrequencyABParameter = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MAX_FREQ_AB");
		vEdgeV2Parameter = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TOLERANCE_V2");
		targetV3Parameter = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_TARGET_SPEED_V3");
		mainMessage = new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_VEDGEV2_INVALID_BECAUSE_OF_LOW_MAXFREQUENCY_AB_VALUE")).format(new Object[] {
				maxFrequencyABParameter, vEdgeV2Parameter, targetV3Parameter
		});
	}

	@Override
	public boolean isValid(ObservableAttribute<Integer> attribute)
	{
		// For a block that is not yet stored, the check is skipped and any value passes; an
		// existing block with an empty value fails.
		if (!uiModel.getController().isExistingBlock()) {
			return true;
		}
		if (attribute.getValue() == null) {
			return false;
		}

		String module = uiModel.hardwareSelectionUIModel.getModule().getValue();

		List<TableBlock2> linkedBlocks = uiModel.getController().getLinkedBlocks(module, uiModel.hardwareSelectionUIModel.getSensorAxes().getValue());

		for (TableBlock2 block : linkedBlocks) {
			if (block instanceof SafeAccelerationRangeMonitoringBlock) {
				SafeAccelerationRangeMonitoringBlock sarmBlock = (SafeAccelerationRangeMonitoringBlock) block;
				AccelerationSettings blockData = sarmBlock.getBlockData();
				// Calculate the minimum possible vEdge 2 value by dividing 50000 (=50 Hz in mHz) by the tolerance percentage
				int vEdgeV2Min = 50000 / blockData.getTolerancePercentage();

				// The field holds Hz, and times 1000 gives mHz to match the block data, e.g. 4 Hz
				// becomes 4000.
				int newFrequency = uiModel.maxFrequencyAB.getValue() * 1000;
				// Check whether the min possible vEdge value is greater than the max speed given by the maxFrequencyAB field.
				if (vEdgeV2Min > newFrequency) {
					// Example: a tolerance of 10 gives 50000 / 10 = 5000 mHz, so a maximum of 4 Hz
					// (4000 mHz) fails here while 5 Hz passes.
					return false;
				}

				int vEdgeV3Target = blockData.getTargetSpeed();

				// Check whether the vEdgeV3 is greater than the max speed given by the maxFrequencyAB field.
				if (vEdgeV3Target > newFrequency) {
					// The block's target speed must fit as well; a target of 6000 mHz rejects any
					// maximum below 6 Hz.
					return false;
				}

			}

		}
		// A value passes only if every linked acceleration range block passes both checks; other
		// block kinds are ignored, and an empty list passes.
		return true;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Integer> attribute)
	{
		return new StatusMessage(MessageType.ERROR, mainMessage, MotionMonitorPriority.MAX_FREQ_AB.ordinal());
	}
}
