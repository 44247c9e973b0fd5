/*
 * Text editor for variable table cells that marks the model modified only when an edit really
 * changes the text. setValue stores the starting text, and starting an edit turns notifications on
 * and colours duplicates red. stopCellEditing turns notifications off again before the base class
 * finishes. While they are on, shouldNotify returns true and handlePossibleChange compares the
 * document text with the stored starting text.
 */
package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import com.dravera.ie.iec.gui.online.variables.VariableTable;
import com.dravera.ie.iec.gui.online.variables.VariableTableModel;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class VariableCellEditor extends PilzStringCellEditor implements IPilzModifiedStateListener
{

	private VariableTable _prev;
	private JComponent _thisComponent;
	private JTextField _field;
	private Caret _theCaret;
	private VariableTableModel _model;
	private String _modelValue;
	/**
	 * Set false when the editor is built and when editing stops, and true when an edit starts;
	 * cancelCellEditing leaves it unchanged.
	 */
	private boolean _useDocumentListener;
	
    public boolean stopCellEditing()
    {
        // Turned off first, so shouldNotify is already false while the base class stops editing.
        this.setUseDocumentListener(false);
        return super.stopCellEditing();
    }
    
    public void cancelCellEditing()
    {
        super.cancelCellEditing();
    }
    
	public VariableCellEditor(VariableTable table, Document doc)
    {
        super(table, doc);
        this._prev = table;
        _model = this._prev.getVarTableModel();
        this.setUseDocumentListener(false);
        
    }

    public Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
    {
        
        Component component = (super.getPilzTableCellEditorComponent(table, value,
                isSelected, row, column));
        
        // Enabled only after the base class has prepared the component, so shouldNotify stays
        // false during that setup.
        this.setUseDocumentListener(true);
        
        if (value instanceof VariableCellData) 
        {  
            Color currentColor = null;
            VariableCellData svdObj = (VariableCellData)value;
            // Duplicates are red and other VariableCellData values use the default colour; any
            // other value keeps the foreground the base class set.
            if (svdObj.isDuplicate())
                currentColor = Color.RED;
            else
                currentColor = (PGApplicationDefaults.getSoleInstance().getDefaultColor());
            component.setForeground(currentColor);
        } 
       
        return component;
    }

    public void setValue(Object value)
    {        
        super.setValue(value);
        // This stored text is the baseline for handlePossibleChange. A null value throws here,
        // after super.setValue has already run.
        this._modelValue = value.toString();
    }

    protected void setUseDocumentListener(boolean usedocListener)
    {
        this._useDocumentListener = usedocListener;
    }
    
    protected boolean getUseDocumentListener()
    {
        return this._useDocumentListener;
    }
    
    public boolean shouldNotify()
    {   
    	return this.getUseDocumentListener();
    }   
    
    /* Marks the model as modified only when the document text differs from
     * the value the editor was started with. */
    public void handlePossibleChange(IPilzTableModel model, Document doc)
    {
	    	String newTextData=null;
	    	
	    	// A BadLocationException is ignored, leaving newTextData null; null never equals the
	    	// stored text, so the model is then marked modified.
	    	try
	    	{
	    		newTextData = doc.getText(0, doc.getLength());
	    	}
	    	catch(BadLocationException ble)
	    	{
	    	}

			String temp = this.getModelValueAsString();
			
			// If setValue has never run, the stored text is null and the modified flag is left
			// untouched.
			if(temp != null){
				/*if its the same then leave alone*/
				if(temp.equals(newTextData))
					model.setModified(model.isModified());
				else{
				    // Example: started with "x", document now "xy"; the format-changed flag is
				    // cleared and the model becomes modified.
				    if (model instanceof VariableTableModel)
				    {
				        ((VariableTableModel)model).setFormatChanged(false);
				    }
					model.setModified(true);
				}							
			}
				
		}
    
    protected String getModelValueAsString()
    {
    	return this._modelValue;
    }
}
