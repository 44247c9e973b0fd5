/*
 * A menu action that opens the add-provider wizard, parented to the workbench site's shell.
 */
package org.eclipse.team.bugs.internal.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.core.runtime.Assert;
import org.eclipse.team.bugs.internal.wizards.AddProviderWizard;
import org.eclipse.ui.IWorkbenchSite;

public class AddProviderAction extends Action {

	private IWorkbenchSite fSite;

	/**
	 * Constructor for AddProviderAction.
	 */
	public AddProviderAction(IWorkbenchSite site) {
		super("Bug System...");
		this.fSite= site;
	}

	public void run() {
		// A null site, which the constructor accepts unchecked, fails here before the wizard
		// opens.
		Assert.isNotNull(fSite);
		AddProviderWizard.execute(fSite.getShell());
	}
}
