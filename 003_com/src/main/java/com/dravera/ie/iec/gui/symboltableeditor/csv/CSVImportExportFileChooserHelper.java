package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

import java.awt.Frame;
import java.io.File;

/**
 * Helper for getting the user selection of a file by opening a standard
 * Windows file selection dialog for both the import/capture and
 * the export to CSV files.
 */
public class CSVImportExportFileChooserHelper {
    /**
     * File chooser used for the current selection.
     */
    private static PilzNativeFileChooser _fileChooser;

    /**
     * Retrieve the user selection:
     * A standard Windows FileChooser dialog will be opened with the title
     * and extension as required by the dialog type. Default selection is
     * decided by the dialog type too.
     * @param dialogType this can be either capture file or export file as
     * published as static values by the handler.
     * @return file selected by the user through the standard Windows
     * FileChooser dialog.
     */
    public static final File getUserSelection(Frame parentFrame, short dialogType) {
        return getFile(parentFrame, dialogType);
    }

    /**
     * Get the selected file using the kind of dialog requested by
     * the dialog type.
     * @param dialogType this can be either capture file or export file as
     * published as static values by the handler.
     * @return file selected by the user.
     */
    private static File getFile(Frame parentFrame, short dialogType) {
        // _fileChooser is static and replaced on each call, so two overlapping calls would share
        // one chooser; the default case leaves it as the previous call set it, or null on the very
        // first call.
        switch (dialogType) {
            case CSVImportExportHandler.IMPORT_SYMTAB_FROM_CSV:
                _fileChooser = new PilzNativeFileChooser(PilzNativeFileChooser.OPEN_DIALOG);
                setDirectoryOfFileChooser(WinProPreferences.getInstance().getPreferenceValue(
                            "IMPORT_ALLOCATION_TABLE_FROM_CSV"));
                _fileChooser.setDialogTitle(getResString("CSV_FILE_IMPORT_DIALOG_NAME"));
                _fileChooser.setExtension(getResString("CSV_FILE_EXTENSION"));
                // The filter is a description and a pattern, each ended by a NUL character, e.g. a
                // description, then "\0*.csv\0" when the extension resource holds "csv".
                _fileChooser.setFilter(getResString("CSV_FILE_EXT_DESCRIPTION") + "\0" + "*." +
                    getResString("CSV_FILE_EXTENSION") + "\0");
                break;

            case CSVImportExportHandler.EXPORT_SYMTAB_TO_CSV:
                _fileChooser = new PilzNativeFileChooser(PilzNativeFileChooser.SAVE_DIALOG);
                // Import and export keep separate preference keys, so each dialog reopens in the
                // folder last used for that direction.
                setDirectoryOfFileChooser(WinProPreferences.getInstance().getPreferenceValue(
                            "EXPORT_ALLOCATION_TABLE_FROM_CSV_DIR"));
                _fileChooser.setDialogTitle(getResString("CSV_FILE_EXPORT_DIALOG_NAME"));
                _fileChooser.setExtension(getResString("CSV_FILE_EXTENSION"));
                _fileChooser.setFilter(getResString("CSV_FILE_EXT_DESCRIPTION") + "\0" + "*." +
                    getResString("CSV_FILE_EXTENSION") + "\0");
                break;

            default:
                break;
        }

        // The dialog is owned by the main frame's window handle, not by parentFrame.
        int returnval = _fileChooser.showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle());

        // The last-used folder is stored only on approval; cancelling leaves the preferences as
        // they were.
        if (returnval == _fileChooser.APPROVE_OPTION) {
            //set preferences here so we can save last
            //used import/export directory.
            WinProPreferences pref = WinProPreferences.getInstance();

            if (dialogType == CSVImportExportHandler.EXPORT_SYMTAB_TO_CSV) {
                pref.setPreferencesValue("EXPORT_ALLOCATION_TABLE_FROM_CSV_DIR",
                        _fileChooser.getSelectedFile().getParent());
            }

            if (dialogType == CSVImportExportHandler.IMPORT_SYMTAB_FROM_CSV) {
                pref.setPreferencesValue("IMPORT_ALLOCATION_TABLE_FROM_CSV",
                        _fileChooser.getSelectedFile().getParent());
            }

            // Saving here persists the folder even when the later extension check changes the
            // returned file name.
            pref.savePreferences();

            switch (dialogType) {
                case CSVImportExportHandler.IMPORT_SYMTAB_FROM_CSV:
                    return _fileChooser.getSelectedFile();

                case CSVImportExportHandler.EXPORT_SYMTAB_TO_CSV:

                    //ensures file name has an extension
                    String filename = _fileChooser.getSelectedFile().toString();
                    int lengthWithoutExt = filename.length();

                    // The end of the name is compared with a dot followed by the extension
                    // resource. The comparison ignores case, so "DATA.CSV" is kept as it is
                    // when the resource is "csv".
                    if (!filename.regionMatches(true,
                             lengthWithoutExt - getResString("CSV_FILE_EXTENSION").length() - 1,
                             "." + getResString("CSV_FILE_EXTENSION"), 0,
                             getResString("CSV_FILE_EXTENSION").length() + 1)) {
                        // Example: "C:\out\table" becomes "C:\out\table.csv".
                        return new File(filename + "." + getResString("CSV_FILE_EXTENSION"));
                    } else {
                        return new File(filename);
                    }

                default:
                    break;
            }
        }

        // Reached on cancel and for unknown dialog types; callers treat null as a cancelled
        // selection.
        return null;
    }

    /**
     * Sets the directory of the file chooser.
     */
    private static void setDirectoryOfFileChooser(String value) {
        // An empty preference means no folder was saved yet, so the chooser falls back to the home
        // directory. A null value would throw here.
        if (!value.equals("")) {
            _fileChooser.setDirectory(value);
        } else {
            _fileChooser.setDirectory(PGMainFrame.getHomeDirectory());
        }
    }

    /**
     * Retrieve resource strings for this module.
     * @param key resource key to the desired resource string (unique id of the
     * resource string)
     * @return resource string pointed to by the key
     */
    private static String getResString(String key) {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Retrieve resource characters for this module.
     * @param key resource key to the desired resource character (unique id of
     * the resource character)
     * @return resource character pointed to by the key
     */
    private static char getResChar(String key) {
        return PilzResourceManager.instance().getResourceChar(key);
    }

    /**
     * Retrieve non resource strings for this module.
     * @param key resource key to the desired non-resource string (unique id of
     * the non-resource string)
     * @return resource string pointed to by the key
     */
    public static String getNonResStr(String key) {
        return PilzResourceManager.instance().getResourceString(key, false);
    }
}
