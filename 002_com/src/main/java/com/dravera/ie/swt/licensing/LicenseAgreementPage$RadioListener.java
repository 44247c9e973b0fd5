/*
 * Listens to the two radio buttons of a LicenseAgreementPage. It compares the clicked button's
 * text with the page's agree and disagree labels, sets the wizard's finish flag to match, and has
 * the container refresh its buttons.
 */
package com.dravera.ie.swt.licensing;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class LicenseAgreementPage$RadioListener implements Listener {
    final LicenseAgreementPage page;

    LicenseAgreementPage$RadioListener(LicenseAgreementPage page) {
        this.page = page;
    }

    @Override
    public void handleEvent(Event e) {
        Button button = (Button) e.widget;
        // The button is matched by its text, so any other text leaves the flag and buttons
        // unchanged.
        if (button.getText().equals(page.agreeLabel)) {
            ((PilzLicenseManager) page.getWizard()).setCanFinish(true);
            page.getWizard().getContainer().updateButtons();
        } else if (button.getText().equals(page.disagreeLabel)) {
            ((PilzLicenseManager) page.getWizard()).setCanFinish(false);
            page.getWizard().getContainer().updateButtons();
        }
    }
}
