/*
 * Handles button clicks in the About dialog by comparing the event source with the dialog's own
 * buttons. The OK button disposes the dialog shell, and the technical-info button opens a
 * TechInfoApp on top of it.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import com.dravera.ie.swt.gui.framework.about.TechInfoApp;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class AboutDlg$SelListener implements SelectionListener {
    /**
     * Dialog whose button fields and shell this listener reads on each click.
     */
    final AboutDlg dlg;

    AboutDlg$SelListener(AboutDlg dlg) {
        this.dlg = dlg;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    @Override
    public void widgetSelected(SelectionEvent event) {
        // Uses equals against the stored buttons, so a source that matches neither button is
        // ignored.
        if (event.getSource().equals(this.dlg._okBtn))
            this.dlg._shell.dispose();
        else if (event.getSource().equals(this.dlg._techBtn))
            new TechInfoApp( this.dlg._shell );
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    @Override
    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
