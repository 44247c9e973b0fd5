/*
 * Widens leaf matching for TreePath elements so that a match on the label of any ancestor also
 * counts, which keeps the children of a matching parent visible. A plain element, or a path whose
 * ancestors do not match, is tested on its own label. The viewer must be a StructuredViewer whose
 * label provider is an ILabelProvider, because of the casts.
 */
package com.dravera.ie.pascal.common.filters;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.dialogs.PatternFilter;

public class TreePathPatternFilter extends PatternFilter {

	/**
	 * This is a overridden method implementation for leafe node match
	 * @param viewer
	 * @param element
	 * @return boolean
	 */
	@Override
	protected boolean isLeafMatch(Viewer viewer, Object element) {

		if (element instanceof TreePath) {
			TreePath treePath = (TreePath) element;
			TreePath treeParentPath = treePath.getParentPath();

			if (treeParentPath != null) {
				int segmentCount = treeParentPath.getSegmentCount();
				for (int i = 0; i < segmentCount; i++) {
					ILabelProvider labelProvider = (ILabelProvider) ((StructuredViewer) viewer).getLabelProvider();
					String labelText = labelProvider.getText(treeParentPath.getSegment(i));
					if (labelText != null && wordMatches(labelText)) {
						return true;
					}
				}
			}
			// Reached only when no ancestor matched; for a path a/b/c, the labels of a and b were
			// tested above and c is tested here.
			element = ((TreePath) element).getLastSegment();
		}

		ILabelProvider labelProvider = (ILabelProvider) ((StructuredViewer) viewer).getLabelProvider();
		String labelText = labelProvider.getText(element);

		// An element without a label never matches.
		if (labelText == null) {
			return false;
		}
		return wordMatches(labelText);
	}
}
