/*
 * Supplies the lock, unlock and toggle inputs as the group, so the shared base check passes once
 * any one of the three is TRUE.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import java.util.Arrays;
import java.util.List;

/**
 * Lock, unlock or toggle must be used.
 */
class RuleMustHaveLockOrUnlockOrToggleEnabled extends PSENMLockInputsRule {

	RuleMustHaveLockOrUnlockOrToggleEnabled(PSENMLockBlockUIModel model) {
		super(model);
	}

	@Override
	List<ObservableAttribute<Boolean>> group() {
		return Arrays.asList(model._lock, model._unlock, model._toggle);
	}
}
