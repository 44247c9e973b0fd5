package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;

import java.text.MessageFormat;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Opens a file selection dialog to chose a file as data for import.
 */
class ImportListDialogBrowseListener implements SelectionListener {

    /**
     * The corresponding dialog.
     */
    private final ImportListDialog dialog;

    /**
     * The composite of the dialog.
     */
    private final Composite parentComposite;

    /**
     * The Constructor.
     * 
     * @param dialog the corresponding dialog
     * @param parentComposite - the parentComposite
     */
    ImportListDialogBrowseListener(ImportListDialog dialog, Composite parentComposite) {
        this.dialog = dialog;
        this.parentComposite = parentComposite;
    }

    /**
     * Default selection, such as pressing Enter on the button, does nothing; only a click opens
     * the file dialog.
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    @Override
    public void widgetSelected(SelectionEvent e) {

        /* Open a dialog to provide a file path */
        FileDialog fileDialog = new FileDialog(parentComposite.getShell());
        fileDialog.setText(CommonMessages.ImportLibraryDialog_Browse_for_file);
        // Only XML files are offered, matching the format the import service reads.
        String[] filterExt = new String[] { FileExtension.XML.getFilterExtension() };
        fileDialog.setFilterExtensions(filterExt);

        String format = CommonMessages.ImportListDialog_Preselected_List_Header + " ({0})"; //$NON-NLS-1$
        // This builds a filter label such as "Header (xml)", using the extension from
        // FileExtension.XML.
        String name = new MessageFormat(format).format(new Object[] { FileExtension.XML.getExtension() });

        String[] filterNames = new String[] { name };
        fileDialog.setFilterNames(filterNames);
        // The file dialog returns null when the user cancels, which overwrites any earlier path in
        // the field.
        dialog.importFilePath = fileDialog.open();

        /* If there is a file chosen write it into the text field */
        if (dialog.importFilePath != null) {
            // Setting the text fires the modify listener, which validates and imports the chosen
            // file.
            dialog.filePathText.setText(dialog.importFilePath);
        }
    }
}
