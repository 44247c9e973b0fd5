package com.dravera.ie.iec.gui.online.upload;

import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooserUI;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * File chooser used for upload operations. It is meant to be combined with
 * <code>UploadFileChooserUI</code>.
 *
 * @see     UploadFileChooserUI
 */
public class UploadFileChooser extends PilzFileChooser
{
    /**
     * Constructs a <code>UploadFileChooser</code> pointing to the user's default directory.
     */
    public UploadFileChooser()
    {
    }

    /**
     * Constructs a <code>UploadFileChooser</code> with
     * the specified strings for "File Name:" and "Files of Type:".
     * 
     * @param fileNameLabelText a <code>String</code> giving the label for "File Name:"
     * @param filesOfTypeLabelText a <code>String</code> giving the label for "Files of Type:"
     */
    public UploadFileChooser(String fileNameLabelText, String filesOfTypeLabelText)
    {
        // Both label strings go unchanged to PilzFileChooser; this class adds no state of its own,
        // so every constructor is a plain pass-through.
        super(fileNameLabelText, filesOfTypeLabelText);
    }

    /**
     * Constructs a <code>UploadFileChooser</code> using the given path.
     *
     * @param currentDirectoryPath  a <code>String</code> giving the path
     *                              to a file or directory
     */
    public UploadFileChooser(String currentDirectoryPath)
    {
        // The path may name a file or a directory; how a file path is resolved to its directory is
        // left to PilzFileChooser.
        super(currentDirectoryPath);
    }

    /**
     * Constructs a <code>UploadFileChooser</code> using the given path and
     * the button settings.
     * 
     * @param currentDirectoryPath a <code>String</code> giving the path
     *                             to a file or directory
     * @param isEnabledAllbuttonRequired <code>true</code> to show the "All" button
     * @param buttonAligmnetStretched <code>true</code> to stretch the buttons
     */
    public UploadFileChooser(String currentDirectoryPath, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched)
    {
        // The two flags are passed on in this order. Swapping the button flags at a call site
        // compiles without error but changes the layout.
        super(currentDirectoryPath, isEnabledAllbuttonRequired, buttonAligmnetStretched);
    }    

    /**
     * Constructs a <code>UploadFileChooser</code> using the given
     * current directory with the specified strings for "File Name:" and "Files of Type:".
     *
     * @param currentDirectory  a <code>File</code> object specifying
     *                          the path to a file or directory
     * @param fileNameLabelText a <code>String</code> giving the label for "File Name:"
     * @param filesOfTypeLabelText a <code>String</code> giving the label for "Files of Type:"
     */
    public UploadFileChooser(File currentDirectory, String fileNameLabelText, String filesOfTypeLabelText)
    {
        // Same as the path form, but with a File and custom labels. The button settings take the
        // superclass defaults.
        super(currentDirectory, fileNameLabelText, filesOfTypeLabelText);
    }

