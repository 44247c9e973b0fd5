package com.dravera.ie.pascal.componentlist.ui.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Listens to the changes of the path of the file to import.
 */
class ImportListDialogNameListener implements ModifyListener {

    /**
     * The corresponding dialog.
     */
    private final ImportListDialog dialog;

    /**
     * The Constructor.
     * 
     * @param dialog the corresponding dialog
     */
    ImportListDialogNameListener(ImportListDialog dialog) {
        this.dialog = dialog;
    }

    public void modifyText(ModifyEvent e) {
        // Every edit of the path, whether typed or set by Browse, runs the full validation,
        // including the import.
        dialog.validateInput();
    }
}
