/*
 * Backs an editable variable table with a list of VariableRow objects loaded by VariablesAdapter.
 * It turns each row into display cells and turns cell edits into row updates that are checked
 * against the open project's addresses and symbols. Every edit goes through setModified, which
 * raises the save-needed state and can stop a running watch through the frame. Watching and
 * forcing run through a WatchAndForceManager that is created on first use, and their flags are
 * copied into application states. Duplicate-address and duplicate-symbol flags are worked out
 * again over the whole list after loading, importing, deleting and some edits. Saving writes the
 * live row list to a path, either directly or after a file chooser that runs on the worker thread.
 */
package com.dravera.ie.iec.gui.online.variables;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.common.util.save.IFileUtil;
import com.dravera.ie.iec.gui.common.util.save.IFileUtilFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IAddressAndSymbol;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.IconCellData;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.VariableCellData;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Column layout used throughout: 0 address, 1 symbol, 2 format, 3 actual value, then SET_COL and
 * ICON_COL, whose indices depend on the mode chosen in the constructor.
 */
public class VariableTableModel extends PilzGenericTableModel 
{
	/**
	 * Written only through setModified in the code shown, so the save-needed state and this flag
	 * change together.
	 */
	boolean _isModified = false;
	private boolean _isEditable = true;
	/**
	 * Holds only VariableRow elements, and every accessor casts to that type. populateList and
	 * importVariables replace the whole list, and getRowCount adds a blank row whenever it finds
	 * the list empty.
	 */
	private List _varList;
	VariableFrame _frame;
	VariablesAdapter adapter;
	VariableFormatter _formatter;
	/**
	 * Created by the first start or stop call that needs it and reused after that, so watching and
	 * forcing share one manager.
	 */
	WatchAndForceManager _watchForceManager = null;
	/**
	 * Target file for saveIt; it stays null until saveAs, an offline save or an approved chooser
	 * dialog sets it.
	 */
	private String _fullListPath = null;
	/**
	 * Suppresses the per-row update events while a bulk delete is running
	 */
	private boolean _deletingRows = false;
	/**
	 * Copied into the "VWRUNNING" state by setWatching; _forcing below is copied into "FLRUNNING"
	 * by setForcing.
	 */
	private boolean _watching = false;	
	private boolean _forcing = false;
	/**
	 * These are static, so every instance shares them and each constructor overwrites them. In FS
	 * mode the constructor does not assign SET_COL, which keeps its earlier value, or 0 if nothing
	 * ever set it.
	 */
	public static int ICON_COL;
	public static int SET_COL;
	private boolean _updated = false;
	/**
	 * Read by setModified; setPGValueAt sets it before calling setModified, so its value reflects
	 * only the edit being made at that moment.
	 */
	private boolean _formatChanged = false;
	private boolean forcingAlreadyRunning = false;
	
	/**
	 * Sets the column indices before anything else runs: in FS mode ICON_COL is 4, otherwise
	 * SET_COL is 4 and ICON_COL is 5. After that it registers the delete listener and loads the
	 * rows from the frame's path.
	 */
	public VariableTableModel(int startSize, VariableFrame frame) 
	{
		super(startSize);
		_frame = frame;
		
		Application.instance().getAppOperationMode();
		
		if (AppOperationMode.FSmode.getState()) 
		{
			ICON_COL = 4;
		}
		else 
		{
			SET_COL = 4;
			ICON_COL = 5;
		}
		// The listener recomputes duplicate flags whenever the table reports a DELETE event.
		addTableModelListener(new VarTableModelListener());
		populateList(_frame.getVTPath());
	}
	
	public String getVarTableName()
	{
	  return _frame.getTitle();
	}
	
	/**
	 * Posts the row-limit message only in online mode and only when the adapter reports too many
	 * rows. It relies on populateList having already created the adapter.
	 */
	protected void showMessageRowsExceeded()
	{
	  Application.instance().getAppOperationMode();
		if ((AppOperationMode.online.getState()) && (adapter.exceededMaxRows()))
		{
		  String str = ResUtils.getResString("MAX_ROWS_REACHED_FOR_ONLINE_VT");
		  MessageRouter.instance().addMessage(str);
		}
	}
	
	/**
	 * Each call creates a new adapter and formatter, so any earlier adapter is dropped. Current
	 * values are filled in before duplicates are checked, so the flags reflect the rows as loaded.
	 */
	public void populateList(String fileName) 
	{
		adapter = new VariablesAdapter(this);
		_formatter = new VariableFormatter();
		_varList = adapter.openVariableTable(fileName);

		adapter.updateListWithCurrentValues();
		checkAllForDuplicates();
	}

	public List getVariableList() 
	{
		return _varList;
	}

	public boolean isWatching() 
	{
		return _watching;
	}
	
	public boolean isForcing() 
	{
		return _forcing;
	}
	
	public void setForcing(boolean forcing)
	{
		_forcing = forcing;
		Application.instance().getStateManager().getState("FLRUNNING")
				.setState(forcing);
	}

	/**
	 * Both "VWRUNNING" and the mode flag change here: vwStartStop is set to true whichever value
	 * is passed in.
	 */
	public void setWatching(boolean watching) 
	{
		_watching = watching;
		Application.instance().getStateManager().getState("VWRUNNING").setState(watching);
		Application.instance().getAppOperationMode();
		AppOperationMode.vwStartStop.setState(true);
		AppOperationMode.vwStartStop.setState(true);
	}
	
	public boolean isModified() 
	{
		return _isModified;
	}
	
	/**
	 * Expected vector layout is 0 address, 1 symbol, 2 format, 4 set value. A format is kept only
	 * if it exactly matches one of the four format resource strings; for example a pasted "bogus"
	 * leaves the format empty. No table event is fired here.
	 */
	public void pasteValues(int rowIndex, Vector v) 
	{
		// v is a vector of column-values wanting to be pasted into rowIndex in
		// the table

		String code = "";
		String setVal = "";
		int size = v.size();
		if(size > 2 )
		{
		  String code1 = v.get(2).toString();
		  if ((code1.equals(ResUtils.getResString("VT_FORMAT_BINARY")))||
		      (code1.equals(ResUtils.getResString("VT_FORMAT_DEC")))||
		      (code1.equals(ResUtils.getResString("VT_FORMAT_HEX"))) ||
		      (code1.equals(ResUtils.getResString("VT_FORMAT_CHAR"))))
		  {
		    code = code1;
		  }
		}
		
		// rowIndex must already exist in the list, or List.get throws.
		VariableRow row = getRow(rowIndex);
		row.setAddress(v.get(0).toString());
		row.setSymbol(v.get(1).toString());		
		row.setFormat(code);
		// Pasted rows always start out neither forcing nor watching, whatever the source row was
		// doing.
		row.setForcing(false);
		row.setWatching(false);
		if(size > 4)
		{
		  Application.instance().getAppOperationMode();
		  if (!AppOperationMode.FSmode.getState()) 
		  {
	      setVal = v.get(4).toString();
	      
	      // The format value is read after setFormat(code), so the set value is checked against
	      // the pasted format and not the row's old one.
	      int formatVal= row.getFormatValue();
	      if(_formatter.validNumber(setVal, formatVal))
	      {
		      row.setSetVal(setVal);
	      }
		  }
		}
		
		// show messages wrt address and symbol
		checkDuplicatesAndValidAss(row);
	}

	
	/**
	 * insert always returns true, so as written every row is counted and the event covers rowIndex
	 * to rowIndex + numberOfRows - 1. The same row data is inserted numberOfRows times at the same
	 * index, each copy pushing the previous ones down.
	 */
	public boolean insertRow(int rowIndex, IPilzTableModelRow row, int numberOfRows) 
	{
		boolean flag = true;
		int noOfRowsToInsert = numberOfRows;
		for (int i = 0; i < numberOfRows; i++) 
		{
			flag = insert(rowIndex, row);
			if (!flag) 
			{
				noOfRowsToInsert--;
			}
		}
		if (noOfRowsToInsert > 0) 
		{
			fireTableRowsInserted(rowIndex, rowIndex + noOfRowsToInsert - 1);
		}
		setModified(true);
		return flag;
	}
	
