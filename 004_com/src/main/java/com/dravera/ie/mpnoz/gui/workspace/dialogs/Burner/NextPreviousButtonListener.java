/*
 * Routes Next and Previous clicks to the dialog. It reads the page on top of the wizard stack,
 * does nothing when there is none, and passes that page's number on. Any widget other than Next is
 * treated as Previous.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.IBMSWizardPage;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class NextPreviousButtonListener implements Listener {
	final BMSBlockDialog _dlg;
	NextPreviousButtonListener(BMSBlockDialog dlg) {
		_dlg = dlg;
	}
	@Override
	public void handleEvent(Event event) {
		final IBMSWizardPage currentPage = ((IBMSWizardPage)_dlg._wizardPagesStackLayout.topControl);
		if(currentPage==null)
			return;
		if(event.widget.equals(_dlg._nextBtn))
			_dlg.goToNextPage(currentPage.getThisWizardPageNumber());
		else	
			_dlg.handlePreviousBtnPressed(currentPage.getThisWizardPageNumber());
	}
}
