package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Fills the context menu of the diagnostic tree, each time it opens, with the actions of the
 * selected tree element.
 */
class PopupMenuListener implements IMenuListener
{
	final DiagnosticTypeEditorComposite editor;

	PopupMenuListener(DiagnosticTypeEditorComposite parent)
	{
		this.editor = parent;
	}

	@Override
	public void menuAboutToShow(IMenuManager manager)
	{
		manager.removeAll();
		Object selected = ((IStructuredSelection) editor._diagViewer.getSelection()).getFirstElement();
		if (selected instanceof IDiagnosticTreeElement)
		{
			((IDiagnosticTreeElement) selected).fillContextMenu(manager, editor._diagViewer);
		}
	}
}
