/*
 * A node of an output tree: its parent, name and child nodes, and handlers the tree calls on
 * selection, double click and menu.
 */
package com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput;

import org.eclipse.jface.action.IMenuManager;

public interface ILoopTreeNode
{
	public Object getParent();

	public String getName();

	public ILoopTreeNode[] getSubNodes();

	public void handleSelected();

	public void handleGoTo();

	public void fillContextMenu(IMenuManager contextMenu);
}
