/*
 * Static helpers that save the open project to disk, keep each project file in a folder named
 * after it (with "Project Data", "Translations" and "Backup" subfolders), and probe files and
 * folders for read and write access. saveCurrentProject is the main path. It checks that hardware
 * is set up, the problem count and the passwords. It then either asks for a target with SaveDialog
 * or reuses the stored project path, and builds the folder layout. It refuses locked or certified
 * targets, calls saveTable, and afterwards updates file history, old-file deletion, unit wizard
 * data, safety-net export and build info. The access probes open files with RandomAccessFile and
 * create and delete a scratch file, so they touch the disk rather than only reading flags.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.ProjectLock;
import com.dravera.ie.mpnoz.gui.controllers.SecurityController;
import com.dravera.ie.mpnoz.gui.dialogs.application.SaveDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfigureHWPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics.ILinkDiagnosticsController;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.gui.pvis.LinkMessages;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard.UnitWizardSessionProvider;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.MessageFormat;
import java.util.List;

import lombok.SneakyThrows;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A <code>PNOZProjectFileUtils</code> provides utility methods for project files of the PNOZmulti
 * configurator
 *
 *
 */
public class PNOZProjectFileUtils {
    private static final String SNAPSHOT = "SNAPSHOT_OF_";

    private static final Logger logger = LoggerFactory.getLogger(PNOZProjectFileUtils.class);

    /**
     * Source of the localized message texts used in dialogs and error messages throughout these
     * helpers.
     */
    private static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /**
     * Name of the subfolder that backup snapshots and getBackupPath point into;
     * createFolderStructure creates a folder with the same literal name.
     */
    public static final String BACKUP_FOLDER_NAME = "Backup";

    public static final String MPNOZ_FILE_EXTENSION = ".mpnoz";

    /**
     * Extension used instead of MPNOZ_FILE_EXTENSION when MiddleStub.isMb1BaseModuleFamily() is
     * true; see updateProjectNameWithValidExtension.
     */
    public static final String MPNOZ_2_FILE_EXTENSION = ".mpnoz2";

    /**
     * File written by writeFirstSaveBuildDataToFile into the project folder.
     */
    public static final String BUILD_INFO_FILENAME = "BuildInfo.txt";

    public PNOZProjectFileUtils() {
    }

    /**
     * Creates <pnozProjectFile>/<fileName>/ with the three subfolders; mkdirs also creates any
     * missing parents, including <fileName> itself, and its result is ignored, so existing folders
     * are not an error. For example, ("C:\p", "Press") yields C:\p\Press\Project Data,
     * C:\p\Press\Translations and C:\p\Press\Backup.
     */
    public static void createFolderStructure(String pnozProjectFile, String fileName) {
        new File(pnozProjectFile + File.separator + fileName + File.separator + "Project Data").mkdirs();
        new File(pnozProjectFile + File.separator + fileName + File.separator + "Translations").mkdirs();
        new File(pnozProjectFile + File.separator + fileName + File.separator + "Backup").mkdirs();
    }

