package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The service mode and the fall-back on service mode are offered only while service mode is
 * activated; leaving service mode while that fall-back is chosen goes back to hold.
 */
class UpdateActivateServiceModeRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateActivateServiceModeRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		boolean active = Boolean.TRUE.equals(model._activateServiceMode.getValue());
		model._serviceMode.setEnabled(active);
		if (!active && Boolean.TRUE.equals(model._fallBackToModeOneOnServiceMode.getValue())) {
			model._holdMode.setValue(true);
			model._fallBackToModeOneOnServiceMode.setValue(false);
		}
		model._fallBackToModeOneOnServiceMode.setEnabled(active);
		model.updateObservers();
	}
}
