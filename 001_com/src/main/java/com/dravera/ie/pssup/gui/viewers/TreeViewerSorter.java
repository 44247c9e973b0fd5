/*
 * Keeps viewer elements in the order they arrive, since sort does nothing; compare and category
 * print a trace line and rank every element equal.
 */
package com.dravera.ie.pssup.gui.viewers;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Tree viewer sorter that leaves the element order unchanged.
 */
public class TreeViewerSorter extends ViewerSorter {
	public int compare(Viewer viewer, Object e1, Object e2) {
		System.out.println("devuser - TreeViewerSorter.java - compare: ");
		return 0;
	}

	public void sort(Viewer viewer, Object[] elements) {
	}
	public int category(Object element) {
		System.out.println("devuser - TreeViewerSorter.java - category: ");
		return 0;
	}
}
