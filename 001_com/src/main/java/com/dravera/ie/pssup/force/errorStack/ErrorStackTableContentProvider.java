package com.dravera.ie.pssup.force.errorStack;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * This is a content provider class for encapsulating the error stack contents.
 * 
 */
public class ErrorStackTableContentProvider implements IStructuredContentProvider {

	/**
	 * The method returns the elements.
	 * 
	 * 
	 */

	public Object[] getElements(Object element) {

		// The input must be a Vector. Any other type throws ClassCastException.
		Vector parent = (Vector) element;
		Object child = null;

		ArrayList elements = new ArrayList();

		// Copies the elements in order, so the table rows follow the order of the Vector.
		for (int i = 0; i < parent.size(); i++) {
			child = parent.elementAt(i);
			elements.add(i, child);
		}

		// An empty Vector gives an empty array, never null.
		if (elements.size() == 0)
			return new Object[0];
		else
			return elements.toArray();

	}

	/**
	 * The method cleans up the content provider after it has been used. This
	 * method will be called automatically by the viewer it is assigned to.
	 * 
	 */

	public void dispose() {

	}

	/**
	 * The method interprets the changes being made to the data model, to reconfigure any listeners or other aspects of the
	 * content provider that are dependent on the input.
	 * 
	 * 
	 * @param viewer
	 *            org.eclipse.jface.viewers.Viewer
	 * @param old_object
	 *            java.lang.Object
	 * @param new_object
	 *            java.lang.Object
	 */

	public void inputChanged(Viewer viewer, Object old_object, Object new_object) {

	}
}
