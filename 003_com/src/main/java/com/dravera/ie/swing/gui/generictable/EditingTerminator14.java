package com.dravera.ie.swing.gui.generictable;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * 
 * This class is an implementation of EditingTerminator based on the
 * KeyboardFocusManager.
 */

class EditingTerminator14 implements PropertyChangeListener, EditingTerminator {
	protected KeyboardFocusManager focusManager;
	protected Editing editing;
	protected Action defaultAction;

	/**
	 * Creates a terminator for the given editing context.
	 * 
	 * @param editing  the editing context this terminator is associated with.
	 */
	public EditingTerminator14(Editing editing) {
		this.editing = editing;
	}

	/**
	 * Registers itself with the current KeyboardFocusManager to start listening
	 * for focus changes.
	 */
	public void startListening() {
		focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Listens only to "focusOwner" changes, so other focus-manager properties never reach
		// propertyChange.
		focusManager.addPropertyChangeListener(getProperty(), this);
	}

	/**
	 * Unregisters itself from the current KeyboardFocusManager.
	 */
	public void stopListening() {
		// Guards against stopping twice or stopping without a prior start; clearing the field
		// makes a second call a no-op.
		if (focusManager != null) {
			focusManager.removePropertyChangeListener(getProperty(), this);
			focusManager = null;
		}
	}

	/**
	 * Returns the name of property to listen to.
	 */
	public String getProperty() {
		return "focusOwner";
	}

	/**
	 * Property change notification callback.
	 */
	public void propertyChange(PropertyChangeEvent ev) {
		// Focus changes outside an editing session are ignored, so no terminate action runs.
		if (!editing.isEditing()) {
			return;
		}
		// Reads the current owner from the manager rather than from the event value.
		Component c = focusManager.getFocusOwner();
		// Focus moving within the controlling ancestor, including onto the editor itself, keeps
		// the session open.
		if (!isInsideControllingAncestor(c)) {
			if (shouldTerminate(c)) {
				doTerminate();
			}
		}
	}

	/**
	 * Returns true if the given Component is the owner or is a descendant of
	 * the owner of this EditingContext.
	 * 
	 * @param focused  a component that has the focus.
	 * @return true if the given Component is the owner or is a descendant of
	 *         the owner of this EditingContext.
	 */
	protected boolean isInsideControllingAncestor(Component focused) {
		// A null focus owner, for example when the window loses focus, counts as outside the
		// ancestor.
		if (focused == null)
			return false;

		Container controller = editing.getControllingAncestor();
		return focused == controller || SwingUtilities.isDescendingFrom(focused, controller);
	}

	/**
	 * This method is supposed to determine whether the given Component, which
	 * is currently out of the editing controller's hierarchy, should terminate
	 * the edit or not.
	 * 
	 * The implementation of this method compares the top-level roots of the
	 * controller's ancestor and the new focus. If they are the same, the edit
	 * is terminated.
	 * 
	 * @param focused  a component that will receive the focus.
	 * @return true if the focused Component should cause the edit completion,
	 *         false otherwise.
	 */
	protected boolean shouldTerminate(Component focused) {
		// Focus moving to another window, such as a dialog, has a different root and leaves the
		// edit running; only a move within the same window ends it.
		Component topLevel = SwingUtilities.getRoot(editing.getControllingAncestor());
		Component focusedTopLevel = SwingUtilities.getRoot(focused);

		return topLevel == focusedTopLevel;
	}

	/**
	 * Finalizes the edit.
	 */
	protected void doTerminate() {
		Action finish = editing.getEditEndingAction();
		// A context without its own ending action falls back to the shared default, which is
		// created lazily.
		if (finish == null) {
			finish = getDefaultEditEndingAction();
		}

		// The event is always null here, so ending actions must not rely on the ActionEvent
		// argument.
		finish.actionPerformed(createActionEvent());
	}

	/**
	 * Returns the default edit-ending Action, creating it on first use.
	 * 
	 * @return the action to be used as the default edit ending action.
	 */
	protected Action getDefaultEditEndingAction() {
		// Created once per terminator and then reused on each later termination.
		if (defaultAction == null) {
			defaultAction = createDefaultEditEndingAction();
		}
		return defaultAction;
	}

	/**
	 * Creates and returns the ActionEvent passed to the edit-ending action.
	 * 
	 * @return always null.
	 */
	protected ActionEvent createActionEvent() {
		return null;
	}

	/**
	 * Creates and returns the default Action to use as edit-ending. It
	 * executes the stopEditing-cancelEditing sequence.
	 * 
	 * @return the default edit-ending Action.
	 */
	protected Action createDefaultEditEndingAction() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Tries to commit first, and cancels only when the commit is refused, so the
				// session always ends.
				if (!editing.stopEditing()) {
					editing.cancelEditing();
				}
			}
		};
		return action;
	}

}
