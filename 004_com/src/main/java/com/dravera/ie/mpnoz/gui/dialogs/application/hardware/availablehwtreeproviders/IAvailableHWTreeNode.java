package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders;

public interface IAvailableHWTreeNode
{
	public String getText();

	public void addChildNode(IAvailableHWTreeNode node);

	public int getRequiredOrderType();

	public boolean hasChildren();
}
