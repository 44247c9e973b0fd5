package com.dravera.ie.swt.licensing;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Fired for both selection and deselection of the existing-licence radio, so newLicense follows
 * whether that radio is selected.
 */
class InitialLicenseOptionsPage$ButtonSelectionListener implements Listener {
	final InitialLicenseOptionsPage page;

	InitialLicenseOptionsPage$ButtonSelectionListener(InitialLicenseOptionsPage page) {
		this.page = page;
	}

	public void handleEvent(Event event) {
		Button b = (Button) event.widget;
		page.newLicense = !b.getSelection();
		//as we now want to press next, we must set the can finish to false.
		((PilzLicenseManager) page.getWizard()).setCanFinish(false);
		page.getWizard().getContainer().updateButtons();
		// Picking this option clears a delete choice made earlier.
		page.deleteSelected = false;
	}
}
