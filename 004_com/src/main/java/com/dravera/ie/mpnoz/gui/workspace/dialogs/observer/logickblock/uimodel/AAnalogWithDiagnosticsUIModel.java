package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.model.blocks.BlockContext;

/**
 * The UI model of an analog block whose dialog also has the general (diagnostics) and PVIS tabs;
 * the diagnostics settings are the common ones of every block UI model. Subclasses extend the
 * loading and the rules.
 */
public abstract class AAnalogWithDiagnosticsUIModel extends AAnalogUIModel implements GeneralUIModel, PVISUIModel {

	protected AAnalogWithDiagnosticsUIModel(BlockContext controller) {
		super(controller);
	}

	@Override
	public void createRules() {
		// the common diagnostics settings have no rules of their own
	}

	@Override
	public void loadValues() {
		// the common diagnostics settings are loaded by setupModel
	}
}
