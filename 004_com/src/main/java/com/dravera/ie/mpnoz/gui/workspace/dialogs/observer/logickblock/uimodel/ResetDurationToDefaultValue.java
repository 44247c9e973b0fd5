package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Once the pulse lasts one cycle again, the custom duration goes back to its default of 1 ms.
 */
class ResetDurationToDefaultValue implements UpdateRule {
	final PulseEdgeEvaluationBlockUIModel model;

	ResetDurationToDefaultValue(PulseEdgeEvaluationBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		if (Boolean.TRUE.equals(model.oneCycleDuration.getValue())) {
			model.duration.setValue(PulseEdgeEvaluationBlockUIModel.MIN_PULSE_DURATION_EDGE_MB1);
		}
	}
}
