/*
 * Table cell editor for data words that always edits through a DataWordTextField built around the
 * given formatter and forwards table model access to that field.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzFormattedStringCellEditor;

import java.util.EventObject;

import javax.swing.JFormattedTextField;
import javax.swing.text.Document;

public class DataWordFormattedStringCellEditor extends PilzFormattedStringCellEditor 
{
	private static final long serialVersionUID = -7051509454264771349L;

	public DataWordFormattedStringCellEditor(PilzGenericTable table, 
			JFormattedTextField.AbstractFormatter formatter)
	{
		super(table, new DataWordTextField(formatter));
	}
	
	public DataWordFormattedStringCellEditor(PilzGenericTable table, 
			JFormattedTextField.AbstractFormatter formatter, Document doc)
	{
		super(table, new DataWordTextField(formatter));
		// A non-null document replaces the field's default document after construction, and null
		// keeps the default.
		if(doc != null)
			getFormattedTextField().setDocument(doc);
	}
	
	protected DataWordTextField getDataWordTextField()
	{
		JFormattedTextField ft = getFormattedTextField();
		if(ft instanceof DataWordTextField)
			return (DataWordTextField) ft;
		else
			return null;
	}
	
	public void setModel(IPilzTableModel model)
	{
		// Delegates to the field, which needs this model before cut, paste or edit actions can
		// mark it modified.
		getDataWordTextField().setModel(model);
	}
	
	public IPilzTableModel getModel()
	{
		return getDataWordTextField().getModel();
	}
	
	public boolean shouldSelectCell(EventObject anEvent) 
	{
		// Returning true lets the table select the cell whenever editing begins.
		return true;
	}
}
