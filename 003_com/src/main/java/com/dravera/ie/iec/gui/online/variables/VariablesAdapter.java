/*
 * Loads the rows of a variable table into a list of VariableRow objects, either from a saved file
 * or, while online, from the force entries and watch addresses the PSS currently holds. File
 * loading checks the type of the stored object, then dispatches to a loader for force arrays,
 * watch arrays or row lists. Every file loader ends in updateListWithCurrentValues, which checks
 * each address against the project and normalises its display format. Each open call replaces
 * _variableList and returns it. The deprecated flag set by importVariableTable decides whether the
 * next OpenVariableTable call treats the data as old format.
 */
package com.dravera.ie.iec.gui.online.variables;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.save.IFileUtilFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IAddressAndSymbol;
import com.dravera.ie.iec.gui.middletiermodel.IForceEntry;
import com.dravera.ie.iec.gui.middletiermodel.IForceEntryList;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VariablesAdapter 
{
	/**
	 * Rows from the last open call; a fresh ArrayList for file arrays and online loads, but for
	 * current-format data it is the retrieved List itself.
	 */
	List _variableList;
	VariableTableModel _model;
	/**
	 * Set from the file extension by importVariableTable; when true, valid data goes through
	 * populateDeprecatedData instead of populateCurrentData.
	 */
	private boolean _deprecatedObj = false;
	/**
	 * Cleared by validData on an unsupported file type; nothing in this class sets it back to
	 * true.
	 */
	boolean _importFileValid = true;
	/**
	 * Collects force addresses during an online load outside FS mode, so that watch addresses
	 * already present as force rows are not added twice; it is null at all other times.
	 */
	Set onlineVal = null;
	/**
	 * Reset at the start of each online load and set when watch rows stop being added at the
	 * 32-row limit.
	 */
	boolean exceededMaxRows = false;

	public VariablesAdapter ( VariableTableModel model ) 
	{
		_model = model;		
	}
	
	/**
	 * The online state picks the source: online reads the live tables from the PSS and ignores
	 * filename, offline reads the file.
	 */
	public List openVariableTable(String filename)
	{

		AppOperationMode adapter = getAppOperMode();
		
		if (adapter.online.getState())
		{
			return openVariableTableOnPSS();
		}
		else
		{
			return OpenVariableTableOnDisk(filename);
		}
	}
	
	public List OpenVariableTableOnDisk(String filename)
	{
		return OpenVariableTable(filename, false);
	}		


	/**
	 * fromDialog only selects which error text validData shows. Null data and data of an
	 * unsupported type both return an empty list.
	 */
	public List OpenVariableTable(String filename, boolean fromDialog)
	{			
		_variableList = new ArrayList();
		Object currentDataObject = IFileUtilFactory.SingleTon.instance().getFileUtil(filename).retrieve();
		
		if (currentDataObject == null)
		{
			return _variableList;
		}
		else if (!validData(currentDataObject, fromDialog))
		{
			return _variableList;
		}
		else if (isDeprecatedObject())
		{
			return populateDeprecatedData(currentDataObject);
		}
		else
		{
			return populateCurrentData(currentDataObject);
		}
	}


	/**
	 * Old-format data is a String[][] for force tables and is otherwise treated as a String[]
	 * watch list. A List is loaded as current-format data. Any other type here would fail the
	 * cast in populateWatchList.
	 */
	public List populateDeprecatedData(Object o)
	{
		if (o instanceof String[][])
		{
			return populateForceList(o);
		}
		else if (o instanceof List)
		{
			return populateCurrentData(o);
		}
		else
		{
			return populateWatchList(o);
		}
	}
	
	/**
	 * Each inner array holds the address at index 0 and the set value at index 4; rows with a null
	 * or empty address are skipped. Rows start in hex format, and the set value is copied only
	 * outside FS mode.
	 */
	public List populateForceList(Object o)
	{		
		VariableRow row;		
		String [][] forcedata = (String[][]) o;
		
		for (int i = 0; i < forcedata.length; i++) 
		{
			if (forcedata[i][0] != null && forcedata[i][0].length() != 0)
			{
				row = new VariableRow();
				row.setAddress(forcedata[i][0]);
				row.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));
				
				AppOperationMode mode = Application.instance().getAppOperationMode();
				
				if ( ! mode.FSmode.getState() )
				{
					setSetValueForForce(forcedata[i][4], row);
				}
				
				_variableList.add(row);	
			}
		}
		
		updateListWithCurrentValues();
		
		return _variableList;
	}
	
	
	/**
	 * Entries that are null or only whitespace are skipped; the trim is used only for that test,
	 * so the address is stored exactly as read.
	 */
	public List populateWatchList(Object o)
	{		
		VariableRow row; 
		String [] watchData = (String[]) o;
		
		for (int i = 0; i < watchData.length; i++) 
		{						
			if (watchData[i] != null && watchData[i].trim().length() != 0)
			{
				row = new VariableRow();
				row.setAddress(watchData[i]);
				row.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));
				_variableList.add(row);	
			}
		}
		
		updateListWithCurrentValues();
		
		return _variableList;
	} 
	
	
	/**
	 * Each row's address is resolved with the project's CheckAddress. A non-empty result replaces
	 * the typed text and marks the row valid with its symbol; otherwise the row is cleared and
	 * keeps only its original text, marked invalid. Actual values are blanked because they belong
	 * to an earlier watch. If the stored format text matches none of the four format resources, it
	 * is rebuilt from the numeric format type, and a type outside 1..4 leaves the text unchanged.
	 */
	public void updateListWithCurrentValues()
	{
		VariableRow v = null;
		String addr;
		
		for (int i = 0; i < _variableList.size(); i++)
		{			
			v = (VariableRow) _variableList.get(i);
			addr = v.getAddress();
			
			// Addresses starting with "DW" are not checked against the project. Only the number
			// after the "DW" prefix is range-checked.
			if (!addr.startsWith("DW"))
			{
				
				IAddressAndSymbol addrObj = Application.instance().getProject().CheckAddress( addr, (short)2 );
				
				String address = addrObj.getAddress();
				String symbol = addrObj.getSymbol(); 
			
				if(address != null && address.length() != 0)
				{
					v.setAddress(address);
					v.setAddressValid(true);
					v.setSymbol(symbol);
					v.setActualValue("");
		
					// format types: 1 = dec, 2 = binary, 3 = hex, 4 = char
					if (!checkIfFormatStringValid(v.getFormat()))
					{
						if (v.getFormatType() == 2)
						{
							v.setFormat(ResUtils.getResString("VT_FORMAT_BINARY"));
						}
						else if (v.getFormatType() == 1)
						{
							v.setFormat(ResUtils.getResString("VT_FORMAT_DEC"));							
						}
						else if (v.getFormatType() == 4)
						{
							v.setFormat(ResUtils.getResString("VT_FORMAT_CHAR"));											
						}
						else if (v.getFormatType() == 3)
						{
							v.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));							
						}
					}
				}
				else
				{
					// incorrect address here
					v.clear();
			
					v.setAddress(addr);
					v.setAddressValid(false);
				}
			}
			else
			{
				// The number is taken after the "DW" prefix, spaces trimmed. For example, "DW 12"
				// gives 12, which is valid in the range 0..1023. A non-numeric tail is treated as invalid.
				String ss = addr.substring(2).trim();
				
				try
				{
					int x = Integer.parseInt(ss);
				
					if ((x < 0) || (x > 1023))
					{
						v.setAddressValid(false);
					}
					else
					{
						v.setAddressValid(true);
					}
				}
				catch (NumberFormatException oob)
				{
					v.setAddressValid(false);
				}
				finally
				{
					v.setActualValue("");
				}	
				
				if (!checkIfFormatStringValid(v.getFormat()))
				{
					if (v.getFormatType() == 2)
					{
						v.setFormat(ResUtils.getResString("VT_FORMAT_BINARY"));
					}
					else if (v.getFormatType() == 1)
					{
						v.setFormat(ResUtils.getResString("VT_FORMAT_DEC"));							
					}
					else if (v.getFormatType() == 4)
					{
						v.setFormat(ResUtils.getResString("VT_FORMAT_CHAR"));											
					}
					else if (v.getFormatType() == 3)
					{
						v.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));							
					}
				}
			}
		}		
	}
	
	
	/**
	 * Matches exactly, case included, against the current resource strings; a null format throws
	 * NullPointerException.
	 */
	private boolean checkIfFormatStringValid(String format)
	{
		// check the value for the format string
		if (format.equals(ResUtils.getResString("VT_FORMAT_HEX")) ||
				format.equals(ResUtils.getResString("VT_FORMAT_BINARY")) ||
				format.equals(ResUtils.getResString("VT_FORMAT_CHAR")) ||
				format.equals(ResUtils.getResString("VT_FORMAT_DEC")))
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * A null backup value leaves the row's set value untouched; otherwise the raw text is stored
	 * and also passed to valInHextforSetCol.
	 */
	public void setSetValueForForce(String backupData,VariableRow row)
	{
		// do if only not fs mode

		AppOperationMode adapter = getAppOperMode();

		if ( ! adapter.FSmode.getState() )
		{			
			if(backupData != null)
			{
				row.setSetVal(backupData);
				 row.valInHextforSetCol(backupData);		                  
			}
		}
	}
	
	
	/**
	 * A non-List argument is passed back to the old-format loaders, so both formats are accepted
	 * here. A List is adopted directly as the row list, so its elements must be VariableRow
	 * objects or the cast in updateListWithCurrentValues fails.
	 */
	public List populateCurrentData (Object o)
	{
		if (!(o instanceof List))
		{
			return populateDeprecatedData(o);
		}
		_variableList = (List) o;
		updateListWithCurrentValues();
		return _variableList;
	}
	
	
	/**
	 * Only String[][], String[] or List pass. Any other type shows an error dialog naming the
	 * table and marks the import invalid.
	 */
	private boolean validData (Object obj, boolean fromDialog)
	{
		if ((obj instanceof String[][]) == false
				&& (obj instanceof String[]) == false
				&& (obj instanceof List) == false)
		{
			String msg;
			this._importFileValid = false;
			Object[] options = {_model.getVarTableName()};  
			if (fromDialog)
			{
				msg = ResUtils.getArgString("IMPORT_FILE_INVALID",  options);
			}
			else
			{
				msg = ResUtils.getArgString("FILE_INVALID",  options);
			}
			DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(), msg);
			return false;
		}

		return true;
	}
	

	public boolean isImportingFileValid()
	{
		return this._importFileValid;
	}


	/**
	 * Only the extension "VT", in any case, counts as current format: for example "tab.vt" yields
	 * "vt". Any other name counts as old format, including a name with no dot, where lastIndexOf
	 * returns -1 and the whole name becomes the extension.
	 */
	public List importVariableTable( String strFileNameAbsolute )
	{
		int idot = strFileNameAbsolute.lastIndexOf( "." );
		String strExt = strFileNameAbsolute.substring( idot + 1, strFileNameAbsolute.length() );

		if ( strExt.equalsIgnoreCase( "VT" ) )
		{
			setDeprecated( false );
		}
		else
		{
			setDeprecated( true );
		}
	
		return OpenVariableTable( strFileNameAbsolute, true );  

	}	
	
	
	public boolean isDeprecatedObject()
	{
		return _deprecatedObj;
	}
	
	
	public void setDeprecated(boolean deprecated)
	{
		_deprecatedObj = deprecated;	
	}
	
	
	/**
	 * Outside FS mode, force entries load first and their addresses are collected so the watch
	 * loader skips them. In FS mode only watch addresses load, and with onlineVal null no
	 * duplicate check happens. The set is dropped afterwards, and the model is told if forcing is
	 * already running.
	 */
	public List openVariableTableOnPSS()
	{
		exceededMaxRows = false;
		
		_variableList = new ArrayList();

		AppOperationMode adapter = getAppOperMode();		

		if ( ! adapter.FSmode.getState() )
		{
			onlineVal = new HashSet();
			populateFLFromPss();
			populateVWFromPss();
		}
		else
		{		
			populateVWFromPss();
		}
		
		onlineVal = null;

		if(PilzStateManager.getSoleInstance().getState("FORCE_IN_PROCESS").getState() == true)
		{
			_model.setForcingAlreadyRunning(true);
		}


		return _variableList;
	}
	
	
	public boolean exceededMaxRows()
	{
		return exceededMaxRows;
	}


	/**
	 * Each force entry becomes a hex row whose set value is the forced number, formatted by the
	 * model for that row's resolved address.
	 */
	public void populateFLFromPss()
	{
		IForceEntryList list = Application.instance().getPss().GetForceTableEntries();

		List forceData = list.getForceEntryList();

		for (int i = 0; i < forceData.size(); i++)
		{

			IForceEntry forceRow = (IForceEntry) forceData.get(i);

			String strAddress = forceRow.getForceAddress();
			addToHash(strAddress);
			VariableRow row = new VariableRow();
			setAddandSymbol(row,strAddress);
			row.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));
			long fValue = forceRow.getForceValue();
			String forceVal = _model.getFormattedValue(fValue, row.getFormat(), row.getAddress());
			row.setSetVal(forceVal);

			_variableList.add(row);
		}
	}
	
	
	/**
	 * Rows are appended after any force rows, so the 32-row limit counts both. Reaching it drops
	 * the remaining addresses, and a null array adds nothing.
	 */
	public void populateVWFromPss()
	{		
		String addresses[] = Application.instance().getPss().GetWatchAddresses();

		if (addresses == null)
		{
			return;
		}		
		for (int i = 0; i < addresses.length; i++)
		{
			//check to see if address is present in hash
			if (!checkIfAddressPresent(addresses[i]))
			{
				// table is full: flag it and stop adding rows
				if (_variableList.size() >= 32 && i<addresses.length)
				{
					exceededMaxRows = true;
					return;
				}
				
				VariableRow row = new VariableRow();
				setAddandSymbol(row, addresses[i]);
				row.setFormat(ResUtils.getResString("VT_FORMAT_HEX"));
				_variableList.add(row);
			}						
		}
	}
	
	
	/**
	 * Ignored while no online load is collecting addresses.
	 */
	public void addToHash(String address)
	{
		if (onlineVal == null)
		{
			return;
		}
		
		this.onlineVal.add(address);
	}
	
	public boolean checkIfAddressPresent(String address)
	{
		if (onlineVal == null)
		{
			return false;
		}
		
		if ( this.onlineVal.contains(address))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Unlike updateListWithCurrentValues, this stores the resolved address even when it is empty
	 * and never sets the row's validity.
	 */
	public void setAddandSymbol(VariableRow row, String address)
	{
		IAddressAndSymbol addObj = Application.instance().getProject().CheckAddress( address, (short)2 );
		
		String addrStr = addObj.getAddress();
		String symbol = addObj.getSymbol();
		
		row.setAddress(addrStr);
		row.setSymbol( symbol );
	}

	
	private AppOperationMode getAppOperMode()
	{
		return Application.instance().getAppOperationMode();
	}
	
}
