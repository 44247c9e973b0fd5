package com.dravera.ie.pascal.componentlist.ui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Listener for the tree of folders to import to.
 */
class ImportListDialogTreeKeyListener extends KeyAdapter {

    /**
     * The corresponding dialog.
     */
    private final ImportListDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog the corresponding dialog
     */
    ImportListDialogTreeKeyListener(ImportListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Both checks require Shift, which matches keyboards where '+' is typed with Shift.
        if (e.character == '+' && (e.stateMask & SWT.SHIFT) != 0) {
            dialog.folderTree.expandAll();
        } else if (e.character == '-' && (e.stateMask & SWT.SHIFT) != 0) {
            dialog.folderTree.collapseAll();
        }
    }
}
