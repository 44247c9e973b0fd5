package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener for whenever the 'Import All' checkbox is selected
 */
class ImportCheckboxListener implements SelectionListener {

    /** the dialog owning the checkbox */
    private final ImportDiagTypesDialog dialog;

    /**
     * Creates a new import checkbox selection listener.
     */
    ImportCheckboxListener( final ImportDiagTypesDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent event) {

        // Acts only on events from the Import All checkbox.
        if (event.getSource() == dialog._importAll) {
            final boolean importAllCheckState = dialog._importAll.getSelection();
            // The tree is updated before the option checkboxes. Disabled option checkboxes are
            // left unchanged.
            dialog.updateTreeItemsAfterImportAllCheck(importAllCheckState);
            dialog.selectImportCheckboxes(importAllCheckState);
        }

    }

    /**
     * {@inheritDoc}
     */
    public void widgetDefaultSelected(SelectionEvent event) {

        // Default selection is handled like a normal selection.
        widgetSelected(event);
    }
}