    /**
     * Constructs a <code>UploadFileChooser</code> using the given
     * current directory and button settings
     * with the specified strings for "File Name:" and "Files of Type:".
     *
     * @param currentDirectory  a <code>File</code> object specifying
     *                          the path to a file or directory
     * @param isEnabledAllbuttonRequired <code>true</code> to show the "All" button
     * @param buttonAligmnetStretched <code>true</code> to stretch the buttons
     * @param fileNameLabelText a <code>String</code> giving the label for "File Name:"
     * @param filesOfTypeLabelText a <code>String</code> giving the label for "Files of Type:"
     */
    public UploadFileChooser(File currentDirectory, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched, String fileNameLabelText, String filesOfTypeLabelText)
    {
        // The two booleans come before the label strings here, unlike the (File, String, String)
        // form. Callers must keep that order.
        super(currentDirectory, isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }    

    /**
     * Constructs a <code>UploadFileChooser</code> using the given
     * current directory and button settings.
     *
     * @param currentDirectory  a <code>File</code> object specifying
     *                          the path to a file or directory
     * @param isEnabledAllbuttonRequired <code>true</code> to show the "All" button
     * @param buttonAligmnetStretched <code>true</code> to stretch the buttons
     */
    public UploadFileChooser(File currentDirectory, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched)
    {
        // The labels keep the superclass defaults because none are given.
        super(currentDirectory, isEnabledAllbuttonRequired, buttonAligmnetStretched);
    }

    /**
     * Constructs a <code>UploadFileChooser</code> using the given
     * <code>FileSystemView</code>
     * with the specified strings for "File Name:" and "Files of Type:".
     *
     * @param fsv               a <code>FileSystemView</code> object
     * @param fileNameLabelText a <code>String</code> giving the label for "File Name:"
     * @param filesOfTypeLabelText a <code>String</code> giving the label for "Files of Type:"
     */
    public UploadFileChooser(FileSystemView fsv, String fileNameLabelText, String filesOfTypeLabelText)
    {
        // The FileSystemView decides how typed names become File objects. UploadFileChooserUI
        // relies on it through createFileObject and getChild.
        super(fsv, fileNameLabelText, filesOfTypeLabelText);
    }

    /**
     * Constructs a <code>UploadFileChooser</code> using the given
     * <code>FileSystemView</code> and button settings
     * with the specified strings for "File Name:" and "Files of Type:".
     *
     * @param fsv               a <code>FileSystemView</code> object
     * @param isEnabledAllbuttonRequired <code>true</code> to show the "All" button
     * @param buttonAligmnetStretched <code>true</code> to stretch the buttons
     * @param fileNameLabelText a <code>String</code> giving the label for "File Name:"
     * @param filesOfTypeLabelText a <code>String</code> giving the label for "Files of Type:"
     */
    public UploadFileChooser(FileSystemView fsv, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched, String fileNameLabelText, String filesOfTypeLabelText)
    {
        // Same as the FileSystemView form, plus the button flags, which come before the label
        // strings.
        super(fsv, isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }

    /**
     * Constructs a <code>UploadFileChooser</code> using the given
     * current directory, <code>FileSystemView</code> and button settings
     * with the specified strings for "File Name:" and "Files of Type:".
     *
     * @param currentDirectory  a <code>File</code> object specifying
     *                          the path to a file or directory
     * @param fsv               a <code>FileSystemView</code> object
     * @param isEnabledAllbuttonRequired <code>true</code> to show the "All" button
     * @param buttonAligmnetStretched <code>true</code> to stretch the buttons
     * @param fileNameLabelText a <code>String</code> giving the label for "File Name:"
     * @param filesOfTypeLabelText a <code>String</code> giving the label for "Files of Type:"
     */
    public UploadFileChooser(File currentDirectory, FileSystemView fsv, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched, String fileNameLabelText, String filesOfTypeLabelText)
    {
        // This is the fullest form; the other constructors pass a subset of these arguments.
        super(currentDirectory, fsv, isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }    

    /**
     * Constructs a <code>UploadFileChooser</code> using the given
     * current directory path, <code>FileSystemView</code> and button settings
     * with the specified strings for "File Name:" and "Files of Type:".
     *
     * @param currentDirectoryPath  a <code>String</code> giving the path
     *                              to a file or directory
     * @param fsv               a <code>FileSystemView</code> object
     * @param isEnabledAllbuttonRequired <code>true</code> to show the "All" button
     * @param buttonAligmnetStretched <code>true</code> to stretch the buttons
     * @param fileNameLabelText a <code>String</code> giving the label for "File Name:"
     * @param filesOfTypeLabelText a <code>String</code> giving the label for "Files of Type:"
     */
    public UploadFileChooser(String currentDirectoryPath, FileSystemView fsv, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched, String fileNameLabelText, String filesOfTypeLabelText)
    {
        // This takes a String path instead of a File. Otherwise it is identical to the File-based
        // full constructor.
        super(currentDirectoryPath, fsv, isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }    

    /**
     * Sets the UI for the PilzFileChooser.
     * @param ui The new FileChooserUI for the file chooser.
     */
    public void setUI(PilzFileChooserUI ui)
    {
        // This accepts any PilzFileChooserUI, not only UploadFileChooserUI. The upload checks
        // apply only when that subclass is installed.
        super.setUI(ui);
    }
}
