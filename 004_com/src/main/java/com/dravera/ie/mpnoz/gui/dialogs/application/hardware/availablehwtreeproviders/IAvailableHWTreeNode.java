/*
 * Node of the available-hardware tree: display text, order type, parent and a child list that
 * AvailableHWContentProvider walks.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders;

import java.util.List;

public interface IAvailableHWTreeNode
{
	public String getText();

	public void addChildNode(IAvailableHWTreeNode node);

	public int getRequiredOrderType();

	public boolean hasChildren();

	public List<IAvailableHWTreeNode> getChildren();

	public IAvailableHWTreeNode getParent();
}
