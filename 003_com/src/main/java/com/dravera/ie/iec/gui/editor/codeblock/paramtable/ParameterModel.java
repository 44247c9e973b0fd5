package com.dravera.ie.iec.gui.editor.codeblock.paramtable;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IFormParamData;
import com.dravera.ie.iec.gui.middletiermodel.IFormParams;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.undo.UndoParameterTableDataTypeEdit;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableRowInsert;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzNumberCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.NumberColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzNumberCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class ParameterModel extends PilzGenericTableModel {

	private IFormParams _param;
	private IFormParamData _paramData;
	
	private static final Map _columns = new HashMap(4);
	
	private short _direction = 0;

    private static final short IN_DIR = 1;
    private static final short OUT_DIR = 2;

    private static boolean _modifiedNameOrType = false;
    private boolean _insertBlankRow = false;
    private boolean _isClosing = false;
    private boolean _isEditable = true; 

    /**
     * Constants which represent the length of the Name and Symbol
     * values inside Parameter Table
     */
    private static final int MAX_NAME_CHARACTERS = 4;
    private static final int MAX_SYMBOL_CHARACTERS = 32;
    private static final int MAX_COMMENT_CHARACTERS = 256;

    /**
     * The maximum no. of rows in the Parameter Table.
     */
    public static final int MAX_PARAM_ROWS = 64;

    /**
     * The minimum no. of rows in the Parameter Table.
     */
    protected static final int MIN_PARAM_ROWS = 1;

    /**
     * The number of columns in the Parameter Table.
     */
    private static final int PARAM_COL_COUNT = 3;

    /**
     * The column indices of Parameter Table.
     */
    public static final int NAME_COL_INDEX = 0;
    public static final int TYPE_COL_INDEX = 1;
    public static final int COMMENT_COL_INDEX = 2;
    
    public static final int MAX_ROWS_SPLITPANE = 5;
    public static final int TABLE_TABHEIGHT = 50;
    public static final int TABLE_HEADERHT = 20;
    private CodeBlockManager _uiManager;
    
	private PGApplicationDefaults _appDefaults;

	/**
	 * Constructs the model from the given parameter list.
	 * 
	 * @param parameters The parameters
     * @param direction Decides which table to display
     * @param uiManager The code block manager
	 */
    public ParameterModel(IFormParams parameters, short direction, CodeBlockManager uiManager) {
        super(PARAM_COL_COUNT);
        _param = parameters;
        _direction=direction;	
        _uiManager = uiManager;
        _modifiedNameOrType = false;

    	//No rows in this direction yet: show a blank placeholder row
        if(_param.GetTotalRows(direction)==0) 
        	_insertBlankRow = true;
   
        _appDefaults = PGApplicationDefaults.getSoleInstance();
        _table = uiManager.getParamTable();
    }
    	    
    /**
     * Gets the parameter table, for which this is the TableModel.
     * 
     * @return IFormParams the parameter table
     */
    public IFormParams getParamTable() {
        return _param;
    }
    
    /**
     * Returns the row of the given direction, or null if that direction has no rows.
     * 
     * @param i
     * @param direction
     * @return the row data
     */
    public IFormParamData getParamTableRow(int i,short direction) {
    	if(_param.GetTotalRows(direction) >= MIN_PARAM_ROWS) {	   	
    		return getParamTable().GetRow(i,direction);
    	}
    	else {
    		return null;
    	}
    }
    
    public short getTableType() {
    	return _direction;
    }
    
    public int getTotalRowsCount() {
    	return  _param.GetTotalRows(IN_DIR) + _param.GetTotalRows(OUT_DIR);
    }
    
// ############## TableModel interface ##################    

    /**
     * Returns the number of rows of the table.
     * 
     * @return int
     */
    public int getRowCount() {
    	// While the editor is closing, the table reports zero rows, so the view no longer asks for
    	// data from the parameter list.
    	if (isClosing()) return 0;
    	
    	short rowCount = 0;
    	// The blank placeholder is the only row shown while this direction has no real rows.
    	if (_insertBlankRow) {
    		rowCount = 1;
    		
    	}
    	else {
    		rowCount = _param.GetTotalRows(_direction);
    	}
        return rowCount;
    }

    /**
     * Returns <code>true</code> if the specified cell is editable, false otherwise. 
     * 
     * @param  rowIndex    the row of the cell to be queried
     * @param  columnIndex the column of the cell to be queried
     * @return             <code>true</code> if the specified cell is editable, <code>false</code> otherwise.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	if (isEditable()) return true;
    	else return false;
    }

    /**
     * getDisplayValueAt
     */
    public IPilzCellData getDisplayValueAt(int row, int col) {
    	if (_insertBlankRow) {
    		if(col == TYPE_COL_INDEX) {
    			return new PilzNumberCellData(new Short((short)0));
    		}
    		else {
    			return new PilzStringCellData("");
    		}
    	}
    	// The placeholder case has already returned, so a real row exists at this point.
    	IFormParamData data = getParamTableRow(row,_direction);
    	boolean isDataEmpty = data.isNameEmpty();
    	switch(col) {
    		case NAME_COL_INDEX:
    			PilzStringCellData nameCellData = new PilzStringCellData(data.getName());
    			nameCellData.setForegroundColour(PGApplicationDefaults.getSoleInstance().getFontColor());
    			// The name cell is flagged when the name is duplicated or empty. The type and
    			// comment cells are flagged only for an empty name.
    			if (data.isNameDouble() || isDataEmpty) {
    				nameCellData.setError(true);
    			}
    			return nameCellData;
    		case TYPE_COL_INDEX:
    			PilzNumberCellData typeCellData = new PilzNumberCellData(new Short(data.getType())); 
    			typeCellData.setForegroundColour(PGApplicationDefaults.getSoleInstance().getFontColor());
    			if (isDataEmpty) {
    				typeCellData.setError(true);
    			}
    			return typeCellData;
    		case COMMENT_COL_INDEX:
    			PilzStringCellData commentCellData = new PilzStringCellData(data.getComment());
    			commentCellData.setForegroundColour(PGApplicationDefaults.getSoleInstance().getFontColorForComments());
    			if (isDataEmpty) {
    				commentCellData.setError(true);
    			}
    			return commentCellData;
    	}
    	return null;
    }
    
    /**
     * setPGValueAt
     */
    public void setPGValueAt(Object aValue, int row, int col) {
    	if (_insertBlankRow) {
			// The first edit of the blank placeholder row only creates an empty row at position 0
			// and drops the placeholder. The typed value is not stored by this call.
			if ((_param.InsertRow(0L, _direction, null)) == null) return;			
			setInsertBlankRowValue(false);
			
		}
    	else if (isTableEmpty(aValue, col)) {
    		
    		// Clearing the last remaining cell removes the only row, so the table falls back to
    		// the blank placeholder row in this direction.
    		if(getTotalRowsCount() < MAX_PARAM_ROWS) {
    			// 0 means the row was removed
    			if(_param.RemoveRow(0L, _direction) == 0L) {
    				setModified(true);
	    			super.fireTableRowsDeleted(0, 0);
	    			setInsertBlankRowValue(true);
	    			super.fireTableRowsInserted(0, 0);
	    			_uiManager.setModified();
    			}
    			_uiManager.setModified();
    		}
    	    return;
    	}
    	
    	switch(col) {
    		case NAME_COL_INDEX: {
	    		String newValue = aValue.toString();

	    		_param.SetName(row, _direction, newValue);
	    		_uiManager.setModified();
	    		_modifiedNameOrType=true;
	    		// The whole visible range is refreshed, not only the edited row, because
	    		// duplicate-name error marks on other rows can change.
	    		super.fireTableRowsUpdated(0, getRowCount());

    			break;
    		}
    		case TYPE_COL_INDEX: {
    			Object oldValue = getValueAt(row,col);
    			Object newValue = null;
    			if (aValue instanceof String){
    				//map the displayed description back to its type key
    				NumberColumnDefinition typeDef = (NumberColumnDefinition) getTable().getColumnDefinition(TYPE_COL_INDEX);
    				// The key comes back as a Number, so it is narrowed to a Short before it is
    				// stored, to match getColumnClass for this column.
    				newValue = typeDef.getKeyFromDescription(aValue.toString());
    				newValue = new Short(((Number)newValue).shortValue());
    				
    			}
    			else if (aValue instanceof PilzNumberCellData) {
    				newValue = ((PilzNumberCellData)aValue).getNumber();
    			}
    			else {
    				// A non-String, non-cell value must already be a Short, or this cast throws
    				// ClassCastException.
    				newValue = (Short)aValue;
    			}
	    		_param.SetType(row, _direction, ((Short)newValue).shortValue());
	    		_uiManager.setModified();
	    		_modifiedNameOrType=true;
	    		super.fireTableRowsUpdated(0, getRowCount());
	    		// The undo entry is recorded after the new type has already been stored. oldValue
	    		// was read before SetType so it still holds the previous type.
	    		storeUndoTypeEdit(oldValue,newValue,row,col);
    			break;
    		}
    		case COMMENT_COL_INDEX:
	    		String newVal = aValue.toString();
	    		
	    		/*
	    		 * Refresh the table only if the comment was stored successfully
	    		 */
	    		if (_param.SetComment(row, _direction, newVal) == 0L) {
	    			super.fireTableRowsUpdated(0, getRowCount());
	    		}
	    		
	    		/*
                 * If "name or type" is not modified then clear the modified flag.
                 */
	    		if (!_modifiedNameOrType) {
		    		_uiManager.clearModifiedStatus();
	    		}
    			break;

    	}
	}

    /*
     * method to store the edit performed in the cell value of type column
     * @param    oldValue   Object variable to store old value
     *           newValue   Object variable to store new value
     *           row        Row in the table
     *           col        Column in the table
     */
	private void storeUndoTypeEdit(Object oldValue,Object newValue,int row,int col) {
		//In case table edit is detected in "Type" Column this method deals with those cases
		//and store the edit to be undone or redone.
		int oldType = 0;
		// Stays null unless the previous cell value is a PilzNumberCellData.
		// shouldStoreUndoTypeEdit unboxes it without a null check.
		Short oldTypeValue = null;
		if (oldValue instanceof PilzNumberCellData){
			oldTypeValue = ((Short)((PilzNumberCellData) oldValue).getValue());
		}
		if(shouldStoreUndoTypeEdit(oldTypeValue,newValue,row)){
			//create new UndoParameterTableDataTypeEdit object
    		UndoParameterTableDataTypeEdit cellEdit = new UndoParameterTableDataTypeEdit(row,col,oldTypeValue,newValue);
    		//Add the edit to UndoManager.
    		UndoUtils.getUndoMngr().addAtomicEdit("Parameter Table DataType Edit",(cellEdit));
		}
		
	}	

	/*
	 * Based on oldType/newType and oldComment/newComment,decide whether 
	 * consider it as an "Undo event" or not
	 * @param    oldTypeValue  Value of Old Type of Row of editing cell in the table
	 *           newTypevalue  Value of New Type of Row of editing cell in the table
     *           row      Row in the table
	 */
	private boolean shouldStoreUndoTypeEdit(Object oldTypeValue, Object newTypeValue,int row){
		boolean undoEdit = true;
		Short typeValue = (Short)oldTypeValue;
		if(((Short)newTypeValue).shortValue() == typeValue.shortValue()){
			//Type is same, so nothing to add to UndoManager
			undoEdit = false;
		}
		else{
			IFormParamData data = getParamTableRow(row,_direction);
	    	// This clause holds only when the row has no name and no
	    	// comment. Type changes on such a row are not recorded for undo.
	    	if(data.getComment().equals("") && data.getName().equals("")){
	    		//Don't add to UndoManager.
	    		undoEdit = false;
	    	}
		}
		return undoEdit;
	}

	/**
	 * Inserts the given parameter at the given row in the parameter list.
	 * 
	 * @param row
	 * @param parameter
	 */
	public boolean insert(int row, IPilzTableModelRow parameter) {
        // The row limit is shared by both directions. For example, 40 input rows and 24 output
        // rows leave no room in either table.
        int allInputOutputRows =  _param.GetTotalRows(IN_DIR) + _param.GetTotalRows(OUT_DIR);
        IFormParamData paramData = new IFormParamData();  
		if(parameter != null) {
			// When the limit is reached, paramData stays empty. The overload below then refuses
			// the insert anyway.
			if (allInputOutputRows < MAX_PARAM_ROWS)  
				fillInFormParam(parameter.elements(), paramData);
		}
		return insert(row,paramData, parameter);
	}

	private void fillInFormParam(Enumeration elements, IFormParamData paramData){
		int counter = 0;
		while (elements.hasMoreElements()) {
			Object cellData = elements.nextElement();
			switch (counter++) {
				case NAME_COL_INDEX:
					paramData.setName(cellData.toString());
					break;
				case TYPE_COL_INDEX:
					paramData.setType(((Short)((IPilzNumberCellData)cellData).getValue()).shortValue());
					break;
				case COMMENT_COL_INDEX:
					paramData.setComment(cellData.toString());
					break;
				}
		}
	
	}
	
	public boolean insert(int row, IFormParamData aParam, IPilzTableModelRow parameter) {
		boolean regInsertOK = false;
		   
		if(getTotalRowsCount() < MAX_PARAM_ROWS) {
      		  //If it was _insertBlank row, then need to pass row 0 location to Undo manager
      		  boolean wasBlankRow = getInsertBlankRowValue();
      		  if(wasBlankRow){
      			  row =0;
      			  setInsertBlankRowValue(false);
      		  }
      		  // The undo edit is registered only after InsertRow succeeds.
      		  UndoPilzGenericTableRowInsert undoAction = new UndoPilzGenericTableRowInsert(row,parameter,1,_table);
	   		  
			  if(getParamTable().InsertRow(row, _direction,aParam) != null) {
         	  _table.getUndoManager().addEdit(undoAction);
	   			super.fireTableDataChanged();
	 	   		_uiManager.setModified();
	 	   		regInsertOK = true;
	 	   		
	 	   		//on inserting a row Set the divider location of main split pane
                int sliderLocation = _uiManager.getMainSplitPane().getDividerLocation();
	 	   		if (getRowCount() <= MAX_ROWS_SPLITPANE) {
	 	   		    /**
	 	   		     * Enlarge the divider location of Split Pane so that all rows
	 	   		     * stay visible until the table reaches MAX_ROWS_SPLITPANE rows.
	 	   		     */
	 	   		    int modifiedSplitLoc = (getRowCount() * TABLE_HEADERHT) + TABLE_TABHEIGHT + TABLE_HEADERHT;
	 	   		    _uiManager.getMainSplitPane().setDividerLocation(Math.max(sliderLocation, modifiedSplitLoc));
	     			
	 	   		}
	 	    }
	 	    else if (wasBlankRow) {
	 	    	setInsertBlankRowValue(true);
	 	    }
	   }       
	   else { //totalrows
		 regInsertOK = false;
	   }
		
	 showMessageOnError(regInsertOK);
	 return regInsertOK ;
	}
	 
	/**
	 * Called after an add operation; no message is shown yet
	 * for an unsuccessful add.
	 * @param regInsertOK whether the row is added successfully
	 *                or not.  
	 */
	 private void showMessageOnError(boolean regInsertOK) {
	 	new ValidationSupport();
	 }

	/*
	 * @return the divider location for a table with MAX_ROWS_SPLITPANE rows.
	 */
	 private int getSplitLocation() {
	 	return (MAX_ROWS_SPLITPANE * TABLE_HEADERHT) + TABLE_TABHEIGHT + TABLE_HEADERHT;
	 }
	        
    /**
     * deleteRow
     */
    public boolean deleteRow(int row) {
    	boolean regDeleteOK = false;
    	// Deleting needs at least MIN_PARAM_ROWS real rows. The placeholder row does not count
    	// toward this.
    	if(_param.GetTotalRows(_direction) >= MIN_PARAM_ROWS ) {
    		getParamTableRow(row, _direction);    		
    		
    		if (_param.RemoveRow(row, _direction) == 0L) {
    			setModified(true);
    			super.fireTableRowsDeleted(row, row);
    			_uiManager.setModified();
    			regDeleteOK = true;
    		}  
    	}
    	else {
    		regDeleteOK = false;
    	 }
    	callDeleteMessageBox(regDeleteOK);
    	return regDeleteOK;
    }

    /**
	 * Show the message box on unsuccessful delete operation
	 * of a row. 
	 */
	 private void callDeleteMessageBox(boolean regDeleteOK) {
		ValidationSupport validationSupport = new ValidationSupport();
		if (regDeleteOK) {
			// MIN_PARAM_ROWS - 1 is 0. When the last real row is deleted, the placeholder row is
			// shown again so the table never appears with no rows.
			if (this.getRowCount() == MIN_PARAM_ROWS - 1) {
				setInsertBlankRowValue(true);
			}
	      }
	 	  else {
	 		//Display a message box, if the row can't be deleted.
			 validationSupport.raiseValidationWarning(
			 PilzResourceManager.instance().getResourceString("PG_PT_DELETE"), PilzResourceManager.instance().getResourceString("TITLE"));
			 
	 	  }
	 }

	 /**
		 * @param insertBlankRowValue whether a blank placeholder row is shown.
		 */
	public void setInsertBlankRowValue(boolean insertBlankRowValue) {
		_insertBlankRow = insertBlankRowValue;
	}
	 
	 /**
		 * @return boolean insertBlankRowValue
		 */
	public boolean getInsertBlankRowValue() {
		return _insertBlankRow;
	}
	 
	/**
	 * getColumnClass
	 */
	public Class getColumnClass(int columnIndex) {
		if (columnIndex == TYPE_COL_INDEX) {
			return Short.class;
		}
		return String.class;
	}
	
	/**
	 * isClosing
	 * 
	 * @return boolean
	 */
	public  boolean isClosing() {
		return _isClosing;
	}

	public  void setIsClosing() {
		_isClosing = true;
	}
    
	/**
	 * isModified
	 */
    public boolean isModified() {
    	return _uiManager.isModified();
	}
    
	/**
	 * setModified
	 * 
	 * @param flag
	 */
    public void setModified(boolean flag) {
    	if (flag) _uiManager.setModified();
	}
    
    /**
     * isTableEmpty
     * 
     * @param value
     * @param column
     * @return
     */
    private boolean isTableEmpty(Object value, int column) {
		//check is the table contains only one row and it is empty
    	IFormParamData paramData = getParamTableRow(0, _direction); 
    	
    	// An edit counts as emptying the table only when this direction has exactly one row, and
    	// that row would end up with empty name, empty comment and type 0.
    	if (_param.GetTotalRows(_direction) > 1) return false;
		if (value instanceof String) {
			// Type edits never empty the table, because a type value is not a String that can be
			// blank.
			if (column == TYPE_COL_INDEX) {
				return false;
			}
			if (!((String)value).equals("")) return false;
			if (column == NAME_COL_INDEX && !paramData.getComment().equals("")) {
				return false;
			}
			else if (column == COMMENT_COL_INDEX && !paramData.getName().equals("")) {
				return false;
			}
			else {
				if (paramData.getType() == 0 ) return true;
			}
		}
		else {
			return false;
		}

		return false;
	}
    /**
     * @param isEditable
     */
    protected void setEditable(boolean isEditable) {
    	boolean serviceState = PilzStateManager.getSoleInstance().
    	getState("SERVICE").getState();
    	
    	// Service state always forces the model read-only, whatever value the caller passed.
    	if(serviceState) isEditable = !serviceState;
    	
    	_isEditable = isEditable;
    }

    public boolean isEditable() {
      boolean serviceState = PilzStateManager.getSoleInstance().
      getState("SERVICE").getState();
      Application.instance().getAppOperationMode();
      boolean isOnline = AppOperationMode.online.getState();
      
      // This check is evaluated on every call, so editability follows the service state, the
      // online mode and read-only status as they change. The _isEditable field is not consulted
      // here.
      if(serviceState || isOnline || _uiManager.isReadonly()) return false;
      
      return true;
    }

	public void executeAction(String action) {
			
	}
			
	public int getInputRowCount() {
		return _param.GetTotalRows(IN_DIR);
	}
	
	public int getoutputRowCount() {
		return _param.GetTotalRows(OUT_DIR);
	}
		
	public int getRowCountFromMT() {
	  // Any direction value other than IN_DIR is treated as the output table.
	  return (_direction == IN_DIR) ? getInputRowCount() : getoutputRowCount();
	}
	
	public boolean insertRow(int aRow, IPilzTableModelRow aRowBeforeInsertion, int aCount) {
	    int count = aCount;
	    boolean noError = true;
	    // Every pass inserts at the same aRow, so later rows push earlier ones down. The count of
	    // inserted rows is reduced by one for each failed pass.
	    for (int i=0; i<aCount; i++) {
	      noError = insert(aRow, aRowBeforeInsertion);
	      if (!noError) count--;
	    }
    // only fire an event if rows were inserted
	   if (count > 0) {
	      // The range passed is aRow to aRow+count-1, the last inserted row.
	      // noError reflects only the last pass.
	      fireTableRowsInserted(aRow, aRow+count-1);
	   }
	   this.setModified(true);
	   return noError;
	}	
	
}
