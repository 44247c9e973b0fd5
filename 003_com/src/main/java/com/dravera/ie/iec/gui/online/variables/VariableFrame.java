/*
 * Hosts the variable table editor as an internal frame: createEditorPane builds a
 * VariableTableModel and a VariableTable, and most public methods then pass editing, format
 * conversion, watching, forcing, saving and printing on to them, so these methods need
 * createEditorPane to have run first. The frame keeps shared boolean states (VT_IN_FRONT,
 * TEXT_HIGHLIGHTED, vwStartStop, BLOCK_SAVE_NEEDED) in step with its activation and saves. As an
 * IBooleanObserver it is attached to SYM_TABLE_MODIFIED in the constructor and to two block states
 * in handleFrameOpened, and it is detached from all three in handleFrameClosed. handleCloseWindow
 * runs a fixed order: save prompt, forcing prompt, stop watching, dispose. The _isClosing flag it
 * sets keeps watching and forcing from starting while a close is under way.
 */
package com.dravera.ie.iec.gui.online.variables;

import com.dravera.ie.common.printing.PGGenericTableAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.text.SearchDialog;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.save.IFileUtil;
import com.dravera.ie.iec.gui.common.util.save.IFileUtilFactory;
import com.dravera.ie.iec.gui.editor.ExceptionFrameOpen;
import com.dravera.ie.iec.gui.editor.PGTableFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.variables.dialogs.VTDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentFindList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentReplaceList;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Frame for variable watch table.
 */
public class VariableFrame extends PGTableFrame implements IBooleanObserver {
    /**
     * Table view created in createEditorPane; it stays null until then, so the methods that call
     * it throw if they are used earlier.
     */
    private VariableTable _varTable;

    private static VariableFrame _instance = null;

    private String _fullListPath = null;

    /**
     * Static, so one value is shared by every VariableFrame and each constructor overwrites it
     * through setLastCol: 4 in FS mode and 5 otherwise, one less than the 5 or 6 columns
     * createEditorPane builds.
     */
    public static int LAST_COL;

    /**
     * Full path of the table file; saveAs and moveVT derive _openVTName from it.
     */
    private String _vtPath;

    /**
     * Null until saveAs (offline) or moveVT sets it; getOpenVTName reads it under the frame's
     * lock.
     */
    private String _openVTName;

    /**
     * Icon to represent a variable watch table window.
     */
    ImageIcon varIcon = null;

    /**
     * Model of the variable table, created with the editor pane.
     */
    VariableTableModel _varModel = null;

    /**
     * Window title
     */
    String _title;


    /**
     * isClosing
     */
    public boolean _isClosing = false;

    /**
     * Sets the icon, path, shared last column and help tag, and marks the table editor as in
     * front; the editor pane itself is built later in createEditorPane.
     */
    public VariableFrame(String name, String path) {
        super(name);
        Application.instance().getAppOperationMode();
        // icon depending upon the type of editor.
        if (AppOperationMode.FSmode.getState()) {
            // getSystemResource looks the image up through the system class loader on the
            // classpath; the FS mode icon differs from the normal one.
            varIcon = new ImageIcon(ClassLoader.getSystemResource("images/FS_LeafVariableNode.gif"));
        } else {
            varIcon = new ImageIcon(ClassLoader.getSystemResource("images/LeafVariableNode.gif"));
        }

        setFrameIcon(varIcon);
        setVTPath(path);
        setLastCol();
        _title = name;

        setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_EDITOR_VARIABLE_WINDOW"));

        // The Variable table editor has been opened
        Application.instance().getStateManager().getState("VT_IN_FRONT").setState(true);
        // Registers update() for symbol table changes; handleFrameClosed detaches it again, so a
        // closed frame stops reloading its model.
        Application.instance().getStateManager().getState("SYM_TABLE_MODIFIED").attach(this);

        // Ignore next op. should be disabled in VT
        PilzStateManager.getSoleInstance().getState("ADD_NEXT_OP_ENABLED")
                .setState(false);

    }

    public void setVTPath(String path) {
        _vtPath = path;
    }

    public String getVTPath() {
        return _vtPath;
    }

    public void setLastCol() {
        Application.instance().getAppOperationMode();
        if (AppOperationMode.FSmode.getState()) {
            LAST_COL = 4;
        } else {
            LAST_COL = 5;
        }
    }

