/*
 * Runs the project import: the user picks a foreign project file (or the project is uploaded over
 * the live connection), chooses what to take from a dialog, and the chosen symbol table, blocks,
 * variable tables and access rights are copied into the open project. Each entry point opens the
 * foreign project, calls displayImportableDialog to fill the name-to-id map and show the dialog,
 * then runs an import routine that ends by closing the foreign project and refreshing the browser
 * tree. Blocks that would be overwritten are first copied to a backup directory, and are restored
 * from it if their import fails. The single instance keeps the project type, export directory and
 * chosen file between these calls.
 */
package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.OpenProjectException;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.imports.presentation.IImportProjectDialog;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsFileHandler;
import com.dravera.ie.iec.gui.online.connections.ConnectionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.projectlanguage.ImportedProjectLanguageSelectionDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 
 * Class Description: The usecase <b>Import Project</b> is managed by this 
 * class.
 * 
 *
 */

public class ImportProject extends AbstractImport implements IImportProject {

    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static ImportProject _soleInstance = null;
    /**
     * Maps each foreign block name to its foreign block id as a Short. displayImportableDialog
     * refills it, and importBlock, importAndRenameBlock and restoreBlocksIfNeeded look names up in
     * it, so a name must be in this map before any of them is called for it.
     */
    private Hashtable _foreignProjectBlocks;
    /**
     * Static: the source kind of the last opened foreign project, set to 1, 2 or 3 by the three
     * start paths. It picks the dialog in fetchImportProjectDialog and gates
     * copyDeviceDiagnosticFile. It stays 0 until one of the start paths has succeeded.
     */
    private static short _projectType;
    /**
     * Full path of the project file opened as type 1; copyDeviceDiagnosticFile takes its directory
     * part.
     */
    private String _importProjectPath;
    /**
     * Block name that importSelectedBlocks does not import in the normal way; importDB002 handles
     * it instead.
     */
    private final String fsConfigBlock = "DB002";
    /**
     * Parent directory of the chosen project file, set only in importProject. It is the root that
     * importVarTables and the access-rights import read from.
     */
    private String _exportDir;
    /**
     * Number of .VT files found by the last importVarTables call; reset to 0 at the start of each
     * call.
     */
    private int vtListSize = 0;
    /**
     * Project file from the last file chooser; null if the chooser was left without a choice.
     * checkIncomingLanguage reads its parent directory.
     */
    private java.io.File _chosenProjectFile;
    /**
     * Names of the chained blocks already imported by importDB002, kept as "|A|B|" so that a
     * search for "|" + name + "|" matches whole names only. Reset to "" at the start of each
     * importSelectedBlocks run.
     */
    private String safteyBusChainBlockNames = "";

    /**
     * Private, so the only instance is the one getInstance makes.
     */
    private ImportProject() {
        _foreignProjectBlocks = new Hashtable();
    }

    /**
     * Returns the live map rather than a copy, so callers that clear it also clear the map this
     * class reads.
     */
    protected Hashtable getForeignProjectBlocks() {
        return _foreignProjectBlocks;
    }

    /**
     * Returns an instance of this class.
     */
    public static ImportProject getInstance() {
        // Lazy creation; every later call returns the same object, so the fields above carry over
        // from one import to the next.
        if (_soleInstance == null) {
            _soleInstance = new ImportProject();
        }

        return _soleInstance;
    }

    /**
     * 
     * Method Description: fetches the import project dialog.
     * 
     * @return
     * 
     */
    protected IImportProjectDialog fetchImportProjectDialog() {
        // The dialog depends on _projectType, so callers must set the type before they fetch the
        // dialog.
        return fetchPresentation().getImportProjectDialog(_projectType);
    }

    /**
     * This method tries to import all the selected blocks, locigfiles and
     * variable tables from the chosen winpro project.
     */

    public void importProject() {
        PilzLog4j.getLogger(this.getClass().getName()).debug(">>> ImportProject.importProject");

        // This check runs before anything else, so a changed open project is dealt with before the
        // import starts.
        checkForChangedProject();

        // Returns without any message in the output view when the check reports a configurator
        // window open.
        if (showErrorIfPssConfiguratorOpen()) {
            return;
        }

        String msg = ResUtils.getResString("CSV_FILE_IMPORT_START");
        fetchPresentation().showInformationMessageInOutputView(msg);
        // Drops block ids left over from an earlier import before a new project is chosen.
        getForeignProjectBlocks().clear();

        PilzLog4j.getLogger(this.getClass().getName()).debug(
                "ImportProject.importProject initialising FileChooser...");
        fetchPresentation().showHourGlass();
        // Mode 1 is passed to the presentation's file chooser. The hour glass is shown only while
        // the chooser is being set up.
        fetchPresentation().initialiseFileChooser((short) 1);
        fetchPresentation().hideHourGlass();
        // A null result means the user made no choice, and only the failure message is written.
        _chosenProjectFile = (File) fetchPresentation().getSelectedFile();
        if (_chosenProjectFile == null) {
            msg = ResUtils.getResString("CSV_FILE_IMPORT_FAIL");
            fetchPresentation().showInformationMessageInOutputView(msg);
        } else {
            String path = _chosenProjectFile.getPath();

            // An invalid name ends the method with no message from this class.
            if (isFileValid(_chosenProjectFile.getName())) {
                // Stores the chosen folder under IMPORT_PROJECT_DIR and saves the preferences at
                // once, so the chooser can start there next time even if the import later fails.
                WinProPreferences.getInstance().setPreferencesValue("IMPORT_PROJECT_DIR",
                        _chosenProjectFile.getParent());
                WinProPreferences.getInstance().savePreferences();

                if (isPGProject(_chosenProjectFile.getName())) {
                    // Passes the directory that holds the chosen file, found by cutting at the
                    // last backslash. For example "D:\\work\\p\\proj.x" gives "D:\\work\\p". The
                    // path must contain a backslash, or substring(0, -1) throws.
                    startImportPSSPGProject(path.substring(0, path.lastIndexOf('\\')));
                } else {
                    fetchPresentation().showHourGlass();

                    // Set before validation. importVarTables and the access-rights import later
                    // read files from below this directory.
                    _exportDir = _chosenProjectFile.getParent();

                    // isChosenWINPROProjectValid has already shown its error message before it
                    // throws, so this branch only logs, removes the hour glass and stops.
                    try {
                        isChosenWINPROProjectValid(_chosenProjectFile);
                    } catch (InvalidProjectException e) {
                        ILogger.Singleton.getInstance().logp(1, "ImportProject",
                                "importPSSWINPROProject()",
                                "Import of winpro project failed: " + e.getStackTrace());
                        Application.instance().getLogger(ImportProject.class.getName()).debug("Import of winpro project failed: " + e.getStackTrace());
                        fetchPresentation().hideHourGlass();
                        return;
                    }
                    fetchPresentation().hideHourGlass();
                    // Receives the full file path, not the directory as in the branch above.
                    startImportPSSWINPROProject(path);
                }
            }

        }
        PilzLog4j.getLogger(this.getClass().getName()).debug("<<< ImportProject.importProject");

    }