	/**
	 * Builds a new row and copies the given row's values into it, so the caller's row object is
	 * never stored. No event is fired here; insertRow fires one for the whole batch.
	 */
	public boolean insert(int rowIndex, IPilzTableModelRow row) 
	{
		VariableRow v = new VariableRow();
		if (row != null) 
		{
			updateRowwithValues(row.elements(), v);
		}
		// rowIndex must lie between 0 and the list size, or List.add throws.
		_varList.add(rowIndex, v);
		return true;
	}
	
	/**
	 * The position of each element picks the field it fills. Because the elements are applied in
	 * order, a symbol at position 1 replaces the symbol that the address lookup at position 0 put
	 * in.
	 */
	private void updateRowwithValues(Enumeration rowElements, VariableRow row) 
	{
		int val = 0;
		while (rowElements.hasMoreElements()) 
		{
			Object data = rowElements.nextElement();
			switch (val++) 
			{
				case 0: {
					row.setAddress(data.toString());
					String address = data.toString();
					if (address.length() > 0) 
					{
						// Only a non-empty address is checked against the project; an empty one
						// leaves the symbol and format untouched.
						setSymbolandFormat(row.getRowNumber(), row);
					}
					break;
				}
				case 1: {
					row.setSymbol(data.toString());
					break;
				}
				case 2: {
					row.setFormat(data.toString());
					break;
				}
				case 3: {
					row.setActualValue(data.toString());
				}
				case 4: {
				  Application.instance().getAppOperationMode();
					if (!AppOperationMode.FSmode.getState()) 
					{
					  row.setSetVal(data.toString());
					}
				}
				default:
					break;
			}
		}
	}
		
  /**
   * Replaces both address and symbol with the project's best match for the given address, even if
   * the row already had other values.
   */
  public void setAddandSymbol(VariableRow row, String address) 
  {
    IAddressAndSymbol addressSymInfo = Application.instance().getProject().CheckAddress(address,
        (short) 2);
    String bestAddress = addressSymInfo.getAddress();
    String bestSymbol = addressSymInfo.getSymbol();
    row.setAddress(bestAddress);
    row.setSymbol(bestSymbol);
  }
  
	/**
	 * While the flag is up, any deleteRow call skips its own update event. Once the delete is
	 * done, finishDeletingRows fires a single update covering all rows and refreshes the row
	 * headers.
	 */
	public final boolean deleteBulk(int[] rows) 
	{
		startDeletingRows();
		boolean b = super.deleteBulk(rows);
		finishDeletingRows();
		return b;
	}
	
	protected final void startDeletingRows()
	{
		// Stops a flurry of row number header resetting being performed when a row is inserted/removed
		_deletingRows = true;
	}
	
	protected final boolean isDeletingRows()
	{
		return _deletingRows;
	}
	
	protected final void finishDeletingRows()
	{
		_deletingRows = false;
		// getRowCount may add a blank row here: if every row was deleted, the list is empty, so
		// one blank row is added and the event covers rows 0 to 1.
		fireTableRowsUpdated(0, getRowCount());

		setModified(true);
		
		// There may be no table attached to the model yet, so the row-header refresh is skipped in
		// that case.
		if (getTable() != null)
		{
			getTable().getRowHeader().updateRowHeaders();
		}
	}

