/*
 * Shows a modal SWT dialog with one table row per unit that lacks a device reference, where the
 * user picks for each row either to create the unit new or to map it onto a unit of an existing
 * project through MapToDialog. Each button press stores an InstructionObject in the selected row's
 * data and shows the choice in the second column. The continue button refuses to close while any
 * row is still without one. On continue, the instructions are applied to the Unit objects in row
 * order and the dialog closes with STATUS_CONTINUE. Escape and the close box end it with
 * STATUS_CANCEL, and callers then read getDialogStatus and getProcessedUnits.
 */
package com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference.instructions.InstructionObject;
import com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference.instructions.MapToInstructionObject;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class MissingSTEP7DeviceIDsDialog extends BaseDialog implements HelpListener, SelectionListener
{
	public static final int STATUS_CANCEL = 1;
	public static final int STATUS_CONTINUE = 0;
	/**
	 * Starts as STATUS_CONTINUE and is changed only by processCancelAction and processOKAction,
	 * just before each disposes the dialog.
	 */
	private int _dialogStatus = 0;
	
	private Table _missingDeviceReferencesTable;
	private TableColumn _instructionColumn;
	private Button _newButton, _mapButton;
	
	public static int NAME_INDEX = 0;
	public static int ORDER_NUM_INDEX = 1;
	public static int SERIAL_NUM_INDEX = 2;
	public static int IP_ADDRESS_INDEX = 3;
	public static int PORT_NUM_INDEX = 4;
	public boolean _isSaved = true;
	
	/**
	 * Holds the caller's vector itself rather than a copy, so the changes processCreateNew and
	 * processMapTo make to its Unit objects reach the caller.
	 */
	private Vector<Unit> _missingSTEP7ReferencesFromTPF;
	/**
	 * May be null, in which case the constructor disables the map button because there is nothing
	 * to map onto.
	 */
	private Unit[] _unitsFromExistingProj;
	
	/**
	 * Created lazily by the first processed instruction and keyed by unit name. The value is the
	 * updated unit for a mapping and null for an exclusion, and the map stays null if no
	 * instruction is ever applied.
	 */
	private Map<String, Unit> _processedUnits;
	
	/**
	 * Loaded in the constructor for the caption icon and released in dispose, since SWT images are
	 * not freed with the shell.
	 */
	private Image _appImage = null;

	public MissingSTEP7DeviceIDsDialog(Shell parent, Unit[] unitsFromExistingProj, Vector<Unit> missingSTEP7ReferencesFromTPF)
	{
		super(parent, SWT.DIALOG_TRIM | SWT.CLIP_SIBLINGS | SWT.PRIMARY_MODAL, PilzResourceManager.instance().getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_TITLE"), (short) 0, false, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
		// We use the graphics library to get our icon for the dialog caption
        // load the icon from the 'images' package using its resource name
		_appImage = new ImageGetter().getImage("G-Icon-PNOZuni-32-32.gif");//$NON-NLS-1$
		_dialog.getShell().setImage(_appImage);
		
		// The help location and tag are set only in the CONFIG state; otherwise processHelpAction
		// uses whatever values the base class already holds.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())//$NON-NLS-1$
		{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ETHERNET_CONNECTIONS_DIALOG_CONFIG",false); //$NON-NLS-1$
            _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ETHERNET_CONNECTIONS_DIALOG_CONFIG",false); //$NON-NLS-1$
		}
        
		_dialog.addHelpListener(this);
		
		// pressing Escape cancels the dialog
		_dialog.addListener (SWT.Traverse, new Listener() 
        {
		    public void handleEvent (Event e) 
		    {
		    	if (e.detail == SWT.TRAVERSE_ESCAPE)
		    	{
		    		processCancelAction();
		    	}
		    }
		});
		
		// Routing the close box through processCancelAction records STATUS_CANCEL and disposes the
		// widgets, so closing by the cross reads the same as a cancel.
		_dialog.addListener (SWT.Close, new Listener() 
	    {
	        public void handleEvent (Event e) 
	        {
	               //we want to do this so that the dialog will actually close when the user presses the cross.
	            processCancelAction();
	        }
	    });
		
		// Relabels the base dialog's OK button, whose press leads to processOKAction.
		if (_okButton != null && _okButton.isDisposed() == false)
		{
			_okButton.setText(PilzResourceManager.instance().getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_CONTINUE_BUTTON"));
		}
		
		_missingSTEP7ReferencesFromTPF = missingSTEP7ReferencesFromTPF;
		_unitsFromExistingProj = unitsFromExistingProj;
		// populateTable and the map button use widgets built in createTablePanel, so
		// createInputPane must already have run inside the super constructor before these lines.
		populateTable(missingSTEP7ReferencesFromTPF);

		if (unitsFromExistingProj == null)
		{
			_mapButton.setEnabled(false);
		}
		
		// Opened only after the rows exist and the map button state is set, so the user never sees
		// an empty or half-configured dialog.
		open();
	}
	
	/**
	 * Releases the shell, the icon image and the widget fields, and nulls the fields so they
	 * cannot be reused after cancel or continue.
	 */
	public void dispose()
	{
		getShell().dispose();
		
		_appImage.dispose();
		_appImage = null;
		
		_newButton.dispose();
		_newButton = null;
		
		_mapButton.dispose();
		_mapButton = null;
		
		_missingDeviceReferencesTable.dispose();
		_missingDeviceReferencesTable = null;
		
		_instructionColumn.dispose();
		_instructionColumn = null;

		_dialog.dispose();
	}

	
	/**
	 * Adds rows in vector order with only the name column filled, leaving the instruction column
	 * blank until a button is pressed. Selecting row 0 lets the buttons act on the first unit
	 * without a click.
	 */
	private void populateTable(Vector<Unit> units) 
	{
		for (int i = 0; i < units.size(); i++)
		{
			String[] tableInformation = new String[] {units.get(i).getUnitName()};
			setTableInformation(tableInformation);
		}
		
		// select the index 0 item as default
		_missingDeviceReferencesTable.setSelection(0);
		
	}
	
	public void helpRequested(HelpEvent e)
	{
		processHelpAction();
	}
	
	/**
	 * This method creates the input pane that contains all the dialog 
	 * controls and returns it so that it can be drawn onto the dialog by
	 * the BaseDialog class.  
	 * 
	 * @return Composite The populated input pane, ready for drawing by the base class.
	 */
	public Composite createInputPane() 
	{
		Composite mainPanel = new Composite(_dialog, SWT.NONE);			
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 12;			
		gridLayout.marginWidth = 12;
		mainPanel.setLayout(gridLayout);
		
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;  
        
        data.heightHint = 322;
        data.horizontalSpan = 3;            
        mainPanel.setLayoutData(data);
		
		createTablePanel(mainPanel);
			
		return mainPanel;
	}


	/**
	 * This method creates the table panel on the supplied composite and returns it to you...
	 * 
	 * @param tab The composite to draw the dialog onto.
	 * @return Composite The populated panel, ready for drawing by the base class.
	 */
	private Composite createTablePanel(final Composite tab)
	{
		Label instruction = new Label(tab,SWT.NONE);
		instruction.setFont(IPSSUP.PSSU_FONT);
		instruction.setText(PilzResourceManager.instance().getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_INFORMATION"));
		//Create the main tab panel
		Composite mainTabPanel = new Composite(tab, SWT.BORDER);
		mainTabPanel.setData("MainTabPanel"); //$NON-NLS-1$
				
		// set layout data for main tab panel
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		mainTabPanel.setLayoutData(data);
		
		GridLayout panelLayout = new GridLayout();
		mainTabPanel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		// Three columns: the table spans two of them and the button panel takes the third.
		panelLayout.numColumns = 3;
		
		_missingDeviceReferencesTable = new Table(mainTabPanel, SWT.BORDER
                | SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        // Now create the table
        _missingDeviceReferencesTable.setLinesVisible(true);
        _missingDeviceReferencesTable.setHeaderVisible(true);
        _missingDeviceReferencesTable.setFont(IPSSUP.PSSU_FONT);
	
		// Now set Layout data for the table
		data = new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		data.heightHint = 200;
        data.minimumHeight = 200;
		_missingDeviceReferencesTable.setLayoutData(data);

		TableColumn nameColumn = new TableColumn(_missingDeviceReferencesTable, SWT.NONE);
		nameColumn.setText(PilzResourceManager.instance()
        .getResourceString("STEP7_TO_PSSU_VALIDATION_DLG_UNIT_COL_NAME")); //$NON-NLS-1$
        nameColumn.setWidth(170);
        
        // Column 1 is where processAction writes the chosen action for a row.
        _instructionColumn = new TableColumn(_missingDeviceReferencesTable, SWT.NONE);
        _instructionColumn.setText(PilzResourceManager.instance()
                        .getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_INSTRUCTION_COLUMN_HEADER")); //$NON-NLS-1$
        _instructionColumn.setWidth(330);
        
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
		
		// Both buttons report to widgetSelected, and processAction tells them apart by object
		// identity.
		_newButton = new Button(buttonPanel, SWT.PUSH);
		_newButton.setFont(IPSSUP.PSSU_FONT);
		_newButton.setText(PilzResourceManager.instance().getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_NEW_BUTTON"));
		_newButton.addSelectionListener(this);
		_newButton.pack();
		
		_mapButton = new Button(buttonPanel, SWT.PUSH);
		_mapButton.setFont(IPSSUP.PSSU_FONT);
		_mapButton.setText(PilzResourceManager.instance().getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_MAP_BUTTON"));
		_mapButton.addSelectionListener(this);
		_mapButton.pack();
		
		mainTabPanel.pack();
		
	
		
		return mainTabPanel;
	}

	public void processHelpAction() 
	{
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}
	
	public int getDialogStatus()
	{
		return _dialogStatus;
	}

	public void processCancelAction() 
	{
		_dialogStatus = STATUS_CANCEL;
		dispose();
		
	}

	/**
	 * Walks every row, collecting the instruction stored in its data. A row whose data is null or
	 * of another type stops the walk.
	 */
	public void processOKAction() 
	{
		TableItem[] item = _missingDeviceReferencesTable.getItems();
		Vector<InstructionObject> instructions = new Vector<InstructionObject>();
		for (int i = 0; i < item.length; i++)
		{
			boolean noData = true;
			if (item[i].getData() instanceof MapToInstructionObject)
			{
				instructions.add(((MapToInstructionObject)item[i].getData()));
				noData = false;
			}
			else if (item[i].getData() instanceof InstructionObject)
			{
				instructions.add(((InstructionObject)item[i].getData()));
				noData = false;
			}
				
			// The first row without a choice is selected and named in a warning. The method then
			// returns with the dialog still open and no instruction applied, so the user can
			// finish the missing rows.
			if (noData)
			{
				_missingDeviceReferencesTable.setSelection(i);
				MessageBox box = new MessageBox(this.getShell(), SWT.ICON_WARNING | SWT.OK);
				box.setText(MainController.getDialogTitle());
				box.setMessage(PCFResourceManager.getArgString("PROFINET_MISSING_DEVICE_IDS_DLG_NO_CHOICE_MADE_FOR_UNIT", new Object[]{item[i].getText(0)}));
				box.open();
				
				instructions.removeAllElements();
				instructions = null;
				
				_missingDeviceReferencesTable.setFocus();
				return;
			}
		}
		// Runs only when every row holds an instruction, so each unit is handled before
		// STATUS_CONTINUE is set.
		processInstructions(instructions);
		_dialogStatus = STATUS_CONTINUE;
		dispose();
	}

	public void widgetDefaultSelected(SelectionEvent e) 
	{
		
	}

	public void widgetSelected(SelectionEvent e) 
	{
		// The cast holds because this listener is registered only on the two buttons.
		processAction((Button)e.getSource());
	}

	public void processAction(Button source) 
	{
		// get what is currently selected
		TableItem[] item = _missingDeviceReferencesTable.getSelection();
		// do not proceed if nothing is selected
		String message = null;
		// The table uses SWT.SINGLE, so the selection has either zero items or exactly one.
		if (item.length == 0)
		{
			if (source.equals(_newButton))
			{
				message = PilzResourceManager.instance().getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_CREATE_NO_SELECTION");
			}
			else if (source.equals(_mapButton))
			{
				message = PilzResourceManager.instance().getResourceString("PROFINET_MISSING_DEVICE_IDS_DLG_MAP_TO_NO_SELECTION");
			}
			
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.setMessage(message);
			msgDialog.open();

			return;
		}
		Unit selectedUnit = null;
		// Finds the unit for the selected row by matching its name against the first column. The
		// first equal name wins, and selectedUnit stays null if none matches.
		if (source.equals(_mapButton))
		{
			for (int i = 0; i < _missingSTEP7ReferencesFromTPF.size(); i++)
			{
				if (_missingSTEP7ReferencesFromTPF.get(i).getUnitName().equals
						(item[0].getText(0)))
				{
					selectedUnit = _missingSTEP7ReferencesFromTPF.get(i);
					break;
				}
			}
			
			MapToDialog dialog = new MapToDialog(this.getShell(), selectedUnit, _unitsFromExistingProj, _missingSTEP7ReferencesFromTPF);
			
			MapToInstructionObject instruction = dialog.getInstruction();
			
			// A null instruction clears the row's text and data. The selection does not advance,
			// so the user stays on the row just undone.
			if (instruction != null)
			{
				item[0].setText(1, PCFResourceManager.getArgString("PROFINET_MISSING_DEVICE_IDS_DLG_INSTRUCTION_MAP_TO_SYSTEM", new Object[]{instruction.mappedToUnit.getUnitName()}));
				
				item[0].setData(instruction);
			}
			else
			{
				item[0].setText(1, "");
				item[0].setData(null);
				
				_missingDeviceReferencesTable.setFocus();
				return;
			}
		}
		else
		{
			// instruction ID 0: create the unit new
			item[0].setText(1, source.getText().replace("&", ""));
			// ID 0 is the create-new case in processInstructions. The row's name is the key that
			// processCreateNew matches against the units.
			item[0].setData(new InstructionObject(0, item[0].getText(0)));
		}
		
		// Moves to the next row after a choice, but not past the end. With 3 rows, a choice at
		// index 1 selects index 2, while a choice at index 2 leaves the selection there because 3
		// is not below 3.
		if ((_missingDeviceReferencesTable.getSelectionIndex()+1) < _missingDeviceReferencesTable.getItemCount())
		{
			_missingDeviceReferencesTable.setSelection(_missingDeviceReferencesTable.getSelectionIndex()+1);
		}
		
		_missingDeviceReferencesTable.setFocus();
	}

	/**
	 * A null array repacks every column; otherwise column i is repacked only where updateColumn[i]
	 * is true, so a non-null array needs at least as many entries as the table has columns. If any
	 * column was repacked, the table's parent, its grandparent and the dialog are repacked so the
	 * new widths fit.
	 */
	protected void updateTableColumns(boolean[] updateColumn) 
	{
		int columnCount = _missingDeviceReferencesTable.getColumnCount();
        boolean updateDialog = false;
        for (int i=0;i<columnCount;i++)
        {
            if (updateColumn == null || updateColumn[i] == true)
            {
                _missingDeviceReferencesTable.getColumn(i).pack();
                if (updateDialog == false)
                {
                    updateDialog = true;
                }
            }
        }
        
        if (updateDialog)
        {
        	_missingDeviceReferencesTable.getParent().pack();
   
			_missingDeviceReferencesTable.getParent().getParent().pack();
            _dialog.pack();
        }
	}

	/**
	 * Appends one row, and the strings fill the columns from index 0.
	 */
	public void setTableInformation(String[] connectioninfo)
	{
		TableItem iItem = new TableItem(_missingDeviceReferencesTable, SWT.NONE);
		iItem.setText(connectioninfo);
	}

	public void displayMessage(String message) 
	{
		MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
		msgDialog.setText(MainController.getDialogTitle());
		// The argument is a resource key, not the text shown.
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
		msgDialog.open();
	}

	
	
	/**
	 * Applies instructions in order by ID: 0 creates new, 1 maps to an existing unit, 2 excludes.
	 * Any other ID is skipped without notice, and the vector is emptied afterwards.
	 */
	public void processInstructions(Vector<InstructionObject> instructions) 
	{
		InstructionObject instruction;
		for (int i = 0; i < instructions.size(); i++)
		{
			instruction = instructions.get(i);
			
			switch (instruction.instructionID)
			{
				case 0: // create new
				{
					processCreateNew(instruction);
					break;
				}
				case 1: // map to existing unit
				{
					processMapTo(instruction);
					break;
				}
				case 2: // exclude
				{
					processExclude(instruction);
					break;
				}
			}
		}
		instructions.removeAllElements();
		instructions = null;
	}

	/**
	 * Finds the first unit whose name equals the instruction's name and sets that unit's device
	 * reference number to the same name string. Created units are not added to _processedUnits, so
	 * they never appear in getProcessedUnits.
	 */
	public void processCreateNew(InstructionObject instruction) 
	{
		if (_processedUnits == null)
		{
			_processedUnits = new HashMap<String, Unit>();
		}
		for (int i = 0; i < _missingSTEP7ReferencesFromTPF.size(); i++)
		{
			if (_missingSTEP7ReferencesFromTPF.get(i).getUnitName().equals
					(instruction.tpfUnitStr))
			{
				System.out.println("jdoe - MissingSTEP7DeviceIDsDialog: TPF Unit: " + instruction.tpfUnitStr + " will be created new");
				_missingSTEP7ReferencesFromTPF.get(i).
				setStep7DeviceReferenceNumber(instruction.tpfUnitStr);
				break;
			}
		}
	}

	/**
	 * Copies the mapped unit's device reference number into both the reference and
	 * mapped-reference fields of the unit being mapped, along with the mapped unit's name. It then
	 * records that unit under its name, and the cast relies on the map button being the only
	 * producer of these instructions.
	 */
	public void processMapTo(InstructionObject instruction) 
	{
		if (_processedUnits == null)
		{
			_processedUnits = new HashMap<String, Unit>();
		}
		((MapToInstructionObject)instruction).tpfUnit.setStep7DeviceReferenceNumber(((MapToInstructionObject)instruction).mappedToUnit.getStep7DeviceReferenceNumber());
		((MapToInstructionObject)instruction).tpfUnit.setMappedToUnitName(((MapToInstructionObject)instruction).mappedToUnit.getUnitName());
		((MapToInstructionObject)instruction).tpfUnit.setMappedToUnitSTEP7DeviceReference(((MapToInstructionObject)instruction).mappedToUnit.getStep7DeviceReferenceNumber());
		System.out.println("jdoe - MissingSTEP7DeviceIDsDialog: TPF Unit: " + instruction.tpfUnitStr + " has been mapped to the existing Unit with device reference: " + ((MapToInstructionObject)instruction).mappedToUnit.getUnitName());
		_processedUnits.put(instruction.tpfUnitStr, ((MapToInstructionObject)instruction).tpfUnit);
	}

	public void processExclude(InstructionObject instruction) 
	{
		if (_processedUnits == null)
		{
			_processedUnits = new HashMap<String, Unit>();
		}
		// A null value marks the unit as excluded, so callers must check containsKey rather than
		// test the value for null.
		_processedUnits.put(instruction.tpfUnitStr, null);
	}
	
	/**
	 * Returns the map itself, not a copy. The result is null when no instruction was applied, for
	 * example after a cancel.
	 */
	public Map<String, Unit> getProcessedUnits()
	{
		return _processedUnits;
	}
	
	
}
