/*
 * Stand-in for the project's Windows-only print dialog (001_com's copy fills the win32 PRINTDLG itself): SWT's own
 * print dialog, opened as it is on this system.
 */
package org.eclipse.swt.printing;

import org.eclipse.swt.widgets.Shell;

public class PilzPrintDialog extends PrintDialog {

    public PilzPrintDialog(Shell parent) {
        super(parent);
    }

    public PilzPrintDialog(Shell parent, int style) {
        super(parent, style);
    }

    protected void checkSubclass() {
        // allows this dialog to subclass PrintDialog
    }
}
