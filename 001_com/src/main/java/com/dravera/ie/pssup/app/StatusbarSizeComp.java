/*
 * Works out the physical height and width of the configured system for the main sub-unit and up to
 * four wireless remote sub-units, and shows them with a fixed depth in one status bar label, while
 * a second label shows resource usage counters. One shared instance keeps the current workspace,
 * the formatted size strings and per-row width maps. setCurrentWorkspace stores the workspace and
 * then runs recalc and recalcCounters, which both read it. recalc fills the width maps, the
 * strings and the unit's cabinet machine sizes. doesModuleFit and the accessors read those values,
 * so they reflect the last recalc.
 */
package com.dravera.ie.pssup.app;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.workspace.Workspace;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Label;

// ***************************************************************************
// StatusbarSizeComp
//
// This class performs the calculation of system vertical extent, width and depth
// and presents this information in a label in the status bar.      
// 
// The depth is treated as a fixed value of 72.7.
//
// **************************************************************************
public class StatusbarSizeComp {
	
	// The unique instance of this class.
	private static StatusbarSizeComp _unique;
	
	// The label in which to present the results of the workspace's vertical extent and width.
	private Label _lbl;
	
	// The label in which the resource information will be presented
	private Label _lblcounter;
	
	// The workspace for which the label data will be displayed.
	private Workspace _ws;
	
	// The formatted height of the main sub-unit.
	private String _height = "0";
	
	// A constant value indicating millimeter depth.
	private String _depth = "0";
	
	// The formatted width of the main sub-unit.
	private String _szWidth = "0";
	
	/**
	 * Formatted height and width of remote sub-units 1 to 4, held in the same localised form as
	 * _height and _szWidth.
	 */
	private String _heightR1 = "0";
	private String _szWidthR1 = "0";
	private String _heightR2 = "0";
	private String _szWidthR2 = "0";
	private String _heightR3 = "0";
	private String _szWidthR3 = "0";
	private String _heightR4 = "0";
	private String _szWidthR4 = "0";
	
	
	
	/**
	 * Width of each row of a sub-unit, keyed "0", "1" and "2" by link module station ID; rebuilt
	 * on each recalc that finds a unit.
	 */
	private HashMap<String,Double> _mainWidths;
	private HashMap<String,Double> _R1Widths;
	private HashMap<String,Double> _R2Widths;
	private HashMap<String,Double> _R3Widths;
	private HashMap<String,Double> _R4Widths;
	
