/*
 * Opens a file dialog on the active shell, limited by the PDF filter and titled with the select
 * message bound to the PDF extension. The chosen path is then written into the dialog's document
 * text field.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener for the document browse button
 */
class DeviceDialog$13 extends SelectionAdapter {
    final DeviceDialog dialog;

    DeviceDialog$13(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e_i) {
        // The extension is passed as a one-element array, so only the first placeholder of the
        // select message is filled.
        String path = SWTUtil.openFileDialog(PAScalDisplay.getDisplay().getActiveShell(), IPAScalConstants.PDF_FILTER, null,
                NLS.bind(LibraryMessages.GenericDialog_FileDialog_Select, new Object[] {FileExtension.PDF.getExtension() }), SWT.OPEN);
        // A null result leaves the document field as it was; any other path replaces its whole
        // text.
        if (path != null) {
            dialog.documentText.setText(path);
        }
    }
}
