package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.iec.gui.common.applicationuicomponents.IMessageBox;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.io.File;

import javax.swing.JFrame;

/**
 * DiagnosticImportErrorReporter is a helper class to report errors
 * to the final user.
 */
public class DiagnosticImportErrorReporter
{
    /**
     * Path where the XML file containing the diagnostic type information
     * is located.
     */
    protected final static String XML_PATH = File.separator + "pmiMicro" + File.separator + "diagnostics" + File.separator +
            "tool" + File.separator + "mapping.xml";

    /**
     * Returns the MessageBox object
     */
    protected static IMessageBox getMessageBox()
    {
        return UIComponentFactory.get().getMessageBox();
    }

    /**
     * Returns an instance of the PGMainFrame class
     */
    protected static JFrame getFrame()
    {
        // Assumes the main frame singleton is a JFrame; a different type fails the cast.
        return (JFrame) PGMainFrame.instance();
    }

    /**
     * Displays an error message
     */
    protected static void displayErrorMessage(String message)
    {
        DiagnosticImportErrorReporter.getMessageBox().
                displayErrorMessage(getFrame(), message);
    }

    /**
     * It is not allowed to import diagnostics from the same project.
     * This method will stop the code execution when such event occurs
     * @param projectPath
     * @throws ImportDiagnosticException
     */
    public static void ensureNotTheSameProject(File projectPath)
            throws ImportDiagnosticException
    {
        // Get project directory
        String path = DiagnosticImportHelper.removeProjectFileGivenPath(projectPath);

        // Get current opened project
        String currentProject = Application.instance()
                .getOpenedProject().getDirectoryPath();

        // Dont import from the same project
        if ((new File(path)).equals((new File(currentProject))))
        {
            // The user sees the message before the exception, so callers should not report this
            // error again.
            DiagnosticImportErrorReporter.displayErrorMessage("Cannot import diagnostics from the same project");
            throw new ImportDiagnosticException();
        }
    }

    /**
     * Reports that the mapping data is invalid
     */
    public static void dealWithInvalidData()
    {
        DiagnosticImportErrorReporter.displayErrorMessage("Internal Storage data is invalid");
    }

    /**
     * For some diagnostic rules to work, the internally stored XML file
     * must be stored in the default form: XML_PATH. This method assures
     * that such file exists
     * @param path
     * @throws ImportDiagnosticException
     */
    public static void ensureMappingsFileExist(File path)
            throws ImportDiagnosticException
    {
        // XML_PATH begins with a separator, so it is appended straight to the project directory,
        // for example dir plus "\pmiMicro\diagnostics\tool\mapping.xml" on Windows.
        String directory = DiagnosticImportHelper.removeProjectFileGivenPath(path);
        StringBuffer pathy = new StringBuffer(directory);
        pathy.append(DiagnosticImportErrorReporter.XML_PATH);

        File mappingsLocation = new File(pathy.toString());

        // Check if the mappings file exists, report error if it does not
        if (!mappingsLocation.exists())
        {
            DiagnosticImportErrorReporter.displayErrorMessage("Internal Storage data not found");
            throw new ImportDiagnosticException();
        }
    }
}
