package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

/**
 * Listens for help requests and launches the corresponding help page.
 */
class ImportListDialogHelpListener implements HelpListener {

    /**
     * The corresponding dialog.
     */
    private final ImportListDialog dialog;

    /**
     * The Constructor.
     * 
     * @param dialog the corresponding dialog 
     */
    ImportListDialogHelpListener(final ImportListDialog dialog) {
        this.dialog = dialog;
    }

    public void helpRequested(HelpEvent e) {
        // The help ID is fixed for this dialog; the stored dialog reference is not used.
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CALCULATION_GRAPH_62061");
    }
}