    /**
     * @param vtNode
     * @return validity
     */    
    public static boolean isVTValid(PGVarTableNode vtNode) {
            // A null node counts as valid. The result is false only when the retrieved object is
            // non-null, the application is offline and that object is not a List; then an error
            // naming the node is shown first. A null result from retrieve, or any object while
            // online, returns true.
            if (vtNode == null) return true;
            
            String vtPath = vtNode.getFilePath();
            IFileUtil fileUtil = IFileUtilFactory.SingleTon.instance().getFileUtil(vtPath);
            Object obj = fileUtil.retrieve();
            
            if (obj != null) { // VT file retrieved works fine
                Application.instance().getAppOperationMode();
                if (!AppOperationMode.online.getState()) { // Checked only when not online
                    if (!(obj instanceof List)) {
                        Object args[] = { vtNode.getName() };
                        DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(),
                        ResUtils.getArgString("INVALID_VT", args));
                        return false;
                    } // ends obj instanceof List
                } // ends not online
            }
            
            return true;
    }


    private IBooleanSubject getAppState(String stateType) {
        return Application.instance().getStateManager().getState(stateType);
    }

    /**
     * @return VariableTable
     */
    public JComponent createEditorPane() throws ExceptionFrameOpen {
        // The wait cursor runs while the model and table are built and is stopped once the table
        // is set up.
        WaitCursor.get().startTimer(PGMainFrame.instance());

     
        // Column count is 5 in FS mode and 6 otherwise, matching LAST_COL plus one.
        int num_col = 5;
       
        Application.instance().getAppOperationMode();
        if (!AppOperationMode.FSmode.getState()) {
            num_col = 6;
        }

        _varModel = new VariableTableModel(num_col, this);
        _varTable = new VariableTable(_varModel);

        // Property changes raised by the table go to the save-change listener that PGTableFrame
        // supplies.
        _varTable.addPropertyChangeListener(getSaveChangeListener());
        _varTable.setBackground(Color.WHITE);
        
        JScrollPane scrollPane = new JScrollPane(_varTable);
        _varTable.setupTable();

        scrollPane.getViewport().setBackground(Color.white);

        WaitCursor.get().stopTimer();
        
        // Resume forcing if it was already running when the VT was created

        if (_varModel.isForcingAlreadyRunning() == true) {
            _varModel.setForcingAlreadyRunning(false);
            startForcing();
        }

        return scrollPane;
    }

    public boolean isModified() {
        return _varTable.isModified();
    }

    public boolean isTableEmpty() {
        return _varTable.isTableEmpty();
    }

    public void executeAction(String actionId) {
        _varTable.executeAction(actionId);
    }

    /**
     * Ends any cell edit in progress, saves through the model, then clears BLOCK_SAVE_NEEDED
     * whatever the save returned.
     */
    public boolean save() {
        _varTable.editingStopped(null);
        boolean saveResponse = _varTable.getVarTableModel().save();

        PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED")
                .setState(false);

        return saveResponse;
    }

    /**
     * Online, saves the variable table to the PSS; otherwise opens the save dialog of the
     * VTDialog class for the currently opened variable table.
     */
    public void saveAs() {
        _varTable.editingStopped(null);

        Application.instance().getAppOperationMode();
        // Online, the table goes to the PSS and no name is derived; offline, the file name without
        // folder and extension becomes _openVTName before the dialog opens.
        if (AppOperationMode.online.getState()) {
            _varTable.getVarTableModel().saveToPSS();
        } else {
           
                // Keeps only the text after the last separator, for example "C:\p\vt1.vt" gives
                // "vt1.vt". When there is no separator, lastIndexOf returns -1 and the whole path
                // is kept.
                _openVTName = getVTPath().substring(getVTPath().lastIndexOf(File.separatorChar) + 1,
                        getVTPath().length());
            
            // Drops the text from the last dot on, so "vt1.vt" becomes "vt1"; a name with no dot
            // stays as it is.
            if (_openVTName.lastIndexOf('.') != -1) {
                _openVTName = _openVTName.substring(0, _openVTName.lastIndexOf('.'));

            }
            new VTDialog(this, 3);

        }
    }

    /**
     * Saves the variable list under the target path, keeping the file's path relative to the old
     * location.
     * 
     * @param targetPath the location of PDS or current location.
     * @param oldPDSPath the old saved location
     */
    public void moveVT(final String targetPath, final String oldPDSPath) {

            // Keeps the part of the path after the last oldPDSPath plus backslash; for
            // "C:\old\sub\a.vt" with oldPDSPath "C:\old", the start index is 0 + 6 + 1 = 7, giving
            // "sub\a.vt".
            _openVTName = getVTPath().substring(
                (getVTPath().lastIndexOf(oldPDSPath + '\\')) + oldPDSPath.length() + 1,
                getVTPath().length());

        // Plain concatenation, so targetPath must end with a separator: "D:\new\" gives
        // "D:\new\sub\a.vt".
        final String toSave = targetPath + _openVTName;

        final IFileUtil fileUtil = IFileUtilFactory.SingleTon.instance().getFileUtil(toSave);
        fileUtil.warnIfOverWriting(false);
        // Writes the model's variable list directly, with the overwrite warning turned off; save()
        // is not called, so BLOCK_SAVE_NEEDED and the modified state are left as they were.
        fileUtil.save(_varModel.getVariableList());
    }

    /**
     * @param fileName
     * @return String
     */
    private String addFileExtension(String fileName) {
        String fileNameWithExt;
        final int numberOfLettersInExt = 3;
        if (fileName.length() > numberOfLettersInExt) {
            final String fileExtension = fileName.substring(fileName.length() - numberOfLettersInExt,
                fileName.length());

            if (!fileExtension.equalsIgnoreCase("." + ResUtils.getResString("FILE_EXT_VT"))) {
                fileNameWithExt = fileName + "." + ResUtils.getResString("FILE_EXT_VT");
            } else {
                fileNameWithExt = fileName;
            }
        } else {
            fileNameWithExt = fileName + "." + ResUtils.getResString("FILE_EXT_VT");
        }
        return fileNameWithExt;
    }

    public void importVariables() {
        _varTable.importVariableTable();
    }

    /* (non-Javadoc)
     * 
     * @see com.dravera.ie.iec.gui.editor.PGTableFrame#handleFrameActivated() */
    protected void handleFrameActivated() {

        // Activation marks this editor as in front and highlighted and selects its node in the
        // project tree by title; handleFrameDeactivated resets the two states.
        super.handleFrameActivated();
        _varTable.requestFocusInWindow();

        // The Variable table editor is in front
        Application.instance().getStateManager().getState("VT_IN_FRONT").setState(true);

        PGMainFrame.getBrowserWin().getProjectStructureTree().updateSelectionPath(getTitle());

        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED")
            .setState(true);

        // A model updated while the frame was in the background is flagged as modified once it
        // comes to the front.
        if (getVarModel().isModelUpdated()) {
            getVarModel().setModified(true);
        }

        // vwStartStop is shared, so it is set to match whichever table is now active: true when
        // this one is watching, false otherwise.
        if (_varTable.getVarTableModel().isWatching()) {
            Application.instance().getAppOperationMode();
            AppOperationMode.vwStartStop.setState(true);
        } else {
            Application.instance().getAppOperationMode();
            AppOperationMode.vwStartStop.setState(false);
        }

    }

    protected void handleFrameOpened() {

        // update() is called for these states too, but it only reloads on SYM_TABLE_MODIFIED; for
        // these it only repaints.
        PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").attach(this);

        PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").attach(this);
    }

    public void handleFrameClosed() {
        super.handleFrameClosed();
        PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").detach(this);
        PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").detach(this);

        // Popup menu states in the project tree are refreshed once this editor is gone.
        PGMainFrame.getBrowserWin().getProjectStructureTree().updatePopupMenuStates();

        Application.instance().getStateManager().getState("SYM_TABLE_MODIFIED").detach(this);
    }

    protected void handleFrameDeactivated() {
        super.handleFrameDeactivated();
        // The Variable table editor is not in front
        Application.instance().getStateManager().getState("VT_IN_FRONT").setState(false);

        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED")
            .setState(false);

    }

    /**
     * true if watching
     */
    public boolean isWatching() {
        return _varModel.isWatching();
    }

    public synchronized String getOpenVTName() {
        return _openVTName;
    }

    public synchronized VariableTableModel getVarModel() {
        return _varModel;
    }

    /**
     * @return PilzGenericTable
     */
    public PilzGenericTable getTable() {
        return _varTable;
    }

    /**
     * Start watching variables
     */
    public void startWatching(byte[] virtualOutputs) {
        // A frame being closed starts no watch; otherwise the online connection is opened before
        // the table starts watching.
        if (isClosing()) return;
        Application.instance().getOnlineActivityManager().connect();

        _varTable.startWatching(virtualOutputs);
    }

    /**
     * Stop watching variables
     */
    public void stopWatching() {
        // Returns early when not watching, so disconnect is called only for a running watch, and
        // vwStartStop is set to false only after the model stops.
        if (!isWatching()) {
            return;
        }
        Application.instance().getOnlineActivityManager().disconnect();

        _varTable.getVarTableModel().stopWatching();
        Application.instance().getAppOperationMode();
        AppOperationMode.vwStartStop.setState(false);
    }

    /**
     * Start forcing variables
     */
    public void startForcing() {
        if (isClosing()) return;
        // Connects only when forcing is not already running, also not in this table (a forcing
        // table reopened resumes here and in PGFrameFactory), which keeps connect and disconnect
        // calls paired.
        if (_varTable.getVarTableModel().isForcingAlreadyRunning() == false
                && _varTable.getVarTableModel().isForcing() == false) {
            Application.instance().getOnlineActivityManager().connect();
            _varTable.getVarTableModel().startForcing();
        }
    }

    /**
     * Stop forcing
     */
    public void stopForcing() {
        // Default stop also resets the data points to their remanent values.
        stopForcing(true);
    }

    /**
     * Stop forcing
     */
    public void stopForcing(boolean resetValuesOfDataPointToRemanent) {
        // Unlike stopWatching, this disconnects without checking whether forcing is running.
        Application.instance().getOnlineActivityManager().disconnect();

        _varTable.getVarTableModel().stopForcing(resetValuesOfDataPointToRemanent);
    }

    /**
     * Convert the data format to hex (for the current or selected range of cells)
     */
    public void convertToHex() {
        // Each conversion ends the active cell edit first; the format codes used here are 1 dec, 2
        // binary, 3 hex and 4 char.
        _varTable.editingStopped(null);

        _varTable.changeFormat(3);
    }

    /**
     * Convert the data format to char In the variable table (for the current or selected range of
     * cells)
     */
    public void convertToChar() {
        _varTable.editingStopped(null);

        _varTable.changeFormat(4);
    }

    /**
     * Convert the data format to dec
     */
    public void convertToDec() {
        _varTable.editingStopped(null);

        _varTable.changeFormat(1);
    }

    /**
     * Convert the data format to binary
     */
    public void convertToBinary() {
        _varTable.editingStopped(null);

        _varTable.changeFormat(2);
    }

    /**
     * Add the range of values in the current selected cell
     */
    public void addNextRange(short range) {
        // Ends the active edit so the range is added from a settled cell value.
        _varTable.editingStopped(null);

        _varTable.addNextRange(range);
    }

    private boolean saveVTbeforeActivity(String key) {
        boolean vtSaved = true;

        if (isModified()) {
            vtSaved = false;
            final String strMsg = ResUtils.getResString(key);

            if (DlgUtil.getConfirmation((PGMainFrame) PGMainFrame.instance(), strMsg) == 0) {
                vtSaved = save();
            }
        }
        return vtSaved;
    }

    /**
     * @return String
     */
    public String getSaveDescription() {
        // The dialog names the desktop's current frame, not this frame's title.
        return ResUtils.getArgString("SAVE_CHANGES_VT", new Object[] { PGMainFrame.getDesktop()
                .getFrameName() });
    }

    /**
     * handle the close Window
     */
    public boolean handleCloseWindow(boolean saved) {

        // Order matters: the save prompt comes first, then forcing, then watching, then dispose.
        // Cancel at either prompt returns false with _isClosing reset, but a save made at the
        // first prompt is kept.
        _varTable.editingStopped(null);
        boolean isClosed = true;
        final int yes = 0;
        int response = yes;

        if (saved) {
            response = 0;
        }

        if (isModified()) {
            // promptSave answers are 0 to save, 1 to discard and anything else to cancel; a failed
            // save also cancels the close.
            response = promptSave();

            if (response == 0) {
                isClosed = save();
                if (!isClosed) {
                    setClosing(false);
                    return false;
                } else {
                    setClosing(true);
                }
            } else if (response == 1) {
                isClosed = true;
                setClosing(true);
            } else {
                setClosing(false);
                return false;
            }
        } else {
            setClosing(true);
        }
        // Yes stops forcing, resets values to remanent and tells the main frame; No stops forcing
        // and keeps the values; Cancel keeps the frame open.
        if (_varTable.getVarTableModel().isForcing()) { // stop forcing
            int result;

            result = Pilz_JOptionPane.showConfirmDialog(
                (PGMainFrame) PGMainFrame.instance(), ResUtils
                        .getResString("PG_VFL_Do_you_want_to_stop_forcing_6"), ResUtils
                        .getResString("APPLICATION_NAME"), JOptionPane.YES_NO_CANCEL_OPTION);

            if (result == JOptionPane.YES_OPTION) {
                stopForcing(true);
                ((PGMainFrame) PGMainFrame.instance()).forcingVTStopped();
            } else if (result == JOptionPane.NO_OPTION) {
                stopForcing(false);
            } else {
                setClosing(false);
                return false;
            }
        }// end if forcing

        // A running watch is stopped through the main frame rather than through stopWatching here.
        if (isWatching()) { // stopwatching
            ((PGMainFrame) PGMainFrame.instance()).handleStopVariableWatch();
        }

        dispose();
        // After dispose, PROJECT_MODIFIED is cleared only if no other frame is still modified.
        if (!isAnyFrameModified()) {

            Application.instance().getStateManager().getState("PROJECT_MODIFIED")
                .setState(false);
        }
        return true;
    }

    /**
     * This method returns the print adapters for Variable table.
     */
    public Vector getPrintAdapters() {
        // The table's name and the adapter's page name are both set to the window title, so the
        // printed page is named after the table.
        Vector tempVector = new Vector();

        // the _title of variable table becomes the
        // page name in printing
        _varTable.setName(_title);

        PGGenericTableAdapter tableAdapter = new PGGenericTableAdapter(_varTable, PGPrintManager
                .getInstance());
        
        tableAdapter.setPageName(_title);

        tempVector.add(tableAdapter);
        return tempVector;

    }

    /**
     * Set by handleCloseWindow; while true, startWatching and startForcing return at once.
     */
    public void setClosing(boolean mode) {
        this._isClosing = mode;
    }

    public boolean isClosing() {
        return this._isClosing;
    }

    /* (non-Javadoc)
     * 
     * @see javax.swing.JComponent#show() */
    public void show() {
        // After showing, the first cell is selected and focused, then the model reports when the
        // rows exceed its limit.
        super.show();
        _varTable.selectFirstCell();
        _varTable.requestFocusInWindow();

        _varModel.showMessageRowsExceeded();
    }

    /* Observer */
    public void update(IBooleanSubject subject) {

        IBooleanSubject appState = subject;

        // Only a true SYM_TABLE_MODIFIED while offline reloads the model; any notification,
        // including the block states, repaints the whole frame.
        if (appState.getStateType().equals("SYM_TABLE_MODIFIED") && appState.getState()) {
            Application.instance().getAppOperationMode();
            if (!AppOperationMode.online.getState()) {
                getVarModel().updateModel();
            }
        }
        repaint(0, 0, getWidth(), getHeight());
    }

    /**
     * shows the Find Dialog
     */
    public void showFinder() {
        ArrayList finds, replaces;
        String[] savedFinds, savedReplaces;
        String selectedText;

        // The dialog always opens with empty search text, not the current selection.
        selectedText = "";

        RecentFindList findPrefs = new RecentFindList();
        finds = findPrefs.getfinds();
        // Recent finds and replaces are copied into String arrays in list order; each entry is
        // cast to String, so a non-String entry throws ClassCastException.
        savedFinds = new String[finds.size()];
        for (int i = 0; i < finds.size(); i++) {
            savedFinds[i] = (String) finds.get(i);
        }

        RecentReplaceList replacePrefs = new RecentReplaceList();
        replaces = replacePrefs.getreplaces();
        savedReplaces = new String[replaces.size()];
        for (int i = 0; i < replaces.size(); i++) {
            savedReplaces[i] = (String) replaces.get(i);
        }

        // The dialog searches this frame's table and gets its read-only flag, so it can keep
        // replacements off a read-only table.
        SearchDialog.instance((PGMainFrame) PGMainFrame.instance(), selectedText, getTable(), isReadOnly(),
            savedFinds, savedReplaces).show();

    }

    public void selectAll() {
        _varTable.selectAll();
    }

}