    /**
     * Writes the given build info lines, one per line, to BuildInfo.txt in the given folder.
     */
    public static void writeFirstSaveBuildDataToFile(File projectFile, List<String> buildRevList) {
        // An empty list writes nothing, so an existing BuildInfo.txt is left untouched.
        if (buildRevList.isEmpty()) {
            return;
        }
        BufferedWriter bufWrt = null;
        try {
            // projectFile is treated as the folder; the target is that folder plus
            // BUILD_INFO_FILENAME.
            File f = new File(projectFile + File.separator + BUILD_INFO_FILENAME);
            // FileWriter without append mode replaces any earlier content of the file.
            bufWrt = new BufferedWriter(new FileWriter(f));
            for (int i = 0; i < buildRevList.size(); i++) {
                // Every entry, including the last, is followed by the platform line separator.
                bufWrt.write(buildRevList.get(i) + System.getProperty("line.separator"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } finally {
            // Closing flushes the buffered lines; a failure here is only logged.
            try {
                bufWrt.close();
            } catch (Exception e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
    }

    /**
     * Same three subfolders as createFolderStructure, but placed directly under fileName, for when
     * the chosen folder already carries the project's base name.
     */
    private static void createFolderStructureWithoutProjectName(String fileName) {
        new File(fileName + File.separator + "Project Data").mkdirs();
        new File(fileName + File.separator + "Translations").mkdirs();
        new File(fileName + File.separator + "Backup").mkdirs();
    }

    @SneakyThrows
    public static boolean saveCurrentProject(SaveContext saveContext, MPNOZFrame frame) {
        // Captured before saving so that, after a save under a new path, the previous file can be
        // deleted further down.
        String oldProjectName = null;
        int backSlashFound = 0;
        File pnozProjectFile = null;
        boolean isSuccessful = false;
        String newProjectName = null;

        if (frame.getMiddleInterface().getProject().isProjectNameSet()) {
            oldProjectName = frame.getMiddleInterface().getProject().getUntrimmedProjectName();
        }

        // Without a hardware configuration nothing is written and an error dialog is shown.
        if (!frame.getMiddleInterface().getProject().getHardwareInterface().isHWSetUp()) {
            AppController.getInstance()
                    .openErrorDialog(_resMgr.getResourceString("Hardware_Configuration_has_not_been_setup"));

            return false;
        }

        // May open the problems dialog; declining it aborts the save.
        if (!canSaveProject(frame)) {
            return false;
        }

        // Passwords are set up on demand; if that setup is not completed the save is aborted.
        if (!frame.getMiddleInterface().getProject().getPasswordInterface().arePasswordsSetUp()) {
            if (!SecurityController.getInstance().setupPasswords()) {
                return false;
            }
        }

        // Flags that the stored project name is a path containing a separator rather than a bare
        // name.
        if (frame.getMiddleInterface().getProject().getProjectName()
                .indexOf(File.separator) != -1) {
            backSlashFound = 1;
        }

        // The save dialog is used for Save As, for an unnamed project, or when the stored name has
        // no separator; otherwise the project is saved again at its stored path in the else branch
        // below.
        if (saveContext.isDoAs() || (
                !frame.getMiddleInterface().getProject().isProjectNameSet() || backSlashFound == 0)) {
            SaveDialog saveDialog = new SaveDialog(frame.getShell(), SWT.SAVE);
            // Null means the dialog was cancelled; then nothing is saved and isSuccessful stays
            // false.
            newProjectName = saveDialog.getPathAndProjName();

            if (newProjectName != null) {
                String pathToProject = saveDialog.getParent();
                String projectFileName = saveDialog.getProjectName();
                // Cuts from the last ".mpnoz", which also removes ".mpnoz2": "Press.mpnoz2"
                // becomes "Press".
                String projectNameWithoutExtension =
                        removePNOZExtension(projectFileName, ".mpnoz");

                // Names containing ">" are rejected with the Invalid_filename message.
                if (newProjectName.indexOf(">") == -1) {
                    MPNOZFrame pnozFrame = MPNOZFrame.getInstance();

                    // If the chosen folder's last segment differs from the base name, a subfolder
                    // with that name is created and the file goes inside it: parent C:\proj with
                    // Press.mpnoz gives C:\proj\Press\Press.mpnoz. If it already matches, as with
                    // C:\proj\Press, the file stays there and only the subfolders are added. A
                    // parent with no separator takes the first route as well.
                    if ((pathToProject.contains(File.separator)) &&
                            (!(pathToProject
                                    .substring(pathToProject.lastIndexOf(File.separator) + 1,
                                            pathToProject.length())
                                    .equals(projectNameWithoutExtension)))) {
                        File folderWithPNOZFileName =
                                new File(pathToProject + File.separator + projectNameWithoutExtension);
                        folderWithPNOZFileName.mkdirs();
                        createFolderStructure(pathToProject, projectNameWithoutExtension);
                        pnozProjectFile =
                                new File(folderWithPNOZFileName.getPath(), projectFileName);
                    } else if ((pathToProject.contains(File.separator))
                            && (pathToProject
                            .substring(pathToProject.lastIndexOf(File.separator) + 1,
                                    pathToProject.length())
                            .equals(projectNameWithoutExtension))) {
                        createFolderStructureWithoutProjectName(pathToProject);
                        pnozProjectFile = new File(pathToProject, projectFileName);
                    } else {
                        File folderWithPNOZFileName =
                                new File(pathToProject + File.separator + projectNameWithoutExtension);
                        folderWithPNOZFileName.mkdirs();
                        createFolderStructure(pathToProject, projectNameWithoutExtension);
                        pnozProjectFile =
                                new File(folderWithPNOZFileName.getPath(), projectFileName);
                    }

                    String pnozFileString = pnozProjectFile.getPath();

                    // Remembers the folder above the project folder as the next save location:
                    // C:\proj\Press\Press.mpnoz stores C:\proj. The test is a plain string suffix
                    // check on the parent path.
                    if (pnozProjectFile.getParent().endsWith(projectNameWithoutExtension)) {
                        pnozFrame.getPNOZProperties().setPreferencesValue("saveFileDir",
                                new File(pnozProjectFile.getParent()).getParent());
                    } else {
                        pnozFrame.getPNOZProperties().setPreferencesValue("saveFileDir",
                                pnozProjectFile.getParent());
                    }
                    pnozFrame.getPNOZProperties().savePreferences();

                    // Appends .mpnoz2 or .mpnoz according to the module family if the path does
                    // not already end with it.
                    pnozFileString =
                            updateProjectNameWithValidExtension(MiddleStub.isMb1BaseModuleFamily(),
                                    pnozFileString);
                    pnozProjectFile = new File(pnozFileString);
                    // From here newProjectName holds the full file path used for the lock,
                    // certification and overwrite checks.
                    newProjectName = pnozProjectFile.getPath();

                    // Absolute paths longer than 259 characters abort the save with an exception;
                    // the folders created above are left in place.
                    if (pnozProjectFile.getAbsolutePath().length() > 259) {
                        throw new Exception(MPNOZResourceManager.instance()
                                .getResourceString("File_Name_Too_Long_1") + "\n"
                                + MPNOZResourceManager.instance().getResourceString("File_Name_Too_Long_2"));
                    }

                    // True if either the .mpnoz or the .mpnoz2 variant of the target already
                    // exists.
                    if (projectAlreadyExists(pnozProjectFile)) {
                        // A target locked by another configurator instance blocks the save; the
                        // error dialog is opened on the UI thread through syncExec.
                        if (ProjectLock.getInstance().projectFolderContainsLockedProject(newProjectName)
                                && !ProjectLock.getInstance()
                                .isFileLockedByThisConfiguratorInstance(newProjectName)) {
                            final MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance()
                                    .getResourceString("GRP_VALIDATION-RULE_FILE_LOCKED_BY_ANOTHER_PROCESS_PREVENTING_SAVE"));
                            final String projFileName = newProjectName;
                            Display.getDefault().syncExec(new Runnable() {
                                @Override
                                public void run() {
                                    AppController.getInstance().openErrorDialog(mf.format(new Object[]{projFileName}));
                                }
                            });
                            return false;
                        } else {
                            // isExistingFileCertified has already shown its error dialog when this
                            // returns true.
                            if (projectFolderContainsCertifiedFile(newProjectName, pnozFrame)) {
                                return false;
                            }
                            // FAILED reports denied write access, CANCELLED aborts silently, and
                            // any other result lets the save go ahead.
                            ExportResult exportResult = PNOZGUIUtil.attemptOverwriteExistingFile(newProjectName);
                            if (ExportResult.FAILED == exportResult) {
                                AppController.getInstance()
                                        .openErrorDialog(MPNOZResourceManager.instance()
                                                .getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
                                return false;
                            } else if (ExportResult.CANCELLED == exportResult) {
                                return false;
                            }
                        }
                    }
                    // Tab 0 is cast to ConfigureHWPerspectiveComposite and its cell editors are
                    // deactivated before the save runs; the tab may be null.
                    ConfigureHWPerspectiveComposite configureHWTab =
                            (ConfigureHWPerspectiveComposite) frame.getPerspectiveController()
                                    .getPerspectiveTab(0);
                    if (configureHWTab != null) {
                        configureHWTab.deactivateCellEditors();
                    }
                    // Saves under the absolute path of the final file, passing the Save As flag
                    // through.
                    isSuccessful = pnozFrame.saveTable(pnozProjectFile.getAbsolutePath(),
                            saveContext.isDoAs());
                } else {
                    final String finalProjectFileName = projectFileName;
                    String errorMessageFormat =
                            new MessageFormat(_resMgr.getResourceString("Invalid_filename_1"))
                                    .format(new String[] {
                                            finalProjectFileName});
                    String customInfo = _resMgr.getResourceString("Invalid_filename_2");
                    AppController.getInstance().openErrorDialog(errorMessageFormat + "\n" + customInfo);
                    return false;
                }
            }
        } else {
            // Re-save branch: the stored project path is reused without a dialog.
            newProjectName = frame.getMiddleInterface().getProject().getProjectName();
            pnozProjectFile = new File(newProjectName);

            // Last segment of the parent folder, or the whole parent when it contains no
            // separator; compared with the base name below.
            String mostDownLevlFolderStructure = "";

            if ((pnozProjectFile.getParent()).contains(File.separator)) {
                int idx = (pnozProjectFile.getParent()).lastIndexOf(File.separator);
                mostDownLevlFolderStructure =
                        pnozProjectFile.getParent().substring(idx + 1, (pnozProjectFile.getParent()).length());
            } else {
                mostDownLevlFolderStructure = pnozProjectFile.getParent();
            }

            // null when the project already lies in its own folder structure
            String projectSavePath;
            // When the file is not yet inside a folder named after it, the file is moved into a
            // new <parent>/<base> folder with all subfolders and saveTable gets the new absolute
            // path. Otherwise only Project Data and Translations are ensured and saveTable
            // receives null.
            if (!mostDownLevlFolderStructure
                    .equals(removePNOZExtension(pnozProjectFile.getName(), ".mpnoz"))) {
                File folderWithPNOZFileName = new File(pnozProjectFile.getParent() + File.separator +
                        removePNOZExtension(pnozProjectFile.getName(), ".mpnoz"));
                folderWithPNOZFileName.mkdirs();
                createFolderStructure(folderWithPNOZFileName.getParent(), removePNOZExtension(
                        pnozProjectFile.getName(), ".mpnoz"));
                pnozProjectFile = new File(folderWithPNOZFileName.getPath(), pnozProjectFile.getName());
                projectSavePath = pnozProjectFile.getAbsolutePath();
            } else {
                new File(pnozProjectFile.getParent() + File.separator + File.separator +
                        "Project Data").mkdirs();
                new File(pnozProjectFile.getParent() + File.separator + File.separator +
                        "Translations").mkdirs();
                projectSavePath = null;
            }

            ConfigureHWPerspectiveComposite configureHWTab =
                    (ConfigureHWPerspectiveComposite) frame.getPerspectiveController()
                    .getPerspectiveTab(0);
            if (configureHWTab != null) {
                configureHWTab.deactivateCellEditors();
            }
            // projectSavePath is null when the project already lies in its own folder structure.
            isSuccessful = frame.saveTable(projectSavePath, saveContext.isDoAs());
        }

        if (isSuccessful) {
            File oldProjectFile = null;

            if (oldProjectName != null) {
                oldProjectFile = new File(oldProjectName);
            }

            // The old file is deleted after a plain save, or after a Save As called from the
            // project language manager or link diagnostics, but only if its absolute path differs
            // from the new one. In effect this turns a relocation into the project's own folder
            // into a move.
            if ((!saveContext.isDoAs() || (
                    saveContext.isDoAs() && saveContext.isCalledFromProjectLanguageManagerOrLinkDiagnostics()))
                    && (oldProjectFile != null) &&
                    (!pnozProjectFile.getPath().equals(oldProjectFile.getPath())) &&
                    (oldProjectFile.isAbsolute())) {
                boolean wasDeleted = oldProjectFile.delete();
                // The assert is checked only when assertions are enabled; otherwise a failed
                // delete goes unnoticed.
                assert wasDeleted;
                // The first history entry pointed at the deleted file, so it is reset to the
                // string "null" and the file menu history is rebuilt.
                PNOZOptions.getInstance().setPreferencesValue("fileHistory1", "null");
                PNOZOptions.getInstance().setPreferencesValue("fileHistoryName1", "null");
                frame.getMenuManager().reloadFileMenuHistory();

                // The "saved at" information dialog appears only for a plain save that moved the
                // file, not for Save As.
                if (!saveContext.isDoAs()) {
                    String infoMessage = MPNOZResourceManager.instance()
                            .getResourceString("PROJECT_IS_SAVED_AT") + "\n\n";

                    MessageFormat mesageFormat = new MessageFormat(infoMessage);
                    String saveMessage =
                            mesageFormat.format(new String[] {pnozProjectFile.getAbsolutePath()});
                    AppController.getInstance().openInfoDialog(saveMessage);
                }
            }

            // add the project in the history.
            frame.getMenuManager().getFileHistoryManager().insertPathname(pnozProjectFile.getPath());
            // Writes the updated history entries to persistent storage right after the new path is
            // inserted.
            frame.getMenuManager().getFileHistoryManager().saveHistoryEntries();

            frame.getPNOZProperties().savePreferences();

            // Resets the download action's tooltip to its standard description after a successful
            // save.
            PNOZActionManager.instance().getAction("DOWNLOAD_TO_HARDWARE")
                    .setTooltipText(MPNOZResourceManager.instance()
                           .getResourceString("CMD_SHORT_DESCRIPTION_DOWNLOAD_TO_HARDWARE"));
        }

        // Runs whenever a project name is known and user-defined units are supported, whether or
        // not the save succeeded. Save As with a previous name hands over from the old project
        // folder to the new one; otherwise the data is saved into the current project folder.
        if (!Strings.isNullOrEmpty(newProjectName) &&
                frame.getMiddleInterface().getProject().getHardwareInterface()
                        .areUserDefinedUnitsSupported()) {
            if (saveContext.isDoAs() && (oldProjectName != null)) {
                if (oldProjectName.contains(File.separator)) {
                    // The folder is everything before the last separator:
                    // C:\proj\Press\Press.mpnoz gives C:\proj\Press.
                    String oldFolderDirPath =
                            oldProjectName.substring(0, oldProjectName.lastIndexOf(File.separator));
                    String newFolderDirPath =
                            newProjectName.substring(0, newProjectName.lastIndexOf(File.separator));
                    UnitWizardSessionProvider.getInstance().saveAllData(oldFolderDirPath, newFolderDirPath);
                } else {
                    logger.debug("oldProjectPath doesn't contain a '{}'", File.separator);
                }
            } else {
                File projectFolder = pnozProjectFile.getParentFile();
                UnitWizardSessionProvider.getInstance().saveData(projectFolder);
            }
        }

        // Taken from the middleware holder instead of the frame, and used for the safety-net and
        // build-info steps below.
        final ProjectInterface projectIF = MiddlewareHolder.getMiddleware().getProject();
        if (isSuccessful) {
            // For projects with a safety-net module the interfaces are exported after each
            // successful save.
            if (projectIF.getMainProgram().getTableManager().getHardwareModuleManager()
                    .hasSafetyNetModule()) {
                if (!projectIF.getSafetyNetInterface().exportInterfaces()) {
                    // The warning is shown only on a UI thread and not during JUnit runs;
                    // otherwise the export failure passes silently.
                    if (Display.getCurrent() != null && !AppController.isJUnit()) {
                        Display.getDefault().syncExec(new Runnable() {
                            @Override
                            public void run() {
                                AppController.getInstance().openWarningDialog(MPNOZResourceManager.instance()
                                        .getResourceString("GRP_SAFETYNET_EXPORT_STATUS_FAILED"),
                                        SWT.OK);
                            }
                        });
                    }
                } else {
                    // On success a status message with level 2 goes to the link diagnostics view,
                    // but only when a workspace tab exists.
                    if (MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab() != null) {
                        final LinkMessages successfulExportMessage =
                                new LinkMessages(MPNOZResourceManager.instance()
                                        .getResourceString("GRP_SAFETYNET_EXPORT_STATUS"),
                                        2);
                        ILinkDiagnosticsController.SingleTon.getInstance()
                                .updateLinkMessages(ImmutableList.<LinkMessages>of(successfulExportMessage));
                    }
                    if (saveContext.isDoAs()) {
                        IProblemController.SingleTon.getInstance().getErrorAndWarningCount();
                    }
                    // The NETWORK_PROJECT UI state follows whether the project is a network
                    // project after the export.
                    PilzStateManager.getSoleInstance().getState("NETWORK_PROJECT")
                            .setState(projectIF.getSafetyNetInterface().isNetworkProject());
                }
            } else {
                // Without a safety-net module, a leftover <short name>.XMI link file in the sync
                // folder is deleted.
                final String xmiLinkFileName = projectIF.getShortProjectName() + ".XMI";
                final File xmiLinkFileFull = new File(MiddlewareHolder.getMiddleware().getProject().getSafetyNetInterface()
                        .getSafetyNetSyncFolder().getAbsolutePath() + File.separator + xmiLinkFileName);
                if (xmiLinkFileFull.exists()) {
                    xmiLinkFileFull.delete();
                }
            }
        }
        if (isSuccessful) {
            // Build info is written to the folder that contains newProjectName, and only when the
            // first-saved build byte stream is set up.
            if (projectIF.getMainProgram().getTableManager().isFirstSavedVersionBuildByteStreamSetup()) {
                projectIF.getMainProgram().getTableManager().getFileFormatManager()
                        .writeFirstSaveBuildInfoToFile(new File(newProjectName).getParentFile());
            }
        }
        return isSuccessful;
    }

    /**
     * Strips a .mpnoz or .mpnoz2 extension and checks both variants: C:\p\A.mpnoz2 checks
     * C:\p\A.mpnoz and C:\p\A.mpnoz2.
     */
    public static boolean projectAlreadyExists(File file) {
        String filepath = removePNOZExtension(file.getPath(), MPNOZ_FILE_EXTENSION);
        File mpnozFile = new File(filepath + MPNOZ_FILE_EXTENSION);
        File mpnozFile2 = new File(filepath + MPNOZ_2_FILE_EXTENSION);

        return (mpnozFile.exists() || mpnozFile2.exists());
    }

    /**
     * Appends the family's extension only when it is missing, compared case-sensitively: (false,
     * "C:\p\A") gives "C:\p\A.mpnoz", and (true, "A.mpnoz2") is returned unchanged.
     */
    public static String updateProjectNameWithValidExtension(boolean isMB1OS, String pnozFileString) {
        if (isMB1OS) {
            if (!pnozFileString.endsWith(MPNOZ_2_FILE_EXTENSION)) {
                pnozFileString = new StringBuilder(pnozFileString).append(MPNOZ_2_FILE_EXTENSION)
                        .toString();
            }
        } else {
            if (!pnozFileString.endsWith(MPNOZ_FILE_EXTENSION)) {
                pnozFileString =
                        new StringBuilder(pnozFileString).append(MPNOZ_FILE_EXTENSION).toString();
            }
        }
        return pnozFileString;
    }

    /**
     * process errors for the project
     */
    private static boolean processProjectErrors(String projectShortName, MPNOZFrame frame) {
        // True when there are no errors or warnings, or when the user confirms the dialog.
        boolean retVal = true;
        if (IProblemController.SingleTon.getInstance().getErrorAndWarningCount() > 0) {
            StringBuffer buf = new StringBuffer();
            buf.append(_resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_1")).append("\n");
            buf.append(_resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_2")).append("\n");
            buf.append(_resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_3"));

            // The three message parts are joined with newlines and formatted with the short
            // project name as argument {0}.
            MessageFormat msgFormater = new MessageFormat(buf.toString());
            String projectName = projectShortName;
            String msg = msgFormater.format(new String[] {projectName});
            retVal = showDialog(msg, "OPTIONS_dispProblems", frame);
        }
        return retVal;
    }

    /**
     * wrapper for the processProjectError. At the moment this is calling the processProjectErrors
     */
    private static boolean canSaveProject(MPNOZFrame frame) {
        // Queries the problem count for the middleware's current project, not for a name passed
        // in.
        return (processProjectErrors(MiddlewareHolder.getMiddleware().getProject().getShortProjectName(), frame));
    }

    /**
     * option is a preference key; a missing or empty value is first stored as "true", so the
     * dialog is shown by default.
     */
    private static boolean showDialog(String message, String option, MPNOZFrame frame) {
        PNOZOptions props = frame.getPNOZProperties();
        String tmp = props.getPreferenceValue(option);
        if (tmp == null || tmp.equals("")) {
            // default to showing the dialog
            boolean tmpBln = true;
            props.setPreferencesValue(option, String.valueOf(tmpBln));
            tmp = props.getPreferenceValue(option);
        }
        // When enabled, the problems window opens and the save continues only if the toggle dialog
        // returns SWT.OK; when disabled it continues without asking.
        if (Boolean.parseBoolean(tmp)) {
            // open the problems window
            IProblemController.SingleTon.getInstance().openProblemWindow();
            return AppController.getInstance().openToggleInfoDialog((option), message,
                    SWT.ICON_INFORMATION, SWT.CANCEL) == SWT.OK;
        } else {
            return true;
        }
    }

    /**
     * Checks whether an existing .mpnoz or .mpnoz2 variant of the project is certified and displays this using an
     * error dialog
     *
     * @param projectPath
     *            Non-null string containing the name of the project path to be checked
     */
    public static boolean projectFolderContainsCertifiedFile(String projectPath, MPNOZFrame frame) {
        // Only variants that exist on disk are checked, and the loop stops at the first certified
        // one, whose error dialog is already open.
        for (String currentVariant : ProjectManager.getProjectFileNameVariants(projectPath)) {
            if (new File(currentVariant).exists()) {
                if (isExistingFileCertified(currentVariant, frame)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the file is certified
     * <p>
     * Checks the file, given by the parameter <code>fileName</code> and shows an error dialog if it is certified.
     * <p>
     *
     * @param fileName
     *            Non-null string containing the name of the project file to be checked
     * @return boolean true if the file is certified.
     */
    public static boolean isExistingFileCertified(String fileName, MPNOZFrame frame) {
        boolean bCertified = false;
        String certifiedMsg = "";
        String certifedPrm = null;

        // The message is formatted with fileName even when the file turns out not to be certified;
        // it is only shown in that case.
        MessageFormat mf = new MessageFormat(_resMgr.getResourceString("Certifed_file_msg"));
        certifedPrm = fileName;
        certifiedMsg = mf.format(new Object[] {certifedPrm});
        // The certification decision comes from the project interface, which receives the file
        // name.
        bCertified = frame.getMiddleInterface().getProject().isProjectCertified(fileName);
        if (bCertified) {
            AppController.getInstance().openErrorDialog(certifiedMsg);
        }

        return bCertified;
    }

    public static String backupProjectBeforeReadorWriteProtect(MPNOZFrame frame) {
        File currentProjectFile = new File(MiddlewareHolder.getMiddleware().getProject().getProjectName());

        if (!isCurrentProjectSavedInFolderStructure()) {
            try {

                if (saveCurrentProject(new SaveContext(true, false, false), frame)) {
                    // The project name is read again because the save may have moved the project
                    // to a new path.
                    currentProjectFile = new File(MiddlewareHolder.getMiddleware().getProject().getProjectName());
                } else {
                    currentProjectFile = null;
                }
            } catch (Exception e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                return null;
            }
        }

        if (currentProjectFile == null) {
            return null;
        }
        if (ByteStreamUtils.isNullOrEmpty(currentProjectFile.getParent())) {
            return null;
        }
        StringBuilder backupFolder =
                new StringBuilder(currentProjectFile.getParent()).append(File.separatorChar).append(BACKUP_FOLDER_NAME);

        File backupFolderFile = new File(backupFolder.toString());
        if (!backupFolderFile.exists()) {
            // Only the Backup folder itself is created; its parent must already exist for mkdir to
            // succeed.
            backupFolderFile.mkdir();
        }

        File snapShotFile =
                new File(backupFolder.append(File.separatorChar).append(currentProjectFile.getName()).toString());

        String prompt = _resMgr.getResourceString("SAVING");
        SimpleProgressDialog.getIndeterminateInstance(prompt);
        // The snapshot keeps the project's file name, so each backup replaces the previous one in
        // the same folder.
        frame.getMiddleInterface().getPersistInterface().tableSave(snapShotFile.getPath(), true);

        // The live project path is returned, not the snapshot path.
        return currentProjectFile.getPath();
    }

    /**
     * True only when a name is set, it contains a separator, and the file passes
     * isMPNOZfileSavedInFolderStructure.
     */
    public static boolean isCurrentProjectSavedInFolderStructure() {
        ProjectInterface projIF = MPNOZFrame.getInstance().getMiddleInterface().getProject();
        if (projIF.isProjectNameSet()) {
            String projectName = projIF.getProjectName();
            if (projectName.indexOf(File.separator) != -1) {
                if (isMPNOZfileSavedInFolderStructure(new File(projectName))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
    * @param mpnozFile expects a MpNoz-file
    * @return a boolean value telling you, if the MpNoz-file is saved inside the folder structure
    */

    public static boolean isMPNOZfileSavedInFolderStructure(File mpnozFile) {

        // Also strips ".mpnoz2", since the cut starts at the last ".mpnoz".
        String fileName = removePNOZExtension(mpnozFile.getName(), ".mpnoz");

        if (mpnozFile.getParent() == null) {
            return false;
        }

        // The parent's last segment must equal the base name, and both Project Data and
        // Translations must exist; Backup is not required. C:\p\Press\Press.mpnoz with both
        // subfolders present gives true.
        if (mpnozFile.getParent().substring(mpnozFile.getParent().lastIndexOf(File.separator) + 1,
                mpnozFile.getParent().length()).equals(fileName)) {

            File projectData = new File(mpnozFile.getParent() + File.separator + "Project Data");
            File translationFolder = new File(mpnozFile.getParent() + File.separator + "Translations");


            if (translationFolder.exists()) {
                if (projectData.exists()) {
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * The file must be writable; inside its folder structure the parent folder must also accept a
     * new file.
     */
    public static boolean isProjectWritable(File fileToCheckWriteAccessOn) {
        if (!canWriteToMpnozFile(fileToCheckWriteAccessOn)) {
            return false;
        } else {
            if (isMPNOZfileSavedInFolderStructure(fileToCheckWriteAccessOn)) {
                return canWriteToParentFolder(fileToCheckWriteAccessOn);
            }
        }
        return true;
    }

    public static boolean canWriteToMpnozFile(File fileToCheckWriteAccessOn) {

        // A file that exists but cannot be opened for reading counts as not writable.
        if (isReadAccessDenied(fileToCheckWriteAccessOn)) {
            return false;
        }

        try {
            // canWrite is read before the open because opening in "rw" mode creates a missing
            // file, and canWrite is false for a file that does not exist. A file created only by
            // this probe is then deleted again.
            boolean canWrite = fileToCheckWriteAccessOn.canWrite();
            RandomAccessFile testFA = new RandomAccessFile(fileToCheckWriteAccessOn, "rw");
            testFA.close();
            // It is checked that in case the write flag is not set,
            // then no file should be created which will not be deleted

            if (!canWrite) {
                fileToCheckWriteAccessOn.delete();
            }
        } catch (FileNotFoundException fnfe) {
            logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fnfe.getMessage(), fnfe);
            return false;
        } catch (IOException iox) {
            logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), iox.getMessage(), iox);
            logger.warn(iox.getMessage());
            return false;
        }


        return true;
    }

    public static boolean canWriteToParentFolder(File fileToCheckWriteAccessOn) {
        File parentFolder = new File(fileToCheckWriteAccessOn.getParent());
        return canWriteToFolder(parentFolder);
    }

    /**
     * Null or missing files are reported as not denied; only an existing file that cannot be
     * opened for reading gives true.
     */
    public static boolean isReadAccessDenied(File mpnozFile) {
        if (mpnozFile == null) {
            return false;
        }
        if ((mpnozFile != null) && (mpnozFile.exists())) {
            try {
                RandomAccessFile testFA = new RandomAccessFile(mpnozFile, "r");
                testFA.close();
            } catch (FileNotFoundException fnfe) {
                logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fnfe.getMessage(), fnfe);
                return true;
            } catch (IOException iox) {
                logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), iox.getMessage(), iox);
                return true;
            }
        }
        return false;
    }


    /**
     * A missing Project Data folder also counts as read-only, because canWriteToFolder returns
     * false for folders that do not exist.
     */
    public static boolean isProjectDataFolderReadOnly(File mpnozFile) {
        File projectDataFolder = new File(mpnozFile.getParent() + File.separator + "Project Data");
        return !canWriteToFolder(projectDataFolder);
    }

    /**
     * Same rule as isProjectDataFolderReadOnly, applied to the Translations folder.
     */
    public static boolean isTranslationsFolderReadOnly(File mpnozFile) {
        File translationsFolder = new File(mpnozFile.getParent() + File.separator + "Translations");
        return !canWriteToFolder(translationsFolder);
    }

    /**
     * Returns false for a null, missing or unreadable folder; otherwise it creates and deletes a
     * scratch file to prove write access.
     */
    public static boolean canWriteToFolder(File folder) {

        if (folder != null && folder.exists()) {
            if (!folder.canRead()) {
                return false;
            }
            File fileToCheckWriteAccessOn;
            int counter = 1;

            // Picks the first free probe name so no existing file is touched: test.write, then
            // test(1).write, test(2).write and so on.
            for (fileToCheckWriteAccessOn =
                         new File(folder, "test.write"); fileToCheckWriteAccessOn.exists(); counter++) {
                fileToCheckWriteAccessOn = new File(folder,
                        new StringBuilder("test").append("(").append(counter).append(")").append(".write")
                                .toString());
            }

            try {
                RandomAccessFile testFA = new RandomAccessFile(fileToCheckWriteAccessOn, "rw");
                testFA.close();
                boolean success = fileToCheckWriteAccessOn.delete();
                assert success;
            } catch (FileNotFoundException fnfe) {
                logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fnfe.getMessage(), fnfe);
                // If the probe file was created before the failure, it is removed so the folder is
                // left as it was.
                if (fileToCheckWriteAccessOn.exists()) {
                    boolean success =
                            fileToCheckWriteAccessOn.delete();
                    assert success;
                }
                return false;
            } catch (IOException iox) {
                logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), iox.getMessage(), iox);
                if (fileToCheckWriteAccessOn.exists()) {
                    boolean success =
                            fileToCheckWriteAccessOn.delete();
                    assert success;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Cuts at the last occurrence anywhere in the string, not only at the end: "a.mpnoz.bak"
     * becomes "a". A string without the extension is returned unchanged.
     */
    public static String removePNOZExtension(String fileNameString, String extension) {
        int index = fileNameString.lastIndexOf(extension);
        if (index >= 0) {
            fileNameString = fileNameString.substring(0, index);
        }
        return fileNameString;
    }

    public static boolean endsWithExtension(String fileNameString, String extension) {
        // Accepts the extension with or without a leading dot and compares ignoring case:
        // ("A.MPNOZ", "mpnoz") gives true. A name shorter than the extension gives a negative
        // offset, for which regionMatches returns false.
        String ext = (extension.startsWith(".") ? extension : ("." + extension)); //$NON-NLS-1$ //$NON-NLS-2$
        int suffixOffset = fileNameString.length() - ext.length();
        return fileNameString.regionMatches(true, suffixOffset, ext, 0, ext.length());
    }

    /**
     * @return absolute path of backup file corresponding to sourceMPNOZfile
     */
    public static String getBackupPath(File sourceMPNOZfile) {
        // For C:\p\Press\Press.mpnoz this yields C:\p\Press\Backup\Press.mpnoz, the same place
        // backupProjectBeforeReadorWriteProtect writes its snapshot to.
        return new File(new StringBuilder(sourceMPNOZfile.getParent()).append(File.separatorChar).append(BACKUP_FOLDER_NAME)
                .append(File.separatorChar).append(sourceMPNOZfile.getName()).toString()).getAbsolutePath();
    }

}
