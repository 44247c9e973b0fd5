package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticActionElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticEventElement;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * An action that moves a <code>DiagnosticActionElement</code> one place down
 * among the children of its event node.
 * 
 */
public class MoveActionDownHandler extends Action {

	private final DiagnosticEventElement _eventNode;
	private final DiagnosticActionElement _actionNode;
	/**
	 * Constructs the action.
	 */
	public MoveActionDownHandler(DiagnosticActionElement actionNode, DiagnosticEventElement eventNode) {
		_actionNode = actionNode;
		_eventNode = eventNode;
	}

	/*
	 * (non-Javadoc) Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("MOVE_ACTION_DOWN");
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
		// Disabled for the last child. For example, with three children, index 2 cannot move down.
		return getIndex() == _eventNode.getChildren().size() - 1 ? false : true;
	}

	/*
	 * (non-Javadoc) Method declared on IAction
	 */
	@Override
	public void run() {
		int index = getIndex();
		// -1 means the node is no longer a child of the event, so nothing is swapped.
		if (index != -1) {
			// isEnabled keeps index + 1 inside the children, because the last child cannot move
			// down.
			_eventNode.swapActions(index, index + 1);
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
