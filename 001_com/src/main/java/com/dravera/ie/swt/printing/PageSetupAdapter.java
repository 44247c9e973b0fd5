package com.dravera.ie.swt.printing;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * The page setup button of the print preview: opens the page setup dialog over the preview.
 */
public class PageSetupAdapter extends SelectionAdapter {

    private final Shell _shell;

    public PageSetupAdapter(Shell shell) {
        _shell = shell;
    }

    public void widgetSelected(SelectionEvent e) {
        new PageSetupDialog(_shell, true).open();
    }
}
