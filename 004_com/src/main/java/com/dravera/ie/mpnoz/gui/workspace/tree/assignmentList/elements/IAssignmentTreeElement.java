/*
 * Repeats the workspace tree element methods and adds equals, hashCode, clearChildren, the
 * element's assignment and a default action.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;

/**
 * An element of the assignment list tree.
 */
public interface IAssignmentTreeElement extends IWorkspaceTreeElement {

	/**
	 * Declaring equals and hashCode here does not force implementations to override the versions
	 * Object already supplies.
	 */
	int hashCode();

	boolean equals(Object o);

	String getText();

	IWorkspaceTreeElement[] getChildren();

	void addChild(IWorkspaceTreeElement newChild);

	void removeChild(IWorkspaceTreeElement theChild);

	void clearChildren();

	boolean isDraggable();

	boolean isRemoveable();

	boolean isCategory();

	Object getParent();

	void fillContextMenu(IMenuManager mgr);

	String getImageName();

	Object getData();

	boolean isEnabled();

	int getElementType();

	/**
	 * Returns the IAssignment behind this element, the same type that AssignmentTransferType wraps
	 * for a drag.
	 */
	IAssignment getAssignment();

	Action getDefaultAction();
}
