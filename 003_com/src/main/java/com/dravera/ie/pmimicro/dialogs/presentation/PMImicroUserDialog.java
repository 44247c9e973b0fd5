/*
 * Shows a modal dialog for editing one user's name, password and two access rights, and writes the
 * result back through the application object. The constructor builds all widgets, so setUser can
 * fill them before open centers the shell and runs the event loop until the shell is disposed.
 * Modify and selection listeners set the shared _modified flag. The OK handler reads the widgets
 * into a fresh User, has the application validate name and password, then saves, raises the global
 * modified flag and closes. Rights travel as a sum of 1 for settings and 2 for logfile.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;
import com.dravera.ie.pmimicro.dialogs.application.IPMImicroUserDialog;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to edit the Name, Password and Access Rights of a user.
 */

public class PMImicroUserDialog implements IPMImicroUserDialog {

    private Button _buttonHelp;
    private Button _buttonCancel;
    private Button _buttonOK;
    private Composite _buttonComp;
    private Text _password;
    private Label _passwordLabel;
    private Button _chkLogfile;
    private Button _chkSettings;
    private Group _arGroup;
    private Text _userName;
    private Label _userNameLabel;
    protected Shell _shell;
    private Shell _parent;
    /**
     * Set by any text change or check box click; OK validates and saves only once this is true.
     */
    private boolean _modified = false;
    private IPMImicroApp _app;
    /**
     * Handed to the application together with the entered name during name validation.
     */
    private int _userID;

    public PMImicroUserDialog(Shell parent, IPMImicroApp app, int userID) {
        _parent = parent;
        _app = app;
        _userID = userID;
        // Widgets exist from construction on, so setUser may be called before open.
        createContents();

    }

    /**
     * Blocks the caller in a local event loop until the shell is disposed, whether by Cancel, a
     * successful OK or the window's own close control.
     */
    public void open() {

        // Center the dialog before opening
        centerDialog();

        _shell.layout();

        _shell.open();

        // Wait on events from the shell
        while (!_shell.isDisposed()) {
            if (!Display.getCurrent().readAndDispatch()) {
                Display.getCurrent().sleep();
            }
        }
    }

    /**
     * Uses the fixed size set in createContents, so on a 1920x1080 client area a 320x240 shell is
     * placed at ((1920-320)/2, (1080-240)/2) = (800, 420).
     */
    private void centerDialog() {

        int screenWidth = Display.getCurrent().getClientArea().width;
        int screenHeight = Display.getCurrent().getClientArea().height;

        Point point = _shell.getSize();
        int width = point.x;
        int height = point.y;
        int x = (screenWidth - width) / 2;
        int y = (screenHeight - height) / 2;
        _shell.setLocation(x, y);
    }

    protected void createContents() {
        _shell = new Shell(_parent,
                SWT.DIALOG_TRIM | SWT.SYSTEM_MODAL);
        _shell.setSize(320, 240);
        _shell.setText(PMImicroResourceManager.instance().getResourceString(
                "EDIT_USER_DIALOG.TITLE"));

        //  Main Dialog grid layout.
        GridLayout _mainLayout = new GridLayout();
        _mainLayout.verticalSpacing = 12;
        _mainLayout.marginWidth = 12;
        _mainLayout.marginHeight = 12;
        _mainLayout.horizontalSpacing = 6;
        // Two columns put each label left of its field; the rights group and the button row span
        // both columns through horizontalSpan = 2.
        _mainLayout.numColumns = 2;
        _shell.setLayout(_mainLayout);

        //  Label for user name.
        _userNameLabel = new Label(_shell, SWT.NONE);
        _userNameLabel.setText(PMImicroResourceManager.instance()
                .getResourceString("EDIT_USER_DIALOG.USER_NAME_LABEL"));

        //  User name field.
        _userName = new Text(_shell, SWT.BORDER);
        _userName.addModifyListener(new UserSettingsModifyListener());
        // Names are capped at 10 characters, and the filter listeners below allow only letters and
        // digits and upper-case them.
        _userName.setTextLimit(10);
        _userName.addKeyListener(new PMITextFieldListener());
        _userName.addVerifyListener(new PMITextFieldListener());
        _userName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        //  Access rights group box.
        _arGroup = new Group(_shell, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 12;
        gridLayout.marginHeight = 12;
        gridLayout.verticalSpacing = 6;
        gridLayout.horizontalSpacing = 12;
        gridLayout.numColumns = 1;
        _arGroup.setLayout(gridLayout);
        GridData _arGridData = new GridData(GridData.FILL_HORIZONTAL);
        _arGridData.horizontalSpan = 2;
        _arGroup.setLayoutData(_arGridData);
        _arGroup.setText(PMImicroResourceManager.instance().getResourceString(
                "EDIT_USER_DIALOG.ACCESS_RIGHTS_GROUP"));

        // Settings access right check.
        _chkSettings = new Button(_arGroup, SWT.CHECK);
        _chkSettings.addSelectionListener(new ChkButtonSelectionListener());
        // The group's GridLayout recomputes these bounds whenever the shell is laid out.
        _chkSettings.setBounds(121, 18, 13, 16);
        _chkSettings.setText(PMImicroResourceManager.instance()
                .getResourceString("EDIT_USER_DIALOG.CHK_SETTINGS_RIGHTS"));

        // Logfile access right check.
        _chkLogfile = new Button(_arGroup, SWT.CHECK);
        _chkLogfile.addSelectionListener(new ChkButtonSelectionListener());
        _chkLogfile.setBounds(121, 39, 13, 16);
        _chkLogfile.setText(PMImicroResourceManager.instance()
                .getResourceString("EDIT_USER_DIALOG.CHK_LOGFILE_RIGHTS"));

        //  Label for User password.
        _passwordLabel = new Label(_shell, SWT.NONE);
        _passwordLabel.setText(PMImicroResourceManager.instance().getResourceString(
                "EDIT_USER_DIALOG.PASSWORD_LABEL"));

        // User password field.
        _password = new Text(_shell, SWT.BORDER);
        _password.addModifyListener(new UserSettingsModifyListener());
        _password.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The password is capped at 6 characters and goes through the same alphanumeric,
        // upper-casing filter as the name.
        _password.setTextLimit(6);
        _password.addKeyListener(new PMITextFieldListener());
        _password.addVerifyListener(new PMITextFieldListener());

        // Buttons.
        _buttonComp = new Composite(_shell, SWT.NONE);
        RowLayout rowLayout = new RowLayout();
        rowLayout.spacing = 6;
        // With pack off, RowLayout gives all three buttons the size of the largest one.
        rowLayout.pack = false;
        _buttonComp.setLayout(rowLayout);
        GridData _buttonCompGridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_BEGINNING);
        _buttonCompGridData.horizontalSpan = 2;
        _buttonComp.setLayoutData(_buttonCompGridData);

        // OK button.
        _buttonOK = new Button(_buttonComp, SWT.NONE);
        _buttonOK.addSelectionListener(new ButtonOKSelectionListener());
        _buttonOK.setBounds(53, 3, 44, 23);
        _buttonOK.setText(PMImicroResourceManager.instance().getResourceString(
                "EDIT_USER_DIALOG.BUTTON_OK"));

        // Cancel button.
        _buttonCancel = new Button(_buttonComp, SWT.NONE);
        _buttonCancel.addSelectionListener(new ButtonCancelSelectionListener());
        _buttonCancel.setBounds(103, 3, 44, 23);
        _buttonCancel.setText(PMImicroResourceManager.instance().getResourceString(
                "EDIT_USER_DIALOG.BUTTON_CANCEL"));

        // Help button.
        _buttonHelp = new Button(_buttonComp, SWT.NONE);
        _buttonHelp.addSelectionListener(new ButtonHelpSelectionListener());
        _buttonHelp.setText(PMImicroResourceManager.instance().getResourceString(
                "EDIT_USER_DIALOG.BUTTON_HELP"));

        // Pressing Enter in either text field selects OK.
        _shell.setDefaultButton(_buttonOK);
    }

