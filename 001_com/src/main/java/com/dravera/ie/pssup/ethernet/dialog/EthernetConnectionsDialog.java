/*
 * Shows the Ethernet connections held by the ConnectionManager singleton in a single-tab table,
 * with buttons to add, edit, delete, test, import and make a connection active. The table viewer
 * takes the manager's connection Vector as its input. The actions that change the list either edit
 * that Vector directly or go through EthernetConnectionInputDialog, then call
 * writeConnectionsToFile and populateConnectionsTable. That call refreshes the rows, the
 * lower-case name list, the column widths and the button enablement. The PROFINET_SAFE state
 * decides which controls exist and protects some connections from deletion. Static initialisers
 * build a four-slot table of cloned head modules and the localised column titles when the class
 * loads.
 */
package com.dravera.ie.pssup.ethernet.dialog;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.ethernet.ImportEthernetConnectionsFromFileException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.EthernetConnectionOnlyException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The dialog listens for help requests and for clicks from every push button. All button clicks
 * share one widgetSelected handler, which tells them apart by the event source.
 */
public class EthernetConnectionsDialog extends BaseDialog implements HelpListener, SelectionListener {
		
	private Table _connectionsTable; //Connections Table
	private TableColumn _orderNumColumn; //Table Column
	private TableViewer _connectionsTableViwer;
		
	private TabFolder _tab; //Tab
	private Button _newButton; //New Button
	private Button _editButton; //Edit Button
	private Button _deleteButton; //Delete Button
	private Button _testButton; //Test Button
	/**
	 * Created only when the PROFINET_SAFE state is off, so in that state this button and
	 * _importButton stay null. The code that touches them must tolerate null, as
	 * updateEditDeleteTestSetActiveButtons does.
	 */
	private Button _setActiveConnection;
	private Button _importButton; //Import Button
	/**
	 * Check box that exists only when the PROFINET_SAFE state is on. processOKAction reads it
	 * under the same state test, so the state has to stay the same between building the dialog and
	 * pressing OK.
	 */
	private Button _autoChangeButton;
	
	/**
	 * These indices follow the column order set in _columnNames: name, head module, address, IP
	 * address, port. updateConnectionsNamesInDialogVector reads the name column through
	 * NAME_INDEX.
	 */
	public static int NAME_INDEX = 0; //Index Variable
	public static int ORDER_NUM_INDEX = 1; //Index Variable
	public static int SERIAL_NUM_INDEX = 2; //Index Variable
	public static int IP_ADDRESS_INDEX = 3; //Index Variable
	public static int PORT_NUM_INDEX = 4; //Index Variable	
		
	
	
	/**
	 * Lower-case copy of the name column, rebuilt after every refresh. It is passed to
	 * EthernetConnectionInputDialog for both new and edit actions, so it must match the current
	 * table rows.
	 */
	private Vector<String> _connectionsNamesInDialog = null;
	
	// hold the index into the array of connection to restore if the user hits cancel
	private int restoreConnectionIndex;
	
	/**
	 * Four cloned modules, filled once when the class loads. The *_ARRAY_ID constants below hold
	 * the slot positions 0 to 3.
	 */
	public static Module[] PROFINET_HEAD_MODULES;
	
