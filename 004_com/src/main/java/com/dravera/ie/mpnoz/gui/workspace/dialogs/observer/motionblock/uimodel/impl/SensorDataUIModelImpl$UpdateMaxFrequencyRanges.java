/*
 * Rule run when the module or the sensor type changes. It adds a range rule to the maximum AB
 * frequency: 1 to 5000 Hz for initiator sensors and 1 to 500000 Hz for all others.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

/**
 * Updates the allowed range of the maximum AB frequency depending on the sensor type.
 *
 */
class SensorDataUIModelImpl$UpdateMaxFrequencyRanges implements UpdateRule {
	private static final int _5K = 5000;
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$UpdateMaxFrequencyRanges(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		boolean initiatorSensor = false;

		SensorMonitorType type = SensorMonitorType.fromText(uiModel.sensorType.getValue());
		// This is false when fromText yields null, so an unknown type falls back to the wider
		// 500000 limit.
		if (type instanceof SensorMonitorType) {
			initiatorSensor = type.isInitiatorSensor();
		}

		int max = initiatorSensor ? _5K : 500000;

		uiModel.maxFrequencyAB.addRule(Range.createRule(1, max));
	}
}
