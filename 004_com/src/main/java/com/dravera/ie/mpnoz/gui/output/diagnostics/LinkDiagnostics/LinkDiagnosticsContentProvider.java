/*
 * Supplies the table rows straight from the held info list. After the list's update, a viewer
 * refresh shows the new messages.
 */
package com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the link diagnostics table the messages of its info list.
 */
public class LinkDiagnosticsContentProvider implements IStructuredContentProvider {

	private final LinkDiagnosticsInfoList _linkDiagnosticsList;

	LinkDiagnosticsContentProvider(LinkDiagnosticsInfoList linkDiagnosticsList) {
		this._linkDiagnosticsList = linkDiagnosticsList;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Ignores the viewer input and returns the stored array itself, not a copy.
		return _linkDiagnosticsList.getList();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
