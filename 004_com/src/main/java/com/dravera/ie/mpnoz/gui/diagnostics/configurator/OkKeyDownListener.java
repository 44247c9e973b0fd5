package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Enter on the OK button confirms the configurator, as a click does.
 */
class OkKeyDownListener implements Listener
{
    final DiagnosticConfiguratorDialog owner;

    OkKeyDownListener(DiagnosticConfiguratorDialog parent)
    {
        this.owner = parent;
    }

    public void handleEvent(Event event)
    {
        if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR)
        {
            this.owner.processOKAction();
        }
    }
}
