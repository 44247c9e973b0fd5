package com.dravera.ie.swing.gui.generictable;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Action;

/**
 * Editing context driven by a focus terminator; when focus leaves the controlling ancestor within
 * the same window, the active session is stopped or cancelled.
 */
interface Editing {
	/**
	 * Returns the component for which this editing context is active.
	 * 
	 * @return the component for which this editing context is active.
	 */
	public Container getControllingAncestor();

	/**
	 * Component currently hosting the editor, if any.
	 */
	public Component getEditingComponent();

	/**
	 * Returns true if an editing session is currently active.
	 * 
	 * @return true if an editing session is currently active.
	 */
	public boolean isEditing();

	/**
	 * Cancels any ongoing editing session.
	 */
	public void cancelEditing();

	/**
	 * Stops any ongoing editing session and try to commit the subject's value.
	 * 
	 * @return true if the commit is successful.
	 */
	public boolean stopEditing();

	/**
	 * Returns the <code>Action</code> used to stop or cancel the editing
	 * session.
	 * 
	 * @return the editEnding action.
	 */
	public Action getEditEndingAction();
}