	public boolean deleteRow(int rowIndex) 
	{
		// List.remove returns the element it removed, so b is true whenever the stored row is not
		// null.
		VariableRow row = (VariableRow) _varList.remove(rowIndex);
		boolean b = false;
		if (row != null) 
		{
			b = true;
			if (!isDeletingRows() ) {
				fireTableRowsUpdated(0, getRowCount());
	
				setModified(true);
			}
		}
		
		return b;
	}
	
	
	public boolean isRowForcing(int rowIndex) 
	{
		VariableRow varRow = getRow(rowIndex);
		if (varRow.isForceRunningOnRow()) 
		{
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * The column checks run in a fixed order, so ICON_COL takes priority over columns 2 and 3.
	 * Outside FS mode, column 4 gives the set value and column 5 gives the icon. Any column that
	 * no branch handles returns null.
	 */
	public IPilzCellData getDisplayValueAt(int logicalRow, int column) 
	{
		VariableRow row = getRow(logicalRow);
		PilzCellData cellData = null;
		if (column == 0) 
		{
			cellData = getDisplayAddress(row);
		}
		else 
			if (column == 1) 
			{
				cellData = getDisplaySymbol(row);
			}
			else if (column == VariableTableModel.ICON_COL) 
			{
				cellData = getIconData(row);
			}
			else if (column == 2) 
			{
				cellData = new VariableCellData(row.getFormat());
			}
			else if (column == 3) 
			{
				// When not watching, the actual value shows as a single space, so values left over
				// from an earlier watch are hidden.
				if (isWatching()) 
				{
					cellData = new VariableCellData(row.getActualValue());
				}
				else 
				{
					cellData = new VariableCellData(" ");
				}
			}
			else if (column == VariableTableModel.SET_COL) 
			{
				cellData = new VariableCellData(row.getSetVal());
			}
			
		return cellData;
	}
	/**
	 * Shows at most the first 32 characters. An empty address is never flagged as an error, and
	 * the duplicate flag always mirrors the row's uniqueness. The length check uses the untrimmed
	 * length, so a 40-character invalid address shows 32 characters in error.
	 */
	private VariableCellData getDisplayAddress(VariableRow row) 
	{
		String displayAddress = row.getAddress();
		int length = displayAddress.length();
		if (length > 32) 
		{
			displayAddress = displayAddress.substring(0, 32);
		}
		VariableCellData displayObj = new VariableCellData(displayAddress);

		boolean error = !row.isAddressValid();

		if (length == 0) 
		{
			error = false;
		}
		if (error) 
		{
			displayObj.setError(true);
		}
		boolean isNotUnique = !row.isAddressUnique();
		displayObj.setDuplicate(isNotUnique);
		return displayObj;
	}
	/**
	 * Works the same way as the address cell, but it also clears the error flag explicitly when
	 * the symbol is valid or empty.
	 */
	private VariableCellData getDisplaySymbol(VariableRow row) 
	{
		String symbol = row.getSymbol();
		int length = symbol.length();
		if (length > 32) 
		{
			symbol = symbol.substring(0, 32);
		}
		VariableCellData displayObj = new VariableCellData(symbol);
		boolean error = !(row.isSymbolValid());
		if (length == 0) 
		{
			error = false;
		}
		
		if (error) 
		{
			displayObj.setError(true);
		}
		else 
			displayObj.setError(false);
		boolean isNotUnique = !row.isSymbolUnique();
		displayObj.setDuplicate(isNotUnique);
		return displayObj;
	}
	
	private VariableCellData getDisplayFormat(VariableRow row) 
	{
		String format = row.getFormat();

		if (format.length() > 32) 
		{
			format = format.substring(0, 32);
		}
		VariableCellData displayObj = new VariableCellData(format);
		boolean error = !(row.isSymbolValid());
		if (error) 
		{
			displayObj.setError(true);
		}
		boolean isNotUnique = !row.isSymbolUnique();
		displayObj.setDuplicate(isNotUnique);
		return displayObj;
	}
	
	/**
	 * The icon counts as non-empty only for a valid address that is not empty. A row's watch and
	 * force markers appear only while the whole model is watching or forcing.
	 */
	public PilzCellData getIconData(VariableRow row) 
	{
		IconCellData icon = new IconCellData("");
		if (row.getAddress().length() > 0 && row.isAddressValid()) 
		{
			icon.setEmpty(false);
		}
		if (isWatching()) 
		{
			icon.setWatching(row.isWatching());
		}
		if (isForcing()) 
		{
			icon.setForcing(row.isForcing());
		}
		return icon;
	}
	/**
	 * Checks run in priority order: empty address, then invalid address, then activity state. For
	 * example, if the model is watching and forcing and a row is watching but not forcing, the
	 * text is the VT_FORCING_ERROR string, then " & ", then the VT_WATCHING string.
	 */
	public String getStatusValue(VariableRow row) 
	{
		String status = "";
		if (row.getAddress().length() == 0) 
		{
			return status;
		}
		if (!row.isAddressValid()) 
		{
			status = ResUtils.getResString("INVALID");
			return status;
		}
		if (isWatching() && isForcing()) 
		{
			if (row.isForcing()) 
			{ // Forcing
				status = ResUtils.getResString("VT_FORCING");
			}
			else 	
			{
				status = ResUtils.getResString("VT_FORCING_ERROR");
			}

			if (row.isWatching()) 
			{
				status = status + " & " + ResUtils.getResString("VT_WATCHING");
			}
		}
		else if (isForcing()) 
		{
			if (row.isForcing()) 
			{ // Forcing
				status = ResUtils.getResString("VT_FORCING");
			}
			else 
			{
				status = ResUtils.getResString("VT_FORCING_ERROR");
			}
		}
		else if (isWatching()) 
		{
			if (row.isWatching()) 
			{ // Watching
				status = ResUtils.getResString("VT_WATCHING");
			}
			else 
			{
				status = ResUtils.getResString("VT_WATCHING_ERROR");
			}
		}
		else 
		{
			status = ResUtils.getResString("VT_INACTIVE");
		}
		return status;
	}
	private PilzStringCellData getFormattedCellData(String cellValue,int col) 
	{		
			return new PilzStringCellData(" ");
	}	
	/**
	 * Hands the formatting to the formatter unchanged.
	 */
	protected String getFormattedValue(long value, String enteredCellValue,String formatTypeName) 
	{
		return _formatter.getFormattedValueofPSS(value, enteredCellValue,formatTypeName);
	}
	
	/**
	 * Each non-decimal format is first turned into decimal text by the formatter and then parsed.
	 * Any other format string is parsed as decimal directly, so "42" with the decimal format gives
	 * 42. Text that does not parse, including an empty string, makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public long getDecValue(String actualValue,String format) 
	{
		long userValue;
		if (format.equals(ResUtils.getResString("VT_FORMAT_BINARY"))) 
		{
			String bin = _formatter.convertBinToDec(actualValue);
			userValue = Long.parseLong(bin);
		}
		else if (format.equals(ResUtils.getResString("VT_FORMAT_HEX"))) 
		{
			String hex = _formatter.convertHexToDec(actualValue);
			userValue = Long.parseLong(hex);
		}
		else if (format.equals(ResUtils.getResString("VT_FORMAT_CHAR"))) 
		{
			String character = _formatter.convertCharToDec(actualValue, true);
			userValue = Long.parseLong(character);
		}
		else 
		{
			userValue = Long.parseLong(actualValue);
		}
		return userValue;
	}
	public void setPGValueAt(Object value, int logicalRow, int column) 
	{
		// The new text is compared with what the cell currently shows, so re-entering the same
		// text changes nothing and fires no event.
		String acutalValue = getDisplayValueAt(logicalRow, column).toString();
		if(value == null)
		{
			value = "";
		}
		String oVal = value.toString();
		if (oVal.equals(acutalValue)) 
		{
			return;
		}
		else 
		{
			// A format edit made while watching marks the change as a format change, so the
			// setModified call below leaves the watch running. Any other edit clears the mark, so
			// the watch stops.
			if ((column == 2) && isWatching()) 
			{
				setFormatChanged(true);
			}
			else 
			{
				setFormatChanged(false);
			}
			// Modified is set before the edit is applied, so an active watch is stopped before the
			// row changes.
			setModified(true);
			VariableRow row = getRow(logicalRow);
			if (column == 0) 
			{
				setAddress(value, logicalRow, column);
				// Editing the address, symbol or set value clears the row's force-running flag, so
				// isRowForcing and showBlueColour stop treating the row as forced.
				getRow(logicalRow).ForceRunningOnRow(false);
			}
			else if (column == 1) 
			{
				setSymbol(value, logicalRow, column);
				getRow(logicalRow).ForceRunningOnRow(false);
			}
			else if (column == 2) 
			{
				setFormat(oVal, logicalRow, column);
			}
			else if (column == ICON_COL) 
			{
				setStatus(value, logicalRow, column);
			}
			else if (column == SET_COL) 
			{
				// Text that is not a valid number for the row's current format is dropped and the
				// old set value stays. The force flag is still cleared and the cell event still
				// fires.
				int formatVal= row.getFormatValue();
				if(_formatter.validNumber(oVal, formatVal))
				{
				  row.setSetVal(oVal);
				  // Clears the cached hex copy of the set value, because it no longer matches the
				  // new text.
				  row.valInHextforSetCol("");
				}
				getRow(logicalRow).ForceRunningOnRow(false);
			}
			fireTableCellUpdated(logicalRow, column);
		}
	}
	public void setFormatChanged(boolean formatChanged)
	{
		_formatChanged = formatChanged;
	}
	
	private boolean isFormatChanged()
	{
		return _formatChanged;
	}
	
	/**
	 * The first pass clears forcing on every row and builds a list of valid rows that either
	 * contain "db" in any case or have a set value; only the set-value rows are marked forcing.
	 * The second pass treats forceValList as matching that list by position, and a non-null entry
	 * clears forcing on the row at the same position. Example: valid rows A (set "5") and C (set
	 * "7") give [A, C], and [null, x] leaves only A forcing. forceValList must not be longer than
	 * the built list, or get throws.
	 */
	public void setForceValueForAddress(List forceValList) 
	{
		List addresses = new ArrayList();
		for (int i = 0; i < getRowCount(); i++) 
		{
			VariableRow row = getRow(i);
			row.setForcing(false);
			if (!row.isAddressValid()) 
			{
				row.setForcing(false);
			}
			else if (row.getAddress().toLowerCase().indexOf("db") != -1) 
			{
				row.setForcing(false);
				addresses.add(row);
			}
			else if (row.getSetVal().length() > 0) 
			{
				row.setForcing(true);
				addresses.add(row);
			}
			else 
			{
				row.setForcing(false);
			}
		}
		for (int i = 0; i < forceValList.size(); i++) 
		{
			if (forceValList.get(i) != null) 
			{
				VariableRow row = (VariableRow) addresses.get(i);
				row.setForcing(false);
			}
		}
	}
	/**
	 * The value is compared with these key names directly, not with resource strings.
	 * "VT_INACTIVEFORCE" clears only forcing, and any other value clears only watching.
	 */
	public void setStatus(Object value, int logicalRow, int column) 
	{
		VariableRow row = getRow(logicalRow);
		if (value.equals("VT_WATCHING_FORCING")) 
		{
			row.setForcing(true);
			row.setWatching(true);
		}
		else if (value.equals("VT_WATCHING")) 
		{
			row.setWatching(true);
		}
		else if (value.equals("VT_FORCING")) 
		{
			row.setForcing(true);
		}
		else if (value.equals("VT_INACTIVEFORCE")) 
		{
			row.setForcing(false);
		}
		else row.setWatching(false);
	}
	/**
	 * The value read here is the row's current format, taken before anything changes. Unknown
	 * format text is ignored. Switching to the char format first caches hex copies based on the
	 * old format; then the new format and its type are stored, and the values are converted from
	 * the old format.
	 */
	public void setFormat(Object value, int logicalRow, int column) 
	{
		IPilzCellData actualValue = getDisplayValueAt(logicalRow, column);
		if (actualValue.equals(value)) 
		{
			return;
		}
		if ((value.equals(ResUtils.getResString("VT_FORMAT_BINARY")))
				|| (value.equals(ResUtils.getResString("VT_FORMAT_DEC")))
				|| (value.equals(ResUtils.getResString("VT_FORMAT_HEX"))) 
				|| (value.equals(ResUtils.getResString("VT_FORMAT_CHAR")))) 
		{
			String strval = value.toString();
			if (value.equals(ResUtils.getResString("VT_FORMAT_CHAR"))) 
			{
				SetHexValueToRow(getRow(logicalRow), actualValue.toString());
			}
			VariableRow row = getRow(logicalRow);
			row.setFormat(strval);
			row.setFormatType(row.getFormatValue());
			updateActualAndSetValues(actualValue.toString(), row);
		}
	}
	/**
	 * strchType is the format the values are in now. Decimal values go through convertDecToHex
	 * with the row's address, binary values through convertBinToHex, and any other format is
	 * copied as it is. Both caches are cleared first, so an empty value leaves an empty cache.
	 */
	public void SetHexValueToRow(VariableRow row, String strchType) 
	{
		Object[] args = null;
		String msg = "";
		Application.instance().getAppOperationMode();
		AppOperationMode.FSmode.getState();
		row.valInHextforActualCol("");
		row.valInHextforSetCol("");
		if (strchType.equals(ResUtils.getResString("VT_FORMAT_DEC"))) 
		{
			if (row.getSetVal().length() > 0) 
			{
				row.valInHextforSetCol(_formatter.convertDecToHex(row.getSetVal(), row.getAddress()));
			}
			if (row.getActualValue().length() > 0) 
			{
				row.valInHextforActualCol(_formatter.convertDecToHex(row.getActualValue(),row.getAddress()));
			}
		}
		else 
			if (strchType.equals(ResUtils.getResString("VT_FORMAT_BINARY"))) 
			{           
				if (row.getSetVal().length() > 0) 
				{
					row.valInHextforSetCol(_formatter.convertBinToHex(row.getSetVal()));
				}
				if (row.getActualValue().length() > 0) 
				{
					row.valInHextforActualCol(_formatter.convertBinToHex(row.getActualValue()));
				}
			}
			else 
			{
				if (row.getSetVal().length() > 0) 
				{
				    row.valInHextforSetCol(row.getSetVal());
				}
				if (row.getActualValue().length() > 0) 
				{
					row.valInHextforActualCol(row.getActualValue());
				}
			}
	}
	/**
	 * strchType names the format being converted from, while the row already holds the new format.
	 * The actual value is converted only while watching; the set value is converted whenever it is
	 * not empty.
	 */
	public void updateActualAndSetValues(String strchType, VariableRow row) 
	{
		if (isWatching() && row.getActualValue().length() > 0) 
		{
			String actval = _formatter.getFormattedActualValue(strchType, row);
			row.setActualValue(actval);
		}
		if (row.getSetVal().length() > 0) 
		{
			String setval = _formatter.getFormattedSetValue(strchType, row);
			row.setSetVal(setval);
		}
	}
	/**
	 * The address is trimmed before it is stored. Clearing the address also clears the rest of the
	 * row, turns off "ADD_NEXT_OP_ENABLED", and marks the address invalid and the symbol valid.
	 */
	private void setAddress(Object value, int logicalRow, int column) 
	{
		VariableRow row = getRow(logicalRow);
		String oVal = value.toString().trim();
		row.setAddress(oVal);
		if (oVal.length() > 0) 
		{
			setSymbolandFormat(logicalRow, row);
		}
		else 
		{
			// Uniqueness is read before row.clear() so the code can tell whether this row was part
			// of a duplicate. If it was, all flags are rebuilt, because other rows were flagged
			// against the address that has just been removed.
			boolean isUniqueAddress = row.isAddressUnique();
			row.clear();
			Application.instance().getStateManager().getState("ADD_NEXT_OP_ENABLED").setState(false);
			row.setAddressValid(false);
			row.setSymbolValid(true);
			if (!isUniqueAddress) 
			{
				resetAllDuplicates();
				checkAllForDuplicates();
			}
		}
		checkDuplicatesAndValidAss(row);
		setModified(true);
	}
	/**
	 * A null lookup result changes nothing on the row but still clears status field 1. An empty
	 * best address clears the row but keeps the typed address and marks it invalid. Otherwise the
	 * best address replaces the typed one, and an empty format is set to hex by writing the hex
	 * resource string into column 2 with setValueAt.
	 */
	private void setSymbolandFormat(int logicalRow, VariableRow row) 
	{
		// Resolve the entered address against the project
		String tableAddress = row.getAddress();
		IAddressAndSymbol addressSymInfo = Application.instance().getProject().CheckAddress(tableAddress,
				(short) 2);
		String msg = "";
		if (addressSymInfo != null) 
		{
			String bestAddress = addressSymInfo.getAddress();
			String format = row.getFormat();
			Object[] args = { bestAddress };
			if (bestAddress == null || bestAddress.length() == 0) 
			{
				row.clear();
				row.setAddress(tableAddress);
				row.setAddressValid(false);
			}
			else 
			{
				row.setAddress(bestAddress);
				// DW addresses keep the symbol already in the row
				if(!bestAddress.toUpperCase().startsWith("DW"))
				      row.setSymbol(addressSymInfo.getSymbol());
				if (format.length() == 0) 
				{
					setValueAt(ResUtils.getResString("VT_FORMAT_HEX"),
							logicalRow, 2);
				}
				row.setAddressValid(true);
				row.setSymbolValid(true);
			}
			// The data-block message is built only when the best address contains "DB". This check
			// runs on the null-or-empty path too, so a null best address is skipped here.
			if (bestAddress != null && bestAddress.indexOf("DB") != -1) 
			{
				msg = ResUtils.getArgString("AR_VW_DATABLOCK_ADDED", args);
			}
		}
		// Status field 1 is always written, so without a "DB" message any earlier text there is
		// cleared.
		_frame.setStatusBarText(1, msg);
	}
	
	/**
	 * The symbol is trimmed before it is stored. An empty symbol clears the row and marks both
	 * address and symbol valid, so the blank row shows no error.
	 */
	public void setSymbol(Object value, int logicalRow, int column) 
	{
		VariableRow row = getRow(logicalRow);
		String oVal = value.toString().trim();
		row.setSymbol(oVal);
		if (oVal.length() > 0) 
		{
			setAddressandFormat(column, logicalRow, row);
		}
		else 
		{
			row.clear();
			row.setAddressValid(true);
			row.setSymbolValid(true);
		}
		checkDuplicatesAndValidAss(row);
		setModified(true);
	}
	/**
	 * Either lookup failing leaves the row with an empty address, a valid address flag and an
	 * invalid symbol flag, so the error appears on the symbol cell. On success, an empty format is
	 * set to hex through column 2, the same way as in setSymbolandFormat.
	 */
	public void setAddressandFormat(int column, int logicalRow, VariableRow row) 
	{
		String tableAddress = row.getAddress();
		String symbol = row.getSymbol();
		String chtype = row.getFormat();
		IPssProject project = Application.instance().getProject();
		String addressToCheckIn = "";
		// For DW addresses the address is not looked up from the symbol
		if(!tableAddress.toUpperCase().startsWith("DW"))
		{
		   addressToCheckIn  = project.GetAddressFromSymbol(symbol,(short) 2);
		}
		else
		{
			addressToCheckIn = tableAddress;
		}
		if (addressToCheckIn != null && addressToCheckIn.length() > 0) 
		{
			IAddressAndSymbol addressSymInfo = project.CheckAddress(addressToCheckIn,(short) 2);
			String bestAddress = addressSymInfo.getAddress();
			if (bestAddress == null || bestAddress.length() == 0) 
			{
				row.setAddress("");
				row.setSymbolValid(false);
				row.setAddressValid(true);
			}
			else 
			{
				row.setAddress(bestAddress);
				// DW addresses keep the symbol already in the row
				if(!tableAddress.toUpperCase().startsWith("DW"))
				      row.setSymbol(addressSymInfo.getSymbol());
				row.setSymbolValid(true);
				row.setAddressValid(true);
				if (chtype.length() == 0) 
				{
					setValueAt(ResUtils.getResString("VT_FORMAT_HEX"),
							logicalRow, 2);
				}	
			}			
		}
		else 
		{
			row.setAddress("");
			row.setAddressValid(true);
			row.setSymbolValid(false);
		}
	}
	/**
	 * Casts without checking, so the list must hold only VariableRow objects, and an index out of
	 * range throws.
	 */
	public VariableRow getRow(int row) 
	{
		VariableRow rowValue = (VariableRow) _varList.get(row);
		return rowValue;
	}
	/**
	 * Passing false lowers "BLOCK_SAVE_NEEDED"; saveIt does this after a successful save. The
	 * field is updated last, after any watch has been stopped.
	 */
	public void setModified(boolean modified) 
	{
		if (modified) 
		{
			Application.instance().getStateManager().getState("BLOCK_SAVE_NEEDED").setState(true);
			// Only stop watching if it is running and the change was not a format change
			if (!isFormatChanged() && isWatching()) 
			{
				_frame.stopWatching();
			}
		}
		else 
		{
			Application.instance().getStateManager().getState("BLOCK_SAVE_NEEDED").setState(false);
		}
		_isModified = modified;
	}
	
	public boolean isEditable() 
	{
		return _isEditable;
	}

	public void setEditable(boolean editable) 
	{
		_isEditable = editable;
	}
	/**
	 * Never returns 0: an empty list gets one blank VariableRow added, so the table always has one
	 * row to edit. Because of this, even a read-only call like this one can change _varList.
	 */
	public int getRowCount() 
	{
		int size = _varList.size();
		if (size == 0) 
		{
			_varList.add(new VariableRow());
			return 1;
		}
		else 
			return size;
	}
	/**
	 * Each row's format type is refreshed from its format text before writing. The file utility
	 * reports success with 0, and only then are the modified and updated flags cleared.
	 * _fullListPath must already be set by the caller.
	 */
	private boolean saveIt(boolean qwickSave) 
	{
		for (int i = 0; i < getRowCount(); i++) 
		{
			VariableRow row = getRow(i);
			
			row.setFormatType(row.getFormatValue());
			
		}
		IFileUtil fileUtil = IFileUtilFactory.SingleTon.instance().getFileUtil(_fullListPath);
		fileUtil.warnIfOverWriting(qwickSave);
		if (fileUtil.save(this.createFileObject()) == 0) 
		{
			setModified(false);
			modelUpdated(false);
			return true;
		}
		else 
			return false;
	}
	
	/**
	 * The object saved is the live row list itself, not a copy made for saving.
	 */
	private Object createFileObject() 
	{
		return getVariableList();
	}
	
	public String getVariableTableFolderPath() 
	{
		return _frame.getVTPath();
	}
	
	/**
	 * The table is saved to the given path.
	 */
	public boolean saveAs(String toPathName) 
	{
		// The new path is kept even if the save fails.
		_fullListPath = toPathName;
		return saveIt(false);
	}
	 /**
	  * Offline, the table is saved straight to the frame's path. Online, the chooser runs on the
	  * worker thread and this method returns true before the user has picked anything.
	  */
	 public boolean save() 
   {
	    boolean varTableSaved = false;
		Application.instance().getAppOperationMode();
		if (!AppOperationMode.online.getState())
		{
	    		_fullListPath = _frame.getVTPath();
	    		varTableSaved = saveIt(false);
			
		}
    else		
    	varTableSaved = saveToPSS();
	    
	    return varTableSaved;
  }
	 
	public boolean saveToPSS() 
	  {
	    // delegate to the worker thread
		  WorkerThread.getSoleInstance().addCommand(new ICommand()
	      {
	        public void execute()
	        {
	          saveToPSSinThread();
	        }
	      });
	      
	      return true;
	  }
	
  /**
   * The starting folder is chosen in this order: the offline project's variables folder, then the
   * saved preference when online, then the user directory.
   */
  public boolean saveToPSSinThread()
  {
    WinProPreferences prefs = WinProPreferences.getInstance();
    String varTableDir = "";
    varTableDir = getOfflineProjectPath();
    
		if (varTableDir.equals("")) {
			Application.instance().getAppOperationMode();
			if (AppOperationMode.online.getState()) {
				varTableDir = prefs.getPreferenceValue("SAVE_VARIABLE_WATCH_LIST_DIR");
			}
			if (varTableDir.equals(""))
				varTableDir = ((PGMainFrame) PGMainFrame.instance()).getUserDir();
		}

    PilzNativeFileChooser dlg = new PilzNativeFileChooser(1);
    dlg.setDirectory(varTableDir);

    dlg.setExtension(ResUtils.getResString("FILE_EXT_VT"));
    // The filter is a NUL-separated description and a "*." extension pattern, ending with a NUL.
    dlg.setFilter(ResUtils.getResString("FILEFILTER_EXT_VT_ONLY")
        + "\0*." + ResUtils.getResString("FILE_EXT_VT") + "\0");

    if(dlg.showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle()) == dlg.APPROVE_OPTION)
    {
      // The old path is kept so it can be put back if saving to the chosen file fails.
      String oldFileName = _fullListPath;
      _fullListPath = dlg.getSelectedFile().getPath();

      // The chosen file's parent folder is remembered as the starting folder for the next online
      // save.
      prefs.setPreferencesValue("SAVE_VARIABLE_WATCH_LIST_DIR", dlg.getSelectedFile().getParent());
      prefs.savePreferences();

		 	  if(saveIt(false))
			  {
				 	setModified(false);
			   return true;
			  }
			  else
			  {
          // reset old values
			  _fullListPath = oldFileName;
			  return false;
			  }
		}
    else
    {
		 return false;	
    }
    
  }
  
  private void addToTree(File file)
  {
    String name = file.getName();
    String path = file.getPath();
    String dirPath = path.substring(0, path.length() - name.length());

    if (getOfflineProjectPath().equals(dirPath))
    {
  	 Application.instance().getAppOperationMode();
  	 	String folderDir = "";
    		if(AppOperationMode.FSmode.getState())
    		{
    				folderDir = "FS";
    		}
    		else
    		{
    			folderDir = "ST";
    		}
  	PGMainFrame.getBrowserWin().getProjectStructureTree().addVariableTable(name, folderDir);
      _frame.setTitle(name);
    }
    else
    {
      String projectDir = Application.instance().getProject().GetPath();
      String var = dirPath.substring(0, projectDir.length());
      
      if (var.equals(projectDir))
      {
        var = dirPath.substring(projectDir.length() + 1, projectDir
            .length() + 3);
        if (var.equals("FS") || var.equals("ST"))
          PGMainFrame.getBrowserWin().getProjectStructureTree().addVariableTable(name, var);
      }
      
    }
    
    return;
  }
  
	/**
	 * @return the FS or ST specific directory where VTs are stored, or an
	 * empty string if there is no offline project path
	 */
	private String getOfflineProjectPath() 
	{
	  String projectPath = Application.instance().getOfflineProjectPath();

    if (projectPath != "") 
    {
      Application.instance().getAppOperationMode();
      // With project path P in FS mode, the result is P, separator, "FS", separator, "Variables",
      // separator; in ST mode "ST" takes the place of "FS".
      if (AppOperationMode.FSmode.getState()) 
        {
          projectPath = projectPath + File.separator + "FS" + File.separator + "Variables" + File.separator;  
        } 		    
        else 		    
        {
          projectPath = projectPath + File.separator + "ST" + File.separator + "Variables" + File.separator;  
        }		    
    }
    return projectPath;
	}
	/**
	 * "CELL_READ_ONLY" is reset on every call, so asking whether a cell can be edited also updates
	 * application states. Address and symbol cells can be edited whenever the model is editable
	 * and no rewire is running. The actual-value column and the last column never can.
	 */
	public final boolean isCellEditable(int row, int column) 
	{
	  boolean rewireNotRunning = com.dravera.ie.common.states.PilzStateManager.getSoleInstance()
  		                .getState("REWIRE_NOT_RUNNING")
  		                .getState();
  
  	if (isEditable() && rewireNotRunning) 
  	{
  			PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(false);
  			if( ((column == 3) || (column == VariableFrame.LAST_COL)))
  			{
  				// the Actual column and the last column are read only
  		        PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(true);
  		        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
  				return false;		
  			}
  			else if(!((column == 0) || (column == 1)))
  			{
  			  // neither the Address nor the Symbol column
  				String address = 
  				getValueAt(row, 0).toString().trim();
  				// Format, set-value and status cells need a non-empty, valid address without "DB".
  				// This check is case-sensitive, unlike the lowercase "db" test in
  				// setForceValueForAddress.
  				if ((address == null) || (address.length() < 1)) 
  				{
  					// no address, so the value can't be edited
  					return false;			
  				}
  				else if (address.indexOf("DB") != -1) 
  				{
  					// data block addresses keep their format
  					return false;
  				}
  				else if (!getRow(row).isAddressValid()) 
  				{
  					return false;
  				}
  				else if(this.isEditable())
  					return true;
  				else 
  					return false;	
  			}
  			return true;
  	}
  	else 
  		return false;	
	}	
	public void importVariables() 
	{
	// open file select dialog
		PilzNativeFileChooser dlg = new PilzNativeFileChooser(0);
		// The three extension resource strings are joined into one extension argument for the
		// chooser.
		dlg.setExtension(ResUtils.getResString("FILE_EXT_VT") + ResUtils.getResString("FILE_EXT_VW")
				+ ResUtils.getResString("FILE_EXT_VR"));
		dlg.setFilter(ResUtils.getResString("FILEFILTER_EXT_VT_STRING")
				+ "\0" + ResUtils.getResString("FILEFILTER_EXT_VT") + "\0\0");
		dlg.setDialogTitle(ResUtils.getResString("IMPORT_CHOOSER_TITLE"));
		if (dlg.showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle()) == dlg.APPROVE_OPTION) 
		{
			String fileName = dlg.getSelectedFile().getPath();
			List importedList = adapter.importVariableTable(fileName);
			// The list is replaced only when the adapter accepts the file; otherwise the old rows
			// stay and the model is not marked modified.
			if (adapter.isImportingFileValid()) 
			{
				_varList = importedList;
				setModified(true);
			}
		}
			// The refresh and the duplicate check run even when the dialog is cancelled or the
			// file is rejected.
			fireTableDataChanged();
			if (getTable() != null)
			{
				 getTable().repaint();
				 getTable().getRowHeader().updateRowHeaders();
			}
		checkAllForDuplicates();
	}
	
