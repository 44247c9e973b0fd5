package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzResourceStringAdapter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A cell editor that edits cell values with a JFormattedTextField.
 *
 * @see PilzCellEditor 
 */
public class PilzFormattedStringCellEditor extends PilzCellEditor implements TableCellEditor, ActionListener 
{

    //  ***************************  MEMBERS  ************************/

	// The formatted text field used for editing
	private JFormattedTextField _editorComp;
	
	/**
	 * Maintain a copy of the formatter so the texfield can use it
	 */
	protected JFormattedTextField.AbstractFormatter formatter;
		
    /**
     * Constructor for PilzFormattedStringCellEditor.
     * @param fmttext formatted text field used for editing
     */
    public PilzFormattedStringCellEditor(PilzGenericTable table, JFormattedTextField fmttext)
    {
        super(table, fmttext);
        
        _editorComp = fmttext;
		// Captured once here; a formatter installed on the field later is not reflected in this
		// copy.
		formatter = fmttext.getFormatter();
		        
		// getComponent returns the same field passed in, so this stores that field again.
		setFormattedTextField((JFormattedTextField)getComponent());
		
        // Action events from the field end editing through actionPerformed.
        getFormattedTextField().addActionListener(this);
    }

    /**
     * Returns the formatted text field used by the editor.
     *
     * @return editor component
     */
    protected JFormattedTextField getFormattedTextField()
    {
    	return _editorComp;
    }

    /**
     * Sets the formatted text field used by the editor.
     *
     * @param fmtText the editor component
     * @see #getFormattedTextField()
     */
    protected void setFormattedTextField(JFormattedTextField fmtText)
    {
    	_editorComp = fmtText;
    }
    
    /**
     * Implementation of our PilzCellEditor 
     * specific method. 
     */
    public Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
    {
       	Object displayValue = value;
       	IPilzCellData pilzCellData = null;
       	// Wrapped values are unwrapped for display, and the caret is reset to the start only for
       	// them.
       	if (value instanceof IPilzCellData)
       	{
    		pilzCellData = (IPilzCellData)value;
    		displayValue = pilzCellData.getValue();
       	}
    
        getFormattedTextField().setValue(displayValue);
    
        if (pilzCellData != null)
        {
            getFormattedTextField().setCaretPosition(0);
        }
    
    	/**
    	 * If the table model tracks modifications, mark it as modified
    	 */
    	if (table.getModel() instanceof IPilzTableModel)
    		((IPilzTableModel)table.getModel()).setModified(true);

		return _editorComp;
    }

    
    /**
     * Commits the edit if possible and returns the field's value
     */    
    public Object getCellEditorValue() 
    {
    	try
    	{
    		// If the text does not parse, the field keeps its last valid value, and that value is
    		// returned.
    		getFormattedTextField().commitEdit();
    	}
    	catch (ParseException pe)
    	{
    		// If it parse fails, just can't commit the edit
    	}

    	return getFormattedTextField().getValue();
    }

    /**
     * Never selects the cell
     */    
    public boolean shouldSelectCell(EventObject anEvent) 
    { 
    	// Returning false leaves the table selection unchanged by the event that starts editing.
    	return false; 
    }

	/**
	 * A simple message to pass onto those listening to the fact
	 * that editing was stopped
	 */
	public void actionPerformed(ActionEvent event)
	{
		stopCellEditing();
	}
    
	
	public void setValue(Object pilzCellData)
	{
	}

    
    /**
     * Overrides {@linkplain PilzCellEditor#isKeyStrokeOK(KeyEvent)}
     */
    public boolean isKeyStrokeOK(KeyEvent e)
    {
        // The key's character must appear in the resource string, which is looked up on every
        // keystroke.
        if((PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_VALID_STRING_CHARACTERS")).indexOf(e.getKeyChar()) != -1) 
            return true;
        else
        	return false;
    }
    
    /** 
     * Adds the command key to the text field's action map
     */
    public void putAction(String key,Action action)
    {
    	// Only stored in the action map; it runs only if an input map entry uses the same key.
    	getFormattedTextField().getActionMap().put(key, action);
    }
}
