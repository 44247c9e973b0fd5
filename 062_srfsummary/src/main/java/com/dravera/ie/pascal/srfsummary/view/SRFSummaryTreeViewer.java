/*
 * Tree viewer that, after refreshing an element, calls back into its owning view's updateColors so
 * the row colors follow the freshly written cell texts.
 */
package com.dravera.ie.pascal.srfsummary.view;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

class SRFSummaryTreeViewer extends TreeViewer {
	final SRFSummary summary;
	SRFSummaryTreeViewer(SRFSummary summary, Composite container, int none) {
		super(container, none);
		this.summary = summary;
	}

	@Override
	public void refresh(Object element) {
		super.refresh(element);
		summary.updateColors();
	}
}
