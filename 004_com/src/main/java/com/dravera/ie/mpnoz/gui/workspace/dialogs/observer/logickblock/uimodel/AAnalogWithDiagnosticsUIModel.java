package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.model.blocks.BlockContext;

/**
 * The UI model of an analog block whose dialog also has the general (diagnostics) and PVIS tabs;
 * the diagnostics settings are the common ones of every block UI model. Subclasses extend the
 * loading and the rules.
 */
public abstract class AAnalogWithDiagnosticsUIModel extends AAnalogUIModel implements GeneralUIModel, PVISUIModel {

	private final ObservableAttribute<Boolean> activateDiagnostic = ObservableAttribute.create(Boolean.class);

	private final ObservableAttribute<String> diagnosticModuleID = ObservableAttribute.create(String.class);

	protected AAnalogWithDiagnosticsUIModel(BlockContext controller) {
		super(controller);
	}

	/** Whether diagnostics are activated, as the common diagnostics settings now stand. */
	public ObservableAttribute<Boolean> getActivateDiagnostic() {
		activateDiagnostic.setValueWithoutNotifying(isActivateDiagnosticsSelected());
		return activateDiagnostic;
	}

	/** The chosen diagnostic module ID ("?" while none is chosen), as the common settings now stand. */
	public ObservableAttribute<String> getDiagnosticModuleID() {
		diagnosticModuleID.setValueWithoutNotifying(getElementIDSelection());
		return diagnosticModuleID;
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
