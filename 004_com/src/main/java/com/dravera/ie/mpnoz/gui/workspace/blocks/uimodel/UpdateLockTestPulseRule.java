package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Hands the test pulse chosen for the lock input to its row.
 */
class UpdateLockTestPulseRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateLockTestPulseRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		model.updateTestPulseSelection(model._lockTestPulse.getValue(), PitModeTouchBlockUIModel.LOCK_ROW_INDEX);
	}
}
