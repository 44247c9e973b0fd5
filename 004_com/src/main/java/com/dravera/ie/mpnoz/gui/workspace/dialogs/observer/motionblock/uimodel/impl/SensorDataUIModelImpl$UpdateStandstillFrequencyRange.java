/*
 * Bounds the standstill frequency to between 1 and the current maximum AB frequency, or 500000
 * while that is empty; each run adds a new Range rule to the standstill frequency attribute.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;

/**
 * The standstill frequency may not exceed the maximum AB frequency.
 */
class SensorDataUIModelImpl$UpdateStandstillFrequencyRange implements UpdateRule {
	private static final int MAX_FREQUENCY = 500000;
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$UpdateStandstillFrequencyRange(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	public void execute() {
		Integer maxFrequencyAB = uiModel.maxFrequencyAB.getValue();
		// Example: a maximum AB frequency of 20000 gives the range 1 to 20000.
		int max = maxFrequencyAB == null ? MAX_FREQUENCY : maxFrequencyAB.intValue();
		uiModel.standstillFrequency.addRule(Range.createRule(1, max));
	}
}
