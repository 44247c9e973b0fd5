package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Bound to one fixed word row. Any selection in that combo makes the row's diagnostic the current
 * one.
 */
class BaseTypesComboListener implements SelectionListener {

    private int _indexOfDiagnosticWordRow;
    final PVISComposite owner;

    BaseTypesComboListener(PVISComposite pvisComposite_this, final int indexOfDiagnosticWordRow) {
        owner = pvisComposite_this;
        _indexOfDiagnosticWordRow = 0;
        _indexOfDiagnosticWordRow = indexOfDiagnosticWordRow;
    }

    public void widgetDefaultSelected(final SelectionEvent e) {
        owner.baseTypeChanged(_indexOfDiagnosticWordRow);
    }

    public void widgetSelected(final SelectionEvent e) {
        owner.baseTypeChanged(_indexOfDiagnosticWordRow);
    }

}
