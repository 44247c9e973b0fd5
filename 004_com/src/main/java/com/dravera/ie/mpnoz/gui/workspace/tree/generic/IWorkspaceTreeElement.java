/*
 * An element of the workspace trees: the shared content and label providers read its children,
 * parent, text and icon name, and it also fills menus and reports drag and remove flags.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.generic;

import org.eclipse.jface.action.IMenuManager;

public interface IWorkspaceTreeElement
{
	public int getElementType();

	public boolean isEnabled();

	public Object getData();

	public boolean isDraggable();

	public String getText();

	public String getImageName();

	public void fillContextMenu(IMenuManager menuMgr);

	public void addChild(IWorkspaceTreeElement child);

	public IWorkspaceTreeElement[] getChildren();

	public boolean isCategory();

	public void removeChild(IWorkspaceTreeElement child);

	public Object getParent();

	public boolean isRemoveable();
}
