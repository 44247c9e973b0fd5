/*
 * Copies the delete radio's current selection into the page's deleteSelected field. On every
 * selection event it marks the wizard as able to finish and asks the wizard's container to refresh
 * its buttons.
 */
package com.dravera.ie.swt.licensing;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class InitialLicenseOptionsPage$DeleteCurrentLicenceListener implements Listener {
	final InitialLicenseOptionsPage page;

	InitialLicenseOptionsPage$DeleteCurrentLicenceListener(InitialLicenseOptionsPage page) {
		this.page = page;
	}

	public void handleEvent(Event event) {
		Button b = (Button) event.widget;
		page.deleteSelected = b.getSelection();
		//tell the wizard that the finish button should be enabled.
		((PilzLicenseManager) page.getWizard()).setCanFinish(true);
		page.getWizard().getContainer().updateButtons();
	}
}
