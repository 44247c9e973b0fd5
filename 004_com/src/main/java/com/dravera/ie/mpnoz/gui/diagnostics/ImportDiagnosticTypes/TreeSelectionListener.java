package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Listener for when an item on the tree has been checked/unchecked
 */
class TreeSelectionListener implements Listener {

    /** the dialog owning the tree */
    private final ImportDiagTypesDialog dialog;

    /**
     * Creates a new TreeSelectionListener.
     */
    TreeSelectionListener( final ImportDiagTypesDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleEvent(Event event) {

        // Reacts only to checkbox toggles, not to plain row selection.
        if (event.detail == SWT.CHECK) {
            TreeItem item = (TreeItem) event.item;
            final boolean isChecked = item.getChecked();

            // Children are updated first, so that the parent checks below see the item's new
            // state.
            dialog.updateChildrenAfterCheck(item);
            final TreeItem parentTree = item.getParentItem();
            if (isChecked) {
                // An item on any tree has been checked - check all/any other
                // checkboxes
                dialog.selectImportCheckboxes(isChecked);
                if (parentTree != null) {
                    // parent exists - update it and its ancestors
                    dialog.updateChildsParentAfterCheck(parentTree);
                }

                // Import All is ticked only when both roots and all of their direct children are
                // checked.
                if (dialog.areAllTreeItemsAreChecked()) {
                    dialog._importAll.setSelection(true);
                }

            }
            else {
                // uncheck the parents if not all their children are checked;
                // if no other tree item is checked uncheck all checkboxes

                if (parentTree != null) {
                    // The chain of ancestors is unchecked only if the parent has lost its fully
                    // checked state.
                    if (!dialog.areAllChildrenChecked(parentTree)) {
                        dialog.updateChildsParentAfterUncheck(parentTree);
                    }
                }

                // Option checkboxes are cleared only once the whole tree is unchecked.
                if (!dialog.isAnyTreeItemChecked()) {
                    dialog.selectImportCheckboxes(isChecked);
                }
                // Any uncheck clears Import All.
                dialog._importAll.setSelection(false);
            }

        }

    }

}
