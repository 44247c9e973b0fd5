/*
 * Shows the name of a selected diagnostic in a titled panel. For an MBS diagnostic whose
 * isPilzObject() is false, shown while instance mode is off, it also offers an editable
 * three-digit block number beside the diagnostic's two-character block type. populate() picks
 * which widgets appear and keeps the editable diagnostic in _userMbsDiag. save() later writes the
 * type and the padded number back to that diagnostic and to each of its instances. Typing and
 * zero-padding report changes through the shared DiagnosticsChangedFlag, and setInstance must be
 * called before populate for instance mode to take effect.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.facade.AbstractPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.IUserDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class DiagnosticDetailView extends JPanel implements
    DiagnosticEditorDetailView
{
    private JLabel _diagnosticName;
    private JLabel _blockNumberLabel;
    private JLabel _blockTypeLabel;
    /**
     * Set only when populate shows the block number editor; save() does nothing while this is
     * null.
     */
    PgMbsDiag _userMbsDiag = null;
    private Pilz_TextField _blockNumber;
    /**
     * Read by populate: when true, even an editable MBS diagnostic is shown by name only.
     */
    private boolean _isInstance = false;

    /**
     * Pads the block number on both focus gain and loss, so the field holds at least three digits
     * whenever the user enters or leaves it.
     */
    private class BlockNumberFocusListener implements FocusListener
    {
        public void focusGained(FocusEvent e)
        {
            formatBlockNumber();
        }

        public void focusLost(FocusEvent e)
        {
            formatBlockNumber();
        }
    }

    private class BlockTypeActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() instanceof Pilz_JComboBox)
            {
                DiagnosticsChangedFlag.instance().setDirtyFlagStatus(true);
            }
        }
    }

    public synchronized void setInstance(boolean isInstance)
    {
        _isInstance = isInstance;
    }

    public DiagnosticDetailView()
    {
        setLayout(new BorderLayout());
        Border pilzBorder = BorderFactory.createTitledBorder("");
        Border emptyBorder = new EmptyBorder(12, 12, 12, 12);
        CompoundBorder compoundBorder = new CompoundBorder(emptyBorder,
            pilzBorder);
        setBorder(compoundBorder);
        // A height of 1 lets the containing layout shrink the panel vertically, while the width
        // stays at 630 pixels or more.
        setMinimumSize(new Dimension(630, 1));
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        _diagnosticName = new JLabel();
        JLabel diagnosticLabel = new JLabel(
            ResUtils.getResString("DIAGNOSTIC_LABEL") + " : ");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.fill = GridBagConstraints.NONE;
        panel.add(diagnosticLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.fill = GridBagConstraints.NONE;
        panel.add(_diagnosticName, gbc);
        _blockNumberLabel = new JLabel(
            ResUtils.getResString("DIAGNOSTIC_SB_BLOCK") + " : ");
        _blockNumber = new Pilz_TextField(3, "", "");
        _blockTypeLabel = new JLabel();
        // Hidden until populate finds a diagnostic whose block number may be edited.
        _blockNumberLabel.setVisible(false);
        _blockNumber.setVisible(false);
        _blockTypeLabel.setVisible(false);
        gbc.gridx = 0;
        // Row 8 puts the block row below the name row in row 0; the empty rows in between take no
        // space, and weighty pushes spare height here.
        gbc.gridy = 8;
        gbc.gridwidth = 1;
        gbc.weighty = 1;
        gbc.weightx = .1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        panel.add(_blockNumberLabel, gbc);
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new GridBagLayout());

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weighty = 1;
        gbc.weightx = .1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.LINE_START;
        subPanel.add(_blockTypeLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.LINE_START;
        subPanel.add(_blockNumber, gbc);
        gbc.gridx = 1;
        gbc.gridy = 8;
        gbc.gridwidth = 1;
        gbc.weighty = 1;
        gbc.weightx = .1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.LINE_START;
        panel.add(subPanel, gbc);
        DiagnosticsChangedFlag changeListener = DiagnosticsChangedFlag
            .instance();

        // The shared flag object receives each key typed in the field, so edits are tracked
        // without further wiring here.
        _blockNumber.addKeyListener(changeListener);
        _blockNumber.addFocusListener(new BlockNumberFocusListener());

        add(panel, BorderLayout.NORTH);
    }

    public void populate(Object object)
    {
        // Cleared first so that a diagnostic shown earlier is not saved after the view switches to
        // another object.
        _userMbsDiag = null;
        if (object instanceof IMbsDiagnosticType)
        {
            PgMbsDiag mbsDiag = (PgMbsDiag) object;
            String displayName = mbsDiag.getDisplayName();
            _diagnosticName.setText(displayName);

            if (!mbsDiag.isPilzObject() && !_isInstance)
            {
                // The block name is split after two characters: for "XY012" the field gets "012"
                // and the type label gets "XY".
                _blockNumber.setText((mbsDiag.getBlockName()
                    .substring(2)));
                _blockNumberLabel.setVisible(true);
                _blockNumber.setVisible(true);

                String blockType = (mbsDiag.getBlockName()
                    .substring(0, 2));

                // The trailing space only separates the label from the field; save() trims it off
                // before rebuilding the block name.
                _blockTypeLabel.setText(blockType + " ");
                _blockTypeLabel.setVisible(true);
                _userMbsDiag = mbsDiag;
            }
        }
        else if (object instanceof IUserDiagnosticType)
        {
            PgUserDiag userDiag = (PgUserDiag) object;
            String displayName = userDiag.getDisplayName();
            _diagnosticName.setText(displayName);
        }
        else if (object instanceof String)
        {
            String displayName = (String) object;
            _diagnosticName.setText(displayName);
        }
    }

    public void refresh(int type, Object object)
    {
        // Do nothing
    }

    /**
     * Returns true no matter what setReadOnly was given.
     */
    public boolean isReadOnly()
    {
        // always return TRUE
        return true;
    }

    public void setTitle(String sTitle)
    {
        // No title to be set
    }

    public void setReadOnly(boolean b)
    {
        // Nothing to change read-only
    }

    /**
     * Left-pads with zeros to three characters: "7" becomes "007" and "" becomes "000", while text
     * of three or more characters is left as is. The dirty flag is raised only when padding
     * actually changed the text.
     */
    public void formatBlockNumber()
    {
        if (_blockNumber.getText().length() < 3)
        {
            String zeros = "";
            int length = _blockNumber.getText().length();
            for (int i = length; i < 3; i++)
            {
                zeros += "0";
            }
            _blockNumber.setText(zeros + _blockNumber.getText());
            DiagnosticsChangedFlag.instance().setDirtyFlagStatus(true);
        }
    }

    /**
     * Pads, parses and range-checks the number before writing it. For example, "42" is padded to
     * "042", parses to 42 and sets the block name to type + "042". Text such as "000", "300" or
     * "abc" ends in the catch block instead, and the model is not changed.
     */
    public void save()
    {
        if (_userMbsDiag != null)
        {
            try
            {
                formatBlockNumber();
                // Decimal parsing keeps padded values such as "010" equal to 10.
                int defaultRadix = 10;
                int blocknumberVal = Integer.valueOf(_blockNumber.getText(),
                    defaultRadix).intValue();
                if (blocknumberVal >= 1 && blocknumberVal <= 255)
                {
                    _userMbsDiag
                        .setBlockName(_blockTypeLabel.getText().trim()
                            + _blockNumber.getText());
                    // Each instance gets the same block name as its diagnostic, so they stay
                    // consistent.
                    IMbsInstance instances[] = _userMbsDiag.getInstances();
                    if (instances.length > 0)
                    {
                        for (int j = 0; j < instances.length; j++)
                        {
                            instances[j].setBlockName(_blockTypeLabel
                                .getText().trim()
                                + _blockNumber.getText());
                        }
                    }
                }
                else
                {
                    // An out-of-range value takes the same recovery path as unparsable text.
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException e)
            {
                // Puts back the number from the block name stored in the model, then tells the
                // user.
                _blockNumber.setText(String.valueOf(_userMbsDiag
                    .getBlockName().substring(2)));
                DlgUtil.showErrorMsg(this,
                    ResUtils.getResString("INVALID_DIAG_BLOCK_ID"));
            }
        }
    }

    /**
     * Returns -1, the interface's value for a diagnostic with no parent.
     */
    public int getParentDiagnosticType()
    {
        // NOT used in this Diagnostic detail View
        return -1;
    }

    public AbstractPvisObject getPvisObject()
    {
        // NOT used in this Diagnostic detail View
        return null;
    }

    /**
     * Changes only the label text; the diagnostic object is not touched.
     */
    public void setDiagnosticName(String name)
    {
        _diagnosticName.setText(name);
    }

    public String getParentDiagnosticName()
    {
        // Not used in this Diagnostic detail view
        return "";
    }
}
