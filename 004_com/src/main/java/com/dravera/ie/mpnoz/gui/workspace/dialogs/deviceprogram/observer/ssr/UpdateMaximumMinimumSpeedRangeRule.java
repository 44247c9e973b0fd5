/*
 * Update rule on the sensor axis attribute that puts a range rule on both the minimum and maximum
 * speed. The range runs from 10 up to the parent block's track AB maximum frequency times 1000.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;

class UpdateMaximumMinimumSpeedRangeRule implements UpdateRule
{
	final SafeSpeedRangeMonitoringDPUIModel owner;

	UpdateMaximumMinimumSpeedRangeRule(SafeSpeedRangeMonitoringDPUIModel owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute()
	{
		String axis = owner.sensorSelectionModel.getSensorAxes().getValue();

		// Without an axis or parent block, no range is added.
		if (axis.isEmpty() || owner.controller.getParentBlock(axis) == null)
		{
			return;
		}

		// The multiplication is done in int before widening, so a frequency of 200 gives 200000.
		long abMaxfreq = Integer.valueOf(owner.controller.getParentBlock(axis).getBlockData().getTrackABMaxFrequency()).intValue() * 1000;

		//Set the valid range without restricting it depending on hysteresis.
		final Long HYSTERISISMINIMUM = 10L;

		owner.ssrModel.getMaximumSpeed().addRule(Range.createRule(HYSTERISISMINIMUM, Long.valueOf(abMaxfreq)));
		owner.ssrModel.getMinimumSpeed().addRule(Range.createRule(HYSTERISISMINIMUM, Long.valueOf(abMaxfreq)));
	}
}
