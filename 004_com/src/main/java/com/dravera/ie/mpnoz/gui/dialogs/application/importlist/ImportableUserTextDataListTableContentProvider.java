/*
 * Rows come from the dialog's importable list rather than from the viewer's input. The provider
 * also registers as a change listener on whichever list the viewer is given, so a changed entry
 * refreshes only its own row. A row update can only happen after inputChanged has stored the
 * viewer.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the table the imported user texts, and updates a row when its entry changes.
 */
class ImportableUserTextDataListTableContentProvider implements IStructuredContentProvider, IUserTextDataListViewer {
	final ImportListDialog dialog;
	private TableViewer _viewer;

	ImportableUserTextDataListTableContentProvider(ImportListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The inputElement argument is ignored.
		return dialog._importableUserTextDataList.getUserTextDataList().toArray();
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Stored for updateUserTextData; before the first input arrives this field is null.
		_viewer = (TableViewer) viewer;
		if (oldInput != null) {
			((UserTextDataList) oldInput).removeChangeListener(this);
		}
		if (newInput != null) {
			((UserTextDataList) newInput).addChangeListener(this);
		}
	}

	@Override
	public void dispose() {
		// Unregisters from the dialog's list, not from the last input, so the two must be the same
		// list.
		dialog._importableUserTextDataList.removeChangeListener(this);
	}

	@Override
	public void updateUserTextData(ListEntry oldListEntry) {
		// A null property array refreshes all labels of the entry's row.
		_viewer.update(oldListEntry, null);
	}
}
