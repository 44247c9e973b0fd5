package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import com.dravera.ie.iec.gui.online.variables.VariableTable;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * A cell renderer that especially deals with Plc adresses
 */
public class VTNumberRenderer extends PilzGenericTableCellRenderer
{
	
	public VTNumberRenderer()
	{
		super();
        this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * The colour is only set when the cell is not selected, or when it has focus, so a highlighted
	 * row keeps its selection colour.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected,
												   boolean hasFocus, int row, int column)
	{
        Component _comp = super.getTableCellRendererComponent(table,value,isSelected,
				hasFocus,row,column);
        // Cells that are not VariableCellData, or not in a VariableTable, get the default colour.
        Color fColor = PGApplicationDefaults.getSoleInstance().getDefaultColor();
        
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
	        if(value instanceof VariableCellData)
	        {
	        	/*..to make sure it is my symbol table............*/
	            if(table instanceof VariableTable)
	            {
					/*..now just check if the show blue colour is active. ............*/
					if(((VariableTable)table).getVarTableModel().showBlueColour(row))
					{
			              	fColor = PGApplicationDefaults.getSoleInstance().getFontColor();
					} 
	            	 	
		            else
		            {              	
		              	fColor = PGApplicationDefaults.getSoleInstance().getDefaultColor();
		            }
	            }
	        }
	       
	        _comp.setForeground(fColor);
        }
        
        return _comp;
	}
}
