/*
 * Update rule on the sensor axis attribute that copies the selected axis's hysteresis from the
 * controller into the owner's hysteresis field.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

class UpdateHysteresisRule implements UpdateRule
{
	final SafeSpeedRangeMonitoringDPUIModel owner;

	UpdateHysteresisRule(SafeSpeedRangeMonitoringDPUIModel owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute()
	{
		String axis = owner.sensorSelectionModel.getSensorAxes().getValue();

		// With no axis or parent block, the earlier hysteresis stays.
		if (axis.isEmpty() || owner.controller.getParentBlock(axis) == null)
		{
			return;
		}

		owner.hysteresis = owner.controller.getHysteresis(axis);
	}
}
