package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Unlock with condition is offered only while the unlock input is used; without it, it is off.
 */
class UpdateUnlockWithCondition implements UpdateRule {

	final PSENMLockBlockUIModel model;

	UpdateUnlockWithCondition(PSENMLockBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		boolean unlock = Boolean.TRUE.equals(model._unlock.getValue());
		model._unlockWithCondition.setEnabled(unlock);
		if (!unlock) {
			model._unlockWithCondition.setValue(false);
		}
	}
}
