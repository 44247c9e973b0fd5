package com.dravera.ie.pssup.app;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.ethernet.dialog.EthernetConnectionsDialog;
import com.dravera.ie.pssup.gui.dialogs.Compression;
import com.dravera.ie.pssup.gui.dialogs.ViewProcessImageDlg;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.options.view.ApplicationOptions;
import com.dravera.ie.pssup.partList.ExportPartListManager;
import com.dravera.ie.pssup.partList.accessories.AccessoriesDialogController;
import com.dravera.ie.pssup.project.ProjectController;
import com.dravera.ie.pssup.project.view.ProjectProperties;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.printing.MachineAdapter;
import com.dravera.ie.swt.printing.PrintManager;
import com.dravera.ie.swt.printing.Printing;
import com.dravera.ie.swt.printing.ProjectPartListAdapter;
import com.dravera.ie.swt.printing.PssuAdapter;
import com.dravera.ie.swt.printing.UnitPartListAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.printing.PilzPrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;

public class MainFrame extends SWTApplicationFrame implements Observer {
    private String _projectFile;
    private String _projectName;
    private static boolean _isSaved = true;
    private String _fileName;
    private boolean _isUnsavedDuplicate;
    private boolean _saveErrorOccurred;

    private boolean _isSaveDialogCancel;

    private String _file;

    private static String _path;

    private static UnitTreeViewer _treePane;

    static Logger logger = Logger.getLogger(MainFrame.class.getName());

