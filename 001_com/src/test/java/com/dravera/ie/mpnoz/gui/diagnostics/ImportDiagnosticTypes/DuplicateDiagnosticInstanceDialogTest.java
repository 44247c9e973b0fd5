package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Closing the duplicate instance prompt by its close button or Escape cancels the import, while a
 * choice such as Overwrite lets it go on.
 */
public class DuplicateDiagnosticInstanceDialogTest {

    @Test
    public void closingThePromptCancelsTheImportAndOverwriteDoesNot() {
        Display display = Display.getDefault();
        Shell parent = new Shell(display);

        DuplicateDiagnosticInstanceDialog closed = new DuplicateDiagnosticInstanceDialog(parent, "Door 1");
        // what the close button and Escape do to the shell
        display.asyncExec(() -> closed.getDialog().close());
        assertEquals(SWT.CANCEL, closed.displayDialog());

        DuplicateDiagnosticInstanceDialog overwritten = new DuplicateDiagnosticInstanceDialog(parent, "Door 1");
        display.asyncExec(() -> overwritten._overwrite.notifyListeners(SWT.Selection, new Event()));
        assertEquals(SWT.NONE, overwritten.displayDialog());
        parent.dispose();
    }
}
