/*
 * Builds a settings page with two check boxes, whose states are read and set as the settings and
 * log file protection flags, above a table of users showing name, password and two read-only
 * rights check boxes. Callers push data in through the setters and setUsers and read it back
 * through the getters and getUsers. Double-clicking a row or pressing the edit button opens a user
 * dialog for the selected row's User. updateUsers then writes a replacement into the shared _users
 * array at the selected index and rebuilds the table.
 */
package com.dravera.ie.pmimicro.app.presentation;

import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;
import com.dravera.ie.pmimicro.dialogs.application.IPMImicroUserDialog;
import com.dravera.ie.pmimicro.dialogs.presentation.PMImicroUserDialog;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class PMImicroUserSettingsTab extends Composite {

    private TableColumn   _passwordCol;
    private Button        _logfileMenu;
    private Button        _settingsMenu;
    private Group         _mpGroup;
    private Button        _editButton;
    private Composite     _editButtonComp;
    private TableColumn   _logfileCol;
    private TableColumn   _settingsCol;
    private TableColumn   _userNameCol;
    private Table         _usersTable;
    private Label         _tableLabel;
    private Group         _udGroup;
    /**
     * Array last passed to setUsers, held by reference; row i of the table shows _users[i], and
     * updateUsers writes back into it by selected row index, so the caller's array is modified in
     * place.
     */
    private User[]        _users;
    /**
     * Replaced by a new dialog each time one is opened, so it only ever refers to the most recent
     * one.
     */
    private IPMImicroUserDialog _userDialog;

    /**
     * Fixed pool of one editor and one check box per rights column for each of the first three
     * rows only; setUsers attaches pair n to row n, so rows past the third show no check boxes.
     */
    private TableEditor   _editorSettings1;
    private TableEditor   _editorLogfile1;
    private Button        _chkSettings1;
    private Button        _chkLogfile1;
    private TableEditor   _editorSettings2;
    private TableEditor   _editorLogfile2;
    private Button        _chkSettings2;
    private Button        _chkLogfile2;
    private TableEditor   _editorSettings3;
    private TableEditor   _editorLogfile3;
    private Button        _chkSettings3;
    private Button        _chkLogfile3;
	private IPMImicroApp _app;

    /**
     * Lays the page out as a single-column grid with 12-pixel margins and spacing, then builds all
     * child widgets; the app is kept so the user dialog can be given it later.
     */
    public PMImicroUserSettingsTab(Composite parent, IPMImicroApp app, int style) {
        super(parent, style);
	_app = app;
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 12;
        gridLayout.marginWidth = 12;
        gridLayout.marginHeight = 12;
        gridLayout.horizontalSpacing = 12;
        setLayout(gridLayout);
        createContents();
    }

    /**
     * Create the contents of the tab folder page
     */
    protected void createContents() {

	// Reuses the shell's menu as this page's context menu, and the two groups below copy it so
	// right-clicking them shows the same menu.
	setMenu(getShell().getMenu());

        _mpGroup = new Group(this, SWT.NONE);
        GridData mpGroupData = new GridData(GridData.FILL_HORIZONTAL);
        _mpGroup.setLayoutData(mpGroupData);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 6;
        gridLayout.marginWidth = 12;
        gridLayout.marginHeight = 12;
        gridLayout.horizontalSpacing = 6;
        _mpGroup.setLayout(gridLayout);
	// All visible texts come from the shared resource manager by key, so wording changes belong in
	// the resources, not here.
	_mpGroup.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.MENU_PROTECTION_GROUP"));
	_mpGroup.setMenu(getMenu());
        // Both protection boxes start checked until a setter says otherwise; every toggle is
        // reported to the shared modified listener.
        _settingsMenu = new Button(_mpGroup, SWT.CHECK);
        _settingsMenu.setSelection(true);
        _settingsMenu.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.CHK_SETTINGS"));
        _settingsMenu.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
        _logfileMenu = new Button(_mpGroup, SWT.CHECK);
        _logfileMenu.setSelection(true);
        _logfileMenu.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.CHK_LOGFILE"));
        _logfileMenu.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
        _udGroup = new Group(this, SWT.NONE);
        GridLayout udGroupLayout = new GridLayout();
        udGroupLayout.verticalSpacing = 6;
        udGroupLayout.marginWidth = 12;
        udGroupLayout.marginHeight = 12;
        udGroupLayout.horizontalSpacing = 6;
        _udGroup.setLayout(udGroupLayout);
        _udGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _udGroup.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.USER_DETAILS_GROUP"));
	_udGroup.setMenu(getMenu());
        _tableLabel = new Label(_udGroup, SWT.NONE);
        GridData tableLabelData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
        tableLabelData.widthHint = 300;
        _tableLabel.setLayoutData(tableLabelData);
        _tableLabel.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.USER_DETAILS_TABLE_LABEL"));
        // Full-row selection keeps the whole row highlighted; the focus listener makes sure some
        // row is selected, and the double-click listener opens the dialog for the row under the
        // pointer.
        _usersTable = new Table(_udGroup, SWT.BORDER|SWT.FULL_SELECTION);
	_usersTable.addFocusListener(new UsersTableFocusListener());	
	_usersTable.addListener(SWT.MouseDoubleClick, new TableSelectionListener());
        _usersTable.setLinesVisible(true);
        GridData usersTableData = new GridData(GridData.FILL_HORIZONTAL);
        usersTableData.heightHint = 144;
        _usersTable.setLayoutData(usersTableData);
        _usersTable.setHeaderVisible(true);
        // Columns are created in index order name 0, password 1, settings 2, log file 3, which
        // setUsers relies on; none can be resized by the user because the resize listener sets all
        // widths.
        _userNameCol = new TableColumn(_usersTable, SWT.NONE);
        _userNameCol.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.USER_NAME_COLUMN"));
        _userNameCol.setResizable(false);
        _passwordCol = new TableColumn(_usersTable, SWT.CENTER);
        _passwordCol.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.PASSWORD_COLUMN"));
        _passwordCol.setResizable(false);
        _settingsCol = new TableColumn(_usersTable, SWT.CENTER);
        _settingsCol.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.SETTINGS_COLUMN"));
        _settingsCol.setResizable(false);
        _logfileCol = new TableColumn(_usersTable, SWT.CENTER);
        _logfileCol.setResizable(false);
        _logfileCol.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.LOGFILE_COLUMN"));
        // The edit button sits in its own row composite aligned to the right edge of the group.
        _editButtonComp = new Composite(_udGroup, SWT.NONE);
        RowLayout rowLayout = new RowLayout();
        rowLayout.spacing = 6;
        rowLayout.pack = false;
        _editButtonComp.setLayout(rowLayout);
        GridData editButtonCompData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        _editButtonComp.setLayoutData(editButtonCompData);
        _editButton = new Button(_editButtonComp, SWT.NONE);
        _editButton.addSelectionListener(new EditButtonSelectionListener());
        _editButton.setText(PMImicroResourceManager.instance().getResourceString("USER_SETTINGS_TAB.BUTTON_EDIT_USER"));

        // Editors and their check boxes must exist before setUsers is called, because it only
        // moves them between rows and never creates them.
        createTableEditors();
        setupCols();

        _usersTable.setSelection(0);

    }

    /**
     * Each check box is a child of the table so its editor can place it over a cell; packing it
     * first gives its natural size, used as the editor's minimum width so the box is not squeezed,
     * and disabling it lets the cell show the rights without letting them be changed here.
     */
    private void createTableEditors() {
        _editorSettings1 = new TableEditor(_usersTable);
        _chkSettings1 = new Button(_usersTable, SWT.CHECK);
	_chkSettings1.pack();
	_editorSettings1.minimumWidth = _chkSettings1.getSize().x;
	_editorSettings1.horizontalAlignment = SWT.CENTER;
	_chkSettings1.setEnabled(false);

        _editorLogfile1 = new TableEditor(_usersTable);
        _chkLogfile1 = new Button(_usersTable, SWT.CHECK);
        _chkLogfile1.pack();
        _editorLogfile1.minimumWidth = _chkLogfile1.getSize().x;
	_editorLogfile1.horizontalAlignment = SWT.CENTER;
        _chkLogfile1.setEnabled(false);

        _editorSettings2 = new TableEditor(_usersTable);
        _chkSettings2 = new Button(_usersTable, SWT.CHECK);
        _chkSettings2.pack();
        _editorSettings2.minimumWidth = _chkSettings2.getSize().x;
	_editorSettings2.horizontalAlignment = SWT.CENTER;
        _chkSettings2.setEnabled(false);

        _editorLogfile2 = new TableEditor(_usersTable);
        _chkLogfile2 = new Button(_usersTable, SWT.CHECK);
        _chkLogfile2.pack();
        _editorLogfile2.minimumWidth = _chkLogfile2.getSize().x;
	_editorLogfile2.horizontalAlignment = SWT.CENTER;
        _chkLogfile2.setEnabled(false);

        _editorSettings3 = new TableEditor(_usersTable);
        _chkSettings3 = new Button(_usersTable, SWT.CHECK);
        _chkSettings3.pack();
        _editorSettings3.minimumWidth = _chkSettings3.getSize().x;
	_editorSettings3.horizontalAlignment = SWT.CENTER;
        _chkSettings3.setEnabled(false);

        _editorLogfile3 = new TableEditor(_usersTable);
        _chkLogfile3 = new Button(_usersTable, SWT.CHECK);
        _chkLogfile3.pack();
        _editorLogfile3.minimumWidth = _chkLogfile3.getSize().x;
	_editorLogfile3.horizontalAlignment = SWT.CENTER;
        _chkLogfile3.setEnabled(false);
    } 


    /**
     * On every table resize the three right-hand columns get fixed widths and the name column
     * takes the rest of the client area; for a client area 600 pixels wide the name column gets
     * 600 - 140 - 100 - 100 = 260.
     */
    private void setupCols() {
        _usersTable.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                Rectangle area = _usersTable.getClientArea();
                _passwordCol.setWidth(140);
                _settingsCol.setWidth(100);
                _logfileCol.setWidth(100);
                _userNameCol.setWidth((area.width - _passwordCol.getWidth() - _settingsCol.getWidth() -_logfileCol.getWidth()));
            }
        });
    }



    public void dispose() {
        super.dispose();
    }

    protected void checkSubclass() {
        // Disable the check that prevents subclassing of SWT components
    }


    /**
     * Reads the check box itself, so the value includes any toggling by the user since the last
     * set call.
     */
    public boolean getPwdProtectLogfile() {
	return _logfileMenu.getSelection();
    }


    public void setPwdProtectLogfile(boolean protect) {
	_logfileMenu.setSelection(protect);
    }


    public boolean getPwdProtectSettings() {
	return _settingsMenu.getSelection();
    }

    public void setPwdProtectSettings(boolean protect) {
	_settingsMenu.setSelection(protect);
    }


    /**
     * users must not be null. Clears and refills the table, storing each User on its row under the
     * key User so the dialog handler can fetch it back.
     */
    public void setUsers(User[] users) {

	_users = users;

	_usersTable.removeAll();

        for (int i = 0; i < users.length; i++) {

            TableItem item = new TableItem(_usersTable, SWT.NONE);

            item.setText(0, users[i].getName());
            item.setText(1, users[i].getPwd());
	    item.setData("User", users[i]);

            // rights: 1 = settings, 2 = logfile, 3 = settings and logfile
            if (i == 0) {
		// Any rights value other than 1, 2 or 3, for example 0, clears both boxes; a value of 2
		// clears settings and checks log file.
		if (users[i].getRights() == 1L || users[i].getRights() == 3L) {
		   _chkSettings1.setSelection(true); 
		} else {
		   _chkSettings1.setSelection(false); 
		}
		if (users[i].getRights() == 2L || users[i].getRights() == 3L) {
		   _chkLogfile1.setSelection(true); 
		} else {
		   _chkLogfile1.setSelection(false); 
		}
            	// Columns 2 and 3 are the settings and log file columns; the same editor objects
            	// are reused on every call, only their row changes.
            	_editorSettings1.setEditor(_chkSettings1, item, 2);
            	_editorLogfile1.setEditor(_chkLogfile1, item, 3);
            } else if (i == 1) {
		if (users[i].getRights() == 1L || users[i].getRights() == 3L) {
		   _chkSettings2.setSelection(true); 
		} else {
		   _chkSettings2.setSelection(false); 
		}
		if (users[i].getRights() == 2L || users[i].getRights() == 3L) {
		   _chkLogfile2.setSelection(true); 
		} else {
		   _chkLogfile2.setSelection(false); 
		}
            	_editorSettings2.setEditor(_chkSettings2, item, 2);
            	_editorLogfile2.setEditor(_chkLogfile2, item, 3);
            } else if (i == 2) {
		if (users[i].getRights() == 1L || users[i].getRights() == 3L) {
		   _chkSettings3.setSelection(true); 
		} else {
		   _chkSettings3.setSelection(false); 
		}
		if (users[i].getRights() == 2L || users[i].getRights() == 3L) {
		   _chkLogfile3.setSelection(true); 
		} else {
		   _chkLogfile3.setSelection(false); 
		}
            	_editorSettings3.setEditor(_chkSettings3, item, 2);
            	_editorLogfile3.setEditor(_chkLogfile3, item, 3);
            } 
	}

    }

	/**
	 * Opens a new user dialog for the selected row, passing the row index and the User stored on
	 * that row's item by setUsers; the edit button handler checks first that a row is selected.
	 */
	private void handleUserDetailsDialog() {
        	_userDialog = new PMImicroUserDialog(getShell(), _app, _usersTable.getSelectionIndex());
		TableItem item = _usersTable.getSelection()[0];
		if (item != null) {
			_userDialog.setUser((User)item.getData("User"));
		    	_userDialog.open();
		}
	}



	/*
	 *	Event Handlers
	 */

	private class EditButtonSelectionListener extends SelectionAdapter {

        	public void widgetSelected(SelectionEvent e) { 
			// -1 means no row is selected, in which case the press does nothing.
			if (_usersTable.getSelectionIndex()  > -1) { 
				handleUserDetailsDialog();
			}
        	}
  	}


	private class TableSelectionListener implements Listener {

        	public void handleEvent(Event event) {

			// Finds the row at the double-click position, so clicks on empty table space below the
			// last row open nothing.
			TableItem item = _usersTable.getItem(new Point(event.x, event.y));
		
			if (item != null) {
				handleUserDetailsDialog();
			}
        	}
  	}

	private class UsersTableFocusListener extends FocusAdapter {

		public void focusGained(FocusEvent e) {
			// Selects the first row when focus arrives with nothing selected, so keyboard use and
			// the edit button have a row to act on.
			if (_usersTable.getSelectionIndex() == -1) {
				_usersTable.setSelection(0);	
			} 
		}
	}


	/**
	 * A row must be selected when this is called; the entry at that index is replaced and the
	 * whole table is rebuilt from the array.
	 */
	public void updateUsers(User user) {
		_users[_usersTable.getSelectionIndex()] = user;
		setUsers(_users);	
	}

	/**
	 * Returns the same array the table shows, including replacements made by updateUsers, not a
	 * copy.
	 */
	public User[] getUsers() {
		return _users;	
	}

}
