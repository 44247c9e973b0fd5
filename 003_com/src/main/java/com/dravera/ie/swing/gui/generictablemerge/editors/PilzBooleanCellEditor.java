package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.swing.gui.generictablemerge.PilzBooleanCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

public class PilzBooleanCellEditor extends PilzCellEditor 
{
	/**
	 * One shared one-pixel black border for every instance.
	 */
	protected static LineBorder cellBorder = null;

	static 
	{
		cellBorder = new LineBorder(Color.BLACK, 1);
	}

	/**
	 * Constructor for BooleanCellEditor.
	 */
	public PilzBooleanCellEditor(PilzGenericTable table)
	{
		// A click toggles the box and fires an action, which ends editing at once through
		// actionPerformed.
		super(table, new JCheckBox());

		// Install handler for single click only
		((JCheckBox)getComponent()).addActionListener(this);
		((JCheckBox)getComponent()).setHorizontalAlignment(JCheckBox.CENTER);		
	}

	/**
	 * Implementation of our PilzCellEditor 
	 * specific method. 
	 */
	public Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
	{
		// Values may arrive wrapped in PilzBooleanCellData. The unwrapped value must be a Boolean;
		// the cast below throws on anything else, including null.
		Object scrubValue = value;
		if (value instanceof PilzBooleanCellData)
			scrubValue = ((PilzBooleanCellData)value).getValue();

		// A PilzBooleanCellData matches neither branch in setValue and clears the box. The next
		// setSelected then sets the real state, so the order of these two calls matters.
		setValue(value);

		editorComponent.setBorder(cellBorder);
		((JCheckBox)editorComponent).setSelected(((Boolean)scrubValue).booleanValue());

		return(editorComponent);
	}

	/**
	 * Set the number of clicks needed to enable the editor (2)
	 * @overidden
	 */
	public void setClickCountToStart(int count) 
	{ 
		clickCountToStart = count; 
	}

	/**
	 * Return how many clicks are needed before the editor can
	 * be used (2)
	 * @overidden
	 */
	public int getClickCountToStart() 
	{ 
		return clickCountToStart; 
	}

	/**
	 * Overriden to adjust the value (to a Boolean)
	 * @overidden
	 */
	public Object getCellEditorValue() 
	{
		return Boolean.valueOf(((JCheckBox)editorComponent).isSelected());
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
	 * Sends an editing stopped event.  Replaces the original method.
	 * @overidden
	 */
	public boolean stopCellEditing() 
	{
		// Fires unconditionally, unlike the base class, which only fires while the table is
		// editing. Always returns true.
		fireEditingStopped();
		return(true);
	}

	/**
	 * Overriden to replace the original cancel event.
	 * @overidden
	 */
	public void cancelCellEditing() 
	{
		fireEditingCanceled();
	}

	/**
	 * Modify the value of this editor based on the new one
	 * passed in.  Boolean true and the String "true" are
	 * taken as "true", anything else as "false".
	 *
	 * @param value Object to be applied to editor
	 * @overidden
	 */
	public void setValue(Object value) 
	{
		boolean bval = false;

		// Null and other types give false. The string comparison is case-sensitive, so "True"
		// gives false.
		if(value instanceof Boolean)
			bval = ((Boolean)value).booleanValue();
		else if(value instanceof String)
			bval = (((String)value).compareTo("true") == 0) ? true : false;
		
		((JCheckBox)editorComponent).setSelected(bval);
	}

	/**
	 * Always allows editing to start.
	 * @overidden
	 */
	public boolean startCellEditing(EventObject anEvent) 
	{ 
		return true;
	}

	/**
	 * A simple message to pass onto those listening to the fact
	 * that editing was stopped.
	 */
	public void actionPerformed(ActionEvent event) 
	{
		stopCellEditing();
	}

	/**
	 * A simple message to pass onto those listening to the fact
	 * that editing was stopped.
	 */
	public void itemStateChanged(ItemEvent event) 
	{
		stopCellEditing();
	}

	/**
	 * Overrides {@linkplain PilzCellEditor#isKeyStrokeOK(KeyEvent)}
	 */
	public boolean isKeyStrokeOK(KeyEvent e)
	{
		// Only space, to toggle, and escape are accepted.
		if ((e.getKeyCode() == KeyEvent.VK_SPACE) ||
			(e.getKeyCode() == KeyEvent.VK_ESCAPE))
			return true;
		else
			return false;
			
	}
}
