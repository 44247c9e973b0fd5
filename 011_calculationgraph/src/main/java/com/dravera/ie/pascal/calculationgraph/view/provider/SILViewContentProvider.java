package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.common.util.ColorFactory;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import java.util.Vector;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * SILViewContentProvider.
 * 
 */
class SILViewContentProvider implements ITreeContentProvider {
	
	final SRFCalculationSheetSIL sheet;
	
	/**
	 * SIL View Content Provider.
	 * @param sheet
	 */
	SILViewContentProvider(SRFCalculationSheetSIL sheet) {
		this.sheet = sheet;
	}
	
	/**
	 * dispose the SILViewContentProvider
	 */
	public void dispose() {
		// dispose all used colors
		ColorFactory.disposeColor();
	}
	/**
	 * Returns the children elements of the given parent element, or
	 * <code>null</code> if the element is neither an SRF nor an SRP.
	 */
	public Object[] getChildren(Object parentElement) {

		/*
		 * If the element is of SRFType, return an object array of its SRPs
		 */
		if (parentElement instanceof SRFType) {
			// An SRF has its SRPs as children and an SRP has its configured components, giving a
			// tree of three levels; any other element is a leaf.
			return ((SRFType) parentElement).getSRP().toArray();
		}
		
		/*
		 * If the element is of SRPType, return an object array of its
		 * configured components
		 */
		if (parentElement instanceof SRPType) {
			return ((SRPType) parentElement).getConfiguredComponent().toArray();
		}
		// Returning null rather than an empty array relies on hasChildren returning false for
		// these elements, so the viewer never asks for their children.
		return null;
	}

	/**
	 * Returns the elements as Vector. input is the vector
	 */
	public Object[] getElements(Object inputElement) {
		
		/* vector as array of objects */
		return ((Vector) inputElement).toArray();
	}

	/**
	 * Returns the parent for the given element, or <code>null</code> indicating
	 * that the parent can't be computed. In this case the tree-structured
	 * viewer can't expand a given node correctly if requested.
	 */
	public Object getParent(Object element) {
		// With no parent known, reveal or expand calls for a nested element cannot locate its path
		// in the tree; expandAll works from the roots instead.
		return null;
	}

	/**
	 * Returns whether the given element has children.
	 */
	public boolean hasChildren(Object element) {
		// This must agree with getChildren, otherwise the tree shows expand arrows on nodes that
		// turn out empty.
		if (element instanceof SRFType) {
			return !((SRFType) element).getSRP().isEmpty();
		}
		if (element instanceof SRPType) {
	
			return !((SRPType) element).getConfiguredComponent().isEmpty();
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Not used!
	}
}
