/*
 * Customizes a file chooser's UI so that approving a typed name appends a fixed extension, refuses
 * names with restricted characters on Windows, and creates the file on disk when it does not exist
 * yet. The inner approve action is handed out through getApproveSelectionAction in place of the
 * inherited one. It records its outcome in fileCreated, which callers read through isFileCreated
 * once the dialog has closed. An existing file needs an explicit Yes before it is approved. Most
 * error paths show a modal message and return without approving, so the chooser stays open.
 */
package com.dravera.ie.iec.gui.online.common;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooserUI;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public class ListFileChooserUI
    extends PilzFileChooserUI {
    /**
     * Set to true only when the latest approval created a new file; reset to false when an
     * existing file is confirmed or creation fails, so callers can tell a fresh file from a reused
     * one.
     */
    private boolean fileCreated = false;
    /**
     * One shared instance, returned by getApproveSelectionAction, so every approval runs the logic
     * below.
     */
    ListFileChooserUI.PGApproveSelectionAction pgApproveAction = new ListFileChooserUI.
        PGApproveSelectionAction();
    private IPGModelToViewMessageMap _resource;
    private String _fileExtension;
    public ListFileChooserUI(PilzFileChooser fc, String fileExtension) {
        super(fc);
        _resource = IPGModelToViewMessageMap.SingleTon.get();
        // Stored with a leading dot, e.g. "xml" becomes ".xml", so the endsWith check matches a
        // real suffix and not a name like "fooxml".
        _fileExtension = "." + fileExtension;
    }

    private String getFileExtension() {
        return _fileExtension;
    }

    /**
     * Same setup as the other constructor, but forwards the save and open dialog flags to the
     * superclass.
     */
    public ListFileChooserUI(PilzFileChooser fc, boolean saveDialog, boolean openDialog,
                             String fileExtension) {
        super(fc, saveDialog, openDialog);
        _resource = IPGModelToViewMessageMap.SingleTon.get();
        _fileExtension = "." + fileExtension;
    }

    public Action getApproveSelectionAction() {
        return pgApproveAction;

    }

    protected class PGApproveSelectionAction
        extends AbstractAction {

        protected PGApproveSelectionAction() {
            super("approveSelection");
        }

        public void actionPerformed(ActionEvent e) {
            // A directory highlighted in the list is entered rather than approved; the canonical
            // form shows a path such as "a/../b" as "b", and the raw path is kept if resolving it
            // fails.
            if (isDirectorySelected()) {
                File dir = getDirectory();
                if (dir != null) {
                    try {
                        dir = dir.getCanonicalFile();
                    }
                    catch (IOException ex) {
                        // fall back to the non-canonical path
                    }
                    getFileChooser().setCurrentDirectory(dir);
                    return;
                }
            }

            PilzFileChooser fc = getFileChooser();
            String filename = getFileName();
            // An empty name returns without approving or cancelling, leaving the dialog open;
            // otherwise the extension is added unless already present, e.g. "report" becomes
            // "report.xml" while "report.xml" is unchanged.
            if(filename != null && !filename.equals("")) {
                if(!filename.endsWith(getFileExtension())) {
                    filename = filename + getFileExtension();
                }
           }
            else {
                return;
            }
            FileSystemView fsv = fc.getFileSystemView();

            File currentDirectory = fc.getCurrentDirectory();
            File selectedFile = null;
            File[] selectedFiles = null;
            if (filename != null) {
                // Trimming happens after the extension was appended, so only spaces before the
                // name or after the extension are removed.
                filename = filename.trim();
            }
            if (filename != null && !filename.equals("")) {
                if (filename != null && !filename.equals("")) {

                    // Unix: expand the home directory shortcut
                    if (File.separatorChar == '/') {
                        if (filename.startsWith("~/")) {
                            // substring(1) drops only the tilde and keeps the slash, so
                            // "~/docs/a.xml" becomes the home directory followed by "/docs/a.xml".
                            filename = System.getProperty("user.home") +
                                filename.substring(1);
                        }
                        else if (filename.equals("~")) {
                            filename = System.getProperty("user.home");
                        }
                    }

                    // On Windows a name containing any restricted character is refused; the
                    // message lists all of them from _invalid.
                    if (!isAllowable(filename)) {
                        Pilz_JOptionPane.showMessageDialog((PilzMainFrame) PilzMainFrame.
                            instance(), getResString("FILE_CHOOSER_FILE_NAME_NOT_ALLOWED") + '\n' + _invalid.toString(),
                            Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // A relative name is resolved against the chooser's current directory, so
                    // "a.xml" lands in the folder being shown.
                    selectedFile = fsv.createFileObject(filename);
                    if (!selectedFile.isAbsolute()) {
                        selectedFile = fsv.getChild(currentDirectory,
                            filename);
                    }
                    fc.getFileFilter();
                    boolean fileFound = (selectedFile != null &&
                                         selectedFile.exists());
                    if (!fileFound) {
                        try {
                            // createNewFile creates the file only if it is still absent and
                            // reports whether it did; a true result marks this approval as having
                            // created the file.
                            boolean filecreated = selectedFile.
                                createNewFile();
                            if (filecreated) {
                                fileCreated = true;

                            }
                            else {
                                fileCreated = false;
                                Pilz_JOptionPane.showMessageDialog(
                                    (PilzMainFrame) PilzMainFrame.instance(),
                                    getArgString("FC_ERROR_CRETAE_FILE"),
                                    Application.instance().getDialogTitle(),
                                    JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        catch (IOException ef) {
                            // An IOException, e.g. from a directory that cannot be written, shows
                            // the error and returns, so nothing is approved.
                            fileCreated = false;
                            Pilz_JOptionPane.showMessageDialog(
                                (PilzMainFrame) PilzMainFrame.instance(),
                                getArgString("FC_ERROR_CRETAE_FILE"),
                                Application.instance().getDialogTitle(),
                                JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }
                    else {
                        fileCreated = false;
                        // The name already exists on disk, so the user must confirm before that
                        // file is approved.
                        int response = Pilz_JOptionPane.
                            showConfirmDialog(
                                (PilzMainFrame) PilzMainFrame.instance(),
                                getResString(
                                    "FILE_CHOOSER_FILE_ALREADY_EXISTS"),
                                Application.instance().getDialogTitle(),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.WARNING_MESSAGE);
                        // Only an explicit Yes approves the existing file; No or closing the
                        // confirm dialog keeps the dialog open.
                        if (response != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }
                }

                // Check for directory change action
                boolean isDirectory = (selectedFile != null &&
                                       selectedFile.isDirectory());
                boolean isTraversable = (selectedFile != null &&
                                         fc.isTraversable(selectedFile));
                boolean isDirectorySelectionEnabled = fc.
                    isDirectorySelectionEnabled();
                boolean isFileSelectionEnabled = fc.isFileSelectionEnabled();

                // A name that resolves to a traversable directory while only files may be selected
                // navigates into it instead of approving.
                if (isDirectory && isTraversable &&
                    !isDirectorySelectionEnabled) {
                    fc.setCurrentDirectory(selectedFile);
                    return;
                }
                else if ( (!isDirectory && isFileSelectionEnabled) ||
                         (isDirectory && isDirectorySelectionEnabled) ||
                         (isDirectorySelectionEnabled &&
                          !selectedFile.exists())) {
                    // keep the selection
                }
                else {
                    // neither a selectable file nor a selectable directory
                    selectedFile = null;
                }
            }
            // A surviving selection is stored, as a one-element array when multi-selection is on,
            // and approved; otherwise the selection is cleared and the chooser cancels.
            if (selectedFiles != null || selectedFile != null) {
                if (selectedFiles != null) {
                    fc.setSelectedFiles(selectedFiles);
                }
                else {
                    if (fc.isMultiSelectionEnabled()) {
                        fc.setSelectedFiles(new File[] {
                                            selectedFile});
                    }
                    else {
                        fc.setSelectedFile(selectedFile);
                    }
                }
                fc.approveSelection();
            }
            else {
                if (fc.isMultiSelectionEnabled()) {
                    fc.setSelectedFiles(null);
                }
                else {
                    fc.setSelectedFile(null);
                }
                fc.cancelSelection();
            }
        }
    }

    /**
     * Only meaningful after an approval ran; before any approval it is false.
     */
    public boolean isFileCreated() {
        return this.fileCreated;
    }

    private String getArgString(String id) {
        // Looks the message up in the map with no arguments.
        return _resource.getArguementMessage(id, null);
    }

    private char getResChar(String id) {
        return _resource.getArguementChar(id);
    }

    private String getResString(String id) {
        // Unlike getArgString, this reads from the global resource manager rather than the message
        // map.
        return PilzResourceManager.instance().getResourceString(id);
    }

    /************************************************************************
         * boolean IsAllowable(String filename)                                 *
         *                                                                      *
         * This call controls the file/directory name restrictions for Win      *
         * platform.                                                            *
         *                                                                      *
         * return value: true, if is allowable                                  *
         ***********************************************************************/

         private static boolean isAllowable(String filename) {
     // Only Windows file names are restricted
     if (File.separatorChar != '\\') {
         return true;
     } else {
         // Each restricted character is checked with indexOf; the first one found makes the name
         // invalid.
         for (int i = 0; i < INVALID_CHARS_LEN; i++) {
             if (filename.indexOf(_invalidChars[i]) >= 0) {
                 return false;
             }
         }
     }
     return true;
 }
    /**
     * Holds the same characters as _invalidChars in the same order, built once in the static
     * block, so the error message can show them.
     */
    private final static StringBuffer _invalid = new StringBuffer(9);
    /**
     * Must equal the number of entries assigned below; the loops rely on it as the table length.
     */
    private static final int INVALID_CHARS_LEN = 9;
    /**
     * Static initialization runs when the class loads, so the table is filled before isAllowable
     * can be called.
     */
    private static final char[] _invalidChars = new char[INVALID_CHARS_LEN];
    static {
         _invalidChars[0] = 0x5c;
         _invalidChars[1] = 0x2f;
         _invalidChars[2] = 0x3a;
         _invalidChars[3] = 0x2a;
         _invalidChars[4] = 0x3f;
         _invalidChars[5] = 0x22;
         _invalidChars[6] = 0x3c;
         _invalidChars[7] = 0x3e;
         _invalidChars[8] = 0x7c;
         // Copies each restricted character into _invalid, giving a nine-character string for the
         // message.
         for (int i = 0; i < INVALID_CHARS_LEN; i++) {
             _invalid.append(_invalidChars[i]);
         }
     }
}