	// ************************************
	// The standard constructor
	// ************************************
	private StatusbarSizeComp() {		 
		// Both labels are created as children of the main frame's status area, so the MainFrame
		// instance must already exist when the sole instance is first requested.
		MainFrame mainframe = (MainFrame) MainFrame.getInstance();
		_lbl = new Label( mainframe.getStatus(), SWT.BORDER );		
		_lblcounter = new Label (mainframe.getStatus(), SWT.BORDER );
		final Font stdFont = new Font(mainframe.getShell().getDisplay(), "Tahoma", 8, SWT.NORMAL);
		_lbl.setFont(stdFont);
		_lblcounter.setFont(stdFont);
		// The shared font is released once both labels have been disposed.
		DisposeListener fontDisposer = new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// The same listener is on both labels, so on each disposal it checks the label
				// that was not disposed.
				Label other = (e.widget == _lbl) ? _lblcounter : _lbl;
				// The font is freed only when the second label goes, and the isDisposed check
				// stops it from being freed twice.
				if( other.isDisposed() && !stdFont.isDisposed() ) {
					stdFont.dispose();
				}
			}
		};
		_lbl.addDisposeListener(fontDisposer);
		_lblcounter.addDisposeListener(fontDisposer);
	}
	
	// ************************************
	// Discards the sole instance so that it is recreated on next access.
	// ************************************
	public static void reinitialise(){
		// The next getSoleInstance call runs the constructor again, which adds two new labels and
		// a new font to the status area.
		_unique = null;
	}
	
	// ************************************
	// Used throughout the system to gain access to this class's only instance.
	// ************************************
	public static StatusbarSizeComp getSoleInstance() {
		// Created lazily on first request rather than at class load, because the constructor needs
		// the main frame.
		if(_unique == null) {
			_unique = new StatusbarSizeComp();
		}
		
		return _unique;
	}
	
	// ************************************
	// Returns the label associated with this information.
	// ************************************
	public Label getLabel() {
		return _lbl;
	}
	
	// ************************************
	// Returns the label for the resource counters.
	// ************************************
	public Label getCounterLabel() {
		return _lblcounter;
	}
	
	// ************************************
	// Gets the current workpspace for which the data will be displayed.
	// ************************************
	public Workspace getCurrentWorkspace() {
		return _ws;
	}
		
	// ************************************
	// Sets the current workpspace for which the data will be displayed.
	// The results are recalculated to reflect the size of the new workspace.
	// ************************************
	public void setCurrentWorkspace( Workspace ws ) {
		// The workspace is stored first because both recalculations read _ws rather than taking it
		// as an argument.
		_ws = ws;
		recalc();
		recalcCounters();
	}
	
	// ************************************
	// The recalculation function for system size/extent.
	// ************************************
	public void recalc() {
		// With no workspace or no unit, the label is blanked and the width maps and size strings
		// keep their values from the previous calculation.
		Unit unit;
				
		// If no workspace exists
		if( _ws == null ) {
			// Blank the label.
			if( !_lbl.isDisposed() ) {
				_lbl.setText( "" );
				_lbl.redraw();
			}
			
			// Abandon the method.
			return;
		}
		
		// Unlike the no-workspace branch, this branch does not check whether the label is
		// disposed.
		unit = _ws.getUnit();		
		
		if( unit == null ) {
			_lbl.setText( "" );
			_lbl.redraw();
			_lbl.update();
			return;
		}
		
		// One width and one height per row: three rows (link station IDs 0 to 2) for each of the
		// five sub-units (remote ID 0 for main, 1 to 4 for remotes).
		double widthRow0 		= 0;
		double widthRow1 		= 0;
		double widthRow2 		= 0;
		double widthWR1Row0 	= 0;
		double widthWR1Row1 	= 0;
		double widthWR1Row2 	= 0;
		double widthWR2Row0 	= 0;
		double widthWR2Row1 	= 0;
		double widthWR2Row2 	= 0;
		double widthWR3Row0 	= 0;
		double widthWR3Row1 	= 0;
		double widthWR3Row2 	= 0;
		double widthWR4Row0 	= 0;
		double widthWR4Row1 	= 0;
		double widthWR4Row2 	= 0;
		
		double heightRow0 		= 0;
		double heightRow1 		= 0;
		double heightRow2 		= 0;
		double heightWR1Row0 	= 0;
		double heightWR1Row1 	= 0;
		double heightWR1Row2 	= 0;
		double heightWR2Row0 	= 0;
		double heightWR2Row1 	= 0;
		double heightWR2Row2 	= 0;
		double heightWR3Row0 	= 0;
		double heightWR3Row1 	= 0;
		double heightWR3Row2 	= 0;
		double heightWR4Row0 	= 0;
		double heightWR4Row1 	= 0;
		double heightWR4Row2 	= 0;		
		
		// df is the same object as nf, so turning grouping off here also affects every nf.format
		// below; a width of 1234.5 becomes "1234.5" (or "1234,5") and not "1,234.5", which keeps
		// the later Double parsing working.
		NumberFormat nf = NumberFormat.getNumberInstance();
		DecimalFormat df;
		Module head, module;
		
		df = (DecimalFormat)nf;
		df.setGroupingUsed(false);
		
		// Only the main sub-unit's first row carries the head module, so its width is added there
		// alone.
		head = unit.getHeadModule().getModule();
		
		// Add additional 13mm for terminal plate - this terminal plate is the default/initial value
		// before the add on base is removed or stations added/removed
		int terminalPlateWidth = 13;
		
		// Read before the calculation and used only at the end to decide which sub-unit the label
		// shows.
		int selectedSubUnit = _ws.getSelectedSubUnit();
				
		// The main row starts with the head width plus the terminal plate
		widthRow0 = head.getWidth();
		// For example, a head width of 45 gives a starting main row width of 58.
		widthRow0 += terminalPlateWidth;				
		// All other rows start with the terminal plate width
		widthRow1 = terminalPlateWidth;
		// Every other row, including rows of remote sub-units with no modules, starts at 13, so
		// such a sub-unit reports a width of 13 and a height of 0.
		widthRow2 = terminalPlateWidth;
		
		widthWR1Row0 = terminalPlateWidth;
		widthWR2Row0 = terminalPlateWidth;
		widthWR3Row0 = terminalPlateWidth;
		widthWR4Row0 = terminalPlateWidth;
		
		widthWR1Row1 = terminalPlateWidth;
		widthWR2Row1 = terminalPlateWidth;
		widthWR3Row1 = terminalPlateWidth;
		widthWR4Row1 = terminalPlateWidth;
		
		widthWR1Row2 = terminalPlateWidth;
		widthWR2Row2 = terminalPlateWidth;
		widthWR3Row2 = terminalPlateWidth;
		widthWR4Row2 = terminalPlateWidth;
		
		int rowId;
		
		// Parse each module in sequence
		for(int i = 0; i < unit.getModuleCount(); i++) {
			// The wireless remote ID picks the sub-unit and the link module station ID picks the
			// row; a module with a remote ID outside 0 to 4 or a station ID outside 0 to 2 adds
			// neither width nor height.
			module = unit.getModule(i);
			rowId = module.getWirelessRemoteID();
			
			switch (rowId){
			case 0:
				//MAIN
				int linkId = module.getLinkModuleStationId();
				switch (linkId){
				case 0:
					widthRow0  += module.getWidth();
					// A row gets height 128.9 at its first module, and 154.6 once any of its
					// modules has base module 2; a later module without it never lowers the height
					// again, because 128.9 is set only while the height is still 0.
					if( heightRow0 == 0 )
						heightRow0 = 128.9;
					// For example, modules of types plain, base-2 and plain in one row give
					// heights 128.9, then 154.6, then 154.6 stays.
					if( module.getBaseModule2())
						heightRow0 = 154.6;	
					break;
				case 1:
					widthRow1  += module.getWidth();
					if( heightRow1 == 0 )
						heightRow1 = 128.9;
					if( module.getBaseModule2())
						heightRow1 = 154.6;	
					break;
				case 2:
					widthRow2  += module.getWidth();
					if( heightRow2 == 0 )
						heightRow2 = 128.9;
					if( module.getBaseModule2())
						heightRow2 = 154.6;	
					break;
				}				
				break;
			// Remote sub-unit 1 uses the same width and height rules as the main sub-unit, applied
			// to its own row variables; remotes 2 to 4 follow the same pattern.
			case 1:
				//REMOTE1
				int linkId1 = module.getLinkModuleStationId();
				switch (linkId1){
				case 0:
					widthWR1Row0  += module.getWidth();
					if( heightWR1Row0 == 0 )
						heightWR1Row0 = 128.9;
					if( module.getBaseModule2())
						heightWR1Row0 = 154.6;	
					break;
				case 1:
					widthWR1Row1  += module.getWidth();
					if( heightWR1Row1 == 0 )
						heightWR1Row1 = 128.9;
					if( module.getBaseModule2())
						heightWR1Row1 = 154.6;	
					break;					
				case 2:
					widthWR1Row2  += module.getWidth();
					if( heightWR1Row2 == 0 )
						heightWR1Row2 = 128.9;
					if( module.getBaseModule2())
						heightWR1Row2 = 154.6;	
					break;
				}				
				
				break;
			case 2:
				//REMOTE2
				int linkId2 = module.getLinkModuleStationId();
				switch (linkId2){
				case 0:
					widthWR2Row0  += module.getWidth();
					if( heightWR2Row0 == 0 )
						heightWR2Row0 = 128.9;
					if( module.getBaseModule2())
						heightWR2Row0 = 154.6;	
					break;
				case 1:
					widthWR2Row1  += module.getWidth();
					if( heightWR2Row1 == 0 )
						heightWR2Row1 = 128.9;
					if( module.getBaseModule2())
						heightWR2Row1 = 154.6;	
					break;					
				case 2:
					widthWR2Row2  += module.getWidth();
					if( heightWR2Row2 == 0 )
						heightWR2Row2 = 128.9;
					if( module.getBaseModule2())
						heightWR2Row2 = 154.6;	
					break;
				}				
				
				break;
			case 3:
				//REMOTE3
				int linkId3 = module.getLinkModuleStationId();
				switch (linkId3){
				case 0:
					widthWR3Row0  += module.getWidth();
					if( heightWR3Row0 == 0 )
						heightWR3Row0 = 128.9;
					if( module.getBaseModule2())
						heightWR3Row0 = 154.6;	
					break;
				case 1:
					widthWR3Row1  += module.getWidth();
					if( heightWR3Row1 == 0 )
						heightWR3Row1 = 128.9;
					if( module.getBaseModule2())
						heightWR3Row1 = 154.6;	
					break;					
				case 2:
					widthWR3Row2  += module.getWidth();
					if( heightWR3Row2 == 0 )
						heightWR3Row2 = 128.9;
					if( module.getBaseModule2())
						heightWR3Row2 = 154.6;	
					break;
				}										
				break;
				
			case 4:
				//REMOTE4
				int linkId4 = module.getLinkModuleStationId();
				switch (linkId4){
				case 0:
					widthWR4Row0  += module.getWidth();
					if( heightWR4Row0 == 0 )
						heightWR4Row0 = 128.9;
					if( module.getBaseModule2())
						heightWR4Row0 = 154.6;	
					break;
				case 1:
					widthWR4Row1  += module.getWidth();
					if( heightWR4Row1 == 0 )
						heightWR4Row1 = 128.9;
					if( module.getBaseModule2())
						heightWR4Row1 = 154.6;	
					break;					
				case 2:
					widthWR4Row2  += module.getWidth();
					if( heightWR4Row2 == 0 )
						heightWR4Row2 = 128.9;
					if( module.getBaseModule2())
						heightWR4Row2 = 154.6;	
					break;
				}										
				break;
			}
		}	
						
		
		// Total height per sub-unit: rows stacked with a 35 gap between them
		switch(_ws.getLinkModuleCountPerSubUnit(0)){
			// The number of link modules in a sub-unit decides how many rows are stacked; with one
			// link module, rows of 154.6 and 128.9 give 128.9 + 35 + 154.6 = 318.5.
			case 0:
				_height = nf.format( heightRow0 ).toString();
				break;
			case 1:
				_height = nf.format( heightRow1 + 35 + heightRow0 ).toString();
				break;
			case 2:
				_height = nf.format( heightRow2 + 35 + heightRow1 + 35 + heightRow0 ).toString();
				break;
		}
		// A link module count other than 0, 1 or 2 leaves the sub-unit's height string at its
		// value from the previous call.
		switch(_ws.getLinkModuleCountPerSubUnit(1)){
			case 0:							
				_heightR1 = nf.format( heightWR1Row0 ).toString();				
				break;
			case 1:							
				_heightR1 = nf.format( heightWR1Row1 + 35 + heightWR1Row0 ).toString();
				break;
			case 2:							
				_heightR1 = nf.format( heightWR1Row2 + 35 + heightWR1Row1 + 35 + heightWR1Row0 ).toString();
				break;
		}
		switch(_ws.getLinkModuleCountPerSubUnit(2)){
			case 0:							
				_heightR2 = nf.format( heightWR2Row0 ).toString();				
				break;
			case 1:							
				_heightR2 = nf.format( heightWR2Row1 + 35 + heightWR2Row0 ).toString();
				break;
			case 2:							
				_heightR2 = nf.format( heightWR2Row2 + 35 + heightWR2Row1 + 35 + heightWR2Row0 ).toString();
				break;
		}
		switch(_ws.getLinkModuleCountPerSubUnit(3)){
			case 0:							
				_heightR3 = nf.format( heightWR3Row0 ).toString();				
				break;
			case 1:							
				_heightR3 = nf.format( heightWR3Row1 + 35 + heightWR3Row0 ).toString();
				break;
			case 2:							
				_heightR3 = nf.format( heightWR3Row2 + 35 + heightWR3Row1 + 35 + heightWR3Row0 ).toString();
				break;
		}
		switch(_ws.getLinkModuleCountPerSubUnit(4)){
			case 0:
				_heightR4 = nf.format( heightWR4Row0 ).toString();				
				break;
			case 1:
				_heightR4 = nf.format( heightWR4Row1 + 35 + heightWR4Row0 ).toString();
				break;
			case 2:
				_heightR4 = nf.format( heightWR4Row2 + 35 + heightWR4Row1 + 35 + heightWR4Row0 ).toString();
				break;
		}
		
		// The height of the base module can be 128.9 or 154.6 depending on the modules type.
		_mainWidths = new HashMap<String, Double>(3);
		// Keys are strings, so the getWidth accessors turn their int argument into the same string
		// form to look values up.
		_mainWidths.put("0", widthRow0);
		_mainWidths.put("1", widthRow1);
		_mainWidths.put("2", widthRow2);
		_R1Widths = new HashMap<String, Double>(3);
		_R1Widths.put("0", widthWR1Row0);
		_R1Widths.put("1",widthWR1Row1);
		_R1Widths.put("2",widthWR1Row2);
		_R2Widths = new HashMap<String, Double>(3);
		_R2Widths.put("0", widthWR2Row0);
		_R2Widths.put("1", widthWR2Row1);
		_R2Widths.put("2", widthWR2Row2);		
		_R3Widths = new HashMap<String, Double>(3);
		_R3Widths.put("0", widthWR3Row0);
		_R3Widths.put("1", widthWR3Row1);
		_R3Widths.put("2", widthWR3Row2);
		_R4Widths = new HashMap<String, Double>(3);
		_R4Widths.put("0", widthWR4Row0);
		_R4Widths.put("1", widthWR4Row1);
		_R4Widths.put("2", widthWR4Row2);
		
		
		// The height strings are in the locale's format; turning commas into dots lets new Double
		// parse them below, so "318,5" becomes "318.5".
		char decimalSeparator = '.';
    	
		_height = _height.replace(',', decimalSeparator);
		_heightR1 = _heightR1.replace(',', decimalSeparator);
		_heightR2 = _heightR2.replace(',', decimalSeparator);
		_heightR3 = _heightR3.replace(',', decimalSeparator);
		_heightR4 = _heightR4.replace(',', decimalSeparator);
		
		_szWidth = _szWidth.replace(',', decimalSeparator);
		_szWidthR1 = _szWidthR1.replace(',', decimalSeparator);
		_szWidthR2 = _szWidthR2.replace(',', decimalSeparator);
		_szWidthR3 = _szWidthR3.replace(',', decimalSeparator);
		_szWidthR4 = _szWidthR4.replace(',', decimalSeparator);
	
		_depth = _depth.replace(',', decimalSeparator);
		
		// The sub-unit width is its widest row; with rows 103, 35.5 and 13 the width is 103.
		_szWidth = nf.format( getGreatestWidth(_mainWidths).doubleValue() );
		unit.setMainCabinetMachineWidth((int)getGreatestWidth(_mainWidths).doubleValue());
		// The height is parsed back from the formatted string and truncated to an int, so 318.5 is
		// stored on the unit as 318.
		unit.setMainCabinetMachineHeight((int)new Double(_height).doubleValue());
		
		_szWidthR1 = nf.format(getGreatestWidth(_R1Widths).doubleValue());
    	// Each remote sub-unit gets the same widest-row width and truncated height on the unit as
    	// the main sub-unit.
    	unit.setRemote1CabinetMachineWidth((int)getGreatestWidth(_R1Widths).doubleValue());
    	unit.setRemote1CabinetMachineHeight((int)new Double(_heightR1).doubleValue());
    	
    	_szWidthR2 = nf.format(getGreatestWidth(_R2Widths).doubleValue());
    	unit.setRemote2CabinetMachineWidth((int)getGreatestWidth(_R2Widths).doubleValue());
    	unit.setRemote2CabinetMachineHeight((int)new Double(_heightR2).doubleValue());
    	
    	_szWidthR3 = nf.format(getGreatestWidth(_R3Widths).doubleValue());
    	unit.setRemote3CabinetMachineWidth((int)getGreatestWidth(_R3Widths).doubleValue());
    	unit.setRemote3CabinetMachineHeight((int)new Double(_heightR3).doubleValue());
    	
    	_szWidthR4 = nf.format(getGreatestWidth(_R4Widths).doubleValue());
    	unit.setRemote4CabinetMachineWidth((int)getGreatestWidth(_R4Widths).doubleValue());
    	unit.setRemote4CabinetMachineHeight((int)new Double(_heightR4).doubleValue());
    	
    	
		// Depth is the same fixed value for every sub-unit.
		_depth = "72.7";
    	
		
		
		
		char localisedDecimalSeparator;
		
		// The strings are turned back to the locale's decimal separator for display, so in a
		// locale using commas the depth shows as "72,7".
		localisedDecimalSeparator = df.getDecimalFormatSymbols().getDecimalSeparator();
						
		_height = _height.replace('.', localisedDecimalSeparator);
		_heightR1 = _heightR1.replace('.', localisedDecimalSeparator);
		_heightR2 = _heightR2.replace('.', localisedDecimalSeparator);
		_heightR3 = _heightR3.replace('.', localisedDecimalSeparator);
		_heightR4 = _heightR4.replace('.', localisedDecimalSeparator);
		
		_szWidth = _szWidth.replace('.', localisedDecimalSeparator);
		_szWidthR1 = _szWidthR1.replace('.', localisedDecimalSeparator);
		_szWidthR2 = _szWidthR2.replace('.', localisedDecimalSeparator);
		_szWidthR3 = _szWidthR3.replace('.', localisedDecimalSeparator);
		_szWidthR4 = _szWidthR4.replace('.', localisedDecimalSeparator);
		
		_depth = _depth.replace('.', localisedDecimalSeparator);
		
		
		// Without wireless modules only the main sub-unit's figures are shown, with no sub-unit
		// prefix and whatever sub-unit is selected.
		if(_ws.getWirelessModuleCount() == 0){
			_lbl.setText( PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_HEIGHT") + _height + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_WIDTH") +
					_szWidth + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_DEPTH") + _depth );
		}
		else{
			// For remotes the selected sub-unit number follows the prefix; a selection outside 0
			// to 4 leaves the label text unchanged.
			switch (selectedSubUnit){
			case 0:
				_lbl.setText( PilzResourceManager.instance().getResourceString("STATUS_BAR_WIRELESS_MAIN_UNIT") + ": " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_HEIGHT") + _height + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_WIDTH") +
						_szWidth + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_DEPTH") + _depth );
				break;
			case 1:
				_lbl.setText(PilzResourceManager.instance().getResourceString("STATUS_BAR_WIRELESS_REMOTE_SUB_UNIT") + selectedSubUnit + ": " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_HEIGHT") + _heightR1 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_WIDTH") +
						_szWidthR1 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_DEPTH") + _depth);
				break;
			case 2:
				_lbl.setText(PilzResourceManager.instance().getResourceString("STATUS_BAR_WIRELESS_REMOTE_SUB_UNIT") + selectedSubUnit + ": " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_HEIGHT") + _heightR2 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_WIDTH") +
						_szWidthR2 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_DEPTH") + _depth);
				break;
			case 3:
				_lbl.setText(PilzResourceManager.instance().getResourceString("STATUS_BAR_WIRELESS_REMOTE_SUB_UNIT") + selectedSubUnit + ": " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_HEIGHT") + _heightR3 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_WIDTH") +
						_szWidthR3 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_DEPTH") + _depth);
				break;
			case 4:
				_lbl.setText(PilzResourceManager.instance().getResourceString("STATUS_BAR_WIRELESS_REMOTE_SUB_UNIT") + selectedSubUnit + ": " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_HEIGHT") + _heightR4 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_WIDTH") +
						_szWidthR4 + " " + PilzResourceManager.instance().getResourceString("STATUS_BAR_SYSTEM_DEPTH") + _depth);
				break;
			}
		}
	}
	
	/**
	 * Returns the largest value in the map, starting from 0.0, so an empty map gives 0.0 and zero
	 * or negative widths never win; values are unboxed for the comparison, so the map must hold no
	 * nulls, which recalc keeps.
	 */
	private Double getGreatestWidth(HashMap<String,Double> widthMap){
		Double greatestWidth = 0.0;
		
		Iterator<Double> widthsIterator = widthMap.values().iterator();
		while(widthsIterator.hasNext()){
			Double width = widthsIterator.next();
			if(width > greatestWidth){
				greatestWidth = width;
			}
		}
		
		return greatestWidth;
	}
	
	// Checks that the system's current modules would fit after the insertion of another.
	public boolean doesModuleFit( double dWidth2, int remoteID, int linkID ) {
		// Writes a trace line to standard output on every call.
		System.out.println("Does it fit has been called" );
		// Reads cabinet widths from the unit and current row widths from the maps of the last
		// recalc, so recalc must have run with a unit before this is called.
		Unit unit = _ws.getUnit();
		
		// A sub-unit that already has two or more link modules is reported as fitting without any
		// width check.
		if (_ws.getLinkModuleCountPerSubUnit(remoteID) >= 2 ){
			return true;
		}
	
		// A cabinet width of 0 counts as no limit; otherwise the module fits when the row width
		// plus its width is at most the cabinet width, e.g. 250 + 45 = 295 fits 300, while 250 +
		// 60 = 310 does not.
		switch(remoteID){
		
		case 0:
			if(unit.getMainCabinetWidth() == 0){
				return true;
			}
			else if( ( dWidth2 + getWidthMain( linkID) )> unit.getMainCabinetWidth() )
				return false;
			// linkID must be 0, 1 or 2, the only keys the width maps hold, or the lookup returns
			// null.
			break;
		case 1:
			if(unit.getRemote1CabinetWidth() == 0){
				return true;
			}
			else if( dWidth2 + getWidthR1( linkID) > unit.getRemote1CabinetWidth())
				return false;
			break;
			
		case 2:
			if(unit.getRemote2CabinetWidth() == 0){
				return true;
			}
			else if( dWidth2 + getWidthR2( linkID) > unit.getRemote2CabinetWidth())
				return false;		
			break;
		
		case 3:
			if(unit.getRemote3CabinetWidth() == 0){
				return true;
			}
			else if( dWidth2 + getWidthR3( linkID) > unit.getRemote3CabinetWidth())
				return false;			
			break;
			
		case 4:
			if(unit.getRemote4CabinetWidth() == 0){
				return true;
			}
			else if( dWidth2 + getWidthR4( linkID) > unit.getRemote4CabinetWidth())
				return false;					
			break;
		}
			
		// Reached when the module fits, and also for any remote ID outside 0 to 4.
		return true;
	}
	
	// ************************************
	// The recalculation function for the resource usage counters.
	// ************************************
	public void recalcCounters() {
		// Shows four counters from the application's last validation result against fixed maxima
		// of 32 bits for safety inputs and outputs and 64 bytes for standard inputs and outputs.
		Unit unit;
		PSSU mainApp;
		ValidateResult fr;
		
		// If no workspace exists
		if( _ws == null ) {
			// Blank the label.
			if( !_lblcounter.isDisposed() ) {
				_lblcounter.setText( "" );
				_lblcounter.redraw();
			}
			
			// Abandon the method.
			return;
		}
		
		unit = _ws.getUnit();		
		
		// As in recalc, this branch does not check whether the label is disposed.
		if( unit == null ) {
			_lblcounter.setText( "" );
			_lblcounter.redraw();
			_lblcounter.update();
			return;
		}			
		
		// Get the instance of the application
		mainApp = PSSU.getInstance();
		
		// Get the results from the workspace resource validation action.
		fr = mainApp.getVResult();						
		
		// If the validation has been performed.
		if( fr != null ) {						
			// Append the text to the status bar.
			_lblcounter.setText( PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_USAGE_FS_IN") + fr.getFsIn() + "/32 " + PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_BITS") + "  " +
					PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_USAGE_FS_OUT") + fr.getFsOut() + "/32 " + PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_BITS") + "  " +
					PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_USAGE_ST_IN") + fr.getStIn() + "/64 " + PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_BYTES") + "  " +
					PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_USAGE_ST_OUT") + fr.getStOut() + "/64 " + PilzResourceManager.instance().getResourceString("STATUS_BAR_MEMORY_BYTES") );
		}
		else
		{
			// No validation result yet means the counters label is blanked rather than showing
			// zeros.
			_lblcounter.setText( "");
		}
	}
	
	// ************************************
	// The following methods are self documented as they are simple accessor functions
	// used to access the appropriate class members.
	// ************************************
	public String getWidth() {
		// Size getters return display strings from the last recalc, already using the locale's
		// decimal separator, and are "0" until recalc first finds a unit.
		return _szWidth;
	}
	
	/**
	 * "0" before the first full recalc, then the fixed depth in localised form.
	 */
	public String getDepth() {
		return _depth;
	}
	
	public String getHeight() {
		return _height;
	}
	
	public String getWidthR1() {
		return _szWidthR1;
	}
	
	/**
	 * Row width in numbers rather than text; it returns null for rows other than 0 to 2, and needs
	 * a prior recalc with a unit, which creates the map.
	 */
	public Double getWidthMain(int i) {
		return _mainWidths.get(i + "" );
	}	
	/**
	 * Same row lookup as getWidthMain, for remote sub-unit 1; the following methods do the same
	 * for remotes 2 to 4.
	 */
	public Double getWidthR1(int i) {
		return _R1Widths.get(i + "" );
	}
	
	public Double getWidthR2(int i) {
		return _R2Widths.get(i + "" );
	}
	public Double getWidthR3(int i) {
		return _R3Widths.get(i + "" );
	}
	public Double getWidthR4(int i) {
		return _R4Widths.get(i + "" );
	}
	
	/**
	 * Returns the stacked height of remote sub-unit 1 in display form.
	 */
	public String getHeightR1() {
		return _heightR1;
	}
	
	public String getWidthR2() {
		return _szWidthR2;
	}
	
	public String getHeightR2() {
		return _heightR2;
	}	
	
	public String getWidthR3() {
		return _szWidthR3;
	}
	
	public String getHeightR3() {
		return _heightR3;
	}
	
	public String getWidthR4() {
		return _szWidthR4;
	}
	
	public String getHeightR4() {
		return _heightR4;
	}
	

}
