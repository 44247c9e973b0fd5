package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.external.tools.resourcepack.ResourceStatus;
import com.dravera.ie.external.tools.resourcepack.gui.util.PilzProgressDialog;
import com.dravera.ie.external.tools.resourcepack.gui.util.UnZipUtil;
import com.dravera.ie.external.tools.resourcepack.gui.util.ZipUtil;
import com.dravera.ie.mpnoz.model.impl.DelayBlock;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.macro.library.MacroCrc;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryManager;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.dialogs.macros.ExportMacroDialog;
import com.dravera.ie.mpnoz.gui.dialogs.macros.ImportMacroDialog;
import com.dravera.ie.mpnoz.gui.dialogs.macros.MacroImportValidation;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.macros.MacroLibraryController;
import com.dravera.ie.mpnoz.gui.macros.MacroLibraryLoadErrorDialog;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 *
 * The Macro Import Export Business Logic class
 *
 */
public class MacroImportExportController {

    private static final Logger logger = LoggerFactory.getLogger(MacroImportExportController.class);

    private final MacroEditorInterface _macroMgrInterface;

    private static final String[] MACRO_ZIP_FILE_EXTENSION = { ".zip" };

    /**
     * Ends with a separator, so file names can be appended directly.
     */
    private static final String CLOSED_MACRO_EXPORT_TEMP_DIR = MacroLibraryManager.MACRO_TEMP_DIRECTORY + File.separator;


    /**
     * The library for import and export.
     */
    private MacroLibrary _importExportLib;

    /**
     * The tree element containing all the macros which are chosen for exporting.
     */
    private IWorkspaceTreeElement _chosenMacroExportElement;

    final IPilzResourceManager _resMgr;

    /**
     * The imported macro library.
     */
    private MacroLibrary _importedMacroLibrary = null;

    /**
     * Contains the final set of macros to be exported.
     */
    private List<MacroData> _finalMacroList;

    /**
     * A List containing the list of MacroImportValidation objects.
     */
    private final List<MacroImportValidation> _macroImportObjList;

    public static final String MACRO_EXTENSION = ".pmml";

    static public ArrayList<String> macrosWithPosibleTimerDefect = new ArrayList<>();

    /**
     * Default constructor
     */
    public MacroImportExportController() {
        // Get handle to the macro manager
        _macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();
        _resMgr = MPNOZResourceManager.instance();
        _macroImportObjList = new ArrayList<>();
    }

    /**
     * Ensures the macro libraries are reloaded.
     */
    public void refreshMacroLibrary() {
        _macroMgrInterface.refreshLibrary();
        // Build the macro library in the GUI
        new MacroLibraryController().modelChanged();
    }

    public List<MacroData> convertToMacroExportList(Object[] elements) {
        List<MacroData> macros = new ArrayList<>();
        IWorkspaceTreeElement treeElement = null;
        for (Object element : elements) {
            treeElement = (IWorkspaceTreeElement) element;
            // Category nodes are skipped. Every other element must carry a MacroData, or the cast
            // fails.
            if (!treeElement.isCategory()) {
                macros.add((MacroData) treeElement.getData());
            }
        }
        return macros;
    }

    /**
     * Export is only enabled if any macros have been added to the MacroExportTree
     *
     * @param prjTaskUIElement Input elements for the export selection tree
     * @return True if any macros have been selected for export, otherwise false.
     */
    public boolean canExportNow(Object[] prjTaskUIElement) {
        // A selection made only of category nodes gives an empty list and keeps export disabled.
        return (this.convertToMacroExportList(prjTaskUIElement).size() > 0);
    }

    /**
     * Update the backend export library with macros for export.
     *
     * @param prjTaskUIElement Input elements for the export selection tree
     */
    public void updateImportExportLibrary(Object[] prjTaskUIElement) {

        List<MacroData> exportList = this.convertToMacroExportList(prjTaskUIElement);
        // Remove any previously exported macros
        getMacroImportExportLibrary().getMacros().clear();
        // Copy the Macros to the backend export lib.
        for (final MacroData macro : exportList) {
            // EcoreUtil.copy makes a deep copy, so later changes to the export library do not
            // reach the macros that were selected.
            MacroData macroData = EcoreUtil.copy(macro);
            getMacroImportExportLibrary().getMacros().add(macroData);
        }
    }

