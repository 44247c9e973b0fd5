package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Shows a cross reference list as a tree of its groups and items.
 */
public class CrossReferenceTreeContentProvider implements ITreeContentProvider
{
	@Override
	public Object[] getElements(Object inputElement)
	{
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement)
	{
		return ((ICrossReferenceNode) parentElement).getChildren().toArray();
	}

	@Override
	public Object getParent(Object element)
	{
		return ((ICrossReferenceNode) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element)
	{
		return !((ICrossReferenceNode) element).getChildren().isEmpty();
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		/* the input is read on each refresh */
	}

	@Override
	public void dispose()
	{
		/* nothing held */
	}
}
