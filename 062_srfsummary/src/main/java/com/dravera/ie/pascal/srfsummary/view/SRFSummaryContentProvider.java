/*
 * Supplies the viewer with a flat list. The input must be a ProjectType, and getElements copies
 * the entries of its getSRF() list, in iteration order, into a new array of SRFType rows. No
 * element reports children or a parent, so the tree has a single level and the view's loops over
 * top-level items reach every row.
 */
package com.dravera.ie.pascal.srfsummary.view;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

class SRFSummaryContentProvider implements ITreeContentProvider {
	final SRFSummary summary;
	SRFSummaryContentProvider(SRFSummary summary) {
		this.summary = summary;
	}

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.IStructuredContentProvider#getElements (java.
	 * lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
		Vector<SRFType> elements = new Vector<SRFType>();

		ProjectType pt = (ProjectType) (inputElement);
		for (Iterator<?> iter = pt.getSRF().iterator(); iter.hasNext();) {
			SRFType element = (SRFType) iter.next();
			elements.add(element);
		}
		return elements.toArray();
	}

	public Object[] getChildren(Object parentElement) {
		return null;
	}

	public boolean hasChildren(Object element) {
		return false;
	}

	public Object getParent(Object element) {
		return null;
	}
}
