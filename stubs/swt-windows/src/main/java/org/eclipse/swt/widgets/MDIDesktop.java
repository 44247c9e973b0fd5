/*
 * Stand-in for the Windows-only MDI desktop (the project's own copy in 003_com uses SWT's win32 internals): the
 * plain composite inside an MDI shell that holds its inner windows.
 */
package org.eclipse.swt.widgets;

public class MDIDesktop extends Composite {

    public MDIDesktop(Composite parent, int style) {
        super(parent, style);
    }
}
