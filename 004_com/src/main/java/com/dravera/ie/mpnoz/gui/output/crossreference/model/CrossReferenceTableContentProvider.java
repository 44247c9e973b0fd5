package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Shows the entries of a cross reference list as the rows of a table.
 */
public class CrossReferenceTableContentProvider implements IStructuredContentProvider
{
	@Override
	public Object[] getElements(Object inputElement)
	{
		return ((CrossReferenceList) inputElement).getChildren().toArray();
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
