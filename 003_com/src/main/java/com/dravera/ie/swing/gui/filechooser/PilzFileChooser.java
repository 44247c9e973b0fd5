/*
 * Extends the Swing file chooser with settings that its PilzFileChooserUI reads: custom texts and
 * mnemonics for the file name and file type labels, an on/off switch for the filter combo box, and
 * two layout flags handed to the UI. Every constructor ends in one of the two six-argument
 * constructors, which call init after the JFileChooser constructor. Label, mnemonic and combo box
 * setters fire property changes, which the UI's listener answers by re-applying all settings. The
 * help tag and location fire nothing and are only kept for callers.
 */
package com.dravera.ie.swing.gui.filechooser;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * The file chooser of the tools: a JFileChooser whose labels, mnemonics, filter combo box and
 * help tag can be set, and whose UI is a PilzFileChooserUI.
 */
public class PilzFileChooser extends JFileChooser
{
    /**
     * Both flags are fixed at construction and passed to the UI constructor; nothing here changes
     * them later.
     */
    private boolean _enabledAllButtonRequired;
    private boolean _buttonAlignmentStretched;
    /**
     * True until set otherwise, so the filter combo box starts enabled.
     */
    private boolean _filterComboBoxEnabled = true;
    /**
     * Null means the look and feel's own text; see the getters.
     */
    private String _fileNameLabelText;
    private String _filesOfTypeLabelText;
    /**
     * Zero means no mnemonic of our own: the UI then leaves the label's current mnemonic alone.
     */
    private int _fileNameLabelMnemonic;
    private int _filesOfTypeLabelMnemonic;
    private String _helpTag = "";
    private String _helpLocation = "";

    public PilzFileChooser()
    {
        // The cast picks the File overload; a bare null would fit both the File and the String
        // constructor and not compile.
        this((File) null, null, false, false, null, null);
    }

    public PilzFileChooser(String fileNameLabelText, String filesOfTypeLabelText)
    {
        this((File) null, null, false, false, fileNameLabelText, filesOfTypeLabelText);
    }

    public PilzFileChooser(String currentDirectoryPath)
    {
        // The null FileSystemView lets JFileChooser use the platform default view.
        this(currentDirectoryPath, null, false, false, null, null);
    }

    public PilzFileChooser(String currentDirectoryPath, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched)
    {
        this(currentDirectoryPath, null, isEnabledAllbuttonRequired, buttonAligmnetStretched, null, null);
    }

    public PilzFileChooser(File currentDirectory, String fileNameLabelText, String filesOfTypeLabelText)
    {
        this(currentDirectory, null, false, false, fileNameLabelText, filesOfTypeLabelText);
    }

