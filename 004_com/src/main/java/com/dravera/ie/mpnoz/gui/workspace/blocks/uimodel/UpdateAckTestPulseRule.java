package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Hands the test pulse chosen for the acknowledge input to its row.
 */
class UpdateAckTestPulseRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateAckTestPulseRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		model.updateTestPulseSelection(model._ackTestPulse.getValue(), PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);
	}
}
