/*
 * Lists the project's units with the failsafe CRC computed from the project, an IPAR CRC value and
 * the CRC read over Ethernet from each connected device. For any unit whose device CRC differs
 * from the configured one, it offers a Compare link. populateDevices fills the table and three
 * row-aligned vectors (_fsConfiguration, _compareLinks, _tooltipText). It relies on _deviceTable,
 * which createInputPane builds, so the pane must exist first. The OK button refreshes the rows
 * through clearTable and populateDevices. Clicking a link reaches handleEvent, which finds the
 * row's CompareDevice and calls compare. compare rebuilds an online unit from the fetched bytes
 * and opens either a ComparisonTool or a failsafe-section comparison dialog.
 */
package com.dravera.ie.pssup.profinet.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.comparison.ComparisonTool;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.failsafeConfiguration.compare.CompareFSSectionDialog;
import com.dravera.ie.pssup.failsafeConfiguration.compare.CompareModule;
import com.dravera.ie.pssup.failsafeConfiguration.compare.CompareUnit;
import com.dravera.ie.pssup.failsafeConfiguration.compare.FSComparison;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Registers itself as the Selection listener of every compare link, so link clicks arrive in
 * handleEvent.
 */
public class CompareAllDevicesDlg extends BaseDialog implements HelpListener, Listener {
	private Table _deviceTable;
	private TableColumn _systemNameCol;
	private TableColumn _configuredCol;
	private TableColumn _iparCol;
	private TableColumn _connectedCol;
	private TableColumn _compareButtonCol;
	/**
	 * Holds one Link per table row, in row order; clearTable disposes these and sets the vector to
	 * null.
	 */
	private Vector<Link> _compareLinks = null;
	/**
	 * Holds one entry per table row, in row order; the entry is null for a row whose configuration
	 * could not be read.
	 */
	private Vector<CompareDevice> _fsConfiguration = null;
	/**
	 * Holds the error message shown as a hover tip for each row, or null for a row without an
	 * error; indexed by the same row number as the table.
	 */
	private Vector<String> _tooltipText = null;

