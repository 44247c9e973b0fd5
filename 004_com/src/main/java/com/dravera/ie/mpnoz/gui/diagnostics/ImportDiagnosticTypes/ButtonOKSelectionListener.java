package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * This class represents a Ok button selection listener.
 */
class ButtonOKSelectionListener implements SelectionListener {


    /** the adaptee */
    BaseDialog adaptee;

    /**
     * Creates a new button ok selection listener.
     */
    ButtonOKSelectionListener( final ImportDiagTypesDialog owner, final BaseDialog dialog) {
        // The dialog passes itself as the adaptee.
        adaptee = dialog;
    }

    /**
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent e) {

        // Runs the import. The dialog can stay open on an empty selection, a cancelled duplicate
        // prompt or a cancelled import.
        adaptee.processOKAction();
    }

    /**
     * {@inheritDoc}
     */
    public void widgetDefaultSelected(SelectionEvent e) {
        // not used
    }
}
