/*
 * Serves the IPSS error stack as a read-only Swing table model. The constructor sets the shared
 * static column ids and takes the current error stack list. update refreshes that list from the
 * device while holding the global Semaphore, and then notifies the table. getValueAt builds a
 * fresh cell object from the stored row on each call, so cell values always come from the current
 * list.
 */
package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IErrorStackList;
import com.dravera.ie.iec.gui.middletiermodel.IErrorStackRow;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.List;

import javax.swing.table.AbstractTableModel;

class ErrorStackModel extends AbstractTableModel {

	/**
	 * Set from the constructor argument and returned by getColumnCount.
	 */
	public int COLUMNS = 8;
	public boolean _isModified = false;
	public boolean _isEditable = false;

	private static IPSS _pss;
	private IErrorStackList _errorList;
	private IPSS _ipss;
	private IErrorStackList _eslist;
	private List _esItems;

	private PGApplicationDefaults _appDefaults;


	private boolean _hasTimeStamp = false;
	private boolean _hasTimeStampIsDefined = false;
	
	/**
	 * Static, so every model instance and ErrorStackTable share one mapping; setColumnIds assigns
	 * 0 to 8 in the order time stamp, class, number, priority, location, device name, equipment,
	 * processor, error text.
	 */
	public static int TimeStampId;
	public static int PriorityId;
	public static int ErrorTextId;
	public static int ClassId;
	public static int NumberId;
	public static int LocationId;
	public static int DeviceNameId;
	public static int EquipmentId;
	public static int ProcessorId;
	
	private int					colCount;


/**
 * The argument becomes the column count. The column ids are set before the error stack list is
 * read.
 */
public ErrorStackModel(int client) {

	super();
	COLUMNS = client;
	_ipss = IApp.singleton.getInstance().GetPssInstance();
	/**
	 * Erstellung der Daten Modelle.
	 */
	setColumnIds();
    // Keeps the list object returned now; only a successful update replaces it.
    _eslist = _ipss.GetErrorStack();
    _esItems = _eslist.getErrorStackDataList();
    _appDefaults = PGApplicationDefaults.getSoleInstance();
    
}

public int getRowCount() {
    return _esItems.size();
}
/**
 * Daten an das Model liefern.
 */
public void update() {
	// Stays false when the semaphore is not obtained or the device is not connected, and the
	// current list is then kept.
	boolean retVal = false;
	// The model itself is passed as the owner when acquiring and releasing the semaphore; the
	// release runs only after an acquire succeeded.
	if (Semaphore.getSoleInstance().acquire(this)) {
	    if (_ipss.GetStatus().isConnected()) {
		    retVal = _ipss.UpdateErrorInfo();
	    } else {
	        retVal = false;
	    }
	    Semaphore.getSoleInstance().release(this);
	}
	// Only after UpdateErrorInfo reports success is the list fetched again from GetErrorStack.
	if (retVal)
		_esItems = _ipss.GetErrorStack().getErrorStackDataList();
	if (retVal) {
		for (int i = 0; i < getRowCount(); i++) {
			IErrorStackRow esRow = (IErrorStackRow) _esItems.get(i);
			Object value = null;
			String timeStamp = esRow.getTimeStamp();
			String errorClass = esRow.getErrorClass();
			String errorNumber = esRow.getErrorNumber();
			String priority = esRow.getPriority();
			String errorText = esRow.getErrorText();
			String Parameter = esRow.getParameter();
			String deviceName = esRow.getDeviceName();
			String equipID = esRow.getEquipID();
			String compilerNumber = esRow.getCompilerNumber();
			
			value =  timeStamp;
			setValueAt(value, i,TimeStampId);

			value =  errorClass;
			setValueAt(value, i, ClassId);

			value = errorNumber;
			setValueAt(value, i, NumberId);

			value = priority;
			setValueAt(value, i, PriorityId);

			value = errorText;
			setValueAt(value, i, ErrorTextId);

			value = Parameter;
			setValueAt(value, i, LocationId);

			value = deviceName;
			setValueAt(value, i, DeviceNameId);

			value = equipID;
			setValueAt(value, i, EquipmentId);

			value = compilerNumber;
			setValueAt(value, i, ProcessorId);
		}
	}
	// Listeners are notified even when nothing was refreshed, so the table repaints from the
	// current list either way.
	super.fireTableDataChanged();
}

/**
 * Each known column id gets a new cell object. Every value except the class gets a leading space,
 * for example number "17" becomes " 17", and an unknown column yields null.
 */
public Object getValueAt(int row, int col){
	IErrorStackRow esRow = (IErrorStackRow) _esItems.get(row);
	Object ParamObject = null; 
	String timeStamp = esRow.getTimeStamp();
	// A null time stamp shows as a single space rather than " null".
	if (timeStamp == null) {
		timeStamp = "";
	}
	if (col == ClassId) {
		return new PilzStringCellData(esRow.getErrorClass());
	} else if (col == NumberId) {
		return new PilzStringCellData(" "+ esRow.getErrorNumber());
	} else if (col == PriorityId) {
		return new PilzStringCellData(" "+ esRow.getPriority());
	} else if (col == ErrorTextId) {
		return new PilzStringCellData(" " + esRow.getErrorText());
	} else if (col == LocationId) {
		return new PilzStringCellData(" " + esRow.getParameter());
	} else if (col == DeviceNameId) {
		return new PilzStringCellData(" " + esRow.getDeviceName());
	} else if (col == EquipmentId) {
		return new PilzStringCellData(" " + esRow.getEquipID());
	} else if (col == TimeStampId) {
		return new PilzStringCellData(" " + timeStamp);
	} else if (col == ProcessorId) {
		return new PilzStringCellData(" " + esRow.getCompilerNumber());
	}
	return ParamObject;
}


public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
}

public Class getColumnClass(int col) {
	return String.class;
}

/**
 * Always false, whatever setEditable stored; isModified likewise ignores setModified.
 */
public boolean isEditable() {
	return false;
}
public void setEditable (boolean isEditable) {
    	_isEditable = isEditable;
}
public boolean isModified() {
	return false;
}
public void setModified (boolean isModified) {
	_isModified = isModified;
}
public boolean delete(int row) {
	return false;
}
public boolean insert(int row, IPilzTableModelRow theRow) {
	return false;
}
public IPilzTableModelRow getRow(int row) {
	return null;
}


   /**
    * The tool tip text is looked up in the IPSS instance by row index.
    */
   protected String getRowToolTip(int row) {
       return _ipss.GetErrorHelpText(row);
   }	
public List getErrorStackList() {
	return _esItems;
}
public int getColumnCount() {
	return COLUMNS;
}
   public boolean isSamePSS(){
       return true;
   }
   
 /**
  * Computed once and cached. The first call fetches the IPSS instance again and runs
  * UpdateErrorInfo before asking whether the stack carries time stamps.
  */
 public boolean hasTimeStamp()   {
	if (! _hasTimeStampIsDefined) {
		_ipss = IApp.singleton.getInstance().GetPssInstance();
		_ipss.UpdateErrorInfo();
		 _hasTimeStamp = _ipss.ErrorStackHasTimestamp();
		 _hasTimeStampIsDefined = true;
	 }
	 return _hasTimeStamp;
 } 
   /**
    * Called from the constructor, so the static ids hold these values as soon as any model exists.
    */
   private void setColumnIds()
   {
	TimeStampId = 0;
	ClassId = 1;
	NumberId = 2;
	PriorityId = 3;
	LocationId = 4;
	DeviceNameId = 5;
	EquipmentId = 6;
	ProcessorId = 7;
	ErrorTextId = 8;
	}
}
