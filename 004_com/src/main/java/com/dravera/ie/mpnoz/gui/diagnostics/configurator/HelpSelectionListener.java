/*
 * Routes both normal and default selection of the Help button to processHelpAction, which the
 * dialog inherits from its base class; the listener keeps only a final reference to that dialog.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection listener of the Help button.
 * 
 */

class HelpSelectionListener implements SelectionListener
{
    final DiagnosticConfiguratorDialog owner;

    HelpSelectionListener(DiagnosticConfiguratorDialog parent)
    {
        this.owner = parent;
    }

    public void widgetSelected(SelectionEvent e)
    {

        this.owner.processHelpAction();
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {

        this.owner.processHelpAction();
    }

}
