package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Hold is one of the three key-remove actions: choosing it clears the other two.
 */
class UpdateHoldModeRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateHoldModeRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		if (Boolean.TRUE.equals(model._holdMode.getValue())) {
			model._fallBackToModeOne.setValue(false);
			model._fallBackToModeOneOnServiceMode.setValue(false);
		}
	}
}
