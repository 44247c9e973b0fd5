/*
 * Swaps an action with the one after it in its safety diagnostic's action list, then refreshes the
 * tree viewer so the new order shows. isEnabled returns false in the four restricted states, when
 * the list holds one action or none, and when the action is last. The constructor casts its
 * arguments to ActionImpl and SafetyDiagnosticImpl.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.ActionImpl;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * An action that moves an action one place down in the action list of its safety diagnostic
 * and refreshes the tree viewer.
 * 
 */
public class MoveSafetyDiagnosticActionDownHandler extends Action {

	private ActionImpl _action;
	private SafetyDiagnosticImpl _event;
	private TreeViewer _viewer;

	/**
	 * Constructs the action.
	 */
	public MoveSafetyDiagnosticActionDownHandler(Action2 action, Diagnostic event, TreeViewer viewer) {
		
		_viewer = viewer;
		_action = (ActionImpl) action;
		_event = (SafetyDiagnosticImpl) event;

	}

	/*
	 * (non-Javadoc)
	 * Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("MOVE_ACTION_DOWN");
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
		
		if(_event.getActions().size() <= 1){
			return false;
		}
		// With at least two actions, an action missing from the list gives -1, which never equals
		// size - 1, so that case returns true.
		return getIndex() == _event.getActions().size() - 1 ? false : true;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public void run() {
		int index = getIndex();
		// An index of -1 skips the swap, but the viewer is still refreshed. For example, with [A,
		// B, C] and B at index 1, C moves to index 1 and B to index 2, giving [A, C, B].
		if (index != -1) {
			Action2 tempAction = _event.getActions().get(index + 1);
			_event.getActions().set(index +1 ,(Action2)_action);
			_event.getActions().set(index,tempAction);
		}
		_viewer.refresh();
	}

	/**
	 * Returns the position of the first entry equal to _action, or -1 when the list does not
	 * contain it.
	 */
	private int getIndex() {
		int index = -1;
		List<Action2> actions = _event.getActions();
		if (actions.contains(_action)) {
			index = actions.indexOf(_action);
		}
		return index;
	}

}
