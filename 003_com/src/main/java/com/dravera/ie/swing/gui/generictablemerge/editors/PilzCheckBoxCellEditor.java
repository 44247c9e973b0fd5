package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.swing.gui.generictablemerge.PilzBooleanCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;

public class PilzCheckBoxCellEditor extends PilzCellEditor 
{
	/**
	 * The table this editor belongs to.
	 */
	private PilzGenericTable table;

	/**
	 * Constructor for CheckBoxCellEditor.
	 */
	public PilzCheckBoxCellEditor(PilzGenericTable table)
	{
		super(table, new JCheckBox());
		this.table = table;
	}

	/**
	 * Implementation of our PilzCellEditor 
	 * specific method. 
	 */
	public Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
	{
		/**
		 *  Just take our component and do defaults
		 */
		JCheckBox c = (JCheckBox)getComponent();
		// The background is copied from the table each time editing starts.
		c.setBackground(table.getBackground());
		c.setHorizontalAlignment(JCheckBox.CENTER);	
		setValue(value);

		return(c);
	}

	/**
	 * Overriden to adjust the value
	 * @overidden
	 */
	public Object getCellEditorValue() 
	{
		// Returns the value wrapped in PilzBooleanCellData, whereas PilzBooleanCellEditor returns
		// a plain Boolean.
		return new PilzBooleanCellData(new Boolean(((JCheckBox)getComponent()).isSelected()));
	}

	/**
	 * Overriden to always select the cell
	 * @overidden
	 */
	public boolean shouldSelectCell(EventObject anEvent) 
	{ 
		return true; 
	}

	/**
	 * Modify the value of this editor based on the new one
	 * passed in.  Accepts a String, a PilzBooleanCellData
	 * or a Boolean.
	 * @overidden
	 */
	public void setValue(Object value) 
	{
		boolean state = false;

		// Strings are parsed case-insensitively, so anything other than "true" gives false. Values
		// that are neither a String nor a PilzBooleanCellData must be a Boolean; null or any other
		// type throws.
		if (value instanceof String)
		{
			state = Boolean.parseBoolean(value.toString());
		}
		else if (value instanceof PilzBooleanCellData)
		{
			state = ((Boolean)((PilzBooleanCellData)value).getValue()).booleanValue();
		}
		else
			state = ((Boolean)value).booleanValue();
		
		((JCheckBox)getComponent()).setSelected(state);
	}

	
    /**
     * Overrides {@linkplain PilzCellEditor#isKeyStrokeOK(KeyEvent)}
     */
    public boolean isKeyStrokeOK(KeyEvent e)
    {
        // Only the space character is accepted, to toggle the box.
        if (e.getKeyChar() == ' ') 
        	return true;
        else
        	return false;
    }	
}
