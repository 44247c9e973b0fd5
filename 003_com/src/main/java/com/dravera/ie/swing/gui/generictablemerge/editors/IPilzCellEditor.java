package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * extends <code>javax.swing.table.TableCellEditor</code>
 * This adds some extra methods which the CellEditor interface doesn't have.
 * Every class which wants to be used as a CellEditor must implement
 * this interface.
 *
 */
public interface IPilzCellEditor extends TableCellEditor
{
	/**
	 * Registers a mouse listener with this cell editor.
	 * @param mouseListener to register
	 */
	public void addMouseListener(MouseListener mouseListener);

	/** 
	 * Implement {@link javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable,Object,boolean,int,int)}
	 * here in your CellEditor child classes instead of overriding it directly.
	 */
	 public Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column);


	/**
	 * Augmentation to allow external sources to get the component.
	 * @return swing component attached to this editor
	 */
	public Component getComponent();

	/**
	 * Sets the number of clicks to start editing.
	 * @param count int specifying the number of clicks needed to start editing
	 */
	public void setClickCountToStart(int count);

	/**
	 * Returns the number of clicks needed to start editing.
	 * @return the number of clicks needed to start editing
	 */
	public int getClickCountToStart();

	/**
	 * Returns the value contained in the editor.
	 * @return the value contained in the editor
	 */
	public Object getCellEditorValue();

	/**
	 * Asks the editor if it can start editing using <code>anEvent</code>.
	 *
	 * @param anEvent the event the editor should use to consider whether to begin editing or not
	 * @return true if editing can be started
	 */
	public boolean isCellEditable(EventObject anEvent);

	/**
	 * Notification to the editor that its selected.
	 *
	 * @param anEvent the current Event
	 * @return true or false to select the cell
	 */
	public boolean shouldSelectCell(EventObject anEvent);

	/**
	 * Informs the editor to stop editing and accept whatever value it
	 * has in its editor. 
	 *
	 * @return true if editing was stopped; false otherwise
	 */
	public boolean stopCellEditing();

	/**
	 * Tells the editor to cancel editing and not accept any value it
	 * may have in its editor.
	 */
	public void cancelCellEditing();

	/**
	 * Sets the value shown by the editor.
	 * @param	value Object
	 */
	public void setValue(Object value); 

	/**
	 * Starts editing.
	 * @param anEvent the current Event
	 * @return true if editing can be started
	 */
	public boolean startCellEditing(EventObject anEvent);

	/**
	 * Tells whether the given key stroke is accepted by this editor.
	 * @return a boolean to denote if a keypress is acceptable
	 */
	public boolean isKeyStrokeOK(KeyEvent e);
	
	/**
	 * Retrieves the editor's resident table
	 * @return PilzGenericTable editor is registered with
	 */
	public PilzGenericTable getTable();
}
