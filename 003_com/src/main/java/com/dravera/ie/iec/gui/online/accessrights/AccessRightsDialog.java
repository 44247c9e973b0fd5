/*
 * Modal dialog that edits three passwords (admin, user 1, user 2) and a table of per-role access
 * rights. It loads them from the connected device when the application is online and from the
 * project's access-rights file otherwise. createInputPane builds the controls and calls
 * loadAccessRights, which fills the table model and the password CRC state; the constructor then
 * adjusts the buttons for demo, service and online mode. Key listeners and the clear button set
 * modification flags that processOKAction reads to check confirmations and duplicates before
 * saveAccessRights packs CRCs and bit masks into six ints. Edit mode must be entered, by password
 * or automatically, before the fields and table accept input.
 */
package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IPGMessageHandler;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_PasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import layout.TableLayout;

/**
 * Dialog for editing Access Right settings and passwords.
 *
 */
public class AccessRightsDialog extends BaseDialog
{
    /**
     * Outer panel returned by createInputPane; it only wraps the table-layout main panel.
     */
    private JPanel _inputPane = null;

    /**
     * Side buttons created in createInputPane; their listeners drive edit mode, import, clearing,
     * and downloading to or uploading from the device.
     */
    private Pilz_JButton _editModeButton;
    private Pilz_JButton _importAccessRightsButton;
    private Pilz_JButton _clearDataButton;
    private Pilz_JButton _downloadAccessRights;
    private Pilz_JButton _uploadAccessRights;

    /**
     * Entry field per role. Each entry field and its confirm field share one modified flag, so
     * typing in either marks that role for the mismatch and duplicate checks on OK.
     */
    private Pilz_PasswordField _adminPass;
    private Pilz_PasswordField _user1Pass;
    private Pilz_PasswordField _user2Pass;

    private Pilz_PasswordField _confirmAdminPass;
    private Pilz_PasswordField _confirmUser1Pass;
    private Pilz_PasswordField _confirmUser2Pass;

    /** The crc value for the admin password. */
    private int     _adminPassCrc;
    /** The crc value for the user 1 password. */
    private int     _user1PassCrc;
    /** The crc value for the user 2 password. */
    private int     _user2PassCrc;

    /** True when the password text field for the admin password has been edited. */
    private boolean _adminPassModified;
    /** True when the password text field for the user 1 password has been edited. */
    private boolean _user1PassModified;
    /** True when the password text field for the user 2 password has been edited. */
    private boolean _user2PassModified;

    /** True when anything has been modified within the dialog. */
    private boolean _modified;
    /** The panel that contains the password fields.*/
    private JPanel _passPanel;

    /** The model for the access rights table.*/
    private AccessRightsModel _model;

    /** The list of crc data for the passwords. */
    private ArrayList _passwordList;

    /** The table displaying the different access right settings. */
    private AccessRightsTable _table;

    /** The label to the left of password field 1. */
    private JLabel _adminPassLabel;
    /** The label to the left of password field 2. */
    private JLabel _user1PassLabel;
    /** The label to the left of password field 3. */
    private JLabel _user2PassLabel;

    /**
     * Read once per dialog from the application state manager; createInputPane reads both states
     * again when it builds the controls, so its decisions do not depend on when these initializers
     * run.
     */
    boolean _demoMode = Application.instance().getStateManager().getState( "DEMO" ).getState();
    boolean _serviceMode = Application.instance().getStateManager().getState( "SERVICE" ).getState();

    /**
     * Default version ID
     */
    private static final long serialVersionUID = 6624978637973691323L;

