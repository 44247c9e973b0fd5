package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * This class represents a Help button selection listener.
 */
class ButtonHelpSelectionListener implements SelectionListener {

    /** the adaptee */
    BaseDialog adaptee;

    /**
     * Creates a new button selection listener.
     * 
     * @param owner
     *            the dialog owning the button
     * @param dialog
     *            the adaptee
     */
    ButtonHelpSelectionListener(final ImportDiagTypesDialog owner, final BaseDialog dialog) {
        // The dialog passes itself here, so help is handled by the import dialog.
        adaptee = dialog;
    }

    /**
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent e) {
        // Delegates to the dialog's help handling.
        adaptee.processHelpAction();
    }

    /**
     * {@inheritDoc}
     */
    public void widgetDefaultSelected(SelectionEvent e) {
        // not used
    }
}
