package com.dravera.ie.swt.licensing;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

/**
 * This class is used to show the help for the licence wizard, when help is requested.
 */
class F1SelectedListener implements HelpListener {

    final LicenseWizardDialog dialog;

    F1SelectedListener(LicenseWizardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * F1 help follows the same page-dependent help IDs as the Help button.
     */
    public void helpRequested(HelpEvent e) {
        dialog.helpPressed();
    }
}
