/*
 * Builds a dialog whose table lists a unit's online system information, with slot, name, device
 * ID, hardware and software version and part number per row, and lets the user export those rows.
 * The constructor stores the unit, flags and connection, fills the table from the forcing
 * manager's device list and the unit's modules, and then opens the dialog. createInputPane builds
 * the optional connection label, the table and the Export button, and must have run before
 * createTableData, which writes into _table. Device-table entries are read in one running order:
 * head or CPU entries first, then one entry per module. Pressing Export copies the shown cell
 * texts and passes them, with the connection, to the exporter.
 */
package com.dravera.ie.pssup.force.viewers;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.force.export.ExportOnlineSystemInformation;
import com.dravera.ie.pssup.force.model.ForcingManager;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The dialog is its own selection listener; the only registration in the shown code is on the
 * Export button, so widgetSelected handles export clicks.
 */
public class ViewOnlineSystemInfoDialog extends BaseDialog implements SelectionListener
{
	private Composite _panel;
	private Unit _unit;
	/**
	 * Modules of _unit, read in createTableData; each one gets a table row after the head or CPU
	 * rows.
	 */
	private Module[] _modules;
	private Table _table;
	/**
	 * When true the head is shown as a single "WR" row instead of one row per CPU channel.
	 */
	private boolean _remoteSystem;
	private Group _inputPane;
	/**
	 * Created only when the PROFINET_SAFE state is on; otherwise it stays null and no connection
	 * text is shown.
	 */
	private Label _label;
    
