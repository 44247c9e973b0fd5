/*
 * Edits a table cell through a JFormattedTextField whose formatter the caller supplies. When
 * editing starts, the cell value is loaded into the field, after unwrapping it from IPilzCellData
 * if needed, and an updateable table model is flagged as modified. The field's action event,
 * usually Enter, goes to actionPerformed, which stops editing. The parsed value is then read back
 * through getCellEditorValue.
 */
package com.dravera.ie.swing.gui.generictable.editors;

import com.dravera.ie.swing.gui.generictable.IPilzCellData;
import com.dravera.ie.swing.gui.generictable.IPilzUpdateableTableModel;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzResourceStringAdapter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class PilzFormattedStringCellEditor extends PilzCellEditor implements TableCellEditor, ActionListener {

	// -----------------------------------------------------------------------
	// Instance Variables
	private JFormattedTextField _editorComp;
	// -----------------------------------------------------------------------
	// Constructors
    public PilzFormattedStringCellEditor(PilzGenericTable table, JFormattedTextField.AbstractFormatter formatter) {
        super(table);
        // Only one field is created, here, and it is reused for every cell edited unless
        // setFormattedTextField replaces it.
        setFormattedTextField(new JFormattedTextField(formatter));
        // Registering this editor routes the field's action events to actionPerformed.
        getFormattedTextField().addActionListener(this);
    }
	// -----------------------------------------------------------------------
	// Getters and Setters
	protected JFormattedTextField getFormattedTextField(){ return _editorComp; }
	protected void setFormattedTextField(JFormattedTextField textField){ _editorComp = textField; }
	// -----------------------------------------------------------------------
	// JavaDoc: TableCellEditor
	public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {

        Object displayValue = value;
      	IPilzCellData cellData = null;
        // Cell wrappers are unwrapped so the formatter sees the raw value; any other object, null
        // included, goes to the field unchanged.
        if(value instanceof IPilzCellData) {
            cellData = (IPilzCellData) value;
            displayValue = cellData.getValue();
        }
        getFormattedTextField().setValue(displayValue);
        
        // set the caret position to the beginning of the text
        // this will set the text to show from the beginning
        if (cellData != null)
        	getFormattedTextField().setCaretPosition(0);

        // mark the model as modified
        if(table.getModel() instanceof IPilzUpdateableTableModel){
	        // The flag is set as soon as editing begins, whether or not the user then changes the
	        // value.
	        IPilzUpdateableTableModel model = (IPilzUpdateableTableModel)table.getModel();
			model.setModified(true);
        }
        
        return _editorComp;
    }
	public Object getCellEditorValue() {
        try {
			// commitEdit parses the current text into the field's value; on a ParseException the
			// field keeps its last valid value, so that value is returned instead of the typed
			// text.
			getFormattedTextField().commitEdit();
		} catch (ParseException e) {
			// ignored
		}
        return getFormattedTextField().getValue();
    }
	// -----------------------------------------------------------------------
	// JavaDoc: ActionListener
    public void actionPerformed(ActionEvent evt) {
        stopCellEditing();
    }
	// -----------------------------------------------------------------------
	// JavaDoc: PilzCellEditor
    public boolean isKeyStrokeOK(KeyEvent e){

        // lookup and return whether this is one of the valid string characters
        String validChars = PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_VALID_STRING_CHARACTERS");
        // A key passes only if its character appears in the resource string of valid string
        // characters.
        if(validChars.indexOf(e.getKeyChar()) != -1){
			return true;
        }
        return false;
    }
    /**
     * Left empty because the field is loaded directly in getTableCellEditorComponent, not through
     * this method.
     */
    public void setValue(Object value) {
    }
    public boolean shouldSelectCell(EventObject anEvent) {
        // Returning false tells the table not to change the selection for the event that starts
        // editing.
        return false;
    }
}
