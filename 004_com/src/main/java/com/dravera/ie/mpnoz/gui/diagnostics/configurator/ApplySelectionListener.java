/*
 * Forwards both normal and default selection of the Apply button to the owning dialog's
 * processApplyAction, which saves pending edits, clears the changed flag and disables the button
 * again.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection listener of the Apply button.
 * 
 */

class ApplySelectionListener implements SelectionListener
{
    final DiagnosticConfiguratorDialog owner;

    ApplySelectionListener(DiagnosticConfiguratorDialog parent)
    {
        this.owner = parent;
    }

    public void widgetSelected(SelectionEvent e)
    {

        this.owner.processApplyAction();
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {

        this.owner.processApplyAction();
    }

}
