/*
 * Calls tabFolderSelectionChanged on every normal or default tab folder selection, so the editor's
 * visible data is written back and the priority, scope and responsibility panels refresh.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener for tab selection
 * 
 */
class TabSelectionListener implements SelectionListener
{
    final DiagnosticConfiguratorDialog owner;

    TabSelectionListener(DiagnosticConfiguratorDialog parent)
    {
        this.owner = parent;
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
        this.owner.tabFolderSelectionChanged();
    }

    public void widgetSelected(SelectionEvent e)
    {
        this.owner.tabFolderSelectionChanged();
    }

}
