/*
 * Turns the Shift+Ctrl+End action into a command object. execute forwards to selectAllCellsEnd on
 * the table held by TableCommand, and toString gives IEditCommands.SHIFT_CTRL_END.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class ShiftCtrlEndCommand extends TableCommand implements IShiftCtrlEndCommand {

public ShiftCtrlEndCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().selectAllCellsEnd();
    
}

public String toString() {
	
    return IEditCommands.SHIFT_CTRL_END;
    
}
}
