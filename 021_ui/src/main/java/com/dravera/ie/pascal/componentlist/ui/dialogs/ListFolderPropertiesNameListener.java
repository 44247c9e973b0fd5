package com.dravera.ie.pascal.componentlist.ui.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Listens for modifications of the name.
 */
class ListFolderPropertiesNameListener implements ModifyListener {

    /**
     * The corresponding dialog.
     */
    private final ListFolderPropertiesDialog dialog;

    /**
     * The Constructor.
     * 
     * @param dialog the corresponding dialog
     */
    ListFolderPropertiesNameListener(final ListFolderPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    public void modifyText(ModifyEvent e) {
        // Every change to the name checks it again and copies a valid name into the configured
        // folder.
        dialog.revalidate();
    }
}