    /**
     * Creates the access rights dialog.
     *
     * @param parentFrame
     *            The parent frame.
     */
    public AccessRightsDialog(Frame parentFrame)
    {
        // The buttons configured below are created by createInputPane, so they must already exist
        // by the time the base dialog constructor returns.
        super(parentFrame, ResUtils.getResString("ACCESS_RIGHTS_DIALOG_TITLE"), true, ResUtils.getNonResStr("HELPTAG_DIA_ACCESS_RIGHTS_DLG"), ResUtils.getHelpLocation());

        String strSaveButton = "";

        // Online, OK downloads to the device; offline it saves to the project file, matching the
        // branch taken in saveAccessRights.
        if (AppOperationMode.online.getState() == true)
        {
            strSaveButton = ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_TO_PSS");
        }
        else
        {
            strSaveButton = ResUtils.getResString("ACCESS_RIGHTS_SAVE");
        }

        setButtonText(strSaveButton, btnOK);
        // Demo mode blocks editing, OK and download; service mode blocks editing and OK but leaves
        // download enabled.
        if ( _demoMode )
        {
            _downloadAccessRights.setEnabled( false );
            btnOK.setEnabled( false );
            _editModeButton.setEnabled( false );
        }
        else if ( _serviceMode )
        {
            btnOK.setEnabled( false );
            _editModeButton.setEnabled( false );
        }
        else
        {
            // Outside demo and service, OK follows the clear button, which only enableEditMode
            // turns on, so OK is enabled exactly when edit mode was entered during
            // createInputPane.
            btnOK.setEnabled(_clearDataButton.isEnabled());
        }
        setButtonText(ResUtils.getResString("ACCESS_RIGHTS_CLOSE"), btnCancel);
        // Re-applying the clear button's own text resizes it to that text; its resulting size then
        // becomes the preferred size of the other side buttons so they share one width.
        setButtonText(_clearDataButton.getText(), _clearDataButton);
        _editModeButton.setPreferredSize(_clearDataButton.getSize());
        _importAccessRightsButton.setPreferredSize(_clearDataButton.getSize());
        _downloadAccessRights.setPreferredSize(_clearDataButton.getSize());
        _uploadAccessRights.setPreferredSize(_clearDataButton.getSize());

        // Packing comes last so the dialog size reflects the button sizes fixed above.
        pack();
    }

    /**
     * Sets the given string as new text to the given button and resizes it
     * automatically to the size of the text with a gap of two spaces on the
     * left and the right side.
     *
     * @param str
     *            The new button text.
     * @param button
     *            The target button
     */
    private void setButtonText(String str, Pilz_JButton button)
    {
        // Width is the text plus two spaces on each side, measured with the button's current font;
        // the height is kept. For example "Close" is measured as "  Close  ", and that width
        // becomes the preferred, minimum and maximum width, pinning the size in layouts that
        // respect those bounds.
        button.setText(str);
        Graphics2D g = (Graphics2D) button.getGraphics();

        Font f = button.getFont();
        g.setFont(f);

        FontRenderContext frc = g.getFontRenderContext();
        int wBtn = (int) f.getStringBounds("  " + str + "  ", frc).getWidth();

        Dimension d = new Dimension(wBtn, (int) button.getSize().getHeight());
        button.setSize(d);
        button.setPreferredSize(d);
        button.setMaximumSize(d);
        button.setMinimumSize(d);
    }

