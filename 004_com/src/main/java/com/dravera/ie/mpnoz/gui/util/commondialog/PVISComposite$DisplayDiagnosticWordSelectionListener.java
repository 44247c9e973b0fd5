package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

/**
 * Attached only to the word radio buttons, so the event's widget is always one of them.
 */
class DisplayDiagnosticWordSelectionListener implements SelectionListener {
    final PVISComposite owner;

    DisplayDiagnosticWordSelectionListener(PVISComposite pvisComposite_this) {
        owner = pvisComposite_this;
    }

    public void widgetDefaultSelected(final SelectionEvent e) {
        owner.displaySelectedWordPVISBitsTable((Button) e.widget);
    }

    public void widgetSelected(final SelectionEvent e) {
        owner.displaySelectedWordPVISBitsTable((Button) e.widget);
    }

}
