/*
 * Extends the metal file chooser UI so that its file name label, file type label and filter combo
 * box follow a PilzFileChooser's settings. After the metal components are built, installComponents
 * locates those three widgets by walking the component tree, then applySettings copies the
 * chooser's texts, mnemonics and enabled flag onto them. A property change listener installed with
 * the other listeners repeats applySettings on every change of the chooser and is removed again on
 * uninstall.
 */
package com.dravera.ie.swing.gui.filechooser;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The UI of a PilzFileChooser: the metal file chooser whose file name and file type labels, their
 * mnemonics and the filter combo box follow the settings of its PilzFileChooser.
 */
public class PilzFileChooserUI extends MetalFileChooserUI
{
    private final boolean _enabledAllButtonRequired;
    private final boolean _buttonAlignmentStretched;
    /**
     * Found by findComponents; they stay null when nothing matches, and applySettings then skips
     * them.
     */
    private JLabel _fileNameLabel;
    private JLabel _filesOfTypeLabel;
    private JComboBox _filterComboBox;
    private PropertyChangeListener _settingsListener;

    public PilzFileChooserUI(PilzFileChooser filechooser)
    {
        // Takes the layout flags from the chooser, as createUI does.
        this(filechooser, filechooser.isEnabledAllButtonRequired(), filechooser.isButtonAlignmentStretched());
    }

    public PilzFileChooserUI(PilzFileChooser filechooser, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched)
    {
        super(filechooser);
        _enabledAllButtonRequired = isEnabledAllbuttonRequired;
        _buttonAlignmentStretched = buttonAligmnetStretched;
    }

    public PilzFileChooser getFileChooser()
    {
        return (PilzFileChooser) super.getFileChooser();
    }

    public boolean isEnabledAllButtonRequired()
    {
        return _enabledAllButtonRequired;
    }

    public boolean isButtonAlignmentStretched()
    {
        return _buttonAlignmentStretched;
    }

    public void installComponents(JFileChooser fc)
    {
        super.installComponents(fc);
        // The labels are recognised by the default texts the metal UI gave them, looked up for the
        // chooser's locale; these must be matched before applySettings replaces the texts.
        String fileNameText = UIManager.getString("FileChooser.fileNameLabelText", fc.getLocale());
        String filesOfTypeText = UIManager.getString("FileChooser.filesOfTypeLabelText", fc.getLocale());
        findComponents(fc, fileNameText, filesOfTypeText);
        applySettings();
    }

    protected void installListeners(JFileChooser fc)
    {
        super.installListeners(fc);
        // Reacts to every property of the chooser, not only the Pilz ones, so each change
        // re-applies all settings.
        _settingsListener = e -> applySettings();
        fc.addPropertyChangeListener(_settingsListener);
    }

    protected void uninstallListeners(JFileChooser fc)
    {
        // Removes the very instance kept in _settingsListener; a new lambda would not match it.
        fc.removePropertyChangeListener(_settingsListener);
        super.uninstallListeners(fc);
    }

    private void findComponents(Container parent, String fileNameText, String filesOfTypeText)
    {
        // Searches depth first through every nested container; if two labels carry the same text,
        // the last one found wins.
        for (Component c : parent.getComponents())
        {
            if (c instanceof JLabel)
            {
                String text = ((JLabel) c).getText();
                if (text != null && text.equals(fileNameText)) _fileNameLabel = (JLabel) c;
                else if (text != null && text.equals(filesOfTypeText)) _filesOfTypeLabel = (JLabel) c;
            }
            else if (c instanceof JComboBox && ((JComboBox) c).getModel() instanceof FilterComboBoxModel)
            {
                // The filter combo box is the one whose model is metal's FilterComboBoxModel,
                // since it has no text to match.
                _filterComboBox = (JComboBox) c;
            }
            if (c instanceof Container) findComponents((Container) c, fileNameText, filesOfTypeText);
        }
    }

    private void applySettings()
    {
        if (!(getFileChooser() instanceof PilzFileChooser)) return;
        PilzFileChooser fc = getFileChooser();
        if (_fileNameLabel != null)
        {
            _fileNameLabel.setText(fc.getFileNameLabelText());
            if (fc.getFileNameLabelMnemonic() != 0) _fileNameLabel.setDisplayedMnemonic(fc.getFileNameLabelMnemonic());
        }
        if (_filesOfTypeLabel != null)
        {
            _filesOfTypeLabel.setText(fc.getFilesOfTypeLabelText());
            if (fc.getFilesOfTypeLabelMnemonic() != 0) _filesOfTypeLabel.setDisplayedMnemonic(fc.getFilesOfTypeLabelMnemonic());
        }
        if (_filterComboBox != null) _filterComboBox.setEnabled(fc.isFilterComboBoxEnabled());
    }

    public static javax.swing.plaf.ComponentUI createUI(JComponent c)
    {
        // Static factory in the Swing UI delegate convention; the cast limits it to
        // PilzFileChooser components.
        return new PilzFileChooserUI((PilzFileChooser) c);
    }
}