    private PilzButton _export;
    /**
     * Connection given to the constructor, handed on unchanged to the exporter; it may be null.
     */
    private Connection _connection = null;
	
	
	/**
	 * Constructor for a ViewOnlineSystemInfoDialog
	 */
    public ViewOnlineSystemInfoDialog(Shell parent, Unit unit, boolean remote, Connection connection)
	{
    	// The boolean passed to the base dialog is the negated PROFINET_SAFE state, the same
    	// condition that selects the startup help below.
    	super(parent, 43104, PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_TITLE"), (short) 1, !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState(),"",""); 
    	
    	_btnOK.setText(PilzResourceManager.instance().getResourceString("CLOSE"));
    	// Help location and tag are replaced only when PROFINET_SAFE is off; otherwise the values
    	// set by the base dialog remain.
    	if(!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
    	{
    		_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ONLINE_INFO_WINDOW_STARTUP", false);
    		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ONLINE_INFO_WINDOW_STARTUP", false);
    	}

    	// Set the connection info
    	if (_label!=null && connection!=null)
        	_label.setText(PilzResourceManager.instance().getResourceString("FOOTER_UNIT_ASSIST") + " " + connection.getName() + " / " +connection.getIpAddress());    	
    	
    	// The label above receives the connection's name and IP address only when both the label
    	// and the connection exist.
    	_connection = connection;
    	
    	// _remoteSystem and _unit must be set before createTableData, which reads both.
    	_remoteSystem = remote;
		_unit = unit;
		
		// Requires _table to be non-null here, so createInputPane must already have built the
		// table.
		createTableData();
		
		// The dialog opens only after the rows are added, so they are in place when it first
		// appears.
		open();
    }
	
	
	/**
	 * Override to add Export button
	 */
	@Override
	public Composite createInputPane()
	{
		// One column stacks, top to bottom, the optional connection label, the table panel and the
		// bottom panel with the Export button.
		Composite inputPane = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 12; 
		gridLayout.horizontalSpacing = 6;
		inputPane.setLayout(gridLayout);
		
		// Same state test as in the constructor, so the label exists exactly when the constructor
		// may fill it.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			_label = new Label(inputPane, SWT.NONE);
			
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.grabExcessHorizontalSpace = true;
				
            _label.setLayoutData(data);
		}		

		// create table here
		createContents(inputPane);

		// Create new composite to hold export button
		Composite bottomPanel = new Composite(inputPane, SWT.NONE);
		
		GridLayout panelLayout = new GridLayout();
		bottomPanel.setLayout(panelLayout);    			
		panelLayout.horizontalSpacing = 0;
		panelLayout.verticalSpacing = 0;
		panelLayout.marginHeight = 0;
		panelLayout.marginWidth = 0;
		panelLayout.makeColumnsEqualWidth = true;			
		
		// HORIZONTAL_ALIGN_END places the bottom panel, and with it the Export button, at the
		// right edge of the pane.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END);					
		bottomPanel.setLayoutData(data);
		
        // create Export button
		_export = new PilzButton(getShell(), bottomPanel, SWT.NONE, "", "");
		_export.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_EXPORT_INFORMATION_TO_FILE"));
		_export.getControl().setFont(IPSSUP.PSSU_FONT);				
		((Button)_export.getControl()).addSelectionListener(this);	
		
		return inputPane;
	}
	
	
	
	
	
	/**
	 * Wraps the table in a panel that asks for about 700 by 500 pixels and grows with the dialog
	 * in both directions.
	 */
	private void createContents(Composite comp)
	{
		_panel = new Composite(comp, 2064);
		
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 2;
		
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 700;
		data.heightHint = 500;
		data.horizontalSpan = 3;
		_panel.setLayoutData(data);
		
		_panel.setLayout(layout);
		
		createTable(_panel);
	}
	
	/**
	 * Builds six columns in fixed order: slot, module, device ID, hardware version, software
	 * version, part number; the rows in createTableData and the export both follow this order and
	 * count.
	 */
	private void createTable(Composite panel)
	{
		int style = SWT.V_SCROLL | SWT.H_SCROLL;
		_table = new Table(panel, style);	
		_table.setFont(IPSSUP.PSSU_FONT);
		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH  );
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		_table.setLayoutData(gridData);
		_table.setLinesVisible(true);
		_table.setHeaderVisible(true);
	
		// Both branches build the same slot column, so the remote flag does not change the
		// columns.
		if(_remoteSystem)
		{
	    	TableColumn slotCol = new TableColumn(_table, SWT.LEFT, 0);
	    	slotCol.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_SLOT_COL")); 
	    	// These widths are only starting values: createTableData packs every column to its
	    	// content afterwards.
	    	slotCol.setWidth(65);
		}
		else
		{
	    	TableColumn slotCol = new TableColumn(_table, SWT.LEFT, 0);  
	    	slotCol.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_SLOT_COL")); 
	    	slotCol.setWidth(65);
		}
		
	    TableColumn nameCol = new TableColumn(_table, SWT.LEFT, 1);  
	    nameCol.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_MODULE_COL"));
	  	nameCol.setWidth(125);
	  	
	  	TableColumn deviceIdCol = new TableColumn(_table, SWT.LEFT, 2);  
	  	deviceIdCol.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_DEVICEID_COL"));   
	  	deviceIdCol.setWidth(90);
	  	
	  	TableColumn hardwareVerCol = new TableColumn(_table, SWT.LEFT, 3);  
	  	hardwareVerCol.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_HARDWARE_VER_COL"));
	  	hardwareVerCol.setWidth(100);
	  	
	  	TableColumn softwareVerCol = new TableColumn(_table, SWT.LEFT, 4);  
	  	softwareVerCol.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_SOFTWARE_VER_COL"));
	  	softwareVerCol.setWidth(100);
	  	
	  	TableColumn partNumCol = new TableColumn(_table, SWT.LEFT, 5);  
	  	partNumCol.setText(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_PART_NUMBER_COL"));
	  	partNumCol.setWidth(90);
	}
	
	/**
	 * Adds head rows first, then one row per module, reading device-table entries in a single
	 * running index so each row gets its own hardware and software version.
	 */
	private void createTableData()
	{
		try
		{
			DeviceList deviceTableInfo = ForcingManager.getInstance().getDeviceTableInformation();
			_modules = _unit.getModule();	
				
			HeadModule headModule = _unit.getHeadModule();
			
			// Start index for module entries when the unit is remote: the single head row uses
			// entry 0, so modules read from entry 1.
			int deviceTableIndex = 1;
			
			if(_remoteSystem)
			{
				// Remote head row: name, device ID and part number come from the head module,
				// versions from device-table entry 0.
				TableItem itemRemote = new TableItem(_table, SWT.NONE);
				
				itemRemote.setText(0, "WR");
				itemRemote.setText(1, headModule.getModule().getName());
				itemRemote.setText(2, formatDecimal(Integer.toHexString(headModule.getModule().getDeviceId()).toUpperCase()));
				itemRemote.setText(3, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(0).getHwVersion()).toUpperCase()));
				itemRemote.setText(4, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(0).getSwVersion()).toUpperCase()));
				itemRemote.setText(5, Integer.toString(headModule.getModule().getPartNumber()));
			}
			else
			{
				boolean hasCPUA = false;
				boolean hasCPUB = false;
				boolean hasCPUC = false;
				boolean hasCPUD = false;
				
				// Channel count picks the CPU rows: 1 gives only C, 2 gives A and B, 3 gives A to
				// C, 4 gives A to D; any other count adds no CPU row.
				int numberOfCPU = deviceTableInfo.getNumberOfCPUChannels();
				switch (numberOfCPU)
				{
				case 1:
					hasCPUC = true;
					break;
				case 2:
					hasCPUA = true;
					hasCPUB = true;
					break;
				case 3:
					hasCPUA = true;
					hasCPUB = true;
					hasCPUC = true;
					break;
				case 4:
					hasCPUA = true;
					hasCPUB = true;
					hasCPUC = true;
					hasCPUD = true;
					break;
				}
				
				// CPU rows take entries 0 to numberOfCPU-1, so modules start right after them;
				// with 3 channels, A, B and C read entries 0, 1 and 2 and the first module reads
				// entry 3.
				deviceTableIndex = numberOfCPU;
				
				String deviceID = Integer.toHexString(headModule.getModule().getDeviceId()).toUpperCase();
				String partNumber = "" + headModule.getModule().getPartNumber();
				
				// A head with device ID 550 on a half-byte process image is shown on every CPU row
				// as device 553 with part number 312043.
				if(headModule.getModule().getDeviceId() == 550 && _unit.getIsHalfByteProcessImage())
				{
					 deviceID = Integer.toHexString(553).toUpperCase();
					 partNumber = "312043";
				}
				
				if(hasCPUA)
				{
					TableItem itemCPUA = new TableItem(_table, SWT.NONE);
					
					itemCPUA.setText(0, "-");
					itemCPUA.setText(1, headModule.getModule().getName() + " - " + PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_A"));
					itemCPUA.setText(2, formatDecimal(deviceID));
					itemCPUA.setText(3, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(0).getHwVersion()).toUpperCase()));
					itemCPUA.setText(4, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(0).getSwVersion()).toUpperCase()));
					itemCPUA.setText(5, partNumber);
				}
				if(hasCPUB)
				{
					TableItem itemCPUB = new TableItem(_table, SWT.NONE);
					
					itemCPUB.setText(0, "-");
					itemCPUB.setText(1, headModule.getModule().getName() + " - " + PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_B"));
					itemCPUB.setText(2, formatDecimal(deviceID));
					itemCPUB.setText(3, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(1).getHwVersion()).toUpperCase()));
					itemCPUB.setText(4, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(1).getSwVersion()).toUpperCase()));
					itemCPUB.setText(5, partNumber);
				}
				if(hasCPUC)
				{
					TableItem itemCPUC = new TableItem(_table, SWT.NONE);
					
					itemCPUC.setText(0, "-");
					itemCPUC.setText(1, headModule.getModule().getName() + " - " + PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_C"));
					itemCPUC.setText(2, formatDecimal(deviceID));
					// C reads entry 2 when A and B come before it, and entry 0 when it is the only
					// CPU row (one channel).
					itemCPUC.setText(3, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(hasCPUA ? 2 : 0).getHwVersion()).toUpperCase()));
					itemCPUC.setText(4, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(hasCPUA ? 2 : 0).getSwVersion()).toUpperCase()));
					itemCPUC.setText(5, partNumber);
				}
				if(hasCPUD)
				{
					TableItem itemCPUD = new TableItem(_table, SWT.NONE);
					
					itemCPUD.setText(0, "-");
					itemCPUD.setText(1, headModule.getModule().getName() + " - " + PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_D"));
					itemCPUD.setText(2, formatDecimal(deviceID));
					itemCPUD.setText(3, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(3).getHwVersion()).toUpperCase()));
					itemCPUD.setText(4, formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(3).getSwVersion()).toUpperCase()));
					itemCPUD.setText(5, partNumber);
				}		
			}
			
			HashMap[] devices = new HashMap[_modules.length];
			
			// Numbering for the "WR" suffix: the first module in slot -3 or -10 gets WR1, the next
			// WR2, in module order.
			int wirelessRemoteID = 1;
			
			boolean isPROFINETUnit = Unit.isPROFINETUnit(_unit);
			for (int i = 0; i < _modules.length; i++)
			{
				devices[i] = new HashMap();				

				String slot = "";
			
				// slots -3 and -10 hold wireless remotes, slot -2 the wireless base
				if((_modules[i].getSlot() == -3) | (_modules[i].getSlot() == -10))
				{
					// The counter is post-incremented, so it advances only for these remote slots.
					slot = _modules[i].getSlotNumber(_modules, isPROFINETUnit) + " (" + "WR" + wirelessRemoteID++ + ")";
				}
				else if (_modules[i].getSlot() == -2)
				{
					slot = _modules[i].getSlotNumber(_modules, isPROFINETUnit) + " (" + "WB" + ")";
				}
				else
				{
					// Any other slot shows the number from getSlotNumber, which is given all
					// modules and the PROFINET flag.
					int slotInt = _modules[i].getSlotNumber(_modules, isPROFINETUnit);
					slot = Integer.toString(slotInt);
				}

				TableItem item = new TableItem(_table, SWT.NONE);
				
				// Cells follow the column order; embedded modules show their embedded name, and
				// module i reads entry start + i, e.g. entry 3 + i with three CPU channels.
				item.setText(new String[]{
					slot ,
					_modules[i].getIsEmbeddedModule() ? _modules[i].getEmbeddedModuleName() : _modules[i].getName(),
					formatDecimal(Integer.toHexString(_modules[i].getDeviceId()).toUpperCase()),
					formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(deviceTableIndex).getHwVersion()).toUpperCase()),
					formatDecimal(Integer.toHexString(deviceTableInfo.getDeviceEntryAt(deviceTableIndex).getSwVersion()).toUpperCase()),
					Integer.toString(_modules[i].getPartNumber())});
				
				deviceTableIndex++;
			}
			
			// Packing sizes each column to its content, replacing the widths set in createTable.
			for (int i = 0; i < _table.getColumnCount(); i++) 
			{
				_table.getColumn(i).pack();
			}
			
			devices = null;
		}
		catch (FirmwareException e)
		{
			// On either failure the rows added so far stay in the table and the constructor still
			// opens the dialog.
			e.printStackTrace();
		}
		catch (InvalidEthernetConnectionException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses hex text as a long, casts it to int and returns decimal text, undoing
	 * Integer.toHexString: 550 gives "226" and back "550", and -1 gives "FFFFFFFF", 4294967295,
	 * then "-1". Non-hex text throws NumberFormatException, which createTableData does not catch.
	 */
	private String formatDecimal(String s)
	{
		s = String.valueOf((int) Long.parseLong(s, 16));
		return s;
	}
	
	
	
	/**
	 * Closes the dialog
	 */
	@Override
	public void processOKAction()
	{
		// The OK button is relabelled Close in the constructor, so pressing it disposes the
		// dialog.
		dispose();
	}
	
	
	/**
	 * Disposes all objects
	 */
	public void dispose()
	{
		// Disposing the shell first also disposes its child widgets under SWT, so the checks below
		// skip any widget already disposed with it.
		getShell().dispose();
		
		if(_inputPane != null && !_inputPane.isDisposed())
		{
			_inputPane.dispose();
			_inputPane = null;
		}
		
		if(_panel != null && !_panel.isDisposed())
		{
			_panel.dispose();
			_panel = null;
		}
		
		if(_table != null && !_table.isDisposed())
		{
			_table.clearAll();
			_table.dispose();
			_table = null;
		}
		
		if(_dialog != null && !_dialog.isDisposed())
		{
			_dialog.dispose();
			_dialog = null;
		}

		// Clearing the model fields leaves the dialog holding no reference to the unit or its
		// modules after closing.
		_unit = null;
		_modules = null;
	}

	/**
	 * Default selection on the Export button triggers no export; only widgetSelected does.
	 */
	public void widgetDefaultSelected(SelectionEvent event)
	{
		// nothing to do
	}
    
	/**
	 * Exports the table contents
	 */
	public void widgetSelected(SelectionEvent event)
	{
		// collect the information shown in the table and export it
		Vector<String[]> information = new Vector<String[]>();
		// Copies each row's cell texts in column order, so the export gets exactly what the table
		// shows, including the decimal values and the WR or WB slot labels.
		TableItem[] items = _table.getItems();
		
		for (int i=0; i<items.length; i++)
		{
			String[] row = new String[_table.getColumnCount()];
			for (int j=0; j<row.length; j++)
				row[j] = items[i].getText(j);
			
			information.add(row);
		}
		
		// The connection is null when the constructor was given none.
		ExportOnlineSystemInformation.exportOnlineSystemInformation(getShell(), information, _connection);
	}
	
}
