package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.model.blocks.BlockContext;

/**
 * The UI model of an analog block whose dialog also has the general (diagnostics) and PVIS tabs;
 * it holds the diagnostics activation and module ID that the block takes back. Subclasses extend the
 * loading and the rules.
 */
public abstract class AAnalogWithDiagnosticsUIModel extends AAnalogUIModel implements GeneralUIModel, PVISUIModel {

	private final ObservableAttribute<Boolean> _activateDiagnostic = ObservableAttribute.create(Boolean.class);

	/** The diagnostic module ID as the element ID choice shows it. */
	private final ObservableAttribute<String> _diagnosticModuleID = ObservableAttribute.create(String.class);

	protected AAnalogWithDiagnosticsUIModel(BlockContext controller) {
		super(controller);
	}

	@Override
	public void createRules() {
		// the common diagnostics settings have no rules of their own
	}

	/**
	 * Loads the block's diagnostic module ID; any ID other than 0 and -106 counts as active
	 * diagnostics.
	 */
	@Override
	public void loadValues() {
		int moduleID = getController().getDiagnosticModuleID();
		_activateDiagnostic.setValue(moduleID != 0 && moduleID != -106);
		_diagnosticModuleID.setValue(Integer.toString(moduleID));
	}

	public ObservableAttribute<Boolean> getActivateDiagnostic() {
		return _activateDiagnostic;
	}

	public ObservableAttribute<String> getDiagnosticModuleID() {
		return _diagnosticModuleID;
	}
}
