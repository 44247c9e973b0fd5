/*
 * Edits a forced-value cell in a right-aligned text field, and a ForceValueDocument filters what
 * can be typed into it. Each time editing starts, the editor records the row and reads the row's
 * display format from column 2 to set a type code. It then installs a new document, which copies
 * that code when it is built, so the format lookup must come before the document is created. The
 * text colour follows the model's per-row blue flag. The edited value is handed back as raw text.
 */
package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.online.variables.VariableTable;
import com.dravera.ie.iec.gui.online.variables.VariableTableModel;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.text.Caret;

public class ForceValueCellEditor extends PilzCellEditor
{

	private VariableFrame _prev;
	private JComponent _thisComponent;
	private JTextField _field;
	private Caret _theCaret;
	private int _thistype;
	private VariableTableModel _model;
	/**
	 * Row of the cell most recently passed to the editor; it stays -1 until editing has started
	 * once.
	 */
	private int _row = -1;
	
	
    
    public boolean stopCellEditing()
    {
        return super.stopCellEditing();
    }
    
    public void cancelCellEditing()
    {
        super.cancelCellEditing();

    }
    
	public ForceValueCellEditor(PilzGenericTable table, VariableTableModel model)
    {
        super(table, new JTextField());
        _model = model;
        _thisComponent = (JComponent)super.getComponent();
        _thisComponent.setBorder(new BevelBorder(BevelBorder.LOWERED));
        _field = (JTextField)_thisComponent;
        _field.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
    {
    	_row = row;
    	_theCaret = _field.getCaret();
    	// Makes the insertion point visible whenever editing begins, whatever state the caret was
    	// left in.
    	if (!_theCaret.isVisible())
    		_theCaret.setVisible(true);
    	
    	
    	// column 2 holds the display format of the row
    	setSetColType(table.getValueAt(row, 2)
				.toString());
        
        // updating the document
    	_field.setDocument(new ForceValueDocument(this));
                
        Component component = this.getComponent();

        // Only a VariableTable exposes the model with the per-row blue flag; with any other table
        // the component keeps its current foreground.
        if(table instanceof VariableTable)
        {
            if(((VariableTable)table).getVarTableModel().showBlueColour(row))
                component.setForeground(PGApplicationDefaults.getSoleInstance().getFontColor());
            else
                component.setForeground(PGApplicationDefaults.getSoleInstance().getDefaultColor());
        }
         // if pilzcell editor has been used prior then this is needed
        this.getComponent().setFont(PilzGenericTable.NORMAL_TABLE_FONT);
        
        
        ((JTextField)this.getComponent()).setBorder(PilzStringCellEditor.cellBorder);
        return component;
    }
	
	// type codes: 1 = decimal, 2 = binary, 3 = hex, 4 = char
	public void setSetColType(String typeName)
	{
		// Matching is case-insensitive against localized resource strings, and any name that
		// matches none of them falls to type 1. Example: a row whose format column holds the hex
		// resource text gives type 3, so the new document accepts only hex digits.
		if (typeName.equalsIgnoreCase(ResUtils.getResString("VT_FORMAT_BINARY"))) 
		  _thistype = 2;
		else if (typeName.equalsIgnoreCase(ResUtils.getResString("VT_FORMAT_HEX"))) 
			_thistype = 3;
		else if (typeName.equalsIgnoreCase(ResUtils.getResString("VT_FORMAT_CHAR"))) 
		   _thistype = 4;
		else
		   _thistype = 1;
				
	}
	
	/**
	 * ForceValueDocument reads this once, in its constructor, so changing the type later does not
	 * affect a document that is already installed.
	 */
	public int getType() 
	{
		return _thistype;
	}
	
	public Object getCellEditorValue() 
	{    
		// Returns the text unparsed; checks on the value happen only while typing, inside the
		// document.
		return ((JTextField)this.getComponent()).getText();
	}
       
    // always allowing a selection to be changed.
    public boolean shouldSelectCell(EventObject anEvent)
    {
        return true;
    }
    
    /**
     * Calls toString on the value, so a null value throws NullPointerException.
     */
    public void setValue(Object value)
    {        
        ((JTextField)this.getComponent()).setText(value.toString());
    }

    public boolean isKeyStrokeOK(KeyEvent evt) {
    	// Every key event is accepted here; characters are filtered by the document's insertString
    	// instead.
    	return true;
    }
}
