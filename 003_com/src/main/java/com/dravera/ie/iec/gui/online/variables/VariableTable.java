package com.dravera.ie.iec.gui.online.variables;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.generictable.PGHeaderUI;
import com.dravera.ie.iec.gui.common.generictable.PgGenericTableInsertRowsDialog;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.ForceValueCellEditor;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.StatusIconRenderer;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.VTNumberRenderer;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.VariableCellData;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.VariableCellEditor;
import com.dravera.ie.iec.gui.online.variables.editorsandrenderers.VariableCellRenderer;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.pg2002guiapp.PGTableDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.iec.gui.undo.UndoPGTableSetValue;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.cutcopypaste.PilzCutCopyHandler;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzReadOnlyTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;
import com.dravera.ie.swing.gui.generictablemerge.columnheader.PilzGenericTableHeader;
import com.dravera.ie.swing.gui.generictablemerge.dialogs.PilzGenericTableInsertRowsDialog;
import com.dravera.ie.swing.gui.generictablemerge.editors.ModifedListenerLimitedDocument;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Table for watching operands online: address, symbol, format, actual value, an optional set value
 * and a status icon, with at most 32 rows.
 */
public class VariableTable extends PilzGenericTable implements IDialogOperation{
    VariableTableModel _model;
    public VariableTable(VariableTableModel model)
    {
        super(model, true, ResUtils.getNonResStr("HELPTAG_DIA_EDITOR_VARIABLE_WINDOW"), ResUtils.getHelpLocation());
       _model=model;
       
    	setupCellEditorsandRenderers();
      //Set Focus Traversal keys to empty.
      setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET); 
      setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
      F9Action f9 = new F9Action("f9",null, "", new Integer(KeyEvent.VK_F9));
	  // Bound for the whole focused window, so F9 adds the next range even while a cell editor or
	  // another child of the window holds focus.
	  getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F9,0), f9.getValue(Action.NAME));  
	  getActionMap().put(f9.getValue(Action.NAME), f9);  
	  setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_EDITOR_VARIABLE_WINDOW"));
    }
    
    /**
     * Setup Cell Editors and Renderers for this table.
     *
     */
     
    public void setupCellEditorsandRenderers()
    {
        Vector formatVector = new Vector();
        formatVector.add(ResUtils.getResString("VT_FORMAT_BINARY"));
        formatVector.add(ResUtils.getResString("VT_FORMAT_HEX")); 
        formatVector.add(ResUtils.getResString("VT_FORMAT_DEC")); 
        formatVector.add(ResUtils.getResString("VT_FORMAT_CHAR")); 
        PilzTableJComboBox comboBox = new PilzTableJComboBox(formatVector);
        comboBox.setRenderer(new PilzNumberCellRenderer());
		comboBox.addKeyListener(new ComboKeyListener());
        comboBox.setModel(new DefaultComboBoxModel<String>(formatVector));//Add the vector to the JCombo Box

        ColumnDefinition formatColumn = new ColumnDefinition(ResUtils.getResString("VT_COL_FORMAT"), 10); 
        ColumnDefinition ActualColumn = new ColumnDefinition(ResUtils.getResString("VT_COL_ACTUAL"), 15, SwingConstants.RIGHT); 
        ColumnDefinition SetColumn = new ColumnDefinition(ResUtils.getResString("VT_COL_SET"), 15, SwingConstants.RIGHT);
        ColumnDefinition iconColumn = new ColumnDefinition(ResUtils.getResString("VT_COL_ICON"),15); 
       
        // Address (column 0) and symbol (column 1), each limited to 32 characters
        setupAddressSymbolEditor("VT_COL_ADDRESS" , 32, 0,10); 
        setupAddressSymbolEditor("VT_COL_SYMBOL",32,1,15);

        //Address and Symbol columns are now added to table.
        FormatCellEditor formatCellEditor=new FormatCellEditor(this,comboBox);
        setupColumnAt(formatColumn,formatCellEditor,new VariableCellRenderer(), 2);
        setupColumnAt(ActualColumn,null, new VTNumberRenderer(), 3);
        Application.instance().getAppOperationMode();
        // In failsafe mode no Set column is created, so the icon column is the only one placed
        // after the actual column; both branches must keep adding it.
        if (!AppOperationMode.FSmode.getState())//if Non Failsafe
        {	
        	setupColumnAt(SetColumn, new ForceValueCellEditor(this,getVarTableModel()), new VTNumberRenderer(), VariableTableModel.SET_COL);
        	setupColumnAt(iconColumn,null, new StatusIconRenderer(), VariableTableModel.ICON_COL);
        }
        else
        {
        	setupColumnAt(iconColumn,null, new StatusIconRenderer(), VariableTableModel.ICON_COL);
        }
    
    }


	/**
     * Setup Address and symbol editor for this.
     *
     */
     
    public void setupAddressSymbolEditor(String resourceString,int maxAddressLength,int column,int width) {
    	ColumnDefinition addrColumn    = new ColumnDefinition(ResUtils.getResString(resourceString),width); 
    	// The document caps the text at maxAddressLength characters and reports each change to the
    	// model and, through the listener added below, to the editor.
    	ModifedListenerLimitedDocument vtWindowDocument = new ModifedListenerLimitedDocument(getVarTableModel(), maxAddressLength);
    	VariableCellEditor variableTableWindowEditor = new  VariableCellEditor(this,vtWindowDocument);
		   vtWindowDocument.addModifiedStateListener((IPilzModifiedStateListener) variableTableWindowEditor);
    	setupColumnAt(addrColumn, variableTableWindowEditor,new VariableCellRenderer(), column);
    }
  
	/**
    * Method is called when the selection in the table is changed.
    */
    public void valueChanged(ListSelectionEvent e)
	{
		super.valueChanged(e);
		showMessageInStatusBarForSelRow();
	}
								
	/**
	* Display the message in status bar for the selected row.
	*/					
	void showMessageInStatusBarForSelRow()
	{
		int selRow = getSelectedRow();
		// The row count is checked as well because a selection can still point past the end while
		// rows are being removed.
		if( selRow != -1 && selRow < getRowCount()) {
		VariableRow row = getVarTableModel().getRow(selRow);
		getVarTableModel().showMessages(row);
						}		
	}

  	/**
	* Method check the status of all the rows , to check whether the table is Empty or not.
	*/					
	public boolean isTableEmpty()
	{
		// A table with zero rows counts as empty, and so does one whose rows all report themselves
		// empty.
		for(int i=0; i <getRowCount(); i++)
		{
			if(!(getVarTableModel().getRow(i)).isRowEmpty())
				return false;
		}
		return true;
	}
    
    /**
	* Returns the maxAllowed rows for this table.
	*/	
	public int getMaxAllowedRows()
	{
		// Row indices therefore run 0 to 31; insertRowIfNecessary and enableDisableAddNextOperand
		// rely on this limit too.
		return 32;
	}
	
	  
		  /**
		 * Returns the minAllowed rows for this table.
		 */	
		public int getMinAllowedRows()
		{
			return 1;
		}
	
    /**
    * Returns the VariableModel associated with this table.
    *
    */
    public VariableTableModel getVarTableModel() {
    	return _model;
    	}
	    
	    /**
		* Overriden method to provide proper behavior for isModified() flag.
		* @return True if the table is modified.
		*/
		public boolean isModified()
		{
			return getVarTableModel().isModified();
		}

	    /**
		* Used by parent to set the table as read only.
		*/
		public void setReadOnly(boolean readOnly) {
			getVarTableModel().setEditable(!readOnly);
			}

	    /**
		* Used by parent to query if table is read only.
		*/
		public boolean isReadOnly() {
			return !getVarTableModel().isEditable();
			}

	    /**
		* Overridden cut method. Nothing is cut from the format (2) or actual (3) column.
		*/
		public void cut() {
      		int selectedCol = getSelectedColumn();
      		// Format (2) and actual (3) cells are left untouched by cut; every other column goes
      		// to the generic cut.
      		if (selectedCol == 2 || selectedCol == 3)
      		{
      			return;
      			}
			else {
				super.cut();
				}

	      }
	      
    /**
     * Copies the selection to the system clipboard as tab separated text.
     */
    public void copy() {
      /* If in edit mode, then copy from the selected cell */
      StringBuffer buffer = new StringBuffer();

      // While a cell is being edited only that cell is copied: the selected text for a string
      // editor, otherwise the editor's whole value, and nothing when that value is null.
      if (isEditing()) {
        TableCellEditor editor = getCellEditor();
        if( editor instanceof PilzStringCellEditor ) {
          JTextField editorField = (JTextField) ((PilzStringCellEditor) editor).getComponent();
          if( editorField.getSelectedText() != null ) {
            buffer.append(editorField.getSelectedText());
            _stsel = new StringSelection (buffer.toString());
            _system.setContents (_stsel, _stsel);
            PilzCutCopyHandler._pasteEnabled.setState(true);
          }
          } else {
            if( editor.getCellEditorValue() != null ) {

              buffer.append(editor.getCellEditorValue().toString());
              _stsel = new StringSelection (buffer.toString());
              _system.setContents (_stsel, _stsel);
              PilzCutCopyHandler._pasteEnabled.setState(true);
          }
        }
      } else {

        /* If not in edit mode, then handle multiple selection
        */
	        if( getRowCount() > 0)
	        {
	        int cols = getSelectedColumnCount();
	        int startingRow = getSelectedRow();
	        int rows = getSelectedRowCount();
	        int[] rowsSelected =  getListSelectionHandler().getSelectedRows();
	        int[] colsSelected =  getSelectedColumns();
	        String str = "";
	        for (int j=0; j < rows ; j++)
	        {
				for (int i=0; i < cols; i++)
				{
					// The icon column holds an image, so its status text comes from the model
					// instead of the cell value; that text is read from the selected row.
					if(colsSelected[i] == VariableTableModel.ICON_COL)
					{
						str = (getVarTableModel().getStatusValue(getVarTableModel().getRow(rowsSelected[j])));
					}	
					else
					{
				  		str = (getValueAt(rowsSelected[j],colsSelected[i])).toString();
					}
				  	buffer.append(str);
	
				  	// Cells are separated by tabs and every row, including the last, ends with a
				  	// newline, e.g. two rows by two columns give "a\tb\nc\td\n".
				  	if (i < cols-1)	// then add tab
						buffer.append("\t");
				}
				 buffer.append("\n");		
			}
	
			_stsel = new StringSelection (buffer.toString());
			_system.setContents (_stsel, _stsel);
			PilzCutCopyHandler._pasteEnabled.setState(true);
		}
      }
    }
    
    
    /**
    * Override delete method of the parent. When clicker tries to delete either
    * the Actual or format column just return.
    */
    public void delete() {
    	// A read-only table ignores delete completely, before the column is even checked.
    	if( !getVarTableModel().isEditable() ) {
			return;
		}
      /* Do nothing if the format (2) or actual (3) column is selected */
      		int selectedCol = getSelectedColumn();
      		if (selectedCol == 2 || selectedCol == 3)
      		{
      			return;
      			}
			else {
				super.delete();
				}
	      
      }
    
    
    
    
	
 // Deletes the selected rows only if the table is editable
	public final void handleTableDeleteRows(){
		if( getVarTableModel().isEditable() ) {
			  // The wait cursor spans only the row removal and is stopped right after it.
			  WaitCursor.get().startTimer(PGMainFrame.instance());
			  super.handleTableDeleteRows();
			  WaitCursor.get().stopTimer();
		}

	}
    

	/**
	* Implement the createInsertDialog of base class to return the insert rows dialog
	* with this table as its dialog operation.
	* @param frame The parent frame of this dialog.
	*/
	protected PilzGenericTableInsertRowsDialog createInsertDialog(Frame frame)
    	{
    		
    		PgGenericTableInsertRowsDialog insDlg = new  PgGenericTableInsertRowsDialog(frame,this);
    		insDlg.setDialogOperation(this);
    		return insDlg;
    	}
	     
		/**
		* Overriden to return VaraiableColumnHeader class.
		*/
		protected JTableHeader createDefaultTableHeader() {
			JTableHeader h = new VaraiableColumnHeader(columnModel);
			h.setTable(this);
			return h;
		}
		
	    // Implementations for IDialogOperation to ensure the importing works alright
		public void operationStarting() 
		{
			WaitCursor.get().startTimer(PGMainFrame.instance());
		}
		
		public void operationStopping() 
		{
			WaitCursor.get().stopTimer();
		}
		
		/**
		 * Method fires the importVariableTable in model
		 */
		public void importVariableTable()
		{
			getVarTableModel().importVariables();
		}
