package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

import java.io.File;

/**
 * Helper class to retrieve the required data from a dialog
 */
public class DiagnosticImportFileChooserHelper
{
    /**
     * Returns the file choosen by the operator
     * @param caller 1 to import types, 2 to import the configuration
     * @return The obtained file, null if not valid
     */
    public static File getUserSelection(short caller)
    {
        // Caller codes are 1 for diagnostic types and 2 for configuration; any other value yields
        // null without opening a dialog.
        switch (caller)
        {
            case 1:
                return getUserSelectionForTypes();

            case 2:
                return getUserSelectionForConfig();

            default:
                return null;
        }
    }

    protected static File getUserSelection(String caption)
    {
        File fileExport = null;


        // The filter string holds a description and an extension pattern, each ended with a NUL
        // character, as native file dialog filters expect.
        PilzNativeFileChooser fileChooser = new PilzNativeFileChooser(0);

        fileChooser.setDialogTitle(caption);

        fileChooser.setFilter(ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO") + "\0*." + ResUtils.getResString(
                "FILEFILTER_EXT_PSSWINPRO") + "\0");
        fileChooser.setExtension(ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO"));


        fileChooser.setApproveButtonText(ResUtils.getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));

        // Returns null when the dialog is cancelled or closed.
        if (fileChooser.showDialog(getWindowHandle()) == fileChooser.APPROVE_OPTION)
        {
            fileExport = fileChooser.getSelectedFile();
        }


        return fileExport;
    }

    protected static File getUserSelectionForTypes()
    {
        return getUserSelection(ResUtils.getResString("IMPORT_DIAG_TYPES_TITLE"));
    }

    protected static File getUserSelectionForConfig()
    {
        return getUserSelection(ResUtils.getResString("IMPORT_DIAG_CONFIG_TITLE"));
    }
    
    /**
     * The method cares for returning the window handle.
     * @return  The window handle
     */
    protected static int getWindowHandle()
    {
        // The native chooser is parented by the main frame's window handle, so the main frame must
        // exist first.
        return ((PGMainFrame)PGMainFrame.instance()).getWindowHandle();
    }
}
