package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The fall-back delay is entered only while a manual delay is chosen; without one it is the
 * default of 10 s.
 */
class UpdateFallBackDelaySelectionRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateFallBackDelaySelectionRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		boolean manualDelay = Boolean.TRUE.equals(model._fallBackDelaySelection.getValue());
		model._fallBackDelayValue.setEnabled(manualDelay);
		if (!manualDelay) {
			model._fallBackDelayValue.setValue(10);
		}
	}
}
