package com.dravera.ie.pascal.common.filters;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * The tree viewer of the filtered trees.
 */
public class TreePathTreeViewer extends TreeViewer {

	public TreePathTreeViewer(Composite parent, int style) {
		super(parent, style);
	}
}