    /**
     *
     * @param prjFile
     *            the macro zip file to be imported
     * @return the import status, or null if the import was not carried out.
     */
    private StatusMessageUpdate importMacros(final String prjFile) {
        // before we move ahead we test now for write protection
        File macroRootDir = new File(MacroLibraryManager.MACRO_ROOT_DIR);

        // The write test runs only when the macro root exists. With no root folder, import goes
        // ahead unchecked.
        if (macroRootDir.exists()) {
            File userMacroFolder = new File(MacroLibraryManager.USER_MACROS_DIR);
            File pilzMacroFolder = new File(MacroLibraryManager.PILZ_MACROS_DIR);

            boolean isWritableRootFolder = PNOZProjectFileUtils.canWriteToFolder(macroRootDir);
            // The ternary binds loosest, so this reads (exists && exists && !canWrite) ? false :
            // true. A missing user folder counts as writable; an existing one must pass
            // canWriteToFolder.
            boolean isWritableUserMacroFolder = userMacroFolder.exists()
                && (userMacroFolder.exists() && !PNOZProjectFileUtils.canWriteToFolder(userMacroFolder)) ? false : true;
            // Same rule as for the user folder: a missing Pilz folder counts as writable.
            boolean isWritablePilzMacroFolder = pilzMacroFolder.exists()
                && (pilzMacroFolder.exists() && !PNOZProjectFileUtils.canWriteToFolder(pilzMacroFolder)) ? false : true;

            if (!(isWritableRootFolder && isWritableUserMacroFolder && isWritablePilzMacroFolder)) {
                return new StatusMessageUpdate(_resMgr.getResourceString("MACRO_IMPORT_PROTECTED_ERR"), StatusMessageUpdate.ERROR);
            }
        }

        final File[] importFiles;

        try {
            unzipImportFile(prjFile);

            // Make a File object to import
            File f = new File(MacroLibraryManager.MACRO_TEMP_DIRECTORY);
            // importFiles is empty when unzipping produced no temp directory.
            if (!f.exists() || !f.isDirectory()) {
                importFiles = new File[0];

            } else {
                importFiles = f.listFiles();
            }

        } catch (final InterruptedException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            String msg = _resMgr.getResourceString("CANNOT_IMPORT_THE_FOLLOWING_MACROS");

            msg += "\n";
            if (e.getMessage() != null) {
                msg += e.getMessage();
            }

            return new StatusMessageUpdate(msg, StatusMessageUpdate.ERROR);
        } catch (IOException | InvocationTargetException e) {
            // An IllegalStateException carried as the cause is shown with its own message and no
            // generic prefix. The temp folder is cleared first. Every other cause gets the generic
            // "cannot import" text.
            Class<? extends Throwable> cause = e.getCause().getClass();
            if (cause.equals(IllegalStateException.class)) {
                deleteTempImportFiles();
                String errorMessage = e.getCause().getMessage();
                return new StatusMessageUpdate(errorMessage, StatusMessageUpdate.ERROR);
            } else {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                String msg = _resMgr.getResourceString("CANNOT_IMPORT_THE_FOLLOWING_MACROS");

                msg += "\n";
                if (e.getMessage() != null) {
                    msg += e.getMessage();
                }

                return new StatusMessageUpdate(msg, StatusMessageUpdate.ERROR);
            }
        }

        try {

            MacroLibraryErrors macroLibWithErrors = this.buildMacrosForImport(importFiles);

            if (macroLibWithErrors.containsErrors()) {
                // The dialog only reports the errors. Import goes on with the macros that did
                // load.
                new MacroLibraryLoadErrorDialog(Display.getCurrent().getActiveShell(), macroLibWithErrors);
            }

            _importedMacroLibrary = macroLibWithErrors.getMacroLibrary();

            // Missing library, empty library and an accepted wizard are handled in that order. The
            // wizard opens only when there is something to import.
            if (_importedMacroLibrary == null) {
                MessageFormat mf = new MessageFormat(_resMgr.getResourceString("CANNOT_LOAD_MACRO_LIBRARY_1"));
                String msg = mf.format(new Object[] { prjFile });

                msg += "\n\n" + _resMgr.getResourceString("CANNOT_LOAD_MACRO_LIBRARY_2");
                deleteTempImportFiles();
                return new StatusMessageUpdate(msg, StatusMessageUpdate.ERROR);

            } else if (_importedMacroLibrary.getMacros().isEmpty()) {

                deleteTempImportFiles(); // delete the mmmacros from temp folder
                return new StatusMessageUpdate(_resMgr.getResourceString("NO_MACROS_TO_IMPORT"), StatusMessageUpdate.ERROR);

            } else {

                final ImportMacroDialog importWizard = new ImportMacroDialog(this);

                if (importWizard.canImport()) {
                    try {

                        // Imports the list that the wizard stored through
                        // setFinalMacroImportExportList.
                        if (_macroMgrInterface.importMacros(getFinalMacroImportExportList())) {
                            return new StatusMessageUpdate(_resMgr.getResourceString("IMPORT_SUCESSFULL"), StatusMessageUpdate.INFO);
                        } else {
                            deleteTempImportFiles();
                            return new StatusMessageUpdate(_resMgr.getResourceString("MACRO_IMPORT_FAILED"), StatusMessageUpdate.ERROR);
                        }
                    } catch (Exception e) {
                        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                        return new StatusMessageUpdate(e.getMessage(), StatusMessageUpdate.ERROR);
                    } finally {
                        deleteTempImportFiles(); // delete the mmmacros from temp folder
                    }
                } else {
                    deleteTempImportFiles(); // delete the mmmacros from temp folder
                    // null means the user cancelled the wizard; doImport then shows no message
                    // dialog.
                    return null;
                }
            }

        } catch (MacroChecksumException e2) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e2.getMessage(), e2);
            String msg = _resMgr.getResourceString("CANNOT_IMPORT_THE_FOLLOWING_MACROS");

            msg += "\n";
            if (e2.getMessage() != null) {
                msg += e2.getMessage();
            }

