package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.componentlist.ComponentList;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filters the folder tree, in way that only folders are shown and no lists.
 * 
 */
class ImportListDialogFolderFilter extends ViewerFilter {

    /**
     * The corresponding dialog.
     */
    private final ImportListDialog dialog;

    /**
     * The Constructor.
     * 
     * @param dialog the corresponding dialog
     */
    ImportListDialogFolderFilter(ImportListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        if (element instanceof ComponentList) {
            // Lists are hidden but folders and all other nodes stay visible, so their children can
            // still be expanded.
            return false;
        } else {
            return true;
        }
    }
}
