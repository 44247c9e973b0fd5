package com.dravera.ie.pascal.project.ui.util;

import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.ui.attachments.handler.ProjectAttachmentHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * This class contains business methods used for performing different operations
 * with project explorer actions.
 */

public class ProjectEditActionUtil {

	/*
	 * This method performs copy operation on the selected objects
	 * 
	 * @param treeViewer the selection provider holding the selected objects
	 */

	public static void doCopyActionRun(final ISelectionProvider treeViewer) {
		final IStructuredSelection iStructuredSelection = (IStructuredSelection) treeViewer
				.getSelection();
		// Sorting below reorders this same list, and the reordered list is also what is passed to
		// the attachment update.
		final List<Object> copiedList = iStructuredSelection.toList();
		// A selection of zero or one element needs no ordering.
		if (copiedList.isEmpty() || copiedList.size() <= 1) {
			// do nothing if list is empty or single element is selected.
		} else {
			final Object firstObject = iStructuredSelection.getFirstElement();
			// Only the first element's type decides whether the selection is sorted by sequence.
			if (firstObject instanceof SRPType) {
				final SRFType srf = (SRFType) ((SRPType) firstObject)
						.eContainer();
				// Orders by position in the parent SRF's SRP list. For example, indices 3 and 1
				// give 2, so the second element sorts first.
				Collections.sort(copiedList, new Comparator<Object>() {
					@Override
					public int compare(Object srpOneObj, Object srpTwoObj) {
						final SRPType srpOne = srpOneObj instanceof SRPType ? (SRPType) srpOneObj : null;
						final SRPType srpTwo = srpTwoObj instanceof SRPType ? (SRPType) srpTwoObj : null;
						// sort it based on its sequence.
						return srf.getSRP().indexOf(srpOne)
								- srf.getSRP().indexOf(srpTwo);

					};
				});
				// Set it back to copied list with order preserved.
				treeViewer.setSelection(new StructuredSelection(copiedList));
			}
		}

		// sets the actual ui selections to file attachments so that elements
		// can
		// be easily identified which are actually managed in the transfer
		// memory.
		ProjectAttachmentHelper.updateAttachmentsForCutOrCopyAction(copiedList);
	}
}
