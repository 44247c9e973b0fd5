package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticActionElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticEventElement;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * An action that moves a <code>DiagnosticActionElement</code> one place up
 * among the children of its event node.
 * 
 */
public class MoveActionUpHandler extends Action {

	private final DiagnosticEventElement _eventNode;
	private final DiagnosticActionElement _actionNode;
	/**
	 * Constructs the action.
	 */
	public MoveActionUpHandler(DiagnosticActionElement actionNode, DiagnosticEventElement eventNode) {
		_actionNode = actionNode;
		_eventNode = eventNode;
	}

	/*
	 * (non-Javadoc) Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("MOVE_ACTION_UP");
	}

	/*
	 * (non-Javadoc) Method declared on IAction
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
		
		DiagnosticInstance2 diagType = _eventNode.getDiagnosticType();
		// Moving is disabled when the event's diagnostic type has no non-default safety
		// diagnostics.
		if(diagType.getNonDefaultSafetyDiagnostics().size() < 1){
			return false;
		}
		// Disabled for the first child. A node that is no longer a child gives -1, and run then
		// skips the swap.
		return getIndex() == 0 ? false : true;
	}

	/*
	 * (non-Javadoc) Method declared on IAction
	 */
	@Override
	public void run() {
		int index = getIndex();
		// -1 means the node is no longer a child of the event, so nothing is swapped.
		if (index != -1) {
			// isEnabled keeps index - 1 at zero or above, because the first child cannot move up.
			_eventNode.swapActions(index, index - 1);
		}
	}
	// Returns the index of the action node among the event node's children, or -1.
	private int getIndex() {
		int index = -1;
		List<?> actions = _eventNode.getChildren();
		// indexOf returns the first child equal to _actionNode.
		if (actions.contains(_actionNode)) {
			index = actions.indexOf(_actionNode);
		}
		return index;
	}



}
