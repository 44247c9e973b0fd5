/*
 * Abstract hooks for customizing a bug view with a custom control, context menu entries and
 * selection-based action enablement.
 */
package org.eclipse.team.bugs.extension;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class BugViewExtension {
	/**
	 * The proxy exposes the view's viewer, selection, provider and listener registration.
	 */
	public abstract void initialize(IViewerProxy proxy);

	public abstract Control createCustomControl(Composite parent);

	/**
	 * Called on dispose of the BugView.
	 */
	public void dispose() {
	}

	public abstract void fillContextMenu(IStructuredSelection selection, IMenuManager manager);

	public abstract void updateActionEnablements(IStructuredSelection selection);

}