	/**
	 * Does nothing if already watching. The watching flag is set only when the manager reports
	 * that it started, so a failed start leaves the model not watching.
	 */
	public void startWatching(byte[] inputDatas) 
	{
		if (!isWatching()) 
		{
			if (_watchForceManager == null) 
			{
				_watchForceManager = new WatchAndForceManager(this);
			}
			_watchForceManager.startVariableWatch(inputDatas);
			if (_watchForceManager.isStarted()) 
			{
				setWatching(true);
			}
		}
	}
	/**
	 * Does nothing unless watching; the manager is created here if no earlier call created it.
	 */
	public void stopWatching()
	{
		if (isWatching()) 
		{
			if (_watchForceManager == null) 
			{
				_watchForceManager = new WatchAndForceManager(this);
			}
			_watchForceManager.stopVariableWatch();
			setWatching(false);
		}
	}
	/**
	 * Unlike startWatching, it does not check whether the manager started; every row is marked
	 * force-running and the model flag is set straight away.
	 */
	public void startForcing() 
	{
		if (!isForcing()) 
		{
			if (_watchForceManager == null) 
			{
				_watchForceManager = new WatchAndForceManager(this);				
			}
			_watchForceManager.startForcing();	
			setRowForcing(true);
			setForcing(true);
		}
	}
	/**
	 * Marks every row, using getRowCount, which adds a blank row to an empty list.
	 */
	public void setRowForcing(boolean forcedOnRow)
	{
		for(int i = 0;i < getRowCount(); i++)
		{
			VariableRow varrow = getRow(i);
			varrow.ForceRunningOnRow(forcedOnRow);
		}
	}
	/**
	 * The argument is passed to the manager unchanged. The flags are cleared before the
	 * data-changed event so the table redraws without force markers.
	 */
	public void stopForcing(boolean isCBckFList) 
	{
		if (isForcing()) 
		{
			if (_watchForceManager == null) 
			{
				_watchForceManager = new WatchAndForceManager(this);
			}
			_watchForceManager.stopForcing(isCBckFList);
			setForcing(false);
			setRowForcing(false);
			fireTableDataChanged();
		}
	}
	
