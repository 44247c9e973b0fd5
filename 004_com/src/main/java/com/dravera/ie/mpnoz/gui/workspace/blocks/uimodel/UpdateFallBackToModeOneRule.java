package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Falling back to mode 1 is one of the three key-remove actions: choosing it clears the other two.
 */
class UpdateFallBackToModeOneRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateFallBackToModeOneRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		if (Boolean.TRUE.equals(model._fallBackToModeOne.getValue())) {
			model._holdMode.setValue(false);
			model._fallBackToModeOneOnServiceMode.setValue(false);
		}
	}
}
