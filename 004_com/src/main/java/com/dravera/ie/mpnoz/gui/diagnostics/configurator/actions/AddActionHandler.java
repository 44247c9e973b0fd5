package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticActionElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticEventElement;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.ActionImpl;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;

import org.eclipse.jface.action.Action;

/**
 * An action that adds a new action node to an event node element(<code>DiagnosticEventElement</code>).
 */
public class AddActionHandler extends Action {

	/**
	 * Event node that receives the new action; set once in the constructor.
	 */
	private DiagnosticEventElement _eventNode;
	private DiagnosticInstance2 _diagType;
	/**
	 * Constructs the action.
	 */
	public AddActionHandler(DiagnosticInstance2 diagType, DiagnosticEventElement eventNode) {
		_diagType = diagType;
		_eventNode = eventNode;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_ADD_ACTION_MENU_ITEM");
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public boolean isEnabled() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		// Adding is disabled while any of the SERVICE, CERTIFIED, LEVEL_3 or LEVEL_2 states is
		// active. The states are read on every call, so the menu item follows state changes
		// without rebuilding the action.
		if (stateManager.getState("SERVICE").getState() ||
				stateManager.getState("CERTIFIED").getState() ||
				stateManager.getState("LEVEL_3").getState() || 
				stateManager.getState("LEVEL_2").getState()  ) {
			return false;
		}
		
		// A nonzero diagnostic id always enables the action. With an id of zero, the result
		// depends on the base type string test below.
		byte value = _diagType.getDiagnosticId();
		boolean diagptType = value == 0 && "DIAG_PT".equals(_diagType.getBaseTypeString()) ? true : false;
		return value != 0 ? true: diagptType;

	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public void run() {
		// Check we haven't already got eight actions as this is the limit to the
		// number of actions per event.
		if (_eventNode.getChildren().size() == 8) {
			// Reached when the event already holds eight children. No action is created and the
			// event node is left unchanged.
			String msg = MPNOZResourceManager.instance().getResourceString("CANNOT_ADD_MORE_ACTIONS_TO_ACTION_PACKET");
			AppController.getInstance().openErrorDialog(msg);
			return;
		}
		// The action is built first so the new node wraps it from construction. The node is
		// parented to _eventNode and then added as one of its children.
		Action2 action = createDiagAction();
		DiagnosticActionElement actionNode = new DiagnosticActionElement(_eventNode, action);
		_eventNode.addChild(actionNode);
	}

	/**
	 * Returns a new action with scope 2, responsibility 3, override 0, empty maps
	 * and the no-safety-diagnostic flag set to false.
	 */
	private Action2 createDiagAction() {
		HashMap<Byte, Byte> consequenceMap = new HashMap<Byte, Byte>();
		HashMap<Byte, Short> activationScopeSelection = new HashMap<Byte, Short>();
		HashMap<Byte, Short> subsystemActivationMap = new HashMap<Byte, Short>();
		// All maps start empty. The scope, responsibility and override values match the default
		// action built for a new bit diagnostic, so keep the two in step.
		HashMap<Byte, Byte> blockSelection = new HashMap<Byte, Byte>();
		byte override = ((byte) 0);
		boolean isNoSafetyDiag = false;
		byte scope = 2;
		byte responsibility = 3;
		ActionImpl action = new ActionImpl();
		action.setScopeValue(scope);
		action.setResponsibilityValue(responsibility);
		action.setOverrideValue(override);

		return action;
	}
}
