/*
 * Sends normal and default selection of the OK button to processOKAction, which ignores the press
 * during a rename edit and otherwise saves if Apply is enabled before the base OK handling.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection listener of the OK button.
 * 
 */

class OkSelectionListener implements SelectionListener
{
    final DiagnosticConfiguratorDialog owner;

    OkSelectionListener(DiagnosticConfiguratorDialog parent)
    {
        this.owner = parent;
    }

    public void widgetSelected(SelectionEvent e)
    {
        this.owner.processOKAction();
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
        this.owner.processOKAction();
    }

}
