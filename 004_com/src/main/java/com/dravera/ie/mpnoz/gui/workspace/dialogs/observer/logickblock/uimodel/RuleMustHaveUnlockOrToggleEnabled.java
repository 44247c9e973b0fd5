/*
 * Supplies the unlock and toggle inputs as the group. The base class passes while either is TRUE
 * and names both, joined by a slash.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import java.util.Arrays;
import java.util.List;

/**
 * Unlock or toggle must be used.
 */
class RuleMustHaveUnlockOrToggleEnabled extends PSENMLockInputsRule {

	RuleMustHaveUnlockOrToggleEnabled(PSENMLockBlockUIModel model) {
		super(model);
	}

	@Override
	List<ObservableAttribute<Boolean>> group() {
		return Arrays.asList(model._unlock, model._toggle);
	}
}
