package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.util.WaitCursor;

import java.io.File;

/**
 * Helper class to have some common methods defined
 */
public class DiagnosticImportHelper
{
    /**
     * Path where the XML file containing the diagnostic type information
     * is located.
     */
    private final static String XML_PATH = File.separator + "pmiMicro" + File.separator + "diagnostics" + File.separator +
            "tool" + File.separator + "mapping.xml";


    public static final int NOT_PRESENT = -1;

    /**
     * Gets rid of the *.mpr file contained in the given path
     * <p>
     * Example:
     * <p>
     * From: C:\Documents and Settings\compositeExample\compositeExample.mpr
     * To: C:\Documents and Settings\compositeExample
     * @param path The project file
     * @return The directory path, null if the path has no usable separator
     */
    public static String removeProjectFileGivenPath(File path)
    {
        String stringPath = path.toString();
        int lastIndexOfFileSeparator = stringPath.lastIndexOf(File.separatorChar);
        String trimmedString = null;

        // Index 0 or a trailing separator yield null: "\a.mpr" and "dir\" both give null, while
        // "dir\a.mpr" gives "dir".
        if (lastIndexOfFileSeparator > 0 && lastIndexOfFileSeparator < stringPath.length() - 1)
        {
            trimmedString = stringPath.substring(0, lastIndexOfFileSeparator);
        }

        return trimmedString;
    }

    /**
     * Removes the last path element (the *.mpr file) from the given path
     * <p>
     * Example:
     * <p>
     * From: C:\Documents and Settings\compositeExample\compositeExample.mpr
     * To: C:\Documents and Settings\compositeExample
     * @param path The project file path
     * @return The path without its last element, or the unchanged path
     *         if it contains no separator
     */
    public static String stripFileExtension(String path)
    {
        // Unlike removeProjectFileGivenPath, this keeps the path unchanged when no separator is
        // found and accepts a leading or trailing separator.
        int index = path.lastIndexOf(File.separator);

        if (index != -1)
        {
            path = path.substring(0, index);
        }

        return path;
    }

    /**
     * Methods to control hour glass
     */
    public static void hideHourGlass()
    {
        // Start and stop go through the shared WaitCursor, so every show call must be matched by a
        // hide call.
        WaitCursor.get().stopTimer();
    }

    public static void showHourGlass()
    {
        DiagnosticImportHelper.showHourGlass((PGMainFrame) PGMainFrame.instance());
    }

    public static void showHourGlass(Object obj)
    {
        WaitCursor.get().startTimer(obj);
    }

    /**
     * Returns the project to be exported from
     * @return A File object containing the selected file
     */
    public static File getExportProjectFile()
    {
        return DiagnosticImportFileChooserHelper.getUserSelection((short) 1);
    }

    /**
     * Compares two user diagnostics by their diagnostic name, ignoring case
     * @param first The first diagnostic
     * @param second The second diagnostic
     * @return true if both are non-null and have the same name
     */
    public static boolean isSameDiagType(PgUserDiag first, PgUserDiag second)
    {
        if (first == null || second == null)
        {
            return false;
        }

        // Names are matched ignoring case, unlike the comparators, so "Abc" and "ABC" count as the
        // same diagnostic here.
        if (first.getDiagnosticName().equalsIgnoreCase(second.getDiagnosticName()))
        {
            return true;
        }

        return false;
    }

    /**
     * Compares diag1 and diag2 in order to find out if we are in presence of
     * such condition: diag1.equals(diag2)... but this time this method takes
     * in account the field isWord from the IMbsDiagnosticType classes
     * @param diag1 The first diagnostic type
     * @param diag2 The second diagnostic type
     * @return Returns true in case diag1.equals(diag2) considering isWord field
     */
    public static boolean isSameDiagType(IMbsDiagnosticType diag1, IMbsDiagnosticType diag2)
    {
        if (diag1 == null || diag2 == null)
        {
            return false;
        }

        // Entries with the same name but a different word flag are treated as different types.
        if (diag1.getDiagnosticName().equalsIgnoreCase(diag2.getDiagnosticName()) &&
                diag1.getIsWord() == diag2.getIsWord())
        {
            return true;
        }

        return false;
    }

