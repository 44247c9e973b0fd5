/*
 * Turns the Shift+Ctrl+Home action into a command object. execute forwards to selectAllCellsHome
 * on the table held by TableCommand, and toString gives the IEditCommands.SHIFT_CTRL_HOME
 * constant.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class ShiftCtrlHomeCommand extends TableCommand implements IShiftCtrlHomeCommand {

public ShiftCtrlHomeCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().selectAllCellsHome();
    
}

public String toString() {
	
    return IEditCommands.SHIFT_CTRL_HOME;
    
}
}
