package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

/**
 * HelpListener for ListFolder properties dialog.
 */
class ListFolderPropertiesHelpListener implements HelpListener {

    /**
     * The corresponding dialog.
     */
    private final ListFolderPropertiesDialog dialog;

    /**
     * The Constructor.
     * 
     * @param dialog the corresponding dialog
     */
    ListFolderPropertiesHelpListener(final ListFolderPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    public void helpRequested(HelpEvent e) {
        // The help ID is fixed for this dialog; the stored dialog reference is not used.
        PAScalHelpHandler.getInstance()
                .launchContextSensitiveHelp("DIA_LIST_FOLDER_PROPERTIES");
    }
}