    public PilzFileChooser(File currentDirectory, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched,
        String fileNameLabelText, String filesOfTypeLabelText)
    {
        this(currentDirectory, null, isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }

    public PilzFileChooser(File currentDirectory, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched)
    {
        this(currentDirectory, null, isEnabledAllbuttonRequired, buttonAligmnetStretched, null, null);
    }

    public PilzFileChooser(FileSystemView fsv, String fileNameLabelText, String filesOfTypeLabelText)
    {
        this((File) null, fsv, false, false, fileNameLabelText, filesOfTypeLabelText);
    }

    public PilzFileChooser(FileSystemView fsv, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched,
        String fileNameLabelText, String filesOfTypeLabelText)
    {
        this((File) null, fsv, isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }

    public PilzFileChooser(File currentDirectory, FileSystemView fsv, boolean isEnabledAllbuttonRequired,
        boolean buttonAligmnetStretched, String fileNameLabelText, String filesOfTypeLabelText)
    {
        super(currentDirectory, fsv);
        // The superclass constructor has already installed the look and feel's UI; init replaces
        // it with a PilzFileChooserUI.
        init(isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }

    public PilzFileChooser(String currentDirectoryPath, FileSystemView fsv, boolean isEnabledAllbuttonRequired,
        boolean buttonAligmnetStretched, String fileNameLabelText, String filesOfTypeLabelText)
    {
        super(currentDirectoryPath, fsv);
        init(isEnabledAllbuttonRequired, buttonAligmnetStretched, fileNameLabelText, filesOfTypeLabelText);
    }

    private void init(boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched,
        String fileNameLabelText, String filesOfTypeLabelText)
    {
        _enabledAllButtonRequired = isEnabledAllbuttonRequired;
        _buttonAlignmentStretched = buttonAligmnetStretched;
        // Texts are stored before setUI so that the new UI's installComponents finds them and
        // applies them at once.
        setFileNameLabelText(fileNameLabelText);
        setFilesOfTypeLabelText(filesOfTypeLabelText);
        setUI(new PilzFileChooserUI(this, isEnabledAllbuttonRequired, buttonAligmnetStretched));
    }

    /** Installs the given UI; subclasses install their own approve handling this way. */
    protected void setUI(PilzFileChooserUI ui)
    {
        super.setUI(ui);
    }

    public boolean isEnabledAllButtonRequired()
    {
        return _enabledAllButtonRequired;
    }

    public boolean isButtonAlignmentStretched()
    {
        return _buttonAlignmentStretched;
    }

    public boolean isFilterComboBoxEnabled()
    {
        return _filterComboBoxEnabled;
    }

    public void setFilterComboBoxEnabled(boolean enabled)
    {
        _filterComboBoxEnabled = enabled;
        // Any property change makes the UI call applySettings, which enables or disables the combo
        // box to match.
        firePropertyChange("FilterComboBoxEnabled", !enabled, enabled);
    }

    public String getFileNameLabelText()
    {
        // Falls back to the UIManager default, so passing null restores the standard label text.
        return _fileNameLabelText != null ? _fileNameLabelText : UIManager.getString("FileChooser.fileNameLabelText");
    }

    public void setFileNameLabelText(String text)
    {
        String old = _fileNameLabelText;
        _fileNameLabelText = text;
        // Fires with the raw field values, so old or new may be null while the getter shows the
        // default text.
        firePropertyChange("FileNameLabelText", old, text);
    }

    public String getFilesOfTypeLabelText()
    {
        return _filesOfTypeLabelText != null ? _filesOfTypeLabelText : UIManager.getString("FileChooser.filesOfTypeLabelText");
    }

    public void setFilesOfTypeLabelText(String text)
    {
        String old = _filesOfTypeLabelText;
        _filesOfTypeLabelText = text;
        firePropertyChange("FilesOfTypeLabelText", old, text);
    }

    public int getFileNameLabelMnemonic()
    {
        return _fileNameLabelMnemonic;
    }

    public void setFileNameLabelMnemonic(int mnemonic)
    {
        int old = _fileNameLabelMnemonic;
        _fileNameLabelMnemonic = mnemonic;
        // A new value of 0 is stored, but the UI skips it, so the label keeps the mnemonic it
        // already shows.
        firePropertyChange("FileNameLabelMnemonic", old, mnemonic);
    }

    public int getFilesOfTypeLabelMnemonic()
    {
        return _filesOfTypeLabelMnemonic;
    }

    public void setFilesOfTypeLabelMnemonic(int mnemonic)
    {
        int old = _filesOfTypeLabelMnemonic;
        _filesOfTypeLabelMnemonic = mnemonic;
        firePropertyChange("FilesOfTypeLabelMnemonic", old, mnemonic);
    }

    public String getHelpTag()
    {
        return _helpTag;
    }

    public void setHelpTag(String helpTag)
    {
        // Fires no property change; the value is only stored for whoever asks for it.
        _helpTag = helpTag;
    }

    public String getHelpLocation()
    {
        return _helpLocation;
    }

    public void setHelpLocation(String helpLocation)
    {
        _helpLocation = helpLocation;
    }
}
