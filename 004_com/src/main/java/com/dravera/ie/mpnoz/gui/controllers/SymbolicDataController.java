package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ImportListDialog;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.FileDialog;

/**
 * The controller for import and export operations of symbolic data
 */
public class SymbolicDataController
{
    // Constants for export and import of symbolic data.
    public static final char TEMP_SEPERATOR_CHAR = '±';

    public static final char SEPERATOR_CHAR = ',';

    // private instance of the class
    private static SymbolicDataController _instance = null;

    // lnk classes
    private final MPNOZFrame _mainFrame;
    private final Middleware _lnkMiddle;

    private static final String TXT_EXTENSION = ".txt"; //$NON-NLS-1$

    private static MPNOZFrame _mpnozframe = MPNOZFrame.getInstance();

    // ---------------------------------------------------------------------------------------------------------------------
    // Start file dialog filter settings
    // ---------------------------------------------------------------------------------------------------------------------
    private final String[] _filterNames = { "" //$NON-NLS-1$
    };

    private final String[] _extensions = { "*.txt" //$NON-NLS-1$
    };

    // ---------------------------------------------------------------------------------------------------------------------
    // End file dialog filter settings
    // ---------------------------------------------------------------------------------------------------------------------

    /**
     * The controller is implemented following the singleton pattern. This
     * makes sure that only one instance of the controller exists
     */
    private SymbolicDataController()
    {
        _mainFrame = MPNOZFrame.getInstance();
        _lnkMiddle = _mainFrame.getMiddleInterface();
    }

    public static SymbolicDataController getInstance()
    {
        if (_instance == null)
        {
            _instance = new SymbolicDataController();
        }
        return _instance;
    }

    /**
     * Opens a save dialog to choose a txt file and exports the symbolic data
     * into it.
     */
    public void exportSymbolicData()
    {
        FileDialog aFileDialog = null;

        String filePath = null;
        PNOZOptions properties = _mainFrame.getPNOZProperties();
        IPilzResourceManager localized = MPNOZResourceManager.instance();

        aFileDialog = new FileDialog(_mainFrame.getShell(), SWT.SAVE);

        String dirname = properties.getPreferenceValue("exportSymbolicData");
        aFileDialog.setFilterPath(dirname);
        aFileDialog.setFilterNames(_filterNames);
        aFileDialog.setFilterExtensions(_extensions);

        if (aFileDialog.open() != null)
        {
            String file = aFileDialog.getFileName();
            File selectedFile = new File(aFileDialog.getFilterPath(), file);
            filePath = selectedFile.getAbsolutePath();

            // Save filepath for next dialog opening
            _mainFrame.getPNOZProperties().setPreferencesValue("exportSymbolicData",
                                            selectedFile.getParent());
            
            // Add the txt extension if not added
            if (!filePath.endsWith(TXT_EXTENSION))
            {
                filePath += TXT_EXTENSION; 
                selectedFile = new File(filePath);
            }

            // Check if the file already exists
            if (selectedFile.exists())
            {
                // Try change the file to writable for replace current file anyway
                ExportResult exportResult = PNOZGUIUtil.attemptOverwriteExistingFile(filePath);
                if (exportResult == ExportResult.CANCELLED)
                    return;
                else if (exportResult == ExportResult.FAILED)
                {
                    AppController.getInstance().openErrorDialog(
                            MPNOZResourceManager.instance().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED")); //$NON-NLS-1$
                    return;
                }
            }

            _mainFrame.getShell().setCursor(new Cursor(_mainFrame.getShell().getDisplay(), SWT.CURSOR_WAIT));
            boolean status = _lnkMiddle.getExportImportInterface().exportSymbData(filePath);
            _mainFrame.getShell().setCursor(new Cursor(_mainFrame.getShell().getDisplay(), SWT.CURSOR_ARROW));

            // depending on the result displays an successfully message or a
            // warning message
            if (status)
            {
                AppController.getInstance().openInfoDialog(
                        MPNOZResourceManager.instance().getResourceString("EXPORT_SUCCESSFUL")); //$NON-NLS-1$
            }
            else
            {
                displayFormattedIOError(filePath, localized.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED")); //$NON-NLS-1$
            }
        }
    }

    /**
     * Imports the symbolic names for the GUID in the device. Automatically check importlist after import.
     */
    public void importSymbolicData()
    {
        FileDialog aFileDialog = null;
        Cursor old = null;
        StringBuilder filePath;
        File file;
        PNOZOptions properties = _mainFrame.getPNOZProperties();

        // openFileDialog
        aFileDialog = new FileDialog(_mainFrame.getShell(), SWT.OPEN);

        String dirname = properties.getPreferenceValue("importSymbolicData");

        aFileDialog.setFilterPath(dirname);
        aFileDialog.setFilterNames(_filterNames);
        aFileDialog.setFilterExtensions(_extensions);
        aFileDialog.open();
        filePath = new StringBuilder(aFileDialog.getFilterPath());

        if (filePath.length() > 0)
        {
            filePath.append(System.getProperty("file.separator")); //$NON-NLS-1$
            String fileName = aFileDialog.getFileName();
            if (fileName.length() == 0)
            {
                // no file has been select in the dialog
                return;
            }
            filePath.append(fileName);
            file = new File(filePath.toString());

            IPilzResourceManager localized = MPNOZResourceManager.instance();

            // Only import if the hardware has been set up
            if (_mainFrame.getMiddleInterface().getProject().getHardwareInterface().isHWSetUp())
            {
                String ext = PNOZGUIUtil.getExtension(file);
                if (ext == null)
                {
                    filePath.append(TXT_EXTENSION);
                    file = new File(filePath.toString());
                }

                // check if the file exists
                if (file.exists() == false)
                {
                    String[] args = { filePath.toString() };
                    AppController.getInstance().openErrorDialog(MessageFormat.format(localized.getResourceString("Cannot_open_file_0_Filename_invalid"), args)); //$NON-NLS-1$
                    return;
                }

                filePath = new StringBuilder(file.getAbsolutePath());
                properties.setPreferencesValue("importSymbolicData", file.getParentFile()
                                                                                     .toString());

                old = new Cursor(null, SWT.CURSOR_WAIT);

                // sets a new cursor
                _mpnozframe.setApplicationCursor(old);
                // imports the symbolic data from the file
                int result = _lnkMiddle.getExportImportInterface().importSymbData(filePath.toString());

                if (result == 0) // 0: no error occured
                {
                    AppController.getInstance().openInfoDialog(localized.getResourceString("IMPORT_SUCESSFULL")); //$NON-NLS-1$
                }
                else
                {
                    // The import failed, so the import list is opened to let
                    // the user check the file.
                    displayImportListDialog(filePath.toString());
                }

                // reset mouse cursor
                _mpnozframe.setApplicationCursor(null);
                old.dispose();
            }
        }
    }

    /**
     * Triggers the opening of the import list dialog.
     * 
     * @param aFilePath
     *            The path of the imported file
     */
    private void displayImportListDialog(String aFilePath)
    {
        new ImportListDialog(_mainFrame.getShell(), MPNOZResourceManager.instance().getResourceString("ImportList_Dlg_Title"), true, aFilePath); //$NON-NLS-1$
    }

    /**
     * Displays a formatted error dialog.
     * 
     * @param aFile
     *            The file to insert into the format.
     * @param aFormat
     *            The format string with one parameter.
     */
    private void displayFormattedIOError(String aFile, String aFormat)
    {
        MessageFormat format = new MessageFormat(aFormat);
        String[] values = { aFile };

        AppController.getInstance().openErrorDialog(format.format(values));
    }
}