    /**
     * Asks for a target path, writes the project there, and makes that path the current project
     * file. The overwrite prompt and the restore of the previous file content apply only when the
     * target already exists.
     */
    public void handleSaveAs() {
        Project originalProject = null;
        FileWriter writer = null;
        File file = null;
        _file = null;
        _path = null;

        FileDialog dialog = new FileDialog(_shell, SWT.SAVE);
        _projectName = PSSUPModel.getSingleton().getProject().getName();

        dialog.setFileName(_projectName);
        dialog.setFilterNames(new String[] { PilzResourceManager.instance().getResourceString("PSSUNIVERSAL_PROJECT_FILE_TYPE") });
        dialog.setFilterExtensions(new String[] { "*.up" });
        dialog.setText(PilzResourceManager.instance().getResourceString("SAVE_AS"));

        String projFileName = dialog.open();

        // A null return means the dialog was cancelled; nothing is written and the stored path is
        // kept as it was.
        if (projFileName == null) {
            _isSaveDialogCancel = true;
        }
        if (projFileName != null) {
            _projectFile = projFileName;
            _path = _projectFile;
            _fileName = dialog.getFileName();
            // set the current project name as the file name.

            MainController.getInstance().setProjectName(_fileName);
            _file = _fileName;
            _saveErrorOccurred = false;

            // A name without the .up extension only sets the cancel flag; the save still goes
            // ahead to the chosen path.
            if (!_fileName.endsWith(".up")) {
                _isSaveDialogCancel = true;
            }

            Project project = PSSUPModel.getSingleton().getProject();

            try {
                if (_projectFile != null) {
                    _saveErrorOccurred = false;
                    PrintManager.setProjectPath(_projectFile);
                    ProjectProperties.setProjectPath(_projectFile);
                    file = new File(_projectFile);
                    if (file.exists()) {
                        MessageBox msgDialog = new MessageBox(_shell,
                                SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_WARNING);

                        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FILE_EXISTS_ASSIST"));
                        msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                        int result = msgDialog.open();

                        switch (result) {
                        case SWT.YES:
                            // The existing file is read back before it is overwritten so that
                            // reloadOriginal can restore it if marshal fails.
                            originalProject = getOriginal(_projectFile);
                            // The project lock is released before writing and taken again
                            // afterwards; every write path here keeps this unlock, write, relock
                            // order.
                            ProjectLock.getInstance().unlockFile();
                            ProjectController.removeUnnecessaryData(project);
                            project.marshal(new FileWriter(file));
                            // In CONFIG state the file is written without being locked again and
                            // the tree pane name is not updated.
                            if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                                ProjectLock.getInstance().lockFile(_path);
                            }
                            _shell.setText(_fileName + " - " + MainController.getDialogTitle());
                            if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                                _treePane.setProjectName(MainController.getInstance().getProjectName());
                            }
                            setSaved(true);
                            _isUnsavedDuplicate = false;
                            saveSettings(_projectFile);
                            break;

                        // NO and CANCEL both leave the project unsaved and mark it as an unsaved
                        // duplicate, so the next save falls back to Save As.
                        case SWT.NO:
                            setSaved(false);
                            _isUnsavedDuplicate = true;
                            break;
                        case SWT.CANCEL:
                            setSaved(false);
                            _isUnsavedDuplicate = true;
                            break;
                        }
                    } else {
                        ProjectLock.getInstance().unlockFile();
                        writer = new FileWriter(file);
                        ProjectController.removeUnnecessaryData(project);
                        project.marshal(writer);
                        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                            ProjectLock.getInstance().lockFile(_path);
                        }
                        setSaved(true);
                        _isUnsavedDuplicate = false;
                        saveSettings(_projectFile);
                        _shell.setText(_fileName + " - " + MainController.getDialogTitle());
                        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                            _treePane.setProjectName(MainController.getInstance().getProjectName());
                        }
                    }
                }
            } catch (Exception e) {
                // These checks are not exclusive: a RuntimeException shows both the read-only
                // message and the drive-full message, and a FileNotFoundException shows only the
                // read-only message.
                if (e instanceof FileNotFoundException) {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                }
                if (e instanceof RuntimeException) {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                }
                if (!(e instanceof FileNotFoundException)) {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_DRIVE_FULL_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                }
                // Removing all data from
                // the incomplete project
                // file
                // which is created if save
                // is unsuccessful.
                if (writer != null) {
                    // Flush and close before deleting so the partial file is released and the
                    // delete is not blocked by an open handle.
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                        ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleSaveAs", StackTraceUtil.getStackTrace(e1));
                        e1.printStackTrace();
                    }
                    // The partial file is deleted only when this method opened the writer itself,
                    // that is on the new-file path; an existing file overwritten after the YES
                    // answer is restored by reloadOriginal instead.
                    if (file != null) {
                        file.delete();
                    }
                }
                // originalProject is set only on the YES path, so only an overwritten existing
                // file is rewritten with its prior content.
                if (originalProject != null) {
                    reloadOriginal(originalProject);
                }
                // Setting this flag makes the next handleSave go through handleSaveAs instead of
                // writing to the same path again.
                _saveErrorOccurred = true;
                e.printStackTrace();
            }
        }

    }

    public void handleEthernetConnections() {
        new EthernetConnectionsDialog(_shell);
    }

    /**
     * Writes the project to its current file only when it has unsaved changes. It falls back to
     * Save As when there is no file yet, when the last save went to a declined duplicate, or when
     * the last save failed.
     */
    public void handleSave() {

        Project originalProject = null;
        Project project = PSSUPModel.getSingleton().getProject();
        _isSaveDialogCancel = false;

        if (!_isSaved) {
            if ((_projectFile == null) || (_isUnsavedDuplicate == true) || (_saveErrorOccurred == true)) {
                handleSaveAs();
            } else {
                Cursor _wait = new Cursor(_display, SWT.CURSOR_WAIT);
                _shell.setCursor(_wait);
                try {
                    // A snapshot of the file on disk is loaded first so any failure below can put
                    // that content back.
                    originalProject = getOriginal(_projectFile);
                    File file = new File(_projectFile);

                    // A file that cannot be written is not attempted; the project is flagged as an
                    // unsaved duplicate so the next save asks for a new path.
                    if (file.canWrite()) {
                        ProjectLock.getInstance().unlockFile();
                        ProjectController.removeUnnecessaryData(project);
                        project.marshal(new FileWriter(_projectFile));
                        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                            ProjectLock.getInstance().lockFile(_path);
                        }
                        setSaved(true);
                        _projectName = PSSUPModel.getSingleton().getProject().getName();
                        // In PROFINET_SAFE state the window title leaves out the file name.
                        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() == true) {
                            _shell.setText(MainController.getDialogTitle());
                        } else
                            _shell.setText(_fileName + " - " + MainController.getDialogTitle());
                        _shell.setCursor(null);
                    } else {
                        _shell.setCursor(null);
                        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING);
                        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                        msgDialog.setText(MainController.getDialogTitle());
                        msgDialog.open();
                        _isUnsavedDuplicate = true;
                        setSaved(false);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    logger.error("Failed to save project to file: " + _projectFile, e);
                    _shell.setCursor(null);
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    reloadOriginal(originalProject);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    logger.error("Failed to save project to file: " + _projectFile, e);
                    _shell.setCursor(null);
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    reloadOriginal(originalProject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("Failed to save project to file: " + _projectFile, e);
                    _shell.setCursor(null);
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_DRIVE_FULL_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    reloadOriginal(originalProject);
                }
            }
        }
    }

    /**
     * This method is used to get the original state of the project before save
     */
    private Project getOriginal(String proj) {
        File file = new File(_projectFile);
        Project project = null;
        _fileName = file.getName();
        ProjectLock.getInstance().unlockFile();
        try {
            project = PSSU.getInstance().loadProject(new File(proj));
        } catch (Exception e) {
            e.printStackTrace();
            ProjectLock.getInstance().lockFile(_path);
            return project;
        }
        ProjectLock.getInstance().lockFile(_path);
        return project;
    }

    /**
     * this method is used to reload the original state of the project if save
     * failed.
     */
    private void reloadOriginal(Project original) {
        if (original != null) {
            try {
                ProjectLock.getInstance().unlockFile();
                ProjectController.removeUnnecessaryData(original);
                original.marshal(new FileWriter(_projectFile));
                if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                    ProjectLock.getInstance().lockFile(_path);
                }
                // The in-memory project is not replaced here; it is only marked as saved to match
                // the restored file.
                setSaved(true);
                _projectName = PSSUPModel.getSingleton().getProject().getName();
                _shell.setCursor(null);

            } catch (Exception e) {
                e.printStackTrace();
                setSaved(false);
                _shell.setCursor(null);
            }
        }
    }

    public void handleProperties() {
        // An edit still open in the project tree is finished first so the properties dialog sees
        // the edited value.
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && getTreeViewer().getProjectNodeListener() != null) {
            getTreeViewer().getProjectNodeListener().finishEdit();
        }
        new ProjectProperties(_shell);

    }

    public void handleOptions() {
        new ApplicationOptions(_shell);

        // Preferences are saved after the options dialog closes only in PROFINET_SAFE state.
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            savePreferences();
        }

    }

    public void handlePreviewUnitPartList() {

        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        PrintManager.getInstance().preview(new UnitPartListAdapter(currentUnit), true);
    }

    /**
     * The user is first asked whether to edit the accessories. YES opens the accessories dialog
     * before the preview, NO previews straight away, and CANCEL stops.
     */
    public void handlePreviewProjectPartList() {

        Accessory[] accessories = PSSUPModel.getSingleton().getProject().getAccessory();
        String message = null;
        // A null accessory array is treated the same as an empty one and selects the "add"
        // message.
        if ((accessories != null) && (accessories.length != 0)) {
            message = "ACCESSORIES_UPDATE_ACCESSORIES_PARTS_LIST_MESSAGE";
        } else {
            message = "ACCESSORIES_ADD_ACCESSORIES_TO_PARTS_LIST_MESSAGE";
        }
        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_QUESTION);

        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
        msgDialog.setText(MainController.getDialogTitle());
        int choice = msgDialog.open();
        if (choice == SWT.YES) {
            handleAccessoriesPartList();
        } else if (choice == SWT.CANCEL) {
            return;
        }

        PrintManager.getInstance().preview(new ProjectPartListAdapter(PSSUPModel.getSingleton().getProject()), true);
    }

    public void handlePreviewMachine() {

        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

        PrintManager.getInstance().preview(new MachineAdapter(currentUnit), true);
    }

    public void handlePrintUnitPartList() {
        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                // The printer is created before preview fills the print book that Printing
                // consumes.
                Printer printer = new Printer(data);
                UnitPartListAdapter adapter = new UnitPartListAdapter(currentUnit);

                PrintManager.getInstance().preview(adapter, false);

                new Printing(adapter, printer);

            } else {
                // When the print dialog is cancelled, the print book is emptied so pages do not
                // carry over to the next print job.
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            // Any failure, including creating the printer, is reported as having no printer.
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrintUnitPartsList", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
    }

    public void handleAccessoriesPartList() {
        new AccessoriesDialogController(getShell(), PSSUPModel.getSingleton().getProject());

    }

    public void handlePrintProjectPartList() {
        Accessory[] accessories = PSSUPModel.getSingleton().getProject().getAccessory();
        String message = null;
        if ((accessories != null) && (accessories.length != 0)) {
            message = "ACCESSORIES_UPDATE_ACCESSORIES_PARTS_LIST_MESSAGE";
        } else {
            message = "ACCESSORIES_ADD_ACCESSORIES_TO_PARTS_LIST_MESSAGE";
        }
        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_QUESTION);

        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
        msgDialog.setText(MainController.getDialogTitle());
        int choice = msgDialog.open();
        if (choice == SWT.YES) {
            handleAccessoriesPartList();
        } else if (choice == SWT.CANCEL) {
            return;
        }

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                Printer printer = new Printer(data);
                ProjectPartListAdapter adapter = new ProjectPartListAdapter(PSSUPModel.getSingleton().getProject());

                PrintManager.getInstance().preview(adapter, false);

                new Printing(adapter, printer);

            } else {
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrintProjectPartsList", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog2 = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog2.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog2.setText(MainController.getDialogTitle());
            msgDialog2.open();
        }
    }

    public void handlePrintMachine() {
        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

        MachineAdapter adapter = new MachineAdapter(currentUnit);

        // Unlike the part-list prints, the print book is filled before the print dialog opens, so
        // a cancel must clear it.
        PrintManager.getInstance().preview(adapter, false);

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                Printer printer = new Printer(data);
                new Printing(adapter, printer);

            } else {
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrintMachine", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
    }

    public void handlePrint() {
        PssuAdapter adapter = new PssuAdapter();

        PrintManager.getInstance().preview(adapter, false);

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                Printer printer = new Printer(data);

                new Printing(adapter, printer);

            } else {
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrint", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
    }

    public void handleExportProjectParts() {
        Accessory[] accessories = PSSUPModel.getSingleton().getProject().getAccessory();
        String message = null;
        if ((accessories != null) && (accessories.length != 0)) {
            message = "ACCESSORIES_UPDATE_ACCESSORIES_PARTS_LIST_MESSAGE";
        } else {
            message = "ACCESSORIES_ADD_ACCESSORIES_TO_PARTS_LIST_MESSAGE";
        }
        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_QUESTION);

        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
        msgDialog.setText(MainController.getDialogTitle());
        int choice = msgDialog.open();
        if (choice == SWT.YES) {
            handleAccessoriesPartList();
        } else if (choice == SWT.CANCEL) {
            return;
        }

        new ExportPartListManager(PSSUPModel.getSingleton().getProject());
    }

    public void handleExportUnitParts() {
        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        new ExportPartListManager(PSSUPModel.getSingleton().getProject(), currentUnit);
    }

    public void handleExportGSD() {
        // The file type is set through a static setter and must be set before the dialog is
        // created. This handler uses 0, the following ones use 1, 2 and 3.
        Compression.setFileType(0);
        new Compression(_shell);
    }

    public void handleExportEDS() {
        Compression.setFileType(1);
        new Compression(_shell);
    }

    public void handleExportCanOpenEDS() {
        Compression.setFileType(2);
        new Compression(_shell);
    }

    public void handleInterbusProperties() {
        Compression.setFileType(3);
        new Compression(_shell);

    }

    public void handleViewProcessImage() {

        // The message is the same in both branches; the CONFIG state makes no difference here.
        if (doErrorsExist()) {
            if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROCESS_IMAGE_INVALID_UNIT"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            } else {
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROCESS_IMAGE_INVALID_UNIT"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
        } else {
            // Only the last assignment to unit takes effect, and the dialog does not receive it.
            // However, the earlier calls still run and can fail if nothing is selected.
            Unit unit = TableTreeController.getSelectedUnit().getUnit();
            int unitIndex = TableTreeController.getSelectedUnit().getUnitIndex();
            unit = PSSUPModel.getSingleton().getProject().getUnit(unitIndex);
            unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
            new ViewProcessImageDlg(_shell);
        }
    }
}
