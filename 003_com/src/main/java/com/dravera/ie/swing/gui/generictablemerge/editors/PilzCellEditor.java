package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.iec.gui.editor.datablock.DataBlockTable;
import com.dravera.ie.iec.gui.undo.TableFieldEditListener;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;
import com.dravera.ie.swing.gui.generictablemerge.actions.CommandAction;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.EnterCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.EscapeCommand;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;

/**
 * This is a generic base cell editor for the table. It wraps a
 * combo box, text field or check box and adds the table specific
 * methods of IPilzCellEditor.
 *
 * @see DefaultCellEditor 
 */
public abstract class PilzCellEditor extends DefaultCellEditor implements IPilzCellEditor, ActionListener, ItemListener, Serializable, UndoableEditListener
{

    //  ***************************  MEMBERS  ************************/

    protected JComponent editorComponent;
    /**
     * By default a double click is needed to start editing with the mouse.
     */
    protected int clickCountToStart = 2;
    protected Object _value;
    /**
     * Set only by the check box constructor.
     */
    public boolean isInstanceOfCheckBox = false;
    protected PilzGenericTable _table;
    /*
     * when a mouse listener is added, it is added to the list and
     * to the current editor component
     */
    private List mouseListener = new ArrayList();

    /**
     * These hold the row and col of the cell being edited
     */
    protected int row = -1;
    /**
     * Both are -1 until getTableCellEditorComponent records a cell.
     */
    protected int col = -1;
    protected boolean isCellEditting;
    private Color unselectedForeground;
    private Color unselectedBackground;


    /**
     * Constructor for CustomCellEditor.
     * @param comboBox PilzTableJComboBox
     */
    public PilzCellEditor(PilzGenericTable table, PilzTableJComboBox comboBox)
    {
        // This constructor installs no undo listener and no Enter or Escape bindings; only the
        // text field constructor does.
        super(comboBox);

        editorComponent = comboBox;
        _table = table;
    }

