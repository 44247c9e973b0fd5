package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Bound to one fixed word row. Both selection kinds open the configurator for that row.
 */
class EditButtonListener implements SelectionListener {
    private int _indexOfDiagnosticWordRow;
    final PVISComposite owner;

    EditButtonListener(PVISComposite pvisComposite_this, final int indexOfDiagnosticWordRow) {
        owner = pvisComposite_this;
        _indexOfDiagnosticWordRow = 0;
        _indexOfDiagnosticWordRow = indexOfDiagnosticWordRow;
    }

    public void widgetDefaultSelected(final SelectionEvent e) {
        owner.launchDiagTypeConfigurator(_indexOfDiagnosticWordRow);
    }

    public void widgetSelected(final SelectionEvent e) {
        owner.launchDiagTypeConfigurator(_indexOfDiagnosticWordRow);
    }

}