	public CompareAllDevicesDlg(Shell parent) {
		super(
			parent,
			43120,
			PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_TITLE"),
			(short) 0,
			false,
			"",
			"");

		// Sizes the table's parent composite to the dialog's current size on every resize, so the
		// table grows and shrinks with the window.
		_dialog.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize().x;
				data.heightHint = _dialog.getSize().y;
				_deviceTable.getParent().setLayoutData(data);
				_deviceTable.redraw();
			}
		});
		
		// Passes true so the four text columns are packed to their contents after the first fill.
		populateDevices(true);
		
		// Update the button labels
		_okButton.setText(PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_REFRESH_BUTTON"));
		_btnCancel.setText(PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_CLOSE_BUTTON"));
		
		open();
	}

	public void helpRequested(HelpEvent e) {
		processHelpAction();
	}

	/**
	 * Creates input pane for the dialog box
	 * 
	 * @return the composite for this panel
	 */
	@Override
	public Composite createInputPane() {
		// Reuses the parent window's icon for this dialog.
		_dialog.getShell().setImage(_parent.getShell().getImage());

		Composite panel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		panel.setLayout(gridLayout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);

		// This second layout replaces the one set just above, so the spacing, margins and four
		// columns below are the settings in effect.
		gridLayout = new GridLayout();
		panel.setLayout(gridLayout);
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 12;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		gridLayout.numColumns = 4;

		// create and set up the device table
		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 2;
		_deviceTable = new Table(panel, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		_deviceTable.setLinesVisible(true);
		_deviceTable.setHeaderVisible(true);
		_deviceTable.setFont(IPSSUP.PSSU_FONT);
		_deviceTable.setToolTipText("");
		
		// Popup tooltip handling for the table rows
		final Listener labelListener = new Listener() {
			public void handleEvent(Event event) {
				Label label = (Label) event.widget;
				Shell shell = label.getShell();
				switch (event.type) {
				case SWT.MouseDown:
					Event e = new Event();
					e.item = (TableItem) label.getData("_TABLEITEM");
					// Assuming table is single select, set the selection as if
					// the mouse down event went through to the table
					_deviceTable.setSelection(new TableItem[] { (TableItem) e.item });
					_deviceTable.notifyListeners(SWT.Selection, e);
					shell.dispose();
					_deviceTable.setFocus();
					break;
				case SWT.MouseExit: {
					shell.dispose();
					break;
				}
				default:
					break;
				}
			}
		};

		// Keeps at most one hover tip open. Any mouse move, key press or disposal of the table
		// closes the current tip.
		final Listener tableListener = new Listener() {
			Shell tip = null;

			Label label = null;

			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.Dispose:
				case SWT.KeyDown:
				case SWT.MouseMove: {
					if (tip == null) {
						break;
					}
					tip.dispose();
					tip = null;
					label = null;
					break;
				}
				// Opens a tip only over an existing row that has error text; rows that loaded
				// without error show none.
				case SWT.MouseHover: {
					TableItem item = _deviceTable.getItem(new Point(event.x, event.y));
					if (item != null) {
						if (tip != null && !tip.isDisposed()) {
							tip.dispose();
						}

						if (_tooltipText == null) {
							return;
						}

						// Find the row index of the hovered item
						int rowCount = _deviceTable.getItemCount();
						int rowIndex = 0;
						for (int i=0; i<rowCount; i++) {
							rowIndex = i;
							if (item.equals(_deviceTable.getItem(i))) break;
						}
						
						String tooltipText = _tooltipText.get(rowIndex);
						if (tooltipText == null) {
							return;
						}
						
						tip = new Shell(_deviceTable.getShell(), SWT.ON_TOP | SWT.NO_FOCUS | SWT.TOOL);
						tip.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
						FillLayout layout = new FillLayout();
						layout.marginWidth = 2;
						tip.setLayout(layout);
						label = new Label(tip, SWT.NONE);
						label.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
						label.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
						label.setText(tooltipText);
						label.addListener(SWT.MouseExit, labelListener);
						label.addListener(SWT.MouseDown, labelListener);
						Point size = tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
						item.getBounds(0);
						// The tip is a top-level shell, so the pointer position is turned into
						// display coordinates, 10 pixels to the right of the pointer.
						Point pt = _deviceTable.toDisplay(event.x + 10, event.y);
						tip.setBounds(pt.x, pt.y, size.x, size.y);
						tip.setVisible(true);
					}
				}
				// MouseHover falls through to here, which does nothing further.
				default:
					break;
				}
			}
		};

		_deviceTable.addListener(SWT.Dispose, tableListener);
		_deviceTable.addListener(SWT.KeyDown, tableListener);
		_deviceTable.addListener(SWT.MouseMove, tableListener);
		_deviceTable.addListener(SWT.MouseHover, tableListener);

		_systemNameCol = new TableColumn(_deviceTable, SWT.NONE);
		_systemNameCol.setText(PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_SYSTEM_COL"));
		_systemNameCol.setMoveable(false);
		_systemNameCol.setWidth(300);
		_systemNameCol.pack();
		
		_configuredCol = new TableColumn(_deviceTable, SWT.NONE);
		_configuredCol.setText(PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_CONFIGURED_SYSTEM"));
		_configuredCol.setMoveable(false);
		_configuredCol.pack();
		
		_iparCol = new TableColumn(_deviceTable, SWT.NONE);
		_iparCol.setText(PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_IPARCRC_SYSTEM"));
		_iparCol.setMoveable(false);
		_iparCol.pack();

		_connectedCol = new TableColumn(_deviceTable, SWT.NONE);
		_connectedCol.setText(PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_CONNECTED_SYSTEM"));
		
		// This fifth, untitled column (index 4) holds the Link controls placed by the TableEditors
		// in populateDevices.
		_compareButtonCol = new TableColumn(_deviceTable, SWT.NONE);
		_compareButtonCol.setMoveable(false);
		_compareButtonCol.setWidth(300);

		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalSpan = 2;
		data.heightHint = 500;
		data.widthHint = 600;
		_deviceTable.setLayoutData(data);

		return panel;
	}
	
	/**
	 * Adds one row per unit whose head module is not ST-only and fills the three row vectors.
	 * Passing pack resizes the first four columns afterwards. On a RuntimeException the rows added
	 * so far remain and an error box is shown.
	 */
	public void populateDevices(boolean pack) {
		try {
			// Shows the wait cursor while devices are read; the finally block restores the default
			// cursor even on failure.
			Cursor cursor = getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
			getShell().setCursor(cursor);			
			
			Unit units[] = PSSUPModel.getSingleton().getProject().getUnit();
			int rowIndex = 0;
			Vector<Connection> connections = null;
			for (int i=0; i<units.length; i++) {
				// Skipped units get no row and no vector entries, so rowIndex counts only the rows
				// shown, not i.
				if (units[i].getHeadModule().getModule().getSTOnlyHead()) {
					continue;
				}
				
				TableItem iItem = new TableItem(_deviceTable, SWT.NONE);
				
				// Get the configured CRC
				int genCRC = EthernetParser.getCurrentFSCRCForUnit(units[i]);
				// Formats as at least four upper-case hex digits, e.g. 0x1A2B gives "1A2B" and
				// 0x12 gives "0012".
				String configuredCRC = String.format("%04X", genCRC);
				
				// Get the IPAR CRC
				if (genCRC == 0) {
					genCRC = 1;
				}
				String iParCRC = String.format("0x%04X, %d", genCRC, genCRC);
							
				// The connection list is fetched once per populate, at the first included unit,
				// and reused for the rest.
				if (connections == null) {
					connections = ConnectionManager.getInstance().getConnections();
				}
				
				// Get Ethernet connection for this device
				Connection connection = null;
				// A connection matches when its non-empty name equals the unit's name. If none
				// matches, connection stays null and is passed as is.
				for (int c=0; c<connections.size(); c++) {
					Connection conn = connections.get(c);
					if (conn.getName() != null && !conn.getName().equals("") && 
						conn.getName().equals(units[i].getUnitName())) {
						connection = conn;
						break;
					}
				}
				
				byte fsData[] = null;
				String linkText = null;
				String toolTipText = null;
				// Any failure sets linkText to an error message and toolTipText to the exception
				// text. A non-null linkText then marks the row as failed below.
				try {
					fsData = EthernetParser.getInstance().getFSConfiguration(connection);				
				} catch (FirmwareException e) {
					linkText = PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_CANNOT_CONNECT_TO_SYSTEM");
					toolTipText = e.getLocalizedMessage();
					e.printStackTrace();
				} catch (InvalidEthernetConnectionException e) {
					linkText = PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_INVALID_ETHERNET_CONNECTION");
					toolTipText = e.getLocalizedMessage();
					e.printStackTrace();				
				} catch (Exception e) {
					linkText = PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_CANNOT_CONNECT_TO_SYSTEM");
					toolTipText = e.getLocalizedMessage();
					e.printStackTrace();				
				}
				
				String connectedCRC = " - - - - ";
				String rowData[] = null;
				
				// A null linkText here means the configuration bytes were read successfully.
				if (linkText == null) {
					CompareDevice cd = new CompareDevice();
					cd.fsConfiguration = fsData;
					cd.unit = units[i];
					if (_fsConfiguration == null) {
						_fsConfiguration = new Vector<CompareDevice>();
					}
					_fsConfiguration.add(cd);

					
					// Brings the device CRC to four hex digits. Longer strings keep the text from
					// index 4 on, e.g. "00001A2B" gives "1A2B". Shorter ones are left-padded, e.g.
					// "1F" gives "001F".
					connectedCRC = EthernetParser.getDeviceObjectCRCAsStringFromByteArray(fsData);
					if (connectedCRC.length() > 4) {
						connectedCRC = connectedCRC.substring(4);
					}
					while (connectedCRC.length() < 4) {
						connectedCRC = "0"+connectedCRC;
					}
					
					// Only a CRC mismatch gets <A> markup and so a clickable link; matching rows
					// get empty link text.
					if (!connectedCRC.equals(configuredCRC)) {
						linkText = "<A>"+PilzResourceManager.instance().getResourceString("COMPARE_ALL_DEVICES_DLG_COMPARE_BUTTON")+"</A>";
					}
				} else {
					if (_fsConfiguration == null) {
						_fsConfiguration = new Vector<CompareDevice>();
					}
					// The null placeholder keeps _fsConfiguration aligned with the table rows.
					_fsConfiguration.add(null);
				}

				// The four text columns; column 4 is filled by the Link editor instead.
				rowData = new String[] {
					units[i].getUnitName(),
					configuredCRC, 
					iParCRC, 
					connectedCRC };

				iItem.setText(rowData);

				// Add the compare link for this row
				if (_compareLinks == null) {
					_compareLinks = new Vector<Link>();
					_tooltipText = new Vector<String>();
				}
				Link link = new Link(_deviceTable, SWT.NONE);
				if (linkText != null) {
					link.setText(linkText);
				} else {
					link.setText("");
				}
				if (toolTipText != null) {
					link.setToolTipText(toolTipText);
					_tooltipText.add(toolTipText);
				} else {
					_tooltipText.add(null);
				}
				link.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
				// The row number stored on the link is what handleEvent uses to find the
				// CompareDevice and to select the row.
				link.setData(new Integer(rowIndex++));
				link.setFont(IPSSUP.PSSU_FONT);
				link.addListener(SWT.Selection, this);
				link.pack(true);
				// Places the link over the row's fifth cell, stretched to fill it.
				TableEditor editor = new TableEditor(_deviceTable);
				editor.grabVertical = true;
				editor.grabHorizontal = true;
				editor.setEditor(link, iItem, 4);
				_compareLinks.add(link);
			}

			// Columns are packed only when pack is true, which the refresh path does not ask for.
			if (pack) {
				_systemNameCol.pack();
				_configuredCol.pack();
				_iparCol.pack();
				_connectedCol.pack();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL);
			msgDialog.setMessage(e.toString());
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
		} finally {
			getShell().setCursor(null);			
		}
	}

	/**
	 * The links are child controls of the table rather than of its items, so they are disposed
	 * here before the rows are removed. _fsConfiguration is emptied but kept for reuse.
	 */
	public void clearTable() {
		if (_compareLinks != null) {
			for (int i = 0; i < _compareLinks.size(); i++) {
				_compareLinks.get(i).dispose();
			}
		}
		if (_compareLinks != null) {
			_compareLinks.clear();
			_compareLinks = null;
		}
		if (_fsConfiguration != null) {
			_fsConfiguration.clear();
		}
		_deviceTable.removeAll();
	}
	
	@Override
	public void processHelpAction() {
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}

	@Override
	public void processOKAction() {
		processRefreshAction();
	}

	@Override
	public void processCancelAction() {
		processCloseAction();
	}
	
	@Override
	public void processRefreshAction(){
		clearTable();
		populateDevices(false);
	}

	public void processCloseAction() {
		getShell().dispose();
	}
	
	/**
	 * Handles Selection events from the compare links. The Integer stored on the link gives the
	 * row, and its CompareDevice is compared; a PSSUException is shown in an error box.
	 */
	public void handleEvent(Event event) {
		switch (event.type) {
		case SWT.Selection:
			// Compare link clicked
			if (event.widget.getData() != null && event.widget.getData() instanceof Integer) {
				int rowIndex = ((Integer) event.widget.getData()).intValue();
				_deviceTable.select(rowIndex);
				
	        	CompareDevice cd = _fsConfiguration.get(rowIndex);
	        	try {
	        		compare(cd);
	        	} catch (PSSUException e) {
	        		e.printStackTrace();
	        		MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL);
	        		msgDialog.setMessage(e.toString());
	        		msgDialog.setText(MainController.getDialogTitle());
	        		msgDialog.open();
	        	}
			}
			break;
		}
	}
	
	/**
	 * Builds an online unit from the device's raw configuration bytes and checks its module list
	 * against the project unit. If the lists differ it opens a ComparisonTool and returns.
	 * Otherwise it parses the failsafe data into the online unit and shows the discrepancies.
	 */
	public void compare(CompareDevice device) throws PSSUException {		
		// Create configuration for connected unit
		Unit onlineUnit = new Unit();
		HeadModule hm = new HeadModule();
		hm.setModule(PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short)550))));
		onlineUnit.setHeadModule(hm);
		
		// Parse FS configuration
		String fsConfigStr = EthernetParser.displayBytesAsHex(device.fsConfiguration, true, true);
		StringTokenizer words = new StringTokenizer(fsConfigStr);
		while (words.hasMoreTokens()) {
			String word = words.nextToken();			
			if (word.equals("0x0001")) {
				int dataLength = Integer.decode(words.nextToken());
				
				int moduleCount = 0;
				boolean breakLoop = false;
				while (words.hasMoreTokens()) {
					Short modID = Short.decode(words.nextToken());
					Module module = PSSU.getInstance().clone(modID.shortValue());
					moduleCount++;
					module.setPosition(moduleCount);
					onlineUnit.addModule(module);
					
					// Reads dataLength minus one module ids, with positions starting at 1. For
					// example, a length of 4 adds three modules at positions 1, 2 and 3.
					if (moduleCount+1 == dataLength) {
						breakLoop = true;
						break;
					}
				}
				
				// Only the first 0x0001 block is read; scanning stops after it.
				if (breakLoop) break;
			}
		}

		// Check if modules match up
		Vector<Module> offLineMods = new Vector<Module>();
		
		// Exclude these offline module types from the comparison
		int index =0;
		// Project modules with the listed names are left out, so they are never matched against
		// the device's modules.
		for(int i=0; i<device.unit.getModuleCount(); i++){
			String name = device.unit.getModule(i).getName();
			if(name.equals("PSSu E PD") ||name.equals("PSSu E PD1") || name.equals("PSSu E AI SHT1")
					|| name.equals("PSSu E PS-P +/-10V") || name.equals("PSSu E PS-P +/- 15V") || name.equals("PSSu E PS-P 5V")){
				 continue;
			}else{
				 offLineMods.add(device.unit.getModule(i));
				 index++;
				}
		}
		
		// With differing module counts, the user sees an error box and a ComparisonTool. The
		// failsafe configuration is then not parsed.
		if (offLineMods.size() != onlineUnit.getModuleCount()) {
			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();

			new ComparisonTool(getShell(), false, device.unit, onlineUnit);
			return;
		} else {
			// Names are compared position by position; the first differing name opens the same
			// error box and ComparisonTool.
			for (int m=0; m<offLineMods.size(); m++) {
				if (!offLineMods.get(m).getName().equals(onlineUnit.getModule(m).getName())) {
					MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();

					new ComparisonTool(getShell(), false, device.unit, onlineUnit);
					return;
				}
			}
		}
		
		// Add the FS Configuration to the online unit
		EthernetParser.parseFSConfiguration(onlineUnit, device.fsConfiguration);

		// Compare the unit against the online failsafe configuration
		CompareUnit unitDiscrepancies = FSComparison.getUnitFSConfigurationDiscrepancies(device.unit, onlineUnit);
		// Unit-level and per-module discrepancies are both passed to the CompareFSSectionDialog
		// opened next.
		Vector<CompareModule> moduleDiscrepancies = FSComparison.getModuleDiscrepancies(device.unit, onlineUnit);

		// output message dialog with any failsafe config discrepencies
		new CompareFSSectionDialog(getShell(), unitDiscrepancies, moduleDiscrepancies);
		moduleDiscrepancies.clear();
		moduleDiscrepancies = null;
		
		unitDiscrepancies = null;
		onlineUnit = null;
		fsConfigStr = null;
		words = null;
	}
	
	/**
	 * Pairs a project unit with the raw failsafe configuration bytes read from its device.
	 */
	class CompareDevice {
		public Unit unit = null;
		public byte fsConfiguration[] = null;
	}
}