	/**
	 * The array holds every row's address, empty ones included, at matching indices. null is
	 * returned when all addresses are empty; because getRowCount adds a blank row, an empty table
	 * also gives null.
	 */
	public String[] getAddresses() 
	{
		String[] adds = new String[getRowCount()];
		int count = 0;
		for (int i = 0; i < getRowCount(); i++) 
		{
			adds[i] = getRow(i).getAddress();
			if (!getRow(i).getAddress().equalsIgnoreCase("")
					&& getRow(i).getAddress() != null) 
			{
				count++;
			}
		}
		if (count == 0) 
		{
			return null;
		}
		return adds;
	}
	
	/**
	 * Only the first problem found is reported, in this order: invalid address, duplicate address,
	 * invalid symbol, duplicate symbol. An invalid empty address leaves the status bar untouched,
	 * and a duplicate symbol uses the DUPLICATE_ADDRESS text with the symbol filled in.
	 */
	public void showMessages(VariableRow row) 
	{
	  String msg = "";
  	
    if (!row.isAddressValid()) 
    {
      if (!(row.getAddress().length() == 0))
      {
        Object[] args = { row.getAddress() };
        msg = ResUtils.getArgString("INVALID_ADDRESS", args);
        _frame.setStatusBarText(1, msg);
      }
     	return;
    }
    else if (!row.isAddressUnique()) 
    {
      Object[] args = { row.getAddress() };
      msg = ResUtils.getArgString("DUPLICATE_ADDRESS", args);
      _frame.setStatusBarText(1, msg);
      return;
    }
    else if (!row.isSymbolValid()) 
    {
      msg = ResUtils.getArgString("INVALID_SYMBOL", new Object[]{row.getSymbol()});
      _frame.setStatusBarText(1, msg);
      return;
    }
    else if (!row.isSymbolUnique()) 
    {
      Object[] args = { row.getSymbol() };
      msg = ResUtils.getArgString("DUPLICATE_ADDRESS", args);
      _frame.setStatusBarText(1, msg);
      return;
    }
   // With no problem found, status field 1 is cleared.
   _frame.setStatusBarText(1, msg);
  
	}
		
	
	public void beginSortingTransaction() 
	{
	  // sorting is not supported by this model
	}
	
