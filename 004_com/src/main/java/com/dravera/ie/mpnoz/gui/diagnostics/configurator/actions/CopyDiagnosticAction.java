package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticTypeModelManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeGroupElement;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * An action that copies the selected diagnostic type element(<code>DiagnosticTypeElement</code>) as a new
 * diagnostic type.
 */
public class CopyDiagnosticAction extends Action {

	/**
	 * The diagnostic type element to be copied.
	 */
	private DiagnosticTypeElement _diagnosticNode;
	/**
	 * The diagnostic basetype node element 
	 */
	private DiagnosticTypeGroupElement _groupNode;

	/**
	 * Constructs the action.
	 */
	public CopyDiagnosticAction(DiagnosticTypeGroupElement groupNode,DiagnosticTypeElement diagNode) {
		
		// isEnabled falls back to the default enabled state when diagNode is null.
		_diagnosticNode = diagNode;
		_groupNode = groupNode;

	}

	/*
	 * (non-Javadoc)
	 * Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("COPY_AS_NEW_DIAGNOSTIC_TYPE_POPUP_MENU_ITEM");
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public void run() {

		// The source diagnostic is not changed. Every later change in run goes to the clone.
		DiagnosticInstance2 diagType = rebuildDiagnostic();
		
		// Create a clone of the selected diagnostic
		DiagnosticInstance2 newDiagType = diagType.getClone(false);
		
		// Clear out any information which is not to be copied by default
		newDiagType.setNumberOfTimesInstanceIsReferenced(0);
		
		// Give the copy the next free diagnostic id
		newDiagType.setDiagnosticId(newDiagType.getNextInstance());

		// Add translation elements to the language data table.
		DiagnosticsManager dgmr = DiagnosticsManager.getInstance();
		String languageTag = dgmr.getActiveProjectLanguageTag();
		
		newDiagType.setNumberOfTimesInstanceIsReferenced(0);

		// The name is read from the source in the active project language. The base type then
		// derives its next instance name from it, so the copy gets its own name in that language.
		String diagnosticName = diagType.getDiagnosticName(languageTag);
		BaseType3 baseType = newDiagType.getBaseType();
		String newDiagName = baseType.getNextInstanceName(languageTag, diagnosticName);
		String languageCode = "-1";
		// The copy stores the returned translation key, not the name itself. The same code and
		// flag are used when a bit diagnostic is created.
		String translationKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag,newDiagName, languageCode, "F");
		
		newDiagType.setDiagnosticNameTranslationKey(translationKey);
		
		// The tree node is added first. Then the copy registers with its base type, which raises
		// the instance count that isEnabled compares with the limit. Last, it is stored as a
		// temporary diagnostic.
		DiagnosticTypeElement node = new DiagnosticTypeElement(_groupNode,newDiagType);
		_groupNode.addChild(node);
		baseType.addDiagnosticTypeInstance(newDiagType,false);
		
		//Add the diagnostic to diagnostic manager that stores temporary diagnostic cross reference tables
		DiagnosticTypeModelManager.getInstance().addTemporaryDiagnostic(newDiagType);
	}

	/**
	 * Returns the diagnostic type of the selected node.
	 * @return The diagnostic type to be copied.
	 */
	private DiagnosticInstance2 rebuildDiagnostic() {
		
		DiagnosticInstance2 diagType = _diagnosticNode.getDiagType(); 

		return diagType;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public boolean isEnabled() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		if (stateManager.getState("SERVICE").getState() ||
				stateManager.getState("CERTIFIED").getState() ||
				stateManager.getState("LEVEL_3").getState() || 
				stateManager.getState("LEVEL_2").getState()  ) {
			return false;
		}
		
		// After the state check, only the instance limit can turn the default enabled state off.
		boolean isEnabled = super.isEnabled();
		
		if (_diagnosticNode == null) {
			return isEnabled;
		}
		
		// If the maximum allowed instances of a diagnostic type is used,
		// don't allow addition of additional instance
		if (_diagnosticNode.getDiagType().getBaseType().getBaseDiagnosticTypeInstanceListCount() >= IDiagnosticsManager.MAX_ALLOWED_DIAGNOSTIC_TYPE_INSTANCES) {
			isEnabled = false;
		}
		
		return isEnabled;
	}

}