/**
     *  Returns handle for column header specific popup menu for this table.
     *  May be overridden by children.
     *
     */
    public PilzPopupMenu getColumnHeaderPopupMenu() {
        return new PilzPopupMenu(
            ResUtils.getResString("POP_MNU_SAMPLE_TITLE"), 
            "POP_MNU_VAR_TABLE_COLUMN_HEADER"); 
    }
    
    
     /**
     *  Returns handle for main popup menu for this table. May be overridden
     *  by children.
     *  
     */
    public PilzPopupMenu getMainPopupMenu() {
        return new PilzPopupMenu(
            ResUtils.getResString("POP_MNU_SAMPLE_TITLE"),
            "POP_MNU_VAR_TABLE_CELLS"); 
    }
    
    
     /**
     *  Returns handle for row header specific popup menu for this table. May be overridden
     *  by children.
     *
     */
    public PilzPopupMenu getRowHeaderPopupMenu() {
    	// The row header acts on whole rows, so the read-only state set by a column selection is
    	// cleared before the menu is built.
    	PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(false);//Restore it to its original state
        return new PilzPopupMenu(
            ResUtils.getResString("POP_MNU_SAMPLE_TITLE"), 
            "POP_MNU_VAR_TABLE_ROW_HEADER"); 
    }


    /**
     *  Returns handle for top left cell specific popup menu for this table. May
     *  be overridden by children.
     *
     */
    public PilzPopupMenu getTopLeftPopupMenu() {
        return getMainPopupMenu(); // Same as main for this.
    }

  /**
     *   Starts watching the values of the operands in the VariableTable
     */
    public void startWatching(byte[] buffer) {
		getVarTableModel().startWatching(buffer);
	}
	/**
	 * Overriden function to handle paste differntly for VT
	 * This function checks the clipboard to see if there is valid data
	 * that can be pasted in to the table.
	 * returns true if paste can be enabled, false otherwise.
	 */
	public  boolean	canPasteData(){

		// The flag starts true and is cleared only on an empty clipboard, a non-string flavor or a
		// null string; any exception while reading leaves it true.
		_canPaste = true;
						
		// Read-only models never accept a paste, whatever the clipboard holds.
		if(getModel() instanceof IPilzReadOnlyTableModel){
			return false;
		}

		Object obj = null;
		_system = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable data = _system.getContents(this);

		///check if the data of type valid.
		try{
			if (data.getTransferDataFlavors().length == 0) {		// has clipboard been emptied?
				_canPaste = false;
				return _canPaste;
			}
			else {
				// is data the same flavor?
				if (!data.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					// Only a non-string flavor triggers a warning dialog; an empty clipboard
					// returns false silently.
					showMessage("INVALID_DATA_FLAVOUR");
					_canPaste = false;
					return _canPaste;
				}
       		obj = (String) data.getTransferData(DataFlavor.stringFlavor);
	   		if(obj == null)
	   		{
	   			_canPaste = false;
				return _canPaste;
		   		}
			}

		 }catch (Exception e) {
       		e.printStackTrace();
  		}

		return _canPaste;
	}
	
	/**
	 * Displays a warning dialog with the resource message.
	 * @param messageKey The resource key of the message
	 */
	 private void showMessage(String messageKey)
	 {
	   String message = ResUtils.getResString(messageKey); 
       DlgUtil.showWarningMsg((PGMainFrame) PGMainFrame.instance(), message);
   	 }
   	 
 	//set the format of the selected row(s)
	public void changeFormat(int format)
	{
		int rows;
		try
		{
			rows = getSelectedRowCount();
			// Only rows whose address (column 0) shows text get a format; rows with no address are
			// skipped.
			if(getVarTableModel().getRowCount() > 0) {
			int[] rowsSelected =  getListSelectionHandler().getSelectedRows();
			int startingRow = rowsSelected[0];
		
			for ( int j=0; j < rows ; j++)
			{
			    if(getVarTableModel().getDisplayValueAt(rowsSelected[j],0).toString().length() != 0)
			    {
					// Format codes: 1 decimal, 2 binary, 3 hex, 4 character; any other code clears
					// the format cell to an empty string.
					if(format == 2)//binary
					{
						getVarTableModel().setValueAt(ResUtils.getResString("VT_FORMAT_BINARY"), rowsSelected[j], 2);
					}
					else if(format == 3)//Hex
					{
			    		getVarTableModel().setValueAt(ResUtils.getResString("VT_FORMAT_HEX"), rowsSelected[j], 2);
			    	}
			    	else if (format == 1)//Decimal
		    		{
		    			getVarTableModel().setValueAt(ResUtils.getResString("VT_FORMAT_DEC"), rowsSelected[j], 2);
		    		}
		    		else if (format == 4)//Character
		    		{
		    			getVarTableModel().setValueAt(ResUtils.getResString("VT_FORMAT_CHAR"), rowsSelected[j], 2);
		    		}	
		    		else
		    		{
		    			getVarTableModel().setValueAt("", rowsSelected[j], 2);
		    		}
				}
			}
			}
		repaint();
		}
		catch( ArrayIndexOutOfBoundsException aie)
		{
			aie.printStackTrace();
		}
	}
	
	/**
	 * 
	 * This method is called when user hits ADD_NEXT_RANGE or F9,
	 * the next available range is found out and is written to the row after the selected row
	 */
	public void addNextRange(short rangeValue ){
		
		// Nothing happens unless the Add Next Operand state is on, which
		// enableDisableAddNextOperand keeps in step with the selected row.
		if(Application.instance().getStateManager().getState("ADD_NEXT_OP_ENABLED").getState()){//Checking whether Add Next OP is enabled

			getUndoManager().beginTransaction("Variable Table:- AddNext Range");
			String nextAddressRange = null; 
			List varList = getVarTableModel().getVariableList();
			String selRowAddress = ""; 	
			int selectedRow = getSelectedRow();
			VariableRow selectedRowRef = (VariableRow) varList.get(getSelectedRow());
			String address = selectedRowRef.getAddress();
					
			// A blank or invalid address on the selected row is replaced by an empty start address
			// for the range search.
			if(address.trim().length() > 0  && selectedRowRef.isAddressValid()){
								
				selRowAddress = address;
							
			}
			
			// Returns null when no further range exists, and in that case nothing is inserted or
			// written.
			nextAddressRange = getNextAvailableAddressRange(selRowAddress,rangeValue);

			if(nextAddressRange == null){ //no range left
				getUndoManager().endTransaction("Variable Table:- AddNext Range");
			
				return;

			}else{
				// The new address goes into the row right below the selection, appended first when
				// the selection is the last row.
				int nextSelectedRow = selectedRow + 1;
				insertRowIfNecessary(nextSelectedRow);
	
				setNextValToRow(nextAddressRange,nextSelectedRow,rangeValue);
			
				getUndoManager().endTransaction("Variable Table:- AddNext Range");
				// Focus is requested later so that it returns to the table after the current event
				// and the value change are processed.
				SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					requestFocusInWindow();									
				}});
			}
		}//end of if
	}//end of addNextRange
	

	


	/**
	 * This method sets the value to specified specified row at col=0 (address)
	 * @param nextAddressRange
	 * @param nextSelectedRow
	 */
	private void setNextValToRow(String nextAddressRange, int nextSelectedRow,short rangeValue) {

		// The old value is captured and the undo edit recorded before the model is changed, so
		// undo restores the previous address.
		Object oldvalue = getValueAt(nextSelectedRow,0);//old Value
		UndoPGTableSetValue setval = new UndoPGTableSetValue(nextSelectedRow,0,oldvalue,nextAddressRange,getPilzTableModel());
		getUndoManager().addNamedEdit("Set Value At",setval);
		getVarTableModel().setValueAt(nextAddressRange,nextSelectedRow,0);
		// Moving the selection to the new row also re-evaluates Add Next Operand for it, so
		// repeated F9 presses walk down the table.
		changeSelection(nextSelectedRow,0,true,false);
	}

	/**
	 * This method finds the next available range value starting within the range
	 * and frame length. 
	 * If no range available returns null, else the next available range
	 * @param startAddressRange
	 * @return
	 */
	private String getNextAvailableAddressRange(String startAddressRange,short rangeValue) {
		
	String startAddRegExp = Application.instance().getProject().GetNextOperandInRange(startAddressRange,rangeValue);

		
	// The project validates the proposed address; a null result means it is not usable.
	Object isNewAddrangeValid = Application.instance().getProject().CheckAddress(startAddRegExp,(short)2); 
	// A result equal to the start address means the range did not advance, which is treated the
	// same as no range left.
	if((isNewAddrangeValid != null) && (!startAddRegExp.equals(startAddressRange)))
			return startAddRegExp;	
		
	return null;
	}

	/**
	 * Checks if newSelRow lies within the number of rows specified in the table
	 * and also writes a new row if required.
	 * @param newSelRow
	 */
	private void insertRowIfNecessary(int newSelRow) {
			
		// Rows past the 32-row limit are never appended.
		if(newSelRow > 32)
			return;
			
		// A row is appended only when the target index equals the list size, that is directly
		// after the last row; an existing row is overwritten by the caller.
		if( newSelRow == 	getVarTableModel().getVariableList().size()){
			getVarTableModel().insert(newSelRow, null, 1);
			getRowHeader().updateRowHeaders();
		}									
	}

	// Ctrl+Shift+F moves the focus to the controls tree, the output window or the browser window
  	protected void processKeyEvent(KeyEvent e)
  	{
    	KeyStroke ks = KeyStroke.getKeyStrokeForEvent(e);
   		boolean hit = (getInputMap().get(ks) != null);
   		if(e.getID() == KeyEvent.KEY_PRESSED)
		{
    		// Ctrl+Shift+F moves focus to the first visible of: controls tree, output window,
    		// browser window; the event is consumed only when one of them is visible.
    		if(e.getKeyCode() == KeyEvent.VK_F && e.getModifiers() == (Event.SHIFT_MASK|Event.CTRL_MASK))
    	{	
    			ControlsTreeDialog cDlg = IControlManager.singleton.getControlManager().getControlsTreeDialog();
				if(cDlg.isVisible())
				{
			
					cDlg.getCurrentLangaugeTree().requestFocusInWindow();
					e.consume();
					return;
				}
				PGOutputWin opWin = PGMainFrame.getOutputWindow();
				if(opWin.isVisible())
				{
					opWin.getTabbedPane().requestFocusInWindow();
					e.consume();
					return;
				}
				PGBrowserWin bWin = PGMainFrame.getBrowserWin();
				if(bWin.isVisible())
				{
					// The project tree gets focus when it is showing, otherwise the browser's
					// tabbed pane does.
					if(bWin.getProjectStructureTree().isShowing())
					{
						bWin.getProjectStructureTree().requestFocusInWindow();
					}
					else
						bWin.getTabbedPane().requestFocusInWindow();
					e.consume();
					return;
				}
    		}
    	}
    	// Keys handled by the desktop frames never reach the table's own key handling.
    	if(PGMainFrame.getDesktop().processFrameKeyEvent(e))
    	{
    		return;
        }
    	super.processKeyEvent(e);
  	}

	public void changeSelection(int row, int column, boolean toggle, boolean extend) {
		super.changeSelection(row, column, toggle, extend);
		// Every selection change, by mouse, keyboard or code, updates the Add Next Operand state
		// for the new row.
		enableDisableAddNextOperand(row);
	}

	/**
	 * Enables Add Next Operand for a row with a valid address, except for the last row (31).
	 */
	private void enableDisableAddNextOperand(int row) {
		List varList = getVarTableModel().getVariableList();
		// A negative row (no selection) leaves the state as it was.
		if(row >= 0)
		{
			VariableRow rowRef = (VariableRow) varList.get(row);
			if(rowRef.isAddressValid())
			{
				Application.instance().getStateManager().getState("ADD_NEXT_OP_ENABLED").setState(true);
			}
			// Row 31 is the last allowed row, so no next operand can be added below it even with a
			// valid address.
			if(!rowRef.isAddressValid() || row == 31)
			{
				Application.instance().getStateManager().getState("ADD_NEXT_OP_ENABLED").setState(false);
			}
		}
	}
	
	
	class FormatCellEditor extends PilzCellEditor{
    	/**
    	* Constructor
    	*/
    	public FormatCellEditor(PilzGenericTable parent,PilzTableJComboBox combo) {
      		super(parent,combo);
    	}
	
    	/**
    	* Provide specific implementation of the function to return the determined
    	* control to be used as the editor for the cell.
    	* needed because of the vector values fetched from the model
    	* @param table The parent table.
    	* @param value The current cell contents.
    	* @param row The cell row index.
    	* @param colm The cell columns index.
    	*/
		public java.awt.Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int colm) {

			Object valueFormat = "";
			JComboBox combo =(JComboBox) getComponent();
			// Only cell data values select an item and set the colour; for any other value the
			// combo keeps its previous selection.
			if(value instanceof VariableCellData)
			{
				valueFormat = value;
				combo.getModel().setSelectedItem(valueFormat);
					
				// Rows for which the model asks for blue use the application font colour, others
				// the default colour, matching the renderer.
				if(getVarTableModel().showBlueColour(getSelectedRow()))
				{
					combo.setForeground(PGApplicationDefaults.getSoleInstance().getFontColor());

				}else{
	  				combo.setForeground(PGApplicationDefaults.getSoleInstance().getDefaultColor());

	  			} 
	
			}
			return combo;
   		 }
	
		/**
		* Return the value contained in the editor.
		*/
		public Object getCellEditorValue() {
        	return ((JComboBox) getComponent()).getSelectedItem();
		}

    	/**
    	* {@inheritDoc}
    	*/
    	public boolean shouldSelectCell(EventObject anEvent) {
      		return true;
    	}
	
    	/**
		* Method to set the underlying combo's selected item.
		*/
		public void setValue(Object value) {
			((JComboBox)getComponent()).setSelectedItem(value);
		}
		
		/**
		* Determine if a valid key stroke is to be processed.
		* @return True for a valid key input, false to reject key.
		*/
		public boolean isKeyStrokeOK( KeyEvent evt ) {
 			 return true;
		}

	}//end of FormatCellEditor
		
	//Renderer for the entries of the format combo box
	protected class PilzNumberCellRenderer extends BasicComboBoxRenderer {
	 	public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected, boolean cellHasFocus) {
	 	
        	// Index -1 is the closed combo's display cell; list colours and font are copied from
        	// the table only for drop-down entries.
        	if (index > -1) {
        		JTable parent = VariableTable.this;
          		list.setForeground(parent.getForeground());
          		list.setBackground(parent.getBackground());
          		list.setFont(PGTableDefaults.getSoleInstance().getDefaultTextFont());
        	}
    		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    		c.setFont(PGTableDefaults.getSoleInstance().getDefaultTextFont());
        	// The colour is overridden unless the entry is selected without focus, so selected
        	// entries keep the list's selection colour.
        	if(!isSelected || cellHasFocus){
	  			//Blue foreground colour is kept for Instruction
	  			if(getVarTableModel().showBlueColour(getSelectedRow()))
	  			{   
        			c.setForeground
                		  (PGApplicationDefaults.getSoleInstance().getFontColor());
                }else{
                	c.setForeground(PGApplicationDefaults.getSoleInstance().getDefaultColor());
                    		
                }   
      		}
      		return c;
      	}
    }
   
	class ComboKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) { 
			if(e.getSource() instanceof PilzTableJComboBox)
			{
				PilzTableJComboBox combo = (PilzTableJComboBox) e.getSource(); 
				// VARIABLE TABLE:- Ctrl+4 is for hex,Ctrl+5 for Decimal,Ctrl+6 for binary and Ctrl+7 for character
				if( (e.getKeyCode() == KeyEvent.VK_4) && (e.getModifiers() == KeyEvent.CTRL_MASK || e.getModifiers()== KeyEvent.CTRL_DOWN_MASK) )
				{					
					 combo.setSelectedItem(ResUtils.getResString("VT_FORMAT_HEX"));//HEX
				}
				else if( (e.getKeyCode() == KeyEvent.VK_5) && (e.getModifiers() == KeyEvent.CTRL_MASK || e.getModifiers()== KeyEvent.CTRL_DOWN_MASK) )
				{
					 combo.setSelectedItem(ResUtils.getResString("VT_FORMAT_DEC"));//DECIMAL
				}
				else if( (e.getKeyCode() == KeyEvent.VK_6) && (e.getModifiers() == KeyEvent.CTRL_MASK || e.getModifiers()== KeyEvent.CTRL_DOWN_MASK) )
				{
					 combo.setSelectedItem(ResUtils.getResString("VT_FORMAT_BINARY"));//BINARY
				}
				else if( (e.getKeyCode() == KeyEvent.VK_7) && (e.getModifiers() == KeyEvent.CTRL_MASK || e.getModifiers()== KeyEvent.CTRL_DOWN_MASK) )
				{
					combo.setSelectedItem(ResUtils.getResString("VT_FORMAT_CHAR"));//CHARACTER
				}	
			}
			
		}
	}
			
			
	/**
	* Object of this class handles the Column Headers of the VariableTable.
	* It enables to retrieve the column which has been selected using the mouse.
	*/	
	class VaraiableColumnHeader extends PilzGenericTableHeader {
	    public VaraiableColumnHeader (TableColumnModel vtColumnModel) {
	        super(vtColumnModel);
			setUI(new PGHeaderUI());
	    }
		public void columnSelectionChanged(ListSelectionEvent e) { 
		 	 super.columnSelectionChanged(e);
		 	 if(getTable() != null)
		 	{
	 	 		// The actual column (3) and the last column are read only
	 	 		if(VariableTable.this.getSelectedColumn() == 3 || VariableTable.this.getSelectedColumn() == VariableFrame.LAST_COL)
	 	 		{
	 	 			PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(true);
	 	 			PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
	 	 		}
	 	 		else
	 	 		{
	 	 			PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(false);
	 	 			PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
    		}
	 	 	}
		}	
	}
    
	class F9Action extends AbstractAction {
        public F9Action(String text, ImageIcon icon,
            String desc, Integer F9Action) {
            super(text, icon);
            putValue(Action.MNEMONIC_KEY, F9Action);
        }
        public void actionPerformed(ActionEvent e) {
			//Close the cell editor before adding the next range
			editingStopped(null);
            // A range value of 1 is passed for the F9 key.
            addNextRange((short)1);
        }
    }
	
    /**
  	 * This method is overridden to perform specific tasks for variable table
  	 * when it it invoked via menu or toolbar
  	 */
	public void executeAction(String str) {
		super.executeAction(str);

	}
		
}//end of VariableTable