	public void sortByColumn(int column, boolean sortAll) 
	{
	  // sorting is not supported by this model
	}
	
	public void endSortingTransaction() {
		// sorting is not supported by this model
	}
	
	/**
	 * Goes through the list once. Any other row with the same non-empty address, ignoring case, is
	 * marked not unique, and so is this row. Symbols are compared only when neither address starts
	 * with "DW" (any case) or "DB"; the "DB" test on this row's address is case-sensitive. Other
	 * rows are only ever marked not unique here and never set back to unique.
	 */
	void checkAndSetDuplicates(VariableRow row) {
		boolean duplicateAddress = false;
		boolean duplicateSymbol = false;
		VariableRow vRow;
		String rowAddress = row.getAddress();
		String rowSymbol = row.getSymbol();
		for (Iterator i = _varList.iterator(); i.hasNext();) {
			vRow = (VariableRow) i.next();
			if (vRow.getAddress() != null && vRow.getAddress().length() > 0) {
				if (vRow.getAddress().equalsIgnoreCase(rowAddress) && (row != vRow)) {
					vRow.setAddressUnique(false);
					duplicateAddress = true;
				}
			}
			if (!(rowAddress.toUpperCase().startsWith("DW")) && !(rowAddress.startsWith("DB"))
					&& !(vRow.getAddress().toUpperCase().startsWith("DW")) && !(vRow.getAddress().toUpperCase().startsWith("DB"))) {
				if (vRow.getSymbol() != null && vRow.getSymbol().length() > 0) {
				
					if (vRow.getSymbol().equalsIgnoreCase(rowSymbol) && (row != vRow)) {
						vRow.setSymbolUnique(false);
						duplicateSymbol = true;
					}
				}
			}
		}
		// This row's own flags are always rewritten, so a row that no longer has a twin becomes
		// unique again.
		if (duplicateAddress) {
			row.setAddressUnique(false);
		}
		else row.setAddressUnique(true);

		if (duplicateSymbol) {
			row.setSymbolUnique(false);
		}
		else row.setSymbolUnique(true);
	}
	
