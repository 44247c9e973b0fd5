package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Falling back to mode 1 on service mode is one of the three key-remove actions: choosing it clears
 * the other two.
 */
class UpdatefallBackToModeOneOnServiceModeRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdatefallBackToModeOneOnServiceModeRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		if (Boolean.TRUE.equals(model._fallBackToModeOneOnServiceMode.getValue())) {
			model._holdMode.setValue(false);
			model._fallBackToModeOne.setValue(false);
		}
	}
}
