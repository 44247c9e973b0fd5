package com.dravera.ie.mpnoz.gui.pvis;

import com.dravera.ie.mpnoz.gui.dialogs.progressmonitor.PilzProgressMonitorDialog;

import org.eclipse.swt.widgets.Shell;

/**
 * The progress dialog shown while the PVIS controller generates its files.
 */
class GenerationProgressDialog extends PilzProgressMonitorDialog
{

    GenerationProgressDialog( final PVISController controller, final Shell parent) {
        super(parent);
    }

    /**
     * Gives the dialog its title once it is open: CustomizeText runs on the UI thread after run
     * has opened the shell.
     */
    void customizeText() {
        getParentShell().getDisplay().asyncExec(new CustomizeText(this));
    }

}