            return new StatusMessageUpdate(msg, StatusMessageUpdate.ERROR);
        } finally {
            // The temp folder is cleared on every exit path, even after the explicit deletes
            // above. Repeating the deletion does nothing because only existing files are deleted.
            deleteTempImportFiles();
        }
    }

    /**
     * Unzips the macro zip file into the macro temp directory.
     *
     * @param prjFile the macro Zip file to import
     */
    private void unzipImportFile(final String prjFile)
            throws InvocationTargetException, InterruptedException, IOException {

        PilzProgressDialog runnable =
            new PilzProgressDialog(Display.getCurrent().getActiveShell(),
                MPNOZResourceManager.instance().getResourceString("UNZIPPING_FILES"), false,
                _resMgr.getResourceString("OPERATION_IN_PROGRESS"));

        runnable.run(true, false, new IRunnableWithProgress() {

            @Override
            public void run(final IProgressMonitor monitor) throws InvocationTargetException {
                // Unzip
                UnZipUtil unzipHelper = null;
                try {
                    unzipHelper = new UnZipUtil(prjFile, MacroLibraryManager.MACRO_TEMP_DIRECTORY);
                    monitor.beginTask(_resMgr.getResourceString("UNZIPPING_FILES"), unzipHelper.getSize());

                    // Unzip the project file
                    while (!monitor.isCanceled() && unzipHelper.getNumFileLeft() != 0) {
                        // Work goes in batches of 10 and the monitor gets the same 10 each round.
                        // The total passed to beginTask from getSize() must count in the same
                        // units as unzip(10).
                        unzipHelper.unzip(10);
                        monitor.worked(10);
                    }
                    monitor.done();

                } catch (IOException e) {
                    // The IOException is wrapped so it leaves the runnable as the checked type
                    // that run() declares. importMacros then reads it back through getCause().
                    throw new InvocationTargetException(e);
                } finally {
                    if (unzipHelper != null) {
                        unzipHelper.closeZipFile();
                    }
                }
            }

        });
    }

    private MacroLibraryErrors buildMacrosForImport(final File[] importedMacros) throws MacroChecksumException {
        MacroLibrary library = PnozFactory.INSTANCE.createMacroLibrary();
        MacroLibraryErrors macroLibWithErrors = new MacroLibraryErrors(library);

        // Subfolders in the unzipped tree are ignored. Macros and error entries from all files are
        // merged into one result.
        for (File file : importedMacros) {
            // make sure its not a directory
            if (file.isFile()) {
                // for each file, we build macros for import and keep adding them to one
                // list.
                MacroLibraryErrors macrosWithErrors = _macroMgrInterface.loadLibraryFile(file.getAbsolutePath());
                library.getMacros().addAll(macrosWithErrors.getMacroLibrary().getMacros());
                macroLibWithErrors.addErrorMacros(macrosWithErrors.getErrorMacros());
                macroLibWithErrors.addLoadErrorFileNames(macrosWithErrors.getLoadErrorFileNames());
            }
        }
        return macroLibWithErrors;
    }

    /**
     *
     * Method to delete the temp import files.
     */
    private void deleteTempImportFiles() {
        File f = new File(MacroLibraryManager.MACRO_TEMP_DIRECTORY);
        if (f.exists() && f.isDirectory()) {
            for (File file : f.listFiles()) {
                // A file that cannot be deleted now is scheduled for deletion at JVM exit. The
                // loop then carries on with the remaining files.
                if (file.exists() && !file.delete()) {
                    file.deleteOnExit();
                    assert (false);
                }

            }
        }
    }

    /**
     *
     * Method to delete the temp export files.
     */
    private void deleteTempExportFiles(List<String> strings) {
        for (String s : strings) {
            File file = new File(s);
            if (file.exists() && !file.delete()) {
                file.deleteOnExit();
                assert (false);
            }
        }
    }

    /**
     * Returns the import/export library if available, otherwise builds it and returns that.
     *
     * @return The macro library to be used for import and export of macros by this controller
     */
    public MacroLibrary getMacroImportExportLibrary() {
        if (_importExportLib == null) {
            // A copy of the project library is taken and then emptied. The export library keeps
            // the library-level settings but starts with no macros.
            _importExportLib = EcoreUtil.copy(_macroMgrInterface.getLibrary());
            _importExportLib.getMacros().clear();
        }
        return _importExportLib;
    }

    /**
     *
     * @param prjFile
     *            the zip file to export to
     * @return the export status, or null if nothing was exported.
     */
    private StatusMessageUpdate exportMacros(final String prjFile) {

        final ExportMacroDialog exportWizard = new ExportMacroDialog(this);
        StatusMessageUpdate exportStatus = null;

        if (exportWizard.canExport()) {
            exportStatus = exportMacroList(prjFile, getFinalMacroImportExportList());
        }

        // Return the final Export Status
        return exportStatus;

    }

    /**
     * Writes the macros of the import/export library into the given location as a zip file.
     *
     * @param zipFileLocation The zip file name (full path)
     * @param macroList The final macro list
     * @return the export status, or null if nothing was exported
     */
    public StatusMessageUpdate exportMacroList(final String zipFileLocation, List<MacroData> macroList) {

        StatusMessageUpdate status = null;

        // Get the macro libraries
        final MacroLibrary macroImportExportLibrary = getMacroImportExportLibrary();

        List<MacroData> userLibMacros = new ArrayList<>();
        List<MacroData> closedLibMacros = new ArrayList<>();

        // Split macros into 2 lists depending on their type.
        // the split needs to be done to have a centralised logic.
        // the export of user library macros shouldnt have template macros and vice versa.
        for (MacroData macro : macroImportExportLibrary.getMacros()) {
            // Isolate User Macros
            if (macro.getMinimumMacroVersionSupported() < MacroVersion.MACRO_VERSION_THREE.getMacroVersion()) {
                userLibMacros.add(macro);
            }
            // Isolate Macros
            else {
                closedLibMacros.add(macro);
            }
        }

        final List<String> zipFiles = new ArrayList<>();

        // Export User Macros
        if (!userLibMacros.isEmpty()) {
            MacroLibrary userLibrary = PnozFactory.INSTANCE.createMacroLibrary();
            userLibrary.getMacros().addAll(userLibMacros);
            // On failure the method returns at once, before anything is zipped.
            if (!_macroMgrInterface.exportLibrary(userLibrary)) {
                status = new StatusMessageUpdate(_resMgr.getResourceString("EXPORT_MACROS_FAILED") + "\n"
                    + MacroLibraryManager.MACRO_EXPORT_TEMP_FILE_USER_MACROS, StatusMessageUpdate.ERROR);

                return status;
            } else {
                zipFiles.add(MacroLibraryManager.MACRO_EXPORT_TEMP_FILE_USER_MACROS);
            }

        }
        // Export Closed Macros
        // Export Template Macros in a separate XML file per Macro.
        if (!closedLibMacros.isEmpty()) {
            MacroLibrary temporary = PnozFactory.INSTANCE.createMacroLibrary();
            temporary.getMacros().addAll(closedLibMacros);

            if (!_macroMgrInterface.exportLibrary(temporary)) {
                status = new StatusMessageUpdate(_resMgr.getResourceString("EXPORT_MACROS_FAILED") + "\n"
                    + CLOSED_MACRO_EXPORT_TEMP_DIR, StatusMessageUpdate.ERROR);

                return status;
            } else {
                for (MacroData macro : closedLibMacros) {
                    // Each per-macro file is expected under the temp export directory as <macro
                    // name>.pmml. The directory constant already ends with a separator, so the
                    // path gets two separators in a row.
                    zipFiles.add(CLOSED_MACRO_EXPORT_TEMP_DIR + File.separator + macro.getName() + MACRO_EXTENSION);

                }
            }
        }

        // Nothing is zipped and the status stays null when neither group had macros.
        if (!zipFiles.isEmpty()) {
            try {

                zipExportFile(zipFileLocation, zipFiles);

                status = new StatusMessageUpdate(_resMgr.getResourceString("EXPORT_SUCCESSFUL"), StatusMessageUpdate.INFO);

            } catch (InvocationTargetException e) {

                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                status = new StatusMessageUpdate(
                        _resMgr.getResourceString("EXPORT_MACROS_FAILED") + "\n" + zipFileLocation, StatusMessageUpdate.ERROR);

            } catch (InterruptedException e) {

                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                status = new StatusMessageUpdate(
                        _resMgr.getResourceString("EXPORT_MACROS_FAILED") + "\n" + zipFileLocation, StatusMessageUpdate.ERROR);

            } finally {
                // Temp export files are removed whether zipping succeeded or failed. A file that
                // cannot be deleted now is scheduled for deletion at JVM exit.
                deleteTempExportFiles(zipFiles);
            }

        }

        // Return the final Export Status
        return status;
    }

    /**
     *
     * Called to do the import action
     */
    public void doImport() {

        if (_macroMgrInterface.getLibrary() == null)
        {

            AppController.getInstance().openErrorDialog(
                    _resMgr.getResourceString("USER_MACRO_LIBRARY_NOT_SETUP_1") + "\n"
                            + _resMgr.getResourceString("USER_MACRO_LIBRARY_NOT_SETUP_2"));
        } else {
            final String imFile =
                MPNOZUtil.openFileDialogForFileSelection(MACRO_ZIP_FILE_EXTENSION,
                    _resMgr.getResourceString("GRP_MACROS_INCORRECT_ZIPFILE_IMPORT"));
            if (imFile != null) {
                StatusMessageUpdate status = this.importMacros(imFile);

                if (status != null) {
                    AppController.getInstance().openMsgDialog(status);
                }

            }
        }

    }

    /**
     *
     * Called to do the export action
     */
    public void doExport() {

        if (_macroMgrInterface.getLibrary() == null)
        {
            AppController.getInstance().openErrorDialog(
                    _resMgr.getResourceString("USER_MACRO_LIBRARY_NOT_SETUP_1") + "\n"
                            + _resMgr.getResourceString("USER_MACRO_LIBRARY_NOT_SETUP_2"));
        } else if (_macroMgrInterface.getLibrary().getMacros().isEmpty()) {
            // Export also needs at least one macro in the project library, not just a library.
            AppController.getInstance().openErrorDialog(_resMgr.getResourceString("NO_MACROS_TO_EXPORT"));
        } else {

            // The first and only entry of the extension array is used as the save filter.
            final String exFile = MPNOZUtil.openFileDialogToSaveFile(MACRO_ZIP_FILE_EXTENSION[0], null);

            if (exFile != null) {

                StatusMessageUpdate status = this.exportMacros(exFile);

                if (status != null) {
                    AppController.getInstance().openMsgDialog(status);
                }

            }

        }
    }

    /**
     * Zip the export files: operation
     *
     * @param prjFile
     *            the zip file to be written
     * @param filesForZip
     *            the files to put into the zip file
     */
    private void zipExportFile(final String prjFile, final List<String> filesForZip)
            throws InvocationTargetException, InterruptedException {

        PilzProgressDialog runnable =
            new PilzProgressDialog(Display.getCurrent().getActiveShell(),
                MPNOZResourceManager.instance().getResourceString("ZIPPING_FILES"), false,
                _resMgr.getResourceString("OPERATION_IN_PROGRESS"));

        runnable.run(true, false, new IRunnableWithProgress() {

            @Override
            public void run(final IProgressMonitor monitor) throws InterruptedException {

                ZipUtil zipPrj = null;
                try {
                    // Get the number of files to pass as a parameter which helps to create
                    // the zip Entries.

                    String[] nameArray = new String[filesForZip.size()];
                    int count = 0;
                    for (String fileName : filesForZip) {
                        File file = new File(fileName);
                        nameArray[count] = file.getName();
                        count++;
                    }

                    zipPrj = new ZipUtil(prjFile, filesForZip, nameArray);
                    monitor.beginTask(_resMgr.getResourceString("ZIPPING_FILES"), zipPrj.getSize());

                    // Zip the Files
                    while (!monitor.isCanceled() && zipPrj.getNumFileLeft() != 0) {
                        // Same batching as in unzip: 10 per round, reported as 10 units of the
                        // getSize() total.
                        zipPrj.zip(10);
                        monitor.worked(10);
                    }
                    monitor.done();
                } catch (Exception e) {
                    //
                    // delete empty or broken file
                    //

                    File broken = new File(prjFile);
                    if (broken.exists()) {
                        boolean bDelete = broken.delete();
                        assert (bDelete);
                    }
                    // Any zip failure first removes the partial target file and is then rethrown
                    // as InterruptedException. exportMacroList reports it through its
                    // InterruptedException branch; only the message travels, the original
                    // exception is not attached.
                    throw new InterruptedException(e.getMessage());
                } finally {
                    if (zipPrj != null) {
                        zipPrj.closeZipStream();
                    }
                }
            }
        });
    }

    /**
     * Sets the tree element containing all the macros which are chosen for exporting.
     */
    public void setExportMacroSelection(IWorkspaceTreeElement macroRoot) {
        _chosenMacroExportElement = macroRoot;
    }

    /**
     * Gets the tree element containing all the macros which are chosen for exporting.
     */
    public IWorkspaceTreeElement getChosenExportElement() {
        return _chosenMacroExportElement;
    }

    /**
     *
     * @return True if imported macro list contains template (open) macros.
     */
    public boolean importedMacrosContainsTemplates() {

        // Requires _importedMacroLibrary to be set by an earlier import or validation.
        if (_importedMacroLibrary.getMacros().isEmpty()) {
            return false;

        } else {
            List<MacroData> macroList = _importedMacroLibrary.getMacros();
            for (MacroData macro : macroList) {
                if (macro.getMacroType().equals(SwitchState.OPEN)) {
                    return true;
                }
            }

            return false;
        }

    }

    /**
     * @return True if imported macro list contains Closed Library Macros.
     */
    public boolean importedMacrosContainsClosedMacros() {

        if (_importedMacroLibrary.getMacros().isEmpty()) {
            return false;

        } else {
            List<MacroData> macroList = _importedMacroLibrary.getMacros();
            for (MacroData macro : macroList) {
                if (macro.getMacroType().equals(SwitchState.CLOSED)) {
                    return true;
                }
            }

            return false;
        }

    }

    /**
     * Checks if the given macro can be edited in the macro library.
     *
     * @param macro The macro to check.
     * @return true if the macro can be modified, or false if not.
     */
    public boolean isMacroEditable(MacroData macro) {
        // Editable only when the macro is neither read- nor write-protected and is not a Pilz
        // macro.
        return !(isMacroProtected(macro)) && !(isPilzMacro(macro));
    }

    /**
     * Checks if the given macro is protected, i.e. if it is read or write protected.
     *
     * @param macro The macro to check.
     * @return true if the macro is Protected, or false if not.
     */
    public boolean isMacroProtected(MacroData macro) {
        return macro.getAccess().isReadProtected() || macro.getAccess().isWriteProtected();
    }

    /**
     * Checks if the given macro is a PILZ macro
     *
     * @param macro The macro to check.
     * @return true if the macro is released by the PILZ company
     */
    public boolean isPilzMacro(MacroData macro) {
        return (macro.getPilzMacro() == ProductOrigin.PILZ ? true : false);
    }

    /**
     * (Re) Gets the array of importable macros in the library.
     */
    public MacroData[] getImportableMacros() {
        EList<MacroData> macros = _importedMacroLibrary.getMacros();

        if (macros != null) {
            return macros.toArray(new MacroData[macros.size()]);
        }
        return null;
    }

    /**
     * Checks if the macros in the import list has same name in the system macro library.
     *
     * @param macroName The name of the macro to be imported.
     * @return True if macro is present in library, otherwise false.
     */
    public boolean isMacroNameUsedInLibrary(String macroName) {
        return this.getLibraryMacroByName(macroName) != null;
    }

    /**
     * Gets the Macro from the library
     *
     * @param macroName The name of the macro to be imported.
     * @return The library macro with that name, or null if there is none.
     */
    public MacroData getLibraryMacroByName(String macroName) {
        return _macroMgrInterface.getMacroByName(macroName);
    }

    /**
     * Checks if the given macro can be overwritten, if it already exists.
     *
     * @param existingMacroName The name of the macro to check.
     * @return true if the macro can be overwritten, or false if not.
     */
    public boolean canOverwriteLibraryMacro(String existingMacroName) {
        MacroData macro = _macroMgrInterface.getMacroByName(existingMacroName);

        // Requires a library macro with this name; it is dereferenced without a null check. Pilz
        // macros count as overwritable even though isMacroEditable rejects them.
        return ((macro.getPilzMacro() == ProductOrigin.PILZ) || (this.isMacroEditable(macro)));
    }

    /**
     * Validates the macro to be imported.
     *
     * @param macro The macro for which the status is to be obtained.
     * @param macroName The name of the macro, to handle when user changes name.
     * @param isEditable True if only Pilz macros may be imported; any other macro is then rejected.
     * @return The macro import validation object with updated validation status.
     */
    public MacroImportValidation getImportableStatusForMacro(MacroData macro, String macroName, boolean isEditable) {
        String newCRC = MacroCrc.computeCrc(macro, true);
        String oldCRC = macro.getAccess().getLastModifiedSafeCRC();

        // Macros without a stored CRC skip the checksum test entirely and go straight to the name
        // and origin checks.
        if ((oldCRC != null)) {
            if (!newCRC.equals(oldCRC)) {
                // The swap is made on a copy, so the macro being imported keeps its module IDs and
                // block names. The CRC is then recomputed on the copy. A macro whose stored CRC
                // matches only with module IDs 125 and 126 exchanged therefore still passes.
                MacroData newNciMacro = EcoreUtil.copy(macro);
                // replace all module ID 125 in 126 and vice versa
                (newNciMacro.getBlocks()).stream().forEach((e) -> {
                    if (e.getModuleId() == 125) {
                        e.setModuleId((short) 126);
                        e.setBlockName("ST_AND2");
                    } else if (e.getModuleId() == 126) {
                        e.setModuleId((short) 125);
                        e.setBlockName("ST_AND2_EXTENDED_FIELDBUS");
                    }
                });
                newCRC = MacroCrc.computeCrc(newNciMacro, true);
            }
            // Reached with the original CRC when it already matched, or with the CRC of the
            // swapped copy. Only a mismatch in both cases disables import and overwrite for this
            // macro.
            if (!(newCRC.equals(oldCRC))) {
                String msg = new MessageFormat(_resMgr.getResourceString("CRCMacroException_INVALID_MACRO_CHECKSUM"))
                        .format(new Object[] { macro.getName() }).toString();
                MacroImportValidation validationObj = new MacroImportValidation(macro);

                validationObj.setStatusMessage(msg, StatusMessageUpdate.ERROR);
                validationObj.setOverwriteEnabled(false);
                validationObj.setOverwriteSelected(false);
                validationObj.setImportEnabled(false);
                validationObj.setImportSelected(false);

                return validationObj;
            }
        }

        // The name is trimmed before lookup, so a renamed macro with surrounding spaces still
        // matches a library macro.
        MacroData existingMacro = getLibraryMacroByName(macroName.trim());

        if (isPilzMacro(macro)) {
            return determinePilzMacroImportability(macro, existingMacro);
        } else {
            // isEditable set to true means only Pilz macros are accepted; any non-Pilz macro is
            // rejected here with import disabled.
            if (isEditable) {

                MacroImportValidation validationObj = new MacroImportValidation(macro);

                validationObj.setStatusMessage(
                        _resMgr.getResourceString("GRP_IMPORT-MACRO_MACRO_IMPORT_WRN_NOT_PILZ_MACRO"), StatusMessageUpdate.ERROR);
                validationObj.setOverwriteEnabled(false);
                validationObj.setOverwriteSelected(false);
                validationObj.setImportEnabled(false);
                validationObj.setImportSelected(false);

                return validationObj;

            } else {
                return determineNonPilzMacroImportablity(macro, existingMacro);
            }
        }
    }

    public MacroImportValidation checkMacroForPosibleTimerDefect(MacroData macro) {
        MacroImportValidation macroImportValidation = new MacroImportValidation(macro);
        boolean hasTimerDefect = this.checkIfMacroHasTimerElement(macro);
        if (hasTimerDefect) {

            macroImportValidation.setStatusMessage(
                    _resMgr.getResourceString("GRP_MACRO-TIMER-DEFECT_MACRO_MAY_HAVE_TIMER_ELEMENT_DEFECT"), StatusMessageUpdate.WARNING);
            macroImportValidation.setEditable(false);
            macroImportValidation.setImportSelected(false);
            macroImportValidation.setOverwriteEnabled(true);

            // The list is static: it is shared by all controllers and is not cleared here.
            // Checking the same macro twice adds its name twice.
            macrosWithPosibleTimerDefect.add(macro.getName().trim());

        } else {
            // No timer defect gives null rather than a validation object, so callers must check
            // for null.
            macroImportValidation = null;
        }

        return macroImportValidation;
    }

    /**
     * Checks if the macro was made by a configurator version that may be affected by the timer defect
     * (an "I" version or a "v" version up to 9) and contains a timer element.
     *
     * @param macro
     * @return true if the macro may have the timer defect
     */
    private boolean checkIfMacroHasTimerElement(MacroData macro) {
        boolean mostLikeyHasTimerElement = false;

        String configuratorVersion = macro.getConfiguratorVersion();

        if (configuratorVersion.startsWith("v") || configuratorVersion.startsWith("I")) {

            // Versions starting with "I" are always searched for a timer element, whatever their
            // number.
            if (configuratorVersion.startsWith("I")) {
                mostLikeyHasTimerElement = hasTimerElement(macro);
            } else {
                // Takes the text between the 'v' and the first '.', as the major version. For
                // example "v8.2" gives 8 and is checked; "v10.1" gives 10 and is not. A "v"
                // version must contain a dot after the number.
                int mainVersion = Integer.parseInt(configuratorVersion
                        .substring(configuratorVersion.indexOf("v") + 1, configuratorVersion.indexOf(".")));
                if (mainVersion <= 9) {
                    mostLikeyHasTimerElement = hasTimerElement(macro);
                }
            }

        }
        return mostLikeyHasTimerElement;
    }

    /**
     * Implementation of the timer element search for checkIfMacroHasTimerElement.
     * @param macro
     */
    private boolean hasTimerElement(MacroData macro) {
        boolean elementFound = false;
        List<FunctionBlock> blocks = macro.getBlocks();
        for (FunctionBlock block : blocks) {
            if (block instanceof DelayBlock) {
                elementFound = true;
                break;
            }
        }
        return elementFound;
    }

    /**
     *
     * @param macro The macro to be imported
     * @param existingMacro The library macro with the same name, or null
     * @return The Macro Import Object with the updated status
     */
    private MacroImportValidation determineNonPilzMacroImportablity(MacroData macro, MacroData existingMacro) {
        MacroImportValidation statusOfMacro = new MacroImportValidation(macro);

        statusOfMacro.setStatusMessage(_resMgr.getResourceString("MACRO_IMPORT_OK"), StatusMessageUpdate.OK);
        statusOfMacro.setImportSelected(true);

        // Is the imported macro write or read protected?
        if (isMacroProtected(macro)) {
            // ... then it can't be overwritten
            statusOfMacro.setEditable(false);

            if (existingMacro != null) {
                // Same branch order as in the Pilz case: protected user macro first, then Pilz
                // macro, then an unprotected user macro, which alone may be overwritten.
                if (isMacroProtected(existingMacro) && !(isPilzMacro(existingMacro))) {
                    // ... now the library macro is protected or write protected

                    statusOfMacro.setStatusMessage(
                            _resMgr.getResourceString("MACRO_PROTECTED_IMPORT_USER_CONFLICT_NO_OVERWRITE"), StatusMessageUpdate.ERROR);
                    statusOfMacro.setOverwriteEnabled(false);
                    statusOfMacro.setOverwriteSelected(false);
                    statusOfMacro.setImportEnabled(false);
                    statusOfMacro.setImportSelected(false);
                } else if (isPilzMacro(existingMacro)) { // ... now the library macro is a Pilz macro
                    statusOfMacro.setStatusMessage(
                            _resMgr.getResourceString("MACRO_PROTECTED_IMPORT_USER_CONFLICT_NO_PILZ_OVERWRITE"), StatusMessageUpdate.ERROR);
                    statusOfMacro.setOverwriteEnabled(false);
                    statusOfMacro.setOverwriteSelected(false);
                    statusOfMacro.setImportEnabled(false);
                    statusOfMacro.setImportSelected(false);
                } else {
                    statusOfMacro.setStatusMessage(
                            _resMgr.getResourceString("MACRO_IMPORT_USER_CONFLICT_OVERWRITE"), StatusMessageUpdate.WARNING);
                    // importSelected was set to true above and is not changed on this path, so
                    // overwrite is enabled here.
                    statusOfMacro.setOverwriteEnabled(statusOfMacro.isImportSelected());
                    statusOfMacro.setOverwriteSelected(false);
                    statusOfMacro.setImportEnabled(true);
                }
            } else {
                // The name is unique
                statusOfMacro.setStatusMessage(_resMgr.getResourceString("MACRO_IMPORT_WRITE_READ_PROTECTED_OK"), StatusMessageUpdate.OK);

                statusOfMacro.setOverwriteEnabled(false);
                statusOfMacro.setOverwriteSelected(false);
                statusOfMacro.setImportEnabled(true);
            }

        } else { // The imported macro is not protected
            statusOfMacro.setEditable(true);
            if (existingMacro != null) {

                if (isMacroProtected(existingMacro) && !(isPilzMacro(existingMacro))) {
                    statusOfMacro.setStatusMessage(
                            _resMgr.getResourceString("MACRO_IMPORT_USER_CONFLICT_NO_OVERWRITE"), StatusMessageUpdate.ERROR);
                    statusOfMacro.setOverwriteEnabled(false);
                    statusOfMacro.setOverwriteSelected(false);
                    statusOfMacro.setImportEnabled(false);
                    statusOfMacro.setImportSelected(false);
                } else if (isPilzMacro(existingMacro)) {
                    statusOfMacro.setStatusMessage(
                            _resMgr.getResourceString("MACRO_IMPORT_USER_CONFLICT_NO_PILZ_OVERWRITE"), StatusMessageUpdate.ERROR);
                    statusOfMacro.setOverwriteEnabled(false);
                    statusOfMacro.setOverwriteSelected(false);
                    statusOfMacro.setImportEnabled(false);
                    statusOfMacro.setImportSelected(false);
                } else {
                    statusOfMacro.setStatusMessage(
                            _resMgr.getResourceString("MACRO_IMPORT_USER_CONFLICT_OVERWRITE"), StatusMessageUpdate.WARNING);
                    statusOfMacro.setOverwriteEnabled(true);
                    statusOfMacro.setImportEnabled(true);
                }

            }
        }
        return statusOfMacro;
    }

    /**
     * Validates a Pilz Macro and decides on the status message
     * according to the status of the imported Pilz macro and if there are System Macros with the same name.
     *
     * @param importedMacro The macro to be imported
     * @param existingMacro The system macro which was found with same name
     * @return The MacroImportValidation to be displayed with proper status message
     */
    private MacroImportValidation determinePilzMacroImportability(MacroData importedMacro, MacroData existingMacro) {
        MacroImportValidation validationObj = new MacroImportValidation(importedMacro);
        // Placeholder only; every branch below replaces this message.
        validationObj.setStatusMessage("", StatusMessageUpdate.OK);
        validationObj.setEditable(false);
        validationObj.setImportSelected(true);

        // This code is only for Pilz Macros
        if (existingMacro != null) {
            // System Macro with same name found

            if (isMacroProtected(existingMacro) && !(isPilzMacro(existingMacro))) {
                validationObj.setStatusMessage(_resMgr.getResourceString("MACRO_IMPORT_PILZ_CONFLICT_NO_OVERWRITE"), StatusMessageUpdate.ERROR);
                validationObj.setOverwriteEnabled(false);
                validationObj.setOverwriteSelected(false);
                validationObj.setImportEnabled(false);
                validationObj.setImportSelected(false);
            } else if (isPilzMacro(existingMacro)) { // System macro is a Pilz Macro
                byte compareVersion = MacroLibraryManager.compareMacroVersions(existingMacro, importedMacro);
                // A result of 1 gets the "later version" message, -1 the "earlier version"
                // message, and anything else the plain Pilz-to-Pilz overwrite message.
                if (compareVersion == 1) {
                    validationObj.setStatusMessage(_resMgr
                            .getResourceString("WARNING_OVERWRITING_PILZ_MACRO_WITH_LATER_VERSION"), StatusMessageUpdate.INFO);
                } else if (compareVersion == -1) {
                    validationObj.setStatusMessage(_resMgr
                            .getResourceString("WARNING_OVERWRITING_PILZ_MACRO_WITH_EARLIER_VERSION"), StatusMessageUpdate.WARNING);
                } else {
                    validationObj.setStatusMessage(
                            _resMgr.getResourceString("MACRO_IMPORT_PILZ_TO_PILZ_OVERWRITE"), StatusMessageUpdate.INFO);
                }
                // Overwrite is preselected and the control disabled. A Pilz macro always replaces
                // an existing Pilz macro of the same name. The version comparison changes only the
                // message.
                validationObj.setOverwriteEnabled(false);
                validationObj.setOverwriteSelected(true);
                validationObj.setImportEnabled(true);
            } else {
                validationObj.setStatusMessage(
                        _resMgr.getResourceString("ERROR_CANNOT_OVERWRITE_USER_MACRO_WITH_PILZ_MACRO"), StatusMessageUpdate.ERROR);
                validationObj.setOverwriteEnabled(false);
                validationObj.setOverwriteSelected(false);
                validationObj.setImportEnabled(false);
                validationObj.setImportSelected(false);
            }

        } else { // Optimum situation. No existing system macro with same name

            // --> import Pilz Macro
            validationObj.setStatusMessage(_resMgr.getResourceString("MACRO_IMPORT_PILZ_OK"), StatusMessageUpdate.OK);
            validationObj.setOverwriteEnabled(false);
            validationObj.setOverwriteSelected(false);
            validationObj.setImportEnabled(true);
        }

        return validationObj;
    }

    /**
     * Validates the string passed as Macro Name (Used while Renaming Macro While Importing)
     *
     * @param checkedString The string to be validated
     * @param macroImportObj The macro Import object
     * @return Returns true if the string is valid. Also modifies macroImportObj accordingly.
     */
    public boolean validateStringEntered(String checkedString, MacroImportValidation macroImportObj) {
        CreateMacroValidator validator = new CreateMacroValidator();
        // An empty name is rejected before the validator runs. The validator returns null for a
        // valid name.
        if (checkedString.length() == 0) {
            macroImportObj.setOverwriteEnabled(false);
            macroImportObj.setOverwriteSelected(false);
            macroImportObj.setImportEnabled(false);
            macroImportObj.setImportSelected(false);
            macroImportObj.setStatusMessage(_resMgr
                    .getResourceString("CREATE_MACRO_ATTRIBUTES_MSG_ERR_ALPHANUMERIC_FOR_MACRO_NAME"), StatusMessageUpdate.ERROR);

            return false;
        } else {
            StatusMessageUpdate status = validator.isValidStringNoSpecialChars(checkedString,
                    _resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_NAME"), false);

            if (status != null) {
                macroImportObj.setOverwriteEnabled(false);
                macroImportObj.setOverwriteSelected(false);
                macroImportObj.setImportEnabled(false);
                macroImportObj.setImportSelected(false);
                macroImportObj.setStatusMessage(status.getMessage(), status.getMessageType());

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Sets the final list of the macros which is to be exported by the export wizard.
     *
     * @param finalExportList The final list as selected in ExportMacroPage
     */
    public void setFinalMacroImportExportList(List<MacroData> finalExportList) {
        this._finalMacroList = finalExportList;
    }

    /**
     * Gets the final list of the macros which is to be exported or imported.
     *
     * @return The final list of macros for import/export in ensuing operation
     */
    private List<MacroData> getFinalMacroImportExportList() {
        return _finalMacroList;
    }

    /**
     * Gets the macro list from the validation list of Macro Import Objects.
     *
     * @return The List of Macros which has been marked for Import.
     */
    public List<MacroData> getPilzMacroImportList() {
        List<MacroData> pilzMacroValidList = new ArrayList<>();

        // Only the import-selected flag is consulted here, not canImport().
        for (MacroImportValidation macroImportValObj : _macroImportObjList) {
            if (macroImportValObj.isImportSelected()) {
                // The Macro is selected for import and pass here
                pilzMacroValidList.add(macroImportValObj.getMacro());
            }
        }
        return pilzMacroValidList;
    }

    /**
     * Validates the macros found in the given folder for the resource pack import.
     *
     * @param tmpDir The folder containing the macro files
     * @param status The status to add the messages to
     * @return The status of the pilz macros for use by the resource pack wizard to display warnings and errors
     */
    public ResourceStatus validatePilzMacroImport(File tmpDir, ResourceStatus status) {
        final File[] importFiles = tmpDir.listFiles();

        try {

            MacroLibraryErrors macroLibWithErrors = this.buildMacrosForImport(importFiles);

            if (macroLibWithErrors.getMacroLibrary() == null) {
                MessageFormat mf = new MessageFormat(_resMgr.getResourceString("CANNOT_LOAD_MACRO_LIBRARY_1"));
                String errorMessage = mf.format(new Object[] { importFiles[0].getParent() });

                errorMessage += "\n\n" + _resMgr.getResourceString("CANNOT_LOAD_MACRO_LIBRARY_2");

                deleteTempImportFiles();
                status.addErrorMessage(errorMessage);
            } else if (macroLibWithErrors.getMacroLibrary().getMacros().isEmpty()
                    && macroLibWithErrors.getErrorMacros().isEmpty()) {

                deleteTempImportFiles(); // delete the mmmacros from temp folder

                status.addErrorMessage(_resMgr.getResourceString("NO_MACROS_TO_IMPORT"));

            } else {
                String errorText = "";

                _importedMacroLibrary = macroLibWithErrors.getMacroLibrary();

                if (macroLibWithErrors.containsErrors()) {
                    for (String importFile : macroLibWithErrors.getLoadErrorFileNames()) {

                        errorText = new MessageFormat(_resMgr.getResourceString("GRP_MACROS_CANNOT_IMPORT_MACRO"))
                                .format(new Object[] { importFile }).toString();

                        status.addWarningMessage(errorText);
                    }
                }

                EList<MacroData> goodMacros = _importedMacroLibrary.getMacros();
                List<MacroData> errorMacros = macroLibWithErrors.getErrorMacros();
                // The error macros are appended to the imported library's own list. After this
                // call _importedMacroLibrary also holds macros that loaded with errors, and each
                // of them gets the Pilz-origin check below.
                goodMacros.addAll(errorMacros);
                // now do validation per macro as long as there are macros

                for (MacroData macro : goodMacros) {

                    // check if this macro is a Pilz macro
                    if (macro.getPilzMacro() != ProductOrigin.PILZ) {
                        status.addErrorMessage(
                                _resMgr.getResourceString("GRP_IMPORT-RESOURCE-PACK_WRN_NOT_PILZ_MACROS")
                                        + ": " + macro.getName());

                    }
                }

            }

        } catch (MacroChecksumException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            status.addErrorMessage(_resMgr.getResourceString("NO_MACROS_TO_IMPORT") + "\n" + e.getMessage());
        }

        // Only error messages block the resource pack import; warnings, such as files that failed
        // to load, still allow it.
        status.markForImport((status.getErrorMessages().size() == 0));
        return status;
    }

    /**
     * Gets the status of all the Pilz Macros for import
     *
     * @return The status of all the macros and their corresponding status
     */
    public StatusMessageUpdate getImportStatusForPilzMacros() {
        String statusMsg = _resMgr.getResourceString("GRP_IMPORT-RESOURCE-PACK_DIALOG_MACRO_STATUS_OK");
        int messageType = StatusMessageUpdate.OK;

        boolean canImportSomePilzMacro = false;
        boolean isSomePilzMacroSelected = false;

        for (MacroImportValidation macroImportObj : _macroImportObjList) {
            // Each flag latches at true and is never reset, so the loop keeps scanning without
            // needing to break.
            if (!canImportSomePilzMacro) {
                canImportSomePilzMacro = macroImportObj.canImport();
            }
            if (!isSomePilzMacroSelected) {
                // A selection counts only if that same entry can also be imported.
                isSomePilzMacroSelected = macroImportObj.canImport() && macroImportObj.isImportSelected();
            }
        }

        // When nothing can be imported, the conflict message wins. The "needs selection" message
        // below applies only when something can be imported but nothing importable is selected.
        if (!canImportSomePilzMacro) {
            statusMsg = _resMgr
                    .getResourceString("GRP_IMPORT-RESOURCE-PACK_DIALOG_STATUS_ALL_MACROS_CONFLICT");
            messageType = StatusMessageUpdate.ERROR;
        }
        if (canImportSomePilzMacro && !isSomePilzMacroSelected) {
            statusMsg = _resMgr
                    .getResourceString("GRP_IMPORT-RESOURCE-PACK_DIALOG_STATUS_MACRO_NEED_SELECTION");
            messageType = StatusMessageUpdate.WARNING;
        }

        return new StatusMessageUpdate(statusMsg, messageType);
    }

    /**
     * Adds a validation obj to the list. To be used by the ResourcePackImport Wizard.
     *
     * @param object
     */
    public void addMacroImportObj(MacroImportValidation object) {
        _macroImportObjList.add(object);
    }

    /**
     * Gets the List of Macro file for import.
     *
     * @return A list of the macro files for import
     */
    public List<File> getSelectedMacrosForImport(String folderPath) {
        List<File> files = new ArrayList<>();
        for (MacroImportValidation validationObj : _macroImportObjList) {
            if (validationObj.isImportSelected()) {
                // The file name is rebuilt from the macro name plus .pmml. Files in folderPath
                // must be named after the macros they contain, as the export above writes them.
                String path = folderPath + File.separator + (validationObj.getMacro().getName()) + MACRO_EXTENSION;
                File pilzFile = new File(path);
                files.add(pilzFile);
            }
        }
        return files;
    }

    public List<MacroImportValidation> createMacroValidationList() {
        List<MacroImportValidation> list = new ArrayList<>();
        // Requires _importedMacroLibrary to be set first, by validatePilzMacroImport or
        // importMacros.
        for (MacroData macroData : getImportableMacros()) {
            String Name = macroData.getName();
            MacroImportValidation mi =
                this.getImportableStatusForMacro(macroData, Name.trim(), true);
            list.add(mi);
        }
        return list;
    }

    public void importPilzMacros() {
        try {
            // Failures are only logged; this method returns normally either way.
            _macroMgrInterface.importMacros(getPilzMacroImportList());
        } catch (Exception e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            logger.error("Macro Import Exception... " + e.getMessage());
            logger.warn(e.getMessage());
        }

    }

}
