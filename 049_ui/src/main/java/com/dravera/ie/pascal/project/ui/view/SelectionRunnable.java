/*
 * Runnable that selects the given objects in the viewer's inner viewer and reveals them, doing
 * nothing while that inner viewer is null.
 */
package com.dravera.ie.pascal.project.ui.view;

import java.util.Collection;

import org.eclipse.jface.viewers.StructuredSelection;

class SelectionRunnable implements Runnable
{

	final CustomProjectViewer viewer;
	private final Collection collection;

	SelectionRunnable(CustomProjectViewer viewer, Collection collection)
	{
		this.viewer = viewer;
		this.collection = collection;
	}

	@Override
	public void run()
	{

		if (viewer.getViewer() != null) {
			viewer.getViewer().setSelection(new StructuredSelection(collection.toArray()), true);
		}

	}

}
