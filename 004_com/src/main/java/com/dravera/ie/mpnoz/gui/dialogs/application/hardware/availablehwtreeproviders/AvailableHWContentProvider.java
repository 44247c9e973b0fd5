package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Content of the available modules tree: its input is the AvailableHardwareModel, the root whose
 * children are the module category nodes, whose children are the modules.
 */
public class AvailableHWContentProvider implements ITreeContentProvider
{
	@Override
	public Object[] getElements(Object inputElement)
	{
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement)
	{
		return ((IAvailableHWTreeNode) parentElement).getChildren().toArray();
	}

	@Override
	public Object getParent(Object element)
	{
		return ((IAvailableHWTreeNode) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element)
	{
		return ((IAvailableHWTreeNode) element).hasChildren();
	}
}
