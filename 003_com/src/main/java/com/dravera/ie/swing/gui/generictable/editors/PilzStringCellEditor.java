/*
 * Edits a text table cell in a JTextField. getTableCellEditorComponent records the table, the
 * cell's PilzStringCellData as the old value and any updateable model, then fills and returns the
 * field. getCellEditorValue returns the field's raw text. updateModifedStatus compares that text
 * with the recorded old value and flags the model when they differ.
 */
package com.dravera.ie.swing.gui.generictable.editors;

import com.dravera.ie.swing.gui.generictable.IPilzCellData;
import com.dravera.ie.swing.gui.generictable.IPilzUpdateableTableModel;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzResourceStringAdapter;
import com.dravera.ie.swing.gui.generictable.PilzStringCellData;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class PilzStringCellEditor extends PilzCellEditor{

	  /**
	   * Its border pairs a one-pixel black line with padding of 2 top, 2 left, 1 bottom and 9
	   * right pixels.
	   */
	  protected class CellEditorTextField extends JTextField
      {
		  public CellEditorTextField()
		  {
              setBorder(BorderFactory.createCompoundBorder(cellBorder, innerBorder));
              setFont(PilzGenericTable.NORMAL_TABLE_FONT);
		  }
      }
	  /**
	   * The static borders used by the field's constructor are set when the class loads, before
	   * this instance field is created, even though they are declared below it.
	   */
	  private CellEditorTextField textField = new CellEditorTextField();
      protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 1);
      protected static Border innerBorder = new EmptyBorder(2, 2, 1, 9);
	  private PilzStringCellData _oldValue;
	  private IPilzUpdateableTableModel _model;

	  public PilzStringCellEditor(PilzGenericTable table)
	  {
		super(table);
		editorComponent = textField;
		// Editing starts on a double click rather than a single one.
		setClickCountToStart(2);
        textField.addActionListener(this);
	  }

      public PilzStringCellEditor(PilzGenericTable table, Document doc) 
      {
		  this(table);
          if(doc != null)
          {
              // A caller-supplied document replaces the field's default one; null keeps the
              // default.
              textField.setDocument(doc);
          }
      }

      public void updateModifedStatus()
      {
		// check to see if a value has changed
		if (_oldValue != null && _model != null)
			if (_oldValue.equals((String)getCellEditorValue()) == false)
			{
				// The flag is only ever set to true here, never cleared, and nothing happens when
				// no old value or model was captured.
				_model.setModified(true);
			}
      }

      public Component getTableCellEditorComponent(JTable table,
          Object value, boolean isSelected, int row, int column)
      {
      	Object displayValue = value;
      	IPilzCellData cellData = null;
		  if(value instanceof IPilzCellData)
		  {
		    cellData = (IPilzCellData) value;
		    displayValue = cellData.getValue();
		  }

		if (table instanceof PilzGenericTable)
		{
			_table = ((PilzGenericTable)table);
		}

		_oldValue = (value instanceof PilzStringCellData) ? (PilzStringCellData) value : null;

		if(table.getModel() instanceof IPilzUpdateableTableModel)
		{
			IPilzUpdateableTableModel model = (IPilzUpdateableTableModel)table.getModel();
			// When the table's model is not updateable, the _model from the previous call is left
			// in place.
			_model = model;
		}
		setValue(value);
      	// set the caret position to the beginning of the text
      	// this will set the text to show from the beginning
      	if (cellData != null)
        	((JTextComponent)this.getComponent()).setCaretPosition(0);
		this.getComponent().setFont(PilzGenericTable.NORMAL_TABLE_FONT);
		((JTextField)this.getComponent()).setBorder(cellBorder);
		return this.getComponent();
      }

	 public Object getCellEditorValue()
	 {
		return ((JTextField)getComponent()).getText();
	 }

      public void setValue(Object value) {
        ((JTextField)getComponent()).setText(value != null ? value.toString() : "");
      }

      public boolean shouldSelectCell(EventObject anEvent)
      {
		// always allow editing to take place
        return true;
      }

    // ------------------------------------------
    // PilzCellEditor interface implementation
    // ------------------------------------------
    public boolean isKeyStrokeOK(KeyEvent e){

        // lookup and return whether this is one of the valid string characters
        String validChars = PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_VALID_STRING_CHARACTERS");
        Integer d = new Integer(e.getKeyChar());
        d.intValue();
        // True only when the typed character appears in the configured string.
        if(validChars.indexOf(e.getKeyChar()) != -1){
			return true;
        }
        return false;
    }
}
