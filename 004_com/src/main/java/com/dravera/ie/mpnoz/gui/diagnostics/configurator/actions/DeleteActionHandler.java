/*
 * Removes one action node from an event node in the diagnostic configurator tree once the user
 * confirms, then lowers the use counts of the action's four translation strings in the language
 * data table. isEnabled returns false in the SERVICE, CERTIFIED, LEVEL_3 and LEVEL_2 states and
 * whenever the event node has fewer than two children. The constructor sets both node fields, and
 * isEnabled and run read them.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticActionElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticEventElement;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.Action;

public class DeleteActionHandler extends Action {
	
	private final DiagnosticEventElement _eventNode;
	private final DiagnosticActionElement _actionNode;
	/**
	 * Constructs the action.
	 */
	public DeleteActionHandler(DiagnosticActionElement actionNode, DiagnosticEventElement eventNode) {
        _actionNode = actionNode;
        _eventNode = eventNode;
	}

	/*
	 * (non-Javadoc) Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM");
	}

	/*
	 * (non-Javadoc) Method declared on IAction
	 */
	@Override
	public boolean isEnabled() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		// If any one of these four states is set, the action is disabled before the diagnostic is
		// looked at.
		if (stateManager.getState("SERVICE").getState() ||
		 	stateManager.getState("CERTIFIED").getState() ||
		 	stateManager.getState("LEVEL_3").getState() || 
		 	stateManager.getState("LEVEL_2").getState()  ) {
		 		return false;
		}
		
		DiagnosticInstance2 diagType = _eventNode.getDiagnosticType();
		byte value = diagType.getDiagnosticId();
		boolean diagNodeSize = _eventNode.getChildren().size() > 1 ? true : false;
		boolean diagptType = value == 0 && "DIAG_PT".equals(diagType.getBaseTypeString()) ? true : false;
		// The action is enabled only with more than one child and either a nonzero diagnostic id
		// or id 0 with base type string "DIAG_PT". For example, two children, id 0 and another
		// base type give false.
		return diagNodeSize && (value != 0 ? true: diagptType);
	}

	/*
	 * (non-Javadoc) Method declared on IAction
	 */
	@Override
	public void run() {
		MPNOZResourceManager m = MPNOZResourceManager.instance();
		MessageFormat msgformat = new MessageFormat(m.getResourceString("ARE_YOU_SURE_YOU_WANT_TO_DELETE"));
		AppController controller = AppController.getInstance();
		Object[] arguments = new Object[]{this._actionNode.getTreeElementName()};
		// Ask the user if they really want to delete the action node elements
		if(controller.openWarningDialog(msgformat.format(arguments), 64) != 64){
			return;
		}
		// Remove the action node from the event node
		this._eventNode.removeChild(this._actionNode);
		// Reduce the use count of the action's translation strings
		String actionTranslationKey = _actionNode.getAction().getActionTextTranslationKey();
		String deviceNameTranslationKey = _actionNode.getAction().getDeviceNameTranslationKey();
		String equipmentIdTranslationKey = _actionNode.getAction().getEquipmentIdTranslationKey();
		String locationDescTranslationKey = _actionNode.getAction().getLocationDescTranslationKey();
		// Each of the four keys has its use count lowered once, for the single action that was
		// removed.
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(actionTranslationKey);
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(deviceNameTranslationKey);
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(equipmentIdTranslationKey);
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(locationDescTranslationKey);
		
    }
}