	static {
		// The guard keeps the array from being rebuilt if it was already assigned.
		if (PROFINET_HEAD_MODULES == null) {
			PROFINET_HEAD_MODULES = new com.dravera.ie.pssup.model.project.Module[4];
		
			try {
				// Slots are filled in the order 3, 0, 1, 2. If a clone throws PSSUException, every
				// slot not yet assigned stays null. For example, a failure while filling slot 1
				// leaves slots 1 and 2 null, while slots 3 and 0 are already set.
				PROFINET_HEAD_MODULES[3] = com.dravera.ie.pssup.unit.PSSU.clone(com.dravera.ie.pssup.unit.PSSU.getInstance().getModulesById().get(new Short((short)518)));
				PROFINET_HEAD_MODULES[0] = com.dravera.ie.pssup.unit.PSSU.clone(com.dravera.ie.pssup.unit.PSSU.getInstance().getModulesById().get(new Short((short)550)));
				// Slot 1 starts as a second clone of the same module as slot 0. Its device id and
				// part number are then overwritten, so the two slots differ only in those fields.
				PROFINET_HEAD_MODULES[1] = com.dravera.ie.pssup.unit.PSSU.clone(com.dravera.ie.pssup.unit.PSSU.getInstance().getModulesById().get(new Short((short)550)));
				PROFINET_HEAD_MODULES[1].setDeviceId((short)553);
				PROFINET_HEAD_MODULES[1].setPartNumber(312043);
				PROFINET_HEAD_MODULES[2] = com.dravera.ie.pssup.unit.PSSU.clone(com.dravera.ie.pssup.unit.PSSU.getInstance().getModulesById().get(new Short((short)552)));
		
			} catch (PSSUException e) {
				// The exception is only printed, so class loading goes on with a partly filled
				// array.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Slot positions in PROFINET_HEAD_MODULES, matching the assignments in the static block above.
	 */
	public static final int PROFINET_FS_HEAD_ARRAY_ID = 0;
	public static final int PROFINET_FS_HEAD_HB_ARRAY_ID = 1;
	public static final int PROFINET_FS_o_HEAD_ARRAY_ID = 2;
	public static final int PROFINET_ST_HEAD_ARRAY_ID = 3;
	
	/**
	 * Localised header texts, loaded once at class load. createConnectionsTab uses them both as
	 * column titles and as the viewer's column properties.
	 */
	public static String[] _columnNames = new String[5]; //Table Column Names
	private Logger logger = Logger.getLogger(EthernetConnectionsDialog.class);

	static {
		/*add the column names in the array*/               
		_columnNames[0] = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_NAME");
		_columnNames[1] = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_HEAD_MODULE");
		_columnNames[2] = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_PROFISAFE_ADDRESS");
		_columnNames[3] = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_IP_ADDRESS");
		_columnNames[4] = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_PORT_NUM");
	}
	
	/**
	 * Constructor
	 * @param parentShell parent Shell
	 */
	public EthernetConnectionsDialog(Shell parentShell) {
		// The base dialog receives the parent shell, style and layout arguments and the localised
		// title, while the help fields are filled in just below.
		super(parentShell, 43104, 
		      com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_TITLE"), 
		      (short) 1, true, "", "");
		
		// Help location and tag come from the first matching state: SETUP, then CONFIG, otherwise
		// the assist variant. The false argument is passed to every lookup here.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			_helpLocation = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("HELPLOCATION_ETHERNET_CONNECTIONS_DIALOG_STARTUP", false);
			_helpTag = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("HELPTAG_ETHERNET_CONNECTIONS_DIALOG_STARTUP", false);
		}
		else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
			_helpLocation = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("HELPLOCATION_ETHERNET_CONNECTIONS_DIALOG_CONFIG", false);
			_helpTag = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("HELPTAG_ETHERNET_CONNECTIONS_DIALOG_CONFIG", false);
		}
		else {
			_helpLocation = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("HELPLOCATION_ETHERNET_CONNECTIONS_DIALOG_ASSIST", false);
			_helpTag = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("HELPTAG_ETHERNET_CONNECTIONS_DIALOG_ASSIST", false);
		}

		_dialog.addHelpListener(this);//Add Help Listener
		
		// Escape tears down the widgets before running the base cancel handling, so the table and
		// buttons are gone before cancel logic runs.
		_dialog.addListener(SWT.Traverse, new Listener() {//Add Traverse Listener
			public void handleEvent(Event e) {
		        switch (e.detail) {
		          case SWT.TRAVERSE_ESCAPE:
		        	  disposeDialogWidgets();
		              processCancelAction();
		            break;
		        }
			}
		});
		// The window close box follows the same two steps as Escape.
		_dialog.addListener(SWT.Close, new Listener() {
            public void handleEvent(Event arg0) {
        		disposeDialogWidgets();
            	processCancelAction();
            }    
        });
		
		// On any disposal the firmware manager's Ethernet connection is set to null and the
		// connections toolbar item is updated. Widget teardown runs again here, which is harmless
		// because disposeDialogWidgets nulls each field it disposes.
		_dialog.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				logger.debug("processTestAction - Setting Connection to null, to force a renewed connection from drop down");
				FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).set_connection(null);
				ConnectionManager.getInstance().getConnectionsComponentToolItem().update(null, null);
				disposeDialogWidgets();
			}
		});
		
		// The viewer is given the manager's own Vector, so removals and imports made on it show up
		// after a viewer refresh.
		Vector<Connection> conns = ConnectionManager.getInstance().getConnections(); 
		// The selected connection index is recorded before the dialog opens.
		restoreConnectionIndex = ConnectionManager.getInstance().getSelectedConnectionIndex();
		// This needs _connectionsTableViwer, which createConnectionsTab builds, to exist already
		// at this point in the constructor.
		_connectionsTableViwer.setInput(conns);
		
		//Update Dialog
		updateConnectionsNamesInDialogVector();
		// Passing null packs every column.
		updateTableColumns(null);
		updateEditDeleteTestSetActiveButtons();
		
		open();
	}

	/**
	 * Hands the connection Vector back to the manager so the connections combo is updated, then
	 * re-reads the rows. After that it rebuilds the name list, resizes the columns and
	 * re-evaluates the buttons, in that order, since the name list and the button states both read
	 * the refreshed table items.
	 */
	private void populateConnectionsTable() {
		ConnectionManager.getInstance().setConnectionsAndUpdateConnectionComp(ConnectionManager.getInstance().getConnections());
		_connectionsTableViwer.refresh();
		
		//Update Dialog
		updateConnectionsNamesInDialogVector();
		updateTableColumns(null);
		updateEditDeleteTestSetActiveButtons();
	}

	/**
	 * User has asked for help
	 * @param e HelpEvent Click
	 */
	public void helpRequested(HelpEvent e){
		// Help from F1 and help from the help control both end in processHelpAction.
		processHelpAction();
	}
	
	/**
	 * Input Panel 
	 */
	public Composite createInputPane(){
		// Builds a one-column grid holding a tab folder with a single Connections tab, whose
		// content comes from createConnectionsTab.
		Composite inputPane = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		inputPane.setLayout(gridLayout);
		
		//Tab
		_tab = new TabFolder(inputPane, SWT.NONE);
		_tab.setFont(IPSSUP.PSSU_FONT);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		
		// The tab area is 20 pixels taller in the PROFINET_SAFE state, the same state in which
		// createConnectionsTab adds the auto-select check box below the table.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			data.heightHint = 266;
		} else {
			data.heightHint = 246;
		}
		data.horizontalSpan = 3;
		_tab.setLayoutData(data);
				
		TabItem connections = new TabItem(_tab, SWT.NULL, 0);
		connections.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TAB_TITLE"));
		Composite connectionsPanel = createConnectionsTab(_tab);
		connections.setControl(connectionsPanel);
		
		return inputPane;
	}
	
	
	
	/**
	 * Creates the the Connections Table into the Tab
	 * @param tab 
	 * @return Composite
	 */
	private Composite createConnectionsTab(TabFolder tab) {
		// Lays out a three-column grid: the table spans two columns and a vertical button stack
		// takes the third. The check box, when present, falls onto the next grid row.
		Composite mainTabPanel = new Composite(tab, SWT.NONE);
		mainTabPanel.setData("MainTabPanel");
		
		//fill the available space in both directions
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		mainTabPanel.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		mainTabPanel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 3;

		// MULTI lets the user select several rows, which the delete and set-active actions handle
		// explicitly.
		_connectionsTable = new Table(mainTabPanel, SWT.FULL_SELECTION|SWT.MULTI|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
		
		// create the listener that will respond to the 'delete' key and add it to the composite
		_connectionsTable.addKeyListener(new TableKeyListener());
		_connectionsTable.setLinesVisible(true);
		_connectionsTable.setHeaderVisible(true);
		_connectionsTable.setFont(IPSSUP.PSSU_FONT);
		
		// add the new table listener to process double clicks
		_connectionsTable.addSelectionListener(new SelectionListener()
		{
			// Double-clicking or pressing Enter on a row opens the edit dialog for the first
			// selected row.
			public void widgetDefaultSelected(SelectionEvent arg0)
			{
				processEditAction();
			}
			
			public void widgetSelected(SelectionEvent arg0)
			{
			}
		});
		
		 data = new GridData(GridData.GRAB_HORIZONTAL 
				 		| GridData.FILL_HORIZONTAL 
						| GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.heightHint = 200;
		data.minimumHeight = 200;
		_connectionsTable.setLayoutData(data);
		// The viewer is attached before the columns are added. The content and label providers
		// then turn each Connection in the input Vector into a row.
		_connectionsTableViwer = new TableViewer(_connectionsTable);
		/* Add in each column name */
		for(int i = 0; i < _columnNames.length; i++) {
			TableColumn column = new TableColumn(_connectionsTable, SWT.LEFT, i);
			column.setText(_columnNames[i]); //Name of Header
			column.setWidth(80); //Column widith
		}
		
		// Hash lookup lets the viewer find the row for a Connection element by hashing instead of
		// scanning.
		_connectionsTableViwer.setUseHashlookup(true);
		_connectionsTableViwer.setColumnProperties(_columnNames);
		_connectionsTableViwer.setContentProvider(new EthernetConnectionsTableContentProvider());
		_connectionsTableViwer.setLabelProvider(new EthernetConnectionsTableLabelProvider());
		
				
	/* Add buttons on the right */
		
		Composite buttonPanel = new Composite(mainTabPanel, SWT.NONE);
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		fillLayout.spacing = 6;
		buttonPanel.setLayout(fillLayout);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 1;
		data.minimumWidth = 75;
		buttonPanel.setLayoutData(data);

		// New button
		_newButton = new Button(buttonPanel, SWT.PUSH);
		_newButton.setFont(IPSSUP.PSSU_FONT);
		_newButton.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_NEW_BUTTON"));
		_newButton.addSelectionListener(this);
		_newButton.pack();
		
		// Edit button
		_editButton = new Button(buttonPanel, SWT.PUSH);
		_editButton.setFont(IPSSUP.PSSU_FONT);
		_editButton.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_EDIT_BUTTON"));
		_editButton.addSelectionListener(this);
		// Edit, delete and test start disabled and are switched on by
		// updateEditDeleteTestSetActiveButtons once the table has rows.
		_editButton.setEnabled(false); //initially disable
		_editButton.pack();

		// Delete button
		_deleteButton = new Button(buttonPanel, SWT.PUSH);
		_deleteButton.setFont(IPSSUP.PSSU_FONT);
		_deleteButton.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_DELETE"));
		_deleteButton.addSelectionListener(this);
		_deleteButton.setEnabled(false); //initially disable
		_deleteButton.pack();
		
		// Test button
		_testButton = new Button(buttonPanel, SWT.PUSH);
		_testButton.setFont(IPSSUP.PSSU_FONT);
		_testButton.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TEST_BUTTON"));
		_testButton.addSelectionListener(this);
		_testButton.setEnabled(false); //initually disable
		_testButton.pack();
		
		// The set-active and import buttons are added only outside the PROFINET_SAFE state.
		if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			_setActiveConnection = new Button(buttonPanel, SWT.PUSH);
			_setActiveConnection.setFont(IPSSUP.PSSU_FONT);
			_setActiveConnection.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_SET_ACTIVE_BUTTON"));
			_setActiveConnection.addSelectionListener(this);
			_setActiveConnection.pack();
		
		
		// Import button
			_importButton = new Button(buttonPanel, SWT.PUSH);
			_importButton.setFont(IPSSUP.PSSU_FONT);
			_importButton.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_IMPORT_BUTTON"));
			_importButton.addSelectionListener(this);
			_importButton.pack();
		}
				
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			_autoChangeButton = new Button(mainTabPanel, SWT.CHECK);
			_autoChangeButton.setFont(IPSSUP.PSSU_FONT);
			_autoChangeButton.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_AUTO_SELECT_PROFINET_CONNECTIONS_CHECKBOX_TEXT"));
			// The check box starts from the manager's current auto-select setting. processOKAction
			// writes it back, and Escape or Close does not.
			_autoChangeButton.setSelection(ConnectionManager.getInstance().isAutoSelectConnections());
		}
		
	    /* pack the panel and return */
		mainTabPanel.pack();		
		return mainTabPanel;
	}
	/**
	 * Processes the Help Action by Calling up Help File
	 */
	public void processHelpAction(){
		// Opens the help topic chosen in the constructor from the current state.
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);  
	}
		
	/**
	 * OK Action closes the Dialog 
	 */
	public void processOKAction(){
		// The auto-select choice is saved only on OK, and only in the PROFINET_SAFE state, where
		// the check box exists.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			ConnectionManager.getInstance().setAutoSelectConnections(_autoChangeButton.getSelection());
		}
		_dialog.dispose();
	}
	
	/**
	 * Can run several times, from Escape or Close and again from the dispose listener. Each widget
	 * is disposed only if its field is non-null, and the field is then nulled, so repeated calls
	 * do nothing further.
	 */
	private void disposeDialogWidgets() { //Method for disposing the widgets
		logger.trace(">>> disposeDialogWidgets()");
		if (_connectionsTable != null) {
			_connectionsTable.clearAll();
			_connectionsTable.dispose();
			_connectionsTable = null;
		}
		if (_orderNumColumn != null) {
			_orderNumColumn.dispose();
			_orderNumColumn = null;
		}
		if (_tab != null) {
			_tab.dispose();
			_tab = null;
		}
		if (_newButton != null) {
			_newButton.dispose();
			_newButton = null;
		}
		if (_editButton != null) {
			_editButton.dispose();
			_editButton = null;
		}
		if (_deleteButton != null) {
			_deleteButton.dispose();
			_deleteButton = null;
		}
		if(_testButton != null) {
			_testButton.dispose();
			_testButton = null;
		}
		if(_autoChangeButton != null) {
			_autoChangeButton.dispose();
			_autoChangeButton = null;
		}
		if (_importButton != null) {
			_importButton.dispose();
			_importButton = null;
		}
		logger.trace("<<< disposeDialogWidgets()");
	}

	// Processes the delete key on the table
	private class TableKeyListener implements KeyListener{
		/**
		 * The Delete key runs the same delete flow as the Delete button, including its
		 * confirmation box.
		 */
		public void keyPressed(KeyEvent arg0) {
			// check to see if the delete key was pressed.  Note:
			// the keyCode doesn't represent the ASCII value of 
			// the character pressed, so you have to use the value which
			// is defined in the SWT class.
			if(arg0.keyCode == SWT.DEL)
			{
				processDeleteAction();
			}
		}

		public void keyReleased(KeyEvent arg0){
			
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent arg0){	
	}
	
	/**
	 * Implementation of the Selection Listener for all Button Widgets
	 * @param event SelectionEvent
	 */
	public void widgetSelected(SelectionEvent event){
		// Buttons are matched by identity with the stored fields. A null field, such as
		// _importButton in the PROFINET_SAFE state, never matches, and any source not listed falls
		// through to delete.
		if (event.getSource().equals(_newButton)) //New Button Select
			processNewAction();
		else if (event.getSource().equals(_editButton)) //Edit Button Select
			processEditAction();
		else if (event.getSource().equals(_testButton))//Test Button Select
				processTestAction();
		else if (event.getSource().equals(_importButton))//Import Button Select
			processImportConnectionsAction();			
		else if (event.getSource().equals(_setActiveConnection))
			processSetActiveConnection();
		else // Must be Delete Button
			processDeleteAction();
		// Runs after every button action so the enabled states follow the current row count.
		updateEditDeleteTestSetActiveButtons();
	}
	
	/**
	 * Makes one selected row the active connection. With no selection it warns and stops.
	 */
	private void processSetActiveConnection() {
		int[] selectionIndices = _connectionsTable.getSelectionIndices();
		
		if (selectionIndices.length == 0) {
			MessageBox msgDialog = new MessageBox(
					this.getShell(),SWT.PRIMARY_MODAL|SWT.ICON_WARNING|SWT.OK);
				msgDialog.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
				msgDialog.setMessage(com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_SET_ACTIVE_NO_SELECTION",
						new Object[]{com.dravera.ie.pssup.app.MainController.getDialogTitle()} ));
				msgDialog.open();
				return;
		}
		
		// Only the first selected row can become active.
		int index = selectionIndices[0]; // the default will be the first item in the list
		
		if (selectionIndices.length > 1) {
			
			MessageBox msgDialog = new MessageBox(
				this.getShell(),SWT.PRIMARY_MODAL|SWT.YES|SWT.NO|SWT.ICON_QUESTION);
			msgDialog.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
			msgDialog.setMessage(com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_SET_ACTIVE_MESSAGE",
					new Object[]{_connectionsTable.getItem(index).getText(0), com.dravera.ie.pssup.app.MainController.getDialogTitle()} ));
			
			// With several rows selected, the user is asked to confirm the first row's name.
			// Answering No sets the index to -1 and skips the change.
			if (msgDialog.open() == SWT.NO)
				index = -1;
		}
		
		// make the chosen connection the active one
		if (index != -1) {
			// The manager is given the row index plus one, so the first table row is passed as 1.
			// The toolbar item is then updated and its combo change handling is run.
			ConnectionManager.getInstance().setCurrentlySelected(index + 1);
			ConnectionManager.getInstance().getConnectionsComponentToolItem().update(null, null);
			ConnectionManager.getInstance().getConnectionsComponentToolItem().handleComboChangeEvent();
		}
	}
	
	/**
	 * Imports connections from a chosen XML file into the shared Vector, skipping those the
	 * manager reports as already present.
	 */
	private void processImportConnectionsAction() {
		FileDialog dialog = new FileDialog(this.getShell(), SWT.OPEN);
		dialog.setFileName("");
		dialog.setFilterNames(new String[] {com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_IMPORT_ETHERNET_CONNECTION_FILE_FILTER")});
		dialog.setFilterExtensions(new String[] {"*.xml"});
		dialog.setText(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_IMPORT_ETHERNET_CONNECTION_FILE_CHOOSER_TITLE"));
		
		String projectFile = dialog.open();
		// FileDialog.open returns null when the user cancels, and then nothing is imported.
		if (projectFile != null) {
			
			try {
				
				Vector<Connection> connectionsFromFile = ConnectionManager.getInstance().importConnectionsFromFile(projectFile);

				boolean connectionImported = false;
				for (int i = 0; i < connectionsFromFile.size(); i++) {
					// Each imported connection is checked with doesConnectionExist against the
					// current list. Only the new ones are appended, so importing the same file
					// twice adds nothing the second time.
					if (ConnectionManager.getInstance().doesConnectionExist(connectionsFromFile.get(i))) {
						System.out.println("jdoe - ConnectionsDialog: not importing: " + connectionsFromFile.get(i));
					} else {
						connectionImported = true;
						ConnectionManager.getInstance().getConnections().add(connectionsFromFile.get(i));
						System.out.println("jdoe - ConnectionsDialog: importing: " + connectionsFromFile.get(i));
					}
				}
				
				// The file is written and the table refreshed only if at least one connection was
				// added. Otherwise an information box reports that nothing was imported.
				if (connectionImported) {
					if (connectionImported) {
						ConnectionManager.getInstance().writeConnectionsToFile();
					}
					populateConnectionsTable();
				} else {
					MessageBox box = new MessageBox(this.getShell(), SWT.ICON_INFORMATION | SWT.OK);
					box.setMessage(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_IMPORT_ETHERNET_CONNECTION_NO_CONNECTIONS_IMPORTED"));
					box.setText(MainController.getDialogTitle());
					box.open();
					
				}

			} catch (ImportEthernetConnectionsFromFileException e) {
				// The exception supplies extra style bits for the message box through getSeverity,
				// and its localised message becomes the text.
				MessageBox box = new MessageBox(this.getShell(), SWT.OK | e.getSeverity());
				
				box.setMessage(e.getLocalizedMessage());
				box.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
				box.open();
				e.printStackTrace();
			}
			
		} else {
			System.err.println("no file selected!");
		}
	}
	
	/**
	 * Checks the first selected connection's fields, then opens and closes a firmware connection
	 * to it, reporting success or failure in a message box.
	 */
	private void processTestAction(){ //processTestAction() Method
		logger.trace(">>> EthernetConnectionsDialog::processTestAction()");
		TableItem items[] = _connectionsTable.getSelection(); //Table item of variable items after selection
	
		/* Make sure user has selected a connection */
		if(items == null || items.length == 0) {
			displayMessage("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TEST_NO_SELECTION");
			return;
		}
		
		// Only the first selected row is tested. A missing or non-Connection payload is reported
		// on stderr and the method stops.
		Object data = items[0].getData();
		if(data == null) {
			System.err.println("ERROR: No data for the selected TableItem");
			return;
		}
		if(!(data instanceof Connection)) {
			System.err.println("ERROR: Data for the selected TableItem is not of type Connection");
			return;
		}
		
		Connection testConn = (Connection)data;
		// A non-zero result selects a resource key: 1 order number, 2 address, 3 IP address, 4
		// port. The message box then shows the missing field and the test stops before any
		// connection is opened.
		int retVal = testConn.isValidConnection();
		if(retVal != 0) {
			String message = null;
			switch(retVal) {
			case 1:
				message = "ETH_CONNECTION_TEST_NO_ORDER_NUM";
				break;
			case 2:
				message = "ETH_CONNECTION_TEST_NO_PROFISAFE_ADDRESS";
				break;
			case 3:
				message = "ETH_CONNECTION_TEST_NO_IP_ADDRESS";
				break;
			case 4: 
				message = "ETH_CONNECTION_TEST_NO_PORT_NUM";
				break;
			default:
				break;
			
			}
			displayMessage(message);
			return;
		}
		/* Test out the connections using test connection */
		boolean isEthernetConnectionSelected = PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState();
		logger.debug("ProcessTestAction - isEthernetConnectionSelected = " + isEthernetConnectionSelected);
		logger.info("ProcessTestAction - Testing is " + testConn + " available?");
		
			try {
				if (isEthernetConnectionSelected) {
					FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).openConnection(testConn);
					FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).closeConnection();
				} else {
					// When the state is off, it is switched on only for the duration of the open
					// and close calls, then switched back.
					PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(true);
					
					// openConnection and closeConnection are called as a pair, so a successful
					// test leaves no connection open.
					FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).openConnection(testConn);
					FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).closeConnection();
					
					PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(false);
				}
				
				MessageBox msgDialog = new MessageBox(this.getShell(),SWT.PRIMARY_MODAL|SWT.ICON_INFORMATION|SWT.OK);
				msgDialog.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
				msgDialog.setMessage(com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TEST_SUCCESSFUL",
						new Object[]{testConn.getName()} ));
				msgDialog.open();
		    } catch (FirmwareException e) {
		    	logger.info("ProcessTestAction - " + testConn + " is not available.");
		    	// The failure box adds the exception's localised message to the test-failed text,
		    	// so the user sees why the test failed.
		    	MessageBox msgDialog = new MessageBox(this.getShell(), SWT.CANCEL | SWT.PRIMARY_MODAL | SWT.ICON_ERROR);    
		    	String message = com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TEST_FAILED",
		    										new Object[]{testConn.getName()} ) + "\n" + e.getLocalizedMessage();
		        msgDialog.setMessage(message);
		        msgDialog.setText(MainController.getDialogTitle());
		        msgDialog.open();
		        e.printStackTrace();
		    } catch (EthernetConnectionOnlyException e) {
				logger.error("EthernetConnectionOnlyException occurred", e);
		    	ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),
						"pressTestAction", StackTraceUtil.getStackTrace(e));
				MessageBox msgDialog = new MessageBox(this.getShell(), SWT.CANCEL | SWT.PRIMARY_MODAL | SWT.ICON_ERROR);
				msgDialog.setMessage(com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TEST_FAILED",
						new Object[]{testConn.getName()} ) + "\n" + e.getLocalizedMessage());
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				e.printStackTrace();
			}catch (InvalidEthernetConnectionException e) {
				logger.error("InvalidEthernetConnectionException occurred", e);
				MessageBox msgDialog = new MessageBox(this.getShell(), SWT.CANCEL | SWT.PRIMARY_MODAL | SWT.ICON_ERROR);    
		    	String message = com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TEST_FAILED",
		    										new Object[]{testConn.getName()} ) + "\n" + e.getLocalizedMessage();
		        msgDialog.setMessage(message);
		        msgDialog.setText(MainController.getDialogTitle());
		        msgDialog.open();
		        e.printStackTrace();
			}finally{
				if (!isEthernetConnectionSelected) {
					PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(false);
					System.out.println("jdoe - ConnectionsDialog: setting the state \"IS_ETHERNET_CONNECTION_SELECTED\" to false");
				}
			}
			
		/* done with test connections */
			logger.trace("<<< EthernetConnectionsDialog::processTestAction()");
	}
	
	/** Process the Add Action - Creates Another Input Dialog
	 *  Updates the Dialog
	 */	
	public void processNewAction() {	
		// The input dialog gets the current lower-case name list. The connections file is written
		// and the table refreshed only when the dialog reports an update.
		EthernetConnectionInputDialog dialog = new EthernetConnectionInputDialog(this.getShell(), _connectionsNamesInDialog);
		if (dialog.isConnectionsUpdated()) {
			ConnectionManager.getInstance().writeConnectionsToFile();
			populateConnectionsTable();
		}
	}
	

	/** 
	 * method called when the edit button is pressed, and a suitable item in the table is selected.
	 */
	public void processEditAction() {
		
		// get the selected items
		TableItem[] items = _connectionsTable.getSelection();
		
		// verify that we got something, but if there is nothing, put up the warning dialog.
		if (items == null || items.length == 0) {
			displayMessage("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_EDIT_NO_SELECTION");
			return; 
		}
		
		// 	verify it is indeed a connection, if we really didn't find a connection,
		//pass on a null pointer.
		Connection connection = null;
		// Only the first selected row is edited, even when several are selected.
		if (items[0].getData() instanceof Connection) {
			connection = (Connection)items[0].getData();
		}
		
		//Edit Dialog/process update of existing connection
		EthernetConnectionInputDialog dialog = new EthernetConnectionInputDialog(this.getShell(), connection, _connectionsNamesInDialog);
		// As with a new connection, nothing is written unless the input dialog reports a change.
		if (dialog.isConnectionsUpdated()) { //If dialog exited with update
			ConnectionManager.getInstance().writeConnectionsToFile(); //write to file
			populateConnectionsTable(); //populate Connections Table
		}
	}
	
	/**
	 * method used to update the table columns by resizing all the columns
	 * so what we see is visible
	 * @param boolean[] updateColumn (NOTE: if null, then all the columns are updated)
	 */
	protected void updateTableColumns(boolean[] updateColumn) {
		// Packs the chosen columns to fit their content. For example, {false, true, false, false,
		// false} packs only column 1. A null array packs every column. The array must have at
		// least one entry per table column.
		int columnCount = _connectionsTable.getColumnCount();
		boolean updateDialog = false;
				
		for (int i=0; i < columnCount; i++) {
			if ((updateColumn == null) || updateColumn[i]) {
				_connectionsTable.getColumn(i).pack();
				
				if (!updateDialog) updateDialog = true;
			}
		}
		
		// if there has been an update, then pack the whole dialog
		if (updateDialog) {
			// packT the bottom of the tree layer that needs to be updated
			_connectionsTable.getParent().pack();
			// When any column was packed, the table's parent, its grandparent and the dialog are
			// packed in turn so the larger table fits.
			_connectionsTable.getParent().getParent().pack();
			
			// do a final sweep...
			_dialog.pack();
		}
	}
	
	/**
	 * Rebuilds the name list from the visible table items rather than from the manager's Vector,
	 * so it must run after the viewer refresh.
	 */
	public void updateConnectionsNamesInDialogVector() {
		TableItem[] items = _connectionsTable.getItems();
		
		if(_connectionsNamesInDialog != null) { //trash list if it exists
			_connectionsNamesInDialog.removeAllElements();
			_connectionsNamesInDialog = null;
		}
		_connectionsNamesInDialog = new Vector<String>();
		for(int i = 0; i < items.length; i++) {
			// names are stored in lower case
			_connectionsNamesInDialog.add(items[i].getText(NAME_INDEX).toLowerCase());
		}
	}
	
	/** Process the Delete Action - Deletes Selected Table Item
	 *  and all other associated items.
	 */
	public void processDeleteAction() {
		
		// get the currently selected indecies
		int[] selectionIndices = _connectionsTable.getSelectionIndices();
		
		// An empty selection only shows a warning.
		if (selectionIndices.length == 0) {
			displayMessage("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_DELETE_NO_SELECTION");
			return;
		}

		// reverse the indecies so that we can delete, but not mess up our iterator...
		int high = selectionIndices.length-1;
		int low = 0;
		// Reverses the selection in place. For example, [1, 3, 4] becomes [4, 3, 1], so rows are
		// processed from the bottom up.
		while (low < high) {
			int temp = selectionIndices[low];
			selectionIndices[low] = selectionIndices[high];
			selectionIndices[high] = temp;
			low++; high--;
		}
		
		// Counts the selected connections for which isStep7Connection is true, to decide below
		// whether the whole request must be refused.
		int selectionIndicesCount = selectionIndices.length;
		int step7SelectionIndicesCount = 0;
		for (int i = 0; i < selectionIndices.length; i++) {
			TableItem item = _connectionsTable.getItem(selectionIndices[i]);
			Connection connection = (Connection)item.getData();

			if (connection.isStep7Connection()) {
				step7SelectionIndicesCount++;
			}
		}
		

		// In the PROFINET_SAFE state, a selection made up only of flagged connections is refused
		// with one warning. The text names the connection when just one is selected. Nothing is
		// deleted and no confirmation is asked.
		if (selectionIndicesCount == step7SelectionIndicesCount & PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			String message = null;
			
			if (step7SelectionIndicesCount == 1) {
				// get the associated connection
				TableItem item = _connectionsTable.getItem(selectionIndices[0]);
				Connection connection = (Connection)item.getData();
				message = com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_CANNOT_DELETE_STEP7_CONNECTION",
						new Object[]{connection.getName()} );
			} else {
				message = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_CANNOT_DELETE_STEP7_CONNECTION_MULTIPLE");
			}
		
			MessageBox msgDialog = new MessageBox(this.getShell(),SWT.PRIMARY_MODAL|SWT.ICON_WARNING|SWT.OK);
			msgDialog.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
			msgDialog.setMessage(message);
			msgDialog.open();
			return;
		}
		
		
		String message = null;
		// The confirmation names the connection for a single row and uses a generic text for
		// several.
		if (selectionIndicesCount == 1) {
			// get the associated connection
			TableItem item = _connectionsTable.getItem(selectionIndices[0]);
			Connection connection = (Connection)item.getData();
			message = com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_CONFIRMATION_FOR_DELETE_SINGLE_CONNECTION",
					new Object[]{connection.getName()} );
		} else {
			message = com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_CONFIRMATION_FOR_DELETE_MULTIPLE_CONNECTIONS");
		}
		
		MessageBox msgDialog = new MessageBox(this.getShell(),SWT.PRIMARY_MODAL|SWT.YES|SWT.NO|SWT.ICON_WARNING);
		msgDialog.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
		msgDialog.setMessage(message);
		
		// Answering No leaves every connection in place.
		if (msgDialog.open() == SWT.NO) return;
		
		int deleteCount = 0;
		for (int i=0; i < selectionIndices.length; i++) {

			// get the associated connection
			TableItem item = _connectionsTable.getItem(selectionIndices[i]);
			Connection connection = (Connection)item.getData();
			// Mixed selections are handled row by row. In the PROFINET_SAFE state, each flagged
			// row gets its own warning and is kept. For example, three rows with one flagged give
			// one warning and two removals.
			if(connection.isStep7Connection() & PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
				MessageBox msgDialog1 = new MessageBox(
						this.getShell(), SWT.PRIMARY_MODAL|SWT.ICON_WARNING|SWT.OK);
					msgDialog1.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
					msgDialog1.setMessage(com.dravera.ie.common.resources.PCFResourceManager.getArgString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_CANNOT_DELETE_STEP7_CONNECTION",
							new Object[]{connection.getName()} ));
					msgDialog1.open();
				
			} else {
				// Removal is by object from the manager's shared Vector, so the table rows read
				// above stay valid until the refresh below.
				if (ConnectionManager.getInstance().getConnections().remove(connection)) {
					System.out.println("jdoe - ConnectionsDialog: " + connection.getName() + " removed");
				}
				deleteCount++;
			}
			
		}

		// The file is written and the table refreshed only if some row reached the removal branch.
		if (deleteCount != 0) {
			ConnectionManager.getInstance().writeConnectionsToFile();
			populateConnectionsTable();
		}	
	}
	
	/**
	 * Update the Edit, Delete and Test Buttons
	 * depending on if users create a connection
	 * or if they have created a connection but
	 * then have deleted them all.
	 */
	private void updateEditDeleteTestSetActiveButtons() {
		
		// Edit, delete, test and set-active are enabled exactly when the table has at least one
		// row. The set-active button is skipped when it was not created.
		boolean enableButton = (_connectionsTable.getItemCount() > 0);
		_editButton.setEnabled(enableButton);
		_deleteButton.setEnabled(enableButton);
		_testButton.setEnabled(enableButton);
		
		if (_setActiveConnection != null) {
			_setActiveConnection.setEnabled(enableButton);
		}
	}
	
	/** Adds a table row showing the given connection information
	 **/
	public void setTableInformation(String[] connectioninfo, Connection connection){
		
		// Adds a row directly to the table, outside the viewer's content provider. The Connection
		// is kept as item data, which the edit, test and delete actions read back.
		TableItem iItem = new TableItem(_connectionsTable, SWT.NONE);
		iItem.setText(connectioninfo);
		iItem.setData(connection);
	}
	
	/** 
	 * Method for Displaying Messages from Resource Manager  
	 * @param message String
	 */
	public void displayMessage(String message){
		// Takes a resource key, not display text, and shows the looked-up string in a modal
		// warning box titled with the application's dialog title.
		MessageBox msgDialog = new MessageBox(this.getShell(),
											   SWT.PRIMARY_MODAL|
											   SWT.ICON_WARNING|
				                               SWT.OK);
		msgDialog.setText(com.dravera.ie.pssup.app.MainController.getDialogTitle());
		msgDialog.setMessage(com.dravera.ie.common.resources.PilzResourceManager.instance().getResourceString(message));
		msgDialog.open();
	}
}