    public static int indexOf(PgUserDiag[] list, PgUserDiag elem)
    {
        for (int i = 0; i < list.length; i++)
        {
            // Null entries never match, and a null elem never matches anything, so NOT_PRESENT is
            // returned.
            if (DiagnosticImportHelper.isSameDiagType(list[i], elem))
            {
                return i;
            }
        }

        return DiagnosticImportHelper.NOT_PRESENT;
    }

    /**
     * Only the first size entries are searched, for partly filled arrays; size must not exceed
     * list.length.
     */
    public static int indexOf(PgUserDiag[] list, PgUserDiag elem, int size)
    {
        for (int i = 0; i < size; i++)
        {
            if (DiagnosticImportHelper.isSameDiagType(list[i], elem))
            {
                return i;
            }
        }

        return DiagnosticImportHelper.NOT_PRESENT;
    }

    public static int indexOf(IMbsDiagnosticType[] list, IMbsDiagnosticType elem)
    {
        for (int i = 0; i < list.length; i++)
        {
            if (DiagnosticImportHelper.isSameDiagType(list[i], elem))
            {
                return i;
            }
        }

        return DiagnosticImportHelper.NOT_PRESENT;
    }

    public static int indexOf(IMbsDiagnosticType[] list, IMbsDiagnosticType elem, int size)
    {
        for (int i = 0; i < size; i++)
        {
            if (DiagnosticImportHelper.isSameDiagType(list[i], elem))
            {
                return i;
            }
        }

        return DiagnosticImportHelper.NOT_PRESENT;
    }

    public static boolean contains(PgUserDiag[] list, PgUserDiag elem)
    {
        for (int i = 0; i < list.length; i++)
        {
            if (DiagnosticImportHelper.isSameDiagType(list[i], elem))
            {
                return true;
            }
        }

        return false;
    }

    public static boolean contains(IMbsDiagnosticType[] list, IMbsDiagnosticType elem)
    {
        for (int i = 0; i < list.length; i++)
        {
            if (DiagnosticImportHelper.isSameDiagType(list[i], elem))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a copy of the received array
     * @param toCopy The array to copy
     * @return A new array holding the same elements
     */
    public static IMbsDiagnosticType[] arrayCopy(IMbsDiagnosticType[] toCopy)
    {
        // Shallow copy: the new array refers to the same diagnostic objects.
        IMbsDiagnosticType[] copy = new IMbsDiagnosticType[toCopy.length];

        for (int i = 0; i < copy.length; i++)
        {
            copy[i] = toCopy[i];
        }

        return copy;
    }

    /**
     * Returns a copy of the received array
     * @param toCopy The array to copy
     * @return A new array holding the same elements
     */
    public static PgUserDiag[] arrayCopy(PgUserDiag[] toCopy)
    {
        PgUserDiag[] copy = new PgUserDiag[toCopy.length];

        for (int i = 0; i < copy.length; i++)
        {
            copy[i] = toCopy[i];
        }

        return copy;
    }

    public static boolean doesXMLFileExist(String projectPath)
    {
        // A path without a separator gives index -1 and substring throws
        // StringIndexOutOfBoundsException.
        int index = projectPath.lastIndexOf(File.separator);
        String directoryPath = projectPath.substring(0, index);
        String path = directoryPath + DiagnosticImportHelper.XML_PATH;
        
        // Check the new internal storage first
        String internalStorage = directoryPath + File.separatorChar + "diagnostics.cfg";
        File internalStorageLocation = new File(internalStorage);
        if (internalStorageLocation.exists())
        {
           return true; 
        }

        // Otherwise check using the old internal storage
        File mappingsLocation = new File(path);

        if (!mappingsLocation.exists())
        {
            return false;
        }

        return true;
    }
}
