/*
 * Routes clicks on the five buttons of the duplicate-instance dialog by comparing the event source
 * with the dialog's button fields. Skip and Overwrite All first update the shared import manager,
 * then dispose the shell; Overwrite only disposes; Cancel records SWT.CANCEL and closes; Rename
 * leaves the dialog open.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 
 * A class to hold the SelectionListener for the 5 Buttons that
 * make up the Duplicate Diagnostic Instance Dialog.
 *
 */
class ButtonSelectionListener implements SelectionListener
{
    final DuplicateDiagnosticInstanceDialog dialog;

    /**
     * Constructor
     * 
     * @param aDuplicateDiagnosticInstanceDialog
     */
    ButtonSelectionListener(DuplicateDiagnosticInstanceDialog aDuplicateDiagnosticInstanceDialog)
    {
        dialog = aDuplicateDiagnosticInstanceDialog;
    }

    public void widgetSelected(SelectionEvent e)
    {
        if (e.getSource() == dialog._rename)
        {
            // The duplicate dialog's shell is passed as parent, and this dialog is not disposed,
            // so displayDialog keeps looping.
            new RenameDiagnosticInstanceDialog(dialog._dialog, dialog._duplicateInstName);
        }
        else if (e.getSource() == dialog._skip)
        {  
            IDiagnosticImportManager importManager = DiagnosticImportManager.instance();

            // nothing renamed so the instance is not going to be imported.
            importManager.skipImportOfDiagnosticInstance(dialog._duplicateInstName);

            // close the dialog
            dialog._dialog.dispose();
        }
        else if (e.getSource() == dialog._overwrite)
        {
            // dispose() sends no SWT.Close event, so _returnObject stays SWT.NONE.
            dialog._dialog.dispose();
        }
        else if (e.getSource() == dialog._overwriteAll)
        {
            IDiagnosticImportManager importManager = DiagnosticImportManager.instance();
            importManager.setOverwriteAll(true);
            
            dialog._dialog.dispose();  
        }
        else if (e.getSource() == dialog._cancel)
        {
            // Set before close(), since closing ends the displayDialog loop.
            dialog._returnObject = SWT.CANCEL;
            dialog._dialog.close();
        }
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
        // Default selection, such as Enter on the default Rename button, takes the same branches.
        widgetSelected(e);
    }
}