    //----------------------------------------------------------------------
    // This creates the parameter Panels for the input.
    public Component createInputPane()
    {
        // createInputPane builds every control the rest of the class uses, loads the current data
        // and decides whether edit mode starts on.
        _inputPane = new JPanel();
        _demoMode = Application.instance().getStateManager().getState( "DEMO" ).getState();
        _serviceMode = Application.instance().getStateManager().getState( "SERVICE" ).getState();


        double p = TableLayout.PREFERRED;
        double f = TableLayout.FILL;

        // Main grid: column 1 fills and holds the table panel spanning rows 1 to 6, column 2 is a
        // one-pixel gap, column 3 holds the button panel; the other columns and rows take their
        // preferred size.
        double layout[][] =
            {
                { p, f, 1, p, p },
                { p, f, p, p, p, p, p } };

        JPanel mainPanel = new JPanel(new TableLayout(layout));

        _model = new AccessRightsModel();
        _table = new AccessRightsTable(_model, true);
        _table.setRowHeight(23);

        // Let the cell editor receive the focus when a key is typed in a cell.
        _table.setSurrendersFocusOnKeystroke(true);

        // The scroll pane gets a titled border below and is stacked under the password panel.
        JScrollPane scrollTable = new JScrollPane(_table);

        // The table starts disabled and without cell, row or column selection; enableEditMode
        // enables it.
        _table.setEnabled(false);
        _table.setColumnSelectionAllowed(false);
        _table.setRowSelectionAllowed(false);

        _editModeButton = new Pilz_JButton(ResUtils.getResString("ACCESS_RIGHTS_EDIT_BUTTON"), "", "");
        _editModeButton.setMnemonic(ResUtils.getResChar("ACCESS_RIGHTS_EDIT_MNEMONIC"));
        // Asks for the admin password before entering edit mode.
        _editModeButton.addActionListener(new ActionListener() {
            /* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e)
            {
                handleEditMode();
            }
        });

        _importAccessRightsButton = new Pilz_JButton(ResUtils.getResString("ACCESS_RIGHTS_IMPORT_BUTTON"), "", "");
        _importAccessRightsButton.setMnemonic(ResUtils.getResChar("ACCESS_RIGHTS_IMPORT_MNEMONIC"));
        // Import is queued on the worker thread instead of running in the listener.
        _importAccessRightsButton.addActionListener(new ActionListener() {
            /* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e)
            {
                handleImportAccessRights();
            }
        });

        _clearDataButton = new Pilz_JButton(ResUtils.getResString("ACCESS_RIGHTS_CLEAR_BUTTON"), "", "");
        _clearDataButton.setMnemonic(ResUtils.getResChar("ACCESS_RIGHTS_CLEAR_MNEMONIC"));
        // Disabled until edit mode; the constructor also copies its enabled state to OK.
        _clearDataButton.setEnabled(false);
        _clearDataButton.addActionListener(new ActionListener() {
            /* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e)
            {
                // Empties the table list and all six fields and marks every role modified, so the
                // next OK recomputes each CRC from the empty text instead of keeping the loaded
                // ones.
                _model.clearList();
                AccessRightsDialog.this._adminPass.setText("");
                AccessRightsDialog.this._confirmAdminPass.setText("");
                AccessRightsDialog.this._user1Pass.setText("");
                AccessRightsDialog.this._confirmUser1Pass.setText("");
                AccessRightsDialog.this._user2Pass.setText("");
                AccessRightsDialog.this._confirmUser2Pass.setText("");
                AccessRightsDialog.this._adminPassModified = true;
                AccessRightsDialog.this._user1PassModified = true;
                AccessRightsDialog.this._user2PassModified = true;
                AccessRightsDialog.this._modified = true;
            }
        });

        _downloadAccessRights = new Pilz_JButton(ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_BUTTON"), "", "");
        _downloadAccessRights.setMnemonic(ResUtils.getResChar("ACCESS_RIGHTS_DOWNLOAD_MNEMONIC"));
        _downloadAccessRights.addActionListener(new ActionListener() {
            /* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e)
            {
                // Download sends only what was last saved: with unsaved field or table changes it
                // warns and stops, otherwise saveAccessRights(true) writes the current list and
                // model to the device even when offline.
                if (_modified == true || _model.isModified() == true)
                {
                    ValidationSupport validationSupport = new ValidationSupport();
                    validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_WARNING"), 3);
                }
                else
                {
                    saveAccessRights(true);
                }
            }
        });

        _uploadAccessRights = new Pilz_JButton(ResUtils.getResString("ACCESS_RIGHTS_UPLOAD_BUTTON"), "", "");
        _uploadAccessRights.setMnemonic(ResUtils.getResChar("ACCESS_RIGHTS_UPLOAD_MNEMONIC"));
        _uploadAccessRights.addActionListener(new ActionListener() {
            /* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e)
            {
                ((PGMainFrame) PGMainFrame.instance()).uploadAccessRights(true);
                // Reloads the fields, CRCs and table through loadAccessRights after the upload
                // call returns.
                AccessRightsDialog.this.loadAccessRights();
            }
        });

        // Password grid: row 1 holds the two column headings, rows 2 to 4 a label, entry field and
        // confirm field per role in columns 1 to 3; the last two rows are one pixel high.
        double layout2[][] =
            {
                { p, p, p, p, p },
                { p, p, p, p, p, p, p, 1, 1 } };
        _adminPassLabel = new Pilz_Label(ResUtils.getResString("ACCESS_RIGHTS_ADMIN"));
        _user1PassLabel = new Pilz_Label(ResUtils.getResString("ACCESS_RIGHTS_USER1"));
        _user2PassLabel = new Pilz_Label(ResUtils.getResString("ACCESS_RIGHTS_USER2"));
        // Eight-column field; only keyTyped does work, marking the admin role and the dialog as
        // modified.
        _adminPass = new Pilz_PasswordField(8, "", "");
        _adminPass.addKeyListener(new KeyListener() {

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
             */
            public void keyPressed(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
             */
            public void keyReleased(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
             */
            public void keyTyped(KeyEvent e)
            {
                // keyTyped fires only for keys that produce a character, so arrow keys and similar
                // leave the flags unchanged.
                _adminPassModified = true;
                _modified = true;
            }
        });
        _user1Pass = new Pilz_PasswordField(8, "", "");
        _user1Pass.addKeyListener(new KeyListener() {

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
             */
            public void keyPressed(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
             */
            public void keyReleased(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
             */
            public void keyTyped(KeyEvent e)
            {
                _user1PassModified = true;
                _modified = true;
            }
        });
        _user2Pass = new Pilz_PasswordField(8, "", "");
        _user2Pass.addKeyListener(new KeyListener() {

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
             */
            public void keyPressed(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
             */
            public void keyReleased(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
             */
            public void keyTyped(KeyEvent e)
            {
                _user2PassModified = true;
                _modified = true;
            }
        });

        // Confirm fields set the same flags as their entry fields, so editing only the
        // confirmation also triggers the mismatch check on OK.
        _confirmAdminPass = new Pilz_PasswordField(8, "", "");
        _confirmAdminPass.addKeyListener(new KeyListener() {

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
             */
            public void keyPressed(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
             */
            public void keyReleased(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
             */
            public void keyTyped(KeyEvent e)
            {
                _adminPassModified = true;
                _modified = true;
            }
        });
        _confirmUser1Pass = new Pilz_PasswordField(8, "", "");
        _confirmUser1Pass.addKeyListener(new KeyListener() {

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
             */
            public void keyPressed(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
             */
            public void keyReleased(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
             */
            public void keyTyped(KeyEvent e)
            {
                _user1PassModified = true;
                _modified = true;
            }
        });
        _confirmUser2Pass = new Pilz_PasswordField(8, "", "");
        _confirmUser2Pass.addKeyListener(new KeyListener() {

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
             */
            public void keyPressed(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
             */
            public void keyReleased(KeyEvent e)
            {
                // nothing to do here
            }

            /* (non-Javadoc)
             * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
             */
            public void keyTyped(KeyEvent e)
            {
                _user2PassModified = true;
                _modified = true;
            }
        });

        // Headings get two trailing spaces as a gap before the next column.
        JLabel enterPassLabel = new Pilz_Label(ResUtils.getResString("ACCESS_RIGHTS_ENTER_PASS") + "  ");
        JLabel confirmPassLabel = new Pilz_Label(ResUtils.getResString("ACCESS_RIGHTS_CONFIRM_PASS") + "  ");

        _passPanel = new JPanel(new TableLayout(layout2));
        _passPanel.add(enterPassLabel, "2,1");
        _passPanel.add(confirmPassLabel, "3,1");

        _passPanel.add(_adminPassLabel, "1,2");
        _passPanel.add(_adminPass, "2,2");
        _passPanel.add(_confirmAdminPass, "3,2");

        _passPanel.add(_user1PassLabel, "1,3");
        _passPanel.add(_user1Pass, "2,3");
        _passPanel.add(_confirmUser1Pass, "3,3");

        _passPanel.add(_user2PassLabel, "1,4");
        _passPanel.add(_user2Pass, "2,4");
        _passPanel.add(_confirmUser2Pass, "3,4");
        // The whole password panel, labels included, stays disabled until edit mode.
        enablePasswordPanel(false);
        JPanel tablePanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;

        _passPanel.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ACCESS_RIGHTS_PASS_MAN")));
        tablePanel.add(_passPanel, gbc);

        gbc.gridy = 1;
        scrollTable.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ACCESS_RIGHTS_MAN")));

        tablePanel.add(scrollTable, gbc);

        // Loading happens before the table is packed and sized so the column widths fit the loaded
        // rows; it also sets _adminPassCrc, which the edit-mode and online checks below read.
        loadAccessRights();

        // Layout of table
        scrollTable.validate();
        scrollTable.getSize();
        _table.packColumns(5);
        _table.validate();
        _table.setSize(_table.getPreferredSize());

        // The password panel takes the table's preferred width so both stacked boxes line up.
        _passPanel.setPreferredSize(new Dimension(scrollTable.getPreferredSize().width, _passPanel.getPreferredSize().height));

        // Layout the buttons panel
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        //Add buttons, using GridBagLayout:
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(25, 10, 0, 0);

        // Buttons are stacked in one GridBag column, the first with a larger top inset.
        btnPanel.add(_editModeButton, c);

        //button 2
        c.gridx = 0;
        c.gridy = 1;
        c.weighty = 0;
        c.insets = new Insets(5, 10, 0, 0);
        btnPanel.add(_importAccessRightsButton, c);

        //button 3
        c.gridx = 0;
        c.gridy = 2;

        // Online, the download and upload buttons get hidden, so the extra vertical weight starts
        // at the clear button row; because the same constraint object is reused, the later rows
        // inherit 0.2 as well. Offline only the upload row gets it.
        if (AppOperationMode.online.getState() == true)
        {
            c.weighty = 0.2;
        }

        btnPanel.add(_clearDataButton, c);

        c.gridx = 0;
        c.gridy = 3;
        btnPanel.add(_downloadAccessRights, c);

        if (AppOperationMode.online.getState() == false)
        {
            c.weighty = 0.2;
        }

        c.gridx = 0;
        c.gridy = 4;
        btnPanel.add(_uploadAccessRights, c);

        c.gridx = 0;
        c.gridy = 4;
        c.anchor = GridBagConstraints.SOUTH;
        c.weighty = 0.5;

        // The table panel goes in the filling column and the buttons in the column after the gap.
        mainPanel.add(tablePanel, "1,1,1,6");
        mainPanel.add(btnPanel, "3,1");

        // no admin password set => enable the edit mode without asking for a password
        if (_adminPassCrc == 0 && _demoMode == false && _serviceMode == false)
        {
            // Skipped in demo and service modes, which keep the edit button disabled.
            enableEditMode();
        }

        if (AppOperationMode.online.getState() == true)
        {
            // Online, the edit button stays usable only when no admin password is loaded or the
            // loaded one equals the device's access-rights password; import is also disabled, and
            // the import, download and upload buttons are hidden.
            if (_adminPassCrc != Application.instance().getPss().GetAccessRightsPassword()
                    && _adminPassCrc != 0)
            {
                _editModeButton.setEnabled(false);
            }

            _importAccessRightsButton.setEnabled(false);
            _importAccessRightsButton.setVisible(false);
            _downloadAccessRights.setVisible(false);
            _uploadAccessRights.setVisible(false);
        }

        _inputPane.add(mainPanel);
        return _inputPane;
    }

    //----------------------------------------------------------------------------------
    public void processCancelAction()
    {
        // Discards unsaved field and table edits; nothing is written.
        dispose();
    }

    /**
     * Enables or disables the password panel.
     *
     * @param enable
     *            The enable state for the password fields.
     */
    private void enablePasswordPanel(boolean enable)
    {
        // Toggles every child of the panel, labels and headings included.
        for (int i = 0; i < _passPanel.getComponentCount(); i++)
            _passPanel.getComponent(i).setEnabled(enable);
    }

    /** Shows a password prompt for the expert to enter his password.*/
    private void handleEditMode()
    {
        // The password dialog receives the admin CRC through setAccessPassword; a cancelled dialog
        // leaves edit mode off.
        AccessRightsPasswordDialog passwordDlgObj = new AccessRightsPasswordDialog(false);
        passwordDlgObj.setAccessPassword(_adminPassCrc);
        passwordDlgObj.setVisible(true);

        if (passwordDlgObj.isCancelled())
            return;

        enableEditMode();
    }

    /** Enables the edit mode of the dialog. */
    private void enableEditMode()
    {
        // Enables fields and table, disables the edit button so edit mode cannot be requested
        // again, and enables clear and OK. btnOK is null-checked because createInputPane can call
        // this method; the constructor later derives OK's state from the clear button.
        enablePasswordPanel(true);
        _table.setEnabled(true);
        _editModeButton.setEnabled(false);
        _clearDataButton.setEnabled(true);
        if (btnOK != null)
        {
            btnOK.setEnabled(true);
        }
    }

    /** Executes the import access rights command within a worker thread. */
    private void handleImportAccessRights()
    {
        // The command is queued on the shared worker thread, so the file chooser and file reads
        // run there, not on the caller's thread.
        WorkerThread.getSoleInstance().addCommand(new ICommand() {

            /* (non-Javadoc)
             * @see com.dravera.ie.iec.gui.common.util.ICommand#execute()
             */
            public void execute()
            {
                handleImportAccessRightsInThread();
            }
        });

    }

    /** This imports the expert password and the fields for the user access. */
    private void handleImportAccessRightsInThread()
    {
        File chosenPssWinProFile = null;
        String selectedProjectPath = null;
        int returnValue;
        IPGMessageHandler validationSupport;

        // The chooser starts in the last opened project directory, or the main frame's home
        // directory when that preference is empty.
        selectedProjectPath = WinProPreferences.getInstance().getPreferenceValue( "OPEN_PROJECT_DIR" );

        PilzNativeFileChooser chooser = new PilzNativeFileChooser(JFileChooser.OPEN_DIALOG);
        chooser.setDialogTitle(ResUtils.getResString("ACCESS_RIGHTS_IMPORT"));
        // The filter is a description and a pattern, each ended by a NUL character, built from
        // resource strings.
        chooser.setFilter(ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO") + '\0' + "*." + ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO") + '\0');
        chooser.setExtension(ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO"));
        chooser.setApproveButtonText(ResUtils.getResString("ACCESS_RIGHTS_IMPORT_BUTTON"));

        if (!selectedProjectPath.equals(""))
        {
            chooser.setDirectory(selectedProjectPath);
        }
        else
        {
            PGMainFrame frame = (PGMainFrame) PGMainFrame.instance();
            chooser.setDirectory(PGMainFrame.getHomeDirectory());
        }

        returnValue = chooser.showDialog(getWindowHandle());

        if (returnValue == PilzNativeFileChooser.APPROVE_OPTION)
        {
            chosenPssWinProFile = chooser.getSelectedFile();

            validationSupport = new ValidationSupport();
            String filePath = chosenPssWinProFile.getPath();

            // Accepts only paths whose last three characters are pss in any case, so a file ending
            // in .PSS passes too.
            if ((chosenPssWinProFile == null) || !filePath.substring(filePath.length() - 3, filePath.length()).equalsIgnoreCase("pss"))
            {
                validationSupport.showMessage(ResUtils.getResString("FILECHOOSER_INVALID_PROJECT_FILE"), 3);
            }

            else
            {
                // Access rights are looked up by the folder containing the chosen file, not by the
                // file itself.
                String projectPath = chosenPssWinProFile.getParentFile().getPath();
                if (AccessRightsFileHandler.instance().projectHasAccessRights(projectPath))
                {
                    // now import access rights (and password) from project file to
                    // the project file in your project folder
                    int[] fData = AccessRightsFileHandler.instance().getAccessFiledata(projectPath);
                    // A null result or one of at most one element counts as failure, the same rule
                    // loadAccessRights uses; on success the data is written into the current
                    // project's access file and reloaded so the dialog shows it.
                    if (fData != null && fData.length > 1)
                    {
                        AccessRightsFileHandler.instance().saveAccessDataToFile(fData);
                        loadAccessRights();
                        validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_IMPORTED"), 1);
                    }
                    else
                    {
                        validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_IMPORT_FAIL"), 3);
                    }
                }
                else
                {
                    validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_PROJECT_EMPTY"), 2);
                }
            }
        }
    }

    //----------------------------------------------------------------------------
    /**
     *  Validates the entered passwords and saves the access rights.
     */
    public void processOKAction()
    {
        // Roles are checked in the order admin, user 1, user 2. A failed check returns at once,
        // while roles already handled keep their updated CRC in _passwordList.
        if (_adminPassModified == true)
        {
            if (_adminPass.getPasswordText().equals(_confirmAdminPass.getPasswordText()) == false)
            {
                ValidationSupport validationSupport = new ValidationSupport();
                validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_DLG_ADMIN_PASS_MISSMATCH"), 3);
                return;
            }

            // An unchanged CRC leaves the list alone. A changed nonzero CRC already present in
            // _passwordList must belong to another role and is rejected as a duplicate; zero is
            // exempt because it marks an unset password.
            int crcAdmin = Application.instance().getProject().GetCrcFromString(_adminPass.getPasswordText());
            if (crcAdmin != _adminPassCrc)
            {
                if (_passwordList.contains(Integer.toString(crcAdmin)) && crcAdmin != 0)
                {
                    ValidationSupport validationSupport = new ValidationSupport();
                    validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_DLG_ADMIN_PASS_DUPLICATE"), 3);
                    return;
                }
                _adminPassCrc = crcAdmin;
                // Slot 0 is admin, 1 user 1 and 2 user 2, the order saveAccessRights packs.
                _passwordList.set(0, Integer.toString(_adminPassCrc));
            }
        }

        if (_user1PassModified == true)
        {
            // Compare the two passwords and display a warning if the two values are different.
            if (_user1Pass.getPasswordText().equals(_confirmUser1Pass.getPasswordText()) == false)
            {
                ValidationSupport validationSupport = new ValidationSupport();
                validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_DLG_USER1_PASS_MISSMATCH"), 3);

                return;
            }

            // Same confirmation, CRC and duplicate steps as for admin, writing slot 1.
            int crcUser1 = Application.instance().getProject().GetCrcFromString(_user1Pass.getPasswordText());
            if (crcUser1 != _user1PassCrc)
            {
                if (_passwordList.contains(Integer.toString(crcUser1)) && crcUser1 != 0)
                {
                    ValidationSupport validationSupport = new ValidationSupport();
                    validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_DLG_USER1_PASS_DUPLICATE"), 3);
                    return;
                }
                _user1PassCrc = crcUser1;
                _passwordList.set(1, Integer.toString(_user1PassCrc));
            }
        }

        if (_user2PassModified == true)
        {
            if (_user2Pass.getPasswordText().equals(_confirmUser2Pass.getPasswordText()) == false)
            {
                ValidationSupport validationSupport = new ValidationSupport();
                validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_DLG_USER2_PASS_MISSMATCH"), 3);

                return;
            }

            // Same steps again for user 2, writing slot 2.
            int crcUser2 = Application.instance().getProject().GetCrcFromString(_user2Pass.getPasswordText());
            if (crcUser2 != _user2PassCrc)
            {
                if (_passwordList.contains(Integer.toString(crcUser2)) && crcUser2 != 0)
                {
                    ValidationSupport validationSupport = new ValidationSupport();
                    validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_DLG_USER2_PASS_DUPLICATE"), 3);
                    return;
                }
                _user2PassCrc = crcUser2;
                _passwordList.set(2, Integer.toString(_user2PassCrc));
            }
        }

        // The flags are cleared once saveAccessRights returns, whichever branch it took, and the
        // model's modified flag follows, so the download button accepts this state.
        saveAccessRights(false);

        _modified = false;
        _adminPassModified = false;
        _user1PassModified = false;
        _user2PassModified = false;

        _model.setModified(_modified);
    }

    /**
     * Saves the access rights to file or to the pss.
     *
     * @param forceDownload
     *            True, when the values should be saved to the pss.
     */
    private void saveAccessRights(boolean forceDownload)
    {
        // userAccessData holds three pairs, [admin CRC, admin bits, user 1 CRC, user 1 bits, user
        // 2 CRC, user 2 bits]; j walks the even slots and k the odd ones.
        int userAccessData[] = new int[6];
        int summaryPassword = 0;
        boolean passwordReq = true;
        ArrayList accessRightsList = _passwordList;

        int j = 0;
        int k = 1;

        // count the passwords that are not set
        for (int i = 0; i < 3; i++)
        {
            // summaryPassword counts roles whose CRC string is "0", that is, roles without a
            // password.
            if (((String) accessRightsList.get(i)).equalsIgnoreCase("0"))
            {
                summaryPassword += 1;
            }
        }

        for (int i = 0; i < 3; i++)
        {
            // passwordReq stays true only if all three bit masks are zero, meaning every box in
            // every column is ticked, since fillAccessRightsString writes 0 for a ticked box.
            if (Integer.parseInt(fillAccessRightsString(i), 2) != 0)
            {
                passwordReq = false;
                break;
            }
        }

        // Passwords are all or nothing: one or two unset roles are rejected, and all three unset
        // is accepted only when passwordReq holds. For example admin set and both users unset
        // gives summaryPassword 2 and the message; no passwords with one box cleared gives 3 with
        // passwordReq false, also rejected.
        if ((summaryPassword > 0 && summaryPassword < 3) || (summaryPassword == 3 && !passwordReq))
        {
            ValidationSupport validationSupport = new ValidationSupport();
            validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_PASS_REQUIRED"), 3);
            return;
        }

        for (int i = 0; i < 3; i++)
        {
            // The CRC strings are parsed in base 10 and the access strings in base 2.
            userAccessData[j] = Integer.parseInt((String) accessRightsList.get(i));
            userAccessData[k] = Integer.parseInt(fillAccessRightsString(i), 2);
            j += 2;
            k += 2;
        }
        // configurator style saving or downloading of accessrights
        if (AppOperationMode.online.getState() == true || forceDownload == true)
        {
            ((PGMainFrame) PGMainFrame.instance())
                .downloadAccessRights(true, AccessRightsFileHandler.instance().convertToOnlineAccessRights(userAccessData));
        }
        else
        // offline winpro style saving locally to project file
        {
            // Offline saving writes the array to the project file; a return of 0 is treated as
            // success and anything else as failure.
            int savingException = AccessRightsFileHandler.instance().saveAccessDataToFile(userAccessData);
            if (savingException == 0)
            {
                ValidationSupport validationSupport = new ValidationSupport();
                validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_PROJECT_SAVE_SUCESS"), 1);
            }
            else
            {
                ValidationSupport validationSupport = new ValidationSupport();
                validationSupport.showMessage(ResUtils.getResString("ACCESS_RIGHTS_PROJECT_SAVE_FAIL"), 3);
            }
        }
    }

    /**
     * This method loads the access rights either from the project file or from
     * the pss.
     */
    public void loadAccessRights()
    {
        int[] fieldsData;
        // Online, the data comes from the main frame's device access rights after conversion;
        // offline, it comes from the project's access file.
        if (AppOperationMode.online.getState() == true)
        {
            PGMainFrame mainFrame = (PGMainFrame) PGMainFrame.instance();
            fieldsData = AccessRightsFileHandler.instance().convertFromOnlineAccessRights(mainFrame.getPssAccessRights());
        }
        else
        {
            fieldsData = AccessRightsFileHandler.instance().getAccessFiledata();
        }
        // With no usable data the model gets its default rows and all three passwords are treated
        // as unset, with "0" in every slot of a new list.
        if (fieldsData == null || fieldsData.length <= 1)
        {
            // Did not find any password.
            // But because the model has no data i must populate the model with data.
            _model.populateList();
            _passwordList = new ArrayList();
            _passwordList.add("0");
            _passwordList.add("0");
            _passwordList.add("0");
            _adminPassCrc = 0;
            _user1PassCrc = 0;
            _user2PassCrc = 0;
            return;
        }

        // Here i know that the accessRightsList has been loaded. Now i can decode it.
        setPasswordData(AccessRightsFileHandler.instance().getPasswordData(fieldsData));

        // Now i get the user data in an encoded form.
        String[] userData = AccessRightsFileHandler.instance().getUserAccessData(fieldsData);
        // Only elements 1 and 2 of the decoded user data feed the model; the model is then marked
        // unmodified so download is allowed straight after loading.
        _model.fillModel(userData[1], userData[2]);
        _model.setModified(false);
    }

    /**
     *  Writes the checkboxdata set in the three columns (=expert, user1 and user2) into a string.
     *  Bitstring is at least 16 bits long.
     */
    public String fillAccessRightsString(int col)
    {
        // One character per table row, 0 for a ticked box in column col and 1 for an unticked one,
        // padded with 0 up to 16 characters. For example rows ticked, unticked, ticked give 010
        // followed by thirteen zeros, which saveAccessRights parses in base 2 as 16384.
        String accessRightsString = "";
        int row;

        for (row = 0; row < _model.getRowCount(); row++)
        {
            accessRightsString = accessRightsString
                    + ((_model.getRow(row).getColumn(col) ? "0" : "1"));
        }
        for (; row < 16; row++)
        {
            accessRightsString += "0";
        }

        return accessRightsString;
    }

    // Takes over the password crc list and marks the set passwords in the fields.
    private void setPasswordData(ArrayList passwordList)
    {
        // The list object itself becomes _passwordList, so later set calls in processOKAction
        // change it. Set passwords show as eleven spaces in both fields so the user sees one
        // exists; the modified flags are cleared so OK keeps the stored CRC instead of hashing
        // these spaces.
        _passwordList = passwordList;
        _adminPassCrc = Integer.parseInt((String) _passwordList.get(0));
        _user1PassCrc = Integer.parseInt((String) _passwordList.get(1));
        _user2PassCrc = Integer.parseInt((String) _passwordList.get(2));
        _adminPassModified = false;
        _user1PassModified = false;
        _user2PassModified = false;

        if (_adminPassCrc != 0)
        {
            _adminPass.setText("           ");
            _confirmAdminPass.setText("           ");
        }
        if (_user1PassCrc != 0)
        {
            _user1Pass.setText("           ");
            _confirmUser1Pass.setText("           ");
        }
        if (_user2PassCrc != 0)
        {
            _user2Pass.setText("           ");
            _confirmUser2Pass.setText("           ");
        }
    }
}