    /* Imports the project from the connected PSS. */
    public void importPSSProject() {
        // Starts at nonzero, so without a connection the dialog steps below are skipped and the
        // else branch stops the progress display.
        long rv = 1;

        // Start ProgressBar
        WaitCursor.get().startTimer(ProgressDialog.getInstance());
        String msg = ResUtils.getResString("CSV_FILE_IMPORT_START");
        fetchPresentation().showInformationMessageInOutputView(msg);
        fetchPresentation().initialiseFileChooser((short) 1);
        getForeignProjectBlocks().clear();

        // The wait timer is started a second time here, right before the upload progress dialog
        // opens.
        WaitCursor.get().startTimer(ProgressDialog.getInstance());
        ProgressDialog.getInstance().start(
                PilzResourceManager.instance().getResourceString("PG_UPL_UPLOAD_PROG"),
                PilzResourceManager.instance().getResourceString("PG_UPL_UPLOADING_PROJECT"));
        // The foreign project is opened as type 3 with an empty path only while the connection
        // status reports connected. Otherwise an error dialog is shown and rv stays 1.
        if (Application.instance().getPss().GetStatus().isConnected()) {
            rv = Application.instance().getProject()
                    .OpenForeignProject((short) 3, "");
        } else {
            // Stop ProgressBar
            ProgressDialog.getInstance().stop();
            WaitCursor.get().stopTimer();

            DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(),
                    ResUtils.getResString("PG_ES_PSS_CONN_FAIL"));
        }
        if (rv == 0L) {
            // Must be set before displayImportableDialog, because fetchImportProjectDialog picks
            // its dialog by this type.
            _projectType = 3;

            displayImportableDialog();
            // After a cancel the opened foreign project is closed again. No language check runs on
            // this path.
            if (fetchImportProjectDialog().isCancelled()) {
                msg = ResUtils.getResString("CSV_FILE_IMPORT_FAIL");
                fetchPresentation().showInformationMessageInOutputView(msg);

                Application.instance().getProject().CloseForeignProject();
                return;
            }
            importPSSWINPROProject();
        } else {
            // If upload Stopped then Stop Progress Bar and
            // Release the lock
            ProgressDialog.getInstance().stop();
            WaitCursor.get().stopTimer();
        }

    }

    /**
     * Opens the chosen file as a type 1 foreign project. On success it records the type and path,
     * shows the selection dialog and imports what was chosen, unless the user cancels or a
     * language dialog takes over. A nonzero result from OpenForeignProject leaves the method with
     * no message.
     */
    public void startImportPSSWINPROProject(String path) {
        PilzLog4j.getLogger(this.getClass().getName()).debug(
                ">>> ImportProject.startImportPSSWINPROProject()");
        long rv = 1L;
        rv = Application.instance().getProject()
                .OpenForeignProject((short) 1, path);

        if (rv == 0L) {
            PilzLog4j.getLogger(this.getClass().getName()).debug(
                    "OpenForeignProject(" + path + ") OK");
            _projectType = 1;
            // Kept for copyDeviceDiagnosticFile, which cuts off the file name to find the project
            // folder.
            _importProjectPath = path;
            displayImportableDialog();
            if (fetchImportProjectDialog().isCancelled()) {
                String msg = ResUtils.getResString("CSV_FILE_IMPORT_FAIL");
                fetchPresentation().showInformationMessageInOutputView(msg);

                Application.instance().getProject().CloseForeignProject();
                return;
            }
            // checkIncomingLanguage returns true after it has opened a language selection dialog.
            // In that case nothing is imported here.
            if (!checkIncomingLanguage(2, path)) {
                importPSSWINPROProject();

            }

        }
        PilzLog4j.getLogger(this.getClass().getName()).debug(
                "<<< ImportProject.startImportPSSWINPROProject()");
    }

    /**
     * Runs the chosen parts in this order: symbol table, variable tables (first, when blocks are
     * also chosen), blocks, variable tables (when no blocks are chosen), then access rights. It
     * ends by closing the foreign project and refreshing the tree, the safety bus check and the
     * connection state.
     */
    public void importPSSWINPROProject() {
        PilzLog4j.getLogger(this.getClass().getName()).debug(
                ">>> ImportProject.importPSSWINPROProject()");
        boolean isVTDone = false;
        long rv = -1;
        // Runs before any of the chosen parts is imported.
        Application.instance().getProject().ImportProjectConnection();
        if (fetchImportProjectDialog().isSymbolTableSelected()) {
            PilzLog4j.getLogger(this.getClass().getName()).debug(
                    ">>> importPSSWINPROProject importing symbolTable...");
            try {
                getPercentageListener().show();
                fetchPresentation().showHourGlass();
                // A result of 0 adds the stop message to the output view. The symbol table is
                // reloaded whatever the result, and the finally block always removes the hour
                // glass and completes the percentage listener, even if the import throws.
                rv = Application.instance().getProject().ImportSymbolTable(getPercentageListener());
                if (rv == 0L) {
                    String msg = ResUtils.getResString("SYM_FILE_IMPORT_STOP");
                    fetchPresentation().showInformationMessageInOutputView(msg);
                }
                // reload symboltable after import
                Application.instance().getOpenedProject().getSymbolTableManager()
                        .ReloadSymbolTable();
            } finally {
                fetchPresentation().hideHourGlass();

                closeProgressDialog();
            }
            PilzLog4j.getLogger(this.getClass().getName()).debug(
                    "<<< importPSSWINPROProject symbolTable imported");
        }

        if (!fetchImportProjectDialog().getSelectedBlocks().isEmpty()) {
            // Cleared here so that only a cancel or an abort choice made from now on can cut the
            // import short.
            _importFinished = false;
            if (fetchImportProjectDialog().isVariablesSelected()) {
                isVTDone = true;
                // With blocks also selected, the variable tables go first and are registered with
                // setVT (singleImport false). isVTDone keeps them from being imported again below.
                importVarTables(false);
            }

            // _importFinished is true here only if the variable-table import was aborted or
            // cancelled. The method then closes the foreign project and returns early, so blocks,
            // access rights and the connection update are all skipped.
            if (_importFinished) {
                fetchImportProgressDialog().dispose();
                fetchPresentation().hideHourGlass();
                String msg = ResUtils.getResString("CSV_FILE_IMPORT_STOP");
                fetchPresentation().showInformationMessageInOutputView(msg);
                Application.instance().getProject().CloseForeignProject();

                /** update program structure in the browser window */
                PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();

                return;
            }
            try {
                // Exceptions from the block import are logged and printed, and the method goes on
                // with variables, access rights and the final clean-up.
                importSelectedBlocks(fetchImportProjectDialog().isOfflineCommentsSelected());
            } catch (Exception e) {
                PilzLog4j.getLogger(this.getClass().getName()).error(e.getMessage());
                e.printStackTrace();
            }
        }

        if (fetchImportProjectDialog().isVariablesSelected()) {
            if (isVTDone == false) {
                // With no blocks selected, the tables are registered through replaceBlkList
                // (singleImport true).
                importVarTables(true);
                if (vtListSize > 0) {
                }
                fetchPresentation().hideHourGlass();
                String msg = ResUtils.getResString("CSV_FILE_IMPORT_STOP");
                fetchPresentation().showInformationMessageInOutputView(msg);
                isVTDone = true;
            }
        }
        // Import access rights
        if (fetchImportProjectDialog().isAccessRightsSelected()) {
            int accessData[] = null;
            // Access data is read from the export directory of the chosen file. It is saved only
            // when the array has more than one element. A null or one-element array gives the
            // failure message.
            accessData = AccessRightsFileHandler.instance().getAccessFiledata(_exportDir);
            if (accessData != null && accessData.length > 1) {
                // Import access rights for all levels.
                AccessRightsFileHandler.instance().saveAccessDataToFile(accessData);
                MessageRouter.instance().addMessage(ResUtils.getResString("ACCESS_RIGHTS_IMPORTED"));
            } else {
                MessageRouter.instance()
                        .addMessage(ResUtils.getResString("ACCESS_RIGHTS_IMPORT_FAIL"));
            }
        }
        fetchImportProgressDialog().dispose();
        // Also reached after importSelectedBlocks, which closes the foreign project itself, so the
        // close is called again here.
        Application.instance().getProject().CloseForeignProject();

        /** update program structure in the browser window */
        PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();

        PGMainFrame.getBrowserWin().checkSafetyBusConfiguration();
        Application.instance().getProject().resetProjectConenctions();
        // The cast requires the singleton behind IConnectionManager to be a ConnectionManager, or
        // a ClassCastException is thrown.
        ConnectionManager connMgr = (ConnectionManager) IConnectionManager.SingleTon.instance();
        connMgr.updateConnectionImported();
        PilzLog4j.getLogger(this.getClass().getName()).debug(
                "<<< ImportProject.importPSSWINPROProject()");
    }

    /* Backup data for overwritten blocks. */

    // modeDirectory ( ST/FS )
    private String _modeDirectory;
    // backupDirectory ( BackUpDiretory )
    private String _backupDirectory;
    // backupDirectory file
    private File _backupDirectoryFile;
    // modeDirectory file
    private File _modeDirectoryFile;
    // Block name file filter ( Block.* )
    private BlocknameFileFilter _filter;

    /* Inner class to filter the file according to Block name. */
    class BlocknameFileFilter implements FilenameFilter {

        /**
         * Must be set through setBlockName before each listFiles call, because accept reads it.
         */
        String _blockName;

        /**
         * Has no state to set up; setBlockName supplies the block name before each listing.
         */
        public BlocknameFileFilter() {
            // nothing
        }

        /**
         * Accepts a file named exactly like the block, or like the block followed by a dot and any
         * suffix, ignoring case.
         */
        public boolean accept(File dir, String name) {

            // Matches "Block.*" case-insensitively, so block "FB1" does not select files of
            // "FB10"; _blockName must be set before listFiles is called.
            return (name.equalsIgnoreCase(_blockName) || name.toLowerCase().startsWith(_blockName.toLowerCase() + "."));
        }

        /**
         * The filter is shared by the backup, restore and remove methods, so each of them sets the
         * name again before listing files.
         */
        public void setBlockName(String blkName) {
            _blockName = blkName;
        }

    }

    /* Initialises the backup paths and the file filter. */
    void setupBackupdata() {
        // The backup directory sits inside the current mode folder of the open project, for
        // example <project path>/FS/BackupDirectory when FS mode is active. This must run before
        // backupOverwriteBlock, restoreBlocksIfNeeded or removeBackupFile, because those use these
        // fields.
        _modeDirectory = Application.instance().getProject()
                .GetPath()
                + File.separator + getModeDirectory();
        _backupDirectory = _modeDirectory + File.separator + "BackupDirectory";
        _backupDirectoryFile = new File(_backupDirectory);
        _modeDirectoryFile = new File(_modeDirectory);
        _filter = new BlocknameFileFilter();
    }


    /**
     * Copies every file of the block from the mode directory into the backup directory. Returns
     * false only when the backup directory is missing and cannot be created; in that case nothing
     * is copied.
     */
    boolean backupOverwriteBlock(String _blockName) {

        File[] filteredFileList = null;
        File targetFile = null;

        if (!_backupDirectoryFile.exists()) {
            // create Directory is does not exist;
            if (!_backupDirectoryFile.mkdir()) {
                return false;
            }
        }

        // The block name is set on the shared filter, so the listing below selects only the files
        // of this block.
        _filter.setBlockName(_blockName);

        filteredFileList = _modeDirectoryFile.listFiles(_filter);

        // Files are copied under their own names, so a backup of the same block made earlier is
        // overwritten.
        for (int i = 0; i < filteredFileList.length; i++) {
            targetFile = new File(_backupDirectory + File.separator + filteredFileList[i].getName());
            ((PGMainFrame) PGMainFrame.instance()).copyFile(filteredFileList[i], targetFile);
        }

        return true;
    }

    /**
     * Called after a failed import. For each backed-up file of the block it copies the file back
     * only if the import left no file of that name. The backup file is removed either way.
     */
    void restoreBlocksIfNeeded(String blockName) {
        File[] filteredfileList = null;
        File targetFile = null;


        // restore only when backup directory exitsts.
        if (_backupDirectoryFile.exists()) {
            _filter.setBlockName(blockName);
            filteredfileList = _backupDirectoryFile.listFiles(_filter);

            for (int i = 0; i < filteredfileList.length; i++) {
                targetFile = new File(_modeDirectoryFile + File.separator
                        + filteredfileList[i].getName());

                // An existing target means the import wrote that file, and the file is kept as it
                // is.
                if (!targetFile.exists()) {
                    ((PGMainFrame) PGMainFrame.instance())
                            .copyFile(filteredfileList[i], targetFile);

                    // The id comes from _foreignProjectBlocks, so blockName must be a key there or
                    // the unboxing throws a NullPointerException.
                    short blockId = ((Short) (this._foreignProjectBlocks.get(blockName)))
                            .shortValue();

                    // The block list is re-read before the tree is updated for the restored block.
                    Application.instance().getProject().GetBlockListIds();

                    updateBrowserTree(blockId);

                }
                // restored file deletion
                filteredfileList[i].delete();
            }

            // Backup dictory is empty now, so delete it.
            if (_backupDirectoryFile.listFiles().length == 0) {
                // The directory is removed only when no other block's backup is left in it.
                _backupDirectoryFile.delete();
            }
        }
    }

    /**
     * Called after a block imported successfully; the block's backup is no longer needed, so its
     * files are deleted.
     */
    void removeBackupFile(String blockName) {

        File[] filteredfileList = null;

        if (_backupDirectoryFile.exists()) {
            _filter.setBlockName(blockName);
            filteredfileList = _backupDirectoryFile.listFiles(_filter);
            for (int i = 0; i < filteredfileList.length; i++) {
                filteredfileList[i].delete();
            }

            // Backup dictory is empty now, so delete it.
            if (_backupDirectoryFile.listFiles().length == 0) {
                // As in restoreBlocksIfNeeded, the backup directory is deleted only once it holds
                // no files.
                _backupDirectoryFile.delete();
            }
        }
    }

    /**
     * Copies a text file while replacing everything from the last "<SafetyBUSp>" tag onward with
     * an empty subscriber section and closing tags. If that tag is absent, it cuts at the last
     * SafetyBus configurator tag instead and writes an empty configurator with closing tags. If
     * neither tag is present, it copies the text unchanged.
     */
    void copyHardwareDiagFile(File from, File to) {
        try (FileReader in = new FileReader(from); FileWriter out = new FileWriter(to)) {

            char[] buf = new char[1024];

            boolean b = true;
            int len = 0;
            String rData = new String();
            // Reads the whole file into one string in 1024-character chunks, because the cut point
            // is found with lastIndexOf over the full text.
            while (b) {
                buf = new char[1024];
                len = in.read(buf);

                if (len < 0) {
                    b = false;
                } else {
                    rData = rData + (new String(buf, 0, len));
                }
            }

            // The last occurrence is used, so earlier occurrences of the tag stay in the output.
            int ind = rData.lastIndexOf("<SafetyBUSp>");

            if (ind != -1) {
                out.write(rData.substring(0, rData.lastIndexOf("<SafetyBUSp>")));
                out.write(
                        "<SafetyBUSp>\n<Subscribers>\n</Subscribers>\n</SafetyBUSp>\n</OverviewInformation>\n");
            } else if ((ind = rData.lastIndexOf("<configurator name=\"SafetyBus\">")) != -1) {
                out.write(rData.substring(0,
                        rData.lastIndexOf("<configurator name=\"SafetyBus\">")));
                // The written tail closes the hardware_items element, so the kept prefix has to
                // have opened it.
                out.write("<configurator name=\"SafetyBus\">\n<!-- Valid range for LOW safety bus is 32 to 95-->\n<!-- Valid range for HIGH safety bus is 132 to 195-->\n</configurator>\n</hardware_items>\n");
            } else {
                out.write(rData);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            // Read or write errors are only printed; the target may then be partly written.
            e.printStackTrace();

        }

    }

    /**
     * Plain byte copy that overwrites target. Errors are printed and not passed on to the caller.
     */
    void copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // Stops on a read of 0 or -1; the streams are closed even if an exception occurs.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Opens the project folder as a type 2 foreign project and shows the selection dialog. The
     * import goes on unless the user cancels or a language dialog is opened. A failed open does
     * nothing further here.
     */
    public void startImportPSSPGProject(java.lang.String projectPath) {

        if (Application.instance().getProject().OpenForeignProject(
                (short) 2, projectPath) == 0L) {

            _projectType = 2;
            displayImportableDialog();
            if (fetchImportProjectDialog().isCancelled()) {
                String msg = ResUtils.getResString("CSV_FILE_IMPORT_FAIL");
                fetchPresentation().showInformationMessageInOutputView(msg);

                Application.instance().getProject().CloseForeignProject();
                return;
            }
            // The check uses type 8, which always offers the language dialog when the current
            // project has more than one language.
            if (!checkIncomingLanguage(8, projectPath)) {
                importPSSPGProject(projectPath);
            }
        }
    }

    /**
     * Opens the foreign project again with the same type and path, so it can be called without
     * startImportPSSPGProject having just opened it. Opening failures lead to
     * showInvalidPSSPGProjectDialog.
     */
    public void importPSSPGProject(String projectPath) {

        if (Application.instance().getProject().OpenForeignProject(
                (short) 2, projectPath) == 0L) {

            if (fetchImportProjectDialog().isSymbolTableSelected()) {
                getPercentageListener().show();

                // On this path the symbol-table result is reported only when no blocks are
                // selected. A nonzero result then only removes the hour glass.
                long rv = Application.instance().getProject()
                        .ImportSymbolTable(getPercentageListener());
                if (fetchImportProjectDialog().getSelectedBlocks().isEmpty()) {

                    if (rv == 0L) {
                        String msg = ResUtils.getResString("CSV_FILE_IMPORT_STOP");
                        fetchPresentation().showInformationMessageInOutputView(msg);
                    } else {
                        fetchPresentation().hideHourGlass();
                    }

                    closeProgressDialog();

                    // closing foreign project
                    Application.instance().getProject().CloseForeignProject();
                } else {
                    // Call the importSelectedBlocks() to import the pg
                    // blocks.
                    closeProgressDialog();
                    // The percentage listener is completed before the block import starts, so the
                    // symbol-table progress is closed while the block progress runs.
                    importSelectedBlocks(false);

                    // closing foreign project
                    Application.instance().getProject().CloseForeignProject();
                }
            } else {
                if (!fetchImportProjectDialog().getSelectedBlocks().isEmpty()) {
                    // importSelectedBlocks closes the foreign project; when no blocks are selected
                    // and no symbol table is chosen, the project is closed here.
                    importSelectedBlocks(false);
                } else {
                    Application.instance().getProject().CloseForeignProject();
                }
            }
            // Calling this method to update the tree with the latest elements
            // added and deleted.
            PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();
            // Additional Check for Chaining
            PGMainFrame.getBrowserWin().checkSafetyBusConfiguration();

        } else {
            showInvalidPSSPGProjectDialog();
        }
    }

    /**
     * Displays the specific import project dialog for importing blocks.
     */
    private void displayImportableDialog() {
        // Fills _foreignProjectBlocks and then shows the selection dialog. Callers read
        // isCancelled and the selection right after this returns.
        PilzLog4j.getLogger(this.getClass().getName()).debug(
                ">>> ImportProject.displayImportableDialog()");
        

        fetchPresentation().showHourGlass();
        // The map is rebuilt from the foreign block list for the current FS or ST mode, so blocks
        // of the other mode cannot be looked up afterwards.
        _foreignProjectBlocks.clear();
        Vector<IBlockID> readFBlock = Application.instance().getProject().GetForeignBlockListIds(isFSMode()).getBlockIds();
        for(IBlockID ib : readFBlock){
        	String blockname = ib.get_wcName();            	
    		// A later block with the same name replaces the earlier id in the map.
    		_foreignProjectBlocks.put(blockname, new Short((ib.get_usBlockId())));
        }

        // The whole-project option is enabled only if the foreign project has at least one block
        // of this mode.
        fetchImportProjectDialog().setWholeProjectEnabled(!readFBlock.isEmpty());
        fetchPresentation().hideHourGlass();
        // The upload progress dialog is stopped here, before the selection dialog is shown.
        ProgressDialog.getInstance().stop();
        fetchImportProjectDialog().show();
        PilzLog4j.getLogger(this.getClass().getName()).debug(
                "<<< ImportProject.displayImportableDialog()");
    }

    /**
     * Completes the percentage listener that the symbol-table import reported to.
     */
    private void closeProgressDialog() {
        getPercentageListener().complete();
        PilzLog4j.getLogger(this.getClass().getName()).debug(
                "<<< ImportProject.closeProgressDialog complete");
    }

    /**
     * This method imports all the necessaryblocks selected by the user in the
     * dislplayed dialog before the execution of this method
     * AbstractImport._foreignProjectBlocks contains a list of importable
     * foreign project's blockids.
     * 
     * @param importOfflineComments
     */
    private void importSelectedBlocks(boolean importOfflineComments) {
        // Goes through the selected block names in order until the list ends or _importFinished is
        // set. Each name is sent to importDB002, skipped as an already imported chain block, or
        // checked for a name clash and then imported with backup, overwrite, rename, skip or abort
        // as chosen.
        PilzLog4j
                .getLogger(this.getClass().getName())
                .debug(
                        ">>> ImportProject.importSelectedBlocks()");
        fetchPresentation().showHourGlass();
        _importFinished = false;
        safteyBusChainBlockNames = "";
        // The block list of the open project is read once, before the loop. Blocks imported during
        // the loop are not in it, so clashes are checked against the project as it was at the
        // start.
        Vector projectBlocks = Application.instance().getProject().GetBlockListIds().getBlockIds();
        ArrayList selectedBlocks = fetchImportProjectDialog().getSelectedBlocks();

        ImportManager.getInstance().setBlocks(selectedBlocks);
        boolean overwriteAll = false;

        /* Updates backup related fields. */
        setupBackupdata();

        PilzLog4j.getLogger(this.getClass().getName()).debug(
                "ImportProject.importSelectedBlocks enabling OverwriteAllButton and Skip");
        fetchPresentation().hideHourGlass();

        for (ListIterator ite = selectedBlocks.listIterator(); (ite.hasNext())
                && (!_importFinished);) {
            String blockName = (String) ite.next();
            fetchImportProgressDialog().importingNextBlock(blockName);
            // Handled by importDB002, which also imports the chained blocks and records their
            // names in safteyBusChainBlockNames. Chain blocks placed before this name in the
            // selection have already been imported the normal way by then.
            if (blockName.equalsIgnoreCase(fsConfigBlock)) {
                importDB002(importOfflineComments);
                continue;
            }
            //Do not import the Safety Bus chaining blocks in this phase
            if(safteyBusChainBlockNames.indexOf("|" + blockName + "|") != -1){
            	 continue;
            }
            // A nonzero id means a block of the same name already exists. Once overwrite-all is
            // chosen, no further dialog is shown.
            short actualBlock = checkForDuplicateBlocks(blockName, projectBlocks);
            if (actualBlock != 0 && !overwriteAll) {
                PilzLog4j.getLogger(this.getClass().getName()).debug(
                        "Duplicate Blocks found...");

                PilzLog4j.getLogger(this.getClass().getName()).debug(
                        "ImportProject.importSelectedBlocks calling showDuplicateBlockDialog("
                                + blockName + ", true)");
                Object[] result = showDuplicateBlockDialog(blockName, true);
                // result[0] is the user's choice and result[1] the new name for a rename. Choice 2
                // overwrites this block, 3 overwrites this one and all later ones, 1 renames, 4
                // skips and 5 aborts the loop.
                Integer intResult = (Integer) result[0];
                if (intResult.intValue() == 2) {
                    PilzLog4j.getLogger(this.getClass().getName()).debug(
                            "ImportProject.importSelectedBlocks [OVERWRITE]");
                    // The backup is taken before the block is deleted, so a failed import can
                    // restore the old block files.
                    backupOverwriteBlock(blockName);
                    deleteBlock(blockName);
                    importBlock(blockName, importOfflineComments);
                } else if (intResult.intValue() == 3) {
                    PilzLog4j.getLogger(this.getClass().getName()).debug(
                            "ImportProject.importSelectedBlocks [OVERWRITE_ALL]");
                    overwriteAll = true;
                    backupOverwriteBlock(blockName);
                    deleteBlock(blockName);
                    importBlock(blockName, importOfflineComments);
                } else if (intResult.intValue() == 1) {
                    boolean ok = false;

                    // A rename with no name given, or (per importAndRenameBlock's return) nothing
                    // else, sets _importFinished and stops the loop.
                    String name = (String) result[1];
                    if (name != null) {
                        fetchImportProgressDialog().importingNextBlock(name);
                        ok = importAndRenameBlock(blockName, name);
                    }

                    if (!ok) {
                        // Abort
                        _importFinished = true;
                    } else {
                        fetchImportProgressDialog().blockImported();
                    }
                } else if (intResult.intValue() == 4) {
                    fetchImportProgressDialog().blockNotImported(blockName);
                    
                } else if (intResult.intValue() == 5) {
                    _importFinished = true;
                }
            } else {

                PilzLog4j.getLogger(this.getClass().getName()).debug(
                        "ImportProject.importSelectedBlocks [NORMAL CASE]");
                // With overwrite-all set, clashing blocks reach this branch too, so they are still
                // backed up before being deleted.
                if (overwriteAll) {
                    backupOverwriteBlock(blockName);
                }
                // deleteBlock also runs when no clash was found; importBlock follows in both
                // cases.
                deleteBlock(blockName);
                importBlock(blockName, importOfflineComments);
            }

        }
        fetchImportProgressDialog().dispose();
        // The foreign project is closed here even after an abort, so callers that close it again
        // do so on a closed project.
        Application.instance().getProject().CloseForeignProject();
        /** update program structure in the browser window */
        PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();

        String msg = ResUtils.getResString("IMPORT_PROJECT_PROGRESS_COMPLETE");
        fetchPresentation().showInformationMessageInOutputView(msg);

        PilzLog4j.getLogger(this.getClass().getName()).debug(
                "<<< ImportProject.importSelectedBlocks()");
    }

    /**
     * Returns the type of the foreign project to be imported.
     * 
     * @return
     */
    public static short getProjectType() {
        // Static, so it can be read without the instance; it returns 0 until a foreign project has
        // been opened.
        return _projectType;
    }

    /**
     * This methods checks for existence of blocks of the same names and if does
     * return their IDs.
     * 
     * @param blockName
     * @param projectBlocks
     * @return
     */
    private short checkForDuplicateBlocks(String blockName, Vector projectBlocks) {
        // Returns the id of the first project block whose cached name, trimmed, equals blockName
        // exactly, including case; returns 0 if there is none. Blocks without a cached properties
        // adapter are passed over.
        short existingBlockId = 0;

        for (Iterator iter = projectBlocks.iterator(); iter.hasNext() && existingBlockId == 0;) {
            short id = ((IBlockID) iter.next()).get_usBlockId();
            BlockPropertiesAdapter bpa = BlockAdapterCash.get().getBlockPropertiesAdapter(id);
            if (bpa != null) {
                if (bpa.getBlockName().trim().equals(blockName))
                    existingBlockId = id;
            }
        }

        return existingBlockId;
    }

    /**
     * @param blockName
     */
    private void importBlock(final String blockName, final boolean importOfflineComments) {
        // Imports one foreign block by the id stored under its name. On failure it reports the
        // block and restores any backup. On success it drops the backup and adds the block to the
        // browser tree.
        try {
            // Runs on the event dispatch thread, waiting for it when called from another thread.
            Runnable importRunnable = new Runnable() {
                public void run() {
                    PilzLog4j.getLogger(this.getClass().getName()).debug(
                            ">>> EDT(invokeandWait) ImportProject.importBlock.run ...");
                    fetchImportProgressDialog().importingNextBlock(blockName);
                    // blockName must be a key of _foreignProjectBlocks; if it is not, the unboxing
                    // throws, and the catch below reports the block as not imported.
                    Short sblockId = ((Short) (_foreignProjectBlocks.get(blockName)));
                    short blockId = sblockId.shortValue();
                    
                    long projectResult = Application.instance().getProject().ImportBlock(blockId, importOfflineComments);

                    // for blocks with non-applicable format
                    if (projectResult == 0xffff
                            || projectResult == 1
                            || (projectResult != blockId && projectResult != 0)) {
                        fetchImportProgressDialog().blockNotImported(blockName);
                        Object[] argument = { blockName };
                        String msg = ResUtils.getArgString("IMPORT_BLOCK_FAILED_IMPORT", argument);
                        fetchPresentation().showInformationMessageInOutputView(msg);

                        restoreBlocksIfNeeded(blockName);
                    } else {
                        removeBackupFile(blockName);
                        // The tree is updated with the foreign block id, not with the value
                        // returned by ImportBlock.
                        updateBrowserTree(blockId);
                        fetchImportProgressDialog().blockImported();
                    }

                    ILogger.Singleton
                            .getInstance()
                            .logp(
                                    1,
                                    "ImportProject",
                                    "importBlock()",
                                    "Import of block "
                                            + blockName
                                            + " returned with id from middletier "
                                            + projectResult);
                    Application
                            .instance()
                            .getLogger(ImportProject.class.getName())
                            .debug(
                                    "Import of block "
                                            + blockName
                                            + " with id "
                                            + blockId
                                            + " returned from middletier: result="
                                            + projectResult);

                    PilzLog4j.getLogger(this.getClass().getName()).debug(
                            "<<< EDT(invokeandWait) ImportProject.importBlock.run ...");
                }
            };
            if (SwingUtilities.isEventDispatchThread()) {
                importRunnable.run();
            } else {
                // invokeAndWait wraps exceptions from the import in an InvocationTargetException,
                // which reaches the catch below.
                SwingUtilities.invokeAndWait(importRunnable);
            }
        } catch (Exception except) {
            // Reports the block as not imported and restores its backup, as the failure branch
            // inside the runnable does.
            except.printStackTrace();
            fetchImportProgressDialog().blockNotImported(blockName);
            Object[] argument = { blockName };
            fetchPresentation().showInformationMessageInOutputView(
                    ResUtils.getArgString("IMPORT_BLOCK_FAILED_IMPORT", argument));
            restoreBlocksIfNeeded(blockName);
        }
    }

    /*
     * Method is called while user is cancelling the import from the dialog
     * 
     * @see
     * com.dravera.ie.iec.gui.imports.facade.IImportProject#importCancelled()
     */
    public void importCancelled() {
        // Both loops test these flags before taking their next item, so the item in progress still
        // finishes.
        _importFinished = true;
        _importVTFinished = true;
    }

    /**
     * Throws InvalidProjectException, after showing the error message and removing the hour glass,
     * when the path ends with the name of the current project or when the application refuses to
     * open the path. Returning normally means the file can be imported.
     */
    private void isChosenWINPROProjectValid(File chosenProjectFile) throws InvalidProjectException {

        String path = chosenProjectFile.getPath();

        // Check if the same project is open for the export. If it is within the
        // application don't allow to open it again.
        if (path.endsWith(_currentProject)) {
            String invalidProjectMessage = PilzResourceManager.instance().getResourceString(
                    "IMPORT_INVALID_PROJECT_MESSAGE");
            fetchPresentation().hideHourGlass();
            fetchPresentation().showErrorMessage(invalidProjectMessage);
            throw new InvalidProjectException();
        }

        try {
            Application.instance().checkIfPossibleToOpenProject(path, true);
        } catch (OpenProjectException oe) {
            fetchPresentation().hideHourGlass();
            fetchPresentation().showErrorMessage(oe.getMessage());
            throw new InvalidProjectException();
        }
    }

    /**
     * Import and rename block.
     * 
     * @param blockName
     *            the block name
     * @param newName
     *            the new name
     * @return true, if successful
     */
    private boolean importAndRenameBlock(String blockName, String newName) {
        // Imports the foreign block under newName. On a failed result it deletes any block already
        // under newName and reports the failure; otherwise it adds the block to the tree. The
        // method returns true on both paths.
        boolean retVal = false;

        Short sblockId = ((Short) (_foreignProjectBlocks.get(blockName)));
        int blockId = sblockId.shortValue();
        // newName is passed twice, as the second and the third argument of ForceRenameBlock.
        short rv = Application.instance().getProject().ForceRenameBlock((short) blockId, newName, newName);

        // The number is looked up after the import, so it refers to the block that now carries
        // newName.
        short blkID = Application.instance().getProject().GetBlockNumberFromName(newName);
        ILogger.Singleton
                .getInstance()
                .logp(
                        1,
                        "ImportProject",
                        "importBlock()",
                        "Import of block " + newName + " returned with id from middletier " + rv);
        Application
                .instance()
                .getLogger(ImportProject.class.getName())
                .debug(
                        "Import of block " + newName + " returned with id from middletier " + rv);

        // for blocks with non-applicable format
        if (rv == 65535
                || rv == 1
                || (rv != blkID && rv != 0)) {
            Object[] argument = { newName };
            if (blkID != -1) {
                Application.instance().getProject().DeleteBlock(blkID);
            }
            String msg = ResUtils.getArgString("IMPORT_BLOCK_FAILED_IMPORT", argument);
            fetchPresentation().showInformationMessageInOutputView(msg);
        } else {
            updateBrowserTree(rv);
        }

        retVal = true;
        return retVal;
    }

    /**
     * Import d b002.
     * 
     * @param importOfflineComments
     *            the import offline comments
     */
    private void importDB002(boolean importOfflineComments) {
        // Imports the safety bus chain blocks, if the foreign project has any, then the
        // configuration block itself, then the device diagnostic data. The chain blocks are
        // imported without a clash dialog and without a backup: an existing block of the same name
        // is deleted first.
        ArrayList blocks = getSBusChainBlocks();
        if (blocks.size() > 0) {
            // Every chain block's name ends up in holdBlockNames, since each index falls into one
            // of the three branches of getSBusChainBlockNamesForMessage, so each block gets its
            // application states updated below.
            String holdBlockNames = getSBusChainBlockNamesForMessage(blocks);
            Object[] argument = { holdBlockNames };
            String message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
                    "IMPORT_SAFETYBUS_CHAIN", argument);
                // The user only sees a warning here; there is no way to cancel the chain import.
                Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(), message,
                    Application.instance().getDialogTitle(), JOptionPane.WARNING_MESSAGE);

            // The clash check uses this one snapshot of the project block list for all chain
            // blocks.
            Vector projectBlocks = Application.instance().getProject().GetBlockListIds().getBlockIds();
            StringBuffer chainNames = new StringBuffer("|");
            //importing all other blocks
            for (int index = 0; index < blocks.size(); index++) {
            	IBlockProperties blockProp = (IBlockProperties) blocks.get(index);
                String blockName = blockProp.get_strBlockName();
                chainNames.append(blockName).append('|');
                // A substring test on the message text, so a name contained in a longer listed
                // name also matches.
                boolean holdHardware = holdBlockNames.indexOf(blockName) >= 0;
                
                if (checkForDuplicateBlocks(blockProp.get_strBlockName(), projectBlocks) != 0) {
                    deleteBlock(blockName);
                }
                importBlock(blockName, importOfflineComments);
                // The number is read after the block is re-imported, so it refers to the freshly
                // imported block.
                short rv = Application.instance().getProject().GetBlockNumberFromName(blockName);

                // Update the application states of blocks named in the chain
                if (holdHardware) {
                    try{
                        BlockAdapterCash.get().getBlockPropertiesAdapter(rv, 0)
                                .updateBlockApplicationStates();
                    }
                    catch(Exception e) {
                    	// A failed state update is printed and the next chain block is still
                    	// imported.
                    	System.out.println(e.getLocalizedMessage());
                    }
                }
            }
            // From now on, importSelectedBlocks skips these names when it reaches them in the
            // selection.
            safteyBusChainBlockNames = chainNames.toString();
        }
        //importing FSmode config block.
        if (checkForDuplicateBlocks(fsConfigBlock, Application.instance().getProject().GetBlockListIds().getBlockIds()) != 0) {
            deleteBlock(fsConfigBlock);
        }
        importBlock(fsConfigBlock, importOfflineComments);
        // Runs after the configuration block import, whatever its result.
        copyDeviceDiagnosticFile();
    }

    /**
     * copy the device diagnostic file while importing plz and psf blocks.
     */
    private void copyDeviceDiagnosticFile() {
        // Only projects opened as type 1 have a diagnostic interface imported. The folder is cut
        // after the last separator, for example "C:\\a\\b\\p.x" becomes "C:\\a\\b\\" on a system
        // whose separator is a backslash, and becomes "" when the path has no separator.
        if (_projectType == 1) {
            String projDir = _importProjectPath.substring(0, _importProjectPath
                    .lastIndexOf(File.separatorChar) + 1);
            Application.instance().getProject().ImportPSSInterface(projDir);
        }
    }

    /**
     * Get SBUS blocks, if any.
     * 
     * @return the sBUS chain blocks
     */
    private ArrayList getSBusChainBlocks() {
        // Always reads the FS-mode block list of the foreign project, whatever mode is active.
        Vector blockIds = Application.instance().getProject().GetForeignBlockListIds(true).getBlockIds();
        ArrayList blocks = new ArrayList();
        for (Iterator iter = blockIds.iterator(); iter.hasNext();) {
            IBlockID bid = ((IBlockID) iter.next());
            IBlockProperties block = Application.instance().getProject().GetForeignBlockProperties(bid.get_usBlockId());
            short  category = block.getCategory();
            // Category 37 blocks go to the front and 38 to the end, so each 37 inserted later
            // comes before the earlier ones. For a list 37a, 38b, 37c the result is c, a, b.
            if(category == 37){
            	blocks.add(0,block);
            }else if(category == 38){
            	blocks.add(block);
            }
            // A DB201 block with the short symbol PAA-OVRR is appended if it is not already in the
            // list.
            if (block.get_strBlockName()
                    .equalsIgnoreCase("DB201")
                    && block.get_wcShortSymbol().equalsIgnoreCase(
                            "PAA-OVRR")
                    && !blocks.contains(block)) {
                blocks.add(block);
            }

        }
        return blocks;
    }

    /**
     * Gets the sBUS chain block names for message.
     * 
     * @param blocks
     *            the blocks
     * 
     * @return the sBUS chain block names for message
     */
    private String getSBusChainBlockNamesForMessage(ArrayList blocks) {
        // Joins the names for the warning text. For A, B, C it gives " A, B <and> C "; for A, B it
        // gives " A <and> B "; for a single A it gives " A". An empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < blocks.size(); index++) {

            String blockName = ((IBlockProperties) blocks.get(index)).get_strBlockName();
            if (index == 0) {
                sb.append(" " + blockName);
            } else if (index < (blocks.size() - 1)) {
                sb.append(", " + blockName);
            } else if (index < blocks.size()) {
                String and = PilzResourceManager.instance().getResourceString("IMPORT_AND");
                sb.append(" " + and + " " + blockName + " ");
            }
        }

        return sb.toString();
    }

    /**
     * Name of the mode folder inside a project: "FS" while FS mode is active, else "ST".
     */
    private String getModeDirectory() {
        String strModeDirectory = "ST";
        if (AppOperationMode.FSmode.getState() == true) {
            strModeDirectory = "FS";
        }
        return strModeDirectory;
    }

    /**
     * Copies every .VT file from <_exportDir>/<mode>/Variables into the same folder of the open
     * project, asking about each clash. It stops early when _importVTFinished is set. _exportDir
     * is set only by importProject, so the other entry points read from the folder of the last
     * chosen file.
     */
    private void importVarTables(boolean singleImport) {
        vtListSize = 0;
        fetchPresentation().showHourGlass();
        _importVTFinished = false;
        String strModeDirectory = getModeDirectory();
        String strVarDirectoryName = "Variables";
        String projectPath = Application.instance().getProject().GetPath();

        String vtFileDir1 = _exportDir + File.separator + strModeDirectory + File.separator
                + strVarDirectoryName;

        File vtFileDir = new File(vtFileDir1);
        // A missing source folder and a folder with no .VT files give the same message and the
        // same early return.
        if (!vtFileDir.exists()) {
            MessageRouter.instance().addMessage(ResUtils.getResString("NO_VT_TO_IMPORT"));
            fetchPresentation().hideHourGlass();
            return;
        }

        File list[] = vtFileDir.listFiles();

        // Create new list of the file which have .VT extension
        ArrayList vtFileNames = getFileList(list);
        vtListSize = vtFileNames.size();
        // Show message saying there are no VT to import.
        if (vtFileNames.size() == 0) {
            MessageRouter.instance().addMessage(ResUtils.getResString("NO_VT_TO_IMPORT"));
            fetchPresentation().hideHourGlass();
            return;
        }

        // Decides how the table list is given to ImportManager: replaceBlkList for a tables-only
        // import, setVT when blocks are imported as well.
        if (singleImport) {
            ImportManager.getInstance().replaceBlkList(vtFileNames);
        } else {
            ImportManager.getInstance().setVT(vtFileNames);
        }
        File file = null;
        String destFileName = null;
        boolean overWriteAll = false;
        for (ListIterator ite = vtFileNames.listIterator(); (ite.hasNext()) && (!_importVTFinished);) {
            File tempVT = (File) ite.next();

            final String vtFileName = tempVT.getName();

            destFileName = projectPath + File.separator + strModeDirectory + File.separator
                    + strVarDirectoryName + File.separator + vtFileName;
            fetchImportProgressDialog().importingNextTable(removeFileExtension(vtFileName));
            file = new File(destFileName);
            if (file.exists() && (!overWriteAll)) {
                // For tables, result[2] carries the new name, not result[1] as for blocks. The
                // choices mean the same: 2 overwrite, 3 overwrite all, 1 rename, 4 skip, 5 abort.
                Object[] result = showDuplicateBlockDialog(vtFileName, false);
                Integer intResult = (Integer) result[0];
                if (intResult.intValue() == 2) {
                    try {
                        // An overwritten table is copied without a tree update, because the tree
                        // already holds a node of that name.
                        OverWriteVTFile(tempVT, file);
                    } catch (IOException e1) {
                        fetchImportProgressDialog().TableNotImported(vtFileName);
                        Object[] argument = { vtFileName };
                        MessageRouter.instance().addMessage(
                                ResUtils.getArgString("FAILED_TO_IMPORT_VT", argument));
                        continue;
                    }
                } else if (intResult.intValue() == 3) {
                    overWriteAll = true;
                    try {
                        OverWriteVTFile(tempVT, file);
                    } catch (IOException e) {
                        fetchImportProgressDialog().TableNotImported(vtFileName);
                        Object[] argument = { vtFileName };
                        MessageRouter.instance().addMessage(
                                ResUtils.getArgString("FAILED_TO_IMPORT_VT", argument));
                        e.printStackTrace();
                        continue;
                    }
                } else if (intResult.intValue() == 1) {
                    String name = (String) result[2];
                    if (name != null) {
                        importAndRenameVT(name, tempVT, projectPath);
                    }
                    continue;

                } else if (intResult.intValue() == 4) {
                    fetchImportProgressDialog().TableNotImported(vtFileName);
                    continue;
                } else if (intResult.intValue() == 5) {
                    // Abort also sets _importFinished, so importPSSWINPROProject returns before it
                    // imports blocks.
                    _importVTFinished = true;
                    _importFinished = true;
                    continue;
                }

            } else { // file doesn't exist.
                // Also reached for an existing file once overwrite-all has been chosen. The file
                // is copied and the tree entry replaced.
                try {
                    OverWriteVTFile(tempVT, file);

                    // addNode (in GUI event dispatch thread.)
                    // taking care of overwriting the old variable table while importing
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (vtFileName != null) {
                                // An existing node of the same table name is removed first, so the
                                // table does not show twice.
                                PGVarTableNode node = (PGVarTableNode) PGMainFrame.getBrowserWin()
                                        .getProjectStructureTree().getNodeFromVTHash(
                                                removeFileExtension(vtFileName));
                                if (node != null) {
                                    PGMainFrame.getBrowserWin().getProjectStructureTree()
                                            .deleteNode(node);
                                    PGMainFrame.getBrowserWin().getProjectStructureTree()
                                            .deleteVTNodeFromVtTable(vtFileName);
                                }
                                PGMainFrame.getBrowserWin().getProjectStructureTree().addVariableTable(
                                        vtFileName, getModeDirectory());
                            }
                        }
                    });
                } catch (IOException e) {
                    fetchImportProgressDialog().TableNotImported(removeFileExtension(vtFileName));
                    Object[] argument = { vtFileName };
                    MessageRouter.instance().addMessage(
                            ResUtils.getArgString("FAILED_TO_IMPORT_VT", argument));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Byte copy from src to dest that replaces dest. Both streams are closed in finally, even when
     * the copy fails. An IOException reaches the caller before the table is counted as imported.
     */
    private void OverWriteVTFile(File src, File dest) throws IOException {
        fetchImportProgressDialog().importingNextTable(removeFileExtension(src.getName()));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        // Counts the table as imported on the progress dialog.
        fetchImportProgressDialog().blockImported();
    }

    /**
     * Keeps files whose text after the last dot is "VT" in any case, for example "Motor.vt". A
     * name with no dot is compared as a whole, so a file named just "VT" is kept too.
     */
    private ArrayList getFileList(File[] list) {
        ArrayList fileList = new ArrayList(list.length);
        for (int index = 0; index < list.length; ++index) {
            String fileName = list[index].getName();
            int pointIndex = fileName.lastIndexOf('.');
            String extension = fileName.substring(pointIndex + 1);
            if (extension.equalsIgnoreCase("VT")) {
                fileList.add(list[index]);
            }
        }
        return fileList;
    }

    /*
     * Imports the user selected vt under a new name.
     */
    private void importAndRenameVT(String newVTName, File tempVT, String projectPath) {

        // newVTName is used as the file name as given. Only the tree label and the progress text
        // have the extension removed.
        fetchImportProgressDialog().importingNextTable(removeFileExtension(newVTName));

        File destinationFile;
        String strModeDirectory = getModeDirectory();
        String strVarDirectoryName = "Variables";
        String destFileName = projectPath + File.separator + strModeDirectory + File.separator
                + strVarDirectoryName + File.separator + newVTName;
        destinationFile = new File(destFileName);

        try {
            OverWriteVTFile(tempVT, destinationFile);

        } catch (IOException e) {
            fetchImportProgressDialog().TableNotImported(removeFileExtension(newVTName));
            Object[] argument = { tempVT.getName() };
            MessageRouter.instance().addMessage(
                    ResUtils.getArgString("FAILED_TO_IMPORT_VT", argument));
        }
        PGMainFrame.getBrowserWin().getProjectStructureTree().addVariableTable(
                removeFileExtension(newVTName), getModeDirectory());
    }

    /**
     * Cuts at the last dot only: "a.b.vt" gives "a.b", and a name without a dot is returned
     * unchanged.
     */
    private String removeFileExtension(String vtFileName) {
        if ((vtFileName.lastIndexOf(".")) != -1) {
            vtFileName = vtFileName.substring(0, vtFileName.lastIndexOf("."));
        }
        return vtFileName;
    }

    /**
     * Null until importProject has received a file from the chooser.
     */
    public java.io.File getChosenProjectFile() {
        return _chosenProjectFile;
    }

    /**
     * Returns true when it has opened the language selection dialog, passing this object, the type
     * and the path. Callers then do not import. It returns false when neither the symbol table nor
     * any block is selected.
     */
    public boolean checkIncomingLanguage(int projectType, String projectPath) {
        if (fetchImportProjectDialog().isSymbolTableSelected()
                || fetchImportProjectDialog().getSelectedBlocks().size() > 0) {
            if (projectType != 8) {
                // For types other than 8, the incoming languages are read from the chosen file's
                // folder, not from projectPath, so a file must have been chosen first. The dialog
                // opens only when the current project has more than one language and no set is
                // read for the incoming one.
                File importedProject = ImportProject.getInstance().getChosenProjectFile();
                String importedProjectPath = importedProject.getParentFile().getPath();
                String incomingLang[] = Application.instance().getProject().GetLanguageSet(
                        importedProjectPath);
                String currentProjLanugages[] = Application.instance().getProject().GetLanguageSet(
                        Application.instance().getProject().GetPath());
                if (currentProjLanugages != null && currentProjLanugages.length > 1) {
                    if (incomingLang == null) {
                        // show language dailog
                        new ImportedProjectLanguageSelectionDialog((PGMainFrame) PGMainFrame
                                .instance(), this, projectType, projectPath).init();
                        return true;
                    }
                }
            } else { // for importing full project(*.pzp) file
                String currentProjLanugages[] = Application.instance().getProject().GetLanguageSet(
                        Application.instance().getProject().GetPath());
                // Type 8 opens the dialog whenever the current project has more than one language,
                // without reading the incoming project's languages.
                if (currentProjLanugages != null && currentProjLanugages.length > 1) {
                    // show language dailog
                    new ImportedProjectLanguageSelectionDialog((PGMainFrame) PGMainFrame.instance(),
                            this, projectType, projectPath).init();
                    return true;
                }
            }
        }
        return false;
    }

}