    /**
     * Maps the stored rights code to the two check boxes: 1 checks settings only, 2 checks logfile
     * only, 3 checks both; any other value, 0 included, clears both.
     */
    public void setUser(User user) {
        _userName.setText(user.getName());
        _password.setText(user.getPwd());

        if (user.getRights() == 1) {
            // Settings
            _chkSettings.setSelection(true);
            _chkLogfile.setSelection(false);
        } else if (user.getRights() == 2) {
            // Logfile
            _chkSettings.setSelection(false);
            _chkLogfile.setSelection(true);
        } else if (user.getRights() == 3) {
            // Settings and Logfile
            _chkSettings.setSelection(true);
            _chkLogfile.setSelection(true);
        } else {
            // No Rights
            _chkSettings.setSelection(false);
            _chkLogfile.setSelection(false);
        }

    }

    /**
     * Builds a new User from the current widget contents on each call, so it must run before the
     * shell is disposed.
     */
    private User getUser() {
        User user = new User();
        user.setName(_userName.getText());
        user.setPwd(_password.getText());

        // Settings contributes 1 and logfile adds 2, so both checked gives 1 + 2 = 3, the same
        // code setUser reads back.
        long rights = 0;
        if (_chkSettings.getSelection()) {
            rights = 1;
        }

        if (_chkLogfile.getSelection()) {
            rights += 2;
        }

        user.setRights(rights);
        return user;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  Inner classes
    ////////////////////////////////////////////////////////////////////////////////

    private class ButtonHelpSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            // Passes this dialog's help context key to the application.
            _app.handleHelp("DIA_USER_DETAILS");
        }
    }

    private class ButtonCancelSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            // Closes without saving; edits reach the application only through OK.
            _shell.close();
        }
    }

    private class ButtonOKSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            // An unchanged dialog is neither validated nor saved.
            if (_modified) {

                // Validate user name
                if (!_app.isValidUserName(getUser().getName(), _userID)) {
                    // When the name is rejected, focus the field and select its whole text so the
                    // next typing replaces it; the dialog stays open.
                    _userName.setFocus();
                    _userName.setSelection(0, _userName.getText().length());
                    return;
                   }
                
                // Validate user password
                if (!_app.isValidUserPassword(getUser().getPwd())){
                    // The same recovery for a rejected password, which is checked only after the
                    // name has passed.
                    _password.setFocus();
                    _password.setSelection(0,_password.getText().length());
                    return;
                }
                
                // Saves the edited user, then sets the application-wide modified flag before
                // closing the shell.
                _app.updateUsers(getUser());
                PMImicroModifiedListener.getInstance().setModified(true);
                _shell.close();
            }
        }
    }

    private class UserSettingsModifyListener implements ModifyListener {
        public void modifyText(ModifyEvent e) {
            _modified = true;
        }
    }

    private class ChkButtonSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            _modified = true;
        }
    }
}
