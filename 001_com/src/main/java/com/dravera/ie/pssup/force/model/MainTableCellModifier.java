/*
 * Connects the forcing table's cell editors to ModuleIO rows. Each property name is turned into a
 * column index through the ForcingFrame's column name list. From that index it decides which cells
 * an output or an analog output may edit, supplies the editor's starting value and writes edited
 * values back to the module. After each write, the frame's module list is told that the module
 * changed.
 */
package com.dravera.ie.pssup.force.model;

import com.dravera.ie.pssup.force.viewers.ForcingFrame;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

public class MainTableCellModifier implements ICellModifier
{
	/**
	 * The frame supplies the ordered column names used to turn a property into an index, and the
	 * module list notified after each edit.
	 */
	private ForcingFrame _forcingFrame;
	
	public MainTableCellModifier(ForcingFrame forcingFrame)
	{
		_forcingFrame = forcingFrame;
	}


	/**
	 * Checks the requested table columns if entries can be edited
	 */
	public boolean canModify(Object element, String property) 
	{
		ModuleIO module = (ModuleIO) element;
		// indexOf returns -1 for an unknown property, which falls into the else branch, so such a
		// column is editable for any output.
		int columnIndex = _forcingFrame.getColumnNames().indexOf(property);
		
		// Column 6 is editable only when the module is an output on an analog parent; every other
		// column follows the output check alone.
		if (columnIndex==6)
		{
			if (module.getParentModule().isAnalog() && module.isOutput())
			{
				return true;
			}
		}
		else
		{
			if (module.isOutput())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Shown value of current table cell
	 */
	public Object getValue(Object element, String property) 
	{
		int columnIndex = _forcingFrame.getColumnNames().indexOf(property);
		Object result = null;
	    ModuleIO module = (ModuleIO) element;
	    switch (columnIndex)
	    {
	        case 0: // icon column
	            result = null;
	            break;
	            
	        case 1: // slot
		        // Modules in a PROFINET system report their PROFINET slot instead of the plain
		        // slot number.
		        if ( module.getParentModule().isPartOfPROFINETSystem() )
		        {	
		        	result = new Integer( module.getParentModule().getPROFINETSlot() );
		        }
		        else
		        {		        
		        	result = new Integer( module.getParentModule().getSlot() );
		        }
	            break;
	        case 2: // DIN
	            result = new Integer( module.getIoNumber() ); //String
	            break;
	        case 3: // clamp
	            result = module.getClamp(); //String
	            break;
	        case 4: //value
	            // Outputs get null here; analog inputs give the status as a Double, while digital
	            // inputs truncate it to an Integer, so status 1.0 becomes 1.
	            if ( !module.isOutput() )
	            {
		        	if ( module.getParentModule().isAnalog() )
		        	{	
			        	result = new Double( module.getStatus() );
		        	}
		        	else
		        	{
			        	result = new Integer( (int) module.getStatus() );
		        	}
	            }
	            break;
	        case 5: //force checkbox
	            if ( module.isOutput() )
	            {
	            	result = new Integer( module.getForce() );
	            }
	            break;
	            
	        // Columns 6 and up, and -1 from an unknown property, give an empty string.
	        default:
	            result = "";
	            break;
	    }
	
	    return result;
	}

	/**
	 * Updates the table cell that was modified
	 */
	public void modify(Object element, String property, Object value) 
	{		
		int columnIndex = _forcingFrame.getColumnNames().indexOf( property );
		String valueString;
		
		// JFace passes the table item here rather than the row element, so the ModuleIO is taken
		// from the item's data.
		TableItem item = (TableItem) element;
	
		ModuleIO module = (ModuleIO) item.getData();
		
		switch( columnIndex )
		{
			case 2: // DIN
			    // Text columns are trimmed before storing, so " X1 " is kept as "X1".
			    valueString = ( (String) value ).trim();
			    module.setIoNumber( valueString );
			    break;
		
			case 3: // clamp
			    valueString = ( (String) value ).trim();
			    module.setClamp( valueString );
			    break;

			case 4: //value
				if ( !module.isOutput() ) //force only in output
				{
	    			module.setStatus( ( (Integer) value ).intValue() );				   				
	    		}
			    break;

			case 5: // force
			    if (module.isOutput() )
			    {
			        module.setForce( ( (Integer) value ).intValue() );
			    }
			    break;
		}		        		
		
		// Runs for every column, including those the switch ignores.
		_forcingFrame.getModuleList().moduleChanged(module);
	}
}