    /**
     * Constructor for CustomCellEditor.
     * @param textField JTextField basic text field
     */
    public PilzCellEditor(PilzGenericTable table, JTextField textField)
    {
        super(textField);

        editorComponent = textField;
        Document doc = textField.getDocument();
        
        /**
         * Need to add undo listener if not already done so.
         */
        if (doc != null)
        {
        	new TableFieldEditListener(textField);
            // Document edits arrive in undoableEditHappened and are recorded only while a cell is
            // being edited.
            doc.addUndoableEditListener(this);
        }

        /**
         * Add on some simple key context stuff so table looks like other places
         */
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false);        
    	KeyStroke escKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);            		
    	// Enter and Escape in the field's focused input map run the table's commands instead of
    	// the field's own handling. Each command's toString is used as its action key, so the two
    	// strings must differ.
    	ActionMap actionMap = textField.getActionMap();
        InputMap inputMap = textField.getInputMap();

        
        // Must be assigned before the commands below are built, since both are constructed with
        // _table.
        _table = table;
        
        // Special Enter Command handler for table
        EnterCommand enterCommand = new EnterCommand(_table);
        CommandAction enterAction = new CommandAction(enterCommand, enterCommand.toString());
    	inputMap.put(enterKeyStroke, enterCommand.toString());
        actionMap.put(enterCommand.toString(), enterAction);	
        
        // Special Escape Command handler for table
        EscapeCommand escCommand = new EscapeCommand(_table);
        CommandAction escAction = new CommandAction(escCommand, escCommand.toString());
    	inputMap.put(escKeyStroke, escCommand.toString());
        actionMap.put(escCommand.toString(), escAction);	    	
    }


    /**
     * Constructor for CustomCellEditor.
     * @param checkBox JCheckBox basic checkbox, as to be able to use the Component
     */    
    public PilzCellEditor(PilzGenericTable table, JCheckBox checkBox)
    {
        super(checkBox);

        editorComponent = checkBox;
        isInstanceOfCheckBox = true;

        _table = table;
    }
    
    /**
     * Add a mouse listener
     */
	public void addMouseListener(MouseListener l)
	{
		mouseListener.add(l);
		// Attached to the current component immediately, and also kept in the list.
		editorComponent.addMouseListener(l);
	}

    /**
     * Records the edited cell, delegates to getPilzTableCellEditorComponent
     * and applies the stored colors
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
    {
    	// The cell and the editing flag are recorded before delegation, so subclasses and the undo
    	// listener see the new cell.
    	this.row = row;
        this.col = column;
    	isCellEditting = true;
    	Component comp = getPilzTableCellEditorComponent(table,value,isSelected,row,column);

    	// Colours stored through setBackground or setForeground override whatever the subclass
    	// set; null leaves the subclass colour in place.
    	if (unselectedBackground != null)
    		comp.setBackground(unselectedBackground);
    	if (unselectedForeground != null)
    		comp.setForeground(unselectedForeground);
    	
    	return comp;
    }	
    
    /**
     * Overrides DefaultCellEditor
     * @return ui display used for delegation
     */
    public Component getComponent()
    {
        return editorComponent;
    }

    /**
     * Set the number of clicks needed to enable the editor (2)
     * @overidden
     */
    public void setClickCountToStart(int count) { clickCountToStart = count; }

    /**
     * Return how many clicks are needed before the editor can
     * be used (2)
     * @overidden
     */
    public int getClickCountToStart() { return clickCountToStart; }

    /**
     * Returns the value contained in the editor
     * @overidden
     */
    public abstract Object getCellEditorValue();

    /**
     * Overrides DefaultCellEditor.isCellEditable to support
     * a variety of row editor concepts.
     * @overidden
     */
    public boolean isCellEditable(EventObject anEvent)
    {
    	boolean ret;

    	// Mouse events from a DataBlockTable start editing on any click. Other mouse events need
    	// clickCountToStart clicks; with the default 2, a single click returns false.
    	if ((anEvent instanceof MouseEvent) && ((anEvent.getSource() instanceof DataBlockTable) == false))
    	{
    		// Mouse events outside a DataBlockTable
    		MouseEvent me = (MouseEvent)anEvent;
    		if (me.getClickCount() >= clickCountToStart)
    			ret = true;
    		else
    			ret = false;
        }
        else
        {
        	// Non mouse events (i.e. key events)
        	ret = true;
        }

        return(ret);
    }

    /**
     * Notification to the editor that its selected
     * @overidden
     */
    public abstract boolean shouldSelectCell(EventObject anEvent);

    /**
     * Sends an editing stopped event to the parent
     * @overidden
     */
    public boolean stopCellEditing()
    {
    	isCellEditting = false;

    	// Only fires while the table is editing; otherwise the flag is just cleared. Returns true
    	// either way.
    	if (_table.isEditing())
    		fireEditingStopped();
        return true;
    }

    /**
     * Sends an editing cancel event to the parent
     * @overidden
     */
    public void cancelCellEditing()
    {
    	isCellEditting = false;
        fireEditingCanceled();
    }

    /**
     * Sets the value shown by the editor.
     * @param value Object
     */
    public abstract void setValue(Object value); 


    /**
     * Marks the editor as editing and allows editing to start.
     * @overidden
     */
    public boolean startCellEditing(EventObject anEvent)
    {
        isCellEditting = true;
    	return true;
    }

    /**
     * Stops editing when an action is performed
     * @overidden
     */
    public void actionPerformed(ActionEvent event)
    {
        stopCellEditing();
    }

    /**
     * Returns the component used for editing the given cell.
     */
    public abstract Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column);
	
    /**
     * Stops editing when the item state changes
     * @overidden
     */
    public void itemStateChanged(ItemEvent event)
    {
        stopCellEditing(); 
    }


    /**
     * Overrides {@linkplain IPilzCellEditor#isKeyStrokeOK(KeyEvent)}
     */
    public abstract boolean isKeyStrokeOK(KeyEvent e);
    
    /**
     * Retrieves the editor's resident table
     * @return PilzGenericTable editor is registered with
     */
    public PilzGenericTable getTable()
    {
    	return _table;
    }
    
    /**
     * A undoable editing implementation. While a cell is being edited and
     * the undo manager's transactions are not blocked, the edit is added
     * to the table's undo manager.
     */
    public void undoableEditHappened(UndoableEditEvent evt)
    {
    	// Edits made outside cell editing, or while the undo manager blocks transactions, are not
    	// recorded.
    	if ((isCellEditting) && (_table.getUndoManager().areTransactionsBlocked() == false))
    	{
    		_table.getUndoManager().addNamedEdit("Text edit", evt.getEdit());
    	}
    }
    
    /**
     * Stores the colors applied to the editor component when editing starts
     */
    public void setBackground(Color bgColor) 
    {
    	// Does not touch the component. The colour is applied on the next
    	// getTableCellEditorComponent.
    	unselectedBackground = bgColor;
    }
    public void setForeground(Color foreColor)
    {
    	unselectedForeground = foreColor;
    }
    
}
