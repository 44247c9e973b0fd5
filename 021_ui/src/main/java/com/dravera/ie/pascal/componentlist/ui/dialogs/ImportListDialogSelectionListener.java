package com.dravera.ie.pascal.componentlist.ui.dialogs;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Listens for the selection of a different folder.
 */
class ImportListDialogSelectionListener implements ISelectionChangedListener {

    /**
     * The corresponding dialog.
     */
    private final ImportListDialog dialog;

    /**
     * The Constructor.
     * 
     * @param dialog the corresponding dialog
     */
    ImportListDialogSelectionListener(ImportListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Any change of the destination folder runs the full validation again, including a new
        // import of the file.
        dialog.validateInput();
    }
}
