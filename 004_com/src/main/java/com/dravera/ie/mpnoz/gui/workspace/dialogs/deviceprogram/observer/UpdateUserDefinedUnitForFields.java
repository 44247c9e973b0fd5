/*
 * Gives the attributes of one tab the units that belong to the selected sensor axis. On each
 * execute it looks up the conversion settings for the axis value at that moment. The ramp gradient
 * unit goes to the acceleration and the speed unit goes to the trigger threshold, vEdgeV2 and
 * target speed V3.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

public class UpdateUserDefinedUnitForFields implements UpdateRule {

	private AbstractSmartSpeedMonitorBlock controller;
	private ObservableAttribute<String> _sensorAxes;
	private ObservableAttribute<Integer> _accelerationAbsoluteValue;
	private ObservableAttribute<Integer> _minTriggerThreshold;
	private ObservableAttribute<Integer> _vEdgeV2;
	private ObservableAttribute<Integer> _targetSpeedV3;

	public UpdateUserDefinedUnitForFields(AbstractSmartSpeedMonitorBlock controller, ObservableAttribute<String> sensorAxes,
			ObservableAttribute<Integer> accelerationAbsoluteValue,	ObservableAttribute<Integer> minTriggerThreshold,
			ObservableAttribute<Integer> vEdgeV2, ObservableAttribute<Integer> targetSpeedV3) {
		this.controller = controller;
		_sensorAxes = sensorAxes;
		_accelerationAbsoluteValue = accelerationAbsoluteValue;
		_minTriggerThreshold = minTriggerThreshold;
		_vEdgeV2 = vEdgeV2;
		_targetSpeedV3 = targetSpeedV3;
	}

	@Override
	public void execute() {
		// Looked up on every run, so a new axis selection brings new units the next time this rule
		// executes.
		ConversionSettings pu = controller.getUserDefinedUnitByAxis(_sensorAxes.getValue());

		// Assign the appropriate conversion unit to the various attributes in this tab.
		_accelerationAbsoluteValue.setDefinedUnit(pu.getRampGradientUnitConversion());
		_minTriggerThreshold.setDefinedUnit(pu.getSpeedUnitConversion());
		_vEdgeV2.setDefinedUnit(pu.getSpeedUnitConversion());
		// Only the minimum trigger threshold is revalidated here, right after its unit was
		// replaced.
		_minTriggerThreshold.isValid();	// Update the valid status after updating the user defined unit.
		_targetSpeedV3.setDefinedUnit(pu.getSpeedUnitConversion());
	}
}
