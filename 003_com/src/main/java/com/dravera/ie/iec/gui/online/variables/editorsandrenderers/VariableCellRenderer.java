package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import com.dravera.ie.iec.gui.online.variables.VariableTable;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/*****************************************************************************************
 * Class for cell rendering. Some Plc adresses are shown blue, depending on the
 * variable table model.
 */

public class VariableCellRenderer extends PilzGenericTableCellRenderer
{
	

    public VariableCellRenderer()
    {
    	super();

    }

	/**
	 * Only VariableCellData values get recoloured; other values keep the colour from the base
	 * renderer.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) 
    {
       Object dLabel = null;
       Component component = super.getTableCellRendererComponent(table, value, isSelected,
										  hasFocus, row, column);
        Color currentColor = null;
        
        /*..........................................................................................*/
        /*..Now dealing with the coloring of each cell, make sure that when you highlight the 
		/*..the row that any one cell is not changed to blue (when a plc adress)
		/*..Also check to see if the table has focus*/
        /*..........................................................................................*/
        if(!isSelected || hasFocus) 
        { 
		    /*......................................................................................*
		     *..Get a VariableCellData type to find out if this is a legit plc adress...............*
		     *......................................................................................*/
            if (value instanceof VariableCellData) 
            {
                VariableCellData scd = (VariableCellData) value;
                
                // Default colour unless the model says to show blue for this row, which needs a
                // VariableTable.
                currentColor = (PGApplicationDefaults.getSoleInstance().getDefaultColor());              
                
	            /*..to make sure it is my symbol table............*/
                if(table instanceof VariableTable)
                {
					/*..now just check if the show blue colour is active. ............*/
					if(((VariableTable)table).getVarTableModel().showBlueColour(row))
		               {
						currentColor = PGApplicationDefaults.getSoleInstance().getFontColor();
		 
		               } 
		 
                else
                {
              	currentColor = (PGApplicationDefaults.getSoleInstance().getDefaultColor());
                }
                }
                component.setForeground(currentColor);
            }
        } 
        return component;
    }
}
