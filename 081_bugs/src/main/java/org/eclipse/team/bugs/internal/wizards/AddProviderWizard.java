/*
 * Adds a bug tracking system through a wizard dialog whose only own page is a list of registered
 * system types. Picking a type builds that type's wizard, and its starting page becomes this
 * dialog's next page, so the user goes from the selection page into the chosen wizard's pages.
 * execute opens the dialog on the given shell.
 */
package org.eclipse.team.bugs.internal.wizards;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class AddProviderWizard extends Wizard {
	
	private SelectProviderTypePage fPage;
	
	public AddProviderWizard() {
		this.setWindowTitle("Add a bug system");
		// The wizard adds just one page of its own, so without this JFace would show no Next
		// button for reaching the chosen wizard's pages.
		this.setForcePreviousAndNextButtons(true);
		this.setNeedsProgressMonitor(false);
	}
	/**
	 * Finish stays off while the selection page is showing, so the user must first move on to the
	 * chosen wizard's pages.
	 */
	public boolean canFinish() {
		if (this.getContainer().getCurrentPage()==fPage) {
			return false;
		}
		return super.canFinish();
	}
	public boolean performFinish() {
		if (this.getContainer().getCurrentPage()==fPage) {
			if (fPage.getSelectedWizard()==null || fPage.getNextPage() != null) {
				return false;
			}
			return true;
		}
		return super.canFinish();
	}
	public void addPages() {
		fPage = new SelectProviderTypePage();
		this.addPage(fPage);
	}
	
	public static void execute(Shell shell) {
		IWizard wizard = new AddProviderWizard();
		WizardDialog dialog= new WizardDialog(shell, wizard) ;
		dialog.open();
	}
}