	/**
	 * After a full pass, every row's address flag is false exactly when another row has the same
	 * non-empty address, ignoring case. For example, "I0.0" and "i0.0" are both marked as
	 * duplicates.
	 */
	void checkAllForDuplicates() {
		VariableRow vRow;
		for (Iterator i = _varList.iterator(); i.hasNext();) {
			vRow = (VariableRow) i.next();
			checkAndSetDuplicates(vRow);
		}
	}
	
	void resetAllDuplicates() {
		VariableRow vRow;
		for (Iterator i = _varList.iterator(); i.hasNext();) {
			vRow = (VariableRow) i.next();
			vRow.setAddressUnique(true);
			vRow.setSymbolUnique(true);
		}
	}
	
	/**
	 * If the row is unique right now, it is checked only against the others and the status bar is
	 * updated. If both address and symbol are duplicated, the ADDRESS_TAG_DUPLICATE text is shown;
	 * if only one is, the DUPLICATE_ADDRESS text with the address is shown. If the row was already
	 * flagged, all flags are reset and rebuilt, because an edit may have removed a duplicate that
	 * the single-row check cannot clear on other rows. The status bar is left unchanged in that
	 * case.
	 */
	public void checkDuplicatesAndValidAss(VariableRow row) {
		String msg;
		if (row.isAddressUnique() && row.isSymbolUnique()) {
			checkAndSetDuplicates(row);
			Object[] args = { row.getAddress() };
			msg = ResUtils.getArgString("DUPLICATE_ADDRESS", args);
			if (!row.isAddressUnique() && !row.isSymbolUnique()) {
				_frame.setStatusBarText(1, ResUtils.getResString("ADDRESS_TAG_DUPLICATE"));
			}
			else if (row.isAddressUnique() && row.isSymbolUnique()) _frame.setStatusBarText(1, "");
			else _frame.setStatusBarText(1, msg);
		}
		else {
			resetAllDuplicates();
			checkAllForDuplicates();
		}
	}
	
