/*
 * Stand-in for the Windows-only MDI shell (the project's own copy in 003_com uses SWT's win32 internals): a plain
 * SWT shell whose top separator and status bar are the controls the docked windows attach to.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;

public class MDIShell extends Shell {

    private final Label _topSeperator;

    private final Composite _statusBar;

    public MDIShell(Display display) {
        super(display, SWT.SHELL_TRIM);
        setLayout(new FormLayout());
        _topSeperator = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);
        FormData top = new FormData();
        top.top = new FormAttachment(0);
        top.left = new FormAttachment(0);
        top.right = new FormAttachment(100);
        _topSeperator.setLayoutData(top);
        _statusBar = new Composite(this, SWT.NONE);
        FormData bottom = new FormData();
        bottom.bottom = new FormAttachment(100);
        bottom.left = new FormAttachment(0);
        bottom.right = new FormAttachment(100);
        _statusBar.setLayoutData(bottom);
    }

    public Control getTopSeperator() {
        return _topSeperator;
    }

    public Control getStatusBar() {
        return _statusBar;
    }
}
