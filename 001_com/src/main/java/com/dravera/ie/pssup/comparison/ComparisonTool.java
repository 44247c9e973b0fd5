package com.dravera.ie.pssup.comparison;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.gui.dialogs.GenericDialog;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import images.ImageGetter;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Tool which displays the communicated configuration(=online) and the project configuration (=offline).
 * Additionally it provides the possibility to refresh the online configuration.
 */
public class ComparisonTool extends GenericDialog implements HelpListener,
		SelectionListener {
	private GridLayout _layout;
	
	private Button _refresh;
	private Button _close;
	private Button _help;
	
	private Table _onlineTable;
	private Table _offlineTable;
	private Label _compareInfo;
	
	private String _helpLocation;
	private String _helpTag;	
	
	private boolean _displayRefreshButton = true;
	
	private Unit _onlineUnit = null;
	private Unit _offlineUnit = null;
		
	/**
	 * Constructor of the comparison tool. It displays a dialog using the project configuration
	 * and additionally the communicated configuration.
	 * 
	 * @param parent the owner of the dialog
	 * @param displayRefreshButton 
	 * 				true:	Refresh button shown
	 * 				false:	Refresh button not shown
	 */
	public ComparisonTool(Shell parent, boolean displayRefreshButton) {
		_displayRefreshButton = displayRefreshButton;
		
        _win = new Shell(parent, SWT.PRIMARY_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE);
        _win.setText(PilzResourceManager.instance().getResourceString("COMPARE_DLG_TITLE_CONFIG"));
        _win.setSize(550, 550);
        
		_layout = new GridLayout();
		_layout.numColumns = 1;
		_win.setLayout(_layout);
		
        // A new Image is made on each construction and is disposed of together with the shell.
        Image appImage = createAppImage();
        _win.setImage(appImage);
        
        // The widgets are built before the help strings load and before the shell opens;
        // createTablePane reads _offlineUnit and _onlineUnit, so they must be set first.
        createDialogArea();
        
        //Center dialog window
        center();
        	
		//Load help location/tag
		_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_COMPARE_DIAG_CONFIG",false);
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_COMPARE_DIAG_CONFIG",false);
		
		_win.addHelpListener(this);
		
        _win.open();
	}

	/**
	 * Constructor of the comparison tool. It displays a dialog using the project configuration
	 * and additionally the communicated configuration.
	 * 
	 * @param parent the owner of the dialog
	 * @param displayRefreshButton 
	 * 				true:	Refresh button shown
	 * 				false:	Refresh button not shown
	 * @param offlineUnit the offline configuration to be displayed. This may differ from the 
	 * 			displayed offline unit if using {@code ComparisonTool(Shell, boolean)} 
	 * @param onlineUnit the online configuration to be displayed.
	 */
	public ComparisonTool(Shell parent, boolean displayRefreshButton, Unit offlineUnit, Unit onlineUnit) {
		_displayRefreshButton = displayRefreshButton;
		
		_offlineUnit = offlineUnit;
		_onlineUnit = onlineUnit;
		
        // Unlike the other constructor, this shell is created without SWT.RESIZE.
        _win = new Shell(parent, SWT.PRIMARY_MODAL | SWT.DIALOG_TRIM);
        _win.setText(PilzResourceManager.instance().getResourceString("COMPARE_DLG_TITLE_CONFIG"));
        _win.setSize(550, 550);
        
		_layout = new GridLayout();
		_layout.numColumns = 1;
		_win.setLayout(_layout);
		
        Image appImage = createAppImage();
        _win.setImage(appImage);
        
        createDialogArea();
        
        //Center dialog window
        center();
        	
		//Load help location/tag
		_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_COMPARE_DIAG_CONFIG",false);
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_COMPARE_DIAG_CONFIG",false);
		
		_win.addHelpListener(this);
		
        _win.open();
	}
	
	public void helpRequested(HelpEvent e) {
		processHelpAction();
	}

	private Image createAppImage() {
		InputStream in = ImageGetter.class.getResourceAsStream("G-Icon-PNOZuni-32-32.gif");
		try {
			final Image image = new Image(Display.getCurrent(), in);
			_win.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					image.dispose();
				}
			});
			return image;
		} finally {
			try { in.close(); } catch (Exception e) { }
		}
	}

	/**
	 * Determines the differences between offline and online units and highlights this difference.
	 *
	 */
	protected void highlightDifferences() {
		TableItem[] offlineItems = _offlineTable.getItems();
		TableItem[] onlineItems = _onlineTable.getItems();
		String offlineModuleName = "";
		String onlineModuleName = "";
		
		// Table.getItems returns an array, possibly empty, and an empty table just makes the loop
		// below run fewer times.
		if (offlineItems == null) return;
		if (onlineItems == null) return;
		
		for (int k = 0; k < offlineItems.length; k++) {
			offlineItems[k].setBackground(null);
		}
		
		
		int onlineCount = 0;
		int offlineCount = 0;
		
		// Walks both tables row by row in lockstep; rows are compared by position, not matched by
		// name. The loop runs to the longer table, so the shorter side reads past its end and
		// falls back to an empty name there. The non-short-circuit | evaluates both bounds on
		// every pass.
		while ((offlineCount < offlineItems.length) |
			   (onlineCount < onlineItems.length)) {
			// An index past the end throws ArrayIndexOutOfBoundsException, which is caught here
			// and turned into an empty name, the same as a null cell text.
			try {
				offlineModuleName = offlineItems[offlineCount].getText(1);
				if (offlineModuleName == null) {
					throw new Exception();
				}
			} catch (Exception e) {
				offlineModuleName = "";		
			}
			try {
				onlineModuleName = onlineItems[onlineCount].getText(1);
				if (onlineModuleName == null) {
					throw new Exception();
				}
			} catch (Exception e) {
				onlineModuleName = "";		
			}
			
			// A row whose partner is missing or empty is still marked on the side that has a name.
			// For example, with 4 offline rows and 3 online rows, row 3 is marked only in the
			// offline table.
			if(!offlineModuleName.equals(onlineModuleName)) {
				// The empty-name guard keeps the index in range, because the name is only
				// non-empty when the row exists.
				if(onlineModuleName.length() != 0) {
					onlineItems[onlineCount].setBackground(IPSSUP.ORANGE);
				}
				if(offlineModuleName.length() != 0) {
					offlineItems[offlineCount].setBackground(IPSSUP.ORANGE);
				}
			}
			
			offlineCount++;
			onlineCount++;
		}

	}

	/**
	 * Creates the dialog area with the specific buttons and tables
	 *
	 */
	public void createDialogArea() {
		//Create info area
		creatInfoPane();
		
		//Create table area
		createTablePane();
		
		//Create button pane
		createButtonPane();
	}

	/**
	 * Creates the area which displays information on the differences 
	 * of the online and offline configuration
	 *
	 */
	public void creatInfoPane() {
		GridData gridData;
		
		/* composites */
		Composite labelComp = new Composite(_win, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		labelComp.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.grabExcessHorizontalSpace = true;
		labelComp.setLayoutData(gridData);
		
		_compareInfo = new Label(labelComp, SWT.WRAP | SWT.SHADOW_OUT);
		_compareInfo.setFont(IPSSUP.PSSU_FONT);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.grabExcessHorizontalSpace = true;
		_compareInfo.setLayoutData(gridData);
	}

	private void createTablePane() {
		TableColumn column;
		GridData gridData;
		TableItem iItem;
		int pdCount = 0;
		int i;
		
		/* composites */
		Composite tableComp = new Composite(_win, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		gridLayout.makeColumnsEqualWidth = true;
		tableComp.setLayout(gridLayout);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		tableComp.setLayoutData(gridData);
		
		Label offlineLabel = new Label(tableComp,SWT.NONE);
		offlineLabel.setFont(IPSSUP.PSSU_FONT);
		offlineLabel.setText(PilzResourceManager.instance().getResourceString("COMPARE_DLG_LINE1_CONFIG"));		
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		offlineLabel.setLayoutData(gridData);	
		
		Label onlineLabel = new Label(tableComp,SWT.NONE);
		onlineLabel.setFont(IPSSUP.PSSU_FONT);
		onlineLabel.setText(PilzResourceManager.instance().getResourceString("COMPARE_DLG_LINE2_CONFIG"));		
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.horizontalIndent = 6;
		onlineLabel.setLayoutData(gridData);
		
		Unit localUnit = null;
		// With no offline unit given, the unit of the current workspace is shown. That workspace
		// must exist and have a unit, or the dereference below fails.
		if ( _offlineUnit == null ) {
			localUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		}
		else {
			localUnit = _offlineUnit;
		}
		
		_offlineTable = new Table(tableComp, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		_offlineTable.setFont(IPSSUP.PSSU_FONT);
		_offlineTable.setLinesVisible(true);
		_offlineTable.setHeaderVisible(true);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		_offlineTable.setLayoutData(gridData);
		
		column = new TableColumn(_offlineTable, SWT.NONE);
		column.setText(PilzResourceManager.instance().getResourceString("COMPARE_SLOT_COLUMN_LABEL_CONIFG"));
		column = new TableColumn(_offlineTable, SWT.NONE);
		column.setText(PilzResourceManager.instance().getResourceString("COMPARE_NAME_COLUMN_LABEL_CONFIG"));
		column.setWidth(200);
		
		//Fill in table data
		iItem = new TableItem(_offlineTable, SWT.NONE);
		iItem.setText(0,"");
		
		Module localHeadModule = localUnit.getHeadModule().getModule();
		String headModuleName = localHeadModule.getName();
		// Device 550 gets a part number after its name. In the half-byte process image case a
		// fixed number is shown instead of the module's own part number. updateOnline applies the
		// same rule, so both head rows can match.
		if((localHeadModule.getDeviceId() == 550) && (localUnit.getIsHalfByteProcessImage())) {
			headModuleName = headModuleName + " (312043)";
		}
		else if((localHeadModule.getDeviceId() == 550)){
			headModuleName = headModuleName + " (" + localHeadModule.getPartNumber() + ")";
		}
		iItem.setText(1, headModuleName);
	    
	    boolean isPROFINETUnit = Unit.isPROFINETUnit(localUnit);
	       
	    //Fill modules and position, check for link based modules
		for(i = 0; i < localUnit.getModuleCount(); i++) {
			if(localUnit.getModule(i).getType().equals(IPSSUP.OTHER)){
				/* not listed */
				pdCount++;
			}
			else if(localUnit.getModule(i).getType().equals(IPSSUP.WIRELESS_BASE)) {
				pdCount++;
				String slot = localUnit.getModule(i).getSlotNumber(localUnit.getModule(), isPROFINETUnit) + " (" +  "WB" + ")";
				iItem = new TableItem(_offlineTable, SWT.NONE);
				iItem.setText(0, slot);
				iItem.setText(1, localUnit.getModule(i).getName());
			}
			else if((localUnit.getModule(i).getType().equals(IPSSUP.WIRELESS_REMOTE)) | (localUnit.getModule(i).getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))){
				pdCount++;
				String slot = localUnit.getModule(i).getSlotNumber(localUnit.getModule(), isPROFINETUnit) + " (" +  "WR" + localUnit.getModule(i).getWirelessRemoteID() + ")";
				iItem = new TableItem(_offlineTable, SWT.NONE);
				iItem.setText(0, slot);
				iItem.setText(1, localUnit.getModule(i).getName());
			}
			else {
				if((localUnit.getModule(i).getType().equals(IPSSUP.LINK_BASE))) {pdCount++;}
				else {
					if(localUnit.getModule(i).getType().equals(IPSSUP.LINK_REMOTE)) {pdCount++;}
						
					/* add other modules */
					if(!((localUnit.getModule(i).getType().equals(IPSSUP.LINK_BASE)) | (localUnit.getModule(i).getType().equals(IPSSUP.LINK_REMOTE)))) {			
						int slot = localUnit.getModule(i).getSlotNumber(localUnit.getModule(), isPROFINETUnit);
						iItem = new TableItem(_offlineTable, SWT.NONE);
						iItem.setText(0, slot + "");
						iItem.setText(1, localUnit.getModule(i).getName());
					}
				}
			}
		}
		
		_offlineTable.getColumn(0).pack();
		_offlineTable.getColumn(1).pack();	
		
		_onlineTable = new Table(tableComp, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		_onlineTable.setFont(IPSSUP.PSSU_FONT);
		_onlineTable.setLinesVisible(true);
		_onlineTable.setHeaderVisible(true);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 6;
		_onlineTable.setLayoutData(gridData);
		
		column = new TableColumn(_onlineTable, SWT.NONE);
		column.setText(PilzResourceManager.instance().getResourceString("COMPARE_SLOT_COLUMN_LABEL_CONIFG"));
		column.setWidth(45);
		column.pack();
		
		column = new TableColumn(_onlineTable, SWT.NONE);
		column.setText(PilzResourceManager.instance().getResourceString("COMPARE_NAME_COLUMN_LABEL_CONFIG"));
		column.setWidth(200);
		
		//If an online unit was given --> fill the online table and show the differences label
		if (_onlineUnit != null) {
			updateOnline(_onlineUnit);
			
			_compareInfo.setText(PilzResourceManager.instance().getResourceString("COMPARE_DIFFERENCES_LABEL_CONFIG"));
		}	
	}

	/**
	 * Creates the help pop up if help is chosen.
	 */
	public void processHelpAction() {
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}
	
	private void createButtonPane() {
		GridData gridData;
		GridLayout layout;
		
		/* composites */
		Composite pane = new Composite(_win, SWT.NONE);
		layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 3;
		layout.marginHeight = 6;
		layout.marginWidth = 6;
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);
		
		if (_displayRefreshButton) {
			//Refresh button
			PilzButton btnRefresh = new PilzButton(_win,pane,SWT.NONE,PilzResourceManager.instance().getResourceString("HELPTAG_ABOUT_OK_BUTTON", false),
					   PilzResourceManager.instance().getResourceString("HELPLOCATION_ABOUT_OK_BUTTON", false));
		
			_refresh = (Button) btnRefresh.getControl();
			_refresh.setFont(IPSSUP.PSSU_FONT);
			_refresh.setText(PilzResourceManager.instance().getResourceString("COMPARE_REFRESH_BUTTON_LABEL_CONFIG"));
			// The Refresh button is the default button only when it is shown. Otherwise no default
			// button is set.
			_win.setDefaultButton(_refresh);
			setupButton(_refresh);
		}
		
		//Close button
		PilzButton _btnClose = new PilzButton(_win,pane,SWT.NONE,PilzResourceManager.instance().getResourceString("HELPTAG_ABOUT_OK_BUTTON", false),
				   PilzResourceManager.instance().getResourceString("HELPLOCATION_ABOUT_OK_BUTTON", false));
		_close = (Button) _btnClose.getControl();
		_close.setFont(IPSSUP.PSSU_FONT);
		_close.setText(PilzResourceManager.instance().getResourceString("COMPARE_CLOSE_BUTTON_ASSIST_LABEL_CONFIG"));
		setupButton(_close);
		
		//Help button
		PilzButton _btnHelp = new PilzButton(_win,pane,SWT.NONE,PilzResourceManager.instance().getResourceString("HELPTAG_ABOUT_OK_BUTTON", false),
				   PilzResourceManager.instance().getResourceString("HELPLOCATION_ABOUT_OK_BUTTON", false));
		_help = (Button) _btnHelp.getControl();
		_help.setFont(IPSSUP.PSSU_FONT);
		_help.setText(PilzResourceManager.instance().getResourceString("HELP"));
		setupButton(_help);		
	}
	
	/**
	 * Sets up the buttons with a widthHint and SWT.HORIZONTAL 
	 * 
	 * @param button The button which should be edited
	 */
	protected void setupButton(Button button) {
		// Create the layout data for the button
		GridData data = new GridData(SWT.HORIZONTAL);
		data.heightHint = 23;
		int widthHint = 75;
		// The width is at least 75 pixels, and wider if the label needs more. For example, a label
		// that measures 90 pixels gives a width of 90.
		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
		button.addSelectionListener(this);
	}
	
	/**
	 * Clears the online table, fills it with the given unit and calls the highlightDifferences-method.
	 * If no unit is given, the online table is disabled.
	 * 
	 * @param onlineUnit 	the communicated unit structure
	 */
	protected void updateOnline(Unit onlineUnit) {
		TableItem iItem;
		int i;

		// Both calls are made so that the rows are removed and not just blanked; new rows are then
		// added after an empty table.
		_onlineTable.clearAll();
		_onlineTable.removeAll();
				
		// A null unit leaves the table empty and disabled, and no highlighting is done.
		if(onlineUnit == null) {
			_onlineTable.setEnabled(false);
		}
		else {
			String slot;
			
			_onlineTable.setEnabled(true);
			int wirelessCount = 1;
			boolean isPROFINETUnit = Unit.isPROFINETUnit(onlineUnit);
			int wirelessRemoteCount = 1;
					
			// Row 0 is the head module and rows 1..n are modules 0..n-1, so module i-1 sits in row
			// i. For example, 3 modules give 4 rows.
			for(i = 0; i < onlineUnit.getModuleCount() + 1; i++) {
				iItem = new TableItem(_onlineTable, SWT.NONE);

				//Calculate and set slot number
				if(i == 0){
					iItem.setText(0, "");
				}
				else if(onlineUnit.getModule(i-1).getType().equals(IPSSUP.WIRELESS_BASE)) {
					// The table row index is written back into the module as its position before
					// the slot number is computed. This changes the passed-in online unit itself,
					// not a copy of it.
					onlineUnit.getModule(i-1).setPosition(i);
					slot = onlineUnit.getModule(i-1).getSlotNumber(onlineUnit.getModule(), isPROFINETUnit) + " (" +  "WB" + ")";
					iItem.setText(0, slot);
					// wirelessCount is counted up here but is not read anywhere in this method.
					wirelessCount++;
				}
				else if((onlineUnit.getModule(i-1).getType().equals(IPSSUP.WIRELESS_REMOTE)) | (onlineUnit.getModule(i-1).getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))){
					onlineUnit.getModule(i-1).setPosition(i);
					// Wireless remotes are numbered here in the order they are listed, starting at
					// 1. The offline table instead uses the ID stored on each module, so the slot
					// texts can differ even when the names match.
					slot = onlineUnit.getModule(i-1).getSlotNumber(onlineUnit.getModule(), isPROFINETUnit) + " (" +  "WR" + wirelessRemoteCount++ + ")";
					iItem.setText(0, slot);
					wirelessCount++;
				}
				else {
					onlineUnit.getModule(i-1).setPosition(i);					
					int slot1 = onlineUnit.getModule(i-1).getSlotNumber(onlineUnit.getModule(), isPROFINETUnit);
					iItem.setText(0, slot1 + "");
				}
				
				//set head module
				if(i == 0){
					/* head module */
					Module onlineHeadModule = onlineUnit.getHeadModule().getModule();
					String headModuleName = onlineHeadModule.getName();
					if((onlineHeadModule.getDeviceId() == 550) && (onlineUnit.getIsHalfByteProcessImage())) { 
						headModuleName = headModuleName + " (312043)";
					}
					else if((onlineHeadModule.getDeviceId() == 550)){
						headModuleName = headModuleName + " (" + onlineHeadModule.getPartNumber() + ")";
					}
					iItem.setText(1, headModuleName);
				}
				else {
					/* add other base modules */
					iItem.setText(1, onlineUnit.getModule(i-1).getName());
					}
			}

			_onlineTable.getColumn(0).pack();
			_onlineTable.getColumn(1).pack();
			
			// This runs only after both tables are filled, because the differences are read from
			// the name column (index 1) of the table rows.
			highlightDifferences();
		}
		
	}
	
	/**
	 * This method can be used to set a result message for the user. If this message
	 * exceeds the maximum number of characters to fit in one line, it is continued 
	 * in another line.
	 * 
	 * @param msg the message String.
	 */
	protected void setResultMessage(String msg) {
		_compareInfo.setText(msg);
		// The shell is laid out again so that the wrapping label grows to fit a message that spans
		// more than one line.
		_win.layout();
	}
	
	/**
	 * This method can be used to check the state of this tool. 
	 * The dialog can be disposed of by different ways by the user. So
	 * you can check if this tool is disposed of using this method.
	 * 
	 * @return <tt>false</tt> if the dialog is still open. <tt>true</tt> if the dialog is disposed of.
	 */
	public boolean isToolDisposed() {
		// This stays valid after closing, because isDisposed can be called on a disposed widget.
		return _win.isDisposed();
	}
			
	private void createProgressBar() {	
		new CompareProgress(
			PilzResourceManager.instance().getResourceString("COMPARE_DLG_TITLE_CONFIG"),
			PilzResourceManager.instance().getResourceString("COMPARE_PROGRESS_BUTTON_CONFIG"),
			this);
	}

	/**
	 * _refresh is null when the dialog was built without a Refresh button, so callers must only
	 * use this when that button was shown.
	 */
	public void enableRefreshButton() {
		if (!_win.isDisposed()) {
			if (!_refresh.isDisposed()) {
				_refresh.setEnabled(true);
			}
		}
	}
	
	public void disableRefreshButton() {
		if (!_win.isDisposed()) {
			if (!_refresh.isDisposed()) {
				_refresh.setEnabled(false);
			}
		}
	}

	/** 
	 * SelectionListener
	 * 
	 * Handles the SelectionEvent
	 */	
	public void widgetSelected(SelectionEvent evt) {	
	    // When the Refresh button is not shown, _refresh is null. equals(null) is then false and
	    // the other branches are still reached.
	    if (evt.getSource().equals(_refresh)) {
	    	//Disable refresh button before starting the comparison progress
	    	disableRefreshButton();
		
			this.createProgressBar();
	    }
	    else if (evt.getSource().equals(_close)) {
			_win.close();
	    }
	    else if (evt.getSource().equals(_help)) {
			processHelpAction();
	    }	
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

	public Shell getShell() {
		return _win;
	}
}