	/**
	 * Passing true stops watching through the frame; saveIt passes false after a successful save.
	 */
	private void modelUpdated(boolean b)
	{
		if (b)
		{
			_frame.stopWatching();
		}

		_updated = b;
	}
	
	public boolean isModelUpdated()
	{
		return _updated;
	}
	
	/**
	 * Brings each row in line with the project's symbol table. When canUpdateAddress allows it,
	 * the row takes the table's address, symbol and validity. The row's symbol is then set back to
	 * the table's symbol if the two differ and the table's symbol is valid. Either change on an
	 * unmodified model stops watching, and every matched row gets its duplicates checked again.
	 */
	public void updateModel() 
	{
		ISymTable symbolTable = Application.instance().getOpenedProject().getSymbolTableManager().getSymbolTable();
    
    for (int i = 0; i < _varList.size(); i++) 
    {
      VariableRow row = (VariableRow) _varList.get(i);
      ISymbolTableRow symtabRow = getSymTableRow(row, symbolTable);
      if ( symtabRow != null)
      {       
        // This is the symbol from the symbol table, not the row's symbol, so the second block
        // below restores the table's name.
        String oldSymbolName = symtabRow.getSymbol();
        String oldAddress = row.getAddress();

        if (canUpdateAddress(row, symtabRow))
        {
          row.setAddress(symtabRow.getAddress());
          row.setAddressValid(symtabRow.isAddressValid());

          row.setSymbol(symtabRow.getSymbol());
          row.setSymbolValid(symtabRow.isSymbolValid());
          if (row.getFormat() == null || row.getFormat().length() == 0) 
          {
            row.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));
          }
          if(!isModified())
          {
        	  modelUpdated(true);
          }
        }
        
        if(! row.getSymbol().equals(oldSymbolName) && symtabRow.isSymbolValid())
        {
          row.setSymbol(oldSymbolName);
          row.setSymbolValid(true);
          if (row.getFormat() == null || row.getFormat().length() == 0) 
          {
            row.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));
          }
          if(!isModified())
          {
        	  modelUpdated(true);
          }
        }
        checkDuplicatesAndValidAss(row);
      }
    }
  }
	
	/**
	 * Looks the row up by address first. It falls back to looking up by symbol only when the
	 * address is empty and there is a symbol, or when the address is invalid and the symbol is
	 * non-empty and valid.
	 */
	private ISymbolTableRow getSymTableRow(VariableRow row, ISymTable symbolTable)
	{
    ISymbolTableRow symtabRow = null;
    // try to find address in symbol table
    symtabRow = symbolTable.GetRowByAddr(row.getAddress());
    if (symtabRow == null)
    {
      // address not found try to find symbol
      // may be address is outdated while symbol is still valid
      int addLength = row.getAddress().length();
      int symLength = row.getSymbol().length();
      boolean addIsValid = row.isAddressValid();
      boolean symIsValid = row.isSymbolValid();
      
      if (((addLength == 0) && (symLength > 0)) ||
          ((!addIsValid && (symLength > 0)) && (symIsValid)))
      {
        String symbolName = row.getSymbol();
        symtabRow = symbolTable.GetRowBySymb(symbolName);
      }
    }
	  
	  return symtabRow;
	}
	
	/**
	 * Check if address of VT row can be updated
	 * @param vtRow
	 * @param symTableRow
	 * @return
	 */
	boolean canUpdateAddress(final VariableRow vtRow, 
	    final ISymbolTableRow symTableRow)
	{
	  boolean cantUpdate = false;
	  
	  String vtAddress = vtRow.getAddress();
    String vtSymbolName = vtRow.getSymbol();
    boolean isVTAddressValid = vtRow.isAddressValid();
    String stAddress = symTableRow.getAddress();
    String stSymbolName = symTableRow.getSymbol();
    // Example: a row with an empty address and a table entry with address "Q1" and a valid symbol
    // fails all three checks, so an update is allowed. Any non-empty, valid row address blocks the
    // update.
    if ((vtAddress.length() != 0) && (isVTAddressValid || 
                 !vtSymbolName.equals(stSymbolName)))
    {
      // VT address is set and either valid or its symbol differs from the ST symbol
      cantUpdate = true;
    }else if (vtAddress.equals(stAddress))
    {
      // no difference in VT/ST values
      cantUpdate = true;
    }else if (!symTableRow.isSymbolValid())
    {
      // ST symbol invalid
      cantUpdate = true;
    }
	  
	  return !cantUpdate;
	}
  
  /**
   * The getter and setter are synchronized so that threads other than the one that set the flag
   * read a current value.
   */
  public synchronized boolean isForcingAlreadyRunning()
  {
	return forcingAlreadyRunning;
  }

public synchronized void setForcingAlreadyRunning(boolean forcingAlreadyRunning)
{
	this.forcingAlreadyRunning = forcingAlreadyRunning;
}

/**
 * Returns true when the row is force-running while the model is forcing, or when the model is
 * watching but not forcing. In every other case, including watching and forcing with the row not
 * force-running, it returns false.
 */
public boolean showBlueColour(int rowIndex)
  {
	 if((isWatching() && isForcing()) && (!getRow(rowIndex).isForceRunningOnRow()))
	 {
		 return false;
	 }
	 if((!isWatching() && (isForcing()&&getRow(rowIndex).isForceRunningOnRow())))
	 {
		 return true;  
	 }
	 else if ((!isWatching() && (!isForcing()||!getRow(rowIndex).isForceRunningOnRow())))
	 {
		 return false;	  
	 }
  return true;
  }
  
  class VarTableModelListener implements TableModelListener 
  {
    /**
     * Only DELETE events rebuild the duplicate flags; insert and update events are ignored here.
     */
    public void tableChanged(TableModelEvent e) 
    {
     if (e.getType() == TableModelEvent.DELETE)
	  {
	    // update duplicate alerts after rows were removed
		resetAllDuplicates();
		checkAllForDuplicates();
	  }
    }
  }
}
