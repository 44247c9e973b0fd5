/*
 * Update rule on the sensor axis attribute that looks up the selected axis's user-defined unit
 * conversion. It applies that conversion's speed unit to the minimum and maximum speed attributes.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

class UpdateUserDefinedUnitRule implements UpdateRule
{
	final SafeSpeedRangeMonitoringDPUIModel owner;

	UpdateUserDefinedUnitRule(SafeSpeedRangeMonitoringDPUIModel owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute()
	{
		String axis = owner.sensorSelectionModel.getSensorAxes().getValue();
		ConversionSettings udc = owner.controller.getUserDefinedUnitByAxis(axis);

		// Both limits get the same conversion, so they stay in one unit.
		owner.ssrModel.getMaximumSpeed().setDefinedUnit(udc.getSpeedUnitConversion());
		owner.ssrModel.getMinimumSpeed().setDefinedUnit(udc.getSpeedUnitConversion());
	}
}
