package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Display;

/**
 * Removes the configurator's tab traversal filter from the display when its tab folder goes away,
 * as the block dialogs do with theirs.
 */
class TabFolderDisposeListener implements DisposeListener
{
    final DiagnosticConfiguratorDialog owner;

    TabFolderDisposeListener(DiagnosticConfiguratorDialog parent)
    {
        this.owner = parent;
    }

    public void widgetDisposed(DisposeEvent e)
    {
        Display.getCurrent().removeFilter(SWT.Traverse, DiagnosticConfiguratorDialog._tabKeyTraverseListener);
    }
}
