/*
 * String cell value that turns null into an empty string and carries a duplicate flag, false at
 * first; VariableCellEditor shows duplicates in red.
 */
package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

public class VariableCellData extends PilzStringCellData
{
	private boolean _isDuplicate;
    
    public VariableCellData(String value)
    {    		
        super(value != null ? value : "");
        setDuplicate(false) ;
    }
    
    public boolean isDuplicate()
    {
    	return this._isDuplicate;
    }
	
    public void setDuplicate(boolean isDupe)
    {
    	this._isDuplicate = isDupe;
    }
}
