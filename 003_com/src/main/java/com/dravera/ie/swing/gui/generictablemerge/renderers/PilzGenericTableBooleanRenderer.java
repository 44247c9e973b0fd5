package com.dravera.ie.swing.gui.generictablemerge.renderers;

import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Check-box renderer; one instance is reused for every boolean cell, so every call sets colours,
 * border and state again.
 */
public class PilzGenericTableBooleanRenderer extends JCheckBox implements IPilzTableCellRenderer
{
    protected static Border noFocusBorder    = new EmptyBorder(2, 2, 2, 2);
    protected static Border innerBorder    = new EmptyBorder(1, 1, 1, 0);
    protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 2);  
    protected static LineBorder errorBorder = new LineBorder(Color.red, 1);    

	private boolean _invalidValue = false;
	private Color genericErrorStackColor = new Color(230,230,230);
    /**
     * Default value handed out through getDefaultValue; it is not what is painted.
     */
    public Object value = new Boolean(false);
    private JTable table;

	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Kept so getTable returns the table last painted by this renderer.
        this.table = table;
        setHorizontalAlignment(JCheckBox.CENTER);

        // Cast throws ClassCastException if the renderer is used in a plain JTable.
        PilzGenericTable pTable = (PilzGenericTable)table;
        
        // Set colors -> for selected color is needed only this focus or user selections is set
        if ( isSelected&&(pTable.hasFocus()||pTable.isTableSelectionUser()))
        {
            // Set color when the cell is selected
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground()); 
        }
        else
        {
            // Set foreground/background color for not selected cell
        	// 1. foreground color
            setForeground(table.getForeground());
            // 2. background color
            // Test for Lotus Notes LAF
            if ((row%2==0) && (pTable.isLotusNotesRowLAF()==true) )
            {
                // Even rows get the grey stripe only when the table uses the striped row look.
                setBackground(genericErrorStackColor);
            }
            else
            {
                setBackground(table.getBackground());
            }           
        }
        
        // Plain values are used as they are; cell data objects are unwrapped to their inner value.
        Object tValue = value;
        Object tGenericData = null;
        _invalidValue = false;
        if(value instanceof IPilzCellData)
        {
        	IPilzCellData tValueData = (IPilzCellData)value;
        	tValue = tValueData.getValue();
            // Plain values leave the error flag cleared.
            _invalidValue = tValueData.isError();            
        }
        
        // Without this the check box would not draw the focus and error borders set below.
        setBorderPainted(true);


        // Value has focus when the cell is seleced and focus status is true
        if (hasFocus)
        {
            // Non-editable focused cells keep the colours set above and get only the focus border.
            if (table.isCellEditable(row,column))
            {
            	// A focused editable cell shows normal colours, not selection colours, so the
            	// check box stays readable.
            	setForeground(table.getForeground());
                
                // Test for lotusnotes like table
                if ((row%2==0) && (pTable.isLotusNotesRowLAF()==true) )
                {
                    setBackground(genericErrorStackColor);
                }
                else
                {
                    setBackground(table.getBackground());
                }        

                
                if(_invalidValue)
                {
                    super.setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.BLACK, 1),errorBorder));	
                }
                else
                {
                    super.setBorder(PilzGenericTableBooleanRenderer.cellBorder);
                }
            }
            else
            {
                super.setBorder(_invalidValue ? BorderFactory.createCompoundBorder(new LineBorder(Color.BLACK, 1),errorBorder) : PilzGenericTableBooleanRenderer.cellBorder);
            }

        }
        else
        {
            // Value has not focus = is not selected
            // cell has an error
            if (_invalidValue)
            {        
                super.setBorder(BorderFactory.createCompoundBorder(PilzGenericTableBooleanRenderer.errorBorder,PilzGenericTableBooleanRenderer.innerBorder));
            }
            else
            {
                super.setBorder(PilzGenericTableBooleanRenderer.noFocusBorder);
            } 
        }

        
        // Set value to the boolean check box
        boolean tisSelected = false;
        // Null and other types show unchecked; a String is checked only for "true", ignoring case.
        if (tValue instanceof Boolean)
        {
        	tisSelected = ((Boolean) tValue).booleanValue();
        }
        else
        {
        	if(tValue instanceof String)
        	{
        		Boolean tvalueStr = Boolean.valueOf(tValue.toString());
        		tisSelected = tvalueStr.booleanValue();
        	}        	
        }

        this.setSelected(tisSelected);

        return this;    
    }
    
	
	
	/**
	 * Stored as given; null is accepted.
	 */
	@Override
	public void setDefaultValue(Object _defaultValue) 
	{
		this.value = _defaultValue;
		}

	
	@Override
	public Object getDefaultValue() 
	{
		return this.value;
	}

	


	/**
	 * @return the table
	 */
	public JTable getTable() 
	{
		return table;
	}

	
	/**
	 * @param table the table to set
	 */
	public void setTable(JTable table) {
		this.table = table;
	}

}
