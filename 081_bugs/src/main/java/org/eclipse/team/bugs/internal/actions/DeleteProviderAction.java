/*
 * Removes the first selected bug provider from the shared Providers registry when run; enablement
 * is set from whether a BugModelSelection holds only providers.
 */
package org.eclipse.team.bugs.internal.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.team.bugs.extension.Providers;
import org.eclipse.team.bugs.internal.views.BugModelSelection;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.ui.IWorkbenchSite;

public class DeleteProviderAction extends Action {
	private final IWorkbenchSite fSite;

	/**
	 * Constructor for DeleteProviderAction.
	 * @param site the site providing the selection
	 */
	public DeleteProviderAction(IWorkbenchSite site) {
		super("Delete");
		this.fSite= site;
	}

	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		// The cast assumes the site's selection is structured; any other selection type throws a
		// ClassCastException.
		IStructuredSelection selection= (IStructuredSelection) fSite.getSelectionProvider().getSelection();
		
		// Only the first element counts; if it is not a provider, including an empty selection
		// where it is null, the action does nothing.
		if (!(selection.getFirstElement() instanceof IBugProvider))
			return;
		
		
		IBugProvider selectedProvider= (IBugProvider) selection.getFirstElement();
		if (selectedProvider == null)
			return;

		Providers.getInstance().removeProvider(selectedProvider);
	}

	/**
	 * Enables this action only if the selection contains providers only.
	 */
	public void setEnablement(BugModelSelection selection) {
		setEnabled(selection.providersOnly());
	}
}
