/*
 * Edits a numeric table cell through a combo box. The constructor wires the box in as the editor
 * component, with its own renderer and this editor as its action listener.
 * getTableCellEditorComponent records the table and the cell's IPilzNumberCellData and selects the
 * value. getCellEditorValue turns the selected item back into a key through the cell's
 * PilzNumberColumnDefinition. The inner renderer reads its colours from the recorded table, so it
 * relies on getTableCellEditorComponent having run first.
 */
package com.dravera.ie.swing.gui.generictable.editors;

import com.dravera.ie.swing.gui.generictable.IPilzNumberCellData;
import com.dravera.ie.swing.gui.generictable.PilzColumnDefinition;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzNumberColumnDefinition;
import com.dravera.ie.swing.gui.generictable.PilzResourceStringAdapter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class PilzNumberCellEditor extends PilzCellEditor {

	// -----------------------------------------------------------------------
	// Instance Variables
    private IPilzNumberCellData _cellData;
	// -----------------------------------------------------------------------
	// Constructors
    public PilzNumberCellEditor(PilzGenericTable table, JComboBox comboBox) {
        super(table);
        editorComponent = comboBox;
        comboBox.setRenderer(getComboBoxRenderer());
        // Selections made in the box are delivered to this editor's actionPerformed.
        comboBox.addActionListener(this);
        comboBox.setFont(PilzGenericTable.NORMAL_TABLE_FONT);
    }	
	// -----------------------------------------------------------------------
	// Methods to override
    protected BasicComboBoxRenderer getComboBoxRenderer(){
		return new PilzNumberCellComboBoxRenderer();
    }
	// -----------------------------------------------------------------------
	// Getters and Setters
    protected void setIPilzCellData(IPilzNumberCellData cellData){
		_cellData = cellData;
    }
    protected IPilzNumberCellData getIPilzCellData(){
		return _cellData;
    }
    protected JTable getTableComponent(){
		return _table;
    }
    protected void setTableComponent(PilzGenericTable table){
		_table = table;
    }	
	// -----------------------------------------------------------------------
	// JavaDoc - PilzCellEditor
    public Component getTableCellEditorComponent(JTable table,
      Object value, boolean isSelected, int row, int column){
    	
    	// The cast requires a PilzGenericTable; any other JTable raises ClassCastException here.
    	setTableComponent((PilzGenericTable)table);
    	
        Object displayValue = value;
        IPilzNumberCellData cellData = null;
        if(value instanceof IPilzNumberCellData) {
            setIPilzCellData((IPilzNumberCellData) value);
            displayValue = getIPilzCellData().getValue();
            cellData = getIPilzCellData();
        }
        setValue(value);
        return getComponent();
    }
    public Object getCellEditorValue(){
		Object modelVal = null;
		Object displayVal = ((JComboBox)getComponent()).getSelectedItem();
		if(getIPilzCellData() != null){
			IPilzNumberCellData cellData = getIPilzCellData();
			PilzColumnDefinition colDef = cellData.getColumnDefinition();
			if(colDef instanceof PilzNumberColumnDefinition){
				PilzNumberColumnDefinition numColDef = (PilzNumberColumnDefinition)colDef;
				// The box holds descriptions, so the selection is mapped back to its model key;
				// with no cell data, or with a column definition of another type, the result stays
				// null.
				modelVal = numColDef.getKeyFromDescription(displayVal);
			}
		}
        return modelVal;
    }	
	// -----------------------------------------------------------------------
	// JavaDoc - PilzNumberCellComboBoxRenderer (inner class)
    protected class PilzNumberCellComboBoxRenderer extends BasicComboBoxRenderer{
        public Component getListCellRendererComponent(JList list, Object value, int index,
				      boolean isSelected, boolean cellHasFocus) {

        	// Index -1 is the closed box's own display rather than a popup row, so only popup rows
        	// take the table's foreground, background and font.
        	if(index > -1){
	    		JTable table = getTableComponent();
	        	list.setForeground(table.getForeground());
	        	list.setBackground(table.getBackground());
	        	list.setFont(PilzGenericTable.NORMAL_TABLE_FONT);
        	}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    }    	
    }
	// -----------------------------------------------------------------------
	// JavaDoc - PilzCellEditor
    public boolean isCellEditable(EventObject anEvent) {
        // Returns false for every event, so this check on its own never reports the cell as
        // editable.
        return false;
    }
    public void setValue(Object value) {
           	((JComboBox)getComponent()).setSelectedItem(value);
    }
    public boolean shouldSelectCell(EventObject anEvent) {
        if(anEvent instanceof MouseEvent) {
            MouseEvent e = (MouseEvent)anEvent;
            // A drag does not select the cell; clicks, key events and a null event all do.
            return e.getID() != MouseEvent.MOUSE_DRAGGED;
        }
        return true;
    }
    public boolean stopCellEditing() {
        // An editable box may hold typed text that is not yet its selection; firing its
        // actionPerformed commits that text before super.stopCellEditing reads the value.
        if(((JComboBox)getComponent()).isEditable()) {
            // Commit edited value.
            ((JComboBox)getComponent()).actionPerformed(new ActionEvent(this, 0, ""));
        }
        return super.stopCellEditing();
    }
    public boolean isKeyStrokeOK(KeyEvent e){

        // lookup and return whether this is one of the valid number characters
        String validChars = PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_VALID_NUMBER_CHARACTERS");
        // indexOf gives -1 when the character is absent, so a key outside the configured set
        // yields false.
        if(validChars.indexOf(e.getKeyChar()) != -1){
			return true;
        }
        return false;
    }
}
