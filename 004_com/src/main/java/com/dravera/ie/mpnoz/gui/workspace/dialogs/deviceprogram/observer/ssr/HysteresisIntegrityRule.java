/*
 * Validation rule that both the maximum and minimum speed attributes register, so a change to
 * either one re-checks the pair. It ignores the passed attribute and reads both speeds from the
 * shared model. It tests them against the owner's hysteresis field, which UpdateHysteresisRule
 * fills when the sensor axis changes.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr;

import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionMonitorPriority;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class HysteresisIntegrityRule implements Rule<Long>
{
	SafeSpeedRangeUIModel model;
	private final String MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_HYSTERESIS_AND_SPEED");
	final SafeSpeedRangeMonitoringDPUIModel owner;

	public HysteresisIntegrityRule(SafeSpeedRangeMonitoringDPUIModel owner, SafeSpeedRangeUIModel model)
	{
		this.owner = owner;
		this.model = model;
	}

	@Override
	public boolean isValid(ObservableAttribute<Long> value)
	{
		// A speed that is null or not a Long fails instanceof, so the rule passes until both
		// limits hold numbers.
		if (model.getMaximumSpeed().getValue() instanceof Long && model.getMinimumSpeed().getValue() instanceof Long)
		{
			return SafeSpeedRangeMonitoringBlock.isHysteresisValid(Integer.valueOf(owner.hysteresis), model.getMinimumSpeed().getValue(),
					model.getMaximumSpeed().getValue());
		}

		return true;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Long> value)
	{
		// The message text is fixed. The hysteresis-integrity ordinal sets its priority.
		return new StatusMessage(MessageType.ERROR, MESSAGE, MotionMonitorPriority.HYSTERISIS_INTEGRITY.ordinal());
	}

}
